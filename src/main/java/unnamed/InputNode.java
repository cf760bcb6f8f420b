/*
 * The modifier node that connects a text field to the platform's text input (the toolkit's legacy
 * text input node): layoutState holds the field's LayoutTransform once it is laid out, null before,
 * and LocalToScreenFunction maps the input method's matrix through it.
 */
package unnamed;

public final class InputNode extends ModifierNode {
    public final ParcelableMutableState layoutState = AppUtils.createState(null);
}
