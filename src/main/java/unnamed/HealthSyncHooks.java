/*
 * Hooks the host app's SQL preparation methods, runs a one-shot background thread for cloud
 * policy, and tears both down in close. installSqlHooks reads "class#method" entries from a name
 * map and intercepts each one-String-parameter method. It then registers a gate callback with
 * CloudPolicyChannel and activates it, and policyApplied turns this into a one-time step.
 * startCloudPolicy starts at most one daemon thread. Both start paths return early once closed is
 * set, and close then clears the cloud guard's static state and unhooks every handle.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hooks Health's SQL preparation methods and runs the cloud policy thread.
 */
public final class HealthSyncHooks implements AutoCloseable {
   public final WatchLinkModule module;
   public final ClassLoader classLoader;
   public final Context context;
   public final SharedPreferences preferences;
   public final CopyOnWriteArrayList<XposedInterface.HookHandle> hookHandles = new CopyOnWriteArrayList();
   /**
    * These are per-thread flag holders seeded by InitialValueSupplier kind 2. close removes only
    * the calling thread's values, so other threads keep theirs.
    */
   public final ThreadLocal callerFlags = ThreadLocal.withInitial(new InitialValueSupplier((byte) 2));
   public final ThreadLocal calleeFlags = ThreadLocal.withInitial(new InitialValueSupplier((byte) 2));
   public final CopyOnWriteArrayList<XposedInterface.HookHandle> sqlHooks = new CopyOnWriteArrayList();
   public final AtomicBoolean policyRequested = new AtomicBoolean();
   public final AtomicBoolean syncScheduled = new AtomicBoolean();
   /**
    * Read and written only inside the synchronized installSqlHooks.
    */
   public boolean policyApplied;
   public volatile boolean started;
   public volatile boolean closed;
   public volatile Thread policyThread;

   public HealthSyncHooks(Context context, SharedPreferences preferences, WatchLinkModule module, ClassLoader classLoader) {
      this.module = module;
      this.classLoader = classLoader;
      this.context = context;
      this.preferences = preferences;
   }

   public final synchronized void installSqlHooks(Map<String, String> resolvedNames, boolean enabled) {
      try {
         // Succeeds at most once. A missing SqlPrepare entry leaves policyApplied false, so a
         // later call with a fuller name map can retry.
         if (!this.policyApplied && !this.closed) {
            String sql = resolvedNames.get("SqlPrepare");
            boolean applied = true;

            if (sql != null) {
               // Entries are "class#method", separated by ';'.
               String[] statements = sql.split(";");
               for (String entry : statements) {
                  String[] parts = entry.split("#");
                  // Loading with initialize=false looks the class up without running its static
                  // initializers. A missing class or method throws and is rethrown unchecked,
                  // leaving earlier hooks in sqlHooks and policyApplied false.
                  Class clazz = Class.forName(parts[0], false, classLoader);

                  // Each hooked method must take exactly one String. Its handle is kept in
                  // sqlHooks so close can unhook it.
                  sqlHooks.add(WatchLinkUtils2.hookWithId(this.module, clazz.getDeclaredMethod(parts[1], String.class), "healthsync.sql." + parts[0]).intercept(new SyncHooker(this, enabled, (byte) 0)));
               }
            }
            if (sql != null) {
               CloudPolicyChannel.callback = new SyncGateRunnable(this, enabled, (byte) 1);
               CloudPolicyChannel.activate(this.context);
            } else {
               applied = false;
            }
            this.policyApplied = applied;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void startCloudPolicy(boolean enabled) {
      // compareAndSet lets only the first caller start the thread. syncScheduled is never reset in
      // this class, so later calls do nothing even after the thread ends.
      if (!this.closed && !CloudPolicyChannel.isActive() && this.syncScheduled.compareAndSet(false, true)) {
         this.policyRequested.set(false);
         Thread thread = new Thread(new SyncGateRunnable(this, enabled, (byte) 0), "WatchLink-cloud-policy");
         // A daemon thread does not keep the process alive on exit.
         thread.setDaemon(true);
         this.policyThread = thread;
         thread.start();
      }
   }

   @Override
   public void close() {
      // Set first so that both start methods see closed and skip any new work while teardown
      // proceeds.
      this.closed = true;
      Thread thread = this.policyThread;
      if (thread != null) {

         thread.interrupt();
      }
      Context context = this.context;
      // Holds CloudPolicyChannel's class monitor while its static flag, callback and receiver, and the
      // SyncQueryBuilder cache, are reset together.
      synchronized (CloudPolicyChannel.class) {
         CloudPolicyChannel.enabled = false;
         CloudPolicyChannel.callback = null;
         WatchLinkReceiver receiver = CloudPolicyChannel.receiver;
         if (receiver != null) {
            try {
               context.unregisterReceiver(receiver);
            } catch (RuntimeException ignored) {
            }
            CloudPolicyChannel.receiver = null;
         }
         SyncQueryBuilder.loaded = false;
         SyncQueryBuilder.entries = Collections.EMPTY_LIST;
      }
      for (XposedInterface.HookHandle handle : this.sqlHooks) {

         handle.unhook();
      }
      this.sqlHooks.clear();
      for (XposedInterface.HookHandle handle : this.hookHandles) {

         handle.unhook();
      }
      this.hookHandles.clear();
      this.callerFlags.remove();
      this.calleeFlags.remove();
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
