/*
 * The wrist-temperature domain of an import run for one record (kind 11, a measurement, or 17, a
 * day with its baseline): writing it into the phone maker's health app is not carried (the host
 * insert it needs is not known), so kind 0 reports WRIST_TEMPERATURE_WRITE_UNSUPPORTED for the
 * domain.
 */
package unnamed;

public final class WristTemperatureTask implements SyncDomainTask {
    public final HealthSyncManager3 manager;
    public final SyncRecord2 record;
    public final byte kind;

    public WristTemperatureTask(HealthSyncManager3 manager, SyncRecord2 record, byte kind) {
        this.manager = manager;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final void run() {
        manager.checkSyncAllowed();
        throw new IllegalStateException("WRIST_TEMPERATURE_WRITE_UNSUPPORTED");
    }
}
