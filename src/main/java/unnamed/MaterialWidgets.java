/*
 * The Material look's card and text button, and its spring spec. A card composes its content in
 * the card's scope; a text button shows its label and calls its action when clicked.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class MaterialWidgets {
    private MaterialWidgets() {
    }

    public static void card(ComposeModifier modifier, CardColors colors, ComposableLambdaImpl content, Composer composer, int changed) {
        content.invoke(CardScope.INSTANCE, composer, 0);
    }

    public static void textButton(String label, ValueProvider onClick, ComposeModifier modifier, boolean enabled, float width,
            float height, float padding, Object icon, Object colors, Object shape, Composer composer, int changed) {
        LeafElements.emitButton(composer, label, enabled, LeafCalls.click(onClick));
    }

    /**
     * A spring with the given damping ratio and stiffness; a set bit of defaults takes the default
     * instead (1 damping ratio 1, 2 stiffness 1500, 4 no visibility threshold).
     */
    public static AnimSpec spring(float dampingRatio, float stiffness, Object visibilityThreshold, int defaults) {
        return new AnimSpec((defaults & 1) != 0 ? 1.0f : dampingRatio, (defaults & 2) != 0 ? 1500.0f : stiffness,
                (defaults & 4) != 0 ? null : visibilityThreshold);
    }
}
