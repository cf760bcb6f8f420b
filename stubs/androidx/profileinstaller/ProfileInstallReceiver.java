/*
 * Stand-in for androidx.profileinstaller.ProfileInstallReceiver (the library is served only by
 * Google's repository, which can't be reached here): the receiver that takes profile install
 * requests. Installing a baseline profile needs the platform's ART, so the stand-in receives
 * nothing; the result of an install is set on it as its result code.
 */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
