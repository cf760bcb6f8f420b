/*
 * Compose helpers for a box-style layout. renderContent emits one LayoutNode, pushes a fixed
 * measure policy, composition locals, the materialized modifier and the key hash onto it, and
 * registers itself to restart. Measure policies come from two prebuilt alignment tables.
 * drawPlacedText places a child by the alignment in its parent data, or by a fallback alignment.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.Objects;

public abstract class ComposeHelpers {
    /**
     * Both tables are built at class load, one per propagateMinConstraints setting, so
     * resolveEntry reuses instances for the nine standard alignments.
     */
    public static final ListCache enabledDefaults = buildDefaults(true);
    public static final ListCache disabledDefaults = buildDefaults(false);
    public static final DefaultLambda defaultLambda = DefaultLambda.INSTANCE;

    public static final void renderContent(ComposeModifier modifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-211209833);
        // Bit 4 marks the modifier as changed and 2 as unchanged, OR-ed with the caller's bits.
        // For example, caller bits 0 with an unchanged modifier give 2, whose low two bits equal
        // 2, so shouldExecute receives false as its second argument.
        int changed2 = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute(changed2 & 1, (changed2 & 3) != 2)) {
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            ComposeModifier materialize = ModifierMaterializer.materialize(modifier, composerImpl);
            PersistentHashMapImpl compositionLocalMap = composerImpl.getCompositionLocalMap();
            Objects.requireNonNull(LayoutNode.CONSTRUCTOR);
            composerImpl.startReusableNode();
            // A new node is created only while inserting. Otherwise the existing node is reused
            // and only the updates below are applied.
            if (composerImpl.inserting) {
                composerImpl.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                composerImpl.useNode();
            }
            ComposeUpdater.updateIfChanged(composerImpl, defaultLambda, LayoutNode.SetMeasurePolicy);
            ComposeUpdater.updateIfChanged(composerImpl, compositionLocalMap, LayoutNode.SetCompositionLocalMap);
            ComposeUpdater.recordUnitSideEffect(composerImpl);
            ComposeUpdater.updateIfChanged(composerImpl, materialize, LayoutNode.SetModifier);
            ComposeUpdater.updateIfChanged(composerImpl, hashCode, LayoutNode.SetCompositeKeyHash);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // The restart lambda carries the same modifier and caller bits. With a null scope, nothing
        // is registered.
        RecomposeScopeImpl scopeUpdateScope = composerImpl.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new RenderContentLambda(modifier, changed, (byte) 3);
        }
    }

    /**
     * Returns a nine-entry table keyed by alignment, in which every policy shares the given flag.
     */
    /**
     * Composes a layout node's children (content, a composable without receiver, given changed)
     * and, with endNode, closes the node that the caller opened.
     */
    public static final void renderContent(int changed, ComposableLambdaImpl content, Composer composer, boolean endNode) {
        content.invoke(composer, changed);
        if (endNode) {
            ((ComposerImpl) composer).end(true);
        }
    }

    public static final ListCache buildDefaults(boolean propagateMinConstraints) {
        ListCache listCache = new ListCache(9);
        listCache.put(BiasAlignment.TopStart, new BoxMeasurePolicy(BiasAlignment.TopStart, propagateMinConstraints));
        listCache.put(BiasAlignment.TopCenter, new BoxMeasurePolicy(BiasAlignment.TopCenter, propagateMinConstraints));
        listCache.put(BiasAlignment.TopEnd, new BoxMeasurePolicy(BiasAlignment.TopEnd, propagateMinConstraints));
        listCache.put(BiasAlignment.CenterStart, new BoxMeasurePolicy(BiasAlignment.CenterStart, propagateMinConstraints));
        listCache.put(BiasAlignment.Center, new BoxMeasurePolicy(BiasAlignment.Center, propagateMinConstraints));
        listCache.put(BiasAlignment.CenterEnd, new BoxMeasurePolicy(BiasAlignment.CenterEnd, propagateMinConstraints));
        listCache.put(BiasAlignment.BottomStart, new BoxMeasurePolicy(BiasAlignment.BottomStart, propagateMinConstraints));
        listCache.put(BiasAlignment.BottomCenter, new BoxMeasurePolicy(BiasAlignment.BottomCenter, propagateMinConstraints));
        listCache.put(BiasAlignment.BottomEnd, new BoxMeasurePolicy(BiasAlignment.BottomEnd, propagateMinConstraints));
        return listCache;
    }

    public static final LayoutMeasurePolicy resolveEntry(BiasAlignment alignment, boolean propagateMinConstraints) {
        // Alignments outside the prebuilt nine miss the table and get a fresh policy on every
        // call.
        LayoutMeasurePolicy measurePolicy4 = (LayoutMeasurePolicy) (propagateMinConstraints ? enabledDefaults : disabledDefaults).get(alignment);
        return measurePolicy4 == null ? new BoxMeasurePolicy(alignment, propagateMinConstraints) : measurePolicy4;
    }

    public static final void drawPlacedText(ChildPlacer childPlacer, Placeable child, Measurable measurable, LayoutDirection layoutDirection, int parentWidth, int parentHeight, BiasAlignment fallback) {
        Object parentData = measurable.getParentData();
        // Parent data that is not a ComposeRecordHolder, or a holder without a stateRecord, falls
        // back to the given alignment.
        ComposeRecordHolder composeRecordHolder = parentData instanceof ComposeRecordHolder ? (ComposeRecordHolder) parentData : null;
        Scope scope = composeRecordHolder != null ? composeRecordHolder.stateRecord : null;
        if (scope == null) {
            scope = fallback;
        }
        // Two ints are packed high and low. The mask stops a negative low value from
        // sign-extending over the high half; for example, width 100 and height 50 pack as (100 <<
        // 32) | 50.
        long childPacked = ((long) child.positionX << 32) | (child.positionY & 4294967295L);
        long parentPacked = ((long) parentWidth << 32) | (parentHeight & 4294967295L);
        ChildPlacer.placeAtOffset(childPlacer, child, scope.align(childPacked, parentPacked, layoutDirection));
    }
}
