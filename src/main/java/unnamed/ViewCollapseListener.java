/*
 * Hides a view while the owner's sync flag is on and brings it back when the flag turns off.
 * Collapsing makes the view GONE and zeroes its height and vertical margins after saving the
 * originals; expanding restores only the values that are still zero. While the view is attached,
 * this listener sits on its ViewTreeObserver, so applyCollapse reruns on every layout pass and
 * reapplies the state if the host redraws the view. Weak references keep this listener from
 * holding the view or the observer alive.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ViewCollapseListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
    public final PhoneCardHooker owner;
    public final WeakReference view;
    /**
     * When true, only views whose tv_title text equals the owner's string resource are collapsed.
     */
    public final boolean matchTitle;
    public WeakReference observer;
    public boolean collapsed;
    public int savedVisibility;
    public int savedHeight;
    public int savedTopMargin;
    public int savedBottomMargin;
    /**
     * True once height and margins have been recorded for the current collapse; it is cleared on
     * restore.
     */
    public boolean hasSavedParams;

    public ViewCollapseListener(PhoneCardHooker owner, View view, boolean matchTitle) {
        this.owner = owner;
        this.observer = new WeakReference(null);
        this.view = new WeakReference(view);
        this.matchTitle = matchTitle;
    }

    public final void applyCollapse(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        boolean shouldCollapse = false;
        if (enabled) {
            if (this.matchTitle) {
                // Only collapse the card whose title matches the owner's string.
                View findViewByKey = this.owner.findViewByKey(view, "tv_title");
                // A stringId of 0, a missing title, or a title that is not a TextView all count as
                // no match, so the view is expanded or stays expanded.
                shouldCollapse = this.owner.titleStringId != 0 && (findViewByKey instanceof TextView)
                        && TextUtils.equals(((TextView) findViewByKey).getText(), this.owner.application.getText(this.owner.titleStringId));
            } else {
                shouldCollapse = true;
            }
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (shouldCollapse) {
            // A fresh collapse records the visibility. On later passes it is updated only when not
            // GONE, because GONE there was set by this method itself.
            if (!this.collapsed) {
                this.savedVisibility = view.getVisibility();
                this.hasSavedParams = false;
            } else if (view.getVisibility() != 8) {
                this.savedVisibility = view.getVisibility();
            }
            if (lp != null) {
                // On later passes only nonzero values are saved, so the zeros written below never
                // overwrite the originals. Example: a height of 200 is saved and set to 0. The
                // next pass sees 0 and keeps 200. If the app resets the height to 300, then 300 is
                // saved.
                if (!this.hasSavedParams || lp.height != 0) {
                    this.savedHeight = lp.height;
                }
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
                    if (!this.hasSavedParams || margin.topMargin != 0) {
                        this.savedTopMargin = margin.topMargin;
                    }
                    if (!this.hasSavedParams || margin.bottomMargin != 0) {
                        this.savedBottomMargin = margin.bottomMargin;
                    }
                }
                this.hasSavedParams = true;
            }
            this.collapsed = true;
            if (view.getVisibility() != 8) {
                view.setVisibility(View.GONE);
            }
            if (lp != null) {
                boolean changed = lp.height != 0;
                lp.height = 0;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin2 = (ViewGroup.MarginLayoutParams) lp;
                    changed |= (margin2.topMargin == 0 && margin2.bottomMargin == 0) ? false : true;
                    margin2.topMargin = 0;
                    margin2.bottomMargin = 0;
                }
                // setLayoutParams is called only on a real change, because it requests a new
                // layout, which would fire onGlobalLayout again.
                if (changed) {
                    view.setLayoutParams(lp);
                    return;
                }
                return;
            }
            return;
        }
        if (this.collapsed) {
            this.collapsed = false;
            if (view.getVisibility() == 8) {
                view.setVisibility(this.savedVisibility);
            }
            if (this.hasSavedParams && lp != null) {
                // Values the app changed while the view was collapsed are left alone; only those
                // still at zero get their saved values back.
                if (lp.height == 0) {
                    lp.height = this.savedHeight;
                }
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin3 = (ViewGroup.MarginLayoutParams) lp;
                    if (margin3.topMargin == 0) {
                        margin3.topMargin = this.savedTopMargin;
                    }
                    if (margin3.bottomMargin == 0) {
                        margin3.bottomMargin = this.savedBottomMargin;
                    }
                }
                view.setLayoutParams(lp);
            }
            this.hasSavedParams = false;
        }
    }

    public final void detachObserver() {
        ViewTreeObserver vto = (ViewTreeObserver) this.observer.get();
        // Removing a listener from an observer that is no longer alive throws, which is why
        // isAlive is checked first.
        if (vto != null && vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(this);
        }
        this.observer.clear();
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        View view = (View) this.view.get();
        if (view != null) {
            applyCollapse(view, this.owner.isSyncEnabled());
        }
    }

    @Override // View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
        // After the owner is closed, no new observer is attached.
        if (this.owner.closed) {
            return;
        }
        // Drops any previous observer first so this listener is never registered twice.
        detachObserver();
        ViewTreeObserver vto = v.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);
        this.observer = new WeakReference(vto);
        applyCollapse(v, this.owner.isSyncEnabled());
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        detachObserver();
    }
}
