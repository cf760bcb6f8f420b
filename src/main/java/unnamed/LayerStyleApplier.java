/*
 * A Kotlin function object that styles one LayerTransform: it shifts the layer horizontally by
 * offsetX, scales both axes by one shared factor, sets its alpha and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * <p>Applies the offset, scale and visibility of a layer to the given
 * transform scope.</p>
 *
 * <p>The alpha is {@code 0} when {@code alphaBefore} is set, otherwise {@code 1}.</p>
 */
public final class LayerStyleApplier implements Function1 {
    public final float offsetX;
    public final float widthFactor;
    public final float heightFactor;
    public final boolean alphaBefore;

    public LayerStyleApplier(float offsetX, float widthFactor, float heightFactor, float alphaAfter, boolean alphaBefore) {
        this.offsetX = offsetX;
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        this.alphaBefore = alphaBefore;
    }

    @Override
    public final Object invoke(Object scopeObject) {
        LayerTransform scope = (LayerTransform) scopeObject;
        // The vertical offset is always 0.
        scope.translate(MapUtils.offsetOf(this.offsetX, 0.0F));
        // Width and height get the same product; e.g. widthFactor 2 and heightFactor 0.5 give 1,
        // leaving the size unchanged.
        float scale = this.widthFactor * this.heightFactor;
        scope.scaleWidth(scale);
        scope.scaleHeight(scale);
        scope.setAlpha(1.0F * (this.alphaBefore ? 0.0F : 1.0F));
        return Unit.INSTANCE;
    }
}
