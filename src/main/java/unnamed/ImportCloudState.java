/*
 * The cloud-policy state of one import run (HealthSyncWriter.runSync): the batch being written,
 * whether its exclusion ranges must be published before rows are written (dirty: the cloud upload
 * switch is off) and whether they have been (running).
 */
package unnamed;

public final class ImportCloudState {
    public final SyncBatch session;
    public boolean dirty;
    public boolean running;

    public ImportCloudState(SyncBatch session) {
        this.session = session;
    }
}
