/*
 * Holds one TaskHandle as the ModelOwner, fixed at construction.
 */
package unnamed;

public final class ModelHolder implements ModelOwner {
    public final TaskHandle model;

    public ModelHolder(TaskHandle model) {
        this.model = model;
    }
}
