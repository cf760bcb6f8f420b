/*
 * Drag callbacks that move a text cursor handle through shared NodeManager state. onStart anchors
 * at the cursor handle in inner layout coordinates. onMove maps the anchor plus the accumulated
 * delta to a text offset and emits a collapsed selection there when the selection changes. Release
 * and stop clear the drag state and position.
 */
package unnamed;

public final class GestureListener implements NotificationSource {
    public final NodeManager owner;

    public GestureListener(NodeManager nodeManager) {
        this.owner = nodeManager;
    }

    @Override
    public final void onStart(long startPosition, KeyDispatchHelper keyDispatchHelper) {
        NodeManager nodeManager = this.owner;
        // The drag is anchored at the cursor handle's position, not at startPosition.
        long cursorOffset = SelectionHandleUtils.offsetHandleUp(nodeManager.getCursorPosition(true));
        EditingState editingState = nodeManager.editingState;
        if (editingState == null) {
            return;
        }
        LayoutResult layoutResult = editingState.getLayoutResult();
        if (layoutResult == null) {
            return;
        }
        nodeManager.baseOffset = layoutResult.translateToInner(cursorOffset);
        nodeManager.setPosition(new Offset(nodeManager.baseOffset));
        // Resetting the delta keeps movement from a previous drag out of this one.
        nodeManager.dragDelta = 0L;
        nodeManager.setDragState(CursorType.Cursor);
        nodeManager.setDragging(false);
    }

    @Override
    public final void onMove(long delta) {
        NodeManager nodeManager = this.owner;
        // The delta is accumulated before the null checks, so movement is kept even while no
        // layout exists.
        nodeManager.dragDelta = Offset.plus(nodeManager.dragDelta, delta);
        EditingState editingState = nodeManager.editingState;
        if (editingState == null) {
            return;
        }
        LayoutResult layoutResult = editingState.getLayoutResult();
        if (layoutResult == null) {
            return;
        }
        nodeManager.setPosition(new Offset(Offset.plus(nodeManager.baseOffset, nodeManager.dragDelta)));
        OffsetTranslator offsetTranslator = nodeManager.offsetTranslator;
        Offset position = nodeManager.getPosition();
        int offsetForPosition = offsetTranslator.toOriginal(layoutResult.getOffsetForPosition(position.packedValue, true));
        // The layout offset is translated with offsetTranslator and then made into an empty range;
        // for example, offset 7 gives 7..7.
        long TextRange = IntCodec.TextRange(offsetForPosition, offsetForPosition);
        if (!PackedTextRange.areEqual(TextRange, nodeManager.getTextState().selection)) {
            EditingState editingState2 = nodeManager.editingState;
            // Haptics need a haptic handle and either no editing state or a visible one. Moves
            // within the same offset trigger neither haptics nor a value change.
            if (editingState2 == null || ((Boolean) editingState2.isVisibleState.getValue()).booleanValue()) {
                HapticHandle hapticHandle = nodeManager.haptics;
                if (hapticHandle != null) {
                    ((HapticFeedbackHost) hapticHandle).perform(9);
                }
            }
            nodeManager.onValueChange.invoke(NodeManager.createValue(nodeManager.getTextState().text, TextRange));
            nodeManager.lastRange = new PackedTextRange(TextRange);
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onRelease() {
        NodeManager nodeManager = this.owner;
        nodeManager.setDragState(null);
        nodeManager.setPosition(null);
    }

    @Override
    public final void onStop() {
        NodeManager nodeManager = this.owner;
        nodeManager.setDragState(null);
        nodeManager.setPosition(null);
    }
}
