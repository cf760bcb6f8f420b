/*
 * Builds a card with a line chart whose classes are loaded through the given ClassLoader, and
 * shows it in the host view's frame layout in place of that layout's other children. The
 * constructor inflates the card and creates and styles the chart once through reflection. showData
 * hides the other children, attaches the card and turns a MetricsRecord into chart points with a
 * padded y range. close detaches the card and hands back the saved visibility of the hidden
 * children, so showData and close work as a pair. currentData lets a repeated showData with the
 * same record skip rebuilding the chart.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public final class HrvCardView implements AutoCloseable {
    public final View cardView;
    public final Class dataClass;
    public MetricsRecord currentData;
    public final ViewGroup frameLayout;
    public final Method setDataMethod;
    public final View chartView;
    /**
     * Maps each hidden child view to the visibility it had before it was first hidden; weak keys
     * let views that are gone be collected.
     */
    public final WeakHashMap savedVisibility = new WeakHashMap();

    /**
     * setDataMethod is kept for showData, which calls it on the chart with the point list and an
     * empty list, while lineChartStylerClass is called once here on the new chart with true and
     * false. Any failure, checked or not, is rethrown unchanged through sneakyThrow.
     */
    public HrvCardView(View hrvView, ClassLoader loader, Method setDataMethod, Method lineChartStylerClass) {
        try {
            this.setDataMethod = setDataMethod;
            Context context = hrvView.getContext();
            this.frameLayout = (ViewGroup) DatabaseHandle.invokeReflective(hrvView, "getFrameLayout", new Class[0]);
            int layoutId = context.getResources().getIdentifier("health_hrv_common_card", "layout", context.getPackageName());
            int chartId = context.getResources().getIdentifier("hrv_card_chart", "id", context.getPackageName());
            // getIdentifier returns 0 for a resource it cannot find, so both the card layout and
            // the chart container id must exist before anything is inflated.
            if (layoutId == 0 || chartId == 0) {
                ErrorReporter.fail("HRV_CARD_LAYOUT_MISSING");
                throw null;
            }
            // Inflating with attach set to false leaves the card detached, so showData decides
            // when it joins frameLayout.
            this.cardView = LayoutInflater.from(context).inflate(layoutId, frameLayout, false);
            View target = cardView.findViewById(
                    context.getResources().getIdentifier("tv_target_value", "id", context.getPackageName()));
            // The target-value view is optional and is hidden only when the layout has it.
            if (target != null) target.setVisibility(View.GONE);
            // Loading with initialize set to false postpones static initialization until the
            // constructor call below.
            Class<?> hrvChartClass = Class.forName("com.heytap.health.hrv.hrv.view.HrvChart", false, loader);
            this.chartView = (View) hrvChartClass.getConstructor(new Class[]{Context.class}).newInstance(context);
            lineChartStylerClass.invoke(chartView, Boolean.TRUE, Boolean.FALSE);
            this.dataClass = Class.forName("com.heytap.health.core.widget.charts.data.TimeStampedData", false, loader);
            ((ViewGroup) cardView.findViewById(chartId)).addView(chartView, new ViewGroup.LayoutParams(-1, -1));

            // Turns off all three axes, then touch, markers, borders and the grid background.
            for (String axisMethod : List.of("getXAxis", "getAxisLeft", "getAxisRight")) {
                Object axis = DatabaseHandle.callNoArgs(chartView, axisMethod);
                DatabaseHandle.invokeReflective(axis, "setEnabled", new Class[]{Boolean.TYPE}, Boolean.FALSE);
            }
            for (String chartToggle : List.of("setTouchEnabled", "setDrawMarkers", "setDrawBorders", "setDrawGridBackground")) {
                DatabaseHandle.invokeReflective(chartView, chartToggle, new Class[]{Boolean.TYPE}, Boolean.FALSE);
            }
            DatabaseHandle.invokeReflective(chartView, "setNoDataText", new Class[]{String.class}, "");
            DatabaseHandle.invokeReflective(chartView, "setLineStrokeWidth", new Class[]{Float.TYPE}, Float.valueOf(1.5f));
            DatabaseHandle.invokeReflective(chartView, "setSectionDraw", new Class[]{Boolean.TYPE}, Boolean.FALSE);
            DatabaseHandle.invokeReflective(chartView, "setMaskColor", new Class[]{Integer.TYPE}, 0);
            DatabaseHandle.invokeReflective(chartView, "setXCutInterval", new Class[]{Float.TYPE}, Float.valueOf(180.0f));
            DatabaseHandle.invokeReflective(chartView, "setXAxisTimeUnit", new Class[]{Class.forName("com.heytap.health.core.widget.charts.data.TimeUnit", false, loader)},
                    Class.forName("com.heytap.health.core.widget.charts.data.TimeUnit", false, loader).getField("MINUTE").get(null));
            // The viewport offset is 2 dp on every side converted to pixels, so a display density
            // of 3 gives 6 px.
            float ep = 2.0f * context.getResources().getDisplayMetrics().density;
            DatabaseHandle.invokeReflective(chartView, "setViewPortOffsets", new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, new Object[]{ep, ep, ep, ep});
            // Both animator phases are set to 1.
            Object animator = DatabaseHandle.callNoArgs(chartView, "getAnimator");
            DatabaseHandle.invokeReflective(animator, "setPhaseX", new Class[]{Float.TYPE}, Float.valueOf(1.0f));
            DatabaseHandle.invokeReflective(animator, "setPhaseY", new Class[]{Float.TYPE}, Float.valueOf(1.0f));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void showData(MetricsRecord metricsRecord) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A null or empty record hides the card and restores the other children instead of drawing
        // an empty chart.
        if (metricsRecord == null || metricsRecord.points.isEmpty()) {
            close();
            return;
        }
        // putIfAbsent keeps the first recorded visibility, so a second showData does not replace a
        // child's original state with GONE.
        for (int i = 0; i < frameLayout.getChildCount(); ++i) {
            View v = this.frameLayout.getChildAt(i);
            if (v != this.cardView) {
                Integer previousVisibility = v.getVisibility();
                savedVisibility.putIfAbsent(v, previousVisibility);
                v.setVisibility(View.GONE);
            }
        }
        // The card is added only while it has no parent, so repeated calls never add it twice.
        if (cardView.getParent() == null) {
            this.frameLayout.addView(cardView);
        }
        frameLayout.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
        // Visibility is refreshed on every call, but the chart is rebuilt only for a record other
        // than currentData.
        if (metricsRecord == this.currentData) return;
        ArrayList<Object> dataPoints2 = new ArrayList<>();
        // min starts at 200 and max at 0, so min never rises above 200 and max never drops below
        // 0.
        int min = 200;
        int max = 0;
        for (Object item : metricsRecord.points) {
            LongIntPair entry = (LongIntPair) item;
            // Each point becomes an instance of the loaded data class, built from the long
            // timestamp and the value as a float.
            Constructor<?> constructor = dataClass.getConstructor(Long.TYPE, Float.TYPE);
            dataPoints2.add(constructor.newInstance(entry.longValue, (float) entry.intValue));
            min = Math.min(min, entry.intValue);
            max = Math.max(max, entry.intValue);
        }
        DatabaseHandle.invokeReflective(chartView, "setTimeXAxisMinimum", new Class[]{Long.TYPE}, metricsRecord.start);
        DatabaseHandle.invokeReflective(chartView, "setTimeXAxisMaximum", new Class[]{Long.TYPE}, metricsRecord.end);
        // The y range is padded by 15% of the spread, at least 5, and its bottom never goes below
        // 0: values 40..80 give padding 6, range 34..86 and labels 34, 60 and 86.
        float padding = Math.max(5.0f, 0.15f * (float) (max - min));
        float first = Math.max(0.0f, (float) (min - padding));
        float last = (float) (max + padding);
        DatabaseHandle.invokeReflective(chartView, "setYAxisRightValues", new Class[]{float[].class},
                (new Object[]{new float[]{first, (first + last) / 2.0f, last}}));

        setDataMethod.invoke(chartView, dataPoints2, Collections.emptyList());
        Object dataSet = DatabaseHandle.invokeReflective(DatabaseHandle.invokeReflective(chartView, "getLineData", new Class[0]), "getDataSetByIndex", new Class[]{Integer.TYPE}, 0);
        // Point circles are turned on only when the record has exactly one point, with radius 1.5
        // and the chart's line color.
        DatabaseHandle.invokeReflective(dataSet, "setDrawCircles", new Class[]{Boolean.TYPE}, metricsRecord.points.size() == 1 ? Boolean.TRUE : Boolean.FALSE);
        DatabaseHandle.invokeReflective(dataSet, "setCircleRadius", new Class[]{Float.TYPE}, Float.valueOf(1.5f));
        DatabaseHandle.invokeReflective(dataSet, "setCircleColor", new Class[]{Integer.TYPE}, DatabaseHandle.invokeReflective(chartView, "getLineColor", new Class[0]));
        chartView.invalidate();
        // currentData is set only after the chart is filled, so a failure above leaves the next
        // call to rebuild it.
        currentData = metricsRecord;
    }

    @Override
    public final void close() {
        // The card is removed only when frameLayout is its parent.
        if (cardView.getParent() == frameLayout) {
            frameLayout.removeView(cardView);
        }
        // Each saved view gets its old visibility back; the map and currentData are then cleared,
        // so the next showData records fresh values and rebuilds the chart.
        savedVisibility.forEach((view, visibility) -> ((View) view).setVisibility((Integer) visibility));
        savedVisibility.clear();
        currentData = null;
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
