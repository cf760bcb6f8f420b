/*
 * A Runnable whose kind selects the job on the host: kind 0 releases everything, and any other
 * kind re-queries each tracked, alive view whose getTitle result, read by reflection, equals the
 * host's ecgTitle.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class TitleRefreshTask implements Runnable {
    public final byte kind;
    public final EcgResultsHook host;

    public TitleRefreshTask(EcgResultsHook host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        EcgResultsHook host = this.host;
        switch (b) {
            case 0 -> host.releaseAll();
            default -> {
                if (host.isEnabled()) {
                    // The loop runs over a copy of the entries, so changes to viewMarkers during
                    // the loop do not affect iteration.
                    ArrayList entries = new ArrayList<>(host.viewMarkers.entrySet());
                    int size = entries.size();

                    for (int i = 0; i < size; ++i) {
                        Map.Entry entry = (Map.Entry) entries.get(i);

                        // Each view has its own try block, so one failing reflective call or query
                        // is logged and the remaining views are still processed.
                        try {
                            View view = (View) entry.getKey();
                            if (EcgResultsHook.isViewAlive(view) && host.ecgTitle.equals(DatabaseHandle.invokeReflective(view, "getTitle", new Class[0]))) {
                                host.submitQuery(view, (Long) entry.getValue(), Collections.EMPTY_SET, new TextBinder(host, view, (byte) 1));
                            }
                        } catch (Exception e) {
                            EcgResultsHook.logFailure(e);
                        }
                    }
                }
            }
        }
    }
}
