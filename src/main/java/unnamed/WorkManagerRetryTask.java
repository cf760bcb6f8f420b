/*
 * Runs one of three reflective jobs for a BackgroundWorkScheduler, chosen by mode, loading classes
 * and methods through the scheduler's host.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class WorkManagerRetryTask implements ReflectiveAction {
    public final byte mode;
    public final BackgroundWorkScheduler host;

    public WorkManagerRetryTask(BackgroundWorkScheduler host, byte mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        switch (this.mode) {
            // Mode 0 creates a SettableFuture, completes it at once with
            // ListenableWorker.Result.success() and stores it as the scheduler's lifecycleToken.
            case 0: {
                Class<?> futureClass = this.host.host.loadClass("androidx.work.impl.utils.futures.SettableFuture");
                Object future = futureClass.getMethod("create", new Class[0]).invoke(null, new Object[0]);
                Class<?> resultClass = this.host.host.loadClass("androidx.work.ListenableWorker$Result");
                Method successMethod = resultClass.getMethod("success", new Class[0]);
                Object result = successMethod.invoke(null, new Object[0]);
                futureClass.getMethod("set", Object.class).invoke(future, result);
                this.host.lifecycleToken = future;
                return;
            }
            case 1: {
                // Mode 1 looks up the static method named in workerSymbols, passing Void.TYPE and
                // Boolean.TYPE to findMethod, and invokes it with true.
                Method widgetMethod = this.host.host.findMethod("com.huawei.health.ui.notification.utils.XiaomiWidgetWorkManager", this.host.workerSymbols.sixthPart, Void.TYPE, Boolean.TYPE);
                widgetMethod.invoke(null, true);
                return;
            }
        }
        // Any other mode requires LogicalStepCounter to have a static field "a" of its own type
        // and throws NoSuchFieldException otherwise. It then picks step counter symbols through
        // HealthContractSpec.pickUnique, checking them against that class.
        Class<?> counterClass = this.host.host.loadClass("health.compact.a.LogicalStepCounter");
        Field instanceField = counterClass.getDeclaredField("a");
        if (!Modifier.isStatic(instanceField.getModifiers()) || instanceField.getType() != counterClass) {
            throw new NoSuchFieldException("LogicalStepCounter singleton");
        }
        this.host.stepSymbols = (FiveStringKey) HealthContractSpec.pickUnique(HealthContractSpec.primary.value, HealthContractSpec.secondary.value, new ReflectiveCheckAction(counterClass, (byte)0));
    }
}
