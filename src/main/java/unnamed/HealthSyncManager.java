/*
 * Copies health records from a remote session in the host package into this process, one time
 * window at a time, and keeps per-window checkpoints so later runs skip ranges that have not
 * changed. scheduleSync debounces requests onto a one-thread executor. runWindowSync gets a
 * session binder through a nonce-and-reply broadcast handshake, plans its windows, pulls each one,
 * hands changed data to the pipeline and records a status string. The fields lastStartedAt, owner,
 * followUpTask and closed link scheduling, status saving and shutdown. close() shuts the executor
 * down, so nothing can be scheduled after it.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import io.github.evbelio.xposed.WatchLinkModule;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HealthSyncManager implements AutoCloseable {
  private static final String DIAGNOSTIC_TAG = "HEALTH_SYNC";
  public final Context context;
  public final ClassLoader classLoader;
  public final SharedPreferences prefs;
  public final PhoneStepSync dbHelper;
  /**
   * True when running inside the host package itself; in that case no PhoneStepSync is created and
   * close() leaves the prefs listener alone.
   */
  public final boolean huaweiHealth;
  /**
   * One worker thread, so scheduled syncs and follow-ups never run at the same time.
   */
  public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory((byte) 6));
  public final AtomicBoolean started = new AtomicBoolean();
  /**
   * Read by the window loop before each window, so closing aborts a running sync with
   * SYNC_DISABLED.
   */
  public volatile boolean closed;
  public volatile boolean busy;
  public ScheduledFuture scheduledSync;
  /**
   * Elapsed-realtime moment at which scheduledSync is due; it is only read and written inside the
   * synchronized scheduleSync.
   */
  public long nextRunAt;
  /**
   * Elapsed-realtime start of the latest runWindowSync; it drives both the debounce delay and the
   * two-minute per-run budget.
   */
  public volatile long lastStartedAt;
  public volatile long lastCheckAt;
  public HealthSyncReceiver receiver;
  public HealthSyncReceiver secondReceiver;
  /**
   * Background run queued 5 seconds after a run that left work undone; a later foreground run
   * cancels it.
   */
  public ScheduledFuture followUpTask;
  /**
   * Grant id plus hashed account id, written with every status; it is empty until runWindowSync
   * has resolved the account.
   */
  public String owner = "";
  public final PrefsChangeDispatcher prefsListener = new PrefsChangeDispatcher(this, (byte) 0);

  public HealthSyncManager(
      Context context,
      SharedPreferences prefs,
      WatchLinkModule config,
      ClassLoader classLoader) {
    this.context = context;
    this.classLoader = classLoader;
    this.prefs = prefs;
    String packageName = context.getPackageName();
    huaweiHealth = "com.huawei.health".equals(packageName);
    dbHelper = huaweiHealth ? null : new PhoneStepSync(context, prefs, config, classLoader);
    // With core-thread timeout allowed, the single thread exits after 15 idle seconds.
    // Remove-on-cancel drops superseded syncs from the queue at once.
    executor.setKeepAliveTime(15, TimeUnit.SECONDS);
    executor.allowCoreThreadTimeOut(true);
    executor.setRemoveOnCancelPolicy(true);
  }

  /**
   * Walks to the innermost cause and accepts its message as a code only if it is 3 to 80
   * upper-case letters or underscores. For example, "SYNC_DISABLED" is kept, while "timeout after
   * 30s" or a null message becomes SOURCE_READ_FAILED. The window loop uses this to classify
   * failures.
   */
  public static String rootErrorCode(Throwable error) {
    while (error.getCause() != null) {
      error = error.getCause();
    }
    String message = error.getMessage();
    return message != null && message.matches("[A-Z_]{3,80}") ? message : "SOURCE_READ_FAILED";
  }

  /**
   * Unwraps only reflection and future wrappers, so a wrapped IOException stays visible; a message
   * that is not a code falls back to the exception's simple class name. It logs the code with the
   * first stack frame from a class in this package (resource classes excluded), or "host" when
   * there is none. It returns the fixed account notice for the three account-changed codes and
   * prefixed text for all others.
   */
  public static String syncFailureMessage(Throwable error) {
    while ((error instanceof InvocationTargetException
            || error instanceof ExecutionException)
        && error.getCause() != null) {
      error = error.getCause();
    }
    String message = error.getMessage();
    if (message == null || !message.matches("[A-Z_]{3,80}")) {
      message = error.getClass().getSimpleName();
    }
    String at =
        Arrays.stream(error.getStackTrace())
            .filter(e -> e.getClassName().startsWith("unnamed.") && !e.getClassName().startsWith("unnamed.R$"))
            .findFirst()
            .map(e -> e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + ":" + e.getLineNumber())
            .orElse("host");
    Logger.log("HEALTH_SYNC_FAILED code=" + message + " at=" + at, Log.INFO);
    boolean accountChanged = Set.of("SYNC_ACCOUNT_CHANGED", "SOURCE_ACCOUNT_CHANGED", "OPPO_ACCOUNT_CHANGED").contains(message);
    return accountChanged
        ? "同步已暂停，账号或手表已更换。确认两端账号后，请关闭再重新开启同步。"
        : "检查失败：" + message;
  }

  /**
   * A window counts as checked in three cases. Its source check is less than 7 days old. Or it was
   * split and both halves are checked, tested recursively. Or it was attempted within the last 30
   * minutes. For example, a check 8 days old fails the first test and falls through to the split
   * and attempt tests.
   */
  public static boolean isWindowChecked(SharedPreferences store, String windowPrefix, TimeWindow window, long now) {
    String done = windowPrefix + window.label;
    long checked = store.getLong(done + ":sourceChecked", 0);
    boolean fresh =
        checked > 0
            && checked <= now
            && now - checked < 604_800_000L;
    if (fresh) {
      return true;
    }
    if (store.getBoolean(done + ":split", false)) {
      List<TimeWindow> parts = window.split2();
      // allMatch is true on an empty list, hence the isEmpty guard.
      if (!parts.isEmpty()
          && parts.stream().allMatch(part -> isWindowChecked(store, windowPrefix, part, now))) {
        return true;
      }
    }
    long attempt = store.getLong(done + ":attempt", 0);
    // This attempt stamp stops a failing history window from being replanned more than once every
    // 30 minutes.
    return attempt > 0 && attempt <= now && now - attempt < 30 * 60_000L;
  }

  /**
   * Returns the status store only when sync is enabled and the stored owner equals the grant
   * joined to the given id with a colon, the same shape runWindowSync puts in owner. Otherwise it
   * returns null.
   */
  public static SharedPreferences statusPrefsIfOwned(
      Context context, SharedPreferences prefs, String androidId) {
    if (prefs == null || !prefs.getBoolean("health_sync_all_enabled", false)) {
      return null;
    }
    String expected = prefs.getString("health_sync_grant", "") + ":" + androidId;
    SharedPreferences status =
        context.getSharedPreferences("watchlink_health_sync_status_v1", Context.MODE_PRIVATE);
    return expected.equals(status.getString("owner", "")) ? status : null;
  }

  /**
   * Runtime exceptions from unregistering, such as for a receiver never registered, are ignored so
   * that shutdown always reaches shutdownNow. shutdownNow interrupts a running sync, which the
   * loop reports as SYNC_DISABLED.
   */
  @Override
  public final void close() {
    if (!huaweiHealth && prefs != null) {
      try {
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
      } catch (RuntimeException e) {
      }
    }
    closed = true;
    if (dbHelper != null) {
      dbHelper.close();
    }
    if (receiver != null) {
      try {
        context.unregisterReceiver(receiver);
      } catch (RuntimeException e) {
      }
    }
    if (secondReceiver != null) {
      try {
        context.unregisterReceiver(secondReceiver);
      } catch (RuntimeException e) {
      }
    }
    executor.shutdownNow();
  }

  public final void logTableSchemas()
      throws ClassNotFoundException, IllegalAccessException, InvocationTargetException {
    DatabaseHandle handle;
    if (huaweiHealth) {
      Object helper =
          DatabaseHandle.helperInstance(
              Class.forName("com.huawei.hihealthservice.db.helper.HiHealthDBHelper", false, classLoader), null);
      handle = new DatabaseHandle(DatabaseHandle.invoke(helper, "getWritableDatabase"), null);
    } else {
      handle = DatabaseHandle.open(context, classLoader);
    }
    String[] tables =
        huaweiHealth
            ? new String[] {
                "hihealth_device",
                "hihealth_dataclient",
                "hihealth_user",
                "sample_point",
                "sample_point_health",
                "sample_point_health_stress",
                "sample_session_core",
                "sample_sequence",
                "hihealth_stat_day"
              }
            : new String[] {
                "DBHeartRate",
                "DBBloodOxygenSaturation",
                "DBStressTable",
                "DBSportDataStat",
                "DBSleepTable",
                "DBSleepDataStatTable",
                "DBBreathRate",
                "DBSleepDayStat",
                "DBSleepIndex"
              };
    for (String table : tables) {
      StringBuilder columns = new StringBuilder();
      try (Cursor cursor =
          handle.rawQuery("PRAGMA table_info(" + table + ")")) {
        while (cursor.moveToNext()) {
          // In SQLite's table_info result, column 1 is the column name and column 2 its declared
          // type, giving "name:type," pairs.
          columns
              .append(cursor.getString(1))
              .append(':')
              .append(cursor.getString(2))
              .append(',');
        }
      }
      Logger.log(DIAGNOSTIC_TAG + "_SCHEMA table=" + table + " columns=" + columns, Log.INFO);
      if (huaweiHealth && table.startsWith("sample_")) {
        try (Cursor cursor =
            handle.rawQuery(
                "SELECT type_id,COUNT(*) FROM " + table + " WHERE start_time>=? GROUP BY type_id",
                Long.toString(System.currentTimeMillis() - 604_800_000L))) {
          while (cursor.moveToNext()) {
            Logger.log(
                DIAGNOSTIC_TAG
                    + "_"
                    + "TYPES"
                    + " table="
                    + table
                    + " type="
                    + cursor.getInt(0)
                    + " count="
                    + cursor.getLong(1),
                4);
          }
        }
      }
    }
  }

  /**
   * Broadcasts a fresh nonce and a reply binder to the host's registered receivers, then waits at
   * most 30 seconds for the binder to complete the future. Cancelling in finally leaves the future
   * done even after a timeout, so a late completion has no effect.
   */
  public final String requestWatchId()
      throws InterruptedException, ExecutionException, TimeoutException {
    CompletableFuture<String> future = new CompletableFuture<>();
    String nonce = UUID.randomUUID().toString();
    int hostUid = android.os.Process.myUid();
    long deadline = SystemClock.elapsedRealtime() + 30_000;
    FutureBinder reply = new FutureBinder(hostUid, future, deadline, nonce, (byte) 2);
    Bundle extras = new Bundle();
    extras.putBinder("reply", reply);
    extras.putString("nonce", nonce);
    Intent intent =
        new Intent("io.github.exampledev.watchlink.healthsync.WATCH_ID_V1")
            .setPackage("com.huawei.health")
            .putExtras(extras)
            .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_FOREGROUND);
    Bundle options = BroadcastHelper.withShareIdentity(BroadcastOptions.makeBasic()).toBundle();
    BroadcastHelper.broadcast(context, intent, options);
    try {
      return future.get(30, TimeUnit.SECONDS);
    } finally {
      future.cancel(false);
    }
  }

  /**
   * Debounces sync requests. delay = max(300, base − time since last start), where base is 2 s for
   * immediate and 30 s otherwise. For example, an immediate request 500 ms after a start waits
   * 1,500 ms; a normal request 40 s after a start gives a negative value and so waits 300 ms.
   */
  public final synchronized void scheduleSync(boolean immediate) {
    if (closed || PrefsUtil.enabledMask(context, prefs) == 0) {
      return;
    }
    long now = SystemClock.elapsedRealtime();
    long delay =
        Math.max(300, (immediate ? 2_000 : 30_000) - (now - lastStartedAt));
    if (scheduledSync != null && !scheduledSync.isDone()) {
      // A pending run due no later than the new target already covers this request; only a later
      // one is cancelled and replaced by an earlier one.
      if (nextRunAt <= now + delay) {
        return;
      }
      scheduledSync.cancel(false);
    }
    nextRunAt = now + delay;
    // Scheduling after close() is rejected by the shut-down executor, and that rejection is
    // ignored.
    try {
      scheduledSync =
          executor.schedule(new HealthSyncTask((byte) 0, this, immediate), delay, TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException e) {
    }
  }

  /**
   * Writes owner, message and wall-clock time. successAt is set only for a verified-complete run.
   * It is removed when the owner differs from the stored one or the message is the account-changed
   * notice; otherwise the earlier successAt is kept.
   */
  public final void saveStatus(String message, boolean verifiedComplete) {
    SharedPreferences status =
        context.getSharedPreferences("watchlink_health_sync_status_v1", Context.MODE_PRIVATE);
    long now = System.currentTimeMillis();
    SharedPreferences.Editor edit =
        status.edit().putString("owner", owner).putString("status", message).putLong("at", now);
    if (verifiedComplete) {
      edit.putLong("successAt", now);
    } else if (!owner.equals(status.getString("owner", ""))
        || message.equals("同步已暂停，账号或手表已更换。确认两端账号后，请关闭再重新开启同步。")) {
      edit.remove("successAt");
    }
    edit.apply();
  }

  public final String runWindowSync(boolean backgroundOnly, boolean suppressDataEventFollowUp)
      throws
          PackageManager.NameNotFoundException,
          RemoteException,
          IOException,
          ClassNotFoundException,
          IllegalAccessException,
          InterruptedException,
          NoSuchMethodException,
          InvocationTargetException,
          NoSuchAlgorithmException,
          ExecutionException,
          TimeoutException {
    // Stamped first, so the debounce in scheduleSync and the two-minute budget below both measure
    // from this moment.
    lastStartedAt = SystemClock.elapsedRealtime();
    // Cleared so a status saved before the account is resolved carries no stale owner.
    owner = "";
    String androidId = prefs.getString("health_sync_grant", "");
    int flags = PrefsUtil.enabledMask(context, prefs);
    if (backgroundOnly) {
      // Background runs keep only bit 4 of the enabled feature mask.
      flags &= 4;
    }
    if (flags == 0) {
      ErrorReporter.fail("SYNC_DISABLED");
      return null;
    }
    if (!CloudPolicyChannel.isInitialized()) {
      SyncGateRunnable hook = CloudPolicyChannel.callback;
      if (hook != null) {
        hook.run();
      }
    }
    SharedPreferences cursors =
        context.getSharedPreferences("watchlink_health_sync_windows_v2", Context.MODE_PRIVATE);
    HealthSyncWriter pipeline =
        new HealthSyncWriter(
            context, classLoader, new BooleanCheck2(this, androidId, (byte) 4), prefs);
    // The hashed account id namespaces every checkpoint key, so a different account starts from
    // empty checkpoints.
    String ownerId = CryptoUtils.digest(pipeline.accountId);
    owner = androidId + ":" + ownerId;
    List<String> summaries = new ArrayList<>();
    ZoneId zone = ZoneId.systemDefault();
    ArrayDeque<TimeWindow> plannedWindows = new ArrayDeque<>();
    // Throws NameNotFoundException when the host package is not installed.
    int hostUid = context.getPackageManager().getApplicationInfo("com.huawei.health", 0).uid;
    String nonce = UUID.randomUUID().toString();
    long deadline = SystemClock.elapsedRealtime() + 30_000;
    CompletableFuture<BinderKey> future = new CompletableFuture<>();
    FutureBinder reply = new FutureBinder(hostUid, deadline, future, nonce);
    Bundle extras = new Bundle();
    extras.putBinder("reply", reply);
    extras.putString("nonce", nonce);
    BroadcastOptions options = BroadcastOptions.makeBasic();
    BroadcastHelper.withShareIdentity(options);
    // Session handshake: the host answers through the reply binder with history bounds and a
    // session binder, which must arrive within 30 seconds.
    BroadcastHelper.broadcast(
        context,
        new Intent("io.github.exampledev.watchlink.healthsync.SESSION_V4")
            .setPackage("com.huawei.health")
            .putExtras(extras)
            .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_FOREGROUND),
        options.toBundle());
    HistoryBounds bounds;
    RemoteSessionClient session;
    try {
      BinderKey sessionReply = future.get(30, TimeUnit.SECONDS);
      bounds = sessionReply.tag;
      session = new RemoteSessionClient(sessionReply.binder, nonce, hostUid, reply, bounds);
    } finally {
      future.cancel(false);
    }
    int changedFeatures = 0;
    int changedWindows = 0;
    int unchangedWindows = 0;
    int failedWindows = 0;
    boolean followUpNeeded = false;
    int iterations = 0;
    // try-with-resources closes the remote session on every exit path, including thrown account or
    // disable codes.
    try (RemoteSessionClient remoteClient = session) {
      pipeline.checkSyncAllowed();
      MapUtils.bindOwner(cursors, androidId, ownerId, bounds.digest);
      // The key prefix holds ownerId and the bounds digest, so a change to either leaves old
      // checkpoints unreachable instead of wrongly reused.
      String windowPrefix = "history-hrv-v3:201:" + ownerId + ":" + bounds.digest + ":";
      // The pending key includes the flags and the zone id, so a saved plan is resumed only with
      // the same features and time zone.
      String pendingKey = windowPrefix + "pending:" + flags + ":" + zone.getId();
      long now = System.currentTimeMillis();
      if (!backgroundOnly) {
        // A foreground run first resumes the plan that an earlier run left when its time budget
        // ran out.
        plannedWindows.addAll(HealthSyncWindows.parseRecordList(cursors.getString(pendingKey, ""), now));
      }
      // A fresh plan has day windows first (reversed for background runs, and left out when
      // data-event follow-up is suppressed), then, for foreground runs, the history windows the
      // predicate reports as not yet checked.
      if (plannedWindows.isEmpty()) {
        if (!suppressDataEventFollowUp) {
          List<TimeWindow> dayWindows =
              new ArrayList<>(HealthSyncWindows.buildDayRecords(flags, now, zone));
          if (backgroundOnly) {
            Collections.reverse(dayWindows);
          }
          plannedWindows.addAll(dayWindows);
        }
        if (!backgroundOnly) {
          plannedWindows.addAll(bounds.getHistoryWindows(flags, now, zone, new PreferenceKeyPredicate(cursors, windowPrefix, now, (byte) 2)));
        }
      }
      while (!plannedWindows.isEmpty()) {
        // Foreground runs stop once two minutes have passed since the start, but always process at
        // least one window; what remains is saved as pending and a follow-up is scheduled.
        if (!backgroundOnly
            && iterations > 0
            && SystemClock.elapsedRealtime() - lastStartedAt >= 120_000) {
          followUpNeeded = true;
          break;
        }
        iterations++;
        // Hard cap against plans that grow without end through repeated splitting.
        if (iterations > 2048) {
          throw new IllegalStateException("WINDOW_PLAN_LIMIT");
        }
        TimeWindow window = plannedWindows.removeFirst();
        boolean historicalWindow = window.label.startsWith("history:");
        // SYNC_DISABLED is one of the codes the catch below rethrows, so closing or interruption
        // ends the whole run.
        if (closed || Thread.currentThread().isInterrupted()) {
          throw new IllegalStateException("SYNC_DISABLED");
        }
        int window_flags = window.kind;
        // A window needs all of its feature bits still enabled. For example, window flags 6 with
        // mask 4 gives 4 ≠ 6, so the window is skipped.
        if ((PrefsUtil.enabledMask(context, prefs) & window_flags) != window_flags) {
          continue;
        }
        String checkpoint = windowPrefix + window.label;
        String checkpointHash = cursors.getString(checkpoint, "");
        long sourceCheckedAt = cursors.getLong(checkpoint + ":sourceChecked", 0);
        long targetCheckedAt = cursors.getLong(checkpoint + ":targetVerified", 0);
        String skipTag;
        // The stored hash is sent as skipTag only when the target was verified within the last
        // day, which lets the source answer "unchanged". Background runs always send an empty tag
        // to get full data.
        if (backgroundOnly) {
          skipTag = "";
        } else {
          long targetCheckRefreshedAt = System.currentTimeMillis();
          boolean targetCheckFresh =
              targetCheckedAt > 0
                  && targetCheckedAt <= targetCheckRefreshedAt
                  && targetCheckRefreshedAt - targetCheckedAt < 86_400_000;
          skipTag = targetCheckFresh ? checkpointHash : "";
        }
        try {
          WindowPull pulled =
              remoteClient.requestSource(window_flags, window.startMs, window.endMs, skipTag);
          PrefsUtil.markSeen(PrefsUtil.statusStore(context), window_flags);
          // A null key means the source reported no change. sourceChecked is refreshed but the old
          // targetVerified is kept, so the one-day target check still expires.
          if (pulled.key == null) {
            long verifiedAt = System.currentTimeMillis();
            cursors
                .edit()
                .putString(checkpoint, checkpointHash)
                .putLong(checkpoint + ":sourceChecked", verifiedAt)
                .putLong(checkpoint + ":targetVerified", targetCheckedAt)
                .apply();
            unchangedWindows++;
            continue;
          }
          // Every pulled batch must carry the session's digest; a mismatch means the source
          // account changed during the session.
          if (!remoteClient.params.digest.equals(pulled.key.deviceId)) {
            throw new IllegalStateException("SOURCE_ACCOUNT_CHANGED");
          }
          // Background runs handle only records. A batch without records is skipped without an
          // attempt stamp and without ending the background run.
          if (backgroundOnly && pulled.key.records.isEmpty()) {
            continue;
          }
          // Nothing to write, so source and target both count as verified under the new tag.
          if (pulled.key.records.isEmpty()
              && pulled.key.workouts.isEmpty()
              && pulled.key.weights.isEmpty()
              && pulled.key.ecgRecords.isEmpty()) {
            String checkedTag = pulled.tag;
            long verifiedAt = System.currentTimeMillis();
            cursors
                .edit()
                .putString(checkpoint, checkedTag)
                .putLong(checkpoint + ":sourceChecked", verifiedAt)
                .putLong(checkpoint + ":targetVerified", verifiedAt)
                .apply();
            unchangedWindows++;
            continue;
          }
          String applied = pipeline.runSync(pulled.key, backgroundOnly, window_flags);
          summaries.add(window.label + "：" + applied);
          if (pipeline.changedCount > 0) {
            changedFeatures |= window_flags;
          }
          // Checkpoints move forward only when the pipeline reported no failures, so a partly
          // failed window is retried. Background runs never write them.
          if (pipeline.failureCount == 0) {
            PrefsUtil.markSeen(PrefsUtil.statusStore(context), window_flags);
            if (!backgroundOnly) {
              long verifiedAt = System.currentTimeMillis();
              cursors
                  .edit()
                  .putString(checkpoint, pulled.tag)
                  .putLong(checkpoint + ":sourceChecked", verifiedAt)
                  .putLong(checkpoint + ":targetVerified", verifiedAt)
                  .apply();
            }
            changedWindows++;
          } else {
            failedWindows++;
          }
        } catch (Exception failure) {
          String code = rootErrorCode(failure);
          // Account changes and disable end the whole run; every other failure stays local to this
          // window.
          if (code.equals("OPPO_ACCOUNT_CHANGED")
              || code.equals("SOURCE_ACCOUNT_CHANGED")
              || code.equals("SYNC_DISABLED")) {
            throw failure;
          }
          // A splittable failure replaces the window with its two halves at the front of the
          // queue. Adding the second half first and then the first half leaves the order [first,
          // second, …]. History windows are marked split so isWindowChecked can consult the
          // halves.
          if (WindowSplitPolicy.splittableCodes().contains(code)) {
            List<TimeWindow> splitWindows = window.split2();
            if (!splitWindows.isEmpty()) {
              if (historicalWindow) {
                cursors.edit().putBoolean(checkpoint + ":split", true).apply();
              }
              plannedWindows.addFirst(splitWindows.get(1));
              plannedWindows.addFirst(splitWindows.get(0));
              continue;
            }
          }
          failedWindows++;
          summaries.add(window.label + "：" + syncFailureMessage(failure));
        }
        // Stamped after every outcome that reaches here, which feeds the 30-minute retry throttle
        // in isWindowChecked.
        if (historicalWindow) {
          cursors.edit().putLong(checkpoint + ":attempt", System.currentTimeMillis()).apply();
        }
        // A background run stops after the first window it actually synced or failed.
        if (backgroundOnly) {
          break;
        }
      }
      // Saves the unfinished plan for the next foreground run, or removes it once the plan is
      // done.
      if (!backgroundOnly) {
        SharedPreferences.Editor pending = cursors.edit();
        if (plannedWindows.isEmpty()) {
          pending.remove(pendingKey);
        } else {
          pending.putString(pendingKey, HealthSyncWindows.serializeRecords(plannedWindows));
        }
        pending.apply();
        long now2 = System.currentTimeMillis();
        // A follow-up is also needed while the predicate still finds unchecked history windows.
        followUpNeeded |=
            !remoteClient.params.getHistoryWindows(flags, now2, zone, new PreferenceKeyPredicate(cursors, windowPrefix, now2, (byte) 0)).isEmpty();
      }
    }
    // The pipeline is checked again after the session closes, before any broadcast.
    pipeline.checkSyncAllowed();
    if (changedFeatures != 0) {
      try {
        // A widget refresh failure is only added to the summary; the completion broadcast is still
        // sent.
        pipeline.notifyWidgets(changedFeatures);
      } catch (Exception failure) {
        summaries.add("组件刷新：" + syncFailureMessage(failure));
      }
      BroadcastHelper.broadcast(
          context,
          new Intent("io.github.evbelio.healthsync.ACTION_SYNC_COMPLETED")
              .setPackage(context.getPackageName())
              .putExtra("changedMask", changedFeatures)
              .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_FOREGROUND),
          BroadcastHelper.withShareIdentity(BroadcastOptions.makeBasic()).toBundle());
    }
    // A foreground run drops any queued follow-up. A background run leaves it alone, since it may
    // be that very task.
    if (!backgroundOnly && followUpTask != null) {
      followUpTask.cancel(false);
      followUpTask = null;
    }
    if (followUpNeeded && !closed) {
      followUpTask =
          executor.schedule(new BackgroundSyncTask(this, (byte) 0), 5, TimeUnit.SECONDS);
    }
    String result =
        (followUpNeeded ? "剩余数据正在分批同步\n" : "")
            + "同步窗口：完成 "
            + changedWindows
            + "，内容未变 "
            + unchangedWindows
            + "，未完成 "
            + failedWindows
            + "\n"
            + String.join("\n", summaries);
    // Caps the status at 24,000 characters and appends a pointer to the diagnostic log.
    if (result.length() > 24_000) {
      result = result.substring(0, 24_000) + "\n更多窗口结果见宿主诊断日志";
    }
    // Verified complete means a foreground run with no failed windows and at least one window
    // completed or unchanged.
    saveStatus(result, !backgroundOnly && failedWindows == 0 && changedWindows + unchangedWindows > 0);
    Logger.log(
        DIAGNOSTIC_TAG
            + "_"
            + "WINDOWS_RESULT"
            + " changed="
            + changedWindows
            + " unchanged="
            + unchangedWindows
            + " failed="
            + failedWindows
            + " durationMs="
            + (SystemClock.elapsedRealtime() - lastStartedAt),
        4);
    return result;
  }

  /**
   * True only when both package names are equal and uid matches the installed uid of that package.
   * Any lookup failure, such as a missing package, gives false.
   */
  public final boolean isPackageUid(int uid, String expectedPackage, String callerPackage) {
    if (!callerPackage.equals(expectedPackage)) {
      return false;
    }
    try {
      return uid == context.getPackageManager().getApplicationInfo(expectedPackage, 0).uid;
    } catch (Exception e) {
      return false;
    }
  }
}
