/*
 * Test support: Robolectric shadows ContextImpl's ordered broadcast without broadcast options only;
 * the overload with an options Bundle (API 30+, which the cloud policy's publish uses) would go
 * to the absent system server. This shadow hands it on to the shadowed overload, so the registered
 * receivers and the result receiver run on the main looper as they do on a device.
 */
package io.github.evbelio.xposed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class OrderedBroadcastShadow extends ShadowContextImpl {
    @Implementation
    protected void sendOrderedBroadcast(Intent intent, String receiverPermission, Bundle options, BroadcastReceiver resultReceiver,
                                        Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }
}
