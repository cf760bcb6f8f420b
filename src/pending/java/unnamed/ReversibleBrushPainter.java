/*
 * Draws through a PainterHolder while keeping its own alpha and color filter, and can mirror the
 * drawing for right-to-left layouts. The intrinsic size comes from sizeState and mirroring from
 * mirrorEnabled. Both are state objects that start at size 0 and false.
 */
package unnamed;

import kotlin.Unit;

public final class ReversibleBrushPainter extends BasePainter {
    public final PainterHolder painter2;

    public ColorFilterRef colorFilter2;

    public float alpha2;

    public final ParcelableMutableState dirtyState;

    public final ParcelableMutableState sizeState = AppUtils.createState(new SizeValue(0L));

    public final ParcelableMutableState mirrorEnabled = AppUtils.createState(Boolean.FALSE);

    public ReversibleBrushPainter(ImageSource param) {
        super();
        PainterHolder holder = new PainterHolder(param);
        holder.invalidateCallback = new InputMethodManagerFactory(this, (byte)9);
        this.painter2 = holder;
        Unit unit = Unit.INSTANCE;
        UpdateChecker policy = UpdateChecker.NeverEqual;
        this.dirtyState = new ParcelableMutableState(unit, policy);
        this.alpha2 = 1.0F;
    }

    @Override
    public final long getIntrinsicSize() {
        return ((SizeValue)this.sizeState.getValue()).value;
    }

    @Override
    public final void applyAlpha(float alpha) {
        this.alpha2 = alpha;
    }

    @Override
    public final void applyColorFilter(ColorFilterRef f) {
        this.colorFilter2 = f;
    }

    @Override
    public final void onDraw(ContentDrawScope scope) {
        CanvasPaintScope canvasScope = scope.canvasScope;
        ColorFilterRef filter = this.colorFilter2;
        PainterHolder holder = this.painter2;
        // A filter set through applyColorFilter takes priority. While none has been set, the
        // holder's colorFilterState supplies one.
        if (filter == null) {
            filter = (ColorFilterRef) holder.colorFilterState.getValue();
        }

        if ((Boolean) this.mirrorEnabled.getValue() && scope.getLayoutDirection() == LayoutDir.Rtl) {
            // Mirrors the drawing horizontally around the center for right-to-left layouts.
            long center = canvasScope.getCenter();
            WorkoutSyncHelper drawContext = canvasScope.drawContext;
            long previousSize = drawContext.getSize();
            // The canvas is saved and the previous size kept before the scale. Both go to
            // HashUtil.restoreDrawState in finally, so the restore runs whether or not drawing
            // throws.
            drawContext.getCanvas().save();
            try {
                ((CanvasTransform) drawContext.delegate).scale(-1.0F, 1.0F, center);
                holder.draw(scope, this.alpha2, filter);
            } finally {
                HashUtil.restoreDrawState(drawContext, previousSize);
            }
        } else {
            holder.draw(scope, this.alpha2, filter);
        }

        // dirtyState is read here only for the read itself and its value is discarded. It was
        // created with the NeverEqual policy.
        this.dirtyState.getValue();
    }
}
