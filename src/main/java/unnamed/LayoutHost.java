/*
 * Contract for attaching a LayoutOwner, reading it back and exposing a HealthDispatcher spec.
 */
package unnamed;

public interface LayoutHost {

    void attach(LayoutOwner layoutOwner);

    HealthDispatcher getSpec();

    LayoutOwner getOwner();
}
