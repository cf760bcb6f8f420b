/*
 * Compose card content for a reminder section. It draws a Note with a fixed title and the stored
 * text, then makes two NumberPicker calls whose boolean first arguments can never both be true.
 * The constructor only stores captured state, and apply reads it on each composition.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class SyncReminderSection implements TripleFunction {
    public final AuthState Copy;
    public final boolean FocusGroup;
    public final String get;
    public final WatchLinkUiState getInitialCapacity;
    public final boolean getValue;
    public final Function1 getWarning;
    public final boolean isEmpty;
    public final boolean options;
    public final ValueProvider selection;
    public final ValueProvider extraProvider;
    public final ValueProvider withBadge;

    /**
     * Parameters map to fields as follows: str to get, z to options, z2 to getValue, z3 to
     * FocusGroup, z4 to isEmpty and badgeProvider to withBadge. The rest keep the same roles.
     */
    public SyncReminderSection(String str, boolean z, boolean z2, WatchLinkUiState watchLinkUiState, Function1 onScheduledOrDnd, boolean z3, boolean z4, AuthState reminderState, ValueProvider badgeProvider, ValueProvider selection, ValueProvider extraProvider) {
        this.get = str;
        this.options = z;
        this.getValue = z2;
        this.getInitialCapacity = watchLinkUiState;
        this.getWarning = onScheduledOrDnd;
        this.FocusGroup = z3;
        this.isEmpty = z4;
        this.Copy = reminderState;
        this.withBadge = badgeProvider;
        this.selection = selection;
        this.extraProvider = extraProvider;
    }

    @Override // unnamed.TripleFunction
    public final Object apply(Object obj, Object obj2, Object obj3) {
        CardScope TonalIconButton = (CardScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        Objects.requireNonNull(TonalIconButton);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // When N returns false for the changed bits, Q is called and nothing is drawn.
        if (!composerImpl.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        boolean equalsConstraint15 = this.getValue;
        // The Note's fourth argument is true only when getValue is set and the UI state reports
        // isCalendarOrHealthReady. For example, getValue true with a state that is not ready
        // passes false.
        boolean z = (equalsConstraint15 && this.getInitialCapacity.isCalendarOrHealthReady()) ? true : false;
        WatchSyncScreens.toggleRow("同步日历强提醒", this.get, this.options, z, this.getWarning, composerImpl, 6);
        // The first picker gets FocusGroup and a kind 0 PermissionPromptLambda over Copy and
        // withBadge.
        ComposableLambdaImpl asReversed = ComposableLambdas.composableLambda(620971754, new PermissionPromptLambda(this.Copy, this.withBadge, (byte) 0), composerImpl);
        boolean equalsConstraint2 = this.FocusGroup;
        WatchSyncScreens.animatedSection(equalsConstraint2, asReversed, composerImpl, 48);
        // The second picker gets true only when FocusGroup is false and isEmpty is true, so the
        // two pickers never both receive true.
        WatchSyncScreens.animatedSection(!equalsConstraint2 && this.isEmpty, ComposableLambdas.composableLambda(-433513325, new ActionLambda(this.selection, this.extraProvider, (byte) 18), composerImpl), composerImpl, 48);
        return Unit.INSTANCE;
    }
}
