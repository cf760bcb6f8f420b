/*
 * A click action over three captured values, chosen by kind. In the watch image editor:
 * kind 10 "取消编辑" ends the edit (endEdit: first, the picked bitmap's state, and second, the
 * job rendering the preview, which is cancelled; third, the message, is cleared); kind 11 "居中" puts the picture back
 * at zoom 1 (first) and offsets 0 (second, third). (Kind 8, OpBuffer's diagnostics, is not written
 * yet.)
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.Job;

public final class SaveAction implements ValueProvider {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public SaveAction(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /** Closes the editor: no picked bitmap, and the preview job (if any) cancelled and dropped. */
    static void endEdit(ValueSetter primaryBitmapState, ValueSetter previewJobState) {
        primaryBitmapState.setValue(null);
        Job job = (Job) previewJobState.getValue();
        if (job != null) {
            job.cancel(null);
        }
        previewJobState.setValue(null);
    }

    @Override
    public Object value() {
        switch (kind) {
            case 10:
                endEdit((ValueSetter) first, (ValueSetter) second);
                ((ValueSetter) third).setValue(null);
                return Unit.INSTANCE;
            case 11:
                ((ParcelableFloatState) first).setFloatValue(1.0f);
                ((ParcelableFloatState) second).setFloatValue(0.0f);
                ((ParcelableFloatState) third).setFloatValue(0.0f);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("SaveAction kind " + kind + " is not written yet");
        }
    }
}
