package unnamed;

/**
 * 默认阶段实例，参数固定为 (0, 0, 3)。
 */
public final class DefaultPipelineStage extends Dimensions {
    /**
     * Single shared instance built with 0, 0 and 3.
     */
    public static final DefaultPipelineStage DEFAULT = new DefaultPipelineStage(0, 0, 3);

    public DefaultPipelineStage(int first, int second, int third) { super(first, second, third); }

    @Override
    public final void apply(Args args, Applier applier, Canvas2 canvas, DeviceCatalog catalog, ItemSource items) {
        AppUtils.moveCursorToLine(canvas, applier, 0);
        canvas.finish();
    }
}
