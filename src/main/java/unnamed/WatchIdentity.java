/*
 * Immutable pair of a normalized watch name and a derived token, compared by value. derive maps a
 * raw MAC string to an identity and reuses the current identity when nothing would change.
 */
package unnamed;

import java.util.Objects;

public final class WatchIdentity extends GeneralUtils {
    /**
     * Returned by derive for null or blank input.
     */
    public static final WatchIdentity EMPTY = new WatchIdentity("", "");

    public final String name;
    public final String token;

    public WatchIdentity(String name, String token) {
        this.name = name;
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof WatchIdentity) {
            WatchIdentity other = (WatchIdentity) obj;
            return Objects.equals(this.name, other.name) && Objects.equals(this.token, other.token);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int hash = Objects.hashCode(this.name) * 31;
        return hash + Objects.hashCode(this.token);
    }

    /**
     * Scans code points only to find one that is not whitespace, and at the first such point
     * normalizes the whole string. If the normalized name equals this name and this token is
     * non-empty, this instance is returned. Otherwise the token is a digest of "device:" plus the
     * normalized name. A null, empty or all-whitespace input such as "  " yields
     * EMPTY, and a digest failure surfaces as IllegalStateException.
     */
    public final WatchIdentity derive(String rawMac) {
        WatchIdentity empty = EMPTY;
        if (rawMac != null) {
            int length = rawMac.length();
            int offset = 0;
            while (offset < length) {
                int codePoint = rawMac.codePointAt(offset);
                if (!Character.isWhitespace(codePoint)) {
                    String normalized = WatchLinkUtils.normalize(rawMac);
                    if (normalized.equals(this.name) && !this.token.isEmpty()) {
                        return this;
                    }
                    try {
                        String derivedToken = CryptoUtils.digest("device:" + normalized);
                        return new WatchIdentity(normalized, derivedToken);
                    } catch (Exception exc) {
                        throw new IllegalStateException("Cannot derive watch identity", exc);
                    }
                }
                offset += Character.charCount(codePoint);
            }
        }
        return empty;
    }

    @Override
    public final String toString() {
        Object[] values = {this.name, this.token};
        // Splitting "a;b" gives the keys a and b, so the output reads WatchIdentity[a=name,
        // b=token].
        String[] keys = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder sb = new StringBuilder(WatchIdentity.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < keys.length; i++) {
            sb.append(keys[i]).append("=").append(values[i]);
            if (i != keys.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
