/*
 * Packs up to four captured objects and a variant byte into one two-argument composable callback,
 * and the byte picks what invoke emits. Variant 0 emits one layout node around a caller-supplied
 * content block and then a selection renderer. Variant 1 hands everything to
 * DimensionDefaults.ComposeLabeledItem. Every other value builds a spaced column holding a section
 * title and a full-width surface. The four Object fields change meaning per variant and are cast
 * back on each call, so the caller must supply them in the order the matching branch expects.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Field types are not checked at construction; a wrong type only shows up as a ClassCastException
 * when invoke reaches the matching branch.
 */
public final class ComposeAction implements Function2 {
    /**
     * 0 and 1 select their own branches; any other value, such as 2, falls to the default branch.
     */
    public final byte variant;
    /**
     * Variant 0 stores a modifier, state holder, content block and selection holder in these four
     * fields; the default branch stores a List, ConfigBuilder, String and Function1.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ComposeAction(Object first, Object second, Object third, Object fourth, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // The int parameter only selects this overload; it always builds the labeled-item variant.
    public ComposeAction(ItemLabel second, ComposeModifier first, ItemValue third, ItemIcon fourth, int marker) {
        this.variant = 1;
        // Parameters are named after the field they fill, so the label, which is listed first,
        // lands in second, where case 1 reads it.
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Every path returns Unit.INSTANCE. Variant 0 and the default branch read the flags argument,
     * while variant 1 ignores it.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        byte b = this.variant;
        NodeFactory nodeFactory = ComposeNodeKey.NODE;
        EmptyKey emptyKey = ComposerDefaults.emptyKey;
        return switch (b) {
            case 0 -> {
                ComposeModifier modifier = (ComposeModifier) this.first;
                StateHolder stateHolder = (StateHolder) this.second;
                ComposableBlock content = (ComposableBlock) this.third;
                SelectionHolder selectionHolder = (SelectionHolder) this.fourth;
                Composer composer = (Composer) composerObject;
                int flags = (Integer) changedObject;
                // Only a low-two-bit value of 2 makes this false: flags 2 or 6 give false, and
                // flags 0, 1 or 3 give true. Bit 0 is passed to shouldExecute separately.
                boolean shouldRun = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, shouldRun)) {
                    Object rememberedValue = composerImpl.rememberedValue();
                    // emptyKey marks a slot that was never written, so the ProducerFactory is
                    // built on the first run and reused afterwards with the stateHolder captured
                    // then. A later stateHolder value does not reach it.
                    if (rememberedValue == emptyKey) {
                        rememberedValue = new ProducerFactory(stateHolder, (byte) 1);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    // The remembered listener wraps the caller's modifier, and the result is
                    // materialized against the composer before it is set on the node.
                    ComposeModifier boxModifier = ComposeScaffold.withListener(modifier, (Function1) rememberedValue);
                    LayoutPolicy measurePolicy = ComposeHelpers.boxMeasurePolicy(ApiClient.defaultAlignment, true);
                    int keyHash = Long.hashCode(composerImpl.compositeKeyHash);
                    PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
                    ComposeModifier materialize = D65WhitePoint.materialize(boxModifier, composerImpl);
                    // A new node is created only while inserting; otherwise the existing node is
                    // reused and the updates below apply only changed values. They must stay
                    // between startReusableNode and end(true).
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeUpdater.updateIfChanged(composerImpl, measurePolicy, UiConstants.setMeasurePolicy);
                    ComposeUpdater.updateIfChanged(composerImpl, localMap, UiConstants.setLocalMap);
                    ComposeUpdater.updateIfChanged(composerImpl, keyHash, UiConstants.setCompositeKeyHash);
                    ComposeUpdater.recordUnitSideEffect(composerImpl);
                    ComposeUpdater.updateIfChanged(composerImpl, materialize, UiConstants.setModifier);
                    // Content runs inside the node, so whatever it emits becomes a child of this
                    // layout.
                    content.invoke(composerImpl, 0);
                    // A second remembered slot, read after content, holds a SyncCheckAction built
                    // once from the same stateHolder.
                    Object rememberedValue2 = composerImpl.rememberedValue();
                    if (rememberedValue2 == emptyKey) {
                        rememberedValue2 = new SyncCheckAction(stateHolder, (byte) 1);
                        composerImpl.updateRememberedValue(rememberedValue2);
                    }
                    selectionHolder.renderSelection((ActionHolder) rememberedValue2, composerImpl, 6);
                    composerImpl.end(true);
                } else {
                    // When the call is skipped, the whole group, including both remembered slots,
                    // is left as it was.
                    composerImpl.skipToGroupEnd();
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                // The incoming flags are dropped and updateChangedFlags(1) is passed instead, so
                // the callee gets the same value on every run of this branch.
                DimensionDefaults.ComposeLabeledItem((ItemLabel) this.second, (ComposeModifier) this.first, (ItemValue) this.third, (ItemIcon) this.fourth, (Composer) composerObject, ComposeFlags.updateChangedFlags(1));
                yield Unit.INSTANCE;
            }
            default -> {
                List list = (List) this.first;
                ConfigBuilder configBuilder = (ConfigBuilder) this.second;
                String str = (String) this.third;
                Function1 onChange = (Function1) this.fourth;
                Composer composer = (Composer) composerObject;
                int flags = (Integer) changedObject;
                boolean shouldRun = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.shouldExecute(flags & 1, shouldRun)) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // With empty inputs, no input change can reset the saved state.
                    Object[] inputs = new Object[0];
                    Object rememberedValue2 = composerImpl.rememberedValue();
                    if (rememberedValue2 == emptyKey) {
                        rememberedValue2 = new ImageDecodeSource((byte) 17);
                        composerImpl.updateRememberedValue(rememberedValue2);
                    }
                    StateHolder stateHolder2 = (StateHolder) ComposeUpdater.rememberArrayKeyed(inputs, (ActionHolder) rememberedValue2, composerImpl, 48);
                    Object rememberedValue3 = composerImpl.rememberedValue();
                    if (rememberedValue3 == emptyKey) {
                        // stateHolder3 starts out holding null and is shared with
                        // PackageSettingsContent below.
                        rememberedValue3 = StateFactory.createState(null);
                        composerImpl.updateRememberedValue(rememberedValue3);
                    }
                    StateHolder stateHolder3 = (StateHolder) rememberedValue3;
                    Object rememberedValue4 = composerImpl.rememberedValue();
                    if (rememberedValue4 == emptyKey) {
                        List list2 = PackageNames.KNOWN_APPS;
                        // The joined string is computed once from PackageNames.KNOWN_APPS and then
                        // cached, so later changes to that list never reach str2.
                        rememberedValue4 = TextJoiner.joinToString(list2, "\u3001", null, null, new ConverterFunction2((byte) 22), 30);
                        composerImpl.updateRememberedValue(rememberedValue4);
                    }
                    String str2 = (String) rememberedValue4;
                    // Children are stacked top-aligned with 12f spacing between them.
                    ComposeNodeRef measurePolicy = RowColumnFactory.columnMeasurePolicy(new SpacedArrangement(12.0f, new SpacingAlignment((byte) 0)), ApiClient.TopAlignment, composerImpl, 6);
                    int keyHash = Long.hashCode(composerImpl.compositeKeyHash);
                    PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    ComposeModifier materialize = D65WhitePoint.materialize(modifierCompanion, composerImpl);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeUpdater.updateIfChanged(composerImpl, measurePolicy, UiConstants.setMeasurePolicy);
                    ComposeUpdater.updateIfChanged(composerImpl, localMap, UiConstants.setLocalMap);
                    ComposeUpdater.updateIfChanged(composerImpl, Integer.valueOf(keyHash), UiConstants.setCompositeKeyHash);
                    ComposeUpdater.recordUnitSideEffect(composerImpl);
                    ComposeUpdater.updateIfChanged(composerImpl, materialize, UiConstants.setModifier);
                    // The title and the surface are the column's two children, so the 12f spacing
                    // falls between them.
                    LayoutWidgets.sectionTitle("\u77ed\u89c6\u9891\u4e0e\u76f4\u64ad\u5e94\u7528", composerImpl, 6);
                    // The surface fills the full width. Its lambda is keyed by a fixed integer and
                    // captures the cached string, the caller's list, config, string and callback,
                    // plus both remembered states.
                    BoxFactory.coloredSurface(SizeModifier.fillWidth(modifierCompanion, 1.0f), null, null, ComposableLambdas.composableLambda(-2030523507, new PackageSettingsContent(str2, list, stateHolder2, configBuilder, str, onChange, stateHolder3), composerImpl), composerImpl, 3078, 6);
                    composerImpl.end(true);
                }
                yield Unit.INSTANCE;
            }
        };
    }
}
