/*
 * Hosts the main Compose screen and keeps the shown AppSection in currentPage. On create the page
 * comes from saved state, then from the launch intent's target-page extra, else HOME. Later
 * intents can switch it through onNewIntent, and onSaveInstanceState stores its name so a
 * recreated activity restores it. Names are checked against PageRegistry.pages before valueOf, so
 * unknown names fall back instead of throwing. The resume and pause steps use a resumed count and
 * refresh task held in AppUiController, which SubPageActivity uses the same way.
 */
package io.github.evbelio;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import unnamed.ActivityHost;
import unnamed.AppSection;
import unnamed.AppUiController;
import unnamed.AppUtils;
import unnamed.ComposableLambdaImpl;
import unnamed.ComposeScaffold;
import unnamed.ComposeViewInstaller;
import unnamed.CompatHelper;
import unnamed.PageContent;
import unnamed.PageRegistry;
import unnamed.ParcelableMutableState;
import unnamed.RefreshTask;

public final class MainActivity extends ActivityHost {

    private static final String TARGET_PAGE_KEY = "target_page";

    /**
     * Starts at HOME but is always overwritten in onCreate before content is installed;
     * onSaveInstanceState casts its value to AppSection.
     */
    public final ParcelableMutableState currentPage =
            AppUtils.createState(AppSection.HOME);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComposeScaffold.configureWindow(this);
        Context applicationContext = getApplicationContext();
        AppUiController.init(applicationContext);
        // Set before setComposeContent so the first composition already sees the chosen page.
        this.currentPage.setValue(initializeCurrentPage(savedInstanceState));
        if (Build.VERSION.SDK_INT >= 34) {
            CompatHelper.openActivityTransition(this);
            CompatHelper.closeActivityTransition(this);
        }
        // When the saved page wins, parseTargetPage never runs, so the extra is stripped here to
        // remove it on every path.
        getIntent().removeExtra("io.github.evbelio.EXTRA_TARGET_PAGE");
        ComposeViewInstaller.setComposeContent(this,
                new ComposableLambdaImpl(-1302440238, true,
                        new PageContent(this, (byte) 14)));
    }

    // A page saved in the instance state wins over the one requested by the launch intent.
    private AppSection initializeCurrentPage(Bundle savedInstanceState) {
        AppSection page = null;
        if (savedInstanceState != null) {
            String savedPage = savedInstanceState.getString(TARGET_PAGE_KEY);
            if (savedPage != null) {
                // An unregistered saved name is dropped here and the intent is consulted instead.
                if (!PageRegistry.pages.contains(savedPage)) {
                    savedPage = null;
                }
                if (savedPage != null) {
                    page = AppSection.valueOf(savedPage);
                }
                if (page != null) {
                    return page;
                }
            }
        }
        Intent sourceIntent = getIntent();
        AppSection launchPage = parseTargetPage(sourceIntent);
        return launchPage != null ? launchPage : AppSection.HOME;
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

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);
        AppSection page = parseTargetPage(intent);
        // A missing or unregistered extra leaves the current page unchanged.
        if (page != null) {
            this.currentPage.setValue(page);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString(TARGET_PAGE_KEY, ((AppSection) this.currentPage.getValue()).name());
        super.onSaveInstanceState(outState);
    }

    /**
     * Consumes the extra: it is removed even when invalid, so a second call on the same intent
     * returns null. Any exception while reading counts as no extra, and a name such as "Foo" that
     * is not in PageRegistry.pages also yields null.
     */
    public static AppSection parseTargetPage(Intent intent) {
        String pageName;
        try {
            pageName = intent.getStringExtra("io.github.evbelio.EXTRA_TARGET_PAGE");
        } catch (Throwable e) {
            pageName = null;
        }
        intent.removeExtra("io.github.evbelio.EXTRA_TARGET_PAGE");
        if (pageName != null && !PageRegistry.pages.contains(pageName)) {
            pageName = null;
        }
        return pageName != null ? AppSection.valueOf(pageName) : null;
    }
}
