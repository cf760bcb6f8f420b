/*
 * Modifier element that carries one BoxConstraints value. createNode builds a new
 * BoxConstraintsNode from the value, and updateNode pushes the value into an existing node. equals
 * and hashCode look only at the value, and a null value hashes to 0.
 */
package unnamed;

final class ValueNode extends NodeElement2 {
    public final BoxConstraints value;

    public ValueNode(BoxConstraints value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValueNode)) {
            return false;
        }
        BoxConstraints other = ((ValueNode) o).value;
        return ObjectsUtil.areEqual(this.value, other);
    }

    @Override
    public final ModifierNode createNode() {
        return new BoxConstraintsNode(this.value, 1, null);
    }

    @Override
    public final void updateNode(ModifierNode node) {
        BoxConstraintsNode constraintsNode = (BoxConstraintsNode) node;
        constraintsNode.setConstraints(this.value);
    }

    @Override
    public final int hashCode() {
        BoxConstraints value = this.value;
        return value != null ? value.hashCode() : 0;
    }
}
