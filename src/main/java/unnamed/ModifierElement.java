/*
 * Element for a modifier that carries a Scope and a boolean. createNode builds a ScopedNode from
 * them, and updateNode writes the same two values into an existing node. equals and hashCode cover
 * exactly these two fields, so two elements with an equal scope and flag are treated as the same.
 */
package unnamed;

final class ModifierElement
extends NodeElement {
    public final Scope scope;
    public final boolean enabled;

    public ModifierElement(Scope scope, boolean enabled) {
        this.scope = scope;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        ModifierElement other = object instanceof ModifierElement ? (ModifierElement) object : null;
        if (other == null || !this.scope.equals(other.scope)) {
            return false;
        }
        if (this.enabled != other.enabled) return false;
        return true;
    }

    @Override
    public final ElementNode createNode() {
        ComposeRecordHolder node = new ComposeRecordHolder();
        node.stateRecord = this.scope;
        node.isDirty = this.enabled;
        return node;
    }

    @Override
    public final void updateNode(ElementNode elementNode) {
        ComposeRecordHolder node = (ComposeRecordHolder) elementNode;
        node.stateRecord = this.scope;
        node.isDirty = this.enabled;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination; Boolean.hashCode gives 1231 for true and 1237
        // for false.
        return this.scope.hashCode() * 31 + Boolean.hashCode(this.enabled);
    }
}
