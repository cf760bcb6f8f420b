/*
 * Collection helpers of the stdlib kind: a read-only list of an array's items, and the
 * identity-hash address that toString forms print after '@'.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionsHelper {
    private CollectionsHelper() {
    }

    /** The modifier followed by a drawing behind its content (ColorTints' field indicator). */
    public static ComposeModifier drawBehind(ComposeModifier modifier, kotlin.jvm.functions.Function1 onDraw) {
        return modifier.then(new BlockElement("drawBehind", onDraw));
    }

    public static List listOf(Object[] items) {
        return CollectionsKt.listOf(items);
    }

    /** The object's identity hash in hex, as kotlinx.coroutines prints it. */
    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
