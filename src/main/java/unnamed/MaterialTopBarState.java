/*
 * The collapsing top bar state of the Material look's scaffold. SAVER keeps the limit, the height
 * offset and the content offset.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class MaterialTopBarState extends WavyProgressIndicatorState {
    public static final StateSaver SAVER = new StateSaver(
            state -> Arrays.asList(((MaterialTopBarState) state).getHeightOffsetLimit(), ((MaterialTopBarState) state).getHeightOffset().getFloatValue(),
                    ((MaterialTopBarState) state).getContentOffset().getFloatValue()),
            saved -> {
                List<?> values = (List<?>) saved;
                MaterialTopBarState state = new MaterialTopBarState((Float) values.get(0));
                state.getHeightOffset().setFloatValue((Float) values.get(1));
                state.getContentOffset().setFloatValue((Float) values.get(2));
                return state;
            });

    public MaterialTopBarState(float heightOffsetLimit) {
        super(heightOffsetLimit);
    }
}
