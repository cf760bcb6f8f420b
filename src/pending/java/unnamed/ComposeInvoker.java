/*
 * Captures the arguments of one GpsWidgets.render call so it can be invoked again later with a
 * fresh Composer. invoke ignores the changed number it receives and passes the stored change flags
 * instead, with the lowest bit set and then run through HookBuilder.reorderBits.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final int firstValue;
   public final int secondValue;
   public final WidgetState state;
   public final ContentLambda content;
   public final int changed;

   public ComposeInvoker(boolean firstFlag, boolean secondFlag, int firstValue, int secondValue, WidgetState state, ContentLambda content, int changed) {
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.state = state;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // Bit 0 is forced on before reordering; for example a stored changed of 6 becomes 7 before
      // reorderBits sees it.
      int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      boolean firstFlag = this.firstFlag;
      boolean secondFlag = this.secondFlag;
      int firstValue = this.firstValue;
      GpsWidgets.render(firstFlag, secondFlag, firstValue, this.secondValue, this.state, this.content, composer, updatedChanged);
      return Unit.INSTANCE;
   }
}
