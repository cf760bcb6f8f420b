/*
 * Composable card body for the health-sync settings. It draws a sync-all toggle row, a colour
 * swatch and a cloud toggle row, then three animated sections: a pending message, a reset/auth
 * view and further options. The two toggle callbacks are HealthSyncToggleAction instances of kind
 * 0 and 1, kept in composer remember slots and rebuilt only when canSync, syncEnabled or onToggle
 * change. The instance holds no mutable state of its own, and every pass must make the same
 * sequence of rememberedValue calls, because slots are read by position.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class HealthSyncSettingsContent implements TripleFunction {
    public final String label;
    public final boolean enabled;
    public final boolean confirmRequired;
    public final boolean canSync;
    public final ValueSetter syncEnabled;
    public final ValueProvider onToggle;
    public final boolean cloudEnabled;
    public final boolean cloudChecked;
    public final boolean resetting;
    public final ValueSetter syncStatus;
    public final ValueSetter pending;
    public final ValueSetter busy;
    public final AuthState store;
    public final Context context;
    public final String hint;
    public final String summary;
    public final ValueSetter wechatEnabled;
    public final ValueSetter wechatSilent;

    public HealthSyncSettingsContent(String label, boolean enabled, boolean confirmRequired, boolean canSync,
                                     ValueSetter syncEnabled, ValueProvider onToggle, boolean cloudEnabled, boolean cloudChecked,
                                     boolean resetting, ValueSetter syncStatus, ValueSetter pending, ValueSetter busy, AuthState store, Context context,
                                     String hint, String summary, ValueSetter wechatEnabled, ValueSetter wechatSilent) {
        this.label = label;
        this.enabled = enabled;
        this.confirmRequired = confirmRequired;
        this.canSync = canSync;
        this.syncEnabled = syncEnabled;
        this.onToggle = onToggle;
        this.cloudEnabled = cloudEnabled;
        this.cloudChecked = cloudChecked;
        this.resetting = resetting;
        this.syncStatus = syncStatus;
        this.pending = pending;
        this.busy = busy;
        this.store = store;
        this.context = context;
        this.hint = hint;
        this.summary = summary;
        this.wechatEnabled = wechatEnabled;
        this.wechatSilent = wechatSilent;
    }

    @Override
    public final Object apply(Object scope, Object composerObj, Object changedObj) {
        CardScope cardScope = (CardScope) scope;
        Composer composer = (Composer) composerObj;
        int flags = (Integer) changedObj;
        Objects.requireNonNull(cardScope);
        // Skipping is allowed only when bit 4 is set and bit 0 is clear. For example, flags 16
        // masks to 16 and gives needsCompose false, while flags 17 masks to 17 and forces it true.
        // shouldCompose weighs this together with bit 0.
        boolean needsCompose = (flags & 0x11) != 16;
        int executeBits = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(executeBits, needsCompose)) {
            boolean canSync = this.canSync;
            boolean changedCanSync = composerImpl.changed(canSync);
            ValueSetter syncEnabled = this.syncEnabled;
            boolean changed2 = changedCanSync | composerImpl.changed(syncEnabled);
            ValueProvider onToggle = this.onToggle;
            boolean changed3 = changed2 | composerImpl.changed(onToggle);
            // This reads the first remember slot, and the cloud callback below reads the next one,
            // so the two reads must stay in this order.
            Object cached = composerImpl.rememberedValue();
            ValueSetter syncStatus = this.syncStatus;
            ValueSetter pending = this.pending;
            ValueSetter busy = this.busy;
            Object empty = EmptySlot.EMPTY;
            ValueSetter pendingOut;
            ValueSetter busyOut;
            // The cached callback is reused only when none of canSync, syncEnabled and onToggle
            // changed and the slot was already filled. syncStatus, pending and busy are captured
            // when the callback is built but take no part in this check.
            if (!changed3 && cached != empty) {
                pendingOut = pending;
                busyOut = busy;
            } else {
                ValueSetter syncEnabledOut;
                ValueProvider onToggleOut;
                // The assignments inside the argument list leave pendingOut and busyOut holding
                // pending and busy in both branches, so the code after the if can use them either
                // way.
                HealthSyncToggleAction action = new HealthSyncToggleAction(canSync, syncStatus, pendingOut = pending,
                        onToggleOut = onToggle, syncEnabledOut = syncEnabled, busyOut = busy, (byte) 0);
                onToggle = onToggleOut;
                syncEnabled = syncEnabledOut;
                composerImpl.updateRememberedValue(action);
                cached = action;
            }
            Function1 onSyncAll = (Function1) cached;
            String label = this.label;
            boolean enabled = this.enabled;
            WatchSyncScreens.toggleRow("同步全部数据并停用手机计步", label, enabled,
                    this.confirmRequired, onSyncAll, composerImpl, 6);
            ComponentWrappers.colorSwatch(composerImpl, 0);
            // The change checks run again because each remember slot tracks its own inputs; the
            // same three values decide when the kind 1 callback is rebuilt.
            boolean changed4 = composerImpl.changed(canSync) | composerImpl.changed(syncEnabled) | composerImpl.changed(onToggle);
            Object cached2 = composerImpl.rememberedValue();
            if (changed4 || cached2 == empty) {
                HealthSyncToggleAction action = new HealthSyncToggleAction(canSync, syncStatus, pendingOut, onToggle,
                        syncEnabled, busyOut, (byte) 1);
                composerImpl.updateRememberedValue(action);
                cached2 = action;
            }
            Function1 onCloudSync = (Function1) cached2;
            WatchSyncScreens.toggleRow("允许同步到 OPPO 云",
                    "仅影响新导入的数据。关闭后仅在本机保存，重新开启不会补传已受保护的记录。",
                    this.cloudEnabled, this.cloudChecked, onCloudSync, composerImpl, 54);
            // This section shows while pending holds a non-null string, and its content reads the
            // same setter.
            WatchSyncScreens.animatedSection((String) pendingOut.getValue() != null,
                    ComposableLambdas.composableLambda(-49557849, new TitleTextComposable(pendingOut, (byte) 0), composerImpl), composerImpl, 48);
            Context context;
            ComposableLambdaImpl brush = ComposableLambdas.composableLambda(-409645922, new AuthContextContent(store, context = this.context, (byte) 5), composerImpl);
            boolean resetting = this.resetting;
            // The reset view, built from store and context, is shown only while resetting is true.
            WatchSyncScreens.animatedSection(resetting, brush, composerImpl, 48);
            // The options section needs enabled and canSync and must not be resetting, so it never
            // shows together with the reset view.
            WatchSyncScreens.animatedSection(enabled && canSync && !resetting, ComposableLambdas.composableLambda(-770105633, new ComposableLambda(this.hint, this.summary, this.wechatEnabled, this.wechatSilent, canSync, context, syncStatus, pendingOut, busyOut), composerImpl), composerImpl, 48);
        } else {
            // Nothing needs composing, so the composer keeps the group it emitted last time.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
