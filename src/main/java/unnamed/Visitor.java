/*
 * One step applied to an input method's edit buffer; CompositeVisitor applies several in order.
 */
package unnamed;

public interface Visitor {
    void accept(EditBuffer editBuffer);
}
