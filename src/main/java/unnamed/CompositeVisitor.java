/*
 * Sends every accept call on to each child in turn.
 */
package unnamed;

public final class CompositeVisitor implements Visitor {
    public final Visitor[] children;

    public CompositeVisitor(Visitor[] list) {
        // Keeps the caller's array itself, so later changes to it affect this visitor.
        children = list;
    }

    @Override
    public final void accept(EditBuffer editBuffer) {
        // Children run in array order; an empty array does nothing.
        for (Visitor child : children) {
            child.accept(editBuffer);
        }
    }
}
