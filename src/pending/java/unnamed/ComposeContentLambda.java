/*
 * Composable content lambda with two bodies chosen by kind. Kind 0 provides TRUE for
 * DefaultLayout.state and composes a kind 1 copy inside it. Kind 1 emits one layout node whose
 * modifier chains a remembered block, a remembered input handler bound to cs, and an alpha that
 * hides the node until cs can calculate a position, then composes the callback's current content
 * inside that node. Both bodies skip when the composer reports that nothing changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final byte kind;
    public final NodeCoordinator coroutineScope;
    public final ValueSetter callback;

    public ComposeContentLambda(NodeCoordinator coroutineScope, ValueSetter callback, byte kind) {
        this.kind = kind;
        this.coroutineScope = coroutineScope;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        byte k = this.kind;
        ValueSetter cb = this.callback;
        NodeCoordinator cs = this.coroutineScope;
        Composer composer = (Composer) composerObj;
        int flags = (Integer) flagsObj;

        switch (k) {
            case 0: {
                // A low two-bit value of 2 means no parameter changed, and bit 0 is passed along
                // to force execution; when shouldExecute declines, the group is skipped and
                // nothing is emitted.
                boolean changed = (flags & 3) != 2;
                int forceFlag = flags & 1;
                ComposerImpl comp = (ComposerImpl) composer;
                if (!comp.shouldExecute(forceFlag, changed)) {
                    comp.skipCurrentGroup();
                    return Unit.INSTANCE;
                }
                // The nested lambda shares cs and cb, so the inner body works on the same state.
                Function2 content = new ComposeContentLambda(cs, cb, (byte) 1);
                Closeables.provideLocal(DefaultLayout.state.of(Boolean.TRUE),
                        ComposableLambdas.composableLambda(1022273628, content, comp), comp, 56);
                return Unit.INSTANCE;
            }

            default: {
                boolean changed = (flags & 3) != 2;
                int forceFlag = flags & 1;
                ComposerImpl comp = (ComposerImpl) composer;
                if (!comp.shouldExecute(forceFlag, changed)) {
                    comp.skipCurrentGroup();
                    return Unit.INSTANCE;
                }

                // Remembered slots are read by position, so the three rememberedValue reads must
                // keep this order on every recomposition; this first one creates the block lambda
                // only once.
                Object rv = comp.rememberedValue();
                Object sentinel = EmptySlot.EMPTY;
                if (rv == sentinel) {
                    rv = new ByteLambda((byte) 7);
                    comp.updateRememberedValue(rv);
                }
                Function1 lambda = (Function1) rv;

                ComposeModifier blockModifier = ModifierExtensions.applyBlock(ModifierCompanion.Companion, lambda);

                // The input handler is rebuilt whenever a different cs instance arrives, so it is
                // never bound to an older one.
                boolean scopeChanged = comp.changedInstance(cs);
                Object inputEvent = comp.rememberedValue();
                if (scopeChanged || inputEvent == sentinel) {
                    inputEvent = new ModelBinder(cs, (byte) 0);
                    comp.updateRememberedValue(inputEvent);
                }
                Function1 onInput = (Function1) inputEvent;

                ComposeModifier chained = ChannelFactory.chainModifier(blockModifier, onInput);

                // hidden until a position can be calculated
                float alpha = cs.getCanCalculatePosition() ? 1.0f : 0.0f;
                ComposeModifier styled = chained;
                // applyAlpha runs only when alpha is not 1, so a visible node gets no extra
                // modifier layer.
                if (alpha != 1.0f) {
                    styled = ColorUtils.applyAlpha(chained, alpha, 0.0f, null, true, 1044475);
                }

                // The content is read from cb each time this body runs, so a new value is used on
                // the next recomposition.
                Function2 content = (Function2) cb.getValue();
                Object vRef = comp.rememberedValue();

                if (vRef == sentinel) {
                    vRef = DefaultLambda.INSTANCE;
                    comp.updateRememberedValue(vRef);
                }

                LayoutMeasurePolicy measurePolicy = (LayoutMeasurePolicy) vRef;

                long opMode = comp.compositeKeyHash;
                int keyHash = Long.hashCode(opMode);
                PersistentHashMapImpl localMap = comp.getCompositionLocalMap();

                ComposeModifier modifier = ComposedModifiers.materialize(styled, comp);

                ComposeLayoutDefaults.Companion.getClass();

                // Node emission keeps a fixed order: start, create or reuse the node, apply
                // measure policy, locals, key hash and modifier through
                // HealthSyncUtils.updateIfChanged, compose the children, then end.
                comp.startNode();

                // A new node is created only while inserting; during recomposition the existing
                // node is reused.
                if (!comp.inserting) {
                    comp.useNode();
                } else {
                    comp.createNode(LayoutNode.Constructor);
                }

                ComposeUpdater.updateIfChanged(comp, measurePolicy, UpdateChecker.SpacingTop);
                ComposeUpdater.updateIfChanged(comp, localMap, UpdateChecker.SpacingEnd);
                ComposeUpdater.updateIfChanged(comp, keyHash, UpdateChecker.SpacingBottom);

                ComposeUpdater.recordUnitSideEffect(comp);

                ComposeUpdater.updateIfChanged(comp, modifier, UpdateChecker.SpacingStart);

                content.invoke(comp, 0);
                comp.end(true);
                return Unit.INSTANCE;
            }
        }
    }
}
