/*
 * Plays two roles: as a hook interceptor it passes a device name and data bytes to a
 * DailyHealthReceiver, and as a runnable it writes synced health records into the native database
 * and then reads them back to check them. The three Object fields change meaning with the entry
 * point. intercept treats them as a receiver and two getter Methods. run's kind 1 branch treats
 * them as manager, records and time range for activity data, and its default branch as manager,
 * records and sleep nights for HRV data. Every write path ends with a read-back check, and a
 * mismatch reports a failure and ends the run early.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class KeyedWriteTask implements ChainInterceptor, SyncDomainTask {
    /**
     * Holds the name-getter Method for intercept, or the HealthRecord list for run.
     */
    public final Object source;
    /**
     * Holds the data-getter Method for intercept, the SyncBatch time range for kind 1, or the list
     * of Night entries for the default branch.
     */
    public final Object payload;
    /**
     * Holds the DailyHealthReceiver for intercept, or the HealthSyncWriter for run.
     */
    public final Object target;

    /**
     * Chooses the branch in run: 1 is the activity path and any other value is the HRV path.
     * intercept ignores it.
     */
    public final byte kind;

    public KeyedWriteTask(Object target, Object source, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final Object intercept(XposedInterface.Chain ch) {
        try {
            var receiver = (DailyHealthReceiver) target;
            var nameGetter = (Method) source;
            var dataGetter = (Method) payload;
            if (receiver.hasPendingWork()) {
                Object dataArg = ch.getArg(1);
                Object nameArg = ch.getArg(0);
                if (dataArg != null && nameArg != null) {
                    String name = (String) nameGetter.invoke(nameArg);
                    byte[] data = (byte[]) dataGetter.invoke(dataArg);
                    receiver.onDeviceData(false, name, data);
                }
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 1: {
                    var manager = (HealthSyncWriter) target;
                    var records = (List<HealthRecord>) source;
                    SyncBatch range = (SyncBatch) payload;
                    var startTime = range.startTime;
                    var endTime = range.endTime;
                    // Only records that match the predicate tagged 23 go through the per-minute
                    // write and verify. The full list still reaches writeRecords afterwards.
                    var minuteRecords = records.stream().filter(new TypedPredicate<>((byte) 23)).toList();
                    if (!minuteRecords.isEmpty()) {
                        manager.checkSyncAllowed();
                        // Existing rows keyed by start timestamp let each record be compared
                        // before anything is written.
                        HashMap<Long, long[]> existing = manager.loadSportDetails(startTime, endTime);
                        HashMap<Long, HealthRecord> changedMap = new HashMap<>();
                        ArrayList<HealthRecord> dirtyRecs = new ArrayList<>();
                        for (HealthRecord activity : minuteRecords) {
                            long[] row = existing.get(activity.startTime);
                            // A row with 2 in slot 5 or slot 6 is left as it is and counted as
                            // unchanged, even when its values differ from the record.
                            if (row != null && (row[5] == 2L || row[6] == 2L)) {
                                ++manager.unchangedCount;
                                continue;
                            }
                            if (HealthSyncWriter.matchesFingerprint(row, activity)) {
                                ++manager.unchangedCount;
                                continue;
                            }
                            dirtyRecs.add(activity);
                            // Only records that replace an existing row go into changedMap.
                            // Records with no row are only inserted.
                            if (row != null) {
                                changedMap.put(activity.startTime, activity);
                            }
                        }
                        if (!changedMap.isEmpty()) {
                            // Replaced rows are handed to MinuteReadbackTask inside a transaction
                            // before the new models are inserted.
                            manager.runInTransaction(null, new MinuteReadbackTask(manager, changedMap, (byte) 7));
                        }
                        ArrayList<Object> batch = new ArrayList<Object>();
                        for (var a : dirtyRecs) {
                            Object model = manager.newModel("SportDataDetail");
                            manager.setAccountKeys(model);
                            HealthSyncWriter.setField(model, "HuaweiWatch", "setDeviceType");
                            HealthSyncWriter.setField(model, a.startTime, "setStartTimestamp");
                            HealthSyncWriter.setField(model, a.endTime, "setEndTimestamp");
                            HealthSyncWriter.setField(model, 0, "setSportMode");
                            HealthSyncWriter.setField(model, a.mode, "setWorkout");
                            // primary and secondary are narrowed to int here, so values above
                            // Integer.MAX_VALUE wrap.
                            HealthSyncWriter.setField(model, (int) a.primary, "setSteps");
                            HealthSyncWriter.setField(model, (int) a.secondary, "setDistance");
                            HealthSyncWriter.setField(model, a.tertiary, "setCalories");
                            HealthSyncWriter.setField(model, 1, "setDisplay");
                            HealthSyncWriter.setField(model, 0, "setSyncStatus");
                            HealthSyncWriter.setField(model, HealthSyncWriter.timezoneLabel(a.zoneId, a.startTime), "setTimezone");
                            batch.add(model);
                            // Inserts go out in chunks of 256. For example, 600 dirty records give
                            // inserts of 256 and 256 here, and the remaining 88 are inserted after
                            // the loop.
                            if (batch.size() == 256) {
                                manager.insertNative(1001, batch);
                                batch.clear();
                            }
                        }
                        if (!batch.isEmpty()) manager.insertNative(1001, batch);
                        // Read the rows back and make sure every minute record landed as written.
                        HashMap<Long, long[]> ownRows = manager.loadSportDetails(startTime, endTime);
                        for (var a : minuteRecords) {
                            long[] row = ownRows.get(a.startTime);
                            // Each minute record passes if its row has 2 in slot 5 or 6, or if it
                            // matches the fingerprint. Any other case stops the whole run before
                            // changedCount is updated and before writeRecords runs.
                            if ((row == null || (row[5] != 2L && row[6] != 2L)) && !HealthSyncWriter.matchesFingerprint(row, a)) {
                                ErrorReporter.reportFailure("ACTIVITY_MINUTE_READBACK_MISMATCH");
                                return;
                            }
                        }
                        // Changes are counted only after every minute record has been verified.
                        manager.changedCount += dirtyRecs.size();
                        Logger.log("HEALTH_SYNC_ACTIVITY_MINUTES_VERIFIED count=" + minuteRecords.size() + " changed=" + dirtyRecs.size(), Log.INFO);
                    }
                    // Runs for every record list, including one with no minute records.
                    manager.writeRecords(1, records);
                    long rangeStart = range.startTime;
                    String dayLink = manager.accountId;
                    // Despite the double negative, the day-total check runs only when at least one
                    // record matches predicate 21.
                    if (!records.stream().noneMatch(new TypedPredicate<>((byte) 21))) {
                        manager.checkSyncAllowed();
                        int exact = 0;
                        int additional = 0;
                        for (var a : records) {
                            // Only kind 1 records are compared against the native daily totals.
                            if (a.kind != 1) continue;
                            long steps = a.primary;
                            long distance = a.secondary;
                            long calories = a.tertiary;
                            // A record with no native counterpart ends the run before its totals
                            // are queried.
                            if (!manager.hasNativeRecord(a)) {
                                ErrorReporter.reportFailure("ACTIVITY_DAY_READBACK_MISMATCH");
                                return;
                            }
                            try (var cursor = manager.databaseGateway.rawQuery("SELECT total_steps,total_distance,total_calories FROM DBSportDataStat WHERE ssoid=? AND date=? AND sport_mode=-2", new String[]{dayLink, Integer.toString(HealthSyncWriter.dateKey(a.zoneId, a.startTime))})) {
                                // Native totals may exceed the source but never fall below it. For
                                // example, 5000 source steps against 6200 native steps counts as
                                // an additional day, and 5000 against 5000 counts as exact. A
                                // missing row or a lower value throws, and the exception leaves
                                // run unwrapped.
                                if (!cursor.moveToFirst() || cursor.getLong(0) < steps || cursor.getLong(1) < distance || cursor.getLong(2) < calories)
                                    throw new IllegalStateException("ACTIVITY_NATIVE_TOTAL_BELOW_SOURCE");
                                if (cursor.getLong(0) == steps && cursor.getLong(1) == distance && cursor.getLong(2) == calories) ++exact; else ++additional;
                            }
                        }
                        // When no record matches predicate 22, the chart read is skipped and only
                        // the totals are logged.
                        if (records.stream().noneMatch(new TypedPredicate<>((byte) 22))) {
                            Logger.log("HEALTH_SYNC_ACTIVITY_TOTALS_VERIFIED exactTotalDays=" + exact + " additionalNativeDays=" + additional, Log.INFO);
                        } else {
                            Class<?> optionClass = manager.loadClass("com.heytap.databaseengine.option.DataReadOption");
                            Object readOption = optionClass.getConstructor().newInstance();
                            HealthSyncWriter.setField(readOption, dayLink, "setSsoid");
                            HealthSyncWriter.setField(readOption, 1001, "setDataTable");
                            HealthSyncWriter.setField(readOption, rangeStart, "setStartTime");
                            // The read ends one unit before the batch end time.
                            HealthSyncWriter.setField(readOption, endTime - 1L, "setEndTime");
                            HealthSyncWriter.setField(readOption, 11, "setGroupUnitType");
                            HealthSyncWriter.setField(readOption, -2, "setReadSportMode");
                            // Calls readSportHealthData with a 30-second timeout, and
                            // blockingFirst waits for the first emitted result.
                            Object o = DatabaseHandle.invokeReflective(DatabaseHandle.invokeReflective(manager.healthApi, "readSportHealthData", new Class[]{readOption.getClass()}, readOption), "timeout", new Class[]{long.class, TimeUnit.class}, 30L, TimeUnit.SECONDS);
                            o = DatabaseHandle.callNoArgs(o, "blockingFirst");
                            // Success needs error code 0 and a non-empty List from getObj. Every
                            // other outcome falls through to the empty-chart failure report.
                            if (((Number) DatabaseHandle.callNoArgs(o, "getErrorCode")).intValue() == 0) {
                                Object value = DatabaseHandle.invokeReflective(o, "getObj", new Class[0]);
                                if (value instanceof List) {
                                    List<?> bins = (List<?>) value;
                                    if (!bins.isEmpty()) {
                                        Logger.log("HEALTH_SYNC_ACTIVITY_CHART_VERIFIED bins=" + bins.size() + " exactTotalDays=" + exact + " additionalNativeDays=" + additional, Log.INFO);
                                        return;
                                    }
                                }
                            }
                            ErrorReporter.reportFailure("ACTIVITY_CHART_READBACK_EMPTY");
                        }
                    }
                    break;
                }
                default: {
                    var manager = (HealthSyncWriter) target;
                    var records = (List<HealthRecord>) source;
                    var nights = (ArrayList<Night>) payload;
                    var linkId = manager.accountId;
                    // Sends HRV samples in batches through uploadHrvRecords.
                    HrvUploadTask uploader = new HrvUploadTask(manager, (byte) 1);
                    ArrayList<HealthRecord> raw = new ArrayList<>();
                    ArrayList<HealthRecord> toUpload = new ArrayList<>(256);
                    int locallyOwned = 0;
                    for (HealthRecord a : records) {
                        // Kind 15 records are kept in raw only for matching with sleep nights and
                        // are never uploaded. Kind 8 records are checked for a native copy, and
                        // every other kind is ignored.
                        if (a.kind == 15) { raw.add(a); continue; }
                        if (a.kind != 8) continue;
                        manager.checkSyncAllowed();
                        boolean present;
                        // Looks for a displayed row at the same start timestamp from a data client
                        // other than this device.
                        try (Cursor cur = manager.databaseGateway.rawQuery("SELECT 1 FROM DBPhysicalMentalStatus WHERE ssoid=? AND data_client<>? AND start_timestamp=? AND display=1 LIMIT 1", new String[]{linkId, manager.deviceUniqueId, Long.toString(a.startTime)})) {
                            present = cur.moveToFirst();
                        }
                        // Skip samples another client already stored natively.
                        if (present) {
                            // Samples that are already present are counted into skippedCount and
                            // kept out of raw, so they never feed the daily statistics.
                            locallyOwned++;
                            continue;
                        }
                        raw.add(a);
                        toUpload.add(a);
                        // Uploads in chunks of 256, and the remainder is sent after the loop.
                        if (toUpload.size() == 256) { uploader.uploadHrvRecords(toUpload); toUpload.clear(); }
                    }
                    if (!toUpload.isEmpty()) uploader.uploadHrvRecords(toUpload);
                    manager.skippedCount += locallyOwned;
                    Map<Integer, long[]> hrvGroups = new TreeMap<>();
                    java.time.ZoneId zone = java.time.ZoneId.systemDefault();
                    Map<Long, HealthRecord> unique = new TreeMap<>();
                    for (HealthRecord a : raw) {
                        if (a.kind != 8) continue;
                        // Duplicate start times with the same primary value keep the first sample.
                        // A differing value aborts the run after the uploads but before any daily
                        // stat is written.
                        HealthRecord previous = unique.putIfAbsent(a.startTime, a);
                        if (previous != null && previous.primary != a.primary) {
                            ErrorReporter.reportConflict("HRV_TIMESTAMP_CONFLICT");
                            return;
                        }
                    }
                    Map<Integer, java.util.IntSummaryStatistics> hrvDays = new TreeMap<>();
                    for (HealthRecord a : unique.values()) {
                        var day = java.time.Instant.ofEpochMilli(a.startTime).atZone(zone).toLocalDate();
                        // The key is year*10000 + month*100 + day in the system zone, so the
                        // TreeMap iterates days in chronological order.
                        int key = day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
                        hrvDays.computeIfAbsent(key, k -> new java.util.IntSummaryStatistics()).accept((int) a.primary);
                    }
                    List<FiveIntTuple> aggregated = new ArrayList<>();
                    // The average is rounded half up. For example, samples 40 and 41 average 40.5
                    // and store 41.
                    for (var e : hrvDays.entrySet()) { var s = e.getValue(); aggregated.add(new FiveIntTuple(e.getKey(), (int) Math.round(s.getAverage()), s.getMin(), s.getMax(), (int) s.getCount())); }
                    // Slots 3..5 hold the sleep HRV values, -1 means not set.
                    for (FiveIntTuple r : aggregated) hrvGroups.put(r.dateKey, new long[]{r.average, r.min, r.max, -1, -1, -1});
                    Map<Integer, Night> sleepByDate = new TreeMap<>();
                    // Several nights on the same date key are combined into one by MergeFunction.
                    for (Night r : nights) sleepByDate.merge(r.toDateKey(), r, new MergeFunction<>((byte) 3));
                    for (Night r : sleepByDate.values()) {
                        for (HealthRecord a : raw) {
                            // A kind 15 record belongs to a night only when its end time is
                            // exactly equal to the night's. A later match overwrites slots 3 to 5,
                            // and a date with no daytime samples gets a new group.
                            if (a.kind == 15 && a.endTime == r.endTime) {
                                long[] v = hrvGroups.computeIfAbsent(r.toDateKey(), new EntryFactory((byte) 17));
                                v[3] = a.primary;
                                v[4] = a.secondary;
                                v[5] = a.tertiary;
                            }
                        }
                    }
                    String[] hrvSetters = {"setAvgHrv", "setMinHrv", "setMaxHrv", "setAvgSleepHrv", "setMinSleepHrv", "setMaxSleepHrv"};
                    for (var entry : hrvGroups.entrySet()) {
                        manager.checkSyncAllowed();
                        // A day whose stored stat already matches all six values is skipped and
                        // counted as unchanged.
                        if (manager.hasHrvStat(entry.getKey(), entry.getValue())) { manager.unchangedCount++; continue; }
                        Object stat = manager.newModel("physicalMental.PhysicalMentalStat");
                        HealthSyncWriter.setField(stat, linkId, "setSsoid");
                        HealthSyncWriter.setField(stat, manager.deviceUniqueId, "setDataClient");
                        HealthSyncWriter.setField(stat, entry.getKey(), "setDate");
                        // Only non-negative slots call their setter, so a -1 slot leaves that
                        // field unset on the model.
                        for (int i = 0; i < 6; i++) if (entry.getValue()[i] >= 0) HealthSyncWriter.setField(stat, (int) entry.getValue()[i], hrvSetters[i]);
                        manager.insertNative(1074, new ArrayList<>(Arrays.asList(stat)));
                        // If the first read-back misses, EntryAction runs in a transaction and the
                        // stat is checked again. If it is still missing, the run reports a failure
                        // and stops.
                        if (!manager.hasHrvStat(entry.getKey(), entry.getValue())) manager.runInTransaction(null, new EntryAction(manager, entry, (byte) 1));
                        if (manager.hasHrvStat(entry.getKey(), entry.getValue())) manager.changedCount++;
                        else {
                            ErrorReporter.reportFailure("HRV_DAY_READBACK_MISMATCH");
                            return;
                        }
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
