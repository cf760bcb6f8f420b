/*
 * The observer of a drag on a text selection handle or cursor (GestureListener is one): told when
 * the drag starts at a position, moves by a delta, stops or is cancelled, and when the pointer
 * goes down and up.
 */
package unnamed;

public interface NotificationSource {
    void onStart(long startPosition, KeyDispatchHelper keyDispatchHelper);

    void onMove(long delta);

    void onStop();

    void onCancel();

    void onPress();

    void onRelease();
}
