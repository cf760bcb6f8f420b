/*
 * When an animation ends, calls e(1.0F) on the owner's a field, then passes owner and view to
 * zt2.f, in that order.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimationEndListener extends AnimatorListenerAdapter {
    public final du2 owner;
    public final View view;

    public ViewAnimationEndListener(du2 impl, View view) {
        owner = impl;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        du2 animationCompat = owner;
        animationCompat.a.e(1.0F);
        zt2.f(animationCompat, view);
    }
}
