/*
 * An InvocationHandler behind a proxied chart-selection listener that keeps an overlay panel's
 * text in step with the selection. onValueSelected fills the title, subtitle, count, hint and time
 * views from the chosen entry. onNothingSelected restores the idle title, value and level captured
 * at construction. Nothing changes unless the helper reports the activity as attached and both the
 * title and subtitle views exist. Every call returns null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

public final class ChartSelectionHandler implements InvocationHandler {
    public final ChartViewState settings;
    public final OverlayPanel binding;
    public final int idleLevel;
    public final List points;
    public final String defaultDescription;
    public final ActivityRenderer helper;
    public final String idleTitle;
    public final String idleValue;

    public ChartSelectionHandler(ActivityRenderer helper, OverlayPanel binding, ChartViewState settings, String str, List list, String str2, String str3, int i) {
        this.helper = helper;
        this.binding = binding;
        this.settings = settings;
        this.defaultDescription = str;
        this.points = list;
        this.idleTitle = str2;
        this.idleValue = str3;
        this.idleLevel = i;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        // Methods declared by Object go through dispatchObjectMethod, so the proxy still answers
        // equals, hashCode and toString.
        if (method.getDeclaringClass() == Object.class) {
            return ActivityRenderer.dispatchObjectMethod(obj, method, objArr);
        }
        Activity activity = this.binding.activity;
        if (this.helper.isAttached(activity) && this.binding.titleView != null && this.binding.subtitleView != null) {
            if (method.getName().equals("onValueSelected") && objArr != null && objArr.length >= 1) {
                Object obj2 = objArr[0];
                // The timestamp is read by reflection as getData().getTimestamp() on the selected
                // entry.
                long longValue = ((Number) DatabaseHandle.callNoArgs(DatabaseHandle.callNoArgs(obj2, "getData"), "getTimestamp")).longValue();
                // A dismissible panel shows the entry's Y value directly. Otherwise the timestamp
                // is looked up in points to get an aggregate.
                if (this.binding.dismissible) {
                    float floatValue = ((Number) DatabaseHandle.invokeReflective(obj2, "getY", new Class[0])).floatValue();
                    this.binding.titleView.setText(ActivityRenderer.formatTimeLabel(longValue, true) + (this.settings.dirty ? " \u00b7 \u4f53\u6e29" : " \u00b7 \u76ae\u80a4\u6e29\u5ea6"));
                    // The value is formatted to one decimal in the default locale, so 36.24 shows
                    // as 36.2.
                    this.binding.subtitleView.setText(String.format(Locale.getDefault(), "%.1f", new Object[]{Float.valueOf(floatValue)}));
                    this.binding.countView.setVisibility(View.VISIBLE);
                    // When settings.dirty is set, the hint level is the value times 100, rounded,
                    // so 36.57 gives 3657; otherwise it is -1.
                    this.helper.updateHint(activity, this.binding.hintView, this.settings.dirty ? Math.round(floatValue * 100.0f) : -1);
                    this.binding.timeView.setText(this.defaultDescription);
                    return null;
                }
                // A linear scan matches the record whose sequence equals the timestamp. With no
                // match, the views keep their current text.
                for (DatedRecord record : (List<DatedRecord>) this.points) {
                    if (record.sequence == longValue) {
                        PayloadInfo info = record.payload;
                        this.binding.titleView.setText(DateTimeFormatter.ofPattern("M\u6708d\u65e5").format(Instant.ofEpochMilli(longValue).atZone(ZoneId.systemDefault())) + (this.settings.dirty ? " \u4f53\u6e29" : " \u76ae\u80a4\u6e29\u5ea6"));
                        TextView subtitleView = this.binding.subtitleView;
                        subtitleView.setText(ActivityRenderer.formatRange(info.min, info.max));
                        this.binding.countView.setVisibility(View.VISIBLE);
                        // The hint uses the record's max when dirty, and -1 otherwise.
                        this.helper.updateHint(activity, this.binding.hintView, this.settings.dirty ? info.max : -1);
                        this.binding.timeView.setText("\u5e73\u5747 " + ActivityRenderer.formatValue(info.average) + " \u2103 \u00b7 \u5171 " + info.count + " \u6b21\u6d4b\u91cf");
                        return null;
                    }
                }
            } else if (method.getName().equals("onNothingSelected")) {
                this.binding.titleView.setText(this.idleTitle);
                this.binding.subtitleView.setText(this.idleValue);
                // The count view is hidden (8, GONE) when the idle value is "--" and shown (0,
                // VISIBLE) otherwise.
                this.binding.countView.setVisibility(this.idleValue.equals("--") ? 8 : 0);
                this.helper.updateHint(activity, this.binding.hintView, this.idleLevel);
                this.binding.timeView.setText(this.defaultDescription);
            }
        }
        return null;
    }
}
