/*
 * Hooks view calls for HealthSyncCardHook. Mode 0 lets the original call run and then binds the
 * card view. Every other mode releases a tracked card's state before the original call runs. The
 * owner's suppressUpdates flag links the two: it is true during a release, so a bind triggered by
 * that release is skipped.
 */
package unnamed;

import android.view.View;

import io.github.libxposed.api.XposedInterface;

public final class ViewHookInterceptor
        implements XposedInterface.Hooker {
    public final byte mode;
    public final HealthSyncCardHook owner;

    public ViewHookInterceptor(HealthSyncCardHook owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object intercept(XposedInterface.Chain ch) {
        switch (mode) {
            case 0: {
                Object result = ch.proceed();
                if (!owner.suppressUpdates) {
                    owner.bindCardView((View) ch.getThisObject());
                }
                return result;
            }
            default:
                View card = AccountProvider.findCommonCardView(ch.getThisObject());
                if (card != null) {
                    // Removing the entry means each tracked card is released at most once.
                    ViewTreeTracker state = owner.cardStates.remove(card);
                    if (state != null) {
                        owner.suppressUpdates = true;
                        try {
                            state.release();
                        } finally {
                            owner.suppressUpdates = false;
                        }
                    }
                }
        }
        return ch.proceed();
    }
}
