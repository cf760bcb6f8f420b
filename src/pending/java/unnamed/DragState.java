/*
 * Holds drag and fling flags as observable state, plus values used to track a drag. setDragging is
 * the only code here that writes either flag, and it keeps fling true only between the end of one
 * drag and the start of the next.
 */
package unnamed;

public final class DragState {
    public final ParcelableMutableState draggingState = AppUtils.createState(Boolean.FALSE);
    public final ParcelableMutableState flingState = AppUtils.createState(Boolean.FALSE);

    public final w11 velocityTracker = new w11((byte) 1);
    public long startOffset = ColorFormat.f;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public final long startTime = ua1.a();
    public long timestamp = mk2.b;
    public fo2 scrollJob = null;
    public long lastTimestamp = 0;


    public final boolean isFlinging() {
        return (Boolean)this.flingState.getValue();
    }

    public final boolean isDragging() {
        return (Boolean)this.draggingState.getValue();
    }

    // leaving the dragging state starts a fling, entering it cancels one
    public final void setDragging(boolean dragging) {
        // The old value is read before the write. Calling with false while not already dragging
        // leaves the fling flag unchanged.
        boolean wasDragging = (Boolean)this.draggingState.getValue();
        ParcelableMutableState fling = this.flingState;
        if (wasDragging && !dragging) {
            fling.setValue(Boolean.TRUE);
        } else if (dragging) {
            fling.setValue(Boolean.FALSE);
        }

        this.draggingState.setValue(dragging);
    }
}
