/*
 * Captures a bitmap of a view and shows it as a drawable in its parent's overlay, drawn exactly
 * over the view, so a still copy stays visible while the live view changes or moves. capture
 * always calls close first, so only one snapshot is held at a time. close bumps the generation,
 * cancels the animator, resets the view's horizontal translation, removes the drawable from the
 * overlay and recycles the bitmap. The generation returned by capture lets a caller tell whether a
 * later close or capture has invalidated its snapshot.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

public final class ViewSnapshotOverlay implements AutoCloseable {
    public ViewGroup overlayHost;
    public View targetView;
    public int top;
    /**
     * Incremented by every close, including the one at the start of capture, so a value returned
     * by capture stays current only until the next close or capture.
     */
    public long generation;
    public int left;
    public int width;
    public int height;
    public ValueAnimator animator;
    public Bitmap snapshot;
    public BitmapDrawable snapshotDrawable;

    public final long capture(View view) {
        this.close();
        // On any early return nothing is stored, because close has already cleared every field,
        // and the generation is still returned.
        if (view == null || !view.isAttachedToWindow() || !ValueAnimator.areAnimatorsEnabled()) {
            return this.generation;
        }
        ViewParent viewParent = view.getParent();
        if (!(viewParent instanceof ViewGroup)) {
            return this.generation;
        }
        ViewGroup viewGroup = (ViewGroup) viewParent;
        if (view.getWidth() <= 0) return this.generation;
        if (view.getHeight() <= 0) return this.generation;
        // Skip views whose snapshot bitmap would be too large
        if ((long) view.getWidth() * (long) view.getHeight() > 8000000L) return this.generation;
        this.targetView = view;
        this.overlayHost = viewGroup;
        this.left = view.getLeft();
        this.top = view.getTop();
        this.width = view.getWidth();
        this.height = view.getHeight();
        this.snapshot = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        // Draws the view's current content into the new bitmap; the bitmap stays owned here until
        // close recycles it.
        view.draw(new Canvas(this.snapshot));
        Resources resources = view.getResources();
        Bitmap bitmap = this.snapshot;
        this.snapshotDrawable = new BitmapDrawable(resources, bitmap);
        int n = this.left;
        int n2 = this.top;
        BitmapDrawable bitmapDrawable = this.snapshotDrawable;
        // getLeft and getTop are in the parent's coordinates, so these bounds place the drawable
        // over the view inside the parent overlay.
        bitmapDrawable.setBounds(n, n2, n + this.width, n2 + this.height);
        ViewGroup viewGroup2 = this.overlayHost;
        ViewGroupOverlay overlay = viewGroup2.getOverlay();
        BitmapDrawable bitmapDrawable2 = this.snapshotDrawable;
        overlay.add(bitmapDrawable2);
        return this.generation;
    }

    @Override
    public final void close() {
        ++this.generation;
        if (this.animator != null) {
            // Listeners are removed before cancel so that no cancel or end callback runs during
            // teardown.
            this.animator.removeAllListeners();
            this.animator.cancel();
            this.animator = null;
        }
        if (this.targetView != null) {
            // Only translationX is reset; other view properties are left as they are.
            this.targetView.setTranslationX(0.0f);
        }
        if (this.overlayHost != null && this.snapshotDrawable != null) {
            ViewGroup viewGroup = this.overlayHost;
            ViewGroupOverlay overlay = viewGroup.getOverlay();
            BitmapDrawable bitmapDrawable = this.snapshotDrawable;
            overlay.remove(bitmapDrawable);
        }
        if (this.snapshot != null) {
            // The drawable has already been removed from the overlay above, so the overlay never
            // draws a recycled bitmap.
            this.snapshot.recycle();
        }
        this.snapshot = null;
        this.snapshotDrawable = null;
        this.overlayHost = null;
        this.targetView = null;
    }
}
