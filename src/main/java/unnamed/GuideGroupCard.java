/*
 * Compose content lambdas for a list of Pair items. Kind 0 draws a full-width card whose content
 * is a kind 1 GuideGroupCard on the same list. Kind 1 draws one label row per pair, divided. Both kinds pass
 * bits of the changed flags to the composer's N call, and when N returns false they call Q and
 * emit nothing.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

public final class GuideGroupCard implements TripleFunction {
    public final byte kind;
    public final List items;

    public GuideGroupCard(List list, byte b) {
        this.kind = b;
        this.items = list;
    }

    @Override // unnamed.TripleFunction
    public final Object apply(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                ComposeScope composeScope = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                Objects.requireNonNull(composeScope);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // N receives intValue & 1 and whether intValue & 0x11 differs from 16. For
                // example, a changed value of 16 gives 0 and false.
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The Card is sized with fraction 1.0 of the width and wraps a kind 1 lambda
                    // over the same items, created through ComposableLambdas.composableLambda.
                    ComponentWrappers.coloredSurface(SizeModifiers.fillWidth(ModifierCompanion.INSTANCE, 1.0F), null, null, ComposableLambdas.composableLambda(-1023356968, new GuideGroupCard(this.items, (byte) 1), composerImpl), composerImpl, 3078, 6);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                CardScope cardScope = (CardScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                Objects.requireNonNull(cardScope);
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (!composerImpl2.shouldExecute(intValue2 & 1, (intValue2 & 0x11) != 16)) {
                    composerImpl2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                int i = 0;
                for (Object obj4 : this.items) {
                    int i2 = i + 1;
                    // i turns negative only after more than Integer.MAX_VALUE items. That case is
                    // reported through CoroutineUtils.indexOverflow and does not continue.
                    if (i < 0) {
                        CoroutineUtils.indexOverflow();
                        throw null;
                    }
                    // Each item must be a Pair of two Strings. These become the first two
                    // arguments of the label row.
                    Pair pair = (Pair) obj4;
                    String str = (String) pair.getFirst();
                    String str2 = (String) pair.getSecond();
                    // a divider goes before every row except the first
                    if (i > 0) {
                        // Each branch calls V with its own key, and both then reach the same
                        // p(false) call before the row.
                        composerImpl2.startReplaceGroup(1689880430);
                        ComponentWrappers.colorSwatch(composerImpl2, 0);
                    } else {
                        composerImpl2.startReplaceGroup(846704039);
                    }
                    composerImpl2.end(false);
                    ComponentWrappers.label(str, str2, null, null, false, null, composerImpl2, 0, 60);
                    i = i2;
                }
                return Unit.INSTANCE;
        }
    }
}
