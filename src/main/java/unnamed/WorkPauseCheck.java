/*
 * The check a background release (PendingAction kind 0) makes before and after it stops the
 * plan-send service, and that its timer keeps: the release goes on only while its pause was
 * written or reused (battery), that pause is still the newest journal entry (no process resumed
 * or re-paused work since), the release's own condition holds, and no work became active.
 */
package unnamed;

import java.util.function.BooleanSupplier;

public final class WorkPauseCheck implements BooleanSupplier {
    public final BackgroundReleaseQueue queue;
    public final BooleanSupplier condition;
    /** The pause this release stands on; null when none could be written or reused. */
    public final BatterySample pause;

    public WorkPauseCheck(BackgroundReleaseQueue queue, BooleanSupplier condition, BatterySample pause) {
        this.queue = queue;
        this.condition = condition;
        this.pause = pause;
    }

    @Override
    public boolean getAsBoolean() {
        HealthPurifier policy = queue.policy;
        WorkPauseManager manager = policy.background;
        return pause != null && !queue.closed && !policy.closed && manager != null
                && manager.journalState == pause && manager.isWorkPaused()
                && condition.getAsBoolean() && !policy.hasActiveWork();
    }
}
