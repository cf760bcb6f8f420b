/*
 * An after step of a hook: it is handed the call (its arguments and this-object) and what the
 * original returned, and changes nothing in the call's result (ReminderInstaller.addCallbackHook
 * runs it). The files' implementations were named onProviderCall, afterCall, onServiceHook and
 * intercept too; they are all this one method.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

public interface CaptureSink {
    void capture(XposedInterface.Chain chain, Object result);
}
