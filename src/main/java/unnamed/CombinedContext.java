/*
 * Persistent linked chain of context elements in which each node holds one element and a left
 * context, and lookups walk leftward. get returns the first element, from the right, whose own get
 * matches the key. plus merges another context by folding its elements onto this one, and fold
 * visits left before element. minusKey rebuilds only the nodes in front of the removed element.
 * equals compares chain length and key-based membership.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class CombinedContext implements CoroutineContext, Serializable {
    public final CoroutineContext left;
    public final Cancellable element;

    public CombinedContext(Cancellable cancellable, CoroutineContext coroutineContext) {
        this.left = coroutineContext;
        this.element = cancellable;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CombinedContext)) {
                return false;
            }
            // Both chains must have the same length and every element of this one must be found in the other.
            int size = 2;
            CombinedContext thisCtx = this;
            CombinedContext other = (CombinedContext) obj;
            CombinedContext otherCtx = other;
            // Both counters start at 2 because the shortest chain is one node plus one element on
            // its left; each nested node adds one, so a node whose left is another node counts 3.
            int originalSize = 2;
            while (true) {
                CoroutineContext left = otherCtx.left;
                CombinedContext next = left instanceof CombinedContext ? (CombinedContext) left : null;
                if (next == null) {
                    while (true) {
                        CoroutineContext thisLeft = thisCtx.left;
                        thisCtx = thisLeft instanceof CombinedContext ? (CombinedContext) thisLeft : null;
                        if (thisCtx == null) {
                            if (originalSize != size) {
                                return false;
                            }
                            CombinedContext thisCurrent = this;
                            CombinedContext otherCurrent = other;
                            while (true) {
                                Cancellable element = thisCurrent.element;
                                // Each element is found in the other chain by its key, so order
                                // does not matter; for example, [A, B] equals [B, A] when the keys
                                // differ.
                                if (!ObjectsUtil.equal(otherCurrent.get(element.getKey()), element)) {
                                    break;
                                }
                                CoroutineContext thisLeftCtx = thisCurrent.left;
                                if (thisLeftCtx instanceof CombinedContext) {
                                    thisCurrent = (CombinedContext) thisLeftCtx;
                                } else {
                                    Objects.requireNonNull(thisLeftCtx);
                                    Cancellable thisElem = (Cancellable) thisLeftCtx;
                                    // The last left is a single element and is checked the same
                                    // way; a match there means every element matched.
                                    return ObjectsUtil.equal(otherCurrent.get(thisElem.getKey()), thisElem);
                                }
                            }
                            return false;
                        }
                        size++;
                    }
                } else {
                    originalSize++;
                    otherCtx = next;
                }
            }
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The sum of element hashes does not depend on order, which keeps it consistent with
        // equals ignoring order.
        return this.element.hashCode() + this.left.hashCode();
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Objects.requireNonNull(coroutineContext);
        // Adding the empty context returns this unchanged. Otherwise each element of the argument
        // is folded in through ComposeSetter kind 7, starting from this.
        return coroutineContext == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) coroutineContext.fold(this, new ContextPlusStep());
    }

    @Override // unnamed.CoroutineContext
    public final Cancellable get(ContextKey key) {
        CombinedContext combinedContext = this;
        Objects.requireNonNull(key);
        while (true) {
            Cancellable element = combinedContext.element.get(key);
            if (element != null) {
                return element;
            }
            CoroutineContext coroutineContext = combinedContext.left;
            if (!(coroutineContext instanceof CombinedContext)) {
                return coroutineContext.get(key);
            }
            combinedContext = (CombinedContext) coroutineContext;
        }
    }

    @Override // unnamed.CoroutineContext
    public final Object fold(Object obj, Function2 function2) {
        // Recursion goes left first, so the leftmost element reaches the function first and this
        // node's element last.
        return function2.invoke(this.left.fold(obj, function2), this.element);
    }

    public final String toString() {
        // The fold builds the text from the elements in left-to-right order, and the result is
        // wrapped in square brackets.
        return "[" + ((String) fold("", new TaggedFunction2((byte) 0))) + "]";
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext minusKey(ContextKey key) {
        Objects.requireNonNull(key);
        Cancellable cancellable = this.element;
        Cancellable cancellable2 = cancellable.get(key);
        CoroutineContext coroutineContext = this.left;
        // When this node's element matches, the node is dropped without recursing, so a duplicate
        // key further left stays in place.
        if (cancellable2 != null) {
            return coroutineContext;
        }
        CoroutineContext minusKey = coroutineContext.minusKey(key);
        // An unchanged left keeps this node as it is. A left that became empty collapses to the
        // bare element, and otherwise a new node joins the element to the shortened left.
        return minusKey == coroutineContext ? this : minusKey == EmptyCoroutineContext.INSTANCE ? cancellable : new CombinedContext(cancellable, minusKey);
    }
}
