/*
 * A resource that its holder must have before it is used (ClassMapStore.checkHeld).
 */
package unnamed;

public final class HeldResource {
    public final Object resource;

    public HeldResource(Object resource) {
        this.resource = resource;
    }
}
