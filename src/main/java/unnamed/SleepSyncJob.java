/*
 * Runs one of two sync steps chosen by kind, with its inputs passed as four untyped arguments that
 * each branch casts. Kind 0 runs an upload task before and after a caller's action and aborts when
 * sync is no longer running and cloud sync is off. Any other kind writes merged sleep data through
 * a HealthSyncWriter: it revises minute-level data in a transaction, hands each day's nights to
 * a domain action, stores per-session vitals as SleepIndex rows, and writes sleep heart-rate
 * records and day statistics. Each write is checked beforehand to skip unchanged data and read
 * back afterwards, with the manager's changedCount and unchangedCount keeping the tally.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class SleepSyncJob implements VoidAction, SyncDomainTask {
    public final byte kind;
    /**
     * What these hold depends on kind; run casts them positionally, so arguments given in the
     * wrong order fail with ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public SleepSyncJob(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    @Override
    public void run()
    {
        byte kind = this.kind;
        Object fourth = this.fourthArg;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (kind) {
            case 0:
                ImportCloudState syncState = (ImportCloudState) first;
                HrvUploadTask hrvUploadTask = (HrvUploadTask) second;
                // The manager comes from the target of a BooleanCheck passed as the third
                // argument, not from a direct argument.
                HealthSyncWriter manager3 = (HealthSyncWriter) ((BooleanCheck) third).target;
                VoidAction voidAction = (VoidAction) fourth;
                // The abort check follows each run of the upload task, and dirty is set before
                // AbortException is thrown, so the flag is already raised when the exception
                // unwinds.
                hrvUploadTask.run();
                if (!syncState.running && !manager3.isCloudEnabled()) {
                    syncState.dirty = true;
                    throw new AbortException();
                }
                voidAction.run();
                hrvUploadTask.run();
                if (!syncState.running && !manager3.isCloudEnabled()) {
                    syncState.dirty = true;
                    throw new AbortException();
                }
                return;
            default:
                HealthSyncWriter manager = (HealthSyncWriter) first;
                ArrayList nights = (ArrayList) second;
                List records = (List) third;
                SyncBatch syncBatch = (SyncBatch) fourth;
                // nights is the caller's list and is extended in place, so the merged nights stay
                // visible to the caller after run returns.
                nights.addAll(WatchLinkUtils.mergeSleepStages(records));
                if (!nights.isEmpty()) {
                    long batchStart = syncBatch.startTime;
                    long batchEnd = syncBatch.endTime;
                    // every minute covered by a stage whose value is not 6
                    HashSet sleptMinutes = new HashSet();
                    int nightCount = nights.size();
                    for (int n = 0; n < nightCount; n++) {
                        Night night = (Night) nights.get(n);
                        for (HealthRecord stage : (List<HealthRecord>) night.stages) {
                            if (stage.primary != 6L) {
                                // Minutes advance in steps of 60000 ms from the stage start, with
                                // the end excluded: a stage from 0 to 180000 adds 0, 60000 and
                                // 120000. Stages whose primary value is 6 add nothing.
                                for (long minute = stage.startTime; minute < stage.endTime; minute += 60000L) {
                                    sleptMinutes.add(minute);
                                }
                            }
                        }
                    }
                    // The one-element array lets SleepAlarmTask pass the number of rows it revised
                    // back out of the transaction.
                    int[] revised = new int[]{0};
                    manager.runInTransaction(null, new SleepAlarmTask(manager, batchStart, batchEnd, sleptMinutes, revised));
                    manager.changedCount += revised[0];
                    if (revised[0] > 0) {
                        Logger.log("HEALTH_SYNC_SLEEP_REVISED count=" + revised[0], Log.INFO);
                    }
                    // A TreeMap keyed by date key hands days to runDomain in ascending order, each
                    // with the list of every night sharing that date.
                    TreeMap nightsByDay = new TreeMap();
                    int dayCount = nights.size();
                    for (int n = 0; n < dayCount; n++) {
                        Night night = (Night) nights.get(n);
                        ((List) nightsByDay.computeIfAbsent(night.toDateKey(), new EntryFactory((byte) 15))).add(night);
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) nightsByDay.entrySet()) {
                        manager.runDomain("\u7761\u7720\u65e5", new EntryAction(manager, entry, (byte) 0));
                    }
                }
                // vitals records grouped by session end time, then by record kind
                LinkedHashMap vitalsBySession = new LinkedHashMap();
                for (HealthRecord record : (List<HealthRecord>) records) {
                    int recordKind = record.kind;
                    // Only record kinds 6 and 13 to 15 are grouped. Within one session a later
                    // record of the same kind replaces an earlier one, and the LinkedHashMap keeps
                    // sessions in first-seen order.
                    if (recordKind == 6 || (recordKind >= 13 && recordKind <= 15)) {
                        ((Map) vitalsBySession.computeIfAbsent(record.endTime, new EntryFactory((byte) 16))).put(record.kind, record);
                    }
                }
                for (Map.Entry entry : (Set<Map.Entry>) vitalsBySession.entrySet()) {
                    Map byKind = (Map) entry.getValue();
                    HealthRecord heartRate = (HealthRecord) byKind.get(13);
                    HealthRecord spo2 = (HealthRecord) byKind.get(14);
                    HealthRecord breathing = (HealthRecord) byKind.get(6);
                    // A missing record gives zeros. The order of the vitals array must match the
                    // setters array below, because vitals[v] is written through setters[v].
                    long avgHeartRate = heartRate == null ? 0L : heartRate.primary;
                    long heartRateLow = heartRate == null ? 0L : heartRate.secondary;
                    long heartRateHigh = heartRate == null ? 0L : heartRate.tertiary;
                    long avgSpo2 = spo2 == null ? 0L : spo2.primary;
                    long basalBreathe = breathing == null ? 0L : breathing.primary;
                    long[] vitals = new long[]{avgHeartRate, heartRateLow, heartRateHigh, avgSpo2, basalBreathe};
                    // When an identical row already exists it counts as unchanged and is not
                    // written again.
                    if (manager.hasSleepIndexRow((Long) entry.getKey(), vitals)) {
                        manager.unchangedCount++;
                    } else {
                        Object model = manager.newModel("SleepIndex");
                        manager.setAccountKeys(model);
                        HealthSyncWriter.setField(model, entry.getKey(), "setDataTimestamp");
                        String[] setters = new String[]{"setAvgSleepHeartRate", "setSleepHeartRateRangeLow", "setSleepHeartRateRangeHigh", "setAvgSleepSpo2", "setBasalBreathe"};
                        for (int v = 0; v < 5; v++) {
                            long value = vitals[v];
                            // Only positive values are set, so a zero from a missing record leaves
                            // that field unset rather than storing 0; values are narrowed to int.
                            if (value > 0) {
                                HealthSyncWriter.invokeWithArg(model, setters[v], Integer.class, (int) value);
                            }
                        }
                        ArrayList models = new ArrayList(1);
                        manager.insertNative(1049, InlineHelpers.listWith(model, models, model, models));
                        // The row is read back after the insert. On a mismatch run reports it and
                        // returns at once, which skips the remaining sessions, the heart-rate step
                        // and the final log.
                        if (!manager.hasSleepIndexRow((Long) entry.getKey(), vitals)) {
                            ErrorReporter.reportMismatch("SLEEP_VITALS_READBACK_MISMATCH");
                            return;
                        }
                        manager.changedCount++;
                    }
                }
                TreeMap nightByDay = new TreeMap();
                int mergeCount = nights.size();
                for (int n = 0; n < mergeCount; n++) {
                    Night night = (Night) nights.get(n);
                    // merge keeps one night per date key and combines duplicates through
                    // MergeFunction, so the heart-rate steps below run at most once per day.
                    nightByDay.merge(night.toDateKey(), night, new MergeFunction((byte) 2));
                }
                for (Night night : (Collection<Night>) nightByDay.values()) {
                    // Vitals are looked up by the night's end time, so a night gets heart-rate
                    // output only when a session ended at that exact millisecond.
                    Map byKind = (Map) vitalsBySession.get(night.endTime);
                    if (byKind != null) {
                        HealthRecord heartRate = (HealthRecord) byKind.get(13);
                        if (heartRate != null) {
                            long avg = heartRate.primary;
                            // Averages outside 40 to 220 inclusive are skipped. The new record
                            // spans one millisecond from the night's end and takes the zone of the
                            // heart-rate record.
                            if (avg >= 40 && avg <= 220) {
                                HealthRecord record = new HealthRecord(2, night.endTime, night.endTime + 1, avg, 0L, 0L, 5, heartRate.zoneId);
                                boolean windowed = manager.syncHeartRateWindow(record);
                                // syncHeartRateWindow always runs first; the record is then
                                // inserted when no matching native record exists or when that call
                                // returned true.
                                if (!manager.hasNativeRecord(record) || windowed) {
                                    Object nativeModel = manager.buildNativeModel(record);
                                    ArrayList nativeModels = new ArrayList(1);
                                    List nativeList = InlineHelpers.listWith(nativeModel, nativeModels, nativeModel, nativeModels);
                                    ArrayList recordModels = new ArrayList(1);
                                    manager.insertBatch(1008, nativeList, InlineHelpers.listWith(record, recordModels, record, recordModels));
                                } else {
                                    manager.unchangedCount++;
                                }
                            }
                        }
                        if (heartRate != null) {
                            int dateKey = night.toDateKey();
                            // Date keys are year * 10000 + month * 100 + day, and this line splits
                            // them back into their parts.
                            LocalDate day = LocalDate.of(dateKey / 10000, (dateKey / 100) % 100, dateKey % 100);
                            ZoneId zone = ZoneId.of(heartRate.zoneId);
                            // Day bounds are local midnights in the heart-rate record's zone, so a
                            // day can span 23 or 25 hours across a clock change.
                            long dayStart = day.atStartOfDay(zone).toInstant().toEpochMilli();
                            long dayEnd = day.plusDays(1L).atStartOfDay(zone).toInstant().toEpochMilli();
                            DatabaseHandle handle = manager.databaseGateway;
                            String[] queryArgs = new String[]{manager.accountId, manager.deviceUniqueId, Long.toString(dayStart), Long.toString(dayEnd)};
                            // does another device already have sleep index data for this day?
                            Cursor cursor = handle.rawQuery("SELECT 1 FROM DBSleepIndex WHERE ssoid=? AND device_unique_id<>? AND data_created_timestamp>=? AND data_created_timestamp<? LIMIT 1", queryArgs);
                            boolean otherDeviceHasDay;
                            try {
                                // If reading fails, the cursor is closed before the error is
                                // rethrown, and an error from close is attached as suppressed so
                                // the first error is kept; on success the cursor is closed right
                                // after moveToFirst.
                                otherDeviceHasDay = cursor.moveToFirst();
                            } catch (Throwable th) {
                                if (cursor != null) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable closeError) {
                                        th.addSuppressed(closeError);
                                    }
                                }
                                throw th;
                            }
                            cursor.close();
                            // When another device already has sleep index data for the day, the
                            // day statistic is neither written nor counted.
                            if (!otherDeviceHasDay) {
                                if (manager.hasSleepHeartRateStat(dateKey, heartRate)) {
                                    manager.unchangedCount++;
                                } else {
                                    // Same pattern as the session rows: write inside a
                                    // transaction, then read back, and a mismatch ends run early.
                                    manager.runInTransaction(null, new HeartRateAction(manager, dateKey, heartRate, (byte) 1));
                                    if (!manager.hasSleepHeartRateStat(dateKey, heartRate)) {
                                        ErrorReporter.reportMismatch("SLEEP_HEART_DAY_READBACK_MISMATCH");
                                        return;
                                    }
                                    manager.changedCount++;
                                }
                            }
                        }
                    }
                }
                // Both paths return here; the summary log is written only when at least one vitals
                // session was found.
                if (!vitalsBySession.isEmpty()) {
                    Logger.log("HEALTH_SYNC_SLEEP_VITALS_VERIFIED sessions=" + vitalsBySession.size() + " days=" + nightByDay.size(), Log.INFO);
                    return;
                }
                return;
        }
    }

}
