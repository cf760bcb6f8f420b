/*
 * A card section by kind. Kind 5 (the health-sync settings card while its sync state is being
 * reset): what the reset waits for, the LSPosed grant when one is pending, else the reset itself.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;

public final class AuthContextContent implements TripleFunction {
    public final AuthState auth;
    public final Context context;
    public final byte kind;

    public AuthContextContent(AuthState auth, Context context, byte kind) {
        this.auth = auth;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ComponentWrappers.colorSwatch(g, 0);
        ComponentWrappers.label(auth != null && auth.pendingApproval ? "等待 LSPosed 授权…" : "正在重置同步状态…", null, null, null, false, null, g, 6, 62);
        return Unit.INSTANCE;
    }
}
