/*
 * Health-sync work on one part of a batch, chosen by kind (the target is the import manager, or
 * for kind 11 the watch-side reader).
 * 6: body temperatures (records of kind 18) go to the module's own temperature store in the phone
 *    maker's health app (the host has no table for them), each read back there.
 * 7: inside a transaction, hides the app's stored activity minutes that the batch replaces
 *    (display 0, marked for upload so the change reaches the cloud), before the new ones go in.
 * 8, 9: a workout, a scale measurement: counted unchanged when the stored copy equals it; writing a
 *    new one is not carried (no file names the data tables' codes for DBOneTimeSport and
 *    DBWeightBodyFatTable that the insert needs), so the domain reports WORKOUT/SCALE_WRITE_UNSUPPORTED.
 * 10: an ECG record: counted unchanged when the stored copy equals it, else inserted into data
 *    table 1012 (DBECGRecord, model ECGRecord; its JSON in data, a client data id named from the
 *    watch and start) and read back.
 * 11: the source side of a pull: reads the batch of the requested types and window for the watch.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MinuteReadbackTask implements SyncDomainTask, VoidAction {
    public final Object target;
    public final Object payload;
    public final byte kind;

    public MinuteReadbackTask(Object target, Object payload, byte kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    /** Kind 11: the batch of the types in mask, read for the window [from, until). */
    public final SyncBatch readBatch(int mask, long from, long until) throws Exception {
        return ((HuaweiHealthSyncReader) target).readBatch(mask, from, until, (String) payload);
    }

    @Override
    public final void run() {
        try {
            HealthSyncWriter manager = (HealthSyncWriter) target;
            switch (kind) {
                case 6: {
                    try (WatchLinkDatabase store = new WatchLinkDatabase(manager.context, (byte) 0)) {
                        for (HealthRecord record : (List<HealthRecord>) payload) {
                            if (record.kind != 18) {
                                continue;
                            }
                            manager.checkSyncAllowed();
                            if (store.insertTemperature(manager.accountId, manager.deviceUniqueId, record)) {
                                manager.changedCount++;
                            } else {
                                manager.unchangedCount++;
                            }
                        }
                    }
                    return;
                }
                case 7: {
                    for (Map.Entry<Long, HealthRecord> entry : ((Map<Long, HealthRecord>) payload).entrySet()) {
                        manager.databaseGateway.updateRows("DBSportDataDetail",
                                Map.ofEntries(new AbstractMap.SimpleEntry<>("display", 0),
                                        new AbstractMap.SimpleEntry<>("sync_status", 0),
                                        new AbstractMap.SimpleEntry<>("updated", 1)),
                                "ssoid=? AND device_unique_id=? AND start_time=? AND sync_status!=2",
                                manager.accountId, manager.deviceUniqueId, entry.getKey());
                    }
                    return;
                }
                case 8:
                    if (!manager.hasMatchingWorkout((WorkoutRecord) payload, new org.json.JSONObject())) {
                        throw new IllegalStateException("WORKOUT_WRITE_UNSUPPORTED");
                    }
                    manager.unchangedCount++;
                    return;
                case 9:
                    if (!manager.hasMatchingScale((WeightRecord) payload, manager.deviceUniqueId)) {
                        throw new IllegalStateException("SCALE_WRITE_UNSUPPORTED");
                    }
                    manager.unchangedCount++;
                    return;
                default: {
                    EcgRecord ecg = (EcgRecord) payload;
                    if (manager.hasEcgRecord(ecg)) {
                        manager.unchangedCount++;
                        return;
                    }
                    Object model = manager.newModel("ECGRecord");
                    manager.setAccountKeys(model);
                    HealthSyncWriter.setField(model, ecg.startMillis, "setStartTimestamp");
                    HealthSyncWriter.setField(model, ecg.endMillis, "setEndTimestamp");
                    HealthSyncWriter.setField(model, ecg.avgHeartRate, "setAvgHeartRate");
                    HealthSyncWriter.setField(model, EcgRecordParser.toJson(ecg).toString(), "setData");
                    HealthSyncWriter.setField(model, UUID.nameUUIDFromBytes((manager.deviceUniqueId + ":" + ecg.startMillis)
                            .getBytes(StandardCharsets.UTF_8)).toString(), "setClientDataId");
                    HealthSyncWriter.setField(model, 0, "setSyncStatus");
                    manager.insertNative(1012, new ArrayList<>(List.of(model)));
                    if (!manager.hasEcgRecord(ecg)) {
                        ErrorReporter.reportFailure("ECG_READBACK_MISMATCH");
                    }
                    manager.changedCount++;
                    return;
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
