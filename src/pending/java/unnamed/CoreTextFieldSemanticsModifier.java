/*
 * Carries a text field's semantics inputs and turns them into a CoreTextFieldNode. createNode
 * copies every input onto a fresh node and binds the NodeManager's callable to it. updateNode
 * later pushes new inputs onto that same node, asks for a layout reset when certain inputs
 * changed, and rebinds a newly supplied manager. readOnly is not a field; it appears only as the
 * constant false in hashCode and toString.
 */
package unnamed;

public final class CoreTextFieldSemanticsModifier extends NodeElement2 {
    public final TransformedText transformedText;
    public final TextFieldValue value;
    public final EditingState state;
    public final boolean enabled;
    public final boolean isPassword;
    public final IntCodec offsetMapping;
    public final NodeManager manager;
    public final ImeOptions imeOptions;
    public final FocusRequester focusRequester;

    public CoreTextFieldSemanticsModifier(TransformedText transformedText, TextFieldValue textFieldValue, EditingState editingState, boolean enabled, boolean isPassword, IntCodec intCodec, NodeManager nodeManager, ImeOptions imeOptions, FocusRequester focusRequester) {
        this.transformedText = transformedText;
        this.value = textFieldValue;
        this.state = editingState;
        this.enabled = enabled;
        this.isPassword = isPassword;
        this.offsetMapping = intCodec;
        this.manager = nodeManager;
        this.imeOptions = imeOptions;
        this.focusRequester = focusRequester;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CoreTextFieldSemanticsModifier) {
            CoreTextFieldSemanticsModifier coreTextFieldSemanticsModifier = (CoreTextFieldSemanticsModifier) obj;
            // state and manager are compared by identity; transformedText, value and offsetMapping
            // use equals, and imeOptions and focusRequester go through ObjectsUtil.areEqual.
            if (this.transformedText.equals(coreTextFieldSemanticsModifier.transformedText) && this.value.equals(coreTextFieldSemanticsModifier.value) && this.state == coreTextFieldSemanticsModifier.state) {
                return this.enabled == coreTextFieldSemanticsModifier.enabled && this.isPassword == coreTextFieldSemanticsModifier.isPassword && this.offsetMapping.equals(coreTextFieldSemanticsModifier.offsetMapping) && this.manager == coreTextFieldSemanticsModifier.manager && ObjectsUtil.areEqual(this.imeOptions, coreTextFieldSemanticsModifier.imeOptions) && ObjectsUtil.areEqual(this.focusRequester, coreTextFieldSemanticsModifier.focusRequester);
            }
        }
        return false;
    }

    @Override
    public final ModifierNode createNode() {
        CoreTextFieldNode coreTextFieldNode = new CoreTextFieldNode();
        coreTextFieldNode.transformedText = this.transformedText;
        coreTextFieldNode.value = this.value;
        coreTextFieldNode.state = this.state;
        coreTextFieldNode.enabled = this.enabled;
        coreTextFieldNode.isPassword = this.isPassword;
        coreTextFieldNode.offsetMapping = this.offsetMapping;
        NodeManager nodeManager = this.manager;
        coreTextFieldNode.manager = nodeManager;
        coreTextFieldNode.imeOptions = this.imeOptions;
        coreTextFieldNode.focusRequester = this.focusRequester;
        // The manager's callable is bound to the new node with mode byte 4, so later calls through
        // the manager reach this node.
        nodeManager.callable = new ActionCallable(coreTextFieldNode, (byte) 4);
        return coreTextFieldNode;
    }

    @Override
    public final void updateNode(ModifierNode modifierNode) {
        CoreTextFieldNode coreTextFieldNode = (CoreTextFieldNode) modifierNode;
        // The old enabled, isPassword, imeOptions and manager are read before the assignments
        // below, so the checks further down compare old values against new ones.
        boolean previousEnabled = coreTextFieldNode.enabled;
        boolean previousIsPassword = coreTextFieldNode.isPassword;
        ImeOptions imeOptions = coreTextFieldNode.imeOptions;
        NodeManager nodeManager = coreTextFieldNode.manager;
        coreTextFieldNode.transformedText = this.transformedText;
        TextFieldValue textFieldValue = this.value;
        coreTextFieldNode.value = textFieldValue;
        coreTextFieldNode.state = this.state;
        boolean enabled = this.enabled;
        coreTextFieldNode.enabled = enabled;
        coreTextFieldNode.isPassword = this.isPassword;
        coreTextFieldNode.offsetMapping = this.offsetMapping;
        NodeManager nodeManager2 = this.manager;
        coreTextFieldNode.manager = nodeManager2;
        ImeOptions imeOptions2 = this.imeOptions;
        coreTextFieldNode.imeOptions = imeOptions2;
        coreTextFieldNode.focusRequester = this.focusRequester;
        // A layout reset follows a change in enabled, imeOptions or isPassword. It also happens
        // whenever the new selection is not collapsed, even if nothing else changed.
        if (enabled != previousEnabled || enabled != previousEnabled || !ObjectsUtil.areEqual(imeOptions2, imeOptions) || this.isPassword != previousIsPassword || !TextRange.isCollapsed(textFieldValue.selection)) {
            AppUtils.resetLayout(coreTextFieldNode);
        }
        // Only a different manager object, judged by identity, gets a new callable, this time
        // built with mode byte 0 instead of the 4 used in createNode.
        if (nodeManager2 != nodeManager) {
            nodeManager2.callable = new ActionCallable(coreTextFieldNode, (byte) 0);
        }
    }

    /**
     * Folds in transformedText, value, state, the constant readOnly, enabled, isPassword,
     * offsetMapping, manager, imeOptions and focusRequester in that order, multiplying by 31 at
     * each step.
     */
    @Override
    public final int hashCode() {
        // 1237 is the hash of the constant readOnly = false
        return this.focusRequester.hashCode() + ((this.imeOptions.hashCode() + ((this.manager.hashCode() + ((this.offsetMapping.hashCode() + GeneralUtils.combineBooleanHash(GeneralUtils.combineBooleanHash(((this.state.hashCode() + ((this.value.hashCode() + (this.transformedText.hashCode() * 31)) * 31)) * 31 + 1237) * 31, 31, this.enabled), 31, this.isPassword)) * 31)) * 31)) * 31);
    }

    /**
     * Prints every input, with readOnly always shown as false.
     */
    @Override
    public final String toString() {
        return "CoreTextFieldSemanticsModifier(transformedText=" + this.transformedText + ", value=" + this.value + ", state=" + this.state + ", readOnly=false, enabled=" + this.enabled + ", isPassword=" + this.isPassword + ", offsetMapping=" + this.offsetMapping + ", manager=" + this.manager + ", imeOptions=" + this.imeOptions + ", focusRequester=" + this.focusRequester + ")";
    }
}
