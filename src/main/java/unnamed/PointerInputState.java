/*
 * Takes a snapshot of one pointer input: the pointer list, plus the button state, meta state and
 * classification read from the MotionEvent reached through the holder, and a byte actionType
 * derived in the constructor. When an event exists, actionType is chosen from its masked action
 * and adjusted by classification 3 or 5 on API 34 and later. Without an event it is inferred from
 * the pointers through HealthSyncUtils. getEvent is called repeatedly and resolves the event
 * through two helper fields each time.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import androidx.compose.ui.input.pointer.PointerInputChange;

import java.util.List;

public final class PointerInputState {
    public final List pointers;
    public final HealthDispatcher holder;
    public final int classification;
    public final int buttonState;
    public final int metaState;
    public byte actionType;

    public PointerInputState(List list, HealthDispatcher holder) {
        this.pointers = list;
        this.holder = holder;
        // getClassification exists only from API 29, so older devices and states without an event
        // record 0.
        this.classification = Build.VERSION.SDK_INT >= 29 && getEvent() != null ? getEvent().getClassification() : 0;
        this.buttonState = getEvent() != null ? getEvent().getButtonState() : 0;
        this.metaState = getEvent() != null ? getEvent().getMetaState() : 0;
        byte action = 0;
        if (getEvent() != null) {
            // Both flags stay false below API 34, so older devices only take the plain branches.
            boolean isHoverEnterOrEdgeEnter = Build.VERSION.SDK_INT >= 34 && getEvent().getClassification() == 3;
            boolean isHoverExitOrEdgeExit = Build.VERSION.SDK_INT >= 34 && getEvent().getClassification() == 5;

            // Masked actions map as follows: DOWN (0) and POINTER_DOWN (5) give 1, UP (1) and
            // POINTER_UP (6) give 2, MOVE (2) and HOVER_MOVE (7) give 3, SCROLL (8) gives 6,
            // HOVER_ENTER (9) gives 4 and HOVER_EXIT (10) gives 5. Classification 3 overrides the
            // first six with 10, 12 or 11, and classification 5 turns MOVE into 8, POINTER_DOWN
            // into 7, POINTER_UP into 9 and HOVER_MOVE into 8.
            switch (getEvent().getActionMasked()) {
                case 0:
                    if (!isHoverEnterOrEdgeEnter) {
                        action = 1;
                        break;
                    } else {
                        action = 10;
                        break;
                    }
                case 1:
                    if (!isHoverEnterOrEdgeEnter) {
                        action = 2;
                        break;
                    } else {
                        action = 12;
                        break;
                    }
                case 2:
                    if (!isHoverEnterOrEdgeEnter) {
                        if (isHoverExitOrEdgeExit) action = 8;
                        else action = 3;
                        break;
                    } else {
                        action = 11;
                        break;
                    }
                // CANCEL (3), OUTSIDE (4) and any other masked action leave actionType at 0.
                case 3:
                case 4:
                default:
                    break;
                case 5:
                    if (!isHoverEnterOrEdgeEnter) {
                        action = (byte) (isHoverExitOrEdgeExit ? 7 : 1);
                        break;
                    } else {
                        action = 10;
                        break;
                    }
                case 6:
                    if (!isHoverEnterOrEdgeEnter) {
                        if (isHoverExitOrEdgeExit) action = 9;
                        else action = 2;
                        break;
                    } else {
                        action = 12;
                        break;
                    }
                case 7:
                    if (!isHoverEnterOrEdgeEnter) {
                        action = (byte) (isHoverExitOrEdgeExit ? 8 : 3);
                        break;
                    } else {
                        action = 11;
                        break;
                    }
                case 8:
                    action = 6;
                    break;
                case 9:
                    action = 4;
                    break;
                case 10:
                    action = 5;
                    break;
            }
        } else {
            // Without an event, the first pointer in list order that matches decides the result:
            // isNewlyReleasedIgnoringConsumed gives 2 and isNewlyPressedIgnoringConsumed gives 1,
            // with the first tested first for each pointer. If none matches, including for an
            // empty list, the result is 3.
            int size = list.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    action = 3;
                    break;
                }
                PointerInputChange pointer = (PointerInputChange) list.get(i);
                if (HealthSyncUtils.isNewlyReleasedIgnoringConsumed(pointer)) {
                    action = 2;
                    break;
                }
                if (HealthSyncUtils.isNewlyPressedIgnoringConsumed(pointer)) {
                    action = 1;
                    break;
                }
                i++;
            }
        }
        this.actionType = (byte) action;
    }

    /**
     * Returns null when there is no holder; otherwise casts the holder's helper to
     * HealthDispatcher and that object's helper to MotionEvent, so a different type at either step
     * throws ClassCastException.
     */
    public final MotionEvent getEvent() {
        HealthDispatcher holder = this.holder;
        if (holder != null) {
            return (MotionEvent) ((HealthDispatcher) holder.helper).helper;
        }
        return null;
    }
}
