/*
 * Two-argument composable callback that runs one of two renderers, chosen by the variant fixed in
 * whichever constructor built it. Both paths cast the first argument to a Composer, pass the
 * stored value and modifier, and return Unit. The third constructor builds a numeric setting card
 * (variant 2), described below.
 *
 * Draws one of five numeric setting cards as Compose content, with `invoke` picking the card by
 * `classId` (cases 0 to 3 plus a default branch). Every branch follows the same path: a divider, a
 * column node holding a title caption and a description built from `currentValue`, a row node
 * holding a text input and an action control, then an animated section for error text. Inside a
 * branch, `inputState` (the typed text) and `errorState` (a nullable message) are shared: the
 * input handler and `RangeValidator` write them, and the `canSave` flag and the animated section
 * read them. Remembered slots are positional, so every branch must call
 * `rememberedValue`/`changed` in the same order on each recomposition.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Objects;

public final class NumericSettingCard implements Function2 {
    /**
     * 1 when built from a ValueProvider, 0 when built from a TimeSource; target holds that object.
     * 2 when built as a numeric setting card (classId, currentValue, uiState, onSave).
     */
    public final byte variant;
    public final long value;
    public final Object target;
    public final ComposeModifier modifier;

    public NumericSettingCard(long value, ValueProvider valueProvider, ComposeModifier composeModifier, int changed) {
        this.classId = 0;
        this.currentValue = 0;
        this.uiState = null;
        this.onSave = null;
        this.variant = 1;
        this.value = value;
        this.target = valueProvider;
        this.modifier = composeModifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 2:
                return invokeNumericCard(obj, obj2);
            case 0: {
                TimeSource timeSource = (TimeSource) this.target;
                // The second argument is cast to Integer, and the getClass call makes a wrong or
                // null argument fail before rendering; only the fixed bits from reorderBits are
                // passed on.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int reorderBits = HookBuilder.reorderBits(1);
                ContentRenderer.render(timeSource, this.modifier, this.value, composer, reorderBits);
                return Unit.INSTANCE;
            }
            default: {
                ValueProvider valueProvider = (ValueProvider) this.target;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int reorderBits2 = HookBuilder.reorderBits(385);
                ColorTints.TrailingIconRow(this.value, valueProvider, this.modifier, composer2, reorderBits2);
                return Unit.INSTANCE;
            }
        }
    }

    public NumericSettingCard(TimeSource timeSource, ComposeModifier composeModifier, long value, int changed) {
        this.classId = 0;
        this.currentValue = 0;
        this.uiState = null;
        this.onSave = null;
        this.variant = 0;
        this.target = timeSource;
        this.modifier = composeModifier;
        this.value = value;
    }

    /**
     * Chooses the `switch` branch in `invoke`; 0 to 3 have their own branches and any other value,
     * such as 4 or -1, falls to the default card.
     */
    public final byte classId;
    /**
     * The stored setting value shown in the description; it also keys the input state, so when it
     * changes the text field gets a fresh state.
     */
    public final int currentValue;
    /**
     * Read only for `isHealthReady()`, which gates whether the action control is enabled.
     */
    public final WatchLinkUiState uiState;
    /**
     * Never called here directly; it is handed to `RangeValidator`, which is rebuilt whenever
     * `onSave` or `inputState` changes identity.
     */
    public final Function1 onSave;

    /**
     * `classId` is the last parameter but the first field assigned; callers must pass the value
     * first and the byte tag last.
     */
    public NumericSettingCard(int currentValue, WatchLinkUiState uiState, Function1 onSave, byte classId) {
        this.variant = 2;
        this.value = 0L;
        this.target = null;
        this.modifier = null;
        this.classId = classId;
        this.currentValue = currentValue;
        this.uiState = uiState;
        this.onSave = onSave;
    }

    /**
     * Compose content entry point: `obj` is the `Composer` and `obj2` is the boxed change-flag
     * int. Always returns `Unit.INSTANCE`, whether the body ran or was skipped.
     */
    public final Object invokeNumericCard(Object obj, Object obj2) {
        // Fields are copied into locals once, so every branch reads the same snapshot during this
        // call.
        byte classId = this.classId;
        kotlin.jvm.functions.Function0 nodeFactory = LayoutNode.CONSTRUCTOR;
        ComposeModifier modifier = ModifierCompanion.INSTANCE;
        Object empty = EmptySlot.EMPTY;
        Function1 onSave = this.onSave;
        WatchLinkUiState uiState = this.uiState;
        int currentValue = this.currentValue;
        // The five branches differ only in the titles, descriptions, hint ranges,
        // composable-lambda keys and the byte tags passed to the helper classes; the layout and
        // remember sequence is identical.
        switch (classId) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // Unboxes the change flags; a null `obj2` would throw `NullPointerException`
                    // here.
                    int intValue = (Integer) obj2;
                    // `changedParams` is false only when the low two bits equal 2. For example,
                    // `intValue` 2 gives false, while 0 or 3 give true.
                    boolean changedParams = (intValue & 3) != 2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // When `skipping` returns true, the whole card is emitted; otherwise the
                    // `else` branch reuses the previous output of this group.
                    if (composerImpl.shouldExecute(intValue & 1, changedParams)) {
                        // The divider is emitted before the column node, so it sits outside the
                        // padded column as a sibling.
                        ComponentWrappers.colorSwatch(composerImpl, 0);
                        // Single-element key array: `rememberArrayKeyed` compares it with the
                        // stored keys to decide whether to rebuild the input state.
                        Object[] keys = {currentValue};
                        // `changed` both compares and records `currentValue` in the slot table, so
                        // it must run on every pass before `rememberedValue` is read.
                        boolean changed = composerImpl.changed(currentValue);
                        Object rememberedValue = composerImpl.rememberedValue();
                        // Rebuild the supplier when the value changed or on first composition,
                        // when the slot still holds the `EMPTY` sentinel.
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new IndexedTextSupplier(currentValue, (byte) 4);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        // `inputState` holds the text shown in the input. Because it is keyed on
                        // `currentValue`, saving a new value resets the text, while typing alone
                        // does not.
                        ValueSetter inputState = (ValueSetter) ComposeUpdater.rememberArrayKeyed(keys, (ValueProvider) rememberedValue, composerImpl, 0);
                        // Remembered without a key, so the error message survives changes to
                        // `currentValue` and is only cleared by whatever writes `errorState`.
                        Object rememberedValue2 = composerImpl.rememberedValue();
                        if (rememberedValue2 == empty) {
                            rememberedValue2 = StateFactory.createState(null);
                            composerImpl.updateRememberedValue(rememberedValue2);
                        }
                        // Starts as null. A non-null string both opens the animated section and is
                        // what that section shows.
                        ValueSetter errorState = (ValueSetter) rememberedValue2;
                        // Only the two low-battery cards (cases 0 and 3) compute `resetLevel`; it
                        // is used only in their description text.
                        int resetLevel = ChargeLimitTracker.clampPercent(currentValue);
                        // Full width, then padding with 16 and 12, so the padding applies inside
                        // the full-width bounds.
                        ComposeModifier padding = VectorUtils.padding(SizeModifiers.fillMaxWidth(modifier, 1.0f), 16.0f, 12.0f);
                        // Column measure policy: children spaced by 8 and aligned to `START`,
                        // cached through `RememberCache` so it is not rebuilt on each pass.
                        ColumnMeasurePolicy columnPolicy = RowColumnFactory.rememberValue(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.startAlignment, composerImpl, 6);
                        // Folds the 64-bit composite key into an int as `(int)(v ^ (v >>> 32))`.
                        // For example, v = 0x0000000100000002 gives 1 ^ 2 = 3.
                        int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        // Captured before `startNode` so the new node receives the composition
                        // locals in effect at this point.
                        PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier materialize = ModifierMaterializer.materialize(padding, composerImpl);
                        // The result is discarded; the call only throws `NullPointerException` if
                        // `defaults` is null.
                        Objects.requireNonNull(ComposeLayoutDefaults.defaults);
                        // Opens the column node. Everything emitted until the matching `end(true)`
                        // becomes its child.
                        composerImpl.startNode();
                        // On first composition a new layout node is created; on recomposition the
                        // existing node in this slot is reused.
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
                        // Each `set` call applies a value to the current node through the matching
                        // setter. The same four setters are reused for the row below.
                        ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocals = UiConstants.setLocalMap;
                        ComposeUpdater.updateIfChanged(composerImpl, localMap, setLocals);
                        Integer keyHash = hashCode;
                        NodeSetter setKeyHash = UiConstants.setCompositeKeyHash;
                        ComposeUpdater.updateIfChanged(composerImpl, keyHash, setKeyHash);
                        // Runs between the key-hash and modifier updates, the same order the row
                        // uses; keep it there if the setter calls are reordered.
                        ComposeUpdater.recordUnitSideEffect(composerImpl);
                        NodeSetter setModifier = UiConstants.setModifier;
                        ComposeUpdater.updateIfChanged(composerImpl, materialize, setModifier);
                        // The title uses size 15 with `TITLE` weight, and the description below
                        // uses 12, so the title stands out.
                        long titleSize = ComposeHelpersKt.packIntToLong(15);
                        ColorRole titleWeight = ColorRole.MEDIUM;
                        // Title text for case 0: low-battery threshold in percent.
                        ComponentWrappers.caption("低电量阈值（%）", null, HealthSyncUtils2.getPrimaryTextColor(composerImpl), titleSize, titleWeight, composerImpl, 27654, 2);
                        // Combines `currentValue` and `resetLevel` with three fixed text pieces
                        // stating when the reminder state resets (on plugging in or when the level
                        // recovers).
                        String concatWithInts = GeneralUtils.concatWithInts(currentValue, resetLevel, "当前：", "%；插电或电量回升至 ", "% 后重置提醒状态");
                        long bodySize = ComposeHelpersKt.packIntToLong(12);
                        // Secondary colour and no weight, so the description is visually
                        // subordinate to the title.
                        ComponentWrappers.caption(concatWithInts, null, HealthSyncUtils2.getSecondaryTextColor(composerImpl), bodySize, null, composerImpl, 3072, 18);
                        ComposeModifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        // Row measure policy: children spaced by 8 and vertically centred, so the
                        // input and action control line up.
                        ArrangedPolicy rowPolicy = ProviderHelpers.rememberProvider(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.centerVertically, composerImpl, 54);
                        int rowHashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl rowLocalMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier rowModifier = ModifierMaterializer.materialize(fullWidth, composerImpl);
                        // Opens the row node as a child of the column; it is closed by the first
                        // `end(true)` below.
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeUpdater.updateIfChanged(composerImpl, rowPolicy, setMeasurePolicy);
                        ComposeUpdater.updateIfChanged(composerImpl, rowLocalMap, setLocals);
                        // Same effect as the column's key-hash `set` plus `syncNode`, done in one
                        // helper for the row.
                        NodeUpdates.setKeyHash(rowHashCode, composerImpl, setKeyHash, composerImpl);
                        ComposeUpdater.updateIfChanged(composerImpl, rowModifier, setModifier);
                        // The input always shows the current `inputState` text, so edits made by
                        // the change handler appear on the next recomposition.
                        String text = (String) inputState.getValue();
                        // Built fresh on each pass with the same 123 argument in every branch.
                        InputStyle inputOptions = new InputStyle(123);
                        // A weight of 1 lets the input take the row space left after the action
                        // control.
                        LayoutElement weightModifier = new LayoutElement("weight", 1.0F);
                        // The change handler captures `inputState` and `errorState`, so it is
                        // recreated only when `inputState` changes identity.
                        boolean changed2 = composerImpl.changed(inputState);
                        Object rememberedValue3 = composerImpl.rememberedValue();
                        if (changed2 || rememberedValue3 == empty) {
                            // Byte tag 7 is this card's tag for `ValueInputHandler`; each branch
                            // passes a different tag, so keep it paired with its case.
                            rememberedValue3 = new ValueInputHandler(inputState, errorState, (byte) 7);
                            composerImpl.updateRememberedValue(rememberedValue3);
                        }
                        // The arguments are the current text, the remembered change handler, the
                        // weight modifier, the hint text "1 ~ 80%" and `true`. The hint is display
                        // text only; no range check happens in this method.
                        ComponentWrappers.selector(text, (Function1) rememberedValue3, weightModifier, "1 ~ 80%", true, inputOptions, composerImpl, 221184, 0);
                        // Short-circuit AND. If the health link is not ready, the control is
                        // disabled whatever was typed; if ready, blank input such as "" or "   "
                        // still disables it.
                        boolean canSave = uiState.isHealthReady() && !kotlin.text.StringsKt.isBlank((String) inputState.getValue());
                        // Non-short-circuit `|` so both `changed` calls always run and record
                        // their values; with `||` a true first result would skip a slot and
                        // misalign later reads.
                        boolean changed3 = composerImpl.changed(inputState) | composerImpl.changed(onSave);
                        Object rememberedValue4 = composerImpl.rememberedValue();
                        if (changed3 || rememberedValue4 == empty) {
                            // `RangeValidator` receives `onSave`, the input and the error state,
                            // so saving and error reporting both happen inside it; tag 4 is this
                            // card's.
                            rememberedValue4 = new RangeValidator(onSave, inputState, errorState, (byte) 4);
                            composerImpl.updateRememberedValue(rememberedValue4);
                        }
                        // The action control receives the escaped label string, the remembered
                        // validator, no modifier and `canSave` as the fourth argument.
                        ComponentWrappers.inputField("\u4fdd\u5b58", (ValueProvider) rememberedValue4, null, canSave, composerImpl, 6, 4);
                        // Closes the row node, returning to the column so the animated section
                        // becomes the column's next child.
                        composerImpl.end(true);
                        // The section is visible exactly when `errorState` is non-null.
                        // `TitleTextComposable` receives the same `errorState` to render the
                        // message, wrapped under a per-card integer key.
                        WatchSyncScreens.animatedSection((String) errorState.getValue() != null, ComposableLambdas.composableLambda(-954230853, new TitleTextComposable(errorState, (byte) 6), composerImpl), composerImpl, 48);
                        // Closes the column node; the two `end(true)` calls must match the two
                        // `startNode` calls.
                        composerImpl.end(true);
                    } else {
                        // Reached when `skipping` returns false; the previously emitted divider,
                        // column and its contents are kept as they were.
                        composerImpl.skipToGroupEnd();
                    }
                    // Both paths return `Unit`, matching Kotlin's `Unit`-returning composable
                    // lambda.
                    return Unit.INSTANCE;
                }
            // Advance-vibration card in seconds: same flow as case 0 but with no reset level, tags
            // 1/3/1/2, and the hint "0 ~ 300 秒".
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    boolean changedParams = (intValue & 3) != 2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(intValue & 1, changedParams)) {
                        ComponentWrappers.colorSwatch(composerImpl, 0);
                        Object[] keys = {currentValue};
                        boolean changed = composerImpl.changed(currentValue);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            // Tag 1 for this card's initial-text supplier; it differs from case
                            // 0's tag 4 even though the same `currentValue` is passed.
                            rememberedValue = new IndexedTextSupplier(currentValue, (byte) 1);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        ValueSetter inputState = (ValueSetter) ComposeUpdater.rememberArrayKeyed(keys, (ValueProvider) rememberedValue, composerImpl, 0);
                        Object rememberedValue2 = composerImpl.rememberedValue();
                        if (rememberedValue2 == empty) {
                            rememberedValue2 = StateFactory.createState(null);
                            composerImpl.updateRememberedValue(rememberedValue2);
                        }
                        ValueSetter errorState = (ValueSetter) rememberedValue2;
                        ComposeModifier padding = VectorUtils.padding(SizeModifiers.fillMaxWidth(modifier, 1.0f), 16.0f, 12.0f);
                        ColumnMeasurePolicy columnPolicy = RowColumnFactory.rememberValue(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.startAlignment, composerImpl, 6);
                        int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier materialize = ModifierMaterializer.materialize(padding, composerImpl);
                        Objects.requireNonNull(ComposeLayoutDefaults.defaults);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
                        ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocals = UiConstants.setLocalMap;
                        ComposeUpdater.updateIfChanged(composerImpl, localMap, setLocals);
                        Integer keyHash = hashCode;
                        NodeSetter setKeyHash = UiConstants.setCompositeKeyHash;
                        ComposeUpdater.updateIfChanged(composerImpl, keyHash, setKeyHash);
                        ComposeUpdater.recordUnitSideEffect(composerImpl);
                        NodeSetter setModifier = UiConstants.setModifier;
                        ComposeUpdater.updateIfChanged(composerImpl, materialize, setModifier);
                        long titleSize = ComposeHelpersKt.packIntToLong(15);
                        ColorRole titleWeight = ColorRole.MEDIUM;
                        // Title for case 1: how many seconds early the vibration fires.
                        ComponentWrappers.caption("提前震动时间（秒）", null, HealthSyncUtils2.getPrimaryTextColor(composerImpl), titleSize, titleWeight, composerImpl,
                                27654, 2);
                        // Single-int description: the current lead time, followed by a note that 0
                        // means reminding at countdown end and that a value larger than the
                        // remaining time triggers one immediate reminder.
                        String concatWithInt = GeneralUtils.concatWithInt(currentValue, "当前：提前 ", " 秒（0 秒为倒计时结束时提醒；超出剩余时间时立即提醒一次）");
                        long bodySize = ComposeHelpersKt.packIntToLong(12);
                        ComponentWrappers.caption(concatWithInt, null, HealthSyncUtils2.getSecondaryTextColor(composerImpl), bodySize, null, composerImpl, 3072, 18);
                        ComposeModifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        ArrangedPolicy rowPolicy = ProviderHelpers.rememberProvider(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.centerVertically, composerImpl, 54);
                        int rowHashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl rowLocalMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier rowModifier = ModifierMaterializer.materialize(fullWidth, composerImpl);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeUpdater.updateIfChanged(composerImpl, rowPolicy, setMeasurePolicy);
                        ComposeUpdater.updateIfChanged(composerImpl, rowLocalMap, setLocals);
                        NodeUpdates.setKeyHash(rowHashCode, composerImpl, setKeyHash, composerImpl);
                        ComposeUpdater.updateIfChanged(composerImpl, rowModifier, setModifier);
                        String text = (String) inputState.getValue();
                        InputStyle inputOptions = new InputStyle(123);
                        LayoutElement weightModifier = new LayoutElement("weight", 1.0F);
                        boolean changed2 = composerImpl.changed(inputState);
                        Object rememberedValue3 = composerImpl.rememberedValue();
                        if (changed2 || rememberedValue3 == empty) {
                            rememberedValue3 = new ValueInputHandler(inputState, errorState, (byte) 3);
                            composerImpl.updateRememberedValue(rememberedValue3);
                        }
                        // Hint text "0 ~ 300 秒"; this is the only card whose hint starts at 0.
                        ComponentWrappers.selector(text, (Function1) rememberedValue3, weightModifier, "0 ~ 300 秒", true, inputOptions, composerImpl, 221184, 0);
                        boolean canSave = uiState.isHealthReady() && !kotlin.text.StringsKt.isBlank((String) inputState.getValue());
                        boolean changed3 = composerImpl.changed(inputState) | composerImpl.changed(onSave);
                        Object rememberedValue4 = composerImpl.rememberedValue();
                        if (changed3 || rememberedValue4 == empty) {
                            // Tag 1 for this card's validator, paired with the same `onSave` and
                            // states as the other cards.
                            rememberedValue4 = new RangeValidator(onSave, inputState, errorState, (byte) 1);
                            composerImpl.updateRememberedValue(rememberedValue4);
                        }
                        ComponentWrappers.inputField("\u4fdd\u5b58", (ValueProvider) rememberedValue4, null, canSave, composerImpl, 6, 4);
                        composerImpl.end(true);
                        // Uses its own composable-lambda key and tag 2 for the error text, so this
                        // card's error section is a separate group from the others.
                        WatchSyncScreens.animatedSection((String) errorState.getValue() != null, ComposableLambdas.composableLambda(435276624, new TitleTextComposable(errorState, (byte) 2), composerImpl), composerImpl, 48);
                        composerImpl.end(true);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Reminder-battery-level card in percent: same flow, no reset level, tags 0/2/0/1, and
            // the hint "60 ~ 100%".
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    boolean changedParams = (intValue & 3) != 2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(intValue & 1, changedParams)) {
                        ComponentWrappers.colorSwatch(composerImpl, 0);
                        Object[] keys = {currentValue};
                        boolean changed = composerImpl.changed(currentValue);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new IndexedTextSupplier(currentValue, (byte) 0);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        ValueSetter inputState = (ValueSetter) ComposeUpdater.rememberArrayKeyed(keys, (ValueProvider) rememberedValue, composerImpl, 0);
                        Object rememberedValue2 = composerImpl.rememberedValue();
                        if (rememberedValue2 == empty) {
                            rememberedValue2 = StateFactory.createState(null);
                            composerImpl.updateRememberedValue(rememberedValue2);
                        }
                        ValueSetter errorState = (ValueSetter) rememberedValue2;
                        ComposeModifier padding = VectorUtils.padding(SizeModifiers.fillMaxWidth(modifier, 1.0f), 16.0f, 12.0f);
                        ColumnMeasurePolicy columnPolicy = RowColumnFactory.rememberValue(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.startAlignment, composerImpl, 6);
                        int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier materialize = ModifierMaterializer.materialize(padding, composerImpl);
                        Objects.requireNonNull(ComposeLayoutDefaults.defaults);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
                        ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocals = UiConstants.setLocalMap;
                        ComposeUpdater.updateIfChanged(composerImpl, localMap, setLocals);
                        Integer keyHash = hashCode;
                        NodeSetter setKeyHash = UiConstants.setCompositeKeyHash;
                        ComposeUpdater.updateIfChanged(composerImpl, keyHash, setKeyHash);
                        ComposeUpdater.recordUnitSideEffect(composerImpl);
                        NodeSetter setModifier = UiConstants.setModifier;
                        ComposeUpdater.updateIfChanged(composerImpl, materialize, setModifier);
                        long titleSize = ComposeHelpersKt.packIntToLong(15);
                        ColorRole titleWeight = ColorRole.MEDIUM;
                        // Title for case 2: the battery level at which a reminder fires.
                        ComponentWrappers.caption("提醒电量（%）", null, HealthSyncUtils2.getPrimaryTextColor(composerImpl), titleSize, titleWeight, composerImpl, 27654, 2);
                        // Description: the current percentage plus a note that one reminder fires
                        // when reached before full charge, and that the full-charge threshold
                        // follows the full-charge reminder.
                        String concatWithInt = GeneralUtils.concatWithInt(currentValue, "当前：",
                                "%；未充满时达标提醒一次，充满阈值按充满提醒执行");
                        long bodySize = ComposeHelpersKt.packIntToLong(12);
                        ComponentWrappers.caption(concatWithInt, null, HealthSyncUtils2.getSecondaryTextColor(composerImpl), bodySize, null, composerImpl, 3072, 18);
                        ComposeModifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        ArrangedPolicy rowPolicy = ProviderHelpers.rememberProvider(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.centerVertically, composerImpl, 54);
                        int rowHashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl rowLocalMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier rowModifier = ModifierMaterializer.materialize(fullWidth, composerImpl);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeUpdater.updateIfChanged(composerImpl, rowPolicy, setMeasurePolicy);
                        ComposeUpdater.updateIfChanged(composerImpl, rowLocalMap, setLocals);
                        NodeUpdates.setKeyHash(rowHashCode, composerImpl, setKeyHash, composerImpl);
                        ComposeUpdater.updateIfChanged(composerImpl, rowModifier, setModifier);
                        String text = (String) inputState.getValue();
                        InputStyle inputOptions = new InputStyle(123);
                        LayoutElement weightModifier = new LayoutElement("weight", 1.0F);
                        boolean changed2 = composerImpl.changed(inputState);
                        Object rememberedValue3 = composerImpl.rememberedValue();
                        if (changed2 || rememberedValue3 == empty) {
                            rememberedValue3 = new ValueInputHandler(inputState, errorState, (byte) 2);
                            composerImpl.updateRememberedValue(rememberedValue3);
                        }
                        // Hint "60 ~ 100%", the narrowest range among the five cards.
                        ComponentWrappers.selector(text, (Function1) rememberedValue3, weightModifier, "60 ~ 100%", true, inputOptions, composerImpl, 221184, 0);
                        boolean canSave = uiState.isHealthReady() && !kotlin.text.StringsKt.isBlank((String) inputState.getValue());
                        boolean changed3 = composerImpl.changed(inputState) | composerImpl.changed(onSave);
                        Object rememberedValue4 = composerImpl.rememberedValue();
                        if (changed3 || rememberedValue4 == empty) {
                            rememberedValue4 = new RangeValidator(onSave, inputState, errorState, (byte) 0);
                            composerImpl.updateRememberedValue(rememberedValue4);
                        }
                        ComponentWrappers.inputField("\u4fdd\u5b58", (ValueProvider) rememberedValue4, null, canSave, composerImpl, 6, 4);
                        composerImpl.end(true);
                        // Error section for case 2 with its own lambda key and
                        // `TitleTextComposable` tag 1.
                        WatchSyncScreens.animatedSection((String) errorState.getValue() != null, ComposableLambdas.composableLambda(-305638083, new TitleTextComposable(errorState, (byte) 1), composerImpl), composerImpl, 48);
                        composerImpl.end(true);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Second low-battery threshold card: same title and hint as case 0, but tags 2/4/2/3,
            // and its description speaks of starting to charge instead of plugging in.
            case 3:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    boolean changedParams = (intValue & 3) != 2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(intValue & 1, changedParams)) {
                        ComponentWrappers.colorSwatch(composerImpl, 0);
                        Object[] keys = {currentValue};
                        boolean changed = composerImpl.changed(currentValue);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new IndexedTextSupplier(currentValue, (byte) 2);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        ValueSetter inputState = (ValueSetter) ComposeUpdater.rememberArrayKeyed(keys, (ValueProvider) rememberedValue, composerImpl, 0);
                        Object rememberedValue2 = composerImpl.rememberedValue();
                        if (rememberedValue2 == empty) {
                            rememberedValue2 = StateFactory.createState(null);
                            composerImpl.updateRememberedValue(rememberedValue2);
                        }
                        ValueSetter errorState = (ValueSetter) rememberedValue2;
                        // Computes the reset level exactly as case 0 does, from the same
                        // `currentValue`.
                        int resetLevel = ChargeLimitTracker.clampPercent(currentValue);
                        ComposeModifier padding = VectorUtils.padding(SizeModifiers.fillMaxWidth(modifier, 1.0f), 16.0f, 12.0f);
                        ColumnMeasurePolicy columnPolicy = RowColumnFactory.rememberValue(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.startAlignment, composerImpl, 6);
                        int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier materialize = ModifierMaterializer.materialize(padding, composerImpl);
                        Objects.requireNonNull(ComposeLayoutDefaults.defaults);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
                        ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocals = UiConstants.setLocalMap;
                        ComposeUpdater.updateIfChanged(composerImpl, localMap, setLocals);
                        Integer keyHash = hashCode;
                        NodeSetter setKeyHash = UiConstants.setCompositeKeyHash;
                        ComposeUpdater.updateIfChanged(composerImpl, keyHash, setKeyHash);
                        ComposeUpdater.recordUnitSideEffect(composerImpl);
                        NodeSetter setModifier = UiConstants.setModifier;
                        ComposeUpdater.updateIfChanged(composerImpl, materialize, setModifier);
                        long titleSize = ComposeHelpersKt.packIntToLong(15);
                        ColorRole titleWeight = ColorRole.MEDIUM;
                        // Same title text as case 0, so the two cards look alike; only the
                        // description wording and the helper tags tell them apart.
                        ComponentWrappers.caption("低电量阈值（%）", null, HealthSyncUtils2.getPrimaryTextColor(composerImpl), titleSize, titleWeight, composerImpl, 27654, 2);
                        // Two-int description: `currentValue` and `resetLevel` joined with text
                        // saying the reminder state resets on starting to charge or when the level
                        // recovers.
                        String concatWithInts = GeneralUtils.concatWithInts(currentValue, resetLevel, "当前：",
                                "%；开始充电或电量回升至 ",
                                "% 后重置提醒状态");
                        long bodySize = ComposeHelpersKt.packIntToLong(12);
                        ComponentWrappers.caption(concatWithInts, null, HealthSyncUtils2.getSecondaryTextColor(composerImpl), bodySize, null, composerImpl, 3072, 18);
                        ComposeModifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        ArrangedPolicy rowPolicy = ProviderHelpers.rememberProvider(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.centerVertically, composerImpl, 54);
                        int rowHashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl rowLocalMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier rowModifier = ModifierMaterializer.materialize(fullWidth, composerImpl);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeUpdater.updateIfChanged(composerImpl, rowPolicy, setMeasurePolicy);
                        ComposeUpdater.updateIfChanged(composerImpl, rowLocalMap, setLocals);
                        NodeUpdates.setKeyHash(rowHashCode, composerImpl, setKeyHash, composerImpl);
                        ComposeUpdater.updateIfChanged(composerImpl, rowModifier, setModifier);
                        String text = (String) inputState.getValue();
                        InputStyle inputOptions = new InputStyle(123);
                        LayoutElement weightModifier = new LayoutElement("weight", 1.0F);
                        boolean changed2 = composerImpl.changed(inputState);
                        Object rememberedValue3 = composerImpl.rememberedValue();
                        if (changed2 || rememberedValue3 == empty) {
                            rememberedValue3 = new ValueInputHandler(inputState, errorState, (byte) 4);
                            composerImpl.updateRememberedValue(rememberedValue3);
                        }
                        // Hint "1 ~ 80%", identical to case 0.
                        ComponentWrappers.selector(text, (Function1) rememberedValue3, weightModifier, "1 ~ 80%", true, inputOptions, composerImpl, 221184, 0);
                        boolean canSave = uiState.isHealthReady() && !kotlin.text.StringsKt.isBlank((String) inputState.getValue());
                        boolean changed3 = composerImpl.changed(inputState) | composerImpl.changed(onSave);
                        Object rememberedValue4 = composerImpl.rememberedValue();
                        if (changed3 || rememberedValue4 == empty) {
                            rememberedValue4 = new RangeValidator(onSave, inputState, errorState, (byte) 2);
                            composerImpl.updateRememberedValue(rememberedValue4);
                        }
                        ComponentWrappers.inputField("\u4fdd\u5b58", (ValueProvider) rememberedValue4, null, canSave, composerImpl, 6, 4);
                        composerImpl.end(true);
                        // Error section for case 3 with its own lambda key and
                        // `TitleTextComposable` tag 3.
                        WatchSyncScreens.animatedSection((String) errorState.getValue() != null, ComposableLambdas.composableLambda(1496466036, new TitleTextComposable(errorState, (byte) 3), composerImpl), composerImpl, 48);
                        composerImpl.end(true);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Cooldown card in seconds, used for every `classId` other than 0 to 3; tags 3/6/3/5.
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    boolean changedParams = (intValue & 3) != 2;
                    // The flag bit is pulled into a local here, but the test matches the other
                    // branches: the body runs only when `skipping` returns true.
                    int flags = intValue & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(flags, changedParams)) {
                        ComponentWrappers.colorSwatch(composerImpl, 0);
                        Object[] keys = {currentValue};
                        boolean changed = composerImpl.changed(currentValue);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new IndexedTextSupplier(currentValue, (byte) 3);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        ValueSetter inputState = (ValueSetter) ComposeUpdater.rememberArrayKeyed(keys, (ValueProvider) rememberedValue, composerImpl, 0);
                        Object rememberedValue2 = composerImpl.rememberedValue();
                        if (rememberedValue2 == empty) {
                            rememberedValue2 = StateFactory.createState(null);
                            composerImpl.updateRememberedValue(rememberedValue2);
                        }
                        ValueSetter errorState = (ValueSetter) rememberedValue2;
                        ComposeModifier padding = VectorUtils.padding(SizeModifiers.fillMaxWidth(modifier, 1.0f), 16.0f, 12.0f);
                        ColumnMeasurePolicy columnPolicy = RowColumnFactory.rememberValue(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.startAlignment, composerImpl, 6);
                        int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier materialize = ModifierMaterializer.materialize(padding, composerImpl);
                        Objects.requireNonNull(ComposeLayoutDefaults.defaults);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
                        ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocals = UiConstants.setLocalMap;
                        ComposeUpdater.updateIfChanged(composerImpl, localMap, setLocals);
                        Integer keyHash = hashCode;
                        NodeSetter setKeyHash = UiConstants.setCompositeKeyHash;
                        ComposeUpdater.updateIfChanged(composerImpl, keyHash, setKeyHash);
                        ComposeUpdater.recordUnitSideEffect(composerImpl);
                        NodeSetter setModifier = UiConstants.setModifier;
                        ComposeUpdater.updateIfChanged(composerImpl, materialize, setModifier);
                        long titleSize = ComposeHelpersKt.packIntToLong(15);
                        ColorRole titleWeight = ColorRole.MEDIUM;
                        // Title for the default branch: cooldown time in seconds.
                        ComponentWrappers.caption("冷却时间（秒）", null, HealthSyncUtils2.getPrimaryTextColor(composerImpl), titleSize, titleWeight, composerImpl, 27654, 2);
                        // Description: the current seconds plus a note that, within a fixed
                        // window, later normal notifications from the same app turn silent, while
                        // calls and strong reminders are unaffected.
                        String concatWithInt = GeneralUtils.concatWithInt(currentValue, "当前：",
                                " 秒；固定窗口内同一应用后续普通通知自动转为静默，不影响来电与强提醒");
                        long bodySize = ComposeHelpersKt.packIntToLong(12);
                        ComponentWrappers.caption(concatWithInt, null, HealthSyncUtils2.getSecondaryTextColor(composerImpl), bodySize, null, composerImpl, 3072, 18);
                        ComposeModifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        ArrangedPolicy rowPolicy = ProviderHelpers.rememberProvider(new SpacedArrangement(8.0F, new SpacingAlignment((byte) 0)), UiConstants.centerVertically, composerImpl, 54);
                        int rowHashCode = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl rowLocalMap = composerImpl.getCompositionLocalMap();
                        ComposeModifier rowModifier = ModifierMaterializer.materialize(fullWidth, composerImpl);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeUpdater.updateIfChanged(composerImpl, rowPolicy, setMeasurePolicy);
                        ComposeUpdater.updateIfChanged(composerImpl, rowLocalMap, setLocals);
                        NodeUpdates.setKeyHash(rowHashCode, composerImpl, setKeyHash, composerImpl);
                        ComposeUpdater.updateIfChanged(composerImpl, rowModifier, setModifier);
                        String text = (String) inputState.getValue();
                        InputStyle inputOptions = new InputStyle(123);
                        LayoutElement weightModifier = new LayoutElement("weight", 1.0F);
                        boolean changed2 = composerImpl.changed(inputState);
                        Object rememberedValue3 = composerImpl.rememberedValue();
                        if (changed2 || rememberedValue3 == empty) {
                            rememberedValue3 = new ValueInputHandler(inputState, errorState, (byte) 6);
                            composerImpl.updateRememberedValue(rememberedValue3);
                        }
                        // Hint "1 ~ 300 秒". Unlike case 1 the range starts at 1, so the two
                        // seconds-based cards must not share a hint.
                        ComponentWrappers.selector(text, (Function1) rememberedValue3, weightModifier, "1 ~ 300 秒", true, inputOptions, composerImpl, 221184, 0);
                        boolean canSave = uiState.isHealthReady() && !kotlin.text.StringsKt.isBlank((String) inputState.getValue());
                        boolean changed3 = composerImpl.changed(inputState) | composerImpl.changed(onSave);
                        Object rememberedValue4 = composerImpl.rememberedValue();
                        if (changed3 || rememberedValue4 == empty) {
                            rememberedValue4 = new RangeValidator(onSave, inputState, errorState, (byte) 3);
                            composerImpl.updateRememberedValue(rememberedValue4);
                        }
                        ComponentWrappers.inputField("\u4fdd\u5b58", (ValueProvider) rememberedValue4, null, canSave, composerImpl, 6, 4);
                        composerImpl.end(true);
                        // Error section for the default card with its own lambda key and
                        // `TitleTextComposable` tag 5.
                        WatchSyncScreens.animatedSection((String) errorState.getValue() != null, ComposableLambdas.composableLambda(-1461236628, new TitleTextComposable(errorState, (byte) 5), composerImpl), composerImpl, 48);
                        composerImpl.end(true);
                    } else {
                        // Skip path for the default card, same as in the other branches.
                        composerImpl.skipToGroupEnd();
                    }
                    // Last return of `invoke`; every branch ends the same way, so adding a card
                    // means adding a case with its own tags, hint, title and lambda key.
                    return Unit.INSTANCE;
                }
        }
    }
}
