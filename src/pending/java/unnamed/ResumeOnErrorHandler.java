/*
 * Job listener that never requests a retry and, on any failure, ignores the throwable and hands
 * Unit to continuation.i.
 */
package unnamed;

import kotlin.Unit;

public final class ResumeOnErrorHandler extends JobListener {
    public final BooleanState continuation;

    @Override
    public final boolean shouldRetry() {
        return false;
    }

    public ResumeOnErrorHandler(BooleanState continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        continuation.i(Unit.INSTANCE);
    }
}
