/*
 * Makes the ComposableLambdaImpl objects that composables hand to their content slots, and the
 * changed-flag bits of their parameters. A lambda made during composition is remembered at the
 * caller's place, so it stays the same object across recompositions and takes the newest block.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposableLambdas {

    private ComposableLambdas() {
    }

    /** The changed bits for parameter slot: three bits a slot, after the force bit 0. */
    public static int bitsForSlot(int bits, int slot) {
        return bits << ((slot % 10) * 3 + 1);
    }

    /** A tracked ComposableLambdaImpl for block, remembered at the current place of composer. */
    public static ComposableLambdaImpl composableLambda(int key, Marker2 block, Composer composer) {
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

}
