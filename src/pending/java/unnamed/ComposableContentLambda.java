/*
 * Holds every argument of a HealthSyncUtils2.LargeTitleBar call and, when invoked with a Composer,
 * makes that call again with the stored values and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
   public final ComposableBlock leadingIcon;
   public final ComposableBlock trailingIcon;
   public final float minWidth;
   public final float minHeight;
   public final ComposableBlock backgroundBrush;
   public final String label;
   public final long background;
   public final ComposeModifier textStyle;
   public final boolean enabled;
   public final String hint;
   public final long subtitleColor;
   public final long textColor;
   public final long hintColor;
   public final float padding;
   public final ItemData shape;
   public final String subtitle;

   /**
    * The changed parameter is not kept; the flags used in invoke always come from reorderBits(1).
    */
   public ComposableContentLambda(String label, ComposeModifier textStyle, long background, long textColor, String subtitle, long subtitleColor, String hint, long hintColor, ComposableBlock leadingIcon, ComposableBlock trailingIcon, ItemData shape, boolean enabled, float minWidth, float minHeight, float padding, ComposableBlock backgroundBrush, int changed) {
      this.label = label;
      this.textStyle = textStyle;
      this.background = background;
      this.textColor = textColor;
      this.subtitle = subtitle;
      this.subtitleColor = subtitleColor;
      this.hint = hint;
      this.hintColor = hintColor;
      this.leadingIcon = leadingIcon;
      this.trailingIcon = trailingIcon;
      this.shape = shape;
      this.enabled = enabled;
      this.minWidth = minWidth;
      this.minHeight = minHeight;
      this.padding = padding;
      this.backgroundBrush = backgroundBrush;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      final Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      final int flags = RecomposeScopeImplKt.updateChangedFlags(1);
      final String label = this.label;
      final ComposeModifier textStyle = this.textStyle;
      final long background = this.background;
      final long textColor = this.textColor;

      final long subtitleColor = this.subtitleColor;
      final String subtitle = this.subtitle;
      final ComposableBlock leadingIcon = this.leadingIcon;
      final boolean enabled = this.enabled;
      final float minWidth = this.minWidth;
      final float minHeight = this.minHeight;
      final float padding = this.padding;
      final ComposableBlock backgroundBrush = this.backgroundBrush;

      // hint, hintColor and shape are read straight from the fields; the argument order must match
      // LargeTitleBar's parameter list, since several neighbouring parameters share the same type.
      HealthSyncUtils2.LargeTitleBar(label, textStyle, background, textColor,
            subtitle, subtitleColor, hint, hintColor,
            leadingIcon, this.trailingIcon, shape,
            enabled, minWidth, minHeight,
            padding, backgroundBrush, composer, flags);
      return Unit.INSTANCE;
   }
}
