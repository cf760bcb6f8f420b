/*
 * Motion source that also receives an Event through onSelected.
 */
package unnamed;

public interface TargetReceiver extends MotionSource {
    void onSelected(Event event);
}
