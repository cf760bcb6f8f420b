/*
 * Renders, as a Compose group, a settings section with three status rows, an optional notice, and
 * a scope-request row. The first two rows take their subtitle from a ValueSetter. The third row
 * takes it from lastSyncSummary. A null value falls back to a fixed subtitle. Each row's trailing
 * button is a StatusButtonContent built from the shared enabled flag, context and sharedState. A
 * row byte selects which result and status setters that button uses. The final row's click action
 * is cached in the composer slot, so recompositions reuse it.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HealthPermissionContent implements Function2 {

    public final String lastSyncSummary;

    public final String noticeText;

    public final AuthState authState;

    public final boolean scopeGranted;

    public final Context context;

    public final ValueSetter huaweiStatus;

    public final boolean enabled;

    public final ValueSetter huaweiResult;

    public final ValueSetter sharedState;

    public final ValueSetter oppoStatus;

    public final ValueSetter oppoResult;

    public final ValueSetter syncResult;

    public final ValueSetter syncStatus;

    public HealthPermissionContent(String lastSyncSummary, String noticeText, AuthState authState, boolean scopeGranted, Context context, ValueSetter huaweiStatus, boolean enabled, ValueSetter huaweiResult, ValueSetter sharedState, ValueSetter oppoStatus, ValueSetter oppoResult, ValueSetter syncResult, ValueSetter syncStatus) {
        this.lastSyncSummary = lastSyncSummary;
        this.noticeText = noticeText;
        this.authState = authState;
        this.scopeGranted = scopeGranted;
        this.context = context;
        this.huaweiStatus = huaweiStatus;
        this.enabled = enabled;
        this.huaweiResult = huaweiResult;
        this.sharedState = sharedState;
        this.oppoStatus = oppoStatus;
        this.oppoResult = oppoResult;
        this.syncResult = syncResult;
        this.syncStatus = syncStatus;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n = (Integer)object2;
        // Compose packs change bits into the integer. Low bits equal to 2 mean nothing changed,
        // which lets shouldExecute skip the group. For example, n = 2 gives parametersChanged
        // false and forceFlag 0, while n = 3 gives true and 1.
        boolean parametersChanged = (n & 3) != 2;
        int forceFlag = n & 1;
        ComposerImpl composerImpl = (ComposerImpl)composer;
        if (composerImpl.shouldExecute(forceFlag, parametersChanged)) {
            // A colorSwatch call separates each row from the previous content.
            ComponentWrappers.colorSwatch(composerImpl, 0);
            ValueSetter huaweiStatus = this.huaweiStatus;
            String huaweiText = (String)huaweiStatus.getValue();
            String huaweiSubtitle = huaweiText == null ? "\u68c0\u6d4b\u534e\u4e3a\u8fd0\u52a8\u5065\u5eb7\u6570\u636e\u8bfb\u53d6\u72b6\u6001" : huaweiText;
            boolean enabled = this.enabled;
            Context context = this.context;
            ValueSetter sharedState = this.sharedState;
            // Each composableLambda key must stay the same across recompositions so Compose can
            // match the lambda to its slot. The byte 0 tells StatusButtonContent to act for this
            // first row.
            ComponentWrappers.label("\u68c0\u67e5\u534e\u4e3a\u8fd0\u52a8\u5065\u5eb7\u63a5\u53e3", huaweiSubtitle, null, null, false, ComposableLambdas.composableLambda(-1699389930, new StatusButtonContent(enabled, context, this.huaweiResult, sharedState, huaweiStatus, (byte)0), composerImpl), composerImpl, 0x30006, 0x1c);
            ComponentWrappers.colorSwatch(composerImpl, 0);
            ValueSetter oppoStatus = this.oppoStatus;
            String oppoText = (String)oppoStatus.getValue();
            ComponentWrappers.label("\u68c0\u67e5 OPPO \u5065\u5eb7\u63a5\u53e3", oppoText == null ? "\u68c0\u6d4b OPPO \u5065\u5eb7\u6570\u636e\u5e93\u4e0e\u8d26\u53f7\u72b6\u6001" : oppoText, null, null, false, ComposableLambdas.composableLambda(-156121729, new StatusButtonContent(enabled, context, this.oppoResult, sharedState, oppoStatus, (byte)1), composerImpl), composerImpl, 0x30006, 0x1c);
            ComponentWrappers.colorSwatch(composerImpl, 0);
            String lastSyncSummary = this.lastSyncSummary;
            String syncSubtitle = lastSyncSummary == null ? "\u8bfb\u53d6 OPPO \u5065\u5eb7\u4fdd\u5b58\u7684\u4e0a\u6b21\u540c\u6b65\u6458\u8981" : lastSyncSummary;
            // This row reads its subtitle from a plain field, not from a setter. It still passes
            // syncStatus to the button so the button can report its own state.
            ComponentWrappers.label("\u67e5\u770b\u6700\u8fd1\u540c\u6b65\u7ed3\u679c", syncSubtitle, null, null, false, ComposableLambdas.composableLambda(1189632478, new StatusButtonContent(enabled, context, this.syncResult, sharedState, this.syncStatus, (byte)2), composerImpl), composerImpl, 0x30006, 0x1c);
            String noticeText = this.noticeText;
            // The notice animates in only for text that is non-null and not blank. Null and empty
            // text both keep it hidden.
            WatchSyncScreens.animatedSection(!(noticeText == null || kotlin.text.StringsKt.isBlank(noticeText)), ComposableLambdas.composableLambda(1948439226, new TextRow(noticeText, (byte)1), composerImpl), composerImpl, 48);
            ComponentWrappers.colorSwatch(composerImpl, 0);
            AuthState authState = this.authState;
            // Pending approval takes precedence over scopeGranted. A granted scope therefore still
            // shows the waiting subtitle while a new approval is pending.
            String scopeSubtitle = authState != null && authState.pendingApproval ? "\u7b49\u5f85 LSPosed \u6388\u6743\u2026" : (this.scopeGranted ? "\u5df2\u6388\u6743\uff0c\u82e5\u5f02\u5e38\u53ef\u91cd\u65b0\u7533\u8bf7\u6216\u91cd\u542f OPPO \u5065\u5eb7" : "\u5411 LSPosed \u7533\u8bf7\u300cOPPO \u5065\u5eb7\u300d\u4f5c\u7528\u57df");
            // The non-short-circuit | makes both changed calls run, so Compose records both inputs
            // in their slots.
            boolean changed = composerImpl.changed(authState) | composerImpl.changed(context);
            Object remembered = composerImpl.rememberedValue();
            // The click action is rebuilt only when authState or context changed, or on first
            // composition, when the slot still holds EmptySlot.EMPTY.
            if (changed || remembered == EmptySlot.EMPTY) {
                remembered = new ModeSelectAction(authState, context, (byte)14);
                composerImpl.updateRememberedValue(remembered);
            }
            WatchSyncScreens.actionRow("\u7533\u8bf7 OPPO \u5065\u5eb7\u4f5c\u7528\u57df", scopeSubtitle, (ValueProvider)remembered, composerImpl, 6);
        } else {
            // Skipping leaves the rows emitted last time in place without running this block
            // again.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
