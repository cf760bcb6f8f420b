/*
 * Holds the arguments for one ListItemRow call so the Compose runtime can replay it. invoke takes
 * the composer and forwards every stored value with recomputed change masks, then returns Unit.
 * Each replay therefore redraws the same row, and changing the row means building a new instance.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelContent implements Function2 {
   public final long colorA;
   public final long colorB;
   public final long subtitleColor;
   public final String title;
   public final String subtitle;
   public final StyleSpec primaryStyle;
   public final StyleSpec secondaryStyle;
   public final float width;
   public final float height;
   public final float radius;
   public final ComposeModifier shape;
   public final Function2 content;
   /**
    * changed and changedFlags are the bit masks given at capture time. Each replay passes them
    * through reorderBits again, so the stored values are never altered.
    */
   public final int changed;
   public final int changedFlags;
   public final boolean enabled;

   public PanelContent(String title, long colorA, long colorB, String subtitle, long subtitleColor, StyleSpec primaryStyle, StyleSpec secondaryStyle, float width, float height, float radius, ComposeModifier shape, boolean enabled, Function2 content, int changed, int changedFlags) {
      this.title = title;
      this.colorA = colorA;
      this.colorB = colorB;
      this.subtitle = subtitle;
      this.subtitleColor = subtitleColor;
      this.primaryStyle = primaryStyle;
      this.secondaryStyle = secondaryStyle;
      this.width = width;
      this.height = height;
      this.radius = radius;
      this.shape = shape;
      this.enabled = enabled;
      this.content = content;
      this.changed = changed;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // Bit 0 is set in changed before reorderBits, while changedFlags goes through reorderBits as
      // stored. Both results are passed after the composer, in that order.
      int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
      HealthSyncUtils2.ListItemRow(
         this.title,
         this.colorA,
         this.colorB,
         this.subtitle,
         this.subtitleColor,
         this.primaryStyle,
         this.secondaryStyle,
         this.width,
         this.height,
         this.radius,
         this.shape,
         this.enabled,
         this.content,
         composer,
         changed,
         changedFlags);
      return Unit.INSTANCE;
   }
}
