/*
 * HRV work of an import run, chosen by kind. Kinds 0 and 2 are the run's guard step (the sync
 * switch, account and time budget still hold: HealthSyncWriter.checkSyncAllowed), kind 0 around
 * every transaction attempt and kind 2 as the closing transaction that publishes the run's cloud
 * policy. Kind 1 writes HRV samples (records of kind 8) as the host's mental-status rows and reads
 * each back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HrvUploadTask implements VoidAction, Runnable {
    public final HealthSyncWriter manager;
    public final byte kind;

    public HrvUploadTask(HealthSyncWriter manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        manager.checkSyncAllowed();
    }

    /** Kind 1: inserts the samples the host lacks or holds otherwise, then reads every one back. */
    public final void uploadHrvRecords(List<HealthRecord> records) {
        ArrayList<Object> models = new ArrayList<>(records.size());
        ArrayList<HealthRecord> written = new ArrayList<>(records.size());
        for (HealthRecord record : records) {
            if (manager.hasHrvStatus(record)) {
                manager.unchangedCount++;
                continue;
            }
            Object model = manager.newModel("physicalMental.PhysicalMentalStatus");
            HealthSyncWriter.setField(model, manager.accountId, "setSsoid");
            HealthSyncWriter.setField(model, manager.deviceUniqueId, "setDataClient");
            HealthSyncWriter.setField(model, record.startTime, "setStartTimestamp");
            HealthSyncWriter.setField(model, record.endTime, "setEndTimestamp");
            HealthSyncWriter.setField(model, 0, "setType");
            HealthSyncWriter.setField(model, (int) record.primary, "setValue");
            HealthSyncWriter.setField(model, 0, "setStress");
            HealthSyncWriter.setField(model, 0, "setStressState");
            HealthSyncWriter.setField(model, 1, "setDisplay");
            HealthSyncWriter.setField(model, 0, "setSyncStatus");
            models.add(model);
            written.add(record);
        }
        if (models.isEmpty()) {
            return;
        }
        manager.insertNative(1073, models);
        for (HealthRecord record : written) {
            if (!manager.hasHrvStatus(record)) {
                ErrorReporter.reportFailure("HRV_READBACK_MISMATCH");
                return;
            }
        }
        manager.changedCount += written.size();
    }
}
