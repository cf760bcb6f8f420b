/*
 * Packs three suspend blocks into one class, selected by the kind byte, each with three captured
 * arguments and a receiver scope. invoke follows the usual coroutine-lambda path: create builds a
 * fresh instance holding the same arguments for the given continuation and stores the scope as
 * receiver, then invokeSuspend runs the body for that kind. Kind 0 starts two child blocks over
 * pointer and node data, kind 1 starts two animations whose motion spec depends on a boolean
 * state, and the remaining kind gathers version and install checks for several system packages
 * into a HomeChecks result.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MultiStepSuspendLambda extends SuspendLambda implements Function2 {
   /**
    * Assigned only by create, before invokeSuspend runs; every body reads it as the
    * ButtonAnimationState scope it launches into.
    */
   public Object receiver;
   /**
    * 0 and 1 pick the first two bodies and any other value the third; the same value drives both
    * the argument casts in create and the branch in invokeSuspend.
    */
   public final byte kind;
   public final Object firstArg;
   public final Object secondArg;
   public final Object thirdArg;

   @Override
   public final Object invoke(Object scopeArg, Object continuationArg) {
      byte kind = this.kind;
      CoroutineScope scope = (CoroutineScope)scopeArg;
      Continuation continuation = (Continuation)continuationArg;
      // All branches behave the same, since create reads kind itself; each call therefore works on
      // a new instance and leaves this one untouched.
      switch(kind) {
      case 0:
         return ((MultiStepSuspendLambda)this.create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
      case 1:
         return ((MultiStepSuspendLambda)this.create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
      default:
         return ((MultiStepSuspendLambda)this.create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      byte kind = this.kind;
      Object third = this.thirdArg;
      Object second = this.secondArg;
      Object first = this.firstArg;
      Object failed = null;
      switch(kind) {
      case 0: {
         WatchLinkUtils.throwIfFailure(result);
         CoroutineScope scope = (CoroutineScope)this.receiver;
         PointerInputScope pointerData = (PointerInputScope)first;
         // Both child blocks get the same pointerData and are launched into the receiver scope;
         // the body returns Unit once both launches have been issued.
         ObjectsUtil.launch(scope, null, new CollectorLambda(pointerData, (NotificationSource)second, null, (byte)0), 1);
         ObjectsUtil.launch(scope, null, new SharedSuspendLambda(pointerData, (NodeManager)third, null, (byte)10), 1);
         return Unit.INSTANCE;
      }
      case 1: {
         AnimatableFloat secondAnimatable = (AnimatableFloat)third;
         CoroutineScope scope = (CoroutineScope)this.receiver;
         WatchLinkUtils.throwIfFailure(result);
         // The state's current value picks the motion spec, (1.0, 0.3) when true and (1.0, 0.15)
         // when false, and each branch gives its two animate blocks distinct kinds, 0 and 1 or 2
         // and 3.
         boolean active = (Boolean)((AnimatedFloat)first).getValue();
         AnimatableFloat firstAnimatable = (AnimatableFloat)second;
         if (active) {
            AnimSpec spec = HealthSyncUtils2.motionSpec(1.0F, 0.3F);
            ObjectsUtil.launch(scope, null, new AnimateToLambda(firstAnimatable, spec, null, (byte)0), 3);
            ObjectsUtil.launch(scope, null, new AnimateToLambda(secondAnimatable, spec, null, (byte)1), 3);
         } else {
            AnimSpec spec = HealthSyncUtils2.motionSpec(1.0F, 0.15F);
            ObjectsUtil.launch(scope, null, new AnimateToLambda(firstAnimatable, spec, null, (byte)2), 3);
            ObjectsUtil.launch(scope, null, new AnimateToLambda(secondAnimatable, spec, null, (byte)3), 3);
         }

         return Unit.INSTANCE;
      }
      default: {
         CoroutineScope scope = (CoroutineScope)this.receiver;
         WatchLinkUtils.throwIfFailure(result);
         ClockReminderState settings = (ClockReminderState)first;
         HealthHostStatus config = (HealthHostStatus)second;
         SyncStatus syncStatus = (SyncStatus)third;
         // Ends up as either HomeChecks or FailureResult, and the return line turns a
         // FailureResult into null, so any throwable raised while gathering yields a null result
         // instead of propagating.
         Object checks;

         try {
            AppUiController controller = AppUiController.INSTANCE;
            SystemAppPackage clock = SystemAppPackage.CLOCK;
            // All version names are read before any install check; the package read into
            // healthVersion gets only a version name and no installed flag.
            String clockVersion = ConfigStore.INSTANCE.getVersionName("com.coloros.alarmclock");
            SystemAppPackage calendar = SystemAppPackage.CALENDAR;
            String calendarVersion = ConfigStore.INSTANCE.getVersionName("com.coloros.calendar");
            String healthVersion = ConfigStore.INSTANCE.getVersionName("com.huawei.health");
            SystemAppPackage wirelessSettings = SystemAppPackage.WIRELESS_SETTINGS;
            String wirelessVersion = ConfigStore.INSTANCE.getVersionName("com.oplus.wirelesssettings");
            SystemAppPackage ums = SystemAppPackage.UMS;
            String umsVersion = ConfigStore.INSTANCE.getVersionName("com.oplus.pantanal.ums");
            SystemAppPackage myDevices = SystemAppPackage.MY_DEVICES;
            String myDevicesVersion = ConfigStore.INSTANCE.getVersionName("com.heytap.mydevices");
            // appContext is re-read before every use, and a null read fails through
            // throwUninitialized or the throw that follows; both happen inside the try, so that
            // failure too ends as a null result.
            Context context = AppUiController.appContext;
            if (context == null) {
               ObjectsUtil.throwUninitialized("appContext");
               throw null;
            }

            boolean clockInstalled = WatchLinkUtils.isPackageInstalled(context, clock);
            context = AppUiController.appContext;
            if (context == null) {
               ObjectsUtil.throwUninitialized("appContext");
               throw null;
            }

            AppVersionInfo versionInfo = VersionInfoReader.read(context);
            context = AppUiController.appContext;
            if (context == null) {
               ObjectsUtil.throwUninitialized("appContext");
               throw null;
            }

            boolean calendarInstalled = WatchLinkUtils.isPackageInstalled(context, calendar);
            context = AppUiController.appContext;
            if (context == null) {
               ObjectsUtil.throwUninitialized("appContext");
               throw null;
            }

            boolean wirelessInstalled = WatchLinkUtils.isPackageInstalled(context, wirelessSettings);
            context = AppUiController.appContext;
            if (context == null) {
               ObjectsUtil.throwUninitialized("appContext");
               throw null;
            }

            boolean umsInstalled = WatchLinkUtils.isPackageInstalled(context, ums);
            context = AppUiController.appContext;
            if (context == null) {
               ObjectsUtil.throwUninitialized("appContext");
               throw null;
            }

            boolean prefsEnabled = PrefsUtil.isEnabled(context);
            context = AppUiController.appContext;
            if (context == null) {
               ObjectsUtil.throwUninitialized("appContext");
               throw null;
            }

            boolean myDevicesInstalled = WatchLinkUtils.isPackageInstalled(context, myDevices);
            // Many adjacent strings and booleans make the argument order easy to get wrong;
            // calendarVersion, for example, sits between config and calendarInstalled rather than
            // beside clockVersion.
            checks = new HomeChecks(clockVersion, clockInstalled, healthVersion, versionInfo, settings, config, calendarVersion, calendarInstalled, syncStatus, wirelessVersion, wirelessInstalled, umsVersion, umsInstalled, myDevicesVersion, myDevicesInstalled, prefsEnabled);
         } catch (Throwable error) {
            checks = new FailureResult(error);
         }

         return !(checks instanceof FailureResult) ? checks : failed;
      }
      }
   }

   @Override
   public final Continuation create(Continuation continuation, Object receiverValue) {
      byte kind = this.kind;
      Object third = this.thirdArg;
      Object second = this.secondArg;
      Object first = this.firstArg;
      switch(kind) {
      case 0: {
         MultiStepSuspendLambda lambda = new MultiStepSuspendLambda((PointerInputScope)first, (NotificationSource)second, (NodeManager)third, continuation, (byte)0);
         lambda.receiver = receiverValue;
         return lambda;
      }
      case 1: {
         MultiStepSuspendLambda lambda = new MultiStepSuspendLambda((AnimatedFloat)first, (AnimatableFloat)second, (AnimatableFloat)third, continuation, (byte)1);
         lambda.receiver = receiverValue;
         return lambda;
      }
      default: {
         MultiStepSuspendLambda lambda = new MultiStepSuspendLambda((ClockReminderState)first, (HealthHostStatus)second, (SyncStatus)third, continuation, (byte)2);
         lambda.receiver = receiverValue;
         return lambda;
      }
      }
   }

   /**
    * The receiver is left unset here; only create assigns it.
    */
   public MultiStepSuspendLambda(Object firstArg, Object secondArg, Object thirdArg, Continuation continuation, byte kind) {
      super(2, continuation);
      this.kind = kind;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }
}
