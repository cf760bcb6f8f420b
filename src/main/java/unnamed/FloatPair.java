/*
 * Scroll position of a text field: the current offset (first) and the largest offset (second),
 * both observable, and the orientation it scrolls in.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

public final class FloatPair {
    public final Object orientation;
    public final Cell first;
    public final Cell second;

    public FloatPair(Object orientation, float initialOffset) {
        this.orientation = orientation;
        this.first = new Cell(initialOffset);
        this.second = new Cell(0f);
    }

    /** One observable float. */
    public static final class Cell {
        public final MutableFloatState state;

        public Cell(float value) {
            this.state = PrimitiveSnapshotStateKt.mutableFloatStateOf(value);
        }

        public float currentValue() {
            return state.getFloatValue();
        }

        public void set(float value) {
            state.setFloatValue(value);
        }
    }
}
