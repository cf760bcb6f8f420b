/*
 * Places the parts of a card inside a layout scope when invoked, and returns Unit. The order is
 * background, icon, title, value, unit text, an optional badge, then the ring. Every position
 * comes from the constructor's fixed offsets and sizes; only the value, unit and badge
 * y-coordinates are computed from the placed images. Each part except the background and ring is
 * placed with its own layer object, which receives the ring and badge values it needs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardLayoutDrawer implements Function1 {
    public final lr1 background;
    public final int backgroundOffset;
    public final lr1 iconImage;
    public final float iconScale;
    public final float iconAlpha;
    public final int iconPaddingX;
    public final lr1 titleImage;
    public final int titleX;
    public final int titleY;
    public final lr1 valueImage;
    public final int valueX;
    public final int valueY;
    public final int valueOffsetY;
    public final lr1 unitImage;
    public final long durationMillis;
    public final int durationPadding;
    public final lr1 badgeImage;
    public final int badgeX;
    public final int rightEdge;
    public final int bottomEdge;
    public final int badgeHeight;
    public final float badgeScale;
    public final int badgeOffset;
    public final lr1 ringImage;
    public final int ringOffset;
    public final float ringProgressX;
    public final float ringProgressY;
    public final float ringAlpha;
    public final boolean showBadge;
    public final boolean showRing;

    public CardLayoutDrawer(lr1 background, int backgroundOffset, lr1 iconImage, float iconScale, float iconAlpha, int iconPaddingX, lr1 titleImage, int titleX, int titleY, lr1 valueImage, int valueX, int valueY, int valueOffsetY, lr1 unitImage, long durationMillis, int durationPadding, lr1 badgeImage, int badgeX, int rightEdge, int bottomEdge, int badgeHeight, float badgeScale, int badgeOffset, lr1 ringImage, int ringOffset, float ringProgressX, float ringProgressY, float ringAlpha, boolean showBadge, boolean showRing) {
        this.background = background;
        this.backgroundOffset = backgroundOffset;
        this.iconImage = iconImage;
        this.iconScale = iconScale;
        this.iconAlpha = iconAlpha;
        this.iconPaddingX = iconPaddingX;
        this.titleImage = titleImage;
        this.titleX = titleX;
        this.titleY = titleY;
        this.valueImage = valueImage;
        this.valueX = valueX;
        this.valueY = valueY;
        this.valueOffsetY = valueOffsetY;
        this.unitImage = unitImage;
        this.durationMillis = durationMillis;
        this.durationPadding = durationPadding;
        this.badgeImage = badgeImage;
        this.badgeX = badgeX;
        this.rightEdge = rightEdge;
        this.bottomEdge = bottomEdge;
        this.badgeHeight = badgeHeight;
        this.badgeScale = badgeScale;
        this.badgeOffset = badgeOffset;
        this.ringImage = ringImage;
        this.ringOffset = ringOffset;
        this.ringProgressX = ringProgressX;
        this.ringProgressY = ringProgressY;
        this.ringAlpha = ringAlpha;
        this.showBadge = showBadge;
        this.showRing = showRing;
    }

    @Override
    public Object invoke(Object object) {
        ChildPlacer scope = (ChildPlacer)object;
        // Throws NullPointerException here if the scope is null, before anything is placed.
        scope.getClass();
        if (this.background != null) {
            // The background is optional and is shifted up by backgroundOffset.
            ChildPlacer.placeRelative(scope, this.background, 0, -this.backgroundOffset);
        }
        // iconScale and iconAlpha are passed through p81.C and used as the icon's x and y, with
        // iconPaddingX added to the y. The same iconPaddingX is added to the title and badge y
        // values too.
        int n = p81.C(this.iconScale);
        int n2 = p81.C(this.iconAlpha);
        // The icon layer gets both ring progress values, the ring alpha, the badge scale and
        // showBadge. The title layer below gets only ringProgressX, ringAlpha and showBadge.
        LayerStyleApplier layerStyleApplier = new LayerStyleApplier(this.ringProgressX, this.ringProgressY, this.ringAlpha, this.badgeScale, this.showBadge);
        ChildPlacer.placeRelativeWithLayer(scope, this.iconImage, n, n2 + this.iconPaddingX, layerStyleApplier, 4);
        int n3 = this.titleY + this.iconPaddingX;
        GraphicsLayerBlock titleLayer = new GraphicsLayerBlock(this.ringProgressX, this.ringAlpha, this.showBadge);
        ChildPlacer.placeRelativeWithLayer(scope, this.titleImage, this.titleX, n3, titleLayer, 4);
        // The value is placed at valueY minus half of valueImage.g, plus valueOffsetY. For
        // example, valueY 40, g 20 and offset 2 give y 32.
        int n4 = this.valueImage.g / 2;
        LayoutPlacer valueLayer = new LayoutPlacer((byte)29);
        ChildPlacer.placeRelativeWithLayer(scope, this.valueImage, this.valueX, this.valueY - n4 + this.valueOffsetY, valueLayer, 4);
        // The unit's x is maxWidth(durationMillis) minus durationPadding minus unitImage.f. For
        // example, 300 − 16 − 40 gives 244. Its y uses the same half-g centring on valueY as the
        // value.
        int n5 = ConstraintUtils.maxWidth(this.durationMillis) - this.durationPadding;
        ConverterFunction2 unitLayer = new ConverterFunction2((byte)0);
        ChildPlacer.placeRelativeWithLayer(scope, this.unitImage, n5 - this.unitImage.f, this.valueY - this.unitImage.g / 2 + this.valueOffsetY, unitLayer, 4);
        if (this.badgeImage != null) {
            // n4 is reused as the badge y: rightEdge − bottomEdge − p81.C((1 − badgeScale) ×
            // badgeHeight) + badgeOffset + iconPaddingX. For example, badgeScale 0.75 and
            // badgeHeight 40 pass 10.0 to p81.C.
            n4 = this.rightEdge - this.bottomEdge - p81.C((1.0f - this.badgeScale) * (float)this.badgeHeight) + this.badgeOffset + this.iconPaddingX;
            ValueApplier badgeLayer = new ValueApplier(this.badgeScale, this.showRing);
            ChildPlacer.placeRelativeWithLayer(scope, this.badgeImage, this.badgeX, n4, badgeLayer, 4);
        }
        // The ring is always placed, last, at x 0 shifted down by ringOffset.
        ChildPlacer.placeRelative(scope, this.ringImage, 0, this.ringOffset);
        return Unit.INSTANCE;
    }
}
