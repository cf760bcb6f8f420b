/*
 * Composes a full-width list of selectable sections from a list of (AppSection, label) pairs. Kind
 * 0 draws a colored surface whose content is a second ChoiceListContent of kind 1. That nested
 * instance emits one action row per pair. Clicking a row hands its AppSection to onSelect through
 * a remembered ClickHandler2.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChoiceListContent implements TripleFunction {
    /**
     * 0 selects the outer surface branch. Any other value, including the 1 used for the nested
     * instance, selects the row-emitting branch.
     */
    public final byte kind;

    public final List items;

    public final Function1 onSelect;

    public ChoiceListContent(List items, Function1 onSelect, byte kind) {
        this.kind = kind;
        this.items = items;
        this.onSelect = onSelect;
    }

    @Override // unnamed.TripleFunction
    public final Object apply(Object obj, Object obj2, Object obj3) {
        byte b = this.kind;
        Function1 function1 = this.onSelect;
        List<Pair> list = this.items;
        switch (b) {
            case 0: {
                ComposeScope composeScope = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // The nested content is wrapped with a fixed integer key, so the composer can
                    // match it across recompositions. 3078 and 6 are passed as the call's trailing
                    // flag arguments.
                    ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-770835156, new ChoiceListContent(list, function1, (byte) 1), composerImpl), composerImpl, 3078, 6);
                }
                return Unit.INSTANCE;
            }
            default: {
                CardScope cardScope = (CardScope) obj;
                Composer composer2 = (Composer) obj2;
                int flags = (Integer) obj3;
                ComposerImpl composerImpl = (ComposerImpl) composer2;
                if (!composerImpl.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    composerImpl.skipToGroupEnd();
                } else {
                    int index = 0;
                    for (Pair pair : list) {

                        Pair pair2 = pair;

                        int i2 = index + 1;

                        // index turns negative only after counting past Integer.MAX_VALUE items.
                        // In that case throwCountOverflow aborts the loop.
                        if (index < 0) {
                            CoroutineUtils.throwCountOverflow();
                            throw null;
                        }

                        AppSection screen = (AppSection) pair2.getFirst();

                        String label = (String) pair2.getSecond();

                        // Every pair after the first is preceded by a colorSwatch. The two
                        // branches open replace groups with different keys, so the slot table
                        // stays consistent whether or not the swatch is emitted. end(false) then
                        // closes whichever group was opened.
                        if (index > 0) {
                            composerImpl.startReplaceGroup(-717377060);
                            ComponentWrappers.colorSwatch(composerImpl, 0);
                        } else {
                            composerImpl.startReplaceGroup(-763834119);
                        }
                        composerImpl.end(false);

                        String str = screen.title;

                        // The handler is rebuilt on first composition or when onSelect or the
                        // section's ordinal changes. For an unchanged list, the same handler
                        // objects are reused.
                        boolean changed = composerImpl.changed(function1) | composerImpl.changed(screen.ordinal());
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == EmptySlot.EMPTY) {
                            rememberedValue = new ClickHandler2(function1, screen, (byte) 26);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }

                        // Shows the section's title with the pair's second element as the row's
                        // second text.
                        WatchSyncScreens.actionRow(str, label, (ValueProvider) rememberedValue, composerImpl, 0);

                        index = i2;

                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
