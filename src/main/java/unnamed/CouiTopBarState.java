/*
 * The collapsing top bar state of the COUI look's scaffold. SAVER keeps the limit, the height
 * offset and the content offset.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CouiTopBarState extends WavyProgressIndicatorState {
    public static final StateSaver SAVER = new StateSaver(
            state -> Arrays.asList(((CouiTopBarState) state).getHeightOffsetLimit(), ((CouiTopBarState) state).getHeightOffset().getFloatValue(),
                    ((CouiTopBarState) state).getContentOffset().getFloatValue()),
            saved -> {
                List<?> values = (List<?>) saved;
                CouiTopBarState state = new CouiTopBarState((Float) values.get(0));
                state.getHeightOffset().setFloatValue((Float) values.get(1));
                state.getContentOffset().setFloatValue((Float) values.get(2));
                return state;
            });

    public CouiTopBarState(float heightOffsetLimit) {
        super(heightOffsetLimit);
    }
}
