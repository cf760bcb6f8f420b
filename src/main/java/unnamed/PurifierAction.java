/*
 * A step of the watch's health app's purifier that installs or runs something of its own,
 * chosen by kind. Kind 3 (ALIVE_SYNC): the sync calls of ContentResolver are hooked
 * (PurifierHooker kind 5), so the host cannot turn the alive account's syncs back on while its
 * main process is released. Kinds 2 (MONITORS: the hooks that keep the host's monitors from
 * starting), 0 (MONITORS_STOP: stopping the ones running when the switch turns on) and 1
 * (AUTO_UPDATE: the startup update check) need host classes that no file of the first commit
 * names, so they fail with ClassNotFoundException and the purifier logs them unavailable.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

public final class PurifierAction implements ReflectiveAction {
    public final byte kind;
    public final HealthPurifier host;

    public PurifierAction(HealthPurifier host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() throws ClassNotFoundException, NoSuchMethodException {
        switch (kind) {
            case 3: {
                PurifierHooker gate = new PurifierHooker(host, (byte) 5);
                host.hookExecutable(ContentResolver.class.getDeclaredMethod("setSyncAutomatically",
                        Account.class, String.class, boolean.class), "alive.sync.automatic", gate, true);
                host.hookExecutable(ContentResolver.class.getDeclaredMethod("addPeriodicSync",
                        Account.class, String.class, Bundle.class, long.class), "alive.sync.periodic", gate, true);
                host.hookExecutable(ContentResolver.class.getDeclaredMethod("requestSync",
                        Account.class, String.class, Bundle.class), "alive.sync.request", gate, true);
                return;
            }
            case 0:
                throw new ClassNotFoundException("host monitors to stop: not named in the first commit");
            case 1:
                throw new ClassNotFoundException("host update check: not named in the first commit");
            default:
                throw new ClassNotFoundException("host monitors: not named in the first commit");
        }
    }
}
