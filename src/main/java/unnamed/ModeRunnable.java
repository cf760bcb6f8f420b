/*
 * Runnable that applies one of three restore decisions to a WorkPauseManager, chosen by the mode
 * byte.
 */
package unnamed;

/**
 * 针对 WorkPauseManager 的 Runnable 适配器
 */
public final class ModeRunnable implements Runnable {
    // 模式标识：0=直接恢复，1=未暂停时恢复，其他=已暂停则取消计划任务，否则恢复
    public final byte mode;
    public final WorkPauseManager controller;

    public ModeRunnable(WorkPauseManager ctrl, byte b) {
        this.mode = b;
        this.controller = ctrl;
    }

    @Override
    public final void run() {
        byte m = this.mode;
        WorkPauseManager pc = this.controller;
        switch (m) {
            case 0:
                pc.restoreSafely();
                break;
            case 1:
                if (!pc.isWorkPaused()) {
                    pc.restoreSafely();
                }
                break;
            // Any mode other than 0 or 1 lands here. A paused manager has its scheduled jobs
            // cancelled instead of being restored.
            default:
                if (pc.isWorkPaused()) {
                    pc.cancelScheduledJobs();
                } else {
                    pc.restoreSafely();
                }
                break;
        }
    }
}
