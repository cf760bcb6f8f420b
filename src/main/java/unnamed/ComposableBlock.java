/*
 * Composable body shared by two kinds. Kind 0 lays out a full-width colored surface whose content
 * is a kind 1 copy of this block, and kind 1 draws four labeled toggle rows. Each row takes one
 * text, checked value and change callback from the fields, in the order title, subtitle, footer,
 * detail. All four rows are enabled by state.isHealthReady(). Both kinds run the same skip check
 * on $changed before emitting anything.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ComposableBlock implements TripleFunction {
    /**
     * 0 selects the outer surface and anything else the rows; the nested copy is always built with
     * 1.
     */
    public final byte kind;
    public final boolean checked;
    public final String title;
    public final WatchLinkUiState state;
    public final Function1 onChecked;
    public final String subtitle;
    public final boolean subChecked;
    public final Function1 onSubChecked;
    public final String footer;
    public final boolean footerChecked;
    public final Function1 onFooterChecked;
    public final String detail;
    public final boolean detailChecked;
    public final Function1 onDetailChecked;

    public ComposableBlock(String title, boolean checked, WatchLinkUiState state, Function1 onChecked, String subtitle, boolean subChecked, Function1 onSubChecked, String footer, boolean footerChecked, Function1 onFooterChecked, String detail, boolean detailChecked, Function1 onDetailChecked, byte kind) {
        this.kind = kind;
        this.title = title;
        this.checked = checked;
        this.state = state;
        this.onChecked = onChecked;
        this.subtitle = subtitle;
        this.subChecked = subChecked;
        this.onSubChecked = onSubChecked;
        this.footer = footer;
        this.footerChecked = footerChecked;
        this.onFooterChecked = onFooterChecked;
        this.detail = detail;
        this.detailChecked = detailChecked;
        this.onDetailChecked = onDetailChecked;
    }

    @Override
    public final Object apply(Object $this$PhoneCard, Object composer, Object $changed) {
        byte b = this.kind;
        boolean z = false;
        switch (b) {
            case 0:
                ComposeScope columnScope = (ComposeScope) $this$PhoneCard;
                Composer composer2 = (Composer) composer;
                int intValue = (Integer) $changed;
                // getClass throws NullPointerException on a null receiver, so it acts as a null
                // check.
                Objects.requireNonNull(columnScope);
                // z is true unless bit 16 is set with bit 1 clear. A $changed of 16 masks to 16
                // and gives z false, while 17 masks to 17 and gives z true. shouldExecute then
                // uses z and bit 1 to decide whether to compose or skip the whole group.
                if ((intValue & 17) != 16) {
                    z = true;
                }
                int i = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer2;
                if (composerImpl.shouldExecute(i, z)) {
                    // The surface content is a new kind 1 block that carries every field of this
                    // one.
                    ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(1971677632, new ComposableBlock(this.title, this.checked, this.state, this.onChecked, this.subtitle, this.subChecked, this.onSubChecked, this.footer, this.footerChecked, this.onFooterChecked, this.detail, this.detailChecked, this.onDetailChecked, (byte) 1), composerImpl), composerImpl, 3078, 6);
                } else {
                    // When skipped, nothing new is emitted and the group's previous output is
                    // kept.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                CardScope $this$PhoneCard2 = (CardScope) $this$PhoneCard;
                Composer composer3 = (Composer) composer;
                int intValue2 = (Integer) $changed;
                $this$PhoneCard2.getClass();
                if ((intValue2 & 17) != 16) {
                    z = true;
                }
                int i2 = intValue2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer3;
                if (composerImpl2.shouldExecute(i2, z)) {
                    WatchLinkUiState watchLinkUiState = this.state;
                    // Each row gets a fixed label, then the field text, its checked value, the
                    // shared readiness flag and its own callback.
                    WatchSyncScreens.toggleRow("免打扰时静默", this.title, this.checked, watchLinkUiState.isHealthReady(), this.onChecked, composerImpl2, 6);
                    // A colorSwatch call sits between consecutive rows, three in all.
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    WatchSyncScreens.toggleRow("静默通知保持静默", this.subtitle, this.subChecked, watchLinkUiState.isHealthReady(), this.onSubChecked, composerImpl2, 6);
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    WatchSyncScreens.toggleRow("禅定与专注时静默", this.footer, this.footerChecked, watchLinkUiState.isHealthReady(), this.onFooterChecked, composerImpl2, 6);
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    WatchSyncScreens.toggleRow("游戏前台时静默", this.detail, this.detailChecked, watchLinkUiState.isHealthReady(), this.onDetailChecked, composerImpl2, 6);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
