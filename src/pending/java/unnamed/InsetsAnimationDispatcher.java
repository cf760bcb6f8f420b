/*
 * Delivers the four phases of a window-insets animation (prepare, start, progress, end) to
 * callbacks found through a view tag, walking the view tree depth first, and holds shared
 * interpolators for such animations. Each dispatch method looks up the callback on the current
 * view, calls it, then recurses into every child of a ViewGroup. A callback whose dispatchMode is
 * 0 cuts that walk short below its view, except in the start phase, where descent continues with
 * onStart suppressed. Start is also the only phase that stores the insets on every callback it
 * passes, as lastInsets.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.util.List;

public final class InsetsAnimationDispatcher extends InsetsAnimationImpl {
   public static final InsetsInterpolator helper;
   public static final PathInterpolator emphasizeInterpolator;
   public static final DecelerateInterpolator decelerateInterpolator;
   public static final AccelerateInterpolator accelerateInterpolator;

   public InsetsAnimationDispatcher(int durationMs, Interpolator interpolator, long delayMs) {
      super(durationMs, interpolator, delayMs);
   }

   // A callback with dispatch mode 0 keeps the event from reaching the children of its view.
   public static void dispatchPrepare(InsetsAnimationHelper animation, View view) {
      InsetsAnimationCallback callback = getListener(view);
      if (callback != null) {
         callback.onPrepare(animation);
         if (callback.dispatchMode == 0) {
            return;
         }
      }

      // Reached when there is no callback or its dispatch mode is not 0; every child receives the
      // very same animation object, so a whole subtree sees one shared instance.
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;

         for(int index = 0; index < group.getChildCount(); ++index) {
            dispatchPrepare(animation, group.getChildAt(index));
         }
      }

   }

   /**
    * Unlike the other phases, descent never stops here: a dispatch-mode-0 callback only turns
    * stopDispatch on, so descendants still get lastInsets recorded while their onStart is skipped.
    */
   public static void dispatchStart(View view, InsetsAnimationHelper animation, WindowInsetsCompat2 insets, boolean stopDispatch) {
      InsetsAnimationCallback callback = getListener(view);
      if (callback != null) {
         // Recorded before the stopDispatch check, so even callbacks below a dispatch-mode-0
         // ancestor keep the latest insets.
         callback.lastInsets = insets;
         if (!stopDispatch) {
            callback.onStart(animation);
            stopDispatch = callback.dispatchMode == 0;
         }
      }

      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;

         for(int index = 0; index < group.getChildCount(); ++index) {
            View child = group.getChildAt(index);
            dispatchStart(child, animation, insets, stopDispatch);
         }
      }

   }

   public static void dispatchProgress(View view, WindowInsetsCompat2 insets, List runningAnimations) {
      InsetsAnimationCallback callback = getListener(view);
      if (callback != null) {
         // Each callback may return different insets, and the returned value, not the one passed
         // in, is what its children receive, so a change made near the root reaches the whole
         // subtree.
         insets = callback.onProgress(insets, runningAnimations);
         if (callback.dispatchMode == 0) {
            return;
         }
      }

      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;

         for(int index = 0; index < group.getChildCount(); ++index) {
            dispatchProgress(group.getChildAt(index), insets, runningAnimations);
         }
      }

   }

   public static void dispatchEnd(View view, InsetsAnimationHelper animation, TypedHolder bounds) {
      InsetsAnimationCallback callback = getListener(view);
      if (callback != null) {
         callback.onEnd(animation, bounds);
         if (callback.dispatchMode == 0) {
            return;
         }
      }

      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;

         for(int index = 0; index < group.getChildCount(); ++index) {
            dispatchEnd(group.getChildAt(index), animation, bounds);
         }
      }

   }

   public static WindowInsets applyInsetsUnlessTagged(View view, WindowInsets insets) {
      // Returns the insets untouched, without calling the view's own onApplyWindowInsets, whenever
      // the view carries any non-null tag under this id.
      return view.getTag(2131099736) != null ? insets : view.onApplyWindowInsets(insets);
   }

   public static InsetsAnimationCallback getListener(View view) {
      Object tag = view.getTag(2131099745);
      // A missing tag or a tag of any other type yields null; only an InsetsAnimationListener tag
      // yields its callback field.
      return tag instanceof InsetsAnimationListener ? ((InsetsAnimationListener)tag).callback : null;
   }

   static {
      // With control points (0, 1.1) and (0, 1), x follows t cubed while y rises a little above 1:
      // at t = 0.8 the input is 0.512 and the output about 1.0016, before settling at 1.
      emphasizeInterpolator = new PathInterpolator(0.0F, 1.1F, 0.0F, 1.0F);
      helper = new InsetsInterpolator();
      // A factor of 1.5 makes the decelerate curve compute 1 - (1 - t)^3 and the accelerate curve
      // t^3, for example 0.875 and 0.125 at t = 0.5.
      decelerateInterpolator = new DecelerateInterpolator(1.5F);
      accelerateInterpolator = new AccelerateInterpolator(1.5F);
   }
}
