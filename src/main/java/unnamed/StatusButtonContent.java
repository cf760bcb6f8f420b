/*
 * Renders one button-like input field for one of three probe actions, chosen by mode, as a
 * composable lambda body that takes a scope, the composer and change flags. Each branch shows a
 * check or read label. The label switches to its in-progress form while checkingState holds true.
 * The field is disabled while checking, when enabled is false, or when the target state reads
 * true. The click action is a ProbeAction remembered in the composition and rebuilt only when the
 * Context instance changes.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class StatusButtonContent implements TripleFunction {
    /**
     * Selects the branch, and with it the label and the ProbeAction kind. Mode 0 builds kind 2,
     * mode 1 builds kind 1, and any other value builds kind 0 and shows the read label.
     */
    public final byte mode;

    public final boolean enabled;

    public final Context context;

    /**
     * Read as a Boolean on every composition. True means a check is running, which swaps the label
     * to its in-progress text and disables the field.
     */
    public final ValueSetter checkingState;

    /**
     * Its Boolean state, read through HealthSyncUtils2.getBooleanState, disables the field when
     * true.
     */
    public final ValueSetter target;

    public final ValueSetter action;

    public StatusButtonContent(boolean z, Context context, ValueSetter checkingState, ValueSetter target, ValueSetter action, byte b) {
        this.mode = b;
        this.enabled = z;
        this.context = context;
        this.checkingState = checkingState;
        this.target = target;
        this.action = action;
    }

    @Override // unnamed.TripleFunction
    public final Object apply(Object obj, Object obj2, Object obj3) {
        String str;
        switch (this.mode) {
            case 0: {
                ContentScope contentScope = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Both arguments come from the change flags. For flags of 16, (16 & 17) equals 16,
                // so the second argument is false. When the composer allows skipping, the whole
                // body is then skipped and the previous output is kept.
                if (!composerImpl.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    composerImpl.skipToGroupEnd();
                } else {
                    if (((Boolean) this.checkingState.getValue()).booleanValue()) {
                        str = "检查中…";
                    } else {
                        str = "检查";
                    }
                    // The field is active only when all three conditions hold. For example,
                    // enabled true, not checking and target false gives an active field, while a
                    // running check or a true target disables it.
                    boolean z = this.enabled && !((Boolean) this.checkingState.getValue()).booleanValue() && !HealthSyncUtils2.getBooleanState(this.target);
                    boolean changed = composerImpl.changedInstance(this.context);
                    Context context = this.context;
                    ValueSetter checkingState = this.checkingState;
                    ValueSetter action = this.action;
                    Object rememberedValue = composerImpl.rememberedValue();
                    Object empty = EmptySlot.EMPTY;
                    // The action is cached in the composition slot. It is created on first
                    // composition (slot holds EmptySlot.EMPTY) or when a different Context
                    // instance arrives. A change to checkingState or action alone reuses the
                    // cached object.
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new ProbeAction(context, checkingState, action, (byte) 2);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    // Every branch passes null as the third argument and 0, 4 as the trailing flag
                    // arguments.
                    ComponentWrappers.inputField(str, (ValueProvider) rememberedValue, null, z, composerImpl, 0, 4);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ContentScope contentScope2 = (ContentScope) obj;
                Composer composer2 = (Composer) obj2;
                int flags = (Integer) obj3;
                ComposerImpl composerImpl = (ComposerImpl) composer2;
                if (!composerImpl.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    composerImpl.skipToGroupEnd();
                } else {
                    if (((Boolean) this.checkingState.getValue()).booleanValue()) {
                        str = "检查中…";
                    } else {
                        str = "检查";
                    }
                    boolean z = this.enabled && !((Boolean) this.checkingState.getValue()).booleanValue() && !HealthSyncUtils2.getBooleanState(this.target);
                    boolean changed = composerImpl.changedInstance(this.context);
                    Context context = this.context;
                    ValueSetter checkingState = this.checkingState;
                    ValueSetter action = this.action;
                    Object rememberedValue = composerImpl.rememberedValue();
                    Object empty = EmptySlot.EMPTY;
                    if (changed || rememberedValue == empty) {
                        // Same flow as mode 0, except that the remembered ProbeAction is built
                        // with kind 1.
                        rememberedValue = new ProbeAction(context, checkingState, action, (byte) 1);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    ComponentWrappers.inputField(str, (ValueProvider) rememberedValue, null, z, composerImpl, 0, 4);
                }
                return Unit.INSTANCE;
            }
            default: {
                ContentScope contentScope3 = (ContentScope) obj;
                Composer composer3 = (Composer) obj2;
                int flags = (Integer) obj3;
                ComposerImpl composerImpl = (ComposerImpl) composer3;
                if (!composerImpl.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    composerImpl.skipToGroupEnd();
                } else {
                    if (((Boolean) this.checkingState.getValue()).booleanValue()) {
                        // The default branch uses the read labels instead of the check labels and
                        // builds the ProbeAction with kind 0.
                        str = "读取中…";
                    } else {
                        str = "读取";
                    }
                    boolean z = this.enabled && !((Boolean) this.checkingState.getValue()).booleanValue() && !HealthSyncUtils2.getBooleanState(this.target);
                    boolean changed = composerImpl.changedInstance(this.context);
                    Context context = this.context;
                    ValueSetter checkingState = this.checkingState;
                    ValueSetter action = this.action;
                    Object rememberedValue = composerImpl.rememberedValue();
                    Object empty = EmptySlot.EMPTY;
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new ProbeAction(context, checkingState, action, (byte) 0);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    ComponentWrappers.inputField(str, (ValueProvider) rememberedValue, null, z, composerImpl, 0, 4);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
