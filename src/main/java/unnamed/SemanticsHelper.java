/*
 * The semantics modifier of ColorTints' icons (the toolkit's Modifier.semantics): its properties
 * block is kept as a BlockElement; the stand-in host reads its leaf elements, not semantics.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SemanticsHelper {
    private SemanticsHelper() {
    }

    public static ComposeModifier semantics(ComposeModifier modifier, Function1 properties) {
        return modifier.then(new BlockElement("semantics", properties));
    }
}
