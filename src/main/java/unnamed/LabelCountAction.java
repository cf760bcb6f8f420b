/*
 * A deferred call that, when apply runs, reflectively invokes setLabelCount(int,
 * boolean) on the target with the stored count and flag; the renderer argument is not kept.
 */
package unnamed;

public final class LabelCountAction implements ExtraOffsetTask {
    public final Object target;
    public final int count;
    public final boolean enabled;

    public LabelCountAction(ActivityRenderer activityRenderer, Object target, int count, boolean enabled) {
        this.target = target;
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public final void apply() {
        DatabaseHandle.invokeReflective(target, "setLabelCount", new Class[]{Integer.TYPE, Boolean.TYPE}, new Object[]{Integer.valueOf(count), Boolean.valueOf(enabled)});
    }
}
