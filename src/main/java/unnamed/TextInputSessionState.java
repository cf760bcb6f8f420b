/*
 * The text field's last recorded layout, kept for the input method's cursor updates (the
 * toolkit's cursor-anchor controller). All fields are read and written under lock. update sends
 * the selection, composition and field-to-screen matrix to the InputMethodManager that the
 * holder's secondary lazily gives for the holder's primary view; it needs a recorded value.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.functions.Function1;

public final class TextInputSessionState {
    public final Object lock = new Object();
    public final PositionCalculator positionCalculator;
    public final WorkoutSyncHelper imeHolder;
    public TextFieldValue value;
    public IntCodec codec;
    public ConstraintSide constraintSide;
    /** Applies the field-to-root transform to a matrix; ImeAction.DEFAULT while nothing is recorded. */
    public Function1 invoker = ImeAction.DEFAULT;
    public ContentBounds innerBounds;
    public ContentBounds outerBounds;
    /** The input method asked for every cursor change. */
    public boolean monitoring;
    /** The input method asked for one update as soon as a layout is recorded; update clears it. */
    public boolean immediateRequested;

    public TextInputSessionState(PositionCalculator positionCalculator, WorkoutSyncHelper imeHolder) {
        this.positionCalculator = positionCalculator;
        this.imeHolder = imeHolder;
    }

    public final void update() {
        TextFieldValue current = this.value;
        if (current == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) ((LazyValue) imeHolder.secondary).getValue();
        View view = (View) imeHolder.primary;
        if (!manager.isActive(view)) {
            return;
        }
        Matrix matrix = new Matrix();
        invoker.invoke(matrix);
        positionCalculator.localToScreen(matrix);
        CursorAnchorInfo.Builder builder = new CursorAnchorInfo.Builder();
        builder.setMatrix(matrix);
        builder.setSelectionRange(PackedTextRange.minIndex(current.selection), PackedTextRange.maxIndex(current.selection));
        if (current.composition != null) {
            int start = PackedTextRange.minIndex(current.composition.packed);
            int end = PackedTextRange.maxIndex(current.composition.packed);
            builder.setComposingText(start, current.text.text.substring(start, end));
        }
        manager.updateCursorAnchorInfo(view, builder.build());
        immediateRequested = false;
    }
}
