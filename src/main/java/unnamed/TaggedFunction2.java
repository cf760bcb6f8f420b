/*
 * Folding step that writes the elements of a chain as text, separated by ", ". Kind 0 folds into
 * a String (starting from ""), kind 1 appends to a StringBuilder (starting after its opening
 * bracket).
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class TaggedFunction2 implements Function2<Object, Object, Object> {
    public final byte kind;

    public TaggedFunction2(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object acc, Object element) {
        if (kind == 1) {
            StringBuilder sb = (StringBuilder) acc;
            if (sb.length() > 1) {
                sb.append(", ");
            }
            return sb.append(element);
        }
        String text = (String) acc;
        return text.isEmpty() ? String.valueOf(element) : text + ", " + element;
    }
}
