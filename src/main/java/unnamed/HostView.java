/*
 * Stand-in for the toolkit's host view (Compose UI's AndroidComposeView): the Android view that
 * shows a composition, with what the accessibility bridge reads from it (its owner, semantics
 * tree, embedded views, density and clipboard).
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class HostView extends View {
    public ComposeViewContext composeViewContext;
    public SemanticsOwner semanticsOwner;
    public final AndroidViewsHandler androidViewsHandler = new AndroidViewsHandler();
    /** Clipboard role of HealthDispatcher over this view's context, set by whoever shows the view. */
    public Object clipboardManager;

    public HostView(Context context) {
        super(context);
    }

    /** Measures and lays the view out again at its current bounds if a layout was asked for. */
    public void measureAndLayout(boolean sendPointerUpdate) {
        if (isLayoutRequested()) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    public ComposeViewContext getComposeViewContext() {
        return composeViewContext;
    }

    public SemanticsOwner getSemanticsOwner() {
        return semanticsOwner;
    }

    public AndroidViewsHandler getAndroidViewsHandler$ui() {
        return androidViewsHandler;
    }

    /** The stand-in draws no text itself, so it has no font resolver. */
    public Object getFontFamilyResolver() {
        return null;
    }

    public ScreenDensity getDensity() {
        final android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        final float fontScale = getResources().getConfiguration().fontScale;
        return new ScreenDensity() {
            @Override
            public float getDensity() {
                return metrics.density;
            }

            @Override
            public float getFontScale() {
                return fontScale;
            }
        };
    }

    public Object getClipboardManager() {
        return clipboardManager;
    }
}
