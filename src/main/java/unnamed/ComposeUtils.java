/*
 * The Material look's list row, card and text button, and the provider of composition locals.
 * A row shows its title (as a button when it has an action), its summary, then its trailing
 * content in the row's scope; a card composes its content in the card's scope; a text button
 * shows its label and calls its action when clicked.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposeUtils {
    private ComposeUtils() {
    }

    public static void listItem(ComposeModifier modifier, String title, Object titleContent, String summary, Object summaryContent,
            ComposableLambdaImpl trailingContent, Object leadingContent, ValueProvider onClick, boolean enabled,
            Composer composer, int changed, int changed1) {
        row(modifier, title, summary, trailingContent, onClick, enabled, composer);
    }

    /**
     * A row without its own click whose modifier makes it a selectable option
     * (CoroutineUtils.selectable) clicks as that option, enabled as the option is.
     */
    static void row(ComposeModifier modifier, String title, String summary, ComposableLambdaImpl trailingContent, ValueProvider onClick, boolean enabled, Composer composer) {
        if (onClick == null && modifier != null) {
            BlockElement selectable = (BlockElement) modifier.fold(null, (found, element) -> found == null && element instanceof BlockElement
                    && "selectable".equals(((BlockElement) element).kind) ? element : found);
            if (selectable != null) {
                onClick = (ValueProvider) selectable.values[3];
                enabled = (Boolean) selectable.values[1];
            }
        }
        row(title, summary, trailingContent, onClick, enabled, composer);
    }

    /** The row both looks show: title, summary, trailing content. */
    static void row(String title, String summary, ComposableLambdaImpl trailingContent, ValueProvider onClick, boolean enabled, Composer composer) {
        if (onClick != null) {
            LeafElements.emitButton(composer, title, enabled, LeafCalls.click(onClick));
        } else {
            LeafElements.emitText(composer, title);
        }
        if (summary != null) {
            LeafElements.emitText(composer, summary);
        }
        if (trailingContent != null) {
            trailingContent.invoke(ContentScope.INSTANCE, composer, 0);
        }
    }

    public static void card(long containerColor, long contentColor, ComposeModifier modifier, long borderColor, Object shape,
            ComposableLambdaImpl content, Composer composer, int changed) {
        content.invoke(CardScope.INSTANCE, composer, 0);
    }

    /** Composes content with each binding's local reading its value. */
    public static void provideLocals(ValueBinding[] values, ComposableLambdaImpl content, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startProviders(values);
        content.invoke(composer2, 0);
        composer2.endProviders();
    }

    public static void textButton(String label, ValueProvider onClick, ComposeModifier modifier, boolean enabled, boolean loading,
            float width, float height, float padding, Object icon, Object colors, Object shape, int maxLines, Object style,
            boolean compact, Composer composer, int changed) {
        LeafElements.emitButton(composer, label, enabled, LeafCalls.click(onClick));
    }

    /** The owner that drawer's node is attached to; a detached node is refused. */
    public static LayoutNodeDrawer.Owner requireOwner(LayoutNodeDrawer drawer) {
        LayoutNodeDrawer.Owner owner = drawer.owner;
        if (owner == null) {
            throw new IllegalStateException("LayoutNode should be attached to an owner");
        }
        return owner;
    }
}
