/*
 * Joins two ComposeModifier instances into one, with left ahead of right. all succeeds only if
 * both parts succeed, and fold runs over left before right, so nested pairs act as one ordered
 * chain. toString folds that chain into a bracketed string.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CombinedModifier implements ComposeModifier {
    public final ComposeModifier left;
    public final ComposeModifier right;

    public CombinedModifier(ComposeModifier composeModifier, ComposeModifier composeModifier2) {
        this.left = composeModifier;
        this.right = composeModifier2;
    }

    @Override // unnamed.ComposeModifier
    public final boolean all(Function1 function1) {
        // Short-circuits: right is never asked when left already fails.
        if (this.left.all(function1)) {
            return this.right.all(function1);
        }
        return false;
    }

    @Override // unnamed.ComposeModifier
    public final Object fold(Object obj, Function2 function2) {
        // Left's folded result becomes the starting value for right, so left's elements are always
        // visited first.
        return this.right.fold(this.left.fold(obj, function2), function2);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CombinedModifier) {
            CombinedModifier combined = (CombinedModifier) other;
            if (this.left.equals(combined.left) && ObjectsUtil.areEqual(this.right, combined.right)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines right times 31 plus left, so swapping the two parts usually changes the hash,
        // in line with equals comparing each side separately.
        return this.right.hashCode() * 31 + this.left.hashCode();
    }

    @Override
    public final String toString() {
        // Each element is appended through TaggedFunction2 in mode 1, starting after "[" and
        // closed with "]".
        StringBuilder sb = (StringBuilder) fold(new StringBuilder("["), new TaggedFunction2((byte) 1));
        sb.append("]");
        return sb.toString();
    }
}
