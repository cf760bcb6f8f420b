/*
 * A click action chosen by kind. Kind 10: the watch image editor's "选择图片" opens the image
 * picker for any image type. (Kind 4, AttachedNodeDelegate's lazy value, is not written yet.)
 */
package unnamed;

import kotlin.Unit;

public final class PickImageAction implements ValueProvider {
    public final Object target;
    public final byte kind;

    public PickImageAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object value() {
        if (kind == 10) {
            ((ImagePickLauncher) target).launch("image/*");
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("PickImageAction kind " + kind + " is not written yet");
    }
}
