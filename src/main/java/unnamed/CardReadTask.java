/*
 * Reads what one synced metric card shows, on HealthSyncCardHook's worker thread: the latest HRV
 * segment or average for the HRV card, the newest watch reading of the current account for the
 * wrist-temperature card. The result goes to the main thread as a PendingAction (kind 2), which
 * applies it only while the card's tracker is still at the generation captured here. The
 * tracker's dirty flag is cleared whatever happens, so the next bind may read again.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Locale;

public final class CardReadTask implements Runnable {
    public final HealthSyncCardHook hook;
    public final ViewTreeTracker state;
    public final View view;
    public final long generation;

    public CardReadTask(HealthSyncCardHook hook, ViewTreeTracker state, View view, long generation) {
        this.hook = hook;
        this.state = state;
        this.view = view;
        this.generation = generation;
    }

    @Override
    public void run() {
        try {
            CardData data = "health_sync_hrv".equals(state.tag) ? hook.loadHrvSummary() : latestWristReading();
            hook.mainHandler.post(new PendingAction(hook, view, state, generation, data));
        } catch (Exception e) {
            Logger.log("HEALTH_SYNC_CARD_READ_FAILED error=".concat(e.getClass().getSimpleName()), Log.INFO);
        } finally {
            state.isDirty = false;
        }
    }

    /** The newest watch wrist-temperature reading (hundredths of a degree), or null when none. */
    private CardData latestWristReading() throws ReflectiveOperationException {
        TaggedList readings = hook.dataSource.collectReadings();
        if (readings == null || readings.entries.isEmpty()) {
            return null;
        }
        List<?> entries = readings.entries;
        TemperatureReading latest = (TemperatureReading) entries.get(entries.size() - 1);
        return new CardData(readings.label, "体温", String.format(Locale.ROOT, "%.2f °C", latest.code / 100.0),
                latest.timestamp, false, null);
    }
}
