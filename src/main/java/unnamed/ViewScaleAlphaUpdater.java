/*
 * A Kotlin lambda run against a LayerScope that copies the current values of two AnimatableFloat
 * sources onto the layer on each call. The mode byte makes no difference, because both branches
 * apply the same values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewScaleAlphaUpdater implements Function1 {
    public final AnimatableFloat scaleSource;
    public final AnimatableFloat alphaSource;
    public final byte mode;

    public ViewScaleAlphaUpdater(AnimatableFloat frameClock, AnimatableFloat colorTransitionFactory, byte mode) {
        this.mode = mode;
        this.scaleSource = frameClock;
        this.alphaSource = colorTransitionFactory;
    }

    @Override
    public final Object invoke(Object obj){
        byte mode = this.mode;
        AnimatableFloat alphaSource = this.alphaSource;
        AnimatableFloat scaleSource = this.scaleSource;
        LayerScope drawScope2 = (LayerScope)obj;
        switch (mode) {
            case 0: {
                // scaleSource supplies the alpha and alphaSource supplies translationY; each value
                // is cast to Number.
                drawScope2.setAlpha(((Number) scaleSource.getValue()).floatValue());
                drawScope2.setTranslationY(((Number) alphaSource.getValue()).floatValue());
                return Unit.INSTANCE;
            }
            default: {
                drawScope2.setAlpha(((Number) scaleSource.getValue()).floatValue());
                drawScope2.setTranslationY(((Number) alphaSource.getValue()).floatValue());
                return Unit.INSTANCE;
            }
        }
    }
}
