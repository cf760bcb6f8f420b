/*
 * A Runnable that switches on taskType to run one fixed job against target. The target must have
 * the type that the chosen case casts it to, or a ClassCastException is thrown. The jobs clear ECG
 * view state, refresh home card owners and renderers, reset nap rows, run a sleep sync, dispatch
 * pause and stop events, show the soft keyboard, drain queued keyboard requests and install device
 * card hooks under a startup guard, and (10) take a health account's capabilities on the main
 * thread. Any other type reports an unreachable result to a consumer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class MainThreadTask implements Runnable {
   public final byte taskType;
   public final Object target;
   /** Kind 10's account, capabilities and activity; null for the other kinds. */
   public final String ssoid;
   public final SettingsSnapshot capabilities;
   public final Activity activity;

   /**
    * taskType picks the case in run. Values 0 to 7 and 10 have their own jobs; any other byte, including
    * a negative one, falls to the default case.
    */
   public MainThreadTask(Object target, byte taskType) {
      this.taskType = taskType;
      this.target = target;
      this.ssoid = null;
      this.capabilities = null;
      this.activity = null;
   }

   /** Kind 10: the account's capabilities read on the sync thread, for the activity that asked (may be null). */
   public MainThreadTask(Object target, String ssoid, SettingsSnapshot capabilities, Activity activity, byte taskType) {
      this.taskType = taskType;
      this.target = target;
      this.ssoid = ssoid;
      this.capabilities = capabilities;
      this.activity = activity;
   }

   @Override
   public void run() {
      byte taskType = this.taskType;
      Object target = this.target;
      switch(taskType) {
      case 0: {
         // Clear the cached ECG data of enabled views and close open ECG detail screens.
         EcgHealthSyncHook ecgHook = (EcgHealthSyncHook)target;
         // Only enabled states are cleared. An exception on one view is swallowed, so the other
         // views are still processed.
         for (Map.Entry entry : ecgHook.viewStates.entrySet()) {
            if (((TaskState)entry.getValue()).enabled) {
               try {
                  View view = (View)entry.getKey();
                  // The view's clear method is invoked by name. The points field is replaced only
                  // when the view is an instance of the field's declaring class, because Field.set
                  // would otherwise throw.
                  DatabaseHandle.callNoArgs(view, "clear");
                  if (ecgHook.pointsField.getDeclaringClass().isInstance(view)) {
                     ecgHook.pointsField.set(view, new ArrayList());
                  }

                  Activity activity = EcgHealthSyncHook.findActivity(view);
                  // Only an activity whose class name starts with the ECG detail prefix is
                  // finished.
                  if (activity != null && activity.getClass().getName().startsWith("com.heytap.health.healthecg.ui.ECGDetail")) {
                     activity.finish();
                  }
               } catch (Exception e) {
               }
            }
         }

         // Keys are copied first so that removeViewState can change viewStates during the loop.
         // Every view is removed, whether enabled or not.
         ArrayList views = new ArrayList(ecgHook.viewStates.keySet());
         int viewCount = views.size();
         for (int index = 0; index < viewCount; index++) {
            ecgHook.removeViewState((View)views.get(index));
         }

         return;
      }
      case 1: {
         HomeRefreshHook refreshHook = (HomeRefreshHook)target;
         if (!refreshHook.closed) {
            ArrayList owners;
            // The owners are snapshotted under the weakViews lock, so the refresh calls run
            // without holding it.
            synchronized(refreshHook.weakViews) {
               owners = new ArrayList(refreshHook.weakViews.keySet());
            }

            int ownerCount = owners.size();
            int refreshed = 0;
            nextOwner:
            for (int index = 0; index < ownerCount; index++) {
               Object owner = owners.get(index);
               try {
                  // closed is checked for each owner. A close partway through returns at once and
                  // skips the card renders and the final log.
                  if (refreshHook.closed) {
                     return;
                  }

                  ArrayList fields = refreshHook.fieldsToCheck;
                  int fieldCount = fields.size();
                  // Every listed field must hold a live Activity. Any other value, including null,
                  // or a finishing or destroyed activity, drops the owner without refreshing it.
                  // For example, with two fields where the first is live and the second is null,
                  // the owner is removed.
                  for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex++) {
                     Object value = ((Field)fields.get(fieldIndex)).get(owner);
                     if (value instanceof Activity) {
                        Activity activity = (Activity)value;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                           continue;
                        }
                     }

                     // The owner's activity is gone, so it is no longer tracked.
                     synchronized(refreshHook.weakViews) {
                        refreshHook.weakViews.remove(owner);
                        continue nextOwner;
                     }
                  }

                  // refreshed counts only refresh calls that succeed. A failure is logged with its
                  // exception class name, and the loop moves on.
                  refreshHook.refreshMethod.invoke(owner, (Object[])null);
                  refreshed++;
               } catch (Throwable e) {
                  Logger.log("HEALTH_SYNC_HOME_CARD_REFRESH_FAILED error=".concat(e.getClass().getSimpleName()), Log.INFO);
               }
            }

            if (!refreshHook.closed) {
               HealthSyncCardHook renderer = refreshHook.renderer;
               if (renderer != null && !renderer.closed) {
                  ArrayList cards = new ArrayList(renderer.cardStates.entrySet());
                  int cardCount = cards.size();
                  for (int index = 0; index < cardCount; index++) {
                     Map.Entry entry = (Map.Entry)cards.get(index);
                     View view = (View)entry.getKey();
                     ViewTreeTracker binding = (ViewTreeTracker)entry.getValue();
                     if (view != null) {
                        // Every card with a non-null view has its read window reset and its
                        // generation moved on, so a read still under way is dropped. It is read
                        // again now only if it is attached, not already reading, and its switch is on.
                        binding.startTime = 0L;
                        binding.lastTime += 1L;
                        if (view.isAttachedToWindow() && !binding.isDirty && renderer.isSyncEnabled(binding.tag)) {
                           renderer.scheduleRefresh(view, binding);
                        }
                     }
                  }
               }
            }

            Logger.log("HEALTH_SYNC_HOME_REFRESHED cards=" + refreshed, Log.INFO);
         }

         return;
      }
      case 2: {
         NapHealthSyncHook napHook = (NapHealthSyncHook)target;
         // Account and row tracking are reset, the ActionConsumer runs on every bound view before
         // that map is cleared, and each saved row is restored before napInfo is cleared.
         napHook.lastAccountId = "";
         napHook.weakRows.clear();
         napHook.boundViews.values().forEach(new ActionConsumer((byte)6));
         napHook.boundViews.clear();
         // Rows are restored from a copy of the keys, so changes restoreRow makes to savedRows
         // cannot disturb the loop.
         ArrayList rows = new ArrayList(napHook.savedRows.keySet());
         int rowCount = rows.size();
         for (int index = 0; index < rowCount; index++) {
            napHook.restoreRow(rows.get(index));
         }

         napHook.napInfo.clear();
         return;
      }
      case 3: {
         SleepSyncJob syncJob = (SleepSyncJob)target;

         try {
            syncJob.run();
            return;
         } catch (RuntimeException e) {
            // Runtime exceptions propagate unchanged. Any other exception is wrapped in an
            // IllegalStateException named ROOM_SYNC_ABORTED, since run cannot throw checked
            // exceptions.
            throw e;
         } catch (Exception e) {
            throw new IllegalStateException("ROOM_SYNC_ABORTED", e);
         }
      }
      case 4: {
         StateTracker tracker = (StateTracker)target;
         LifecycleDispatcher observable = tracker.observable;
         // ON_PAUSE fires only when nothing is resumed. ON_STOP fires only when nothing is started
         // and the tracker is paused. For example, resumedCount 0 with startedCount 1 dispatches
         // only ON_PAUSE.
         if (tracker.resumedCount == 0) {
            tracker.paused = true;
            observable.dispatch(LifecycleEvent.ON_PAUSE);
         }

         if (tracker.startedCount == 0 && tracker.paused) {
            observable.dispatch(LifecycleEvent.ON_STOP);
            tracker.stopped = true;
         }

         return;
      }
      case 5: {
         // Asks the view's own input method manager to show the keyboard for this view, with no
         // flags.
         View view = (View)target;
         ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
         return;
      }
      case 6: {
         InputMethodAdapter adapter = (InputMethodAdapter)target;
         WorkoutSyncHelper imeHolder = adapter.imeHolder;
         // The pending request is cleared before the queue is drained.
         adapter.pendingRequest = null;
         ObjectArrayList requestQueue = adapter.requestQueue;
         View view = adapter.view;
         // If another text editor now holds focus, the queue is discarded with no IME calls. Focus
         // on a view that is not a text editor still lets the queue drain.
         if (!view.isFocused()) {
            View focused = view.getRootView().findFocus();
            if (focused != null && focused.onCheckIsTextEditor()) {
               // Another text editor has focus; drop the queued requests.
               requestQueue.clear();
               return;
            }
         }

         Object[] elements = requestQueue.elements;
         int size = requestQueue.size;
         Boolean restartState = null;
         Boolean showKeyboard = null;
         // Requests are folded in order. Ordinal 0 sets restart and show to true, and ordinal 1
         // sets both to false. Ordinals 2 and 3 set show to whether the request is ShowKeyboard,
         // unless restart is already false. Any other ordinal reports an error and returns,
         // leaving the queue uncleared. For example, ordinal 0 then a non-ShowKeyboard ordinal 3
         // gives restart true and show false.
         for (int index = 0; index < size; index++) {
            InputRequest request = (InputRequest)elements[index];
            int ordinal = request.ordinal();
            if (ordinal == 0) {
               restartState = Boolean.TRUE;
               showKeyboard = restartState;
            } else if (ordinal == 1) {
               restartState = Boolean.FALSE;
               showKeyboard = restartState;
            } else if (ordinal == 2 || ordinal == 3) {
               if (!ObjectsUtil.equal(restartState, Boolean.FALSE)) {
                  showKeyboard = request == InputRequest.ShowKeyboard;
               }
            } else {
               ErrorReporter.report();
               return;
            }
         }

         requestQueue.clear();
         // Input is restarted whenever ordinal 0 or 1 was seen. A true state restarts before the
         // show or hide call, and a false state restarts after it.
         if (ObjectsUtil.equal(restartState, Boolean.TRUE)) {
            ((InputMethodManager)((LazyValue)imeHolder.secondary).getValue()).restartInput((View)imeHolder.primary);
         }

         if (showKeyboard != null) {
            if (showKeyboard) {
               ((InputViewHelper)((InputViewHelper)imeHolder.tertiary).delegate).show();
            } else {
               ((InputViewHelper)((InputViewHelper)imeHolder.tertiary).delegate).hide();
            }
         }

         if (ObjectsUtil.equal(restartState, Boolean.FALSE)) {
            ((InputMethodManager)((LazyValue)imeHolder.secondary).getValue()).restartInput((View)imeHolder.primary);
         }

         return;
      }
      case 7: {
         MyDevicesCardHooks cardHooks = (MyDevicesCardHooks)target;
         // stopped stays true only while the hooks are being set up. The finally block clears it,
         // extends the guard's deadline only if a guard exists and the hooks are still active, and
         // releases if active turned false.
         cardHooks.stopped = true;
         try {
            if (cardHooks.active) {
               Context context = cardHooks.appContext;
               SharedPreferences prefs = cardHooks.prefs;
               // A new StartupGuard is created on each run, and the hooks are installed only when
               // it reports acquired.
               cardHooks.cardStore = new StartupGuard(context, prefs, "MYDEVICES_PANEL");
               if (cardHooks.cardStore.armed) {
                  cardHooks.installHooks();
               }
            }
         } finally {
            if (cardHooks.cardStore != null && cardHooks.active) {
               cardHooks.cardStore.extendDeadline();
            }

            cardHooks.stopped = false;
            if (!cardHooks.active) {
               cardHooks.release();
            }
         }

         return;
      }
      case 10: {
         HealthSyncHook hook = (HealthSyncHook)target;
         // The capabilities become the hook's session, which its capability hook answers from
         // (HookInterceptor6 kind 8). An open page that asked for them (the stress detail page)
         // is recreated when they changed, so it reads them anew.
         if (!hook.closed) {
            SettingsSnapshot previous = hook.currentSession;
            hook.currentSession = capabilities;
            if (activity != null && !capabilities.equals(previous) && !activity.isFinishing() && !activity.isDestroyed()) {
               activity.recreate();
            }
         }
         return;
      }
      // Any other type treats target as a ConsumerTask and delivers a failed AckResult with code
      // -1 and the HEALTH_UNREACHABLE message.
      default:
         ((ConsumerTask)target).accept(new SyncOutcome(-1, "HEALTH_UNREACHABLE", false));
      }
   }
}
