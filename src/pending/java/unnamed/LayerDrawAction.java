/*
 * Draws onto a DrawingScope as a one-argument Kotlin function, taking one of two paths fixed by
 * which constructor built the instance. The canvas path draws one or two CanvasDrawer objects at
 * the stored offsets. The flash path reads each FlashTrigger's alpha on every call and draws a
 * layer only while that alpha is positive. Both paths return Unit. The two Object fields hold
 * drawers or triggers depending on kind, so the casts in invoke depend on which constructor was
 * used.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayerDrawAction implements Function1 {
    // 0: draws two canvases, 1: draws two alpha layers driven by flash triggers
    public final byte kind;
    /**
     * Holds a CanvasDrawer when kind is 0 and a FlashTrigger when kind is 1. Null is checked only
     * on the canvas path, where it means a single draw.
     */
    public final Object first;
    public final long firstOffset;
    public final Object second;
    public final long secondOffset;

    public LayerDrawAction(final CanvasDrawer firstDrawer, final CanvasDrawer secondDrawer, final long firstOffset, final long secondOffset) {
        super();
        this.kind = 0;
        this.first = firstDrawer;
        this.second = secondDrawer;
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
    }

    @Override
    public final Object invoke(final Object object) {
        switch(this.kind) {
            case 0: {
                final Object firstDrawer = this.first;
                Object secondDrawer = this.second;
                final DrawingScope drawScope = (DrawingScope)object;

                if(firstDrawer != null) {
                    // With both drawers present, second is drawn first at firstOffset and first is
                    // drawn over it at secondOffset, so each offset goes to the other drawer from
                    // what the field names suggest.
                    DrawingScope.drawCanvas$default(drawScope, ((CanvasDrawer)secondDrawer), this.firstOffset, 0.0f, null, 60);
                    DrawingScope.drawCanvas$default(drawScope, ((CanvasDrawer)firstDrawer), this.secondOffset, 0.0f, null, 60);
                }
                else {
                    // Single-drawer case: second is drawn at secondOffset and firstOffset is not
                    // used.
                    DrawingScope.drawCanvas$default(drawScope, ((CanvasDrawer)secondDrawer), this.secondOffset, 0.0f, null, 60);
                }

                return Unit.INSTANCE;
            }
            default: {
                FlashTrigger firstTrigger = (FlashTrigger)this.first;
                FlashTrigger secondTrigger = (FlashTrigger)this.second;
                DrawingScope drawScope = (DrawingScope)object;

                float currentFlashAlpha = firstTrigger.alpha();
                // Zero or negative alpha skips the layer. A positive value is clamped to at most
                // 1.0, so 1.4 draws at 1.0 and 0.3 draws unchanged.
                if(currentFlashAlpha > 0.0f) {
                    currentFlashAlpha = ComposeHelpersKt.coerceInFloat(currentFlashAlpha, 0.0f, 1.0f);
                    DrawingScope.drawAlphaLayer$default(drawScope, this.firstOffset, 0L, 0L, currentFlashAlpha, 0, 118);
                }
                float secondFlashAlpha = secondTrigger.alpha();
                // The second trigger is checked on its own, so both layers can be drawn in one
                // call, with the second drawn over the first.
                if(secondFlashAlpha > 0.0f) {
                    currentFlashAlpha = ComposeHelpersKt.coerceInFloat(secondFlashAlpha, 0.0f, 1.0f);
                    DrawingScope.drawAlphaLayer$default(drawScope, this.secondOffset, 0L, 0L, currentFlashAlpha, 0, 118);
                }

                return Unit.INSTANCE;
            }
        }
    }

    public LayerDrawAction(final FlashTrigger firstTrigger, final long firstOffset, final FlashTrigger secondTrigger, final long secondOffset) {
        super();
        this.kind = 1;
        this.first = firstTrigger;
        this.firstOffset = firstOffset;
        this.second = secondTrigger;
        this.secondOffset = secondOffset;
    }
}
