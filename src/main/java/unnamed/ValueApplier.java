/*
 * Sets a draw scope's alpha to 1 − progress when reverse is set, otherwise to fully opaque; for
 * example, progress 0.25 reversed gives 0.75.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueApplier implements Function1
{
  public final boolean reverse;
  public final float progress;

  public ValueApplier(float progress, boolean reverse)
  {
    this.reverse = reverse;
    this.progress = progress;
  }

  @Override
  public final Object invoke(Object p0){
    LayerScope entry = (LayerScope) p0;
    entry.setAlpha((reverse ? 1.0F - progress : 1.0F) * 1.0F);
    return Unit.INSTANCE;
  }
}
