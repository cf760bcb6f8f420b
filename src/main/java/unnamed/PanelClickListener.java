/*
 * Click handler whose kind picks the action: 0 opens the health main screen for the stored
 * activity, 1 shows the average sleep respiratory rate held as a String target, and any other kind
 * describes unstaged naps using a SleepDayRecord's nap text.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    /**
     * Always builds kind 0, with the activity as target.
     */
    public PanelClickListener(WatchPanelHook watchPanelHook, Activity owner) {
        this.kind = (byte) 0;
        this.target = owner;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                WatchPanelHook.openHealthMain((Activity) obj);
                return;
            case 1:
                new AlertDialog.Builder(view.getContext()).setTitle("睡眠平均呼吸率").setMessage(((String) obj).concat(" 次/分钟\n\n华为运动健康提供的整晚平均值；没有逐分钟明细。")).setPositiveButton("完成", null).show();
                return;
            default:
                SleepDayRecord metricSample = (SleepDayRecord) obj;
                new AlertDialog.Builder(view.getContext()).setTitle("未分期小睡").setMessage(metricSample.napText.concat("\n\n这些记录计入睡眠日汇总，不填充为浅睡或其他分期。")).setPositiveButton("完成", null).show();
                return;
        }
    }

    /**
     * target must match kind: a String for kind 1 and a SleepDayRecord for other non-zero kinds, or
     * onClick throws ClassCastException.
     */
    public PanelClickListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
