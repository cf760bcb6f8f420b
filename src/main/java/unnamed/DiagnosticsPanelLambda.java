/*
 * Two page pieces under one name. The five-object constructor: the reminders page's calendar card
 * (WatchSyncScreens.calendarReminderCard: the calendar strong-reminder switch and its scope
 * request), with the switch's handler and the page's three calendar actions. The constructor with
 * the hosts and the kind: the compatibility page's symbols card, how each host found the classes
 * and methods its hooks need (the resolver source it reports: from the symbol cache, a fast path,
 * a dex scan, or degraded) and whether the host runs the module; a host that did not answer shows
 * that instead. Kind 0 draws the full-width card whose content is the symbols card with kind 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DiagnosticsPanelLambda implements TripleFunction {
    public final WatchLinkUiState state;
    public final Function1 onToggle;
    public final ValueProvider onSave;
    public final ValueProvider onCancel;
    public final ValueProvider onOpen;
    public final AuthState auth;
    public final ClockReminderState clock;
    public final SyncStatus calendar;
    public final HealthHostStatus health;
    /** 2: the calendar card; 0 and 1: the symbols card. */
    public final byte kind;

    public DiagnosticsPanelLambda(WatchLinkUiState state, Function1 onToggle, ValueProvider onSave, ValueProvider onCancel, ValueProvider onOpen) {
        this.state = state;
        this.onToggle = onToggle;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.onOpen = onOpen;
        this.auth = null;
        this.clock = null;
        this.calendar = null;
        this.health = null;
        this.kind = 2;
    }

    public DiagnosticsPanelLambda(AuthState auth, ClockReminderState clock, SyncStatus calendar, HealthHostStatus health, WatchLinkUiState state, byte kind) {
        this.state = state;
        this.onToggle = null;
        this.onSave = null;
        this.onCancel = null;
        this.onOpen = null;
        this.auth = auth;
        this.clock = clock;
        this.calendar = calendar;
        this.health = health;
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
        switch (kind) {
            case 2:
                WatchSyncScreens.calendarReminderCard(state, onToggle, onSave, onCancel, onOpen, g, 0);
                break;
            case 0:
                ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-41230177, new DiagnosticsPanelLambda(auth, clock, calendar, health, state, (byte) 1), g), g, 3078, 6);
                break;
            default:
                ComponentWrappers.label("系统时钟", hostText(clock != null && clock.enabled, clock != null ? clock.label : null, auth != null ? auth.clockHook : null), null, null, false, null, g, 6, 60);
                ComponentWrappers.colorSwatch(g, 0);
                ComponentWrappers.label("系统日历", hostText(calendar != null && calendar.enabled(), calendar != null ? calendar.source() : null, auth != null ? auth.calendarHook : null), null, null, false, null, g, 6, 60);
                ComponentWrappers.colorSwatch(g, 0);
                ComponentWrappers.label("华为运动健康", hostText(health != null && health.enabled, health != null ? health.resolverSource : null, auth != null ? auth.healthHook : null), null, null, false, null, g, 6, 60);
                break;
        }
        return Unit.INSTANCE;
    }

    /** One host's row text: its resolver source and its module status, or that it did not answer. */
    static String hostText(boolean answered, String source, TargetStatus hook) {
        String module = hook == null ? "" : "STALE".equals(hook.state) ? " · 模块待热重载" : "UP_TO_DATE".equals(hook.state) ? " · 模块已加载" : "";
        if (!answered) {
            return "未应答".concat(module);
        }
        String text;
        if ("CACHE".equals(source)) {
            text = "符号缓存命中";
        } else if ("FAST_PATH".equals(source)) {
            text = "快速定位";
        } else if ("DEX_SCAN".equals(source)) {
            text = "Dex 扫描";
        } else if ("DEGRADED".equals(source)) {
            text = "兼容模式";
        } else {
            text = "待确认";
        }
        return text.concat(module);
    }
}
