/*
 * After-call hook callback that reports to a ForceAlertController by mode. Mode 0 reports a forced
 * show with the call's arguments 1 and 3 and both clocks, but only when the call returned true.
 * Mode 1 signals a terminal action when the first argument is false. Mode 2 remembers the hooked
 * Activity weakly. Other modes clear that reference.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import io.github.libxposed.api.XposedInterface;

import java.lang.ref.WeakReference;

public final class ForceAlertHooker implements CaptureSink
{
  public final byte mode;
  public final ForceAlertController owner;

  public ForceAlertHooker(ForceAlertController owner, byte mode)
  {
    super();
    this.mode = mode;
    this.owner = owner;
  }

  @Override public final void capture(XposedInterface.Chain chain, Object result)
  {
    switch (mode)
    {
      case 0:
        ForceAlertController owner = this.owner;
        if (Boolean.TRUE.equals(result)) {
          owner.onForceShow(chain.getArg(1), chain.getArg(3), System.currentTimeMillis(), SystemClock.elapsedRealtime());
        }
        break;
      case 1:
        owner = this.owner;
        if (Boolean.FALSE.equals(chain.getArg(0))) {
          owner.onActionTerminal();
        }
        break;
      case 2:
        owner = this.owner;
        Object object = chain.getThisObject();
        if (object instanceof Activity) {
          owner.lastNotificationRef = new WeakReference<>((Activity) object);
        }
        break;
      default:
        owner = this.owner;
        object = chain.getThisObject();
        // The identity check stops an older activity's callback from clearing a newer activity's
        // reference.
        if ((object instanceof Activity) && owner.lastNotificationRef.get() == (Activity) object) {
            owner.lastNotificationRef = new WeakReference<>(null);
        }
        break;
    }
  }
}
