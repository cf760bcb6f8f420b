/*
 * Animator listener that closes the held ViewSnapshotOverlay when an animation ends, which on
 * Android also follows a cancel; the adapter's other callbacks stay empty.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CloseOnEndListener extends AnimatorListenerAdapter {
    public final ViewSnapshotOverlay dialog;
    public CloseOnEndListener(ViewSnapshotOverlay viewSnapshotOverlay) {
        this.dialog = viewSnapshotOverlay;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.dialog.close();
    }
}
