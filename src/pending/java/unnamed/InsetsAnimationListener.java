/*
 * Turns window-inset changes on a view into a timed animation. Each onApplyWindowInsets call
 * compares the new insets with lastInsets one type at a time. If some type grew or shrank, it
 * picks an interpolator and a duration, dispatches the start, and builds a ValueAnimator with
 * update and end listeners. The animator is handed to Action behind a one-shot pre-draw listener.
 * Every path returns through InsetsAnimationDispatcher.applyInsetsUnlessTagged.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {

  public final InsetsCallback callback;
  public InsetsState lastInsets;

  public InsetsAnimationListener(View v, InsetsCallback c) {
    callback = c;
    int stateVersion = ViewCompatState.version;
    InsetsState rootInset = RootInsetsHelper.dispatchRootInsets(v);

    if (rootInset != null) {
      int sdk = Build.VERSION.SDK_INT;
      // Seeds lastInsets with a copy made by the builder for the running SDK level, checking the
      // newest level first. A null root inset leaves it null so it is filled lazily later.
      lastInsets =
          (sdk >= 36 ? new InsetsBuilder36(rootInset)
              : sdk >= 35 ? new InsetsBuilder35(rootInset)
              : sdk >= 34 ? new InsetsBuilder34(rootInset)
              : sdk >= 31 ? new InsetsBuilder31(rootInset)
              : sdk >= 30 ? new InsetsBuilder30(rootInset)
              : sdk >= 29 ? new InsetsBuilder29(rootInset)
              : new InsetsBuilderCompat(rootInset)).build();
    } else {
      lastInsets = null;
    }
  }

  @Override
  public final WindowInsets onApplyWindowInsets(final View v, final WindowInsets insets) {
    if (!v.isLaidOut()) {

      // 如果这是一个新附加的 Inset，我们想保存第一个值并
      // 分派到我们的回调，但我们不想要动画。
      lastInsets = InsetsState.bindToView(v, insets);
      return InsetsAnimationDispatcher.applyInsetsUnlessTagged(v, insets);
    }
    InsetsState windowInsetsCompat = InsetsState.bindToView(v, insets);

    if (lastInsets == null) {
      // If we don't have a lastInsets, we probably haven't set up our
      // initial values. We can lazily get them via the attached View
      int stateVersion = ViewCompatState.version;
      lastInsets = RootInsetsHelper.dispatchRootInsets(v);
    }

    // If we don't have any insets before, just delegate to our callback
    InsetsComponent insetsImpl = windowInsetsCompat.impl;
    if (lastInsets == null) {
      lastInsets = windowInsetsCompat;
      return InsetsAnimationDispatcher.applyInsetsUnlessTagged(v, insets);
    }

    InsetsCallback dispatchedCb = InsetsAnimationDispatcher.getListener(v);
    // If the dispatched callback already holds exactly these insets, nothing new is animated and
    // lastInsets is left unchanged.
    if (dispatchedCb != null && Objects.equals(dispatchedCb.dispatchedInsets, windowInsetsCompat)) {
      return InsetsAnimationDispatcher.applyInsetsUnlessTagged(v, insets);
    }

    final int[] startingTypes = new int[1];
    final int[] endingTypes = new int[1];

    final InsetsState startingInsets = lastInsets;

    // 逐个检查每种 inset 类型位（1 到 512）是否发生变化
    for (int i = 1; i <= 512; i <<= 1) {
      InsetsValue endInsets = insetsImpl.getInsets(i);
      InsetsValue startInsets = startingInsets.impl.getInsets(i);

      // startHasInsets is 1 when any edge of this type shrank, and endHasInsets is 1 when any edge
      // grew. A type whose edges move both ways gets 1 for both and is not animated.
      final int startHasInsets =
          startInsets.left > endInsets.left
              || startInsets.top > endInsets.top
              || startInsets.right > endInsets.right
              || startInsets.bottom > endInsets.bottom
              ? 1
              : 0;
      final int endHasInsets =
          startInsets.left < endInsets.left
              || startInsets.top < endInsets.top
              || startInsets.right < endInsets.right
              || startInsets.bottom < endInsets.bottom
              ? 1
              : 0;

      // 只在一个方向上变化的类型参与动画：变大的记入 startingTypes，变小的记入 endingTypes
      final boolean typeInsetsChanged = startHasInsets != endHasInsets;
      if (typeInsetsChanged) {
        if (endHasInsets != 0) {
          startingTypes[0] |= i;
        } else {
          endingTypes[0] |= i;
        }
      }
    }
    final int startingTypesInt = startingTypes[0];
    final int endingTypesInt = endingTypes[0];
    final int typesInt = startingTypesInt | endingTypesInt;

    // If none of the types have changed, don't run an animation
    if (typesInt == 0) {
      lastInsets = windowInsetsCompat;
      return InsetsAnimationDispatcher.applyInsetsUnlessTagged(v, insets);
    }

    final InsetsState lastInsetsForAnimation = lastInsets;

    Interpolator interpolator;
    // Interpolator precedence: type bit 8 growing, then bit 8 shrinking, then any bit of 0x207
    // growing, then any of those shrinking. Changes only in other types leave the interpolator
    // null.
    if ((startingTypesInt & 8) != 0) {
      interpolator = InsetsAnimationDispatcher.emphasizeInterpolator;
    } else if ((endingTypesInt & 8) != 0) {
      interpolator = InsetsAnimationDispatcher.linearInInterpolator;
    } else if ((startingTypesInt & 0x207) != 0) {
      interpolator = InsetsAnimationDispatcher.decelerateInterpolator;
    } else if ((endingTypesInt & 0x207) != 0) {
      interpolator = InsetsAnimationDispatcher.accelerateInterpolator;
    } else {
      interpolator = null;
    }

    // The duration is 250 ms by default and 160 ms whenever bit 8 is among the changed types.
    long insetAnimationDurationMs = 250;

    if ((typesInt & 8) != 0) {
      insetAnimationDurationMs = 160;
    }

    final InsetsAnimationHelper animation =
        new InsetsAnimationHelper(typesInt, interpolator, insetAnimationDurationMs);
    animation.impl.setFraction(0f);

    // The duration is read back from the helper, so the animator always matches the value the
    // helper stores.
    final ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(animation.impl.getDurationMillis());

    // Start and end values are read for the combined mask. bounds holds the minimum and maximum of
    // each edge; for example, bottom 0 and 300 give a lower value of 0 and an upper value of 300.
    final InsetsValue startValues = lastInsetsForAnimation.impl.getInsets(typesInt);
    final InsetsValue endValues = insetsImpl.getInsets(typesInt);

    final TypedHolder bounds =
        new TypedHolder(
            InsetsValue.of(
                Math.min(endValues.left, startValues.left),
                Math.min(endValues.top, startValues.top),
                Math.min(endValues.right, startValues.right),
                Math.min(endValues.bottom, startValues.bottom)),
            InsetsValue.of(
                Math.max(endValues.left, startValues.left),
                Math.max(endValues.top, startValues.top),
                Math.max(endValues.right, startValues.right),
                Math.max(endValues.bottom, startValues.bottom)),
            (byte) 5);

    // The animator is not started here. It is passed with bounds to Action, and
    // PreDrawOnceListener is registered both on the ViewTreeObserver and as an attach-state
    // listener.
    InsetsAnimationDispatcher.dispatchStart(v, animation, windowInsetsCompat, false);
    a.addUpdateListener(
        new InsetsUpdateListener(animation, windowInsetsCompat, lastInsetsForAnimation, typesInt, v));
    a.addListener(new ViewAnimationEndListener(animation, v));

    Action postAction = new Action(v, animation, bounds, a);

    PreDrawOnceListener preDrawCallback = new PreDrawOnceListener(v, postAction);

    final ViewTreeObserver vto = v.getViewTreeObserver();
    vto.addOnPreDrawListener(preDrawCallback);
    v.addOnAttachStateChangeListener(preDrawCallback);

    // lastInsets is set before the animation runs, so the next change is compared against the
    // target insets, not the values in flight.
    lastInsets = windowInsetsCompat;

    return InsetsAnimationDispatcher.applyInsetsUnlessTagged(v, insets);
  }
}
