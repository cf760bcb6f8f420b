/*
 * One queued operation on the watch's health app's background work, its target chosen by
 * kind. Kind 0 (BackgroundWorkScheduler, worker class name): the host's WorkManager cancels all
 * work tagged with that worker class (WorkManager tags every request with its worker's class
 * name); the operation's result future is handed to the scheduler's running pass, which waits for
 * it before it confirms the cancel. Kind 1 (WorkServiceCleaner, a session connection): the
 * session is unbound from the host's RemoteWorkManagerService.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class WorkTask implements ReflectiveAction {
    public final byte kind;
    public final Object owner;
    public final Object target;

    public WorkTask(Object owner, Object target, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        switch (kind) {
            case 0: {
                BackgroundWorkScheduler scheduler = (BackgroundWorkScheduler) owner;
                HealthPurifier host = scheduler.host;
                Context context = host.context;
                Class<?> managerClass = host.loadClass("androidx.work.WorkManager");
                Object manager = managerClass.getMethod("getInstance", Context.class).invoke(null, context);
                Object operation = managerClass.getMethod("cancelAllWorkByTag", String.class).invoke(manager, (String) target);
                List futures = (List) scheduler.threadLocalState.get();
                if (futures != null && operation != null) {
                    futures.add(host.loadClass("androidx.work.Operation").getMethod("getResult").invoke(operation));
                }
                return;
            }
            default:
                ((WorkServiceCleaner) owner).unbindService(target);
        }
    }
}
