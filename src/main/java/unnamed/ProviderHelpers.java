/*
 * Returns the ArrangedPolicy for an arrangement and a horizontal alignment. The Closeables.a and
 * UpdateChecker.p pair gets the shared defaultProvider; any other pair gets a stored instance that
 * is rebuilt when either argument changes.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class ProviderHelpers {
  public static final ArrangedPolicy defaultProvider = new ArrangedPolicy(ArrangedPolicy.START, Alignments.TOP);

  public static final ArrangedPolicy rememberProvider(ProviderKey arrangement, VerticalAlignment alignment, Composer composer, int changed) {
    if (arrangement.equals(ArrangedPolicy.START) && ObjectsUtil.areEqual(alignment, Alignments.TOP)) {
      ((ComposerImpl) composer).startReplaceGroup(-1073830487);
      ((ComposerImpl) composer).end(false);
      return defaultProvider;
    }
    ComposerImpl composerImpl = (ComposerImpl) composer;
    composerImpl.startReplaceGroup(-1073779616);
    // For each argument, the probe f runs only when the masked XOR test on its changed bits
    // passes, and the second test on the same bits can mark it changed without probing. The
    // non-short-circuit | makes both arguments always be evaluated.
    boolean argumentsChanged = (((changed & 14) ^ 6) > 4 && composerImpl.changed(arrangement) || (changed & 6) == 4)
        | (((changed & 112) ^ 48) > 32 && composerImpl.changed(alignment) || (changed & 48) == 32);
    Object rememberedValue = composerImpl.rememberedValue();
    if (argumentsChanged || rememberedValue == EmptySlot.EMPTY) {
      rememberedValue = new ArrangedPolicy(arrangement, alignment);
      composerImpl.updateRememberedValue(rememberedValue);
    }
    ArrangedPolicy policy = (ArrangedPolicy) rememberedValue;
    composerImpl.end(false);
    return policy;
  }
}
