package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;

/**
 * Number inputs: text typed into a card's input reaches its state through the card's
 * change handler, and saving goes through RangeValidator, which refuses what is out of its range.
 */
public class NumberInputTest {
    private final ParcelableMutableState input = AppUtils.createState("");
    private final ParcelableMutableState error = AppUtils.createState(null);
    private final List<Integer> saved = new ArrayList<>();
    private final ValueInputHandler onValueChange = new ValueInputHandler(input, error, (byte) 2);

    private RangeValidator validator(int kind) {
        return new RangeValidator(value -> {
            saved.add(value);
            return Unit.INSTANCE;
        }, input, error, (byte) kind);
    }

    @Test
    public void typedValueIsSavedOnlyInsideTheRange() {
        RangeValidator save = validator(0);
        onValueChange.invoke("101");
        assertEquals("101", input.getValue());
        save.value();
        assertEquals("请输入 60 ~ 100 之间的整数", error.getValue());
        assertTrue(saved.isEmpty());

        // Typing again clears the message; the bound itself is accepted.
        onValueChange.invoke("100");
        assertNull(error.getValue());
        save.value();
        assertNull(error.getValue());
        assertEquals(List.of(100), saved);
    }

    @Test
    public void textThatIsNoNumberIsRefusedLikeAnOutOfRangeOne() {
        RangeValidator save = validator(1);
        onValueChange.invoke("12a");
        save.value();
        assertEquals("请输入 0 ~ 300 之间的整数", error.getValue());
        onValueChange.invoke("0");
        save.value();
        assertEquals(List.of(0), saved);
    }
}
