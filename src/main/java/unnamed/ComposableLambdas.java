/*
 * Makes the ComposableLambdaImpl objects that composables hand to their content slots, and the
 * changed-flag bits of their parameters. A lambda made during composition is remembered at the
 * caller's place, so it stays the same object across recompositions and takes the newest block.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposableLambdas {
    /** The trailing part of an action row (WatchSyncScreens.actionRow): the "next" chevron. */
    public static final ComposableLambdaImpl actionRowTrailing = new ComposableLambdaImpl(-1327853209, false, new NextChevron());

    /**
     * The footer of the hours editor (WatchSyncScreens.hoursWindowEditor), shown while the typed
     * text is out of range: the range the field accepts.
     */
    public static final ComposableLambdaImpl hoursEditorFooter = new ComposableLambdaImpl(-1523106470, false, new HoursRangeHint());

    private ComposableLambdas() {
    }

    /** The changed bits for parameter slot: three bits a slot, after the force bit 0. */
    public static int bitsForSlot(int bits, int slot) {
        return bits << ((slot % 10) * 3 + 1);
    }

    /** A tracked ComposableLambdaImpl for block, remembered at the current place of composer. */
    public static ComposableLambdaImpl composableLambda(int key, FunctionMarker block, Composer composer) {
        Object value = composer.rememberedValue();
        ComposableLambdaImpl lambda;
        if (value == Composer.Companion.getEmpty()) {
            lambda = new ComposableLambdaImpl(key, true, block);
            composer.updateRememberedValue(lambda);
        } else {
            lambda = (ComposableLambdaImpl) value;
            lambda.block = block;
        }
        return lambda;
    }

    /** Shows the "next" chevron icon (the row's receiver and flags are not read). */
    static final class NextChevron implements TripleFunction {
        @Override
        public Object apply(Object scope, Object composer, Object changed) {
            LeafElements.emitImage((Composer) composer, "Next", null, null);
            return kotlin.Unit.INSTANCE;
        }
    }

    /** Shows the hours editor's accepted range (the flags are not read). */
    static final class HoursRangeHint implements kotlin.jvm.functions.Function2, FunctionMarker {
        @Override
        public Object invoke(Object composer, Object changed) {
            LeafElements.emitText((Composer) composer, "请输入 1 ~ 168 之间的整数小时数");
            return kotlin.Unit.INSTANCE;
        }
    }
}
