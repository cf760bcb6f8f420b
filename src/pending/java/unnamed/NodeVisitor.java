/*
 * Extends l00 with one method, visit, that takes an mw.
 */
package unnamed;

public interface NodeVisitor extends l00 {
    Object visit(mw continuation);
}
