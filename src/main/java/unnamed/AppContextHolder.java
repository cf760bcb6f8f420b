/*
 * The settings app's application context for code that runs without one at hand (the diagnostics
 * export). AppUiController.init sets it when an activity starts.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public static volatile Context appContext;

    private AppContextHolder() {
    }
}
