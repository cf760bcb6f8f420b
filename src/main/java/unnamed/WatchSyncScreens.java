/*
 * Compose building blocks for a settings app that links a phone to a watch. It has cards for
 * alarm, countdown and calendar reminder sync, a scope-permission card, an update card, a
 * delivery-record card and a health summary card, plus the home list, generic rows and a few
 * shared icons. Every composable follows the same sequence: open a restart group, fold each
 * argument's comparison into a dirty bitmask, then either render or skip to the group end, and
 * finally register a block that re-runs the call with the same arguments. The cards only read
 * `WatchLinkUiState` and `AuthState` and pass user actions out through callbacks. The plain string
 * helpers at the bottom turn the status codes in those objects into Chinese display text.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Only holds static members: precomputed icons and lists, composables, and pure label helpers.
 */
public abstract class WatchSyncScreens {
    /**
     * Pairs each scoped system package with its display title. A reader that walks this list sees
     * packages in this order, which is not the order of the `ordinal()` switches in
     * `isFeatureEnabled` and `featureStatusText`.
     */
    public static final List featureTitles = CollectionsHelper.listOf(new kotlin.Pair[]{
            new kotlin.Pair<SystemAppPackage, String>(SystemAppPackage.HEALTH, "华为运动健康"),
            new kotlin.Pair<SystemAppPackage, String>(SystemAppPackage.CLOCK, "系统时钟"),
            new kotlin.Pair<SystemAppPackage, String>(SystemAppPackage.CALENDAR, "系统日历"),
            new kotlin.Pair<SystemAppPackage, String>(SystemAppPackage.UMS, "智慧服务"),
            new kotlin.Pair<SystemAppPackage, String>(SystemAppPackage.MY_DEVICES, "设备空间"),
            new kotlin.Pair<SystemAppPackage, String>(SystemAppPackage.WIRELESS_SETTINGS, "无线设置"),
    });
    /**
     * Built once at class initialisation. `buildArrowIcon` mirrors the chevron around x = 12, so
     * "Back" points left and "Next" points right.
     */
    public static final MarkerItem backIcon = buildArrowIcon("Back", true);
    public static final MarkerItem nextIcon = buildArrowIcon("Next", false);
    /**
     * Both share the shield outline from `buildStatusIcon`; one adds a check mark and the other an
     * exclamation mark.
     */
    public static final MarkerItem readyIcon = buildStatusIcon(true);
    public static final MarkerItem statusIcon = buildStatusIcon(false);

    /**
     * Shows the calendar strong-reminder card. It works out one summary line from the toggle, the
     * device checks and the scope state, then hands those flags and the four callbacks to
     * `SyncReminderSection` to draw the card body.
     */
    public static final void calendarReminderCard(WatchLinkUiState state, Function1 onToggle, ValueProvider onSave, ValueProvider onCancel, ValueProvider onOpen, Composer composer, int changed) {
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(-1976996417);
        // Each argument owns a 3-bit slot starting at bit 1, in parameter order: `state` uses bits
        // 1–3, `onToggle` bits 4–6, and so on. An argument that differs from the last composition
        // sets the slot's value 2 (4, 32, 256…), and an unchanged one sets value 1 (2, 16, 128…).
        int dirty = changed | (g.changedInstance(state) ? 4 : 2) | (g.changedInstance(onToggle) ? 32 : 16)
                | (g.changedInstance(onSave) ? 256 : 128) | (g.changedInstance(onCancel) ? 2048 : 1024)
                | (g.changedInstance(onOpen) ? 16384 : 8192);
        // 9363 keeps bit 0 plus the low bit of each of the five slots, and 9362 is the same
        // without bit 0. The body runs unless bit 0 is clear and every argument reported "same".
        // For example, a new `state` sets 4 instead of 2, so bit 1 is missing and the body runs.
        if (g.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            boolean enabled = state.getToggle("calendar_reminder_enabled");
            AuthState authState = state.scope;
            HomeChecks healthCheck = state.checks;
            SyncStatus calendarHost = state.calendarHost;
            // True when the device checks are not loaded yet or report the calendar as installed.
            // Only a loaded check that finds no calendar makes it false, and that selects the
            // first summary.
            boolean isHealthRemote = (healthCheck == null || healthCheck.calendarInstalled) ? true : false;
            // The user turned the feature on and the calendar is present, but the scope state says
            // scoping is active while the calendar package is not ticked.
            boolean isMissingPermission = enabled && isHealthRemote && authState != null && authState.enabled && !authState.calendarScoped;
            // Needs the toggle on and no missing-permission case. It is true when scope data is
            // absent, or the calendar process has not answered, and no active calendar host is
            // known. Example: scope enabled and ticked, `calendarResponding` false and
            // `calendarHost` null gives true.
            boolean needsReboot = enabled && isHealthRemote && !isMissingPermission && ((authState == null || !authState.calendarResponding || (authState.enabled && !authState.calendarScoped)) && (calendarHost == null || !calendarHost.enabled()));

            String summary;
            // The checks go from most to least basic, and only the first that matches is shown. No
            // calendar beats "not ready", which beats a missing scope, which beats needing a
            // restart. The feature description appears only when everything passes.
            if (!isHealthRemote) {
                summary = "未检测到系统日历";
            } else if (!state.isCalendarOrHealthReady()) {
                summary = "请先启用模块或打开系统日历";
            } else if (isMissingPermission) {
                summary = "需授权「系统日历」作用域";
            } else if (needsReboot) {
                summary = "请打开或重启系统日历以生效";
            } else {
                summary = "同步开启强提醒的日程与待办，支持表端停止或延后 5 分钟";
            }

            ComponentWrappers.coloredSurface(
                    SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f),
                    null,
                    null,
                    ComposableLambdas.composableLambda(1119561551, new SyncReminderSection(summary, enabled, isHealthRemote, state, onToggle, isMissingPermission, needsReboot, authState, onSave, onCancel, onOpen), g),
                    g,
                    3078,
                    6
            );
        } else {
            // The arguments are unchanged, so the composer keeps the card it emitted last time
            // instead of rebuilding it.
            g.skipToGroupEnd();
        }
        // The scope is null when no restart is needed. Otherwise the stored block re-invokes this
        // function with the same arguments and the caller's original `changed`, not the local
        // `dirty`.
        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new CardRestarter(state, onToggle, onSave, onCancel, onOpen, changed);
        }
    }

    /**
     * Shows the alarm and countdown sync card. It derives three summaries, for the alarm, the
     * countdown live window and the watch-side live-window preference, and passes them with the
     * toggles and callbacks to `ClockSyncContent`.
     */
    public static final void dailyReminderCard(WatchLinkUiState state, Function1 onToggle, Function2 onChange, Composer composer, int changed) {
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(477423832);
        // Three slots: `state` (4/2), `onToggle` (32/16) and `onChange` (256/128). The mask 147
        // below checks bit 0 and the low bit of each of these three slots.
        int dirty = changed | (g.changedInstance(state) ? 4 : 2) | (g.changedInstance(onToggle) ? 32 : 16)
                | (g.changedInstance(onChange) ? 256 : 128);
        if (g.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            boolean enabled = state.getToggle("daily_reminder_enabled");
            // Falls back to the setup hint whenever the clock-or-health readiness check fails,
            // whatever the toggle says.
            String summary = state.isClockOrHealthReady() ? "手机上设定的闹钟响铃时，手表同步震动，双端停止或延后自动同步" : "请先启用模块或打开系统时钟";

            // Reads the countdown toggle into this local, and the flag is passed to the content as
            // it is.
            boolean isHostXposedMode = state.getToggle("countdown_enabled");
            AuthState authState = state.scope;
            // Null scope data counts as no support, so the countdown summary shows the requirement
            // text until the scope state arrives.
            boolean isLsposedEnabled = authState != null && authState.remotePreferencesSupported;
            String liveWindowSummary = !isLsposedEnabled ? "需要 LSPosed RemotePreferences 支持" : "倒计时结束时同步提醒手表，支持双端停止同步";

            HealthHostStatus healthHost = state.healthHost;
            String healthSetting = null;
            // The watch-side setting is read only when a health snapshot exists and is enabled.
            // Otherwise `healthSetting` stays null and the normal description is used.
            if (healthHost != null) {
                HealthHostStatus healthHostValue = healthHost.enabled ? healthHost : null;
                if (healthHostValue != null) {
                    healthSetting = healthHostValue.liveWindowSupport;
                }
            }
            // Only the exact value "UNSUPPORTED" switches the text. For example, a null snapshot,
            // a disabled snapshot or "SUPPORTED_BASIC" all show the progress description.
            String healthPrefSummary = ObjectsUtil.isEqual(healthSetting, "UNSUPPORTED") ? "当前手表不支持实况窗" : "在手表实时显示进度与预计结束时间";

            ComponentWrappers.coloredSurface(
                    SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f),
                    null,
                    null,
                    ComposableLambdas.composableLambda(-560845208, new ClockSyncContent(summary, enabled, state, onToggle, liveWindowSummary, isHostXposedMode, isLsposedEnabled, onChange, healthPrefSummary), g),
                    g,
                    3078,
                    6
            );
        } else {
            g.skipToGroupEnd();
        }
        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The trailing byte picks which call `ScopeRestorer` replays on restart;
            // `healthStatusCard` uses the same class with tag 10.
            scopeUpdateScope.updateBlock = new ScopeRestorer(state, onToggle, onChange, changed, (byte) 9);
        }
    }

    /**
     * Wraps `content` in an enter and exit animation driven by `visible`. It fades or slides with
     * a short tween, combined with a size change anchored at the start edge, so that sections
     * below move smoothly when this one appears or goes away.
     */
    public static final void animatedSection(boolean visible, ComposableLambdaImpl content, Composer composer, int changed) {
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(1045978204);
        // Only `visible` is compared here. `content` is expected to be a stable composable lambda,
        // so its slot comes only from `changed`, and the mask 19 covers bit 0 and the two
        // parameter slots.
        int dirty = (g.changed(visible) ? 4 : 2) | changed;

        if (g.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            EasingCurve motionEasing = MotionDefaults.standardEasing;
            // The enter part uses a 190 ms tween on the shared standard easing curve; the exit
            // part below uses 140 ms, so hiding is a little faster than showing.
            EnterSpec customInEnter = MotionBuilder.buildEnter(AnimationSpecs.tween(190, motionEasing, 2), 2);
            // The spring for the size change on entry; the exit spring uses 1500 instead of 400.
            AnimSpec customEaseIn = MaterialWidgets.spring(1.0f, 400.0f, null, 4);

            AxisAlignment endAlignment = UiConstants.endAlignment;
            AxisAlignment startAlignment = UiConstants.startAlignment;
            // Default-argument mask of the size transition: neither override bit is set
            int flags = 12;
            // With `flags` = 12 neither bit 1 nor bit 2 is set, so this branch and the one at 152
            // never run. The springs keep their values and both alignments end up as
            // `startAlignment`.
            if ((flags & 1) != 0) {
                Map thresholds = VisibilityThresholds.thresholds;
                customEaseIn = MaterialWidgets.spring(0.0f, 400.0f, new PackedSize(4294967297L), 1);
            }
            AxisAlignment inAlignment;
            if ((flags & 2) != 0) {
                inAlignment = endAlignment;
            } else {
                inAlignment = startAlignment;
            }

            // Maps the horizontal alignment to a box bias: start gives `centerStart`, end gives
            // `centerEnd`, anything else gives `center`. With the fixed flags this always yields
            // `centerStart`.
            BiasAlignment inBias = inAlignment.equals(startAlignment) ? UiConstants.centerStart : (inAlignment.equals(endAlignment) ? UiConstants.centerEnd : UiConstants.center);
            ExpandSizeLambda enterSize = new ExpandSizeLambda(1, (byte) 14);
            // Adds the size-change transition to the tween transition, so both run together when
            // the section appears.
            EnterSpec finalInTransition = customInEnter.plus(new EnterSpec(new TransitionData(null, null, new SizeChange(inBias, enterSize, customEaseIn), null, null, 123)));

            // Exit mirrors entry: a tween-based exit plus a size change anchored at the same edge.
            ExitSpec customExit = MotionBuilder.buildExit(AnimationSpecs.tween(140, motionEasing, 2), 2);
            AnimSpec outEase = MaterialWidgets.spring(1.0f, 1500.0f, null, 4);

            AxisAlignment outEndAlignment = UiConstants.endAlignment;
            AxisAlignment outStartAlignment = UiConstants.startAlignment;
            if ((flags & 1) != 0) {
                Map thresholds = VisibilityThresholds.thresholds;
                outEase = MaterialWidgets.spring(0.0f, 400.0f, new PackedSize(4294967297L), 1);
            }
            AxisAlignment outAlignment;
            if ((flags & 2) != 0) {
                outAlignment = outEndAlignment;
            } else {
                outAlignment = outStartAlignment;
            }

            // Same alignment-to-bias mapping as for entry, so the section shrinks towards the edge
            // it grew from.
            BiasAlignment outBias = outAlignment.equals(outStartAlignment) ? UiConstants.centerStart : (outAlignment.equals(outEndAlignment) ? UiConstants.centerEnd : UiConstants.center);
            ExpandSizeLambda exitSize = new ExpandSizeLambda(1, (byte) 15);

            // `(dirty & 14)` passes the comparison slot for `visible` through to the visibility
            // call, and 196608 is a fixed flag word for its content argument. The content is
            // wrapped in a remembered composable lambda so that the same instance is reused
            // between recompositions.
            ObjectsUtil.animatedVisibility(visible, null, finalInTransition, customExit.plus(new ExitSpec(new TransitionData(null, null, new SizeChange(outBias, exitSize, outEase), null, null, 123))), null, ComposableLambdas.composableLambda(-119857532, new LambdaDispatcher(content, (byte) 10), g), g, (dirty & 14) | 196608);
        } else {
            g.skipToGroupEnd();
        }
        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new SectionUpdater(visible, content, changed);
        }
    }

    /**
     * A clickable row with a title, a subtitle and the shared trailing arrow, used for actions in
     * the permission card.
     */
    public static final void actionRow(String title, String subtitle, ValueProvider onClick, Composer composer, int changed) {
        // Fails fast with a NullPointerException when no click callback is given.
        Objects.requireNonNull(onClick);
        int dirty;
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(1868635265);
        // When the caller already filled the title's slot (bits 1–2), as `lsposedPermissionCard`
        // does with 6 for a literal title, the string comparison is skipped.
        if ((changed & 6) == 0) {
            dirty = (g.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same shortcut for the subtitle slot (bits 4–5); callers passing 54 mark both title and
        // subtitle as known.
        if ((changed & 48) == 0) {
            dirty |= g.changed(subtitle) ? 32 : 16;
        }
        // The callback is always compared by instance, because no caller presets its slot.
        dirty |= g.changedInstance(onClick) ? 256 : 128;
        if (g.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // The flag word maps this function's slots onto those of `label`. Title and subtitle
            // keep slots 1 and 2. `onClick` moves from slot 3 (bits 7–9) to `label`'s fourth
            // argument (bits 10–12), hence the shift by 3. For example, 256 becomes 2048.
            ComponentWrappers.label(title, subtitle, null, onClick, false, ComposableLambdas.actionRowTrailing, g, (dirty & 14) | 196608 | (dirty & 112) | ((dirty << 3) & 7168), 20);
        } else {
            g.skipToGroupEnd();
        }
        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new ActionRowUpdater(title, subtitle, onClick, changed);
        }
    }

    /**
     * An hour-count editor: a title and description, a text field with a save button in a row, and
     * a footer that animates in when `isMigrationState` is set. The text lives in remembered state
     * keyed on `unit` and `currentValue`, and saving goes through `ValidateRangeTask`.
     */
    public static final void hoursWindowEditor(String title, String desc, String unit, int currentValue, boolean isValid, Function2 onSave, Composer composer, int changed) {
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(-770518974);

        // Only `desc`, `currentValue`, `isValid` and `onSave` are compared here. The slots for
        // `title` (bits 1–3) and `unit` (bits 7–9) contain only what the caller passed in
        // `changed`.
        int flags = changed | (g.changed(desc) ? 32 : 16) | (g.changed(currentValue) ? 2048 : 1024)
                | (g.changed(isValid) ? 16384 : 8192) | (g.changedInstance(onSave) ? 131072 : 65536);

        if (g.shouldExecute(flags & 1, (0x12493 & flags) != 74898)) {
            // The remembered text is rebuilt whenever either key changes. This way a new saved
            // value or a different unit resets the field instead of keeping stale input.
            Object[] keys = {unit, currentValue};
            // True when the slot for `currentValue` (bits 10–12) holds value 2 ("different"). That
            // forces a new initial-value supplier that starts from the new number.
            boolean valueChanged = (flags & 0x1c00) == 2048;
            Object initialValue = g.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            // A value equal to `EMPTY` means this is the first composition, so there is nothing
            // remembered yet.
            if (valueChanged || initialValue == empty) {
                initialValue = new IndexedTextSupplier(currentValue, (byte) 5);
                g.updateRememberedValue(initialValue);
            }
            // Returns a mutable holder for the field text. The supplier runs only when the holder
            // is first created or the keys change, not on every recomposition.
            ValueSetter inputValue = (ValueSetter) ComposeUpdater.rememberArrayKeyed(keys, (ValueProvider) initialValue, g, 0);
            Object migrationValue = g.rememberedValue();
            // Remembered once and starts as false. The input and save handlers receive this
            // holder, and its value decides whether the footer at 297 is shown.
            if (migrationValue == empty) {
                migrationValue = StateFactory.mutableStateOf(Boolean.FALSE);
                g.updateRememberedValue(migrationValue);
            }
            ValueSetter isMigrationState = (ValueSetter) migrationValue;

            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            // The column fills the width, with 16 horizontal and 12 vertical padding and 8 spacing
            // between children.
            ComposeModifier columnArrangement = VectorUtils.padding(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f), 16.0f, 12.0f);
            ColumnMeasurePolicy columnMeasurePolicy = RowColumnFactory.rememberValue(new SpacedArrangement(8.0f, new SpacingAlignment((byte) 0)), UiConstants.columnAlignment, g, 6);
            // The composite key hash is stored on the layout node, so that saved state under this
            // column can find its position again.
            int columnKeyHash = Long.hashCode(g.compositeKeyHash);
            PersistentHashMapImpl compositionData = g.getCompositionLocalMap();
            ComposeModifier columnWrapper = ModifierMaterializer.materialize(columnArrangement, g);

            Objects.requireNonNull(ComposeLayoutDefaults.nodeCompanion);
            // Opens the column's layout node. `createNode` runs only while inserting, meaning the
            // first composition; afterwards the existing node is reused and only changed
            // properties are written.
            g.startReusableNode();
            boolean inserting = g.inserting;
            kotlin.jvm.functions.Function0 nodeFactory = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                g.createNode(nodeFactory);
            } else {
                g.useNode();
            }
            NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
            // Each `updateIfChanged` writes a property onto the node only when the value differs
            // from the one last written. Measure policy, composition locals, key hash and modifier
            // are applied in this order.
            ComposeUpdater.updateIfChanged(g, columnMeasurePolicy, setMeasurePolicy);
            NodeSetter setLocalMap = UiConstants.setLocalMap;
            ComposeUpdater.updateIfChanged(g, compositionData, setLocalMap);
            Integer columnMap = columnKeyHash;
            NodeSetter setKeyHash = UiConstants.setCompositeKeyHash;
            ComposeUpdater.updateIfChanged(g, columnMap, setKeyHash);
            // Runs right after the key hash is set so the node and composer agree on the hash
            // before the modifier is applied.
            ComposeUpdater.recordUnitSideEffect(g);
            NodeSetter setModifier = UiConstants.setModifier;
            ComposeUpdater.updateIfChanged(g, columnWrapper, setModifier);

            // Font sizes are packed into a `long` for the caption call: 15 for the title and 12
            // for the description.
            long titleSize = ComposeHelpersKt.packIntToLong(15);
            ColorRole titleWeight = ColorRole.MEDIUM;
            ComponentWrappers.caption(title, null, HealthSyncUtils2.pickDisabledColor(g), titleSize, titleWeight, g, 27654, 2);
            long descSize = ComposeHelpersKt.packIntToLong(12);
            // `(flags >> 3) & 14` moves the `desc` slot (bits 4–6) into the first slot of
            // `caption`, whose first argument is `desc`. For example, 32 becomes 4.
            ComponentWrappers.caption(desc, null, HealthSyncUtils2.getSecondaryTextColor(g), descSize, null, g, (flags >> 3) & 14 | 3072, 18);

            ComposeModifier columnArrangement2 = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f);
            VerticalAlignment rowAlignment = UiConstants.centerVertically;
            // The row holds the text field and the save button, centered vertically with 8
            // spacing. It uses the same node sequence as the column above.
            ArrangedPolicy rowMeasurePolicy = ProviderHelpers.rememberProvider(new SpacedArrangement(8.0f, new SpacingAlignment((byte) 0)), rowAlignment, g, 54);
            int rowCompositeKeyHash = Long.hashCode(g.compositeKeyHash);
            PersistentHashMapImpl rowCompositionData = g.getCompositionLocalMap();
            ComposeModifier rowWrapper = ModifierMaterializer.materialize(columnArrangement2, g);

            // The same node factory as the column is reused; only the measure policy and modifier
            // differ.
            g.startReusableNode();
            if (g.inserting) {
                g.createNode(nodeFactory);
            } else {
                g.useNode();
            }
            ComposeUpdater.updateIfChanged(g, rowMeasurePolicy, setMeasurePolicy);
            ComposeUpdater.updateIfChanged(g, rowCompositionData, setLocalMap);
            // Same effect as the key-hash update on the column, done through a helper that takes
            // the composer twice.
            NodeUpdates.setKeyHash(rowCompositeKeyHash, g, setKeyHash, g);
            ComposeUpdater.updateIfChanged(g, rowWrapper, setModifier);

            String text = (String) inputValue.getValue();
            InputStyle keyboardOptions = new InputStyle(123);
            LayoutElement weight = new LayoutElement("weight", 1.0f);
            // The input handler is rebuilt only when one of the two state holders it captures is a
            // new instance. This keeps the field's callback the same across ordinary
            // recompositions.
            boolean inputChanged = g.changed(inputValue) | g.changed(isMigrationState);
            Object onValueChange = g.rememberedValue();
            if (inputChanged || onValueChange == empty) {
                onValueChange = new ValueInputHandler(inputValue, isMigrationState, (byte) 8);
                g.updateRememberedValue(onValueChange);
            }
            // The text field takes the remaining row width through a weight of 1.0 and shows the
            // allowed range "1 ~ 168 小时" as its hint.
            ComponentWrappers.selector(text, (Function1) onValueChange, weight, "1 ~ 168 小时", true, keyboardOptions, g, 221184, 0);
            // The save button is enabled only when the caller reports the value as valid and the
            // field is not blank. For example, an input of "   " disables it even when `isValid`
            // is true.
            boolean buttonEnabled = isValid && !StringUtils.isBlankString((String) inputValue.getValue());
            // Rebuild the save action when either holder changes or `onSave` reports "different"
            // in bits 16–18 (value 131072), so the action never calls a stale `onSave`.
            boolean saveChanged = g.changed(inputValue) | g.changed(isMigrationState) | (flags & 0x70000) == 131072;
            Object onSaveClick = g.rememberedValue();
            if (saveChanged || onSaveClick == empty) {
                // Captures `onSave`, `unit` and both holders. Range checking and setting the
                // migration flag happen inside this task.
                onSaveClick = new ValidateRangeTask(onSave, unit, inputValue, isMigrationState);
                g.updateRememberedValue(onSaveClick);
            }
            ComponentWrappers.inputField("保存", (ValueProvider) onSaveClick, null, buttonEnabled, g, 6, 4);

            // Closes the row node; the footer below is a sibling of the row inside the column.
            g.end(true);

            // The footer shows while the migration flag holder is true, animated by
            // `animatedSection`.
            animatedSection((Boolean) isMigrationState.getValue(), ComposableLambdas.hoursEditorFooter, g, 48);

            // Closes the column node opened at 233.
            g.end(true);
        } else {
            g.skipToGroupEnd();
        }

        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The restart block carries every argument, including `title` and `unit`, which do not
            // take part in the dirty check.
            scopeUpdateScope.updateBlock = new HoursEditorUpdater(title, desc, unit, currentValue, isValid, onSave, changed);
        }
    }

    /**
     * Shows one alarm delivery record as a titled label. The title is the alarm label plus the
     * formatted time, and the body lists one to three lines: the delivery outcome, what the watch
     * action did on the phone, and how the watch reminder was closed.
     */
    public static final void deliveryRecordCard(long deliveryTime, String deliveryType, String deliveryState, String status, String callState, String alarmLabel, Composer composer, int changed) {
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(849808060);

        // Five compared slots, for `deliveryTime` through `callState`. `alarmLabel` is not
        // compared here.
        int dirty = changed | (g.changed(deliveryTime) ? 4 : 2) | (g.changed(deliveryType) ? 32 : 16)
                | (g.changed(deliveryState) ? 256 : 128) | (g.changed(status) ? 2048 : 1024)
                | (g.changed(callState) ? 16384 : 8192);

        if (g.shouldExecute(dirty & 1, (dirty & 0x12493) != 74898)) {
            Object rememberedValue = g.rememberedValue();
            if (rememberedValue == EmptySlot.EMPTY) {
                // `DateFormat.getDateTimeInstance(3, 2)` uses the `SHORT` style for the date and
                // `MEDIUM` for the time. The formatter is remembered, so it is created once per
                // composition and keeps the locale that was in effect at that moment.
                rememberedValue = DateFormat.getDateTimeInstance(3, 2);
                g.updateRememberedValue(rememberedValue);
            }
            DateFormat dateFormat = (DateFormat) rememberedValue;

            // An empty prefix means the watch sent no user action, and the action line at 398 is
            // then left out.
            String actionPrefix = "";
            if (ObjectsUtil.isEqual(deliveryState, "SNOOZE")) {
                actionPrefix = "延后";
            } else if (ObjectsUtil.isEqual(deliveryState, "DISMISS")) {
                actionPrefix = "停止";
            }

            // For example, label "闹钟" with a time gives "闹钟 · <short date> <medium time>".
            String title = HashUtil.concatStrings(alarmLabel, " · ", dateFormat.format(new Date(deliveryTime)));
            List listItems = new ArrayList();

            String statusText;
            // Switching on a null `String` throws NullPointerException, so `deliveryType` must be
            // non-null. Any code not listed here reads as "alarm detected", using the label.
            switch (deliveryType) {
                case "WATCH_UNAVAILABLE":
                    statusText = "响铃时手表未连接或不支持协同。";
                    break;
                case "BACKGROUND_RESTRICTED":
                    statusText = "运动健康后台受限，推送失败。";
                    break;
                case "SENDING":
                    statusText = HashUtil.concatStrings("正在推送", alarmLabel, "到手表…");
                    break;
                case "ENDED_BEFORE_OPEN":
                    statusText = HashUtil.concatStrings("送达手表前，", alarmLabel, "已结束。");
                    break;
                case "DELIVERY_UNCONFIRMED":
                    statusText = "尚未确认闹钟指令发出，请检查手表连接及诊断日志。";
                    break;
                case "SERVICE_RECEIVED":
                    statusText = "运动健康已受理，等待确认发出。";
                    break;
                case "BUSY":
                    statusText = "已有另一轮提醒进行中，本次已跳过。";
                    break;
                case "SENT":
                    statusText = "运动健康已受理，等待确认发出。";
                    break;
                case "ENDED":
                    statusText = "本次闹钟同步已结束。";
                    break;
                case "HEALTH_STOPPED":
                    statusText = "响铃时运动健康已停止。";
                    break;
                case "OUTBOUND":
                    statusText = HashUtil.concatStrings("已确认", alarmLabel, "指令发出。");
                    break;
                case "DISABLED":
                    statusText = "当时同步开关关闭，未推送。";
                    break;
                case "DISPATCH_UNCONFIRMED":
                    statusText = "尚未确认闹钟指令发出，请检查手表连接及诊断日志。";
                    break;
                case "UNAVAILABLE":
                    statusText = "推送失败，可导出日志排查。";
                    break;
                case "HEALTH_UNANSWERED":
                    statusText = "运动健康未应答，请确保其后台运行。";
                    break;
                case "DENIED":
                    statusText = "系统拒绝本次推送。";
                    break;
                case "SENT_DIRECT":
                    statusText = "运动健康已受理，等待确认发出。";
                    break;
                case "FAILED":
                    statusText = "推送失败，可导出日志排查。";
                    break;
                default:
                    statusText = HashUtil.concatStrings("已检测到", alarmLabel, "响铃。");
                    break;
            }
            // The outcome line always comes first in the body.
            listItems.add(statusText);

            // Worked example: `deliveryState` "SNOOZE" with `status` "VERIFIED" adds
            // "表端点击「延后」，手机已同步延后。".
            if (actionPrefix.length() > 0) {
                String actionDescription;
                // "VERIFIED" confirms that the phone applied the action, and "REJECTED" says it
                // did not. Any other status, including null, is reported as still waiting for
                // confirmation.
                if (ObjectsUtil.isEqual(status, "VERIFIED")) {
                    actionDescription = GeneralUtils.concatFive("表端点击「", actionPrefix, "」，手机已同步", actionPrefix, "。");
                } else if (ObjectsUtil.isEqual(status, "REJECTED")) {
                    actionDescription = HashUtil.concatStrings("收到表端「", actionPrefix, "」，手机未执行。");
                } else {
                    actionDescription = HashUtil.concatStrings("收到表端「", actionPrefix, "」，结果待核对。");
                }
                listItems.add(actionDescription);
            }

            // A null `callState` adds no line, and neither does a value that is not listed.
            switch (callState == null ? "" : callState) {
                case "OUTBOUND":
                    listItems.add("手机响铃结束后，手表提醒已提交关闭请求。");
                    break;
                case "UNCERTAIN":
                    listItems.add("手表提醒关闭结果待核对。");
                    break;
                case "SENT":
                    listItems.add("已通知手表关闭本次提醒。");
                    break;
            }

            // Lines are joined with newlines. For example, "SENT", "SNOOZE", "VERIFIED" and "SENT"
            // give three lines: the accepted message, the snooze line and "已通知手表关闭本次提醒。".
            String bodyText = String.join("\n", listItems);
            // This label has no click handler and no trailing content.
            ComponentWrappers.label(title, bodyText, null, null, false, null, g, 0, 60);
        } else {
            g.skipToGroupEnd();
        }

        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            // `changed` comes first in this restart block, unlike the other restart blocks in this
            // class.
            scopeUpdateScope.updateBlock = new DeliveryRecordUpdater(changed, deliveryTime, deliveryType, deliveryState, status, callState, alarmLabel);
        }
    }

    /**
     * Guides the user through granting the module's scope. It shows one main row that depends on
     * the grant state, then optional rows that open the clock or the health app when that host is
     * scoped but has not answered yet.
     */
    public static final void lsposedPermissionCard(AuthState authState, ValueProvider onApply, ValueProvider onOpenProb2, ValueProvider onOpenRemote, ValueProvider onConfirm, Composer composer, int changed) {
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(34326232);
        int dirty = changed | (g.changedInstance(authState) ? 4 : 2) | (g.changedInstance(onApply) ? 32 : 16)
                | (g.changedInstance(onOpenProb2) ? 256 : 128) | (g.changedInstance(onOpenRemote) ? 2048 : 1024)
                | (g.changedInstance(onConfirm) ? 16384 : 8192);
        if (g.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            String details;
            // The details text follows a fixed order: a pending grant dialog, then a denied
            // previous request, then an enabled framework with or without the scope ticked, then
            // the "enable the module" fallback. Null scope data falls through to that last case.
            if (authState != null && authState.awaitingGrant) {
                details = "请在 LSPosed 弹窗中同意「系统时钟」与「华为运动健康」。";
            } else {
                String requestResult = authState != null ? authState.requestResult : null;
                if (ObjectsUtil.isEqual(requestResult, "DENIED")) {
                    details = "上次申请未通过，可重试或在 LSPosed 中手动勾选。";
                } else if (authState != null && authState.enabled) {
                    details = authState.isScopeSelected() ? "作用域已勾选，请重启未生效的宿主后返回刷新。" : "自动向 LSPosed 申请「系统时钟」与「华为运动健康」作用域。";
                } else {
                    details = "请在 LSPosed 启用 WatchLink，并勾选「系统时钟」与「华为运动健康」。";
                }
            }

            // Each branch uses its own replaceable group key, so that switching between the
            // waiting label and an action row replaces the subtree cleanly instead of reusing the
            // wrong nodes.
            if (authState != null) {
                if (authState.awaitingGrant) {
                    // While a grant dialog is open, a plain label without a click replaces the
                    // action rows.
                    g.startReplaceableGroup(411143711);
                    ComponentWrappers.label("等待 LSPosed 授权", details, null, null, false, null, g, 6, 60);
                    g.end(false);
                } else if (authState.isScopeSelected()) {
                    g.startReplaceableGroup(411256055);
                    // `onConfirm` sits in bits 13–15; shifting right by 6 places it in
                    // `actionRow`'s `onClick` slot (bits 7–9). The 6 marks the literal title as
                    // known, so `actionRow` skips comparing it.
                    actionRow("刷新生效状态", details, onConfirm, g, (dirty >> 6) & 896 | 6);
                    g.end(false);
                } else {
                    g.startReplaceableGroup(411312785);
                    // `onApply` sits in bits 4–6; shifting left by 3 moves it to bits 7–9.
                    actionRow("申请时钟与运动健康作用域", details, onApply, g, (dirty << 3) & 896 | 6);
                    g.end(false);
                }
            } else {
                // Reuses the key of the unscoped branch because it emits the same row with the
                // same arguments.
                g.startReplaceableGroup(411312785);
                actionRow("申请时钟与运动健康作用域", details, onApply, g, (dirty << 3) & 896 | 6);
                g.end(false);
            }

            // Shown only after the scope is ticked, while the clock process has not answered.
            // `onOpenProb2`'s slot (bits 7–9) already lines up with `actionRow`'s `onClick` slot,
            // and 54 marks both literal strings as known.
            if (authState != null && authState.isScopeSelected() && !authState.clockResponding) {
                g.startReplaceableGroup(411431608);
                ComponentWrappers.colorSwatch(g, 0);
                actionRow("打开系统时钟", "启动系统时钟以加载模块", onOpenProb2, g, (dirty & 896) | 54);
                g.end(false);
            } else {
                // An empty group with its own key keeps the group structure the same whether or
                // not the optional row is shown.
                g.startReplaceableGroup(411510410);
                g.end(false);
            }

            // Same pattern for the health host: `onOpenRemote` in bits 10–12 is shifted right by 3
            // into bits 7–9.
            if (authState != null && authState.isScopeSelected() && !authState.healthResponding) {
                g.startReplaceableGroup(411575603);
                ComponentWrappers.colorSwatch(g, 0);
                actionRow("打开华为运动健康", "启动运动健康并保持手表连接", onOpenRemote, g, (dirty >> 3) & 896 | 54);
                g.end(false);
            } else {
                g.startReplaceableGroup(411659210);
                g.end(false);
            }
        } else {
            g.skipToGroupEnd();
        }

        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            // Uses the same restart class as `calendarReminderCard`, which also passes one value
            // and four callbacks.
            scopeUpdateScope.updateBlock = new CardRestarter(authState, onApply, onOpenProb2, onOpenRemote, onConfirm, changed);
        }
    }

    /**
     * A section heading with 12 padding. A remembered pointer-input handler is attached to it.
     */
    public static final void sectionTitle(String title, Composer composer, int changed) {
        // Throws NullPointerException before any group is opened if `title` is null.
        Objects.requireNonNull(title);
        int dirty;
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(627715270);
        if ((changed & 6) == 0) {
            dirty = (g.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (g.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // The handler is created once and kept, so `pointerInput` gets the same instance on
            // every recomposition.
            Object rememberedValue = g.rememberedValue();
            if (rememberedValue == EmptySlot.EMPTY) {
                rememberedValue = new NextTextSupplier((byte) 24);
                g.updateRememberedValue(rememberedValue);
            }
            Function1 touchHandler = (Function1) rememberedValue;

            // `(dirty & 14)` passes the title's slot to `heading`, whose first argument is also
            // the title.
            ComponentWrappers.heading(
                    title,
                    ModifierCompanion.INSTANCE.then(new Configurer(touchHandler)),
                    new PaddingValues(12.0f, 0.0f, 12.0f, 0.0f),
                    g,
                    (dirty & 14) | 384
            );
        } else {
            g.skipToGroupEnd();
        }

        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new TitleUpdater(title, changed);
        }
    }

    /**
     * Summarises overall health as one colored card. It decides a status from the issue list and
     * the host readiness, counts enabled features, then picks colors, a headline and a hint for
     * that status and hands them to `DiagnosticsCardContent`.
     */
    public static final void healthStatusCard(WatchLinkUiState state, List issues, ValueProvider onClick, Composer composer, int changed) {
        // Read before the restart group opens, so `state` must be non-null even when the body is
        // skipped.
        HomeChecks health = state.checks;
        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(1089978708);
        int dirty = changed | (g.changedInstance(state) ? 4 : 2) | (g.changed(issues) ? 32 : 16)
                | (g.changedInstance(onClick) ? 256 : 128);
        // Stays 0 when the body is skipped, because it is only counted inside the executing
        // branch.
        int activeFeatures = 0;

        if (g.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            final AuthState scope = state.scope;
            SyncState status;
            // A scope issue takes priority only when scoping is active and not yet ticked. An
            // enabled scope with the ticks present falls through to the general attention case.
            if (issues.contains(SetupIssue.SCOPE) && scope != null && scope.enabled && !scope.isScopeSelected()) {
                status = SyncState.MISSING_SCOPE;
            } else if (!issues.isEmpty()) {
                status = SyncState.ATTENTION;
            } else {
                // With no issues, the status starts as pending and is raised to ready only when
                // the health host answers, is enabled and reports one of the two ready values.
                // Otherwise it stays pending.
                status = SyncState.PENDING;
                if (health != null) {
                    final ClockReminderState health2 = health.clockHost;
                    final HealthHostStatus healthVal = health.healthHost;
                    if (scope != null) {
                        final TargetStatus healthRemote = scope.clockHook;
                        boolean constValue = scope.clockResponding;
                        // Here `scope.clockHook` is named `healthRemote` and `clockResponding` is
                        // named `constValue`; the condition below reads them under those names.
                        if (scope.healthResponding && healthVal != null && healthVal.enabled
                                && HealthSyncUtils2.setOf(new String[]{"READY_SUPPORTED_ON", "READY_SUPPORTED_UNSET"}).contains(healthVal.readiness)) {
                            status = SyncState.READY;
                            // Demotes ready back to pending when both groups hold. For example,
                            // `clockResponding` false with an enabled `settings` snapshot makes
                            // both true, giving pending. `clockResponding` true with an enabled
                            // snapshot fails the first group, so the status stays ready.
                            if ((!constValue || health2 == null || !health2.enabled)
                                    && (!scope.isScopeSelected() || !scope.remotePreferencesSupported || constValue
                                    || healthRemote.isTransient() || "RELOADING".equals(healthRemote.state)
                                    || health2 == null || health2.enabled)) {
                                status = SyncState.PENDING;
                            }
                        }
                    }
                }
            }

            // Twenty-four feature toggles read by key. Adding a feature to the count means adding
            // its key here.
            List features = CollectionsHelper.listOf(new Boolean[]{
                    state.getToggle("daily_reminder_enabled"), state.getToggle("countdown_enabled"), state.getToggle("calendar_reminder_enabled"),
                    state.getToggle("live_window_enabled"), state.getToggle("game_flashback_enabled"), state.getToggle("notify_mute_dnd_enabled"),
                    state.getToggle("notify_silent_push_enabled"), state.getToggle("notify_silent_focus_enabled"), state.getToggle("notify_silent_game_enabled"),
                    state.getToggle("wechat_silent_takeover_enabled_v2"), state.getToggle("health_sync_all_enabled"), state.getToggle("notify_removal_sync_enabled"),
                    state.getToggle("notify_disconnect_stage_enabled"), state.getToggle("notify_burst_throttle_enabled"),
                    state.getToggle("battery_phone_full_watch_enabled"), state.getToggle("battery_phone_low_watch_enabled"),
                    state.getToggle("battery_watch_full_phone_enabled"), state.getToggle("battery_watch_low_phone_enabled"),
                    state.getToggle("sleep_auto_dnd_enabled"), state.getToggle("wake_exit_dnd_enabled"), state.getToggle("sleep_pause_media_enabled"),
                    state.getToggle("sleep_stop_video_enabled"), state.getToggle("mydevices_card_enabled"), state.getToggle("wifi_auto_sync_enabled")
            });
            // Each toggle that is true adds one. For example, alarm and countdown on with the rest
            // off gives 2.
            for (Object item : features) {
                if (((Boolean) item).booleanValue()) {
                    activeFeatures++;
                }
            }

            HealthConfig config = state.healthConfig();
            // Counts the three health config options that are on, from 0 to 3.
            int enabledOptions = (config.releaseMain ? 1 : 0) + (config.throttlePeriodic ? 1 : 0) + (config.disableTelemetry ? 1 : 0);
            // One more is added when the config turns anything off. Example: 2 toggles, only
            // `releaseMain`, and `disablesAnything()` true give 2 + 1 + 1 = 4, and the hint at 641
            // reads "已开启 4 项功能".
            int totalEnabledCount = (config.disablesAnything() ? 1 : 0) + enabledOptions + activeFeatures;

            Pair colors;
            int ordinal = status.ordinal();
            // Each status ordinal picks a background and content color pair. The same ordinals
            // select the headline at 621 and the hint at 636, so the three switches must stay in
            // step.
            if (ordinal == 0) {
                // This ordinal uses two fixed pairs, one for each value of the boolean composition
                // local.
                if ((Boolean) g.consume(ComponentWrappers.colorLocal)) {
                    colors = new Pair<>(new ColorFormat(ColorUtils.fromArgb(4281809470L)), new ColorFormat(ColorUtils.fromArgb(4293191402L)));
                } else {
                    colors = new Pair<>(new ColorFormat(ColorUtils.fromArgb(4293520366L)), new ColorFormat(ColorUtils.fromArgb(4281941057L)));
                }
            } else if (ordinal == 1) {
                // The background differs between any feature counted and none, while the content
                // color stays the same.
                colors = new Pair<>(new ColorFormat(ColorUtils.fromArgb(totalEnabledCount > 0 ? 4279593294L : 4280506040L)), new ColorFormat(ColorFormat.onAccent));
            } else if (ordinal == 2) {
                colors = new Pair<>(new ColorFormat(ColorUtils.fromArgb(4294958990L)), new ColorFormat(ColorUtils.fromArgb(4282855688L)));
            } else if (ordinal == 3) {
                colors = new Pair<>(new ColorFormat(ColorUtils.fromArgb(4289737279L)), new ColorFormat(ColorFormat.onAccent));
            } else {
                // An ordinal without a branch ends the composable early, before the surface is
                // emitted.
                GeneralUtils.noWhenBranchMatched();
                return;
            }

            // The pair's first value becomes the surface background and its second the content
            // color, and the raw content color value is also passed to the card body.
            ColorFormat f0 = (ColorFormat) colors.getFirst();
            long c = f0.value;
            ColorFormat f02 = (ColorFormat) colors.getSecond();
            long c2 = f02.value;

            int ordinal1 = status.ordinal();
            String j2;
            if (ordinal1 == 0) {
                // A read error wins over everything. Otherwise the text waits for a host answer
                // only once a refresh is done and checks have loaded; before that it shows the
                // checking text.
                j2 = state.readError ? "状态读取失败" : (!state.refreshing && health != null ? "等待宿主响应" : "检查中…");
            } else if (ordinal1 == 1) {
                // The same ready ordinal reads "running" when any feature is counted and "ready"
                // when none is.
                j2 = totalEnabledCount > 0 ? "运行中" : "已就绪";
            } else if (ordinal1 == 2) {
                // For example, two issues give "有 2 项待处理".
                j2 = GeneralUtils.concatWithInt(issues.size(), "有 ", " 项待处理");
            } else if (ordinal1 == 3) {
                j2 = "未配置作用域";
            } else {
                GeneralUtils.noWhenBranchMatched();
                return;
            }

            int ordinal2 = status.ordinal();
            String hint;
            if (ordinal2 == 0) {
                hint = "轻触查看宿主与连接状态";
            } else if (ordinal2 == 1) {
                // Uses the same total as the color choice at 606, so the color and the hint always
                // agree.
                hint = totalEnabledCount > 0 ? GeneralUtils.concatWithInt(totalEnabledCount, "已开启 ", " 项功能") : "可按需开启功能";
            } else if (ordinal2 == 2) {
                hint = "轻触查看详情与处理建议";
            } else if (ordinal2 == 3) {
                hint = "轻触前往配置作用域";
            } else {
                GeneralUtils.noWhenBranchMatched();
                return;
            }

            // The color pair is passed in explicitly here, unlike the reminder cards, which pass
            // null and keep the default surface colors.
            ComponentWrappers.coloredSurface(
                    SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f),
                    f0,
                    f02,
                    ComposableLambdas.composableLambda(-488066620, new DiagnosticsCardContent(onClick, c2, status, j2, hint), g),
                    g,
                    3078,
                    0
            );
        } else {
            g.skipToGroupEnd();
        }

        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            // Tag 10 makes `ScopeRestorer` replay this function with `state`, `issues` and
            // `onClick`.
            scopeUpdateScope.updateBlock = new ScopeRestorer(state, issues, onClick, changed, (byte) 10);
        }
    }

    /**
     * A row with a title, a description and a trailing control built by `BooleanStateContent`.
     * When `enabled`, tapping the whole row asks `onToggle` for the inverse of `checked`; when
     * disabled, the row has no click handler.
     */
    public static final void toggleRow(String title, String desc, boolean checked, boolean enabled, Function1 onToggle, Composer composer, int changed) {
        // All three references are checked up front and throw NullPointerException on null.
        Objects.requireNonNull(title);
        Objects.requireNonNull(desc);
        Objects.requireNonNull(onToggle);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-1593200835);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composer2.changed(title) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // The description slot is compared only when the caller left it empty. `checked` is always
        // compared (256 means "different", 128 "same").
        flags = ((changed & 48) == 0 ? flags | (composer2.changed(desc) ? 32 : 16) : flags) | (composer2.changed(checked) ? 256 : 128);
        // The same pattern applies to `enabled` (bits 10–12), and `onToggle` is always compared by
        // instance (bits 13–15).
        flags = ((changed & 3072) == 0 ? flags | (composer2.changed(enabled) ? 2048 : 1024) : flags) | (composer2.changedInstance(onToggle) ? 16384 : 8192);
        if (composer2.shouldExecute(flags & 1, (flags & 9363) != 9362)) {
            ValueProvider ke;
            // Separate replaceable groups for the two branches keep remembered values apart, so
            // that flipping `enabled` does not reuse the wrong slot.
            if (enabled) {
                composer2.startReplaceableGroup(637755684);
                // The action is rebuilt when `onToggle` or `checked` reports "different", because
                // it captures both: for `checked` = true it must send false.
                boolean mask = ((flags & 57344) == 16384) | ((flags & 896) == 256);
                Object value = composer2.rememberedValue();
                if (mask || value == EmptySlot.EMPTY) {
                    value = new InvertedToggleAction(onToggle, checked, (byte) 1);
                    composer2.updateRememberedValue(value);
                }
                ke = (ValueProvider) value;
                composer2.end(false);
            } else {
                // An empty group in the disabled branch keeps the group layout the same as in the
                // enabled branch.
                composer2.startReplaceableGroup(637793472);
                composer2.end(false);
                ke = null;
            }

            // Only the title and description slots are forwarded. The trailing lambda captures
            // `checked`, `enabled` and `onToggle` itself.
            ComponentWrappers.label(title, desc, null, ke, false,
                    ComposableLambdas.composableLambda(694509940, new BooleanStateContent(checked, enabled, onToggle), composer2),
                    composer2, (flags & 14) | 196608 | (flags & 112), 20);
        } else {
            composer2.skipToGroupEnd();
        }

        RecomposeScopeImpl scopeUpdateScope = composer2.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new LabeledContentInvoker(title, desc, checked, enabled, onToggle, changed);
        }
    }

    /**
     * Drives the update row and its expandable detail. The update status selects a summary line
     * and a button caption, the main row's click goes to `onCancelClick` unless an operation is
     * running, and `animatedSection` shows `UpdateStatusContent` for the states that offer further
     * actions.
     */
    public static final void updateCard(AppUpdate update, ValueProvider onCancelClick, ValueProvider onClick, ValueProvider onInstallClick, ValueProvider onRetryClick, Composer composer, int changed) {
        // The main row's click callback below is this parameter, so it takes `onCancelClick` and
        // not `onClick`.
        ValueProvider checkAction = onCancelClick;
        ComposerImpl g2 = (ComposerImpl) composer;
        g2.startRestartGroup(-607024153);
        int dirty = changed | (g2.changedInstance(update) ? 4 : 2) | (g2.changedInstance(onCancelClick) ? 32 : 16)
                | (g2.changedInstance(onClick) ? 256 : 128) | (g2.changedInstance(onInstallClick) ? 2048 : 1024)
                | (g2.changedInstance(onRetryClick) ? 16384 : 8192);
        if (g2.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            UpdateStatus updateState = update.status;
            long downloaded = update.downloadedBytes;
            long total = update.totalBytes;
            UpdateInfo release = update.release;
            UpdateStatus updateStatus = UpdateStatus.CHECKING;
            UpdateStatus updateStatus2 = UpdateStatus.DOWNLOADING;
            // Busy covers checking and downloading. During those the row click is removed, the row
            // is drawn inactive, and `UpdateActionButton` gets the flag.
            boolean busy = updateState == updateStatus || updateState == updateStatus2;

            String summary;
            // Each ordinal has its own summary. The version literal "0.82.2" is repeated here and
            // in `buildHomeSections`, so a version change must update all of them.
            switch (updateState.ordinal()) {
                case 0:
                    summary = "当前版本 v0.82.2，通过国内 CDN 检测 GitHub 新版本";
                    break;
                case 1:
                    summary = "正在通过国内 CDN 检测最新版本…";
                    break;
                // The node suffix is added only for a non-blank node name. For example, node "A"
                // gives "当前已是最新版本 v0.82.2 · 节点 A".
                case 2: {
                    String farm;
                    if (release != null) {
                        String nodeName = release.getSource();
                        if (StringUtils.isBlankString(nodeName)) {
                            nodeName = null;
                        }
                        // A null or blank node leaves the suffix empty.
                        farm = nodeName != null ? " · 节点 ".concat(nodeName) : null;
                    } else {
                        farm = null;
                    }
                    summary = "当前已是最新版本 v0.82.2".concat(farm == null ? "" : farm);
                    break;
                }
                // A missing release leaves an empty version. A size of -1 is formatted and is left
                // out only when the formatter returns blank text.
                case 3: {
                    String latestVersion = release != null ? release.getVersion() : null;
                    if (latestVersion == null) {
                        latestVersion = "";
                    }
                    String version = UpdateSources.formatSize(release != null ? release.getSize() : -1L);
                    if (StringUtils.isBlankString(version)) {
                        version = null;
                    }
                    String versionString = version != null ? " · ".concat(version) : null;
                    summary = HashUtil.concatStrings("发现新版本 v", latestVersion, versionString == null ? "" : versionString);
                    break;
                }
                // The download summary has three forms: a percentage when the total is known, a
                // byte count when only progress is known, and a connecting message before any
                // bytes arrive.
                case 4: {
                    String node = update.node;
                    if (StringUtils.isBlankString(node)) {
                        node = null;
                    }
                    String statusPrefix = node != null ? HashUtil.concatStrings("（", node, "）") : null;
                    if (statusPrefix == null) {
                        statusPrefix = "";
                    }
                    if (total > 0L) {
                        // Integer percentage clamped to 0..100. For example, 3 MB of 8 MB gives
                        // 300/8 = 37, and a downloaded count above the total still shows 100.
                        long percentage = ComposeHelpersKt.coerceIn(100L * downloaded / total, 0L, 100L);
                        String downloadedText = UpdateSources.formatSize(downloaded);
                        String totalText = UpdateSources.formatSize(total);
                        // For example, node "B" gives "正在下载更新（B） 37% · <downloaded> / <total>".
                        summary = HashUtil.appendAll(new StringBuilder("正在下载更新").append(statusPrefix).append(" ").append(percentage), "% · ", downloadedText, " / ", totalText);
                        break;
                    }
                    // Reached when the server sent no total. The byte count is then shown without
                    // a percentage.
                    if (downloaded > 0L) {
                        summary = "正在下载更新" + statusPrefix + " " + UpdateSources.formatSize(downloaded);
                        break;
                    }
                    // Shown before any byte has arrived, with the node in full-width brackets if
                    // one is known.
                    summary = HashUtil.concatStrings("正在连接下载节点", statusPrefix, "…");
                    break;
                }
                case 5: {
                    String versionNameToDisplay = release != null ? release.getVersion() : null;
                    summary = HashUtil.concatStrings("v", versionNameToDisplay == null ? "" : versionNameToDisplay, " 安装包已校验就绪，点击下方按钮安装");
                    break;
                }
                // The stored error message is shown as it is, and the fixed retry text is used
                // only when it is null.
                case 6:
                    summary = update.errorMessage;
                    if (summary == null) {
                        summary = "检测更新失败，点此重试";
                    }
                    break;
                default:
                    GeneralUtils.noWhenBranchMatched();
                    return;
            }

            // Captions: 1 gives checking, 4 downloading, 6 retry, and every other state the plain
            // check caption.
            int ordinal2 = updateState.ordinal();
            String actionText;
            if (ordinal2 == 1) {
                actionText = "检测中";
            } else if (ordinal2 == 4) {
                actionText = "下载中";
            } else if (ordinal2 != 6) {
                actionText = "检测";
            } else {
                actionText = "重试";
            }

            // The click and the enabled flag both follow `busy`, so the row cannot start a second
            // check or download while one is running.
            ComponentWrappers.label(
                    "检查更新",
                    summary,
                    null,
                    busy ? null : checkAction,
                    !busy,
                    ComposableLambdas.composableLambda(108877662, new UpdateActionButton(busy, actionText, onCancelClick), g2),
                    g2,
                    196614,
                    4
            );

            // The detail section shows only for available, downloading, ready-to-install and
            // error. Idle, checking and up-to-date hide it with the exit animation.
            boolean showAnimatedSection = updateState == UpdateStatus.AVAILABLE || updateState == updateStatus2 ||
                    updateState == UpdateStatus.READY_TO_INSTALL || updateState == UpdateStatus.ERROR;

            // 48 is passed as the flag word for this call.
            animatedSection(
                    showAnimatedSection,
                    ComposableLambdas.composableLambda(1086223106, new UpdateStatusContent(update, onClick, onRetryClick, onInstallClick, onCancelClick), g2),
                    g2,
                    48
            );
        } else {
            g2.skipToGroupEnd();
        }

        RecomposeScopeImpl scopeUpdateScope = g2.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The restart block passes the arguments in declaration order plus `changed`, while
            // the content block at 834 passes the callbacks in a different order and without
            // `changed`.
            scopeUpdateScope.updateBlock = new UpdateStatusContent(update, onCancelClick, onClick, onInstallClick, onRetryClick, changed);
        }
    }

    /**
     * Root screen composable. It checks its many callbacks for null, works out whether any of them
     * changed, and if so renders `SettingsScopeContent` inside a themed wrapper driven by the
     * interface style and appearance mode in `zs`.
     */
    public static final void contentScreen(
            AppSection ys, WatchLinkUiState zs, Function1 lambda, ValueProvider lambda2, Function1 lambda3,
            Function1 lambda4, Function2 lambda5, Function1 lambda6, Function1 lambda7, Function1 lambda8,
            Function2 lambda9, Function2 lambda10, Function1 lambda11, Function1 lambda12, Function1 lambda13,
            Function1 lambda14, Function1 lambda15, Function1 lambda16, Function1 lambda17, Function1 lambda18,
            Function1 lambda19, Function1 lambda20, Function1 lambda21, Function1 lambda22, Function1 lambda23,
            Function1 lambda24, Function1 lambda25, Function1 lambda26, Function1 lambda27, Function1 lambda28,
            Function1 lambda29, Function1 lambda30, Function1 lambda31, Function1 lambda32, Function1 lambda33,
            Function2 lambda34, ValueProvider lambda35, ValueProvider lambda36, Function1 lambda37, Function1 lambda38,
            ValueProvider lambda39, ValueProvider lambda40, ValueProvider lambda41, ValueProvider lambda42, ValueProvider lambda43,
            Function1 lambda44, ValueProvider lambda45, ValueProvider lambda46, ValueProvider lambda47, ValueProvider lambda48,
            ValueProvider lambda49, ValueProvider lambda50, BulkWifiSyncController composableLambda, Function1 lambda51,
            ValueProvider lambda52, ValueProvider lambda53, ValueProvider lambda54, ValueProvider lambda55, ValueProvider lambda56,
            ValueProvider lambda57, ValueProvider lambda58, ValueProvider lambda59, ValueProvider lambda60, ValueProvider lambda61,
            ValueProvider lambda62, ValueProvider lambda63, ValueProvider lambda64,
            Function1 lambda65, Function1 lambda66, Function1 lambda67, Composer composer, int changed
    ) {
        // Null-check the required parameters in declaration order
        Object[] lambdas = new Object[]{
                ys, lambda, lambda2, lambda3, lambda4, lambda5, lambda6, lambda7, lambda8, lambda9, lambda10,
                lambda11, lambda12, lambda13, lambda14, lambda15, lambda16, lambda17, lambda18, lambda19, lambda20,
                lambda21, lambda22, lambda23, lambda24, lambda25, lambda26, lambda27, lambda28, lambda29,
                lambda30, lambda31, lambda32, lambda33, lambda34, lambda35, lambda36, lambda37, lambda38,
                lambda39, lambda40, lambda41, lambda42, lambda43, lambda44, lambda45, lambda46,
                lambda47, lambda48, lambda49, lambda50, lambda51, lambda52, lambda53,
                lambda54, lambda55, lambda56, lambda57, lambda58, lambda59, lambda60, lambda61, lambda62,
                lambda63, lambda64, lambda65, lambda66, lambda67
        };

        // A null entry throws NullPointerException here, before any group opens. `zs` is not in
        // the array, but it is dereferenced later when the body runs.
        for (Object required : lambdas) {
            Objects.requireNonNull(required);
        }

        ComposerImpl g = (ComposerImpl) composer;
        g.startRestartGroup(-1287968446);

        // `ys` is compared by its ordinal, so only a different section counts as a change. The
        // other arguments are compared by instance, ten per dirty word, starting again at bit 1 in
        // each word.
        int dirty = changed | (g.changed(ys.ordinal()) ? 4 : 2) | (g.changedInstance(zs) ? 32 : 16)
                | (g.changedInstance(lambda) ? 256 : 128) | (g.changedInstance(lambda2) ? 2048 : 1024)
                | (g.changedInstance(lambda3) ? 16384 : 8192);
        dirty |= g.changedInstance(lambda4) ? 131072 : 65536;
        dirty |= g.changedInstance(lambda5) ? 1048576 : 524288;
        dirty |= g.changedInstance(lambda6) ? 8388608 : 4194304;
        dirty |= g.changedInstance(lambda7) ? 67108864 : 33554432;
        dirty |= g.changedInstance(lambda8) ? 536870912 : 268435456;
        int dirty1 = (g.changedInstance(lambda9) ? 4 : 2) | (g.changedInstance(lambda10) ? 32 : 16) |
                (g.changedInstance(lambda11) ? 256 : 128) | (g.changedInstance(lambda12) ? 2048 : 1024) |
                (g.changedInstance(lambda13) ? 16384 : 8192) | (g.changedInstance(lambda14) ? 131072 : 65536) |
                (g.changedInstance(lambda15) ? 1048576 : 524288) | (g.changedInstance(lambda16) ? 8388608 : 4194304) |
                (g.changedInstance(lambda17) ? 67108864 : 33554432) | (g.changedInstance(lambda18) ? 536870912 : 268435456);
        int dirty2 = (g.changedInstance(lambda19) ? 4 : 2) | (g.changedInstance(lambda20) ? 32 : 16) |
                (g.changedInstance(lambda21) ? 256 : 128) | (g.changedInstance(lambda22) ? 2048 : 1024) |
                (g.changedInstance(lambda23) ? 16384 : 8192) | (g.changedInstance(lambda24) ? 131072 : 65536) |
                (g.changedInstance(lambda25) ? 1048576 : 524288) | (g.changedInstance(lambda26) ? 8388608 : 4194304) |
                (g.changedInstance(lambda27) ? 67108864 : 33554432) | (g.changedInstance(lambda28) ? 536870912 : 268435456);
        // `lambda33` has no slot in this word, and the mask below leaves out bit 13, so it takes
        // no part in the skip decision.
        int dirty3 = (g.changedInstance(lambda29) ? 4 : 2) | (g.changedInstance(lambda30) ? 32 : 16) |
                (g.changedInstance(lambda31) ? 256 : 128) | (g.changedInstance(lambda32) ? 2048 : 1024) |
                (g.changedInstance(lambda34) ? 131072 : 65536) |
                (g.changedInstance(lambda35) ? 1048576 : 524288) | (g.changedInstance(lambda36) ? 8388608 : 4194304) |
                (g.changedInstance(lambda37) ? 67108864 : 33554432) | (g.changedInstance(lambda38) ? 536870912 : 268435456);
        int dirty4 = (g.changedInstance(lambda39) ? 4 : 2) | (g.changedInstance(lambda40) ? 32 : 16) |
                (g.changedInstance(lambda41) ? 256 : 128) | (g.changedInstance(lambda42) ? 2048 : 1024) |
                (g.changedInstance(lambda43) ? 16384 : 8192) | (g.changedInstance(lambda44) ? 131072 : 65536) |
                (g.changedInstance(lambda45) ? 1048576 : 524288) | (g.changedInstance(lambda46) ? 8388608 : 4194304) |
                (g.changedInstance(lambda47) ? 67108864 : 33554432) | (g.changedInstance(lambda48) ? 536870912 : 268435456);
        // 0x200 is a fixed flag in the `ScreenController` slot, set whatever the comparison
        // result.
        int dirty5 = 0x200 | (g.changedInstance(lambda49) ? 4 : 2) | (g.changedInstance(lambda50) ? 32 : 16) |
                (g.changedInstance(composableLambda) ? 256 : 128) | (g.changedInstance(lambda51) ? 2048 : 1024) |
                (!g.changedInstance(lambda52) ? 8192 : 16384) | (g.changedInstance(lambda53) ? 131072 : 65536) |
                (g.changedInstance(lambda54) ? 1048576 : 524288) | (g.changedInstance(lambda55) ? 8388608 : 4194304) |
                (g.changedInstance(lambda56) ? 67108864 : 33554432) | (g.changedInstance(lambda57) ? 536870912 : 268435456);
        // The constant fills the slots for `lambda60` to `lambda63` with fixed values; only
        // `lambda58`, `lambda59` and `lambda64` to `lambda67` are compared here.
        int dirty6 = 0x36d80 | (g.changedInstance(lambda58) ? 4 : 2) | (g.changedInstance(lambda59) ? 32 : 16) |
                (g.changedInstance(lambda64) ? 1048576 : 524288) | (g.changedInstance(lambda65) ? 8388608 : 4194304) |
                (g.changedInstance(lambda66) ? 67108864 : 33554432) | (g.changedInstance(lambda67) ? 536870912 : 268435456);

        // The screen is skipped only when every dirty word shows all its slots as "same" and bit 0
        // is clear. Any single changed callback re-runs the whole body.
        if (g.shouldExecute(dirty & 1,
                ((dirty & 0x12492493) != 306783378) || ((dirty1 & 0x12492493) != 306783378) || ((dirty2 & 0x12492493) != 306783378) ||
                        ((dirty3 & 0x12490493) != 306775186) || ((dirty4 & 0x12492493) != 306783378) || ((dirty5 & 0x12492493) != 306783378) ||
                        ((dirty6 & 0x12492493) != 306783378))) {

            // Theme selection comes only from `zs.interfaceStyle` and `zs.appearanceMode`.
            // Everything else is passed to the content lambda, which routes each callback to its
            // section.
            ComponentWrappers.themedContent(
                    zs.interfaceStyle,
                    zs.appearanceMode,
                    ComposableLambdas.composableLambda(-853561951, new SettingsScopeContent(ys, lambda2, zs, lambda66, lambda67, lambda65, lambda, lambda52, lambda3, lambda5, lambda4, lambda46, lambda41, lambda9, lambda10, lambda6, lambda7, lambda8, lambda47, lambda11, lambda12, lambda13, lambda14, lambda16, lambda17, lambda18, lambda19, lambda27, lambda28, lambda29, lambda30, lambda31, lambda35, lambda36, lambda20, lambda21, lambda22, lambda23, lambda24, lambda25, lambda26, lambda32, lambda49, lambda34, lambda37, lambda48, lambda50, composableLambda, lambda51, lambda43, lambda40, lambda42, lambda53, lambda60, lambda61, lambda62, lambda63, lambda44, lambda45, lambda15, lambda64, lambda38, lambda54, lambda55, lambda56, lambda57, lambda58, lambda59, lambda39), g), g, 0x180
            );
        } else {
            g.skipToGroupEnd();
        }

        RecomposeScopeImpl scopeUpdateScope = g.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The restart block replays the call with all arguments in declaration order and the
            // original `changed`.
            scopeUpdateScope.updateBlock = new ContentScreenLambda(
                    ys, zs, lambda, lambda2, lambda3, lambda4, lambda5, lambda6, lambda7, lambda8,
                    lambda9, lambda10, lambda11, lambda12, lambda13, lambda14, lambda15, lambda16, lambda17,
                    lambda18, lambda19, lambda20, lambda21, lambda22, lambda23, lambda24, lambda25, lambda26,
                    lambda27, lambda28, lambda29, lambda30, lambda31, lambda32, lambda33, lambda34, lambda35,
                    lambda36, lambda37, lambda38, lambda39, lambda40, lambda41, lambda42, lambda43, lambda44,
                    lambda45, lambda46, lambda47, lambda48, lambda49, lambda50, composableLambda, lambda51,
                    lambda52, lambda53, lambda54, lambda55, lambda56, lambda57, lambda58, lambda59, lambda60,
                    lambda61, lambda62, lambda63, lambda64, lambda65, lambda66, lambda67, changed
            );
        }
    }

    /**
     * Maps a recorded sync channel to display text; null or an unknown value gives the "no record"
     * text.
     */
    public static final String syncModeLabel(String str) {
        if (str != null) {
            // The hash code narrows the candidates, and `equals` confirms the match, so a
            // different string with a colliding hash still falls through to the default.
            int mod_hash = str.hashCode();
            if (mod_hash != 90406761) {
                if (mod_hash != 1016719215) {
                    if (mod_hash == 1082429617 && str.equals("SDK_ONLY")) {
                        return "SDK 报文观测";
                    }
                } else if (str.equals("INTENT_ONLY")) {
                    return "原生服务回程";
                }
            } else if (str.equals("SDK_AND_INTENT")) {
                return "SDK + 原生服务双通道一致";
            }
        }
        return "暂无记录";
    }

    /**
     * Builds a 24×24 chevron. `flag` true starts at x = 15 and points to x = 9 (left); false
     * starts at 9 and points to 15 (right).
     */
    public static final MarkerItem buildArrowIcon(String iconName, boolean flag) {
        VectorBuilder vectorBuilder = new VectorBuilder(iconName, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        SolidColor solidColor = new SolidColor(ColorFormat.fillDefault);
        int defaultFillType = PathNode.defaultFillType;
        ArrayList arrayList = new ArrayList(32);

        // The tip is mirrored around the center: `arrowEnd` = 24 - 15 = 9 for back and 24 - 9 = 15
        // for next.
        float arrowStart = flag ? 15.0f : 9.0f;
        float arrowEnd = 24.0f - arrowStart;

        // Three points form an open polyline from top (y 5) to the tip (y 12) to the bottom (y
        // 19), with no closing segment.
        arrayList.add(new MoveToSegment(arrowStart, 5.0f)); // M?,5
        arrayList.add(new LineToSegment(arrowEnd, 12.0f)); // L?,12
        arrayList.add(new LineToSegment(arrowStart, 19.0f)); // L?,19

        VectorBuilder.addPath(vectorBuilder, arrayList, solidColor);

        return vectorBuilder.build();
    }

    /**
     * Generic watch capability label. Any support code beginning with "SUPPORTED_" gives the
     * caller's text, and a null or unlisted code gives "to be confirmed", as long as the health
     * snapshot is present and enabled.
     */
    public static final String capabilityLabel(HealthHostStatus state, String support, String supportedLabel) {
        if (state != null && state.enabled) {
            // Prefix match, so a new supported variant needs no change here. For example,
            // "SUPPORTED_NEW" returns `supportedLabel`.
            if (support != null && support.startsWith("SUPPORTED_")) {
                return supportedLabel;
            }
            if (ObjectsUtil.isEqual(support, "UNSUPPORTED")) {
                return "不支持";
            }
            if (ObjectsUtil.isEqual(support, "WATCH_DISCONNECTED")) {
                return "手表未连接";
            }
            return "待确认";
        }
        return "待运动健康上线";
    }

    /**
     * Maps a delivery path code to display text; null and unknown codes both give the "no record"
     * text.
     */
    public static final String deliveryStateLabel(String id) {
        if (id != null) {
            switch (id) {
                case "BG_RESTRICTED":
                    return "后台受限且直发不可用";
                case "SUBMITTED":
                    return "已提交原生入口";
                case "START_SERVICE":
                    return "原生服务自启";
                case "PENDING_RETRY":
                    return "等待重试或重连";
                case "DIRECT_SDK":
                    return "SDK 直发回退";
                case "DENIED":
                    return "系统拒绝";
                case "FAILED":
                    return "发送失败";
            }
        }
        return "暂无记录";
    }

    /**
     * Fills the home list: first a status card, then three titled groups of entry rows that send
     * clicks through `clickHandler`. Each item gets a string key derived from the group title, so
     * titles must be unique to keep keys distinct.
     */
    public static final void buildHomeSections(ContentBuilder builder, WatchLinkUiState state, Function1 clickHandler) {
        HomeChecks deviceStatus = state.checks;
        UpdateInfo newerRelease = null;
        List issues;
        // The issue list is computed from the checks and the scope state. Missing checks, or a
        // null result, become an empty list, so the status card never receives null.
        if (deviceStatus != null) {
            issues = deviceStatus.issues(state.scope);
        } else {
            issues = null;
        }
        if (issues == null) {
            issues = kotlin.collections.CollectionsKt.emptyList();
        }

        HomeStatusContent statusContent = new HomeStatusContent(state, issues, clickHandler);
        // The key "status" keeps the status card's item identity stable when the list is rebuilt.
        ContentBuilder.addItem(builder, "status", new ComposableLambdaImpl(-935392740, true, statusContent));

        // Each group entry pairs the section to open with its one-line description.
        List reminderIssues = CollectionsHelper.listOf(new kotlin.Pair[]{
                new kotlin.Pair(AppSection.REMINDERS, "手机闹钟、倒计时与日历强提醒"),
                new kotlin.Pair(AppSection.LIVE, "流体云、实况通知与游戏闪回"),
                new kotlin.Pair(AppSection.NOTIFICATIONS, "静默推送、防轰炸、同步清理与断连补发")
        });

        kotlin.Pair pair = new kotlin.Pair(
                "消息与提醒",
                reminderIssues
        );

        List battertItems = CollectionsHelper.listOf(new kotlin.Pair[]{
                new kotlin.Pair(AppSection.SLEEP, "入睡免打扰、暂停媒体与停止短视频"),
                new kotlin.Pair(AppSection.BATTERY, "手机与手表充电、低电量双向提醒"),
                new kotlin.Pair(AppSection.MY_DEVICES, "设备空间手表卡片与 Wi-Fi 同步"),
                new kotlin.Pair(AppSection.PURIFICATION, "释放闲置进程与精简后台任务")
        });

        kotlin.Pair pair1 = new kotlin.Pair("场景与系统", battertItems);
        kotlin.Pair appearancePair = new kotlin.Pair(AppSection.APPEARANCE, "界面风格（Miuix / COUI）与返回手势");
        kotlin.Pair guidePair = new kotlin.Pair(AppSection.GUIDE, "快速配置、作用域说明与常见问题");
        kotlin.Pair diagnosticsPair = new kotlin.Pair(AppSection.DIAGNOSTICS, "运行状态、待测试功能、热重载与日志导出");

        // The about entry announces a newer release only when the fetched version compares as
        // newer than "0.82.2"; an equal or older release shows the current version text.
        UpdateInfo release = state.appUpdate.release;
        String aboutSummary;
        if (release != null) {
            if (UpdateSources.INSTANCE.isNewer(release.getVersion(), "0.82.2")) {
                newerRelease = release;
            }
            if (newerRelease != null) {
                aboutSummary = "发现新版本 v".concat(newerRelease.getVersion());
            } else {
                aboutSummary = "v0.82.2 · 检查更新与项目主页";
            }
        } else {
            aboutSummary = "v0.82.2 · 检查更新与项目主页";
        }

        // Fixed group order: messages and reminders, scenes and system, then app and diagnostics.
        kotlin.Pair[] sections = new kotlin.Pair[3];
        sections[0] = pair;
        sections[1] = pair1;
        List appItems = CollectionsHelper.listOf(new kotlin.Pair[]{appearancePair, guidePair, diagnosticsPair, new kotlin.Pair(AppSection.ABOUT, aboutSummary)});
        sections[2] = new kotlin.Pair("应用与诊断", appItems);

        // Each group adds two items, a title and a list. For example, "消息与提醒" gives keys
        // "home-title-消息与提醒" and "home-group-消息与提醒".
        for (Pair section : (List<Pair>) CollectionsHelper.listOf(sections)) {
            String groupTitle = (String) section.getFirst();
            List entries = (List) section.getSecond();
            String titleKey = GeneralUtils.concatTwo("home-title-", groupTitle);
            HomeTitleContent titleContent = new HomeTitleContent(groupTitle, (byte) 1);
            ContentBuilder.addItem(builder, titleKey, new ComposableLambdaImpl(-1984011643, true, titleContent));
            String groupKey = GeneralUtils.concatTwo("home-group-", groupTitle);
            ChoiceListContent groupContent = new ChoiceListContent(entries, clickHandler, (byte) 0);
            ContentBuilder.addItem(builder, groupKey, new ComposableLambdaImpl(-788260676, true, groupContent));
        }
    }

    /**
     * Live-window capability label. It distinguishes basic and native support, and any unlisted
     * code or null reads as "to be confirmed" while the health snapshot is enabled.
     */
    public static final String liveWindowLabel(HealthHostStatus state) {
        if (state != null && state.enabled) {
            String value = state.liveWindowSupport;
            if (value != null) {
                switch (value) {
                    case "UNSUPPORTED":
                        return "手表不支持实况窗";
                    case "SUPPORTED_BASIC":
                        return "已支持基础实况窗（bit 84）";
                    case "SUPPORTED_LIVE_LEVEL":
                        return "已支持原生实况窗（bit 84 + 219）";
                    case "WATCH_DISCONNECTED":
                        return "手表未连接";
                }
            }
            return "待确认";
        }
        return "待运动健康上线";
    }

    /**
     * Reports whether the package is ticked in the scope. The branches follow `SystemAppPackage`
     * declaration order, which is not the order of `featureTitles`, so adding or reordering a
     * constant requires updating this switch and both switches in `featureStatusText`.
     */
    public static final boolean isFeatureEnabled(AuthState state, SystemAppPackage feature) {
        switch (feature.ordinal()) {
            case 0:
                return state.clockScoped;
            case 1:
                return state.calendarScoped;
            case 2:
                return state.healthScoped;
            case 3:
                return state.umsScoped;
            case 4:
                return state.myDevicesScoped;
            case 5:
                return state.wirelessScoped;
            default:
                GeneralUtils.noWhenBranchMatched();
                return false;
        }
    }

    /**
     * Builds a 24×24 shield; `ready` adds a check mark inside it and otherwise an exclamation
     * mark.
     */
    public static final MarkerItem buildStatusIcon(boolean ready) {
        VectorBuilder builder = new VectorBuilder(ready ? "Ready" : "Status", 24f, 24f, 24f, 24f, 0L, 0, false, 224);
        SolidColor fillColor = new SolidColor(ColorFormat.fillDefault);
        int defaultFillType = PathNode.defaultFillType;
        ArrayList paths = new ArrayList(32);

        // The outline goes from the top point (12, 2.5) down the right side, curves to the bottom
        // point (12, 21.5), back up the left side, and closes to the start.
        paths.add(new MoveToSegment(12f, 2.5f));  // M12,2.5
        paths.add(new LineToSegment(20f, 5.5f));  // L20,5.5
        paths.add(new AxisLineSegment(11.8f));  // V11.8
        paths.add(new CurveToSegment(20f, 16f, 17f, 19.4f, 12f, 21.5f));  // C20,16 17,19.4 12,21.5
        paths.add(new CurveToSegment(7f, 19.4f, 4f, 16f, 4f, 11.8f));  // C7,19.4 4,16 4,11.8
        paths.add(new AxisLineSegment(5.5f));  // V5.5
        // Closing the outline here keeps the inner mark from joining the shield.
        paths.add(PathCommands.Close);

        // The inner mark begins a new subpath after the close, so it is drawn separately from the
        // outline.
        if (ready) {
            // Check mark inside the shield
            paths.add(new MoveToSegment(8.6f, 11.9f));  // M8.6,11.9
            paths.add(new LineToSegment(11f, 14.3f));  // L11,14.3
            paths.add(new LineToSegment(15.6f, 9.6f));  // L15.6,9.6
        } else {
            // Exclamation mark inside the shield
            paths.add(new MoveToSegment(12f, 8f));  // M12,8
            // The stem runs from y 8 to 12.6, and the segment 15.7 to 15.8 below it is the dot.
            paths.add(new AxisLineSegment(12.6f));  // V12.6
            paths.add(new MoveToSegment(12f, 15.7f));  // M12,15.7
            paths.add(new AxisLineSegment(15.8f));  // V15.8
        }

        // The outline and the inner mark are added as one path with the same fill color.
        VectorBuilder.addPath(builder, paths, fillColor);
        return builder.build();
    }

    /**
     * Builds a per-host status line. An unticked scope wins first, then a readiness word,
     * optionally prefixed by the host's reload state and code when that state is reported.
     */
    public static final String featureStatusText(AuthState authState, SystemAppPackage feature) {
        // Null scope data means the status has not arrived yet, so the checking text is shown.
        if (authState == null) {
            return "检查中";
        }
        boolean isInternalFeatureEnabled;
        // Picks the "process answered" flag for the host; this uses the same ordinal order as
        // `isFeatureEnabled`.
        switch (feature.ordinal()) {
            case 0:
                isInternalFeatureEnabled = authState.clockResponding;
                break;
            case 1:
                isInternalFeatureEnabled = authState.calendarResponding;
                break;
            case 2:
                isInternalFeatureEnabled = authState.healthResponding;
                break;
            case 3:
                isInternalFeatureEnabled = authState.umsResponding;
                break;
            case 4:
                isInternalFeatureEnabled = authState.myDevicesResponding;
                break;
            case 5:
                isInternalFeatureEnabled = authState.wirelessResponding;
                break;
            default:
                GeneralUtils.noWhenBranchMatched();
                return null;
        }

        // Picks the hook status for the same host; it is read below without a null check.
        TargetStatus remoteStatus;
        switch (feature.ordinal()) {
            case 0:
                remoteStatus = authState.clockHook;
                break;
            case 1:
                remoteStatus = authState.calendarHook;
                break;
            case 2:
                remoteStatus = authState.healthHook;
                break;
            case 3:
                remoteStatus = authState.umsHook;
                break;
            case 4:
                remoteStatus = authState.myDevicesHook;
                break;
            case 5:
                remoteStatus = authState.wirelessHook;
                break;
            default:
                GeneralUtils.noWhenBranchMatched();
                return null;
        }

        // When scoping is active but this package is not ticked, the row invites the user to
        // request it, whatever the process state.
        if (authState.enabled && !isFeatureEnabled(authState, feature)) {
            return "未勾选（点击申请）";
        }

        String hostNotRunning = "未运行";
        String featureSummary;
        // Health needs both its main and its secondary hook to be up to date to count as
        // two-process ready; otherwise an answer alone shows "answered". The clock counts as idle
        // rather than not running when it has not answered.
        if (feature == SystemAppPackage.HEALTH && isInternalFeatureEnabled && remoteStatus.state.equals("UP_TO_DATE") && authState.healthSecondaryHook.state.equals("UP_TO_DATE")) {
            featureSummary = "双进程就绪";
        } else if (isInternalFeatureEnabled) {
            featureSummary = "已应答";
        } else if (feature == SystemAppPackage.CLOCK) {
            featureSummary = "空闲待唤醒";
        } else {
            featureSummary = "未运行";
        }

        // Without hook status reporting, or with an "UNSUPPORTED" state, only the readiness word
        // is returned.
        if (authState.reportsHookStatus()) {
            String fullHostName = remoteStatus.state;
            if (!fullHostName.equals("UNSUPPORTED")) {
                long code = remoteStatus.code;
                // The code is added only when positive. For example, code 3 gives " · code 3", and
                // 0 gives nothing.
                String statusDetail = code > 0L ? " · code " + code : "";
                switch (fullHostName) {
                    case "RELOADING":
                        hostNotRunning = "热重载中";
                        break;
                    case "UP_TO_DATE":
                        hostNotRunning = "最新";
                        break;
                    case "STALE":
                        hostNotRunning = "旧版本，建议热重载";
                        break;
                    case "ABSENT":
                        break;
                    case "FAILED":
                        hostNotRunning = "加载失败，建议重载";
                        break;
                    // "ABSENT" keeps the not-running text, and an unknown state is shown as its
                    // raw code.
                    default:
                        hostNotRunning = fullHostName;
                        break;
                }
                // For example, "STALE" with code 3 for an answered host gives "旧版本，建议热重载 · code 3
                // · 已应答".
                return new StringBuilder(hostNotRunning).append(statusDetail).append(" · ").append(featureSummary).toString();
            }
        }
        return featureSummary;
    }

    /**
     * Wi-Fi sync capability label. It separates legacy, unknown-capability and new-protocol
     * support, and unlisted codes or null read as "to be confirmed" while the health snapshot is
     * enabled.
     */
    public static final String wifiSyncLabel(HealthHostStatus state) {
        if (state != null && state.enabled) {
            String value = state.wifiSyncSupport;
            if (value != null) {
                switch (value) {
                    case "UNSUPPORTED":
                        return "手表不支持 Wi-Fi 同步";
                    case "WATCH_DISCONNECTED":
                        return "手表未连接";
                    case "SUPPORTED_LEGACY":
                        return "已支持标准同步";
                    case "SUPPORTED_UNKNOWN_CAP":
                        return "已支持 Wi-Fi 同步";
                    case "SUPPORTED_NEW":
                        return "已支持新版同步（bit 241）";
                }
            }
            return "待确认";
        }
        return "待运动健康上线";
    }
}
