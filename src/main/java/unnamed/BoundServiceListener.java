/*
 * Service connection callback that, on connect, disconnect, binding death or null binding alike,
 * asks the owner to unbind and reconnect, but only while it is still the owner's current
 * connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BoundServiceListener implements ServiceConnection {
    public final ServiceConnector owner;

    public BoundServiceListener(ServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        // The identity check ignores events from a listener the owner has already replaced, so a
        // stale binding cannot start a second reconnect.
        if (this.owner.connection == this) {
            this.owner.unbindAndReconnect();
        }
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        if (this.owner.connection == this) {
            this.owner.unbindAndReconnect();
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (this.owner.connection == this) {
            this.owner.unbindAndReconnect();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (this.owner.connection == this) {
            this.owner.unbindAndReconnect();
        }
    }
}
