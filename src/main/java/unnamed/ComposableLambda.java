/*
 * The health-sync settings card's status section, shown while syncing all data is on and the card
 * can sync (HealthSyncSettingsContent): the sync state (summary, with the last switch status when
 * there is one) and what is synced (hint). The card passes its other states along; this section
 * reads only the status.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2, FunctionMarker {
    public final String hint;
    public final String summary;
    public final ValueSetter wechatEnabled;
    public final ValueSetter wechatSilent;
    public final boolean canSync;
    public final Context context;
    public final ValueSetter status;
    public final ValueSetter pending;
    public final ValueSetter busy;

    public ComposableLambda(String hint, String summary, ValueSetter wechatEnabled, ValueSetter wechatSilent, boolean canSync, Context context, ValueSetter status, ValueSetter pending, ValueSetter busy) {
        this.hint = hint;
        this.summary = summary;
        this.wechatEnabled = wechatEnabled;
        this.wechatSilent = wechatSilent;
        this.canSync = canSync;
        this.context = context;
        this.status = status;
        this.pending = pending;
        this.busy = busy;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 3) != 2)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        String state = (String) status.getValue();
        ComponentWrappers.colorSwatch(g, 0);
        ComponentWrappers.label("同步状态", state != null ? HashUtil.concat3(summary, " · ", state) : summary, null, null, false, null, g, 6, 60);
        if (hint != null) {
            ComponentWrappers.caption(hint, VectorUtils.padding(ModifierCompanion.INSTANCE, 16.0f, 12.0f), HealthSyncUtils2.getSecondaryTextColor(g), ComposeHelpersKt.packIntToLong(12), null, g, 3072, 16);
        }
        return Unit.INSTANCE;
    }
}
