/*
 * Copies health records from a watch batch into a host health database that is reached only
 * through reflection on the host class loader, and returns a text summary for each data domain.
 * runSync installs a session and pending flags, then buildSyncReport resets the shared counters
 * and result lines and runs each domain through runDomain. That method turns counter changes or a
 * thrown code into one report line. Writers read back the matching native row first and count
 * identical rows as unchanged. They insert the rest as reflectively built models, and insertBatch
 * reads every row back before counting it as changed. Before the first native write, flushCloud
 * and publishCloudPolicy persist and broadcast the time ranges the batch covers. checkSyncAllowed
 * runs between steps to test the deadline, the sync switch and the account. Counters, resultLines,
 * deviceUniqueId and syncSession are plain mutable fields, and no code here synchronizes them.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HealthSyncWriter {
    /**
     * Built on first use in hasMatchingWorkout and then reused for every later workout comparison
     * on this instance.
     */
    public Canvas2 workoutMatcher;
    public CloudGuard cloudGuard;
    /**
     * Null until buildSyncReport sets it to "WatchLink:" plus the batch device id. Every
     * device-scoped query and every model built here uses it, so a report must start before any of
     * them run.
     */
    public String deviceUniqueId;
    /**
     * Nonzero only while runSync is active. checkSyncAllowed writes it back to prefs each time it
     * runs, and runSync resets it to 0 in its finally block.
     */
    public int pendingFlags;
    /**
     * Non-null only inside runSync. flushCloud returns early when it is null, and runInTransaction
     * fails on null through requireNonNull.
     */
    public ImportCloudState syncSession;
    /**
     * The four counters are reset at the start of each report. runDomain takes the difference in
     * changedCount and unchangedCount across one domain to build that domain's line.
     */
    public int changedCount;
    public int unchangedCount;
    public int failureCount;
    public int skippedCount;
    /**
     * Computed once when the instance is built, so the 480000 ms (480 s) budget runs from
     * construction and not from each runSync call. A second sync on the same instance gets
     * whatever time is left.
     */
    public final long deadlineMillis = SystemClock.elapsedRealtime() + 480000L;
    /**
     * Holds one line for each domain that changed something, failed or was skipped. It is cleared
     * at the start of every report and joined into the returned text.
     */
    public final ArrayList resultLines = new ArrayList();
    public final ClassLoader classLoader;
    public final BooleanSupplier syncEnabled;
    public final SharedPreferences prefs;
    public final Context context;
    public final SharedPreferences fingerprintPrefs;
    public final DatabaseHandle databaseGateway;
    /**
     * Read once when the instance is built. checkSyncAllowed compares it against a fresh read on
     * each call.
     */
    public final String accountId;
    /**
     * The singleton that the host API's static getInstance returns. insertNative and
     * refreshHomeCache send their reflective insert and read requests to it.
     */
    public final Object healthApi;

    public HealthSyncWriter(Context context,
            ClassLoader hostClassLoader,
            BooleanSupplier syncSwitchReader,
            SharedPreferences syncPrefs) throws ClassNotFoundException,
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        // classLoader must be assigned before readSsoid and loadClass run below, because both
        // resolve host classes through it.
        classLoader = hostClassLoader;
        syncEnabled = syncSwitchReader;
        prefs = syncPrefs;
        this.context = context;
        fingerprintPrefs = context.getSharedPreferences("watchlink_health_sync_fingerprints_v1", 0);
        // All direct SQL reads and the transaction helper used by runInTransaction go through this
        // handle opened with the host loader.
        databaseGateway = DatabaseHandle.open(context, hostClassLoader);
        accountId = readSsoid();
        Class<?> apiType = loadClass("com.heytap.databaseengine.api.SportHealthDataAPI");
        // getInstance is static, so it is invoked with a null target and no arguments.
        healthApi = apiType.getMethod("getInstance", (Class[]) null).invoke(null, (Object[]) null);
    }

    /**
     * Calls a one-parameter method that is looked up with exactly argumentType. Callers must pass
     * the declared parameter type, which may be a primitive class, and not the argument's runtime
     * class.
     */
    public static void invokeWithArg(Object target, String methodName, Class<?> argumentType, Object argument) {
        DatabaseHandle.invokeReflective(target, methodName, new Class[]{argumentType}, argument);
    }

    /**
     * Converts record types 1 to 4 into the table codes given to DataInsertOption.setDataTable.
     * Any other type throws, so writeRecords is only valid for those four types.
     */
    public static int mapDataTypeToTable(int recordType) {
        switch (recordType) {
            case 1:
                return 1002;
            case 2:
                return 1008;
            case 3:
                return 1014;
            case 4:
                return 1017;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Counts runs of stages whose value is 2 that lie strictly inside the day span. For example,
     * stage values 2,1,2,2,1 where the first stage starts exactly at day.startTime give 1. The
     * first run is not counted because its start is not greater than the day start, and the
     * adjacent 2,2 form a single run. previousAsleep is updated for every stage, so a run that
     * touches a day boundary still blocks counting of its continuation.
     */
    public static int countSleepSegments(
            Night day) {
        boolean previousAsleep = false;
        int segments = 0;
        for (HealthRecord stage : (List<HealthRecord>) day.stages) {
            boolean asleep = stage.primary == 2L;
            if (asleep && !previousAsleep && stage.startTime > day.startTime && stage.endTime < day.endTime) {
                ++segments;
            }
            previousAsleep = asleep;
        }
        return segments;
    }

    /**
     * Builds a yyyymmdd integer in the given zone as year*10000 + month*100 + day. For example,
     * month 3 and day 5 of year Y give Y*10000 + 305. The same instant can map to different keys
     * in different zones.
     */
    public static int dateKey(String zoneId, long timestamp) {
        LocalDate date = Instant.ofEpochMilli(timestamp).atZone(ZoneId.of(zoneId)).toLocalDate();
        return date.getYear() * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
    }

    /**
     * The "xx" pattern prints the offset as sign, hours and minutes without a colon, such as +0800
     * or -0530. A zero offset prints +0000 rather than Z.
     */
    public static String timezoneLabel(String zoneId, long timestamp) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("xx");
        return formatter.format(Instant.ofEpochMilli(timestamp).atZone(ZoneId.of(zoneId)));
    }

    /**
     * A null array never matches. Otherwise slots 0 to 3 must equal the record's end time and
     * three values, slot 4 must be zero and slot 7 must equal the subtype. Slots 5 and 6 are
     * ignored, and the array needs at least 8 slots.
     */
    public static boolean matchesFingerprint(long[] stored, HealthRecord record) {
        return stored != null
                && stored[0] == record.endTime
                && stored[1] == record.primary
                && stored[2] == record.secondary
                && stored[3] == record.tertiary
                && stored[4] == 0L
                && stored[7] == record.mode;
    }

    /**
     * Chooses the parameter type from the value. Integer and Long map to int and long so primitive
     * setters resolve, and any List maps to the List interface so an ArrayList fits a List
     * parameter. Other values use their exact runtime class, so a null value fails at getClass.
     */
    public static void setField(Object target, Object value, String setter) {
        Class<?> fallbackType;
        if (value instanceof Integer) {
            fallbackType = Integer.TYPE;
        } else if (value instanceof Long) {
            fallbackType = Long.TYPE;
        } else if (value instanceof String) {
            fallbackType = String.class;
        } else if (value instanceof List) {
            fallbackType = List.class;
        } else {
            fallbackType = value.getClass();
        }
        invokeWithArg(target, setter, fallbackType, value);
    }

    /**
     * Compares only the first row for the account and date. Average, minimum and maximum must
     * equal the stage's value, secondValue and thirdValue, and the range bounds and warning count
     * must all be zero.
     */
    public final boolean hasSleepHeartRateStat(int date, HealthRecord stage) {
        try (Cursor cursor = databaseGateway.query(
                "SELECT avg_sleep_heart_rate,min_hr,max_hr,reasonable_range_low,reasonable_range_high,warning_number FROM DBSleepHeartRateStat WHERE ssoid=? AND date=?",
                new String[]{accountId, Integer.toString(date)})) {
            return cursor.moveToFirst()
                    && cursor.getLong(0) == stage.primary
                    && cursor.getLong(1) == stage.secondary
                    && cursor.getLong(2) == stage.tertiary
                    && cursor.getLong(3) == 0L
                    && cursor.getLong(4) == 0L
                    && cursor.getLong(5) == 0L;
        }
    }

    /**
     * Compares columns in order against the metrics array. An empty array matches any existing
     * row. A missing row returns false.
     */
    public final boolean hasSleepIndexRow(long startTimestamp, long[] metrics) {
        try (Cursor cursor = databaseGateway.query(
                "SELECT avg_sleep_heart_rate,sleep_heart_rate_range_low,sleep_heart_rate_range_high,avg_sleep_spo2,basal_breathe FROM DBSleepIndex WHERE ssoid=? AND device_unique_id=? AND data_created_timestamp=?",
                new String[]{accountId, deviceUniqueId, Long.toString(startTimestamp)})) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            for (int index = 0; index < metrics.length; ++index) {
                if (cursor.getLong(index) != metrics[index]) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Passing false for initialize means host classes load without running their static
     * initializers.
     */
    public final Class loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name, false, classLoader);
    }

    /**
     * When the preference is absent this returns false, and flushCloud then treats the session as
     * dirty.
     */
    public final boolean isCloudEnabled() {
        return prefs.getBoolean("health_sync_cloud", false);
    }

    /**
     * Finds the stored workout by start time and mapped sport mode. An existing row is an error
     * rather than a mismatch when its end time differs or its display flag is not 1. Metadata
     * matches only when data_version is 100 and the string form of every nativeFields value equals
     * the stored optString value. A key missing from the stored JSON reads as an empty string.
     * Every differing field is logged before the result is decided.
     */
    public final boolean hasMatchingWorkout(WorkoutRecord record,
            JSONObject nativeFields) throws IOException,
            ClassNotFoundException,
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException,
            JSONException {
        try (Cursor cursor = databaseGateway.query(
                "SELECT end_time,meta_data,display,data,data_version FROM DBOneTimeSport WHERE ssoid=? AND device_unique_id=? AND start_time=? AND sport_mode=?",
                new String[]{accountId,
                        deviceUniqueId,
                        Long.toString(record.startMillis),
                        Integer.toString(WorkoutRecord.mapWorkoutType(record.type))})) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            if (cursor.getLong(0) != record.endMillis) {
                throw new IllegalStateException("WORKOUT_BOUNDARY_REVISION_UNSUPPORTED");
            }
            if (cursor.getInt(2) != 1) {
                throw new IllegalStateException("WORKOUT_HIDDEN_BY_USER_OR_NATIVE");
            }
            JSONObject stored = new JSONObject(cursor.getString(1));
            boolean metadataMatches = cursor.getInt(4) == 100;
            Iterator<String> keys = nativeFields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                boolean fieldMatches = nativeFields.get(key).toString().equals(stored.optString(key));
                if (!fieldMatches) {
                    Logger.log("HEALTH_SYNC_WORKOUT_METADATA_DIFF field=" + key, Log.INFO);
                }
                metadataMatches &= fieldMatches;
            }
            // Detailed workout data is only compared when the workout carries any.
            if (metadataMatches
                    && (!record.route.points.isEmpty()
                            || !record.samples.series.isEmpty()
                            || !record.samples.laps.isEmpty())) {
                // Created lazily because it needs the host loader and a device identity, and it is
                // needed only for workouts that reach this branch.
                Canvas2 matcher = workoutMatcher;
                if (matcher == null) {
                    matcher = new Canvas2(classLoader, HealthUiClassFinder.findUiClasses(context));
                    workoutMatcher = matcher;
                }
                metadataMatches = matcher.verifyWorkoutData(cursor.getString(3), record);
            }
            // Checked after the comparison, so a second row with the same key throws even when the
            // first row matched.
            if (cursor.moveToNext()) {
                throw new IllegalStateException("WORKOUT_KEY_AMBIGUOUS");
            }
            return metadataMatches;
        }
    }

    /**
     * Pending flags go to prefs before any work starts. The finally block clears only the
     * in-memory session and flags, so the stored flags stay in prefs after both success and
     * failure.
     */
    public final String runSync(
            SyncBatch batch,
            boolean currentOnly,
            int syncedRecordFlags) {
        FlagReader.writePendingFlags(PrefsUtil.statusStore(context), syncedRecordFlags);
        pendingFlags = syncedRecordFlags;
        syncSession = new ImportCloudState(batch);
        try {
            return buildSyncReport(batch, currentOnly);
        }
        finally {
            syncSession = null;
            pendingFlags = 0;
        }
    }

    /**
     * Handles only records of recordType and sends the rest to their own domains. Changed records
     * are inserted in batches of 256. For example, 600 changed records give inserts of 256, 256
     * and 88, and the last one comes from the tail check after the loop.
     */
    public final void writeRecords(int recordType,
            List sourceRecords) {
        ArrayList<Object> modelsToInsert = new ArrayList<>();
        ArrayList<HealthRecord> records = new ArrayList<>();
        for (Object sourceObject : sourceRecords) {
            HealthRecord record = (HealthRecord) sourceObject;
            if (record.kind != recordType) continue;
            checkSyncAllowed();
            // The && order means syncHeartRateWindow runs only for heart-rate records with subtype
            // 4. When it returns true, the record is written again even if an identical native row
            // already exists.
            boolean repairApnea = recordType == 2
                    && record.mode == 4
                    && syncHeartRateWindow(record);
            if (hasNativeRecord(record) && !repairApnea) {
                ++unchangedCount;
                continue;
            }
            modelsToInsert.add(buildNativeModel(record));
            records.add(record);
            if (modelsToInsert.size() != 256) continue;
            insertBatch(mapDataTypeToTable(recordType), modelsToInsert, records);
            modelsToInsert.clear();
            records.clear();
        }
        if (!modelsToInsert.isEmpty()) {
            insertBatch(mapDataTypeToTable(recordType), modelsToInsert, records);
        }
    }

    /**
     * Domains run in a fixed order, and every domain passes through runDomain, so one failing
     * domain does not stop the rest. deviceUniqueId is set before flushCloud and before any query,
     * because both the cloud policy and every lookup depend on it.
     */
    public final String buildSyncReport(SyncBatch batch,
            boolean currentOnly) {
        skippedCount = 0;
        failureCount = 0;
        unchangedCount = 0;
        changedCount = 0;
        ArrayList reports = resultLines;
        reports.clear();
        deviceUniqueId = "WatchLink:" + batch.deviceId;
        flushCloud();
        List allRecords = batch.records;
        // With currentOnly, the records are filtered by the tagged predicate, sorted by the tagged
        // long key in descending order and cut to at most one. Workouts, weights and ECG records
        // are also skipped below.
        List filteredRecords = currentOnly
                ? allRecords.stream().filter(new TypedPredicate((byte) 19))
                        .sorted(Comparator.comparingLong(new LongExtractor((byte) 8)).reversed())
                        .limit(1L).toList()
                : allRecords;
        // Passed to the sleep job and then to the HRV task, so the sleep domain must run before
        // HRV.
        ArrayList sleepDays = new ArrayList<>();
        runDomain("\u6d3b\u52a8", new KeyedWriteTask(this, filteredRecords, batch, (byte) 1));
        for (int recordType : new int[]{2, 3, 4}) {
            runDomain(recordType == 2 ? "\u5fc3\u7387" : recordType == 3 ? "\u8840\u6c27" : "\u538b\u529b", new SyncTask2(this, recordType, filteredRecords, batch));
        }
        runDomain("\u7761\u7720", new SleepSyncJob(this, sleepDays, filteredRecords, batch, (byte) 1));
        runDomain("HRV", new KeyedWriteTask(this, filteredRecords, sleepDays, (byte) 2));
        // Wrist temperature runs as its own domain for each record of type 11 or 17, so each
        // record gets its own report line or failure.
        for (HealthRecord candidate : (List<HealthRecord>) filteredRecords) {
            if (candidate.kind != 11 && candidate.kind != 17) continue;
            runDomain("\u8155\u6e29", new WristTemperatureTask(this, candidate, (byte) 0));
        }
        if (filteredRecords.stream().anyMatch(new TypedPredicate((byte) 20))) {
            runDomain("\u4f53\u6e29\uff08\u672c\u5730\uff09", new MinuteReadbackTask(this, filteredRecords, (byte) 6));
        }
        if (!currentOnly) {
            for (WorkoutRecord workout : (List<WorkoutRecord>) batch.workouts) {
                runDomain("\u8fd0\u52a8", new MinuteReadbackTask(this, workout, (byte) 8));
            }
            for (WeightRecord weight : (List<WeightRecord>) batch.weights) {
                runDomain("\u4f53\u91cd\u79e4", new MinuteReadbackTask(this, weight, (byte) 9));
            }
            for (EcgRecord ecg : (List<EcgRecord>) batch.ecgRecords) {
                runDomain("ECG", new MinuteReadbackTask(this, ecg, (byte) 10));
            }
        }
        // Runs outside runDomain, so an exception here escapes buildSyncReport instead of becoming
        // a report line.
        if (CloudPolicyChannel.isSupported()) {
            runInTransaction(null, new HrvUploadTask(this, (byte) 2));
        }
        checkSyncAllowed();
        Logger.log("HEALTH_SYNC_WRITE_RESULT changed=" + changedCount + " unchanged=" + unchangedCount + " skipped=" + skippedCount + " failures=" + failureCount, Log.INFO);
        // Skipped domains do not affect the headline. Only failureCount decides between the two
        // result texts.
        String result = failureCount == 0 ? "\u540c\u6b65\u5b8c\u6210" : "\u90e8\u5206\u5b8c\u6210";
        return result + "：更新 " + changedCount + " 条，已一致 " + unchangedCount + " 条，跳过 " + skippedCount + " 项\n" + String.join("\n", reports);
    }

    /**
     * Publishes the session's cloud policy at most once for each session. When the cloud
     * preference is off, the session is marked dirty, and a dirty session is published when it is
     * not yet running. running is set only after publishCloudPolicy returns, so a publish that
     * throws is tried again on the next call.
     */
    public final void flushCloud() {
        checkSyncAllowed();
        ImportCloudState active = syncSession;
        if (active == null) {
            return;
        }
        if (!isCloudEnabled()) {
            active.dirty = true;
        }
        if (!active.dirty) {
            return;
        }
        if (active.running) {
            return;
        }
        publishCloudPolicy(active.session);
        active.running = true;
    }

    /**
     * Reads the account id reflectively from the host's static INSTANCE. An empty or
     * all-whitespace value, "0", or a value starting with "com." is reported as missing and gives
     * null. Any other value is returned without trimming.
     */
    public final String readSsoid() {
        Object account;
        try {
            account = DatabaseHandle.callNoArgs(
                    loadClass("com.heytap.databaseengineservice.store.AccountUtil").getField("INSTANCE").get(null),
                    "getSsoid");
        }
        catch (Throwable throwable) {
            // Rethrows the original throwable without wrapping it, so reflective failures keep
            // their own type.
            throw rethrowUnchecked(throwable);
        }
        if (account != null) {
            String value = (String) account;
            for (int index = 0; index < value.length();
                    index += Character.charCount(value.codePointAt(index))) {
                if (!Character.isWhitespace(value.codePointAt(index))) {
                    if (!value.equals("0") && !value.startsWith("com.")) {
                        return value;
                    }
                    break;
                }
            }
        }
        StateErrorReporter.report("OPPO_LOGIN_REQUIRED");
        return null;
    }

    /**
     * Matches by account, device and exact start and end times. The average heart rate must be
     * equal and client_data_id must be non-null and non-blank. Only then is the stored JSON parsed
     * and compared with record.equals.
     */
    public final boolean hasEcgRecord(EcgRecord record) throws IOException,
            JSONException {
        try (Cursor cursor = databaseGateway.query(
                "SELECT avg_heart_rate,data,client_data_id FROM DBECGRecord WHERE ssoid=? AND device_unique_id=? AND start_time_stamp=? AND end_time_stamp=?",
                new String[]{accountId,
                        deviceUniqueId,
                        Long.toString(record.startMillis),
                        Long.toString(record.endMillis)})) {
            if (!cursor.moveToFirst() || cursor.getInt(0) != record.avgHeartRate || cursor.isNull(2)) {
                return false;
            }
            String textValue = cursor.getString(2);
            boolean textBlank = true;
            for (int index = 0; index < textValue.length();
                    index += Character.charCount(textValue.codePointAt(index))) {
                if (!Character.isWhitespace(textValue.codePointAt(index))) {
                    textBlank = false;
                    break;
                }
            }
            return !textBlank && record.equals(EcgRecordParser.parse(NativeJsonParser.parse(cursor.getString(1))));
        }
    }

    /**
     * Inserts the batch, then reads each record back through hasNativeRecord. If any record is
     * missing or different, the whole batch is left out of changedCount. If all match, the full
     * batch size is added.
     */
    public final void insertBatch(int table,
            List models,
            List records) {
        insertNative(table, models);
        for (Object record : records) {
            if (hasNativeRecord((HealthRecord) record)) continue;
            StateErrorReporter.report("NATIVE_READBACK_MISMATCH");
            return;
        }
        changedCount += models.size();
    }

    /**
     * simpleName may carry a subpackage, such as "stress.Stress", because it is appended to the
     * model package. The class must have a public no-argument constructor.
     */
    public final Object newModel(String simpleName) {
        try {
            return loadClass("com.heytap.databaseengine.model.".concat(simpleName))
                    .getConstructor((Class[]) null)
                    .newInstance((Object[]) null);
        }
        catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Checks in order: the deadline, then thread interruption and the sync switch, then a rewrite
     * of any pending flags, then whether the account has changed. isInterrupted reads the flag
     * without clearing it. Each call also makes a new reflective account read through readSsoid.
     */
    public final void checkSyncAllowed() {
        if (SystemClock.elapsedRealtime() > deadlineMillis) {
            StateErrorReporter.report("BATCH_DEADLINE");
            return;
        }
        if (Thread.currentThread().isInterrupted() || !syncEnabled.getAsBoolean()) {
            StateErrorReporter.report("SYNC_DISABLED");
            return;
        }
        if (pendingFlags != 0) {
            FlagReader.writePendingFlags(PrefsUtil.statusStore(context), pendingFlags);
        }
        if (!accountId.equals(readSsoid())) {
            StateErrorReporter.report("OPPO_ACCOUNT_CHANGED");
        }
    }

    /**
     * Exactly one row must exist. Negative expected values act as wildcards. For example, expected
     * {45,-1,80,-1,-1,-1} checks only avg_hrv and max_hrv.
     */
    public final boolean hasHrvStat(int date, long[] stat) {
        try (Cursor cursor = databaseGateway.query(
                "SELECT avg_hrv,min_hrv,max_hrv,avg_sleep_hrv,min_sleep_hrv,max_sleep_hrv FROM DBPhysicalMentalStat WHERE ssoid=? AND data_client=? AND date=?",
                new String[]{accountId, deviceUniqueId, Integer.toString(date)})) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            // Negative expected values are not compared.
            for (int index = 0; index < 6; ++index) {
                if (stat[index] < 0L || stat[index] == cursor.getLong(index)) continue;
                return false;
            }
            return !cursor.moveToNext();
        }
    }

    /**
     * The first row must have an equal value, zero stress and stress state, and display 1. A
     * second row throws only when a first row exists.
     */
    public final boolean hasHrvStatus(HealthRecord hrv) {
        try (Cursor cursor = databaseGateway.query(
                "SELECT value,stress,stress_state,display FROM DBPhysicalMentalStatus WHERE ssoid=? AND data_client=? AND start_timestamp=? AND type=0",
                new String[]{accountId, deviceUniqueId, Long.toString(hrv.startTime)})) {
            boolean matches = false;
            if (cursor.moveToFirst()) {
                matches = cursor.getLong(0) == hrv.primary
                        && cursor.getInt(1) == 0
                        && cursor.getInt(2) == 0
                        && cursor.getInt(3) == 1;
                if (cursor.moveToNext()) {
                    throw new IllegalStateException("HRV_KEY_AMBIGUOUS");
                }
            }
            return matches;
        }
    }

    public final void setAccountKeys(Object value) {
        setField(value, accountId, "setSsoid");
        setField(value, deviceUniqueId, "setDeviceUniqueId");
    }

    /**
     * Each attempt runs the native write task first, then publishes the session policy once and,
     * while the session is dirty, the replay batch on every attempt. After that the wrapped body
     * runs inside the helper's runInTransaction. An AbortException, thrown directly or as the
     * cause of an InvocationTargetException, restarts the loop, so the publish steps run again.
     * Other runtime causes are rethrown unwrapped.
     */
    public final void runInTransaction(SyncBatch cloudReplay, VoidAction body) {
        try {
            DatabaseHandle database = databaseGateway;
            ImportCloudState current = syncSession;
            BooleanCheck cloudAllowed = new BooleanCheck(this, (byte) 12);
            HrvUploadTask nativeWrite = new HrvUploadTask(this, (byte) 0);
            Objects.requireNonNull(current);
            while (true) {
                nativeWrite.run();
                if (!cloudAllowed.getAsBoolean()) {
                    current.dirty = true;
                }
                if (current.dirty) {
                    if (!current.running) {
                        publishCloudPolicy(current.session);
                        current.running = true;
                    }
                    if (cloudReplay != null) {
                        publishCloudPolicy(cloudReplay);
                    }
                }
                try {
                    SleepSyncJob transactionBody = new SleepSyncJob(
                            current,
                            nativeWrite,
                            cloudAllowed,
                            body,
                            (byte) 0);
                    // The Runnable overload is chosen explicitly, so the helper runs the wrapped
                    // body inside one database transaction.
                    DatabaseHandle.invokeReflective(
                            database.helper,
                            "runInTransaction",
                            new Class[]{Runnable.class},
                            new Object[]{new VoidActionRunnable(transactionBody, (byte) 3)});
                }
                catch (AbortException abort) {
                    // An aborted transaction is retried from the start.
                    continue;
                }
                catch (Exception failure) {
                    if (!(failure instanceof InvocationTargetException)) {
                        throw failure;
                    }
                    Throwable cause = failure.getCause();
                    if (cause instanceof AbortException) {
                        continue;
                    }
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw failure;
                }
                // After a successful transaction, the touched tables are copied into an
                // unmodifiable set and passed to the single tracker method the tagged predicate
                // selects. A version refresh is then requested, and those tables are removed from
                // the touched set so the next transaction reports only new ones.
                HashSet tables = database.touchedTables;
                Object helper = database.helper;
                if (helper != null && !tables.isEmpty()) {
                    HashSet frozenTables = new HashSet<>(tables.size());
                    for (Object table : tables) {
                        Objects.requireNonNull(table);
                        frozenTables.add(table);
                    }
                    Set immutableTables = Collections.unmodifiableSet(frozenTables);
                    Object tracker = DatabaseHandle.invokeReflective(helper, "getInvalidationTracker", new Class[0]);
                    List notifyContract = Arrays.stream(tracker.getClass().getMethods())
                            .filter(new TypedPredicate<>((byte) 5)).collect(Collectors.toList());
                    // When zero or several tracker methods match, the code reports and returns.
                    // The touched tables are kept, and the final checkSyncAllowed does not run.
                    if (notifyContract.size() != 1) {
                        StateErrorReporter.report("ROOM_INVALIDATION_CONTRACT");
                        return;
                    }
                    ((Method) notifyContract.get(0)).invoke(tracker, immutableTables);
                    DatabaseHandle.invokeReflective(tracker, "refreshVersionsAsync", new Class[0]);
                    tables.removeAll(immutableTables);
                }
                checkSyncAllowed();
                return;
            }
        }
        catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Builds an insert option that holds the table code and a copy of the models. flushCloud runs
     * before the request so the cloud policy is published before the first native write. The call
     * then blocks for the first response for up to 30 seconds, and error code 0 is success.
     */
    public final void insertNative(int table,
            List models) {
        try {
            Class<?> optionType = loadClass("com.heytap.databaseengine.option.DataInsertOption");
            Object option = optionType.getConstructor((Class[]) null).newInstance((Object[]) null);
            setField(option, table, "setDataTable");
            setField(option, new ArrayList<>(models), "setDatas");
            flushCloud();
            Object response = DatabaseHandle.invokeReflective(
                    healthApi,
                    "insertSportHealthData",
                    new Class[]{option.getClass()},
                    option);
            int code = ((Number) DatabaseHandle.callNoArgs(
                    DatabaseHandle.callNoArgs(
                            DatabaseHandle.invokeReflective(
                                    response,
                                    "timeout",
                                    new Class[]{Long.TYPE, TimeUnit.class},
                                    30L,
                                    TimeUnit.SECONDS),
                            "blockingFirst"),
                    "getErrorCode")).intValue();
            if (code == 0) {
                checkSyncAllowed();
                return;
            }
            StateErrorReporter.report("NATIVE_INSERT_FAILED");
        }
        catch (Throwable wrapped) {
            throw rethrowUnchecked(wrapped);
        }
    }

    /**
     * Takes a snapshot of the counters and adds a line only when changed or unchanged counts grew.
     * On failure, the exception chain is followed to its root. The root message is used as the
     * code only when it is 3 to 80 uppercase letters or underscores, and otherwise the class name
     * is used. For example, a wrapped IllegalStateException("NATIVE_RECORD_AMBIGUOUS") gives that
     * text, while a NumberFormatException with a normal message gives "NumberFormatException".
     * Only Exception is caught, so an Error escapes.
     */
    public final void runDomain(String label,
            SyncDomainTask body) {
        ArrayList reports = resultLines;
        checkSyncAllowed();
        int changesBefore = changedCount;
        int unchangedBefore = unchangedCount;
        try {
            body.run();
            if (changedCount <= changesBefore
                    && unchangedCount <= unchangedBefore) return;
            reports.add(label + "：更新 " + (changedCount - changesBefore) + "，一致 " + (unchangedCount - unchangedBefore));
            return;
        }
        catch (Exception primaryFailure) {
            // Runs before the failure is classified. Counts a domain added before it failed stay
            // in the totals but get no domain line.
            checkSyncAllowed();
            Throwable cause = primaryFailure;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            String message = cause.getMessage();
            if (message == null || !message.matches("[A-Z_]{3,80}")) {
                message = cause.getClass().getSimpleName();
            }
            // Conflicts over records that belong to another device count as skips rather than
            // failures, so they do not change the headline.
            if (message.endsWith("OWNED_BY_OTHER_DEVICE")
                    || message.equals("WORKOUT_OVERLAPS_OTHER_DEVICE")) {
                ++skippedCount;
                reports.add(label + "：跳过（保留其他设备记录）");
                Logger.log("HEALTH_SYNC_DOMAIN_SKIPPED domain=" + label + " code=" + message, Log.INFO);
                return;
            }
            ++failureCount;
            reports.add(label + "：未完成（" + message + "）");
            Logger.log("HEALTH_SYNC_DOMAIN_FAILED domain=" + label + " code=" + message, Log.INFO);
            return;
        }
    }

    /**
     * Looks up the one native row for the record's key. Activity checks steps, distance and
     * calories, and the other types check only their single value column. A missing row gives
     * false, and a second row throws even when the first row matched.
     */
    public final boolean hasNativeRecord(HealthRecord record) {
        String table;
        String columns;
        String whereClause;
        switch (record.kind) {
            case 1:
                table = "DBSportDataStat";
                columns = "total_steps,total_distance,total_calories";
                whereClause = "date=? AND sport_mode=?";
                break;
            case 2:
                table = "DBHeartRate";
                columns = "heart_rate_value";
                whereClause = "data_created_timestamp=? AND heart_rate_type=?";
                break;
            case 3:
                table = "DBBloodOxygenSaturation";
                columns = "blood_oxygen_saturation_value";
                whereClause = "data_created_timestamp=? AND blood_oxygen_saturation_type=?";
                break;
            case 4:
                table = "DBStressTable";
                columns = "stress_value";
                whereClause = "data_created_timestamp=? AND stress_type=?";
                break;
            default:
                throw new IllegalArgumentException();
        }
        String sql = "SELECT " + columns + " FROM " + table + " WHERE ssoid=? AND device_unique_id=? AND " + whereClause;
        // Activity rows are keyed by local date and the aggregate sport mode -3.
        String key = Long.toString(record.kind == 1 ? (long) dateKey(record.zoneId, record.startTime) : record.startTime);
        int kind = record.kind == 1 ? -3 : record.mode;
        try (Cursor cursor = databaseGateway.query(sql,
                new String[]{accountId, deviceUniqueId, key, Integer.toString(kind)})) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            boolean matches = true;
            if (cursor.getLong(0) != record.primary
                    || record.kind == 1 && (cursor.getLong(1) != record.secondary || cursor.getLong(2) != record.tertiary)) {
                matches = false;
            }
            if (cursor.moveToNext()) {
                throw new IllegalStateException("NATIVE_RECORD_AMBIGUOUS");
            }
            return matches;
        }
    }

    /**
     * Each type maps to a model class path, and every model gets account keys and sync status 0.
     * Activity stores steps and distance as int, calories as long, the zone offset label, and
     * endTime as the update timestamp.
     */
    public final Object buildNativeModel(HealthRecord record) {
        String modelPath;
        switch (record.kind) {
            case 1:
                modelPath = "SportDataStat";
                break;
            case 2:
                modelPath = "HeartRate";
                break;
            case 3:
                modelPath = "bloodoxygensaturation.BloodOxygenSaturation";
                break;
            case 4:
                modelPath = "stress.Stress";
                break;
            default:
                throw new IllegalArgumentException();
        }
        Object model = newModel(modelPath);
        setAccountKeys(model);
        setField(model, 0, "setSyncStatus");
        if (record.kind == 1) {
            setField(model, dateKey(record.zoneId, record.startTime), "setDate");
            setField(model, -3, "setSportMode");
            setField(model, (int) record.primary, "setTotalSteps");
            setField(model, (int) record.secondary, "setTotalDistance");
            setField(model, record.tertiary, "setTotalCalories");
            setField(model, timezoneLabel(record.zoneId, record.startTime), "setTimezone");
            setField(model, record.endTime, "setUpdateTimestamp");
            return model;
        }
        // Setter names are built from the model name. For example, type 3 calls
        // setBloodOxygenSaturationType and setBloodOxygenSaturationValue. The value is narrowed to
        // int, so only its low 32 bits are kept.
        setField(model, record.startTime, "setDataCreatedTimestamp");
        setField(model, 1, "setDisplay");
        String modelName = record.kind == 2 ? "HeartRate" : record.kind == 3 ? "BloodOxygenSaturation" : "Stress";
        setField(model, record.mode, "set" + modelName + "Type");
        setField(model, (int) record.primary, "set" + modelName + "Value");
        if (record.kind == 2) {
            // Integer.class is passed directly here instead of through setField, which would have
            // looked the setter up with the primitive int type.
            invokeWithArg(model, "setReliability", Integer.class, 1);
        }
        if (record.kind == 4) {
            setField(model, "Huawei via WatchLink", "setDeviceName");
        }
        return model;
    }

    /**
     * A failed change notification is logged and swallowed, so a single widget path cannot stop
     * the remaining notifications.
     */
    public final void notifyWidget(String path) {
        try {
            context.getContentResolver().notifyChange(Uri.parse("content://com.heytap.health.sporthealthprovider/" + path), null);
        }
        catch (Exception failure) {
            Logger.log("HEALTH_SYNC_WIDGET_NOTIFY_FAILED path=" + path + " error=" + failure.getClass().getSimpleName(), Log.INFO);
        }
    }

    /**
     * Reads a domain bit mask: 2 for sport, 4 or 32 for heart rate, 32 or 64 for sleep, 16 or 256
     * for mental state, and 512 for workouts. Bit 32 sets both heart rate and sleep. For example,
     * a mask of 36 refreshes only the two heart-rate paths and tries the home cache, and sends no
     * broadcast. A mask of 0 returns without doing anything.
     */
    public final void notifyWidgets(int domains) {
        checkSyncAllowed();
        boolean homeCacheChanged = false;
        CurrentSportCacheUpdater cacheRefresh;
        if (domains == 0) {
            List refreshDecision = Collections.EMPTY_LIST;
            cacheRefresh = new CurrentSportCacheUpdater(false, refreshDecision, false, false, false);
        } else {
            boolean sportChanged = (domains & 2) != 0;
            boolean heartRateChanged = (domains & 36) != 0;
            boolean sleepChanged = (domains & 96) != 0;
            boolean mentalChanged = (domains & 272) != 0;
            boolean workoutChanged = (domains & 512) != 0;
            // LinkedHashSet keeps the paths in insertion order and drops duplicates before the
            // list is frozen.
            LinkedHashSet<String> widgetPaths = new LinkedHashSet<String>();
            if (sportChanged) {
                widgetPaths.addAll(Arrays.asList("assistantScreen/sport", "open/sportData", "brenno/sport", "open/weeklySteps", "open/stepDetail", "open/stepCheckin"));
            }
            if (heartRateChanged) {
                widgetPaths.addAll(Arrays.asList("open/heartRate", "open/heartRateStat"));
            }
            if (sleepChanged) {
                widgetPaths.addAll(Arrays.asList("open/sleepData", "open/sleepGrad"));
            }
            if (mentalChanged) {
                widgetPaths.addAll(Arrays.asList("open/physicalMental", "open/physicalMentalStat"));
            }
            if (workoutChanged) {
                widgetPaths.add("open/sportRecord");
            }
            ArrayList<String> refreshDecision = new ArrayList<String>(widgetPaths.size());
            for (String path : widgetPaths) {
                Objects.requireNonNull(path);
                refreshDecision.add(path);
            }
            cacheRefresh = new CurrentSportCacheUpdater(sportChanged, Collections.unmodifiableList(refreshDecision), true, sleepChanged, workoutChanged);
        }
        boolean handledSelfSport = cacheRefresh.notifySelfSport;
        boolean workoutChanged = cacheRefresh.workoutChanged;
        boolean sleepChanged = cacheRefresh.sleepChanged;
        List widgetsToRefresh = cacheRefresh.paths;
        if (!handledSelfSport && widgetsToRefresh.isEmpty() && !sleepChanged && !workoutChanged) {
            return;
        }
        // The home cache refresh is attempted for every nonzero mask. When it updates a row, the
        // separate self/sport notification is left out.
        if (cacheRefresh.updateHomeCache) {
            try {
                homeCacheChanged = refreshHomeCache();
            }
            catch (Exception cacheFailure) {
                Logger.log("HEALTH_SYNC_HOME_CACHE_FAILED error=" + cacheFailure.getClass().getSimpleName(), Log.INFO);
            }
        }
        if (!homeCacheChanged && handledSelfSport) {
            notifyWidget("self/sport");
        }
        for (String path : (List<String>) widgetsToRefresh) {
            notifyWidget(path);
        }
        Context broadcastContext = context;
        // Both broadcasts are limited to this app's own package, and a failure is logged instead
        // of ending the notification pass.
        if (sleepChanged) {
            try {
                broadcastContext.sendBroadcast(new Intent("com.heytap.health.sleep.ACTION_SLEEP_STAT_REFRESH").setPackage(broadcastContext.getPackageName()));
            }
            catch (Exception broadcastFailure) {
                Logger.log("HEALTH_SYNC_WIDGET_BROADCAST_FAILED kind=sleep error=" + broadcastFailure.getClass().getSimpleName(), Log.INFO);
            }
        }
        if (workoutChanged) {
            try {
                broadcastContext.sendBroadcast(new Intent("com.heytap.health.action_data_refresh").setPackage(broadcastContext.getPackageName()).putExtra("refresh_type", 2));
            }
            catch (Exception broadcastFailure) {
                Logger.log("HEALTH_SYNC_WIDGET_BROADCAST_FAILED kind=workout error=" + broadcastFailure.getClass().getSimpleName(), Log.INFO);
            }
        }
        Logger.log("HEALTH_SYNC_WIDGET_NOTIFIED mask=" + domains + " paths=" + widgetsToRefresh.size() + " self=" + !homeCacheChanged + " sleep=" + sleepChanged + " workout=" + workoutChanged, Log.INFO);
    }

    /**
     * Builds one host sleep piece for each stage except those with value 6. Value 2 maps to 0, and
     * other values go through mapToStagedEquivalent. The boolean is true when the stage ends
     * exactly at the day's end. The class and constructor are looked up again for every stage.
     */
    public final ArrayList buildSleepPieces(Night day) throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        ArrayList<Object> segments = new ArrayList<Object>();
        for (HealthRecord stage : (List<HealthRecord>) day.stages) {
            long stageType = stage.primary;
            long endTime = stage.endTime;
            if (stageType == 6L) continue;
            Class<?> pieceType = loadClass("com.heytap.databaseengine.model.sleepdaystat.SleepPiece");
            Constructor<?> constructor = pieceType.getConstructor(String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE);
            String deviceId = deviceUniqueId;
            Long startBoundary = stage.startTime;
            Long stop = endTime;
            Integer stageValue = stage.primary == 2L ? 0 : ComposeHelpersKt.mapToStagedEquivalent(stage.primary);
            boolean finalStageInDay = endTime == day.endTime;
            Object[] arguments = new Object[]{accountId, deviceId, startBoundary, stop, stageValue, finalStageInDay};
            segments.add(constructor.newInstance(arguments));
        }
        return segments;
    }

    /**
     * Collects every table and time window the batch may write: sleep days across the sleep
     * tables, per-record tables chosen by type, workouts, weights and ECG records. The ranges are
     * normalized, saved, loaded back as the published set, and broadcast to the app's own package.
     * When no range results, nothing is saved or sent, but checkSyncAllowed still runs.
     */
    public final void publishCloudPolicy(SyncBatch sourceBatch) {
        try {
            Context broadcastContext = context;
            String ssoid = accountId;
            if (!CloudPolicyChannel.isSupported()) {
                StateErrorReporter.report("CLOUD_GUARD_UNAVAILABLE");
                return;
            }
            ZoneId zone = ZoneId.systemDefault();
            HashMap windows = new HashMap<>();
            ArrayList ranges = new ArrayList<>();
            for (Night day : (List<Night>) WatchLinkUtils.mergeSleepStages(sourceBatch.records)) {
                for (String table : (List<String>) SyncQueryBuilder.SLEEP_TABLES) {
                    ranges.add(new ExclusionRow(ssoid, table, day.startTime, day.endTime, day.toDateKey(), day.toDateKey(), sourceBatch.deviceId));
                }
            }
            for (HealthRecord record : (List<HealthRecord>) sourceBatch.records) {
                int type = record.kind;
                String[] tables;
                switch (type) {
                    case 1:
                        tables = new String[]{"DBSportDataStat"};
                        break;
                    case 2:
                        tables = new String[]{"DBHeartRate", "DBHeartRateDataStatTable", "DBPhysicalMentalStat"};
                        break;
                    case 3:
                        tables = new String[]{"DBBloodOxygenSaturation", "DBBloodOxygenSaturationDataStat"};
                        break;
                    case 4:
                        tables = new String[]{"DBStressTable", "DBStressDataStatTable"};
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 14:
                    case 15:
                        tables = new String[]{"DBSleepTable", "DBSleepIndex"};
                        break;
                    case 8:
                        tables = new String[]{"DBPhysicalMentalStatus", "DBPhysicalMentalStat"};
                        break;
                    case 11:
                        tables = new String[]{"DBWristTemperature"};
                        break;
                    case 12:
                        tables = new String[]{"DBSportDataDetail", "DBSportDataStat"};
                        break;
                    case 13:
                        tables = new String[]{"DBSleepTable", "DBSleepIndex", "DBHeartRate", "DBHeartRateDataStatTable"};
                        break;
                    case 17:
                        tables = new String[]{"DBWristTemperatureStat"};
                        break;
                    default:
                        tables = new String[0];
                        break;
                }
                // Types 1 and 17 use the record's own zone for day keys, and every other type uses
                // the system zone.
                ZoneId recordZone = type != 1 && type != 17 ? zone : ZoneId.of(record.zoneId);
                long anchor = type == 13 ? record.endTime : record.startTime;
                SyncQueryBuilder.addRanges(windows, tables, record.startTime, record.endTime, anchor, recordZone);
                // Type 13 is anchored at its end time and also adds a point window at that end
                // time on the mental-state stat table.
                if (type == 13) {
                    long end = record.endTime;
                    SyncQueryBuilder.addRanges(windows, new String[]{"DBPhysicalMentalStat"}, end, end, end, zone);
                }
            }
            for (WorkoutRecord workout : (List<WorkoutRecord>) sourceBatch.workouts) {
                long start = workout.startMillis;
                SyncQueryBuilder.addRanges(windows, new String[]{"DBOneTimeSport", "DBOneTimeSportStat", "DBSportDataStat"}, start, workout.endMillis, start, zone);
            }
            for (WeightRecord weight : (List<WeightRecord>) sourceBatch.weights) {
                int day = SyncQueryBuilder.toDateKey(weight.measuredAtMillis, zone);
                long measuredAt = weight.measuredAtMillis;
                ranges.add(new ExclusionRow(ssoid, "DBWeightBodyFatTable", measuredAt, measuredAt, day, day, weight.deviceId));
            }
            for (EcgRecord ecg : (List<EcgRecord>) sourceBatch.ecgRecords) {
                long start = ecg.startMillis;
                SyncQueryBuilder.addRanges(windows, new String[]{"DBECGRecord"}, start, ecg.endMillis, start, zone);
            }
            windows.forEach(new RangeCollector(ranges, ssoid, sourceBatch));
            List normalized = SyncQueryBuilder.normalize(ranges);
            if (!normalized.isEmpty()) {
                // The database is written first, then the stored set is read back and normalized
                // into the shared static under the class lock. Readers therefore see the union of
                // all persisted ranges, not only this batch.
                try (WatchLinkDatabase database = new WatchLinkDatabase(broadcastContext, (byte) 1)) {
                    database.saveExclusions(normalized);
                    synchronized (SyncQueryBuilder.class) {
                        ArrayList stored = database.loadExclusions();
                        synchronized (SyncQueryBuilder.class) {
                            SyncQueryBuilder.entries = SyncQueryBuilder.normalize(stored);
                            SyncQueryBuilder.loaded = true;
                        }
                    }
                }
                ArrayList encoded = new ArrayList<>();
                for (ExclusionRow range : (List<ExclusionRow>) normalized) {
                    // Base64 flag 2 is NO_WRAP, so the encoded account id holds no newline. Each
                    // line carries seven tab-separated fields.
                    encoded.add(Base64.encodeToString(range.account.getBytes(StandardCharsets.UTF_8), 2) + "\t" + range.dataTable + "\t"
                            + range.fromTime + "\t" + range.untilTime + "\t" + range.fromDate + "\t" + range.untilDate + "\t" + range.source);
                }
                // The size limit is checked after the ranges are already saved, so an oversize
                // batch is stored but not broadcast.
                if (encoded.size() > 2048) {
                    StateErrorReporter.report("CLOUD_POLICY_WINDOW_LIMIT");
                    return;
                }
                CompletableFuture future = new CompletableFuture<>();
                // Flags: FLAG_RECEIVER_REGISTERED_ONLY | FLAG_RECEIVER_FOREGROUND.
                BroadcastHelper.broadcastOrderedWithListener(broadcastContext,
                        new Intent("io.github.exampledev.watchlink.healthsync.LOCAL_POLICY_V2")
                                .setPackage(broadcastContext.getPackageName()).putStringArrayListExtra("ranges", encoded)
                                .addFlags(1342177280),
                        BroadcastHelper.withShareIdentity(BroadcastOptions.makeBasic()).toBundle(),
                        new WatchLinkReceiver(future, (byte) 1), new Handler(Looper.getMainLooper()));
                // The ordered broadcast's result receiver completes the future, and this waits at
                // most 10 seconds. A timeout is thrown and passed on through rethrowUnchecked,
                // while a false result is reported.
                if (!((Boolean) future.get(10L, TimeUnit.SECONDS))) {
                    StateErrorReporter.report("CLOUD_POLICY_PUBLISH_FAILED");
                    return;
                }
            }
            checkSyncAllowed();
        }
        catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Returns rows whose start time falls in the half-open range [start, stop), keyed by start
     * time. Each value holds eight longs in column order from end_time to workout. When two rows
     * share a start time, the later one overwrites the earlier.
     */
    public final HashMap loadSportDetails(long start,
            long stop) {
        HashMap<Long, long[]> details = new HashMap<Long, long[]>();
        try (Cursor cursor = databaseGateway.query(
                "SELECT start_time,end_time,steps,distance,calories,sport_mode,display,sync_status,workout FROM DBSportDataDetail WHERE ssoid=? AND device_unique_id=? AND start_time>=? AND start_time<?",
                new String[]{accountId, deviceUniqueId, Long.toString(start), Long.toString(stop)})) {
            while (cursor.moveToNext()) {
                details.put(cursor.getLong(0), new long[]{
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6),
                    cursor.getLong(7),
                    cursor.getLong(8)
                });
            }
        }
        return details;
    }

    /**
     * Asks the host API for today's aggregated sport data, with start and end both set to local
     * midnight, and waits up to 10 seconds. It needs a zero error code and exactly one summary
     * row. Distance and calories are divided by 1000 before the provider row is updated. It
     * returns true only when at least one row was updated.
     */
    public final boolean refreshHomeCache() throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        checkSyncAllowed();
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Class<?> readOptionType = loadClass("com.heytap.databaseengine.option.DataReadOption");
        Object readOption = readOptionType.getConstructor((Class[]) null).newInstance((Object[]) null);
        setField(readOption, accountId, "setSsoid");
        setField(readOption, dayStart, "setStartTime");
        setField(readOption, dayStart, "setEndTime");
        setField(readOption, 1002, "setDataTable");
        setField(readOption, -2, "setReadSportMode");
        setField(readOption, 4, "setGroupUnitType");
        setField(readOption, 108, "setAggregateType");
        Object response = DatabaseHandle.invokeReflective(healthApi, "readSportHealthData", new Class[]{readOption.getClass()}, readOption);
        Object first = DatabaseHandle.callNoArgs(DatabaseHandle.invokeReflective(response, "timeout", new Class[]{Long.TYPE, TimeUnit.class}, 10L, TimeUnit.SECONDS), "blockingFirst");
        if (((Number) DatabaseHandle.callNoArgs(first, "getErrorCode")).intValue() != 0) {
            return false;
        }
        Object payload = DatabaseHandle.invokeReflective(first, "getObj", new Class[0]);
        if (!(payload instanceof List) || ((List) payload).size() != 1) {
            return false;
        }
        Object summary = ((List) payload).get(0);
        ContentValues cache = new ContentValues();
        cache.put("step", Long.valueOf(((Number) DatabaseHandle.callNoArgs(summary, "getTotalSteps")).longValue()));
        cache.put("distance", Double.valueOf(((Number) DatabaseHandle.invokeReflective(summary, "getTotalDistance", new Class[0])).doubleValue() / 1000.0));
        cache.put("calorie", Double.valueOf(((Number) DatabaseHandle.invokeReflective(summary, "getTotalCalories", new Class[0])).doubleValue() / 1000.0));
        checkSyncAllowed();
        int updated = context.getContentResolver().update(Uri.parse("content://com.heytap.health.sporthealthprovider/self/sport"), cache, null, null);
        if (updated > 0) {
            Logger.log("HEALTH_SYNC_HOME_CACHE_REFRESHED", Log.INFO);
        }
        return updated > 0;
    }

    /**
     * Loads the visible readings from the record's local day that share its subtype, excluding its
     * own timestamp. Each reading becomes a 1 ms record. When any exist, they are rewritten in one
     * transaction that also replays them for cloud policy, and all of them are counted as changed.
     */
    public final boolean syncHeartRateWindow(HealthRecord record) {
        ZoneId zone = ZoneId.systemDefault();
        long timestamp = record.startTime;
        LocalDate day = Instant.ofEpochMilli(timestamp).atZone(zone).toLocalDate();
        long dayStart = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long dayEnd = day.plusDays(1L).atStartOfDay(zone).toInstant().toEpochMilli();
        ArrayList<HealthRecord> sameDayReadings = new ArrayList<>();
        try (Cursor cursor = databaseGateway.query(
                "SELECT data_created_timestamp,heart_rate_value FROM DBHeartRate WHERE ssoid=? AND device_unique_id=? AND heart_rate_type=? AND display=1 AND sync_status!=2 AND data_created_timestamp>=? AND data_created_timestamp<? AND data_created_timestamp<>? LIMIT 30001",
                new String[]{accountId,
                        deviceUniqueId,
                        Integer.toString(record.mode),
                        Long.toString(dayStart),
                        Long.toString(dayEnd),
                        Long.toString(timestamp)})) {
            // The query's LIMIT of 30001 leaves one row beyond the cap. Reaching a 30001st row
            // while 30000 are already held throws instead of truncating the data without notice.
            while (cursor.moveToNext()) {
                if (sameDayReadings.size() >= 30000) {
                    throw new IllegalStateException("SOURCE_WINDOW_TOO_LARGE");
                }
                sameDayReadings.add(new HealthRecord(2, cursor.getLong(0), cursor.getLong(0) + 1L, cursor.getLong(1), 0L, 0L, record.mode,
                        zone.getId()));
            }
        }
        // With no other readings that day there is nothing to repair, and writeRecords then falls
        // back to its normal unchanged check.
        if (sameDayReadings.isEmpty()) {
            return false;
        }
        // The device id prefix "WatchLink:" is stripped for the replayed batch.
        runInTransaction(
                new SyncBatch(dayStart, dayEnd, deviceUniqueId.substring(10), sameDayReadings),
                new HeartRateUpdateTask(this, record, dayStart, dayEnd));
        changedCount += sameDayReadings.size();
        return true;
    }

    /**
     * The account id is used as both ssoid and user tag, and the caller passes the device id.
     * Weight must equal the formatted string. Metric 2022 must match bmi within 1e-6, metric 2051
     * must equal heart_rate exactly, and metric 2001 must match body_fat_rate as hundredths. For
     * example, 23.456 becomes round(2345.6), which is 2346.
     */
    public final boolean hasMatchingScale(WeightRecord record,
            String deviceId) throws JSONException {
        Map metrics = record.metrics;
        try (Cursor cursor = databaseGateway.query(
                "SELECT weight,bmi,body_fat_rate,body_composition_detail,heart_rate FROM DBWeightBodyFatTable WHERE ssoid=? AND user_tag_id=? AND device_unique_id=? AND measurement_timestamp=? AND deleted=0",
                new String[]{accountId, accountId, deviceId, Long.toString(record.measuredAtMillis)})) {
            if (!cursor.moveToFirst() || !record.formatWeight().equals(cursor.getString(0))) {
                return false;
            }
            if (metrics.containsKey(2022) && (cursor.isNull(1) || Math.abs(Double.parseDouble(cursor.getString(1))
                    - ((Double) metrics.get(2022)).doubleValue()) > 1.0E-6)) {
                return false;
            }
            if (metrics.containsKey(2001) && (cursor.isNull(2)
                    || cursor.getInt(2) != Math.round(((Double) metrics.get(2001)).doubleValue() * 100.0))) {
                return false;
            }
            if (metrics.containsKey(2051) && (cursor.isNull(4)
                    || Double.parseDouble(cursor.getString(4)) != ((Double) metrics.get(2051)).doubleValue())) {
                return false;
            }
            if (cursor.isNull(3)) {
                return false;
            }
            JSONArray composition = new JSONObject(cursor.getString(3)).optJSONArray("bodyComposition");
            if (composition == null) {
                return false;
            }
            HashMap<Integer, Double> available = new HashMap<Integer, Double>();
            for (int index = 0; index < composition.length(); ++index) {
                JSONObject metric = composition.getJSONObject(index);
                available.put(metric.getInt("metricCode"), metric.getDouble("value"));
            }
            // Every expected metric with a non-negative index must appear in the stored
            // composition within 1e-6. Metrics whose index is negative are ignored.
            for (Object item : metrics.entrySet()) {
                Map.Entry expected = (Map.Entry) item;
                int jsonKey = WeightRecord.indexOfMetric((Integer) expected.getKey());
                if (jsonKey < 0 || available.containsKey(jsonKey) && !(Math.abs(available.get(jsonKey).doubleValue() - ((Double) expected.getValue()).doubleValue()) > 1.0E-6)) continue;
                return false;
            }
            if (cursor.moveToNext()) {
                throw new IllegalStateException("SCALE_KEY_AMBIGUOUS");
            }
            return true;
        }
    }

    /**
     * Because of generic erasure the cast does not take effect at run time. Checked exceptions are
     * therefore thrown unchanged without being declared, and the RuntimeException return type only
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
