/*
 * Shows one non-HOME AppSection in its own activity, chosen by the "watchlink_page" extra. A
 * missing, unknown or HOME name finishes the activity without setting content. Resume and pause
 * update the same AppUiController count and refresh task as MainActivity.
 */
package io.github.evbelio;

import android.content.Context;
import android.os.Bundle;

import unnamed.ActivityHost;
import unnamed.AppSection;
import unnamed.AppUiController;
import unnamed.ComposableLambdaImpl;
import unnamed.ComposeScaffold;
import unnamed.ComposeViewInstaller;
import unnamed.PageContent;
import unnamed.RefreshTask;

public final class SubPageActivity extends ActivityHost {
    /**
     * Assigned before content is installed and only on the valid path; it stays null when the
     * activity finishes.
     */
    public AppSection _page;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComposeScaffold.configureWindow(this);
        Context applicationContext = getApplicationContext();
        AppUiController.init(applicationContext);
        String pageName = getIntent().getStringExtra("watchlink_page");
        AppSection value = null;
        if (pageName != null) {
            try {
                // There is no PageRegistry check here, so an unknown name throws from valueOf and
                // is caught as missing.
                value = AppSection.valueOf(pageName);
            } catch (Throwable th) {
                value = null;
            }
        }
        // HOME is rejected because it belongs to MainActivity.
        if (value != null && value != AppSection.HOME) {
            this._page = value;
            ComposeViewInstaller.setComposeContent(this,
                    new ComposableLambdaImpl(278229778, true,
                            new PageContent(this, (byte) 23)));
        } else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUiController.beginWork();
    }

    @Override
    public final void onPause() {
        // Stop the refresh task once no activity is in the foreground any more.
        int resumedCount = AppUiController.resumedCount - 1;
        // Same clamp as MainActivity, so the task is cancelled on the last pause across both
        // activities.
        if (resumedCount < 0) {
            resumedCount = 0;
        }
        AppUiController.resumedCount = resumedCount;
        if (resumedCount == 0) {
            RefreshTask refreshTask = AppUiController.refreshTask;
            if (refreshTask != null) {
                refreshTask.cancel(null);
            }
            AppUiController.refreshTask = null;
        }
        super.onPause();
    }
}
