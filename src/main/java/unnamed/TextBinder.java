/*
 * Writes an ECG record's formatted time into a view, with kind choosing the target. Kinds 0 to 2
 * set the tv_content view's text, kind 3 sets the item_ecg_record_expert_state view, and any other
 * kind hands the text to bindServiceCard.
 */
package unnamed;

import android.view.View;

import java.util.function.Consumer;

public final class TextBinder implements Consumer {
    public final byte kind;
    public final EcgResultsHook binder;
    public final View view;

    public TextBinder(EcgResultsHook binder, View view, byte kind) {
        this.kind = kind;
        this.binder = binder;
        this.view = view;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        EcgRecord ecgRecord = (EcgRecord) obj;
        // Kinds 0, 1 and 2 run identical code.
        switch (this.kind) {
            case 0:
                this.binder.setTextById(this.view, "tv_content", TimeWindows.formatTime(ecgRecord.startMillis));
                return;
            case 1:
                this.binder.setTextById(this.view, "tv_content", TimeWindows.formatTime(ecgRecord.startMillis));
                return;
            case 2:
                this.binder.setTextById(this.view, "tv_content", TimeWindows.formatTime(ecgRecord.startMillis));
                return;
            case 3:
                this.binder.setTextById(this.view, "item_ecg_record_expert_state", TimeWindows.formatTime(ecgRecord.startMillis));
                return;
            default:
                this.binder.bindServiceCard(this.view, TimeWindows.formatTime(ecgRecord.startMillis));
                return;
        }
    }
}
