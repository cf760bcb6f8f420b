/*
 * The semantics node of a text field (the toolkit's CoreTextFieldSemanticsModifierNode): the
 * field's shown text and value, its editing state, whether it is enabled, a password, focused,
 * its offset mapping (original to shown text), its selection manager and IME options. Its
 * set-selection action (LambdaDispatcher kind 1) reads them.
 */
package unnamed;

public final class CoreTextFieldNode extends ModifierNode {
    public TransformedText transformedText;
    public TextFieldValue value;
    public EditingState state;
    public boolean enabled;
    public boolean isPassword;
    public boolean hasFocus;
    public IntCodec offsetMapping;
    public NodeManager manager;
    public ImeOptions imeOptions;
}
