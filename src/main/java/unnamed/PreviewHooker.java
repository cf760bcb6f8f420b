/*
 * Hooks the ECG record list's preview binder (onBindViewHolder of the class that the symbol map
 * names EcgPreview). After the host has bound the row, it finds the row's preview chart (an
 * EcgLineChart, the class that declares previewBorderField), drops the chart's earlier state and,
 * while ECG sync is on for a signed-in account, gives it a new TaskState and asks
 * EcgHealthSyncHook.bindView for the record that starts at the preview's time field. The
 * preview's String fields are the candidate source ids (a record's client data id); the preview
 * itself is carried along as the payload. Every throwable is rethrown unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;

public final class PreviewHooker implements XposedInterface.Hooker {
    public final EcgHealthSyncHook host;
    /** The preview's one instance long field: the record's start time. */
    public final ArrayList timeFields;
    /** The preview's instance String fields, read as candidate source ids. */
    public final ArrayList stringFields;

    public PreviewHooker(EcgHealthSyncHook host, ArrayList timeFields, ArrayList stringFields) {
        this.host = host;
        this.timeFields = timeFields;
        this.stringFields = stringFields;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        try {
            Object result = chain.proceed();
            EcgHealthSyncHook host = this.host;
            Object preview = chain.getThisObject();
            Field itemViewField = Class.forName("androidx.recyclerview.widget.RecyclerView$ViewHolder", false, host.classLoader).getField("itemView");
            View chart = findChart((View) itemViewField.get(chain.getArg(0)), host.previewBorderField.getDeclaringClass());
            if (chart == null) {
                return result;
            }
            // A reused row must not keep the state of the record it showed before.
            host.removeViewState(chart);
            if (!host.isSyncEnabled()) {
                return result;
            }
            String ssoid = host.accountProvider.getCurrentSsoid();
            if (ssoid == null || ssoid.isBlank()) {
                return result;
            }
            long startTime = ((Field) this.timeFields.get(0)).getLong(preview);
            HashSet sources = new HashSet();
            for (Object field : this.stringFields) {
                Object value = ((Field) field).get(preview);
                if (value instanceof String && !((String) value).isBlank()) {
                    sources.add(value);
                }
            }
            TaskState state = new TaskState(ssoid, false);
            host.viewStates.put(chart, state);
            host.bindView(chart, state, sources, startTime, preview);
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** The view itself or its first descendant, depth first, that is an instance of chartClass. */
    public static View findChart(View view, Class chartClass) {
        if (view == null || chartClass.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findChart(group.getChildAt(i), chartClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Rethrows checked reflection failures without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
