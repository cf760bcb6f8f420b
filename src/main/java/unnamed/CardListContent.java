/*
 * Renders a two-level settings card: kind 0 draws a full-width surface whose content is a copy of
 * this object with kind 1, and kind 1 draws one toggle row per option. The kind 0 branch forwards
 * the state, flags, device and callback unchanged. Each row's checked value comes from a pending
 * toggle or a stored preference, and every row is disabled while busy or without a ready device.
 */
package unnamed;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardListContent implements TripleFunction {
    public final byte kind;
    public final WatchLinkUiState state;
    public final boolean enabledFlag;
    public final boolean visibleFlag;
    public final AuthState device;
    public final Function2 onCardAction;

    public CardListContent(WatchLinkUiState watchLinkUiState, boolean z, boolean z2, AuthState authState, Function2 function2, byte b2) {
        this.kind = b2;
        state = watchLinkUiState;
        enabledFlag = z;
        visibleFlag = z2;
        device = authState;
        onCardAction = function2;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0:
                int iIntValue = (Integer) obj3;
                ComposerImpl composer = (ComposerImpl) obj2;
                // The first argument is the low bit of the flags, and the second is false only
                // when bits 0 and 4 read exactly 16; when shouldRun returns false the body is
                // skipped via skipRest.
                if (composer.shouldExecute(iIntValue & 1, (iIntValue & 17) != 16)) {
                    ComponentWrappers.coloredSurface(SizeModifiers.fillFraction(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(759234697, new CardListContent(state, enabledFlag, visibleFlag, device, onCardAction, (byte) 1), composer), composer, 3078, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                int iIntValue2 = (Integer) obj3;
                ComposerImpl composer2 = (ComposerImpl) obj2;
                if (composer2.shouldExecute(iIntValue2 & 1, (iIntValue2 & 17) != 16)) {
                    Iterable listA = CoroutineUtils.listOf(new Triple[]{new Triple("mydevices_pin", "控制中心置顶手表卡片", "优先显示手表，关闭后恢复宿主原有排序"), new Triple("mydevices_pull_refresh", "下拉控制中心刷新手表状态", "按需查询电量与连接状态，短时间重复下拉会合并")});
                    int i2 = 0;
                    for (Object obj4 : listA) {
                        int i3 = i2 + 1;
                        if (i2 < 0) {
                            CoroutineUtils.throwIndexOverflow();
                            throw null;
                        }
                        Triple triple = (Triple) obj4;
                        String str = (String) triple.getFirst();
                        String str2 = (String) triple.getSecond();
                        String str3 = (String) triple.getThird();
                        // Rows after the first get a separator, and the two branches open groups
                        // with different keys so the composer can tell a row with a separator from
                        // one without.
                        if (i2 > 0) {
                            composer2.startGroup(205585845);
                            ComponentWrappers.colorSwatch(composer2, 0);
                        } else {
                            composer2.startGroup(2078212160);
                        }
                        composer2.endGroup(false);
                        Boolean bool = (Boolean) state.pendingToggles.get(str);
                        AuthState auth = state.scope;
                        RemotePrefs remotePrefs;
                        // A pending toggle wins; otherwise the stored preference counts as on only
                        // when it equals Boolean.TRUE, so a missing auth, missing prefs or any
                        // other value gives false.
                        boolean zBooleanValue = bool != null ? bool.booleanValue() : (auth == null || (remotePrefs = auth.prefs) == null) ? false : ObjectsUtil.areEqual(remotePrefs.readFlag(str), Boolean.TRUE);
                        boolean z2 = enabledFlag && visibleFlag && device != null && device.connected && !state.saving;
                        boolean zF = composer2.changed(onCardAction) | composer2.changed(str);
                        Object objK = composer2.rememberedValue();
                        // The callback is rebuilt only when the action or the row key changed or
                        // nothing is cached yet, so recompositions reuse one instance.
                        if (zF || objK == EmptySlot.EMPTY) {
                            objK = new KeyedToggle(onCardAction, str, (byte) 8);
                            composer2.updateRememberedValue(objK);
                        }
                        WatchSyncScreens.toggleRow(str2, str3, zBooleanValue, z2, (Function1) objK, composer2, 0);
                        i2 = i3;
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
