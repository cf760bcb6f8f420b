/*
 * Sizes of the text field's floating label. PACKED_VALUE is the label's text size (a packed sp
 * TextUnit) once it floats: ScaledFloatValue scales the label from its resting size towards it.
 */
package unnamed;

public final class ScaleConstants {
    private ScaleConstants() {
    }

    public static final long PACKED_VALUE = ComposeHelpersKt.toSp(12);
}
