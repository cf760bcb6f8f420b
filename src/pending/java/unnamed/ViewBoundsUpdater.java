/*
 * A two-mode lambda for SwipeSpringController. Mode 0 runs against a LayerScope: it records the
 * layer size in pixels and in density-scaled units, and applies the spring values as scale and
 * translation. Any other mode receives an AnimatableFloat and stores its target value as
 * dragOffset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewBoundsUpdater implements Function1 {
    public final SwipeSpringController target;
    public final byte mode;

    public ViewBoundsUpdater(SwipeSpringController controller, byte mode) {
        this.mode = mode;
        this.target = controller;
    }

    @Override
    public final Object invoke(Object obj){
        byte mode = this.mode;
        SwipeSpringController swipeSpringController = this.target;
        switch (mode) {
            case 0: {
                LayerScope drawScope2 = (LayerScope)obj;
                // The size packs width in the high and height in the low 32 bits.
                swipeSpringController.width = Float.intBitsToFloat((int) (drawScope2.size >> 32));
                swipeSpringController.height = Float.intBitsToFloat((int) (drawScope2.size & 4294967295L));
                // Width and height are divided by density, so 1080 px at density 3.0 gives 360.
                swipeSpringController.minOffset = Float.intBitsToFloat((int) (drawScope2.size >> 32)) / drawScope2.density.getDensity();
                swipeSpringController.maxOffset = Float.intBitsToFloat((int) (drawScope2.size & 4294967295L)) / drawScope2.density.getDensity();
                // Each axis adds its own spring to the shared scale spring and subtracts 1, so two
                // springs resting at 1.0 give a scale of 1.0. For example, 1.1 and 1.0 give 1.1.
                float floatValue = ((Number) swipeSpringController.scaleSpring.getValue()).floatValue();
                drawScope2.setScaleX(((Number) swipeSpringController.leftSpring.getValue()).floatValue() + floatValue - 1.0f);
                drawScope2.setScaleY(((Number) swipeSpringController.topSpring.getValue()).floatValue() + floatValue - 1.0f);
                drawScope2.setTranslationX(((Number) swipeSpringController.rightSpring.getValue()).floatValue());
                drawScope2.setTranslationY(((Number) swipeSpringController.bottomSpring.getValue()).floatValue());
                break;
            }
            default: {
                // Reads the target value, not the current animated value.
                swipeSpringController.dragOffset = ((Number) ((AnimatableFloat) obj).getTargetValue()).floatValue();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
