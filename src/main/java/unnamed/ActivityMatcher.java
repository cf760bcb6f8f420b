/*
 * Predicate matching objects to one activity by reference identity. Kind 1 tests an OverlayPanel's
 * activity field; every other kind resolves a View's context to its activity with
 * ActivityRenderer.activityFromContext.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.function.Predicate;

public final class ActivityMatcher implements Predicate {
   public final byte kind;
   public final Activity activity;

   public ActivityMatcher(final Activity activity) {
      // This constructor always uses kind 1, so the tested objects must be OverlayPanel instances.
      kind = 1;
      this.activity = activity;
   }

   @Override
   public final boolean test(Object o) {
      byte kind = this.kind;
      Activity activity = this.activity;
      boolean matches;
      switch (kind) {
      case 0:
         // Kinds 0, 2 and any other value behave the same, and all of them expect a View.
         matches = ActivityRenderer.activityFromContext(((View) o).getContext()) == activity;
         break;
      case 1:
         matches = ((OverlayPanel) o).activity == activity;
         break;
      case 2:
         matches = ActivityRenderer.activityFromContext(((View) o).getContext()) == activity;
         break;
      default:
         matches = ActivityRenderer.activityFromContext(((View) o).getContext()) == activity;
      }

      return matches;
   }


   public ActivityMatcher(ActivityRenderer renderer, final Activity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }
}
