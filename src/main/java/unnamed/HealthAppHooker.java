/*
 * A hooker whose kind, fixed at construction, picks what it does around the hooked call of the
 * health apps; owner and data are cast back per kind.
 * Kind 7 (BackgroundWorkScheduler, worker class name): a managed worker's startRemoteWork returns
 * the scheduler's finished success future instead of running while its work is cut (the telemetry
 * upload worker while telemetry is off, a widget worker while its widget is not placed and periodic
 * work is throttled).
 * Kind 14 (NapHealthSyncHook, the start or end time getter): a nap entry injected by the module
 * answers with its own start or end.
 * Kind 15 (NapHealthSyncHook, RecyclerView.ViewHolder.itemView): after the sleep list binds a row,
 * a row showing an injected nap is rewritten as a nap row; a reused row that showed one gets its
 * views back.
 * Kind 17 (PhoneStepSync, its endpoint name and method): while all-data sync is on, the phone step
 * counter's methods are skipped and the counter is paused.
 * Kind 18 (AccountProvider, page class name): the activity page's initView runs unchanged (the
 * note that the module put on those pages is lost with the first commit's code).
 * Kind 13 (DeviceTabSync, the set of menu class names): after a device-tab item's init(View), an
 * item of a menu class has its view kept in the owner's itemViews.
 * Other kinds run the original call.
 */
package unnamed;

import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class HealthAppHooker implements XposedInterface.Hooker {
    public final byte kind;
    public final Object owner;
    public final Object data;

    public HealthAppHooker(Object owner, Object data, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) throws Throwable {
        switch (kind) {
            case 7: {
                BackgroundWorkScheduler scheduler = (BackgroundWorkScheduler) owner;
                String worker = (String) data;
                HealthPurifier host = scheduler.host;
                boolean cut = "com.huawei.hwdevice.phoneprocess.util.LogUploadWorker".equals(worker)
                        ? host.canRun(new StateFlagSupplier(host, (byte) 10))
                        : host.canRun(new StateFlagSupplier(host, (byte) 3))
                        && scheduler.disabledWidgets.contains(ActionMap.workerWidgets.get(worker));
                Object finished = scheduler.lifecycleToken;
                if (cut && finished != null) {
                    host.recordHit("worker." + worker);
                    return finished;
                }
                return chain.proceed();
            }
            case 13: {
                Object result = chain.proceed();
                Object item = chain.getThisObject();
                if (((java.util.Set<?>) data).contains(item.getClass().getName())) {
                    ((DeviceTabSync) owner).itemViews.put(item, chain.getArg(0));
                }
                return result;
            }
            case 14: {
                NapHealthSyncHook hook = (NapHealthSyncHook) owner;
                StringKeyPair nap = hook.napInfo.get(chain.getThisObject());
                if (nap == null) {
                    return chain.proceed();
                }
                return data.equals(hook.startTimeMethod) ? nap.dataId.start : nap.dataId.end;
            }
            case 15: {
                NapHealthSyncHook hook = (NapHealthSyncHook) owner;
                Object result = chain.proceed();
                try {
                    View row = (View) ((Field) data).get(chain.getArg(0));
                    int position = (Integer) chain.getArg(1);
                    List<?> items = (List<?>) hook.sleepListField.get(chain.getThisObject());
                    StringKeyPair nap = position >= 0 && position < items.size() ? hook.napInfo.get(items.get(position)) : null;
                    if (nap != null && hook.isEnabled()) {
                        hook.bindNapRow(row, nap.dataId);
                    } else {
                        ViewTreeSnapshot saved = hook.boundViews.remove(row);
                        if (saved != null) {
                            saved.forEachSnapshot();
                        }
                    }
                } catch (Exception e) {
                    NapHealthSyncHook.logFailure("ROW", e);
                }
                return result;
            }
            case 17: {
                PhoneStepSync sync = (PhoneStepSync) owner;
                if (!sync.isSyncEnabled()) {
                    return chain.proceed();
                }
                // Every counter method is void; skipping it leaves the counter stopped.
                sync.pauseSource(chain.getThisObject());
                return null;
            }
            default:
                return chain.proceed();
        }
    }
}
