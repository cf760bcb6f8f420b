/*
 * Extends l00 with one method, visit, that takes an mw.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface NodeVisitor extends Density {
    Object visit(Continuation continuation);
}
