/*
 * Digests of the module's identifiers. digest gives the SHA-256 of the UTF-8 text as 64 lowercase
 * hex digits (the watch identity token, WatchIdentity.derive). (Area 01 owns this class; only the
 * member that area 14 calls is here until it lands.)
 */
package unnamed;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String digest(String text) {
        return HashUtil.digest(text);
    }
}
