/*
 * Loads one record for a date and key off the main thread and builds a chart range from its
 * points. It turns each point into a chart-library Entry object by reflection, caches the result
 * for each matching label, and posts a DelayedCheckRunnable to the main handler. Nothing happens when
 * the task state is done, the hook is closed, or the request id no longer matches the state's
 * progress. A missing record posts the kind-5 HealthConnector callback. Any exception posts a
 * HealthConnector that carries the exception.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class ChartEntryLoader implements Runnable {
	public final EcgHealthSyncHook chartSource;
    public final TaskState entryKey;
    public final int requestId;
    public final long timestamp;
    public final HashSet labels;
    public final float scaleX;
    public final float scaleY;
	public final View view;
	public final Object extra;

    public ChartEntryLoader(
        EcgHealthSyncHook chartSource,
        TaskState chartEntryKey,
        int requestId,
        long timestamp,
        HashSet labels,
        float scaleX,
        float scaleY,
        View view,
        Object extra) {
        this.chartSource = chartSource;
        this.entryKey = chartEntryKey;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.labels = labels;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
		this.view = view;
		this.extra = extra;
    }

    @Override
    public final void run() {
		EcgHealthSyncHook ref = this.chartSource;
		TaskState chartEntryKey = this.entryKey;
		int requestId = this.requestId;
		long dateKey = this.timestamp;
		HashSet labels = this.labels;
		float scaleX = this.scaleX;
		float scaleY = this.scaleY;
		View view = this.view;
		Object extra = this.extra;
        Objects.requireNonNull(ref);
        try {
            // The progress check drops stale runs. If progress has changed since this loader was
            // built, the run returns without loading, caching or posting anything.
            if (!chartEntryKey.done && !ref.closed && requestId == chartEntryKey.progress) {
                EcgRecord recordData = ref.findRecordData(dateKey, chartEntryKey.key, labels);
                if (recordData != null) {
					ChartRange chartRange = ChartRangeBuilder.buildRange(recordData.points, scaleX);
					// the chart library is loaded from the host app's class loader
					Class cls = Class.forName("com.github.mikephil.charting.data.Entry", false, ref.classLoader);
					// Each Entry is built through the public (float, float) constructor, one per
					// point, in the range's iteration order.
					Constructor declaredConstructor = cls.getConstructor(Float.TYPE, Float.TYPE);
					ArrayList arrayList = new ArrayList();
					Iterator points = chartRange.entries.iterator();
					while (points.hasNext()) {
						PointSample pointSample = (PointSample) points.next();
						arrayList.add(declaredConstructor.newInstance(pointSample.x, pointSample.y));
					}
					RenderedChart chartCacheEntry = new RenderedChart(chartRange, arrayList);
					// closed is checked again after the slow loading work. If the hook closed in
					// the meantime, nothing is cached or posted and the method simply returns.
					if (!ref.closed) {
						Iterator it = labels.iterator();
						while (it.hasNext()) {
							String str = (String) it.next();
							// Only labels that still have a record-cache entry for this date and
							// key get a render-cache entry. The render key also includes scaleY,
							// and every such label shares the same RenderedChart.
							if (ref.recordCache.get(new TimestampedKey(dateKey, chartEntryKey.key, str)) != null) {
								ref.chartCache.put(new ChartKey(chartEntryKey.key, str, dateKey, scaleY), chartCacheEntry);
							}
						}
                        ref.mainHandler.post(new DelayedCheckRunnable(ref, view, chartEntryKey, requestId, scaleY, labels,
                                dateKey, extra, chartCacheEntry));
                        return;
                    }
                } else {
                    ref.mainHandler.post(new HealthConnector(ref, view, chartEntryKey, requestId, extra, (byte) 5));
                }
            }
            return;
		} catch (Exception e) {
			ref.mainHandler.post(new HealthConnector(ref, requestId, chartEntryKey, view, e));
			return;
		}
    }
}
