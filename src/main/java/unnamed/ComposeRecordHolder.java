/*
 * Node with a scope and a dirty flag whose transform returns the node itself.
 */
package unnamed;

public final class ComposeRecordHolder extends ModifierNode implements ValueTransform {
    public Scope stateRecord;
    public boolean isDirty;

    @Override
    public final Object transform(Object value) {
        // Any input gives back this same instance.
        return this;
    }
}
