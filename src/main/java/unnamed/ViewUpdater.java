/*
 * Applies a stored change to a view, with the kind selecting what to apply: kind 0 restores a
 * click listener and clickability, any other kind sets visibility and layout params.
 */
package unnamed;

import android.view.View;

import java.util.function.BiConsumer;

public final class ViewUpdater implements BiConsumer {
    public final byte kind;

    public ViewUpdater(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object state, Object transition) {
        byte kind = this.kind;
        var view = (View) state;

        switch (kind) {
            case 0:
                ClickHandler clickHandler = (ClickHandler) transition;
                try {
                    // Restores only while the view's current listener is still the recorded one,
                    // so a later change is kept; errors are ignored.
                    if (HealthSyncCardHook.getClickListener(view) == clickHandler.state) {
                        view.setOnClickListener(clickHandler.clickListener);
                        view.setClickable(clickHandler.pressed);
                    }
                } catch (Exception ignored) {
                }
                return;

            default:
                ViewParams viewParams = (ViewParams) transition;
                view.setVisibility(viewParams.visibility);
                view.setLayoutParams(viewParams.layoutParams);
                return;
        }
    }
}
