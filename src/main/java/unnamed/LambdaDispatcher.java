/*
 * Routes one three-argument callback interface to a dozen unrelated behaviours, chosen by the kind
 * byte fixed at construction. Each branch casts target and the three arguments to the types it
 * expects, so a kind paired with the wrong objects throws ClassCastException only when invoke
 * runs. Kinds 0, 5 and 6 take a Throwable first and return Unit after forwarding it to a wrapper,
 * unlocking a lock or releasing a pool. Kind 1 applies a text selection and reports success as a
 * Boolean, kind 2 reports a pointer position, and kind 7 measures a pulsing child. The remaining
 * kinds emit or remember Compose content through the runtime composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

// 按 kind 分派的三参数函数适配器。
public final class LambdaDispatcher implements TripleFunction {
    /**
     * Selects the branch in invoke; any value other than 0 to 10, including negative ones, falls
     * to the default branch, which expects a WatchLinkUiState target.
     */
    public final byte kind;
    /**
     * Receiver of the chosen behaviour; its runtime type must match what the branch for kind casts
     * it to.
     */
    public final Object target;

    public LambdaDispatcher(Object o, byte b1) {
        this.kind = b1;
        this.target = o;
    }

    public LambdaDispatcher(Object o, Object obj, byte b) {
        this.kind = b;
        this.target = o;
    }

    @Override
    public final Object apply(Object p1, Object p2, Object p3) {
        byte b = this.kind;
        // Sentinel that rememberedValue returns for a slot with nothing stored yet; kinds 4 and 8
        // compare against it to decide whether to create and store a value.
        Object empty = EmptySlot.EMPTY;
        Unit unit = Unit.INSTANCE;
        // Shared defaults for several branches: flag starts true and is cleared to report failure
        // or inactivity, scale stays 1 unless kind 7 animates it, and imageHash stays null unless
        // the default branch finds a string.
        boolean unset = false;
        boolean flag = true;
        String imageHash = null;
        float scale = 1.0f;
        Object target = this.target;
        switch (b) {
            case 0: {
                Function1 wrapper = (Function1) target;
                Throwable cause = (Throwable) p1;
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) p3;
                wrapper.invoke(cause);
                return unit;
            }
            case 1: {
                CoreTextFieldNode coreTextFieldNode = (CoreTextFieldNode) target;
                int intValue1 = ((Integer) p1).intValue();
                int intValue2 = ((Integer) p2).intValue();
                boolean booleanValue = ((Boolean) p3).booleanValue();
                // When the third argument is false, both offsets are passed through
                // offsetMapping.transformOffset before they are compared with the selection or
                // checked against the text length.
                if (!booleanValue) {
                    intValue1 = coreTextFieldNode.offsetMapping.encode(intValue1);
                    intValue2 = coreTextFieldNode.offsetMapping.encode(intValue2);
                }
                // Returns true only when the node has focus, the requested range differs from the
                // current selection, and both ends lie within 0 to the text length; every other
                // path leaves flag false.
                if (coreTextFieldNode.hasFocus) {
                    long selection = coreTextFieldNode.value.selection;
                    int defaultIndex = PackedTextRange.DEFAULT_INDEX;
                    // The selection packs the first offset in the high 32 bits and the second in
                    // the low 32 bits, so start 3 and end 7 is (3L << 32) | 7. A request that
                    // matches both halves changes nothing and returns false.
                    if (intValue1 != ((int) (selection >> 32)) || intValue2 != ((int) (selection & 4294967295L))) {
                        int min = Math.min(intValue1, intValue2);
                        SelectionMode none = SelectionMode.None;
                        // The bounds check uses min and max, so a reversed range such as (7, 3)
                        // passes as long as both ends are in range.
                        if (min >= 0 && Math.max(intValue1, intValue2) <= coreTextFieldNode.value.text.text.length()) {
                            // A non-collapsed range with the third argument false turns dragging
                            // on. A collapsed range, or any request with the third argument true,
                            // hides the handle and resets the selection action instead.
                            if (!booleanValue && intValue1 != intValue2) {
                                coreTextFieldNode.manager.setDragging(true);
                            } else {
                                NodeManager nodeManager = coreTextFieldNode.manager;
                                nodeManager.setHandleVisible(false);
                                nodeManager.setHandleMode(none);
                            }
                            // Only reports a new value with the same text and the requested range
                            // through onValueChange; the node's value field is not assigned here.
                            coreTextFieldNode.manager.onValueChange.invoke(new TextFieldValue(coreTextFieldNode.value.text, MapUtils.createRange(intValue1, intValue2), null));
                        } else {
                            // Out-of-range request: the handle is hidden and the action reset, but
                            // no value change is reported and false is returned.
                            NodeManager nodeManager2 = coreTextFieldNode.manager;
                            nodeManager2.setHandleVisible(false);
                            nodeManager2.setHandleMode(none);
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                }
                return Boolean.valueOf(flag);
            }
            case 2: {
                Function1 function = (Function1) target;
                PointerChange previous = (PointerChange) p1;
                PointerChange current = (PointerChange) p2;
                Offset offset = (Offset) p3;
                // Only the current pointer's position is passed on, wrapped as a new Offset; the
                // previous pointer and the offset argument do not affect the call.
                function.invoke(new Offset(current.position));
                return unit;
            }
            case 3: {
                ValueSetter expanded = (ValueSetter) target;
                ContentScope row = (ContentScope) p1;
                Composer composer = (Composer) p2;
                int changedFlags = (Integer) p3;
                Objects.requireNonNull(row);
                // Compose changed-flags test: when the bits under 0x11 equal exactly 16 the
                // composer may skip, and bit 0 is the skip hint. For example, flags 0x10 give
                // false, while 0x11 or 0x02 give true.
                boolean shouldRun = (changedFlags & 0x11) != 16;
                int skipBit = changedFlags & 1;
                ComposerImpl runtime = (ComposerImpl) composer;
                if (runtime.shouldExecute(skipBit, shouldRun)) {
                    String label = ((Boolean) expanded.getValue()).booleanValue() ? "\u6536\u8d77" : "\u5c55\u5f00";
                    long fontSize = ComposeHelpersKt.toSp(13);
                    long color;
                    // Each theme path opens its own replace group with a distinct key, so the
                    // composer keeps the two paths apart across recompositions. The single
                    // endGroup after the if closes whichever group was opened.
                    if (ComponentWrappers.isCouiTheme(runtime)) {
                        runtime.startReplaceGroup(-135055516);
                        color = ((ThemeColorsHolder) runtime.consume(DefaultTheme.colorScheme)).contentColor();
                    } else {
                        runtime.startReplaceGroup(-135054131);
                        color = ((MaterialColorScheme) runtime.consume(AppColors.colorScheme)).getOutline();
                    }
                    runtime.endGroup(false);
                    ComponentWrappers.caption(label, null, color, fontSize, null, runtime, 3072, 18);
                } else {
                    // Skipping leaves the content from the previous composition in place.
                    runtime.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                IndicationSource source = (IndicationSource) target;
                ComposeModifier modifier = (ComposeModifier) p1;
                Composer composer = (Composer) p2;
                ((Integer) p3).getClass();
                ComposerImpl runtime = (ComposerImpl) composer;
                // The outer group stays open until just before return; the inner group encloses
                // only the factory lookup and is closed at once.
                runtime.startReplaceGroup(-353972293);
                Objects.requireNonNull(source);
                runtime.startReplaceGroup(1257603829);
                SharedLambdas factory = SharedLambdas.indicationFactory;
                runtime.endGroup(false);
                // The EmptyCallback is rebuilt when the factory compares as changed or nothing was
                // remembered yet. Otherwise the instance from the previous composition is
                // returned, so callers get the same object across recompositions.
                boolean changed = runtime.changed(factory);
                Object remembered = runtime.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new EmptyCallback();
                    runtime.updateRememberedValue(remembered);
                }
                EmptyCallback nodes = (EmptyCallback) remembered;
                runtime.endGroup(false);
                return nodes;
            }
            case 5: {
                SuspendLock lock = (SuspendLock) target;
                Throwable cause = (Throwable) p1;
                Unit value = (Unit) p2;
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) p3;
                SuspendLock.OWNER.set(lock, null);
                lock.unlock(null);
                return unit;
            }
            case 6: {
                kotlinx.coroutines.sync.Semaphore pool = (kotlinx.coroutines.sync.Semaphore) target;
                Throwable cause = (Throwable) p1;
                Unit value = (Unit) p2;
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) p3;
                pool.release();
                return unit;
            }
            case 7: {
                ReloadConfig config = (ReloadConfig) target;
                MeasureScope scope = (MeasureScope) p1;
                Measurable measurable = (Measurable) p2;
                ConstraintUtils constraints = (ConstraintUtils) p3;
                Objects.requireNonNull(scope);
                Objects.requireNonNull(measurable);
                float baseSize = PulseAnimation.baseSize;
                // Height is 18 converted to whole pixels by the measure scope and stays fixed;
                // only the width is scaled.
                int targetHeight = scope.roundToPx(18.0f);
                // While enabled holds false, scale rises linearly from 1 to 1 + amplitude as
                // progress goes from 0 to peak, then falls back to 1 as progress reaches 1. With
                // peak 0.5 and amplitude 0.2, progress 0.25 gives 1.1 and 0.75 also gives 1.1.
                if (!((Boolean) config.enabled.getValue()).booleanValue()) {
                    AnimationSpec spec = PulseAnimation.spec;
                    float progress = ((Number) config.animatedValue.getValue()).floatValue();
                    float peak = PulseAnimation.peakFraction;
                    float amplitude = PulseAnimation.peakScale;
                    // 先放大到峰值，再回落到原始大小
                    scale = progress < peak ? progress / peak * amplitude + 1.0f
                            : amplitude + 1.0f - (progress - peak) / (1.0f - peak) * amplitude;
                }
                // Example: a height of 18 px with scale 1.1 gives round(19.8) = 20 px of width.
                int width = kotlin.math.MathKt.roundToInt(targetHeight * scale);
                if (width < 0) {
                    width = 0;
                }
                // Since width was clamped to at least 0 just above and flag is still true, this
                // fails only when targetHeight is negative.
                if (!(width >= 0 & (targetHeight < 0 ? false : flag))) {
                    Failures.fail("width and height must be >= 0");
                }
                // The child gets exact constraints on both axes, is placed through a kind-9
                // LayoutActionDispatcher, and the layout reports the same width and height with
                // centre alignment.
                Placeable placeable = measurable.measure(ConstraintUtils.create(width, width, targetHeight, targetHeight));
                LayoutActionDispatcher placement = new LayoutActionDispatcher(placeable, (byte) 9);
                return scope.layout(width, targetHeight, kotlin.collections.MapsKt.emptyMap(), placement);
            }
            case 8: {
                NodeManager manager = (NodeManager) target;
                ComposeModifier modifier = (ComposeModifier) p1;
                Composer composer = (Composer) p2;
                ((Integer) p3).getClass();
                ComposerImpl runtime = (ComposerImpl) composer;
                // The values below fill composer slots in this fixed order, and rememberedValue
                // reads them in that order. Reordering the steps or skipping one conditionally
                // would pair a read with another step's stored value.
                runtime.startReplaceGroup(1980580247);
                Density density = (Density) runtime.consume(CompositionLocalDefaults.localDensity);
                Object state = runtime.rememberedValue();
                // The size state starts from a packed zero size and, because no input keys it, is
                // created only on the first composition.
                if (state == empty) {
                    state = StateFactory.createState(new PackedSize(0L));
                    runtime.updateRememberedValue(state);
                }
                ValueSetter sizeState = (ValueSetter) state;
                // changedInstance compares the manager by identity, so a new manager instance
                // rebuilds the size callback. The density callback is rebuilt only when density
                // reports a change.
                boolean managerChanged = runtime.changedInstance(manager);
                Object sizeCallback = runtime.rememberedValue();
                if (managerChanged || sizeCallback == empty) {
                    sizeCallback = new ClickHandler2(manager, sizeState, (byte) 23);
                    runtime.updateRememberedValue(sizeCallback);
                }
                ValueProvider sizeProvider = (ValueProvider) sizeCallback;
                boolean densityChanged = runtime.changed(density);
                Object densityState = runtime.rememberedValue();
                if (densityChanged || densityState == empty) {
                    densityState = new DensityCallback(density, sizeState, (byte) 0);
                    runtime.updateRememberedValue(densityState);
                }
                Function1 aspectTransform = (Function1) densityState;
                // Both callbacks receive the same sizeState object, which is what links the size
                // provider and the density transform inside the attached node.
                ComposeModifier result = ComposedModifier.composed(modifier, new ModeItemContent(sizeProvider, aspectTransform, (byte) 4));
                runtime.endGroup(false);
                return result;
            }
            case 9: {
                ValueProvider onClick = (ValueProvider) target;
                ContentScope row = (ContentScope) p1;
                Composer composer = (Composer) p2;
                int changedFlags = (Integer) p3;
                Objects.requireNonNull(row);
                // Same skip test as kind 3; unset is false, so the ternary gives the same result
                // as the bare comparison.
                boolean shouldRun = (changedFlags & 0x11) != 16 ? true : unset;
                int skipBit = changedFlags & 1;
                ComposerImpl runtime = (ComposerImpl) composer;
                if (runtime.shouldExecute(skipBit, shouldRun)) {
                    // The button label is a fixed string, and the target provider is passed
                    // straight through as the click action.
                    ComponentWrappers.inputField("\u77e5\u9053\u4e86", onClick, null, false, runtime, 6, 12);
                } else {
                    runtime.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                ComposableLambdaImpl content = (ComposableLambdaImpl) target;
                VisibilityScope scope = (VisibilityScope) p1;
                Composer composer = (Composer) p2;
                int changedFlags = (Integer) p3;
                Objects.requireNonNull(scope);
                boolean shouldRun = (changedFlags & 0x11) != 16;
                int skipBit = changedFlags & 1;
                ComposerImpl runtime = (ComposerImpl) composer;
                if (runtime.shouldExecute(skipBit, shouldRun)) {
                    ComposeModifier modifier = SizeModifiers.fillWidth(ModifierCompanion.INSTANCE, 1.0f);
                    ColumnMeasurePolicy policy = RowColumnFactory.rememberValue(ArrangedPolicy.START, UiConstants.startAlignment, runtime, 0);
                    // The long compound key is folded to an int with Long.hashCode, which XORs its
                    // high and low 32 bits.
                    int keyHash = Long.hashCode(runtime.compositeKeyHash);
                    PersistentHashMapImpl locals = runtime.getCompositionLocalMap();
                    ComposeModifier materialized = ModifierMaterializer.materialize(modifier, runtime);
                    Objects.requireNonNull(ComposeLayoutDefaults.nodeCompanion);
                    // A new layout node is created only while the composer is inserting; otherwise
                    // the existing node is reused, and the setters below update its policy,
                    // locals, key hash and modifier in place.
                    runtime.startReusableNode();
                    if (runtime.inserting) {
                        runtime.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        runtime.useNode();
                    }
                    ComposeUpdater.updateIfChanged(runtime, policy, UiConstants.setMeasurePolicy);
                    ComposeUpdater.updateIfChanged(runtime, locals, UiConstants.setLocalMap);
                    ComposeUpdater.updateIfChanged(runtime, keyHash, UiConstants.setCompositeKeyHash);
                    ComposeUpdater.recordUnitSideEffect(runtime);
                    ComposeUpdater.updateIfChanged(runtime, materialized, UiConstants.setModifier);
                    // Content renders after the node is configured, so it composes as the children
                    // of this full-width column.
                    ComposeHelpers.renderContent(0, content, runtime, true);
                } else {
                    runtime.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                WatchLinkUiState uiState = (WatchLinkUiState) target;
                ComposeScope scope = (ComposeScope) p1;
                Composer composer = (Composer) p2;
                int changedFlags = (Integer) p3;
                Objects.requireNonNull(scope);
                boolean shouldRun = (changedFlags & 0x11) != 16;
                int skipBit = changedFlags & 1;
                ComposerImpl runtime = (ComposerImpl) composer;
                if (runtime.shouldExecute(skipBit, shouldRun)) {
                    AuthState session = uiState.scope;
                    // flag stays true only when a session exists and is active.
                    if (session == null || !session.connected) {
                        flag = false;
                    }
                    if (session != null) {
                        RemotePrefs config = session.prefs;
                        if (config != null) {
                            // The hash is kept only when the config map stores it as a String; a
                            // missing config, a missing key or a non-string value leaves it null.
                            Object value = config.values.get("watch_card_image_hash");
                            if (value instanceof String) {
                                imageHash = (String) value;
                            }
                        }
                    }
                    WatchCardImageSection.ImageSyncSection(flag, imageHash, runtime, 0);
                } else {
                    runtime.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
