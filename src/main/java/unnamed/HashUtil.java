/*
 * Shared helpers. instructionsOf walks the instructions of a dex method in order (an empty walk
 * for a method without code).
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class HashUtil {
    private HashUtil() {
    }

    public static Iterator<Countable2> instructionsOf(MethodDef method) {
        CodeBody code = method.getImplementation();
        return code == null ? Collections.<Countable2>emptyIterator() : code.getInstructions().iterator();
    }
}
