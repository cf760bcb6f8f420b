/*
 * Consumer that performs one cleanup or UI action on the accepted item, chosen by the kind byte
 * fixed at construction. Each case casts the item to the type it expects, so an item of another
 * type throws ClassCastException.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import io.github.libxposed.api.XposedInterface;

import java.util.function.Consumer;

/**
 * 按种类分派的统一 Consumer 适配器
 */
public final class ActionConsumer implements Consumer {
    public final byte kind;

    public ActionConsumer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object item) {
        // Any kind other than 0 through 6 falls to the default case.
        switch (kind) {
            // 0: 处理 CLOCK_RING_SNAPSHOT_FAILED，记录异常并输出 CLOCK_RING_SNAPSHOT_UNCONFIRMED 提示
            case 0:
                // A null exception is allowed: only the error log is skipped, and the unconfirmed
                // status is logged either way.
                Exception e = (Exception) item;
                if (e != null) {
                    Logger.logError("CLOCK_RING_SNAPSHOT_FAILED", e);
                }
                Logger.logStatus("CLOCK_RING_SNAPSHOT_UNCONFIRMED", Log.INFO);
                break;

            // 1: 直接运行 Runnable
            case 1:
                ((Runnable) item).run();
                break;

            // 2: 关闭任务持有者
            case 2:
                ((TaskTracker) item).close();
                break;

            // 3: 解除 XposedInterface.HookHandle 的挂钩
            case 3:
                ((XposedInterface.HookHandle) item).unhook();
                break;

            // 4: 释放视图树跟踪的资源
            case 4:
                ((ViewTreeTracker) item).release();
                break;

            // 5: 将 ViewLabelState 中的视图和文本状态同步到 UI
            case 5:
                ViewLabelState state = (ViewLabelState) item;
                View view = state.view;
                // The count field is used as the visibility value. Text and size are applied only
                // when the view is a TextView.
                view.setVisibility(state.count);
                if (view instanceof TextView) {
                    ((TextView) view).setText(state.label);
                    ((TextView) view).setTextSize(0, state.ratio);  // 像素单位
                }
                break;

            // 6: 触发 ViewTreeSnapshot 的快照
            case 6:
                ((ViewTreeSnapshot) item).forEachSnapshot();
                break;

            // 其他: 关闭 ViewSnapshotOverlay
            default:
                ((ViewSnapshotOverlay) item).close();
                break;
        }
    }
}
