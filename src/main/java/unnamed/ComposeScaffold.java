/*
 * Window set-up for the Compose screens. configureWindow lets the content draw behind the status
 * and navigation bars (edge to edge) with both bars transparent, before the content is installed.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

public final class ComposeScaffold {
    private ComposeScaffold() {
    }

    public static void configureWindow(Activity activity) {
        Window window = activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** A background behind the modifier's content (BackgroundModifier.background). */
    public static ComposeModifier background(ComposeModifier modifier, long color, Object shape) {
        return BackgroundModifier.background(modifier, color, shape);
    }

    /** A context element's plus: the element alone, joined with what is added on its right. */
    public static CoroutineContext plusElement(Cancellable element, CoroutineContext context) {
        return context == EmptyCoroutineContext.INSTANCE ? element : (CoroutineContext) context.fold(element, new ContextPlusStep());
    }

    /** A context element's get: the element itself under its own key, else null. */
    public static Cancellable getElement(Cancellable element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    /** A context element's minusKey: empty under its own key, else the element unchanged. */
    public static CoroutineContext minusElement(Cancellable element, ContextKey key) {
        return element.getKey() == key ? EmptyCoroutineContext.INSTANCE : element;
    }

    /** A modifier whose key handler gets the key events of the focused element (onKeyEvent). */
    public static ComposeModifier onKeyEvent(Function1 onKeyEvent) {
        return ModifierCompanion.INSTANCE.then(new LambdaPairElement(onKeyEvent, null));
    }
}
