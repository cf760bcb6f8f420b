/*
 * Sets up ContextHelper and logs an OWNER_STARTED event at process start, only when the user is
 * unlocked; otherwise it does nothing.
 */
package io.github.evbelio;

import android.app.Application;
import android.os.UserManager;

import unnamed.ContextHelper;

public final class WatchLinkApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        UserManager userManager = getSystemService(UserManager.class);
        if (userManager != null && userManager.isUserUnlocked()) {
            ContextHelper.setup(this);
            ContextHelper.logEvent("OWNER_STARTED");
        }
    }
}
