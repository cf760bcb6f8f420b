/*
 * Installs the hooks of one of the watch's health app's purifier components, chosen by kind.
 * Kind 0 (NotificationListenerWatchdog, daemon): the lifecycle of the host's notification
 * listener (create, connect, disconnect, destroy) is counted and handed to the watchdog
 * (MetricsHooker); a method the listener class does not declare is logged and skipped.
 * Kind 1 (PlanCallbackRegistrar, main): each send of the intelligent-plan sender is tracked
 * (PlanHooker kind 1). Kind 2 (PlanSendServiceStopper, main): the sender's send is skipped while
 * work is paused and the app is not in use (BooleanCheck kind 7). Kind 3 (WorkServiceCleaner): the
 * binding of the multi-process WorkManager client's sessions and its session timeout
 * (WorkManagerHooker modes 0, 1 and the default). Kind 4 (WorkPauseManager): WorkManager's job
 * service starts no job while work is paused (PurifierHooker kind 4).
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class ComponentAction implements ReflectiveAction {
    public final byte kind;
    public final Object component;

    public ComponentAction(Object component, byte kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public void run() throws ClassNotFoundException, NoSuchMethodException {
        switch (kind) {
            case 0: {
                NotificationListenerWatchdog watchdog = (NotificationListenerWatchdog) component;
                HealthPurifier host = watchdog.host;
                String listener = watchdog.listenerComponent.getClassName();
                String[] methods = {"onCreate", "onListenerConnected", "onListenerDisconnected", "onDestroy"};
                for (int i = 0; i < methods.length; i++) {
                    try {
                        host.hookMethod(listener, methods[i], void.class, "notification.listener." + methods[i],
                                new MetricsHooker(watchdog, (byte) i));
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        host.logFailure("NOTIFICATION_RECOVERY_HOOK", e);
                    }
                }
                return;
            }
            case 1: {
                PlanCallbackRegistrar registrar = (PlanCallbackRegistrar) component;
                HealthPurifier host = registrar.host;
                host.hookMethod(HostSymbols.planSender(host).className, "startSendIntelligentPlan", void.class,
                        "plan.idle", new PlanHooker(registrar, (byte) 1));
                return;
            }
            case 2: {
                PlanSendServiceStopper plan = (PlanSendServiceStopper) component;
                HealthPurifier host = plan.host;
                host.hookWithSupplier(HostSymbols.planSender(host).className, "startSendIntelligentPlan",
                        "plan.pause.service", new BooleanCheck(plan, (byte) 7));
                return;
            }
            case 3: {
                WorkServiceCleaner client = (WorkServiceCleaner) component;
                HealthPurifier host = client.host;
                client.forceStopMethod = host.loadClass("com.google.common.util.concurrent.ListenableFuture")
                        .getMethod("addListener", Runnable.class, Executor.class);
                host.hookExecutable(ContextWrapper.class.getDeclaredMethod("bindService",
                        Intent.class, ServiceConnection.class, int.class), "work.session.bind",
                        new WorkManagerHooker(client, (byte) 0), true);
                host.hookExecutable(ContextWrapper.class.getDeclaredMethod("unbindService", ServiceConnection.class),
                        "work.session.unbind", new WorkManagerHooker(client, (byte) 1), true);
                host.hookMethod("androidx.work.multiprocess.RemoteWorkManagerClient", "getSessionTimeout", long.class,
                        "work.session.timeout", new WorkManagerHooker(client, (byte) 6));
                return;
            }
            default: {
                WorkPauseManager pause = (WorkPauseManager) component;
                pause.host.hookMethod(WorkPauseManager.WORK_JOB_SERVICE, "onStartJob", boolean.class,
                        "work.job_gate", new PurifierHooker(pause.host, (byte) 4), JobParameters.class);
            }
        }
    }
}
