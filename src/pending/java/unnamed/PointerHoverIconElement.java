/*
 * Modifier element with a fixed icon, rw2.v: f builds an xs1 node for that icon, and g writes the
 * icon onto an existing node.
 */
package unnamed;

public final class PointerHoverIconElement extends fa1 {

    @Override
    public final boolean equals(final Object arg) {
        // The class has no fields, so every instance equals every other, and hashCode is the same
        // for all of them.
        if (this != arg) {
            if (arg instanceof PointerHoverIconElement) {
                b7 icon = rw2.v;
                if (icon.equals(icon)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final z91 f() {
        return new xs1(rw2.v, null);
    }

    @Override
    public final void g(final z91 node) {
        bs0 hoverNode = (xs1)node;
        b7 icon = rw2.v;
        // A new icon is written only when it differs from the node's current one, and R0 runs only
        // when the node's v flag is set.
        if (!by0.m(hoverNode.u, icon)) {
            hoverNode.u = icon;
            if (hoverNode.v) {
                hoverNode.R0();
            }
        }

    }

    @Override
    public final int hashCode() {
        return rw2.v.hashCode() * 31 + 1237;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PointerHoverIconModifierElement(icon=");
        builder.append(rw2.v);
        builder.append(", overrideDescendants=");
        builder.append(false);
        builder.append(')');
        return builder.toString();
    }
}
