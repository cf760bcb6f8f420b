/*
 * Builds a Jetpack Compose text field and the small drawn pieces around it. TextField fills in
 * omitted arguments and derives the label state. It keeps the editor value, text and toggle in
 * remembered state, then passes a content block to TintedContent, which can swap in tinted
 * selection colors. AnimatedIndicator animates the indicator and label, and TextFieldLayout places
 * field, trailing and label children in one layout node; TrailingIconRow and
 * PasswordVisibilityToggle draw clickable icons, and lerpColor blends colors. Each composable
 * opens a restart group, folds per-argument change bits into dirty words, skips its body when
 * nothing changed and registers a recomposer that re-invokes it with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Objects;

public abstract class ColorTints {

    /**
     * gradientMidHsv is the second argument of the label-float tween in AnimatedIndicator, so
     * changing it alters that animation as well as any color use.
     */
    public static final ColorSpec gradientStartHsv = new ColorSpec(0.33f, 0.67f, 1.0f);
    public static final ColorSpec gradientEndHsv = new ColorSpec(0.0f, 0.1f, 1.0f);
    public static final ColorSpec gradientMidHsv = new ColorSpec(0.3f, 0.1f, 1.0f);
    public static final short thumbWidth = 217;
    public static final short trackWidth = 250;
    /**
     * thumbSize (200) is the first argument of AnimationSpecs.tween for the label float progress
     * in AnimatedIndicator, so it shapes that animation as well as any size use.
     */
    public static final short thumbSize = 200;
    public static final short maxWidth = 450;
    public static final short minWidth = 300;
    public static final short cornerRadius = 200;
    /**
     * labelScale and trailingScale multiply the pixel size of FieldDefaults.labelFontSize in
     * AnimatedIndicator before converting back to dp. If that unit is 32 px, labelWidth is the dp
     * form of 32 × 0.9277 = 29.69 px and trailingWidth the dp form of 37.50 px.
     */
    public static final float labelScale = 0.9277f;
    public static final float trailingScale = 1.1719f;
    /**
     * Alpha applied to the highlight color in TintedContent when the field is highlighted, giving
     * the replacement SelectionColors a 30 percent fill.
     */
    public static final float fillAlpha = 0.3f;
    /**
     * PasswordVisibilityToggle consumes this local and casts its value to Dp to size the
     * icon, so whatever provides it must supply a Dp.
     */
    public static final ByteCodec contentPaddingLocal = new ByteCodec(new IndexedFunction((byte) 3), (byte) 1);
    /**
     * Packed (0, 0) and (1, 0) pairs that TextFieldLayout passes to the label's layer block:
     * unitXOffset when the layout direction is Rtl, originOffset otherwise.
     */
    public static final long originOffset = MapUtils.offsetOf(0f, 0f);
    public static final long unitXOffset = MapUtils.offsetOf(1f, 0f);

    /**
     * Relaunches a coroutine effect whenever active flips. Action is wrapped in remembered state,
     * so a new action lambda is seen by the running effect without restarting it.
     */
    public static final void StateEffect(boolean active, ValueProvider action, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerH = (ComposerImpl) composer;
        composerH.startRestartGroup(248620074);
        // Bits 1–3 of changed are the slot for active. When the caller left them zero, the value
        // is compared here: 4 means changed and 2 means the same. Otherwise the caller's bits are
        // trusted as they are.
        if ((changed & 6) == 0) {
            dirty = (composerH.changed(active) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerH.changedInstance(action) ? 32 : 16;
        }
        // 19 masks bit 0 plus the low bits of both slots (1 + 2 + 16), and 18 is the pattern where
        // both slots read "same" (2 + 16). So the body is skipped only when neither argument
        // changed and bit 0 is clear.
        if (composerH.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            // The holder is updated on every composition, so the effect block always reads the
            // newest action even though the block itself is kept.
            State actionState = SnapshotStateKt.rememberUpdatedState(action, composerH, 0);
            Boolean boolValueOf = active;
            // The block is rebuilt when active was reported changed (slot bits equal 4) or when
            // the state holder itself is a different instance. An unchanged composition reuses the
            // remembered block.
            boolean zF = ((dirty & 14) == 4) | composerH.changed(actionState);
            Object objK = composerH.rememberedValue();
            if (zF || objK == EmptySlot.EMPTY) {
                objK = new StateEffectBlock(active, actionState, null, (byte) 1);
                composerH.updateRememberedValue(objK);
            }
            // Keyed on the boxed active flag, so the effect restarts exactly when active changes
            // and keeps running across other recompositions.
            UiHelpers.launchEffect(composerH, boolValueOf, (Function2) objK);
        } else {
            composerH.skipToGroupEnd();
        }
        // A non-null result means this group can be recomposed on its own. The update block
        // re-invokes StateEffect with the same arguments and the original changed bits.
        CacheKey cacheKeyR = composerH.endRestartGroup();
        if (cacheKeyR != null) {
            cacheKeyR.updateBlock = new StateEffectRecomposer(active, action, changed, (byte) 2);
        }
    }

    /**
     * Provides a modified SelectionColors to content. When highlighted, the second color is
     * replaced by the given color at fillAlpha; otherwise the inherited value is passed through
     * unchanged.
     */
    public static final void TintedContent(boolean highlighted, long color, ComposableLambdaImpl content, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerH = (ComposerImpl) composer;
        composerH.startRestartGroup(-707429030);
        if ((changed & 6) == 0) {
            dirty = (composerH.changed(highlighted) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerH.changed(color) ? 32 : 16;
        }
        // 384 covers bits 7–9, the content slot. TextField sets both bits when calling this, so
        // content is not compared there, while highlighted and color still are.
        if ((changed & 384) == 0) {
            dirty |= composerH.changedInstance(content) ? 256 : 128;
        }
        if (composerH.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            ByteCodec selectionLocal = SharedInstances.sharedMapper;
            SelectionColors selectionColors = (SelectionColors) composerH.consume(selectionLocal);
            // The recomputed colors depend on the inherited SelectionColors, highlighted (slot
            // bits 14 == 4) and color (bits 112 == 32). If none changed, the remembered object is
            // reused and the local keeps the same instance.
            boolean zF = composerH.changed(selectionColors) | ((dirty & 14) == 4) | ((dirty & 112) == 32);
            Object objK = composerH.rememberedValue();
            if (zF || objK == EmptySlot.EMPTY) {
                // handleColor is kept from the inherited value in both branches. Only the other
                // color is swapped, so a non-highlighted field passes the consumed object through
                // untouched.
                if (highlighted) {
                    selectionColors = new SelectionColors(selectionColors.selectionHandleColor, ColorFormat.copyWithAlpha(fillAlpha, color));
                }
                composerH.updateRememberedValue(selectionColors);
                objK = selectionColors;
            }
            // (dirty >> 3) & 112 moves content's slot from bits 7–9 to bits 4–6, the
            // second-argument slot of provideLocal. A reported change of 256 becomes 32. The 8
            // sets a bit in the first slot.
            AlignmentHolder.provideLocal(selectionLocal.provides((SelectionColors) objK), content, composerH, 8 | ((dirty >> 3) & 112));
        } else {
            composerH.skipToGroupEnd();
        }
        CacheKey cacheKeyR = composerH.endRestartGroup();
        if (cacheKeyR != null) {
            cacheKeyR.updateBlock = new TintedContentRecomposer(highlighted, color, content, changed);
        }
    }

    /**
     * Resolves every omitted argument to a default and derives label state and text color. It
     * keeps the editor, text and toggle values in remembered state and wraps the whole field in
     * TintedContent. Bits in defaults mark arguments the caller left out, for example 8 for
     * indicatorShape, 16 for contentPadding, 32 for colors and 2048 for enabled.
     */
    public static final void TextField(String value, Function1 onValueChange, ComposeModifier modifier, IndicatorShape indicatorShape, long contentPadding, BrushSpec colors, float spacing, float indicatorThickness, String label, boolean inlineLabel, boolean enabled, boolean highlighted, Integer maxLength, boolean initialToggle, ChartFrame textStyle, ImeOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, ItemProducer errorLogger, Function1 onTextLayout, SolidColor cursorPalette, Composer composer, int changed, int changed1, int changed2, int defaults) {
        // requireNonNull on value and onValueChange throws NullPointerException before any group is
        // opened, so a null in either never reaches the composer.
        Objects.requireNonNull(value);
        Objects.requireNonNull(onValueChange);
        ComposerImpl composerH = (ComposerImpl) composer;
        composerH.startRestartGroup(1641881092);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerH.changed(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerH.changedInstance(onValueChange) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerH.changed(modifier) ? 256 : 128;
        }
        // When the shape was omitted, its slot is filled with 3072 (both bits) and no comparison
        // is made, because the default chosen later is fixed.
        int shapeDefault = defaults & 8;
        if (shapeDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerH.changed(indicatorShape == null ? -1 : indicatorShape.ordinal()) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            // An omitted contentPadding counts as unchanged (8192) without comparison, because it
            // is recomputed from the shape in the defaults pass.
            dirty |= (defaults & 16) == 0 && composerH.changed(contentPadding) ? 16384 : 8192;
        }
        BrushSpec colorsValue = colors;
        if ((changed & 196608) == 0) {
            dirty |= (defaults & 32) == 0 && composerH.changed(colors) ? 131072 : 65536;
        }
        int dirtyExtended = dirty | 1572864;
        if ((changed & 12582912) == 0) {
            dirtyExtended = dirty | 5767168;
        }
        // Label is compared in the 10th slot of the first word, and 805306368 fills the slot above
        // it with fixed bits so it never reads as changed.
        int dirtyMain = ((changed & 100663296) == 0 ? dirtyExtended | (composerH.changed(label) ? 67108864 : 33554432) : dirtyExtended) | 805306368;
        // dirty1 holds slots for the second group of arguments; its lowest slot is preset to 6, so
        // it is never compared.
        int dirty1 = changed1 | 6;
        int enabledDefault = defaults & 2048;
        if (enabledDefault != 0) {
            dirty1 = changed1 | 54;
        } else if ((changed1 & 48) == 0) {
            dirty1 |= composerH.changed(enabled) ? 32 : 16;
        }
        if ((defaults & 4096) != 0) {
            dirty1 |= 384;
        } else if ((changed1 & 384) == 0) {
            dirty1 |= composerH.changed(false) ? 256 : 128;
        }
        int highlightedDefault = defaults & 8192;
        if (highlightedDefault != 0) {
            dirty1 |= 3072;
        } else if ((changed1 & 3072) == 0) {
            dirty1 |= composerH.changed(highlighted) ? 2048 : 1024;
        }
        int maxLengthDefault = defaults & 16384;
        if (maxLengthDefault != 0) {
            dirty1 |= 24576;
        } else if ((changed1 & 24576) == 0) {
            dirty1 |= composerH.changed(maxLength) ? 16384 : 8192;
        }
        if ((defaults & 32768) != 0) {
            dirty1 |= 196608;
        } else if ((changed1 & 196608) == 0) {
            dirty1 |= composerH.changed(false) ? 131072 : 65536;
        }
        if ((defaults & 65536) != 0) {
            dirty1 |= 1572864;
        } else if ((changed1 & 1572864) == 0) {
            dirty1 |= composerH.changed(false) ? 1048576 : 524288;
        }
        int toggleDefault = defaults & 131072;
        if (toggleDefault != 0) {
            dirty1 |= 12582912;
        } else if ((changed1 & 12582912) == 0) {
            dirty1 |= composerH.changed(initialToggle) ? 8388608 : 4194304;
        }
        if ((changed1 & 100663296) == 0) {
            dirty1 |= (defaults & 262144) == 0 && composerH.changed(textStyle) ? 67108864 : 33554432;
        }
        if ((changed1 & 805306368) == 0) {
            dirty1 |= composerH.changed(keyboardOptions) ? 536870912 : 268435456;
        }
        // dirty2 begins the third word; an omitted keyboardActions sets slot 1 to 6 so no
        // comparison is made.
        int actionsDefault = defaults & 1048576;
        int dirty2;
        if (actionsDefault != 0) {
            dirty2 = changed2 | 6;
        } else if ((changed2 & 6) == 0) {
            dirty2 = changed2 | (composerH.changed(keyboardActions) ? 4 : 2);
        } else {
            dirty2 = changed2;
        }
        if ((defaults & 2097152) != 0) {
            dirty2 |= 48;
        } else if ((changed2 & 48) == 0) {
            dirty2 |= composerH.changedInstance(null) ? 32 : 16;
        }
        if ((defaults & 4194304) != 0) {
            dirty2 |= 384;
        } else if ((changed2 & 384) == 0) {
            dirty2 |= composerH.changedInstance(null) ? 256 : 128;
        }
        if ((changed2 & 3072) == 0) {
            dirty2 |= composerH.changed(singleLine) ? 2048 : 1024;
        }
        if ((changed2 & 24576) == 0) {
            dirty2 |= (defaults & 16777216) == 0 && composerH.changed(maxLines) ? 16384 : 8192;
        }
        int dirty3 = dirty2 | 196608;
        int loggerDefault = defaults & 67108864;
        if (loggerDefault != 0) {
            dirty3 = dirty2 | 1769472;
        } else if ((changed2 & 1572864) == 0) {
            dirty3 |= composerH.changed(errorLogger) ? 1048576 : 524288;
        }
        int dirty4 = dirty3 | 12582912;
        if ((defaults & 268435456) != 0) {
            dirty4 = dirty3 | 113246208;
        } else if ((changed2 & 100663296) == 0) {
            dirty4 |= composerH.changed(null) ? 67108864 : 33554432;
        }
        KeyboardActions actionsUsed;
        BrushSpec colorsUsed;
        SolidColor paletteUsed;
        boolean highlightedUsed;
        boolean enabledUsed;
        IndicatorShape shapeUsed;
        Integer maxLengthUsed;
        Function1 layoutCallbackUsed;
        ChartFrame styleUsed;
        int maxLinesUsed;
        int minLinesUsed;
        ItemProducer loggerUsed;
        // 306783378 is 2 repeated in each of the ten three-bit slots (2 × (8^10 − 1) / 7), and the
        // mask adds bit 0. The body runs if any word differs from "all unchanged" or bit 0 is set;
        // otherwise the whole field is skipped.
        if (composerH.shouldExecute(dirtyMain & 1,
                (dirtyMain & 306783379) != 306783378 || (dirty1 & 306783379) != 306783378
                || (((changed2 & 805306368) == 0 ? dirty4 | 268435456 : dirty4) & 306783379) != 306783378)) {
            // Everything between startDefaults and endDefaults computes default values. The
            // composer can skip this work on a restart where defaults are still valid.
            composerH.startDefaults();
            Object empty = EmptySlot.EMPTY;
            int dirtyResolved;
            KeyboardActions actions;
            ItemProducer logger;
            SolidColor paletteValue;
            // On a restart with valid defaults, the previous argument values already hold the
            // resolved defaults, so they are reused. Only the dirty slots of defaulted arguments
            // are cleared.
            if ((changed & 1) != 0 && !composerH.getDefaultsInvalid()) {
                composerH.skipToGroupEnd();
                if ((defaults & 16) != 0) {
                    // -57345 is the complement of 57344 (bits 13–15), clearing contentPadding's
                    // slot. A cleared slot reads as "unknown", so later checks compare the value
                    // instead of trusting old bits.
                    dirtyMain &= -57345;
                }
                dirtyResolved = ((defaults & 32) != 0 ? dirtyMain & -458753 : dirtyMain) & -29360129;
                shapeUsed = indicatorShape;
                styleUsed = textStyle;
                logger = errorLogger;
                paletteValue = cursorPalette;
                // Clearing textStyle's slot (bits 25–27 of dirty1) matters for styleColorChanged
                // below: with the slot at 0, (0 ^ 100663296) exceeds 67108864, so
                // composerH.changed(styleUsed) is actually called.
                dirty1 = (defaults & 262144) != 0 ? dirty1 & -234881025 : dirty1;
                maxLengthUsed = maxLength;
                actions = keyboardActions;
                layoutCallbackUsed = onTextLayout;
            } else {
                if (shapeDefault != 0) {
                    shapeUsed = IndicatorShape.Line;
                } else {
                    shapeUsed = indicatorShape;
                }
                // An omitted contentPadding follows the resolved shape. Ordinal 0 takes
                // rectanglePadding, 1 takes linePadding and 2 takes nonePadding; any other ordinal
                // goes to StateErrorReporter.fail and returns.
                if ((defaults & 16) != 0) {
                    float defaultThickness = FieldDefaults.indicatorThickness;
                    Objects.requireNonNull(shapeUsed);
                    int ordinal = shapeUsed.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                StateErrorReporter.fail();
                                return;
                            }
                            contentPadding = FieldDefaults.nonePadding;
                        } else {
                            contentPadding = FieldDefaults.linePadding;
                        }
                    } else {
                        contentPadding = FieldDefaults.rectanglePadding;
                    }
                    dirtyMain &= -57345;
                }
                // Default colors come from FieldDefaults.colors, and the colors slot (bits 16–18,
                // mask 458752) is cleared so later comparisons check them for real.
                if ((defaults & 32) != 0) {
                    colorsValue = FieldDefaults.colors(0L, composerH, 1023);
                    dirtyMain &= -458753;
                }
                float defaultThickness = FieldDefaults.indicatorThickness;
                Objects.requireNonNull(shapeUsed);
                if (shapeUsed == IndicatorShape.None) {
                    indicatorThickness = 0.0f;
                } else {
                    indicatorThickness = FieldDefaults.indicatorThickness;
                }
                dirtyResolved = dirtyMain & -29360129;
                if (enabledDefault != 0) {
                    enabled = true;
                }
                // Omitted highlighted becomes false, maxLength becomes null and initialToggle
                // becomes false. These are the values stored into the recomposer and used in the
                // rest of the body.
                highlighted = highlightedDefault != 0 ? false : highlighted;
                maxLengthUsed = maxLengthDefault != 0 ? null : maxLength;
                initialToggle = toggleDefault != 0 ? false : initialToggle;
                // An omitted textStyle comes from the theme's inputStyle. For the Rectangle shape
                // it is copied with ColorRole.tertiary, and the result is remembered so the copy
                // is redone only when the base style or the shape changes.
                if ((defaults & 262144) != 0) {
                    int shapeDirty = dirtyResolved >> 9 & 14 | 48;
                    Objects.requireNonNull(shapeUsed);
                    ChartFrame baseStyle = (ChartFrame) ((ProviderSet) composerH.consume(ChartLocalKey.local)).inputStyle.getValue();
                    // The shape is compared only when its slot is not a definite answer. (slot ^
                    // 6) > 4 holds for slot values 0 and 2, and a slot reading 4 counts as changed
                    // without a call.
                    boolean styleChanged = composerH.changed(baseStyle) | ((shapeDirty & 14 ^ 6) > 4 && composerH.changed(shapeUsed.ordinal()) || (shapeDirty & 6) == 4);
                    Object rememberedStyle = composerH.rememberedValue();
                    if (styleChanged || rememberedStyle == empty) {
                        if (shapeUsed == IndicatorShape.Rectangle) {
                            rememberedStyle = ChartFrame.copy(baseStyle, 0L, 0L, ColorRole.tertiary, 0L, 16777211);
                        } else {
                            rememberedStyle = baseStyle;
                        }
                        composerH.updateRememberedValue(rememberedStyle);
                    }
                    styleUsed = (ChartFrame) rememberedStyle;
                    dirty1 &= -234881025;
                } else {
                    styleUsed = textStyle;
                }
                // Omitted actions default to KeyboardActions.Default. Omitted maxLines become 1
                // for a single-line field and Integer.MAX_VALUE otherwise, and an omitted logger
                // uses SentinelValue.defaultErrorLogger.
                actions = actionsDefault != 0 ? KeyboardActions.Default : keyboardActions;
                maxLines = (defaults & 16777216) != 0 ? singleLine ? 1 : Integer.MAX_VALUE : maxLines;
                logger = loggerDefault != 0 ? SentinelValue.defaultErrorLogger : errorLogger;
                // The default text-layout callback is created once and remembered, so every
                // composition hands the same instance to onLayoutState.
                Object rememberedLayout = composerH.rememberedValue();
                if (rememberedLayout == empty) {
                    rememberedLayout = new LayoutPlacer((byte) 13);
                    composerH.updateRememberedValue(rememberedLayout);
                }
                layoutCallbackUsed = (Function1) rememberedLayout;
                paletteValue = new SolidColor(colorsValue.secondaryColor);
                spacing = 10.0f;
                minLines = 1;
                inlineLabel = true;
            }
            composerH.endDefaults();
            // The interaction source is created once inside its own replace group and lives for as
            // long as the field stays in composition. collectFocusState reads focus from it.
            composerH.startReplaceGroup(-2101418281);
            Object rememberedSource = composerH.rememberedValue();
            if (rememberedSource == empty) {
                rememberedSource = new BoxConstraints();
                composerH.updateRememberedValue(rememberedSource);
            }
            BoxConstraints interaction = (BoxConstraints) rememberedSource;
            composerH.endGroup(false);
            State focusState = ComposeSupport.collectFocusState(interaction, composerH, 0);
            boolean hasText = value.length() > 0;
            // Focus counts only while enabled, so a disabled field never shows the floating label
            // because of focus.
            boolean focused = ((Boolean) focusState.getValue()).booleanValue() && enabled;
            LabelState labelState;
            // Label state rules: an empty label is Hidden. An inline label stays Normal until
            // there is text, then becomes Placeholder. An outside label becomes Floating once
            // there is text or focus. Example: inlineLabel false, empty value, focused and enabled
            // gives Floating.
            if (label.length() == 0) {
                labelState = LabelState.Hidden;
            } else {
                labelState = LabelState.Normal;
                if (inlineLabel) {
                    if (hasText) {
                        labelState = LabelState.Placeholder;
                    }
                } else if (hasText || focused) {
                    labelState = LabelState.Floating;
                }
            }
            // Both callbacks are kept in remembered state so the remembered filter and layout
            // blocks read the newest lambdas without being rebuilt.
            State onValueState = SnapshotStateKt.rememberUpdatedState(onValueChange, composerH, 0);
            State onLayoutState = SnapshotStateKt.rememberUpdatedState(layoutCallbackUsed, composerH, 0);
            long contentColor = ((ColorFormat) composerH.consume(DefaultOptions.defaultDispatcher)).value;
            long disabledTextColor = colorsValue.disabledTextColor;
            // The resolved style is recomputed when the style slot says changed or is unknown,
            // when the content color changes, when enabled was reported changed (dirty1 & 112 ==
            // 32), or when disabledTextColor changes.
            boolean styleColorChanged = ((dirty1 & 234881024 ^ 100663296) > 67108864 && composerH.changed(styleUsed) || (dirty1 & 100663296) == 67108864)
                    | composerH.changed(contentColor) | (dirty1 & 112) == 32 | composerH.changed(disabledTextColor);
            Object rememberedTextStyle = composerH.rememberedValue();
            if (styleColorChanged || rememberedTextStyle == empty) {
                long textColor;
                // An enabled field uses the style's own color and falls back to the content color;
                // a disabled field always uses disabledTextColor, whatever the style says.
                if (enabled) {
                    textColor = styleUsed.color;
                    // 16 marks an unspecified color
                    if (textColor == 16L) {
                        textColor = contentColor;
                    }
                } else {
                    textColor = colorsValue.disabledTextColor;
                }
                rememberedTextStyle = ChartFrame.copy(styleUsed, textColor, 0L, null, 0L, 16777214);
                composerH.updateRememberedValue(rememberedTextStyle);
            }
            ChartFrame resolvedStyle = (ChartFrame) rememberedTextStyle;
            Object[] saveKeys = new Object[0];
            // The initializer is rebuilt only when initialToggle was reported changed (bits 22–24
            // equal 8388608). rememberArrayKeyed runs with an empty key array, so the saved toggle
            // state is not keyed on anything else.
            boolean toggleChanged = (dirty1 & 29360128) == 8388608;
            Object rememberedToggle = composerH.rememberedValue();
            if (toggleChanged || rememberedToggle == empty) {
                rememberedToggle = new FlagStateInitializer(initialToggle);
                composerH.updateRememberedValue(rememberedToggle);
            }
            State toggleState = (State) ComposeUpdater.rememberArrayKeyed(saveKeys, (ValueProvider) rememberedToggle, composerH, 0);
            composerH.startReplaceGroup(-2100530534);
            composerH.endGroup(false);
            // The editor state is created once from the first value. Later values reach it only
            // through the StateSyncAction below, which keeps whatever else TextFieldValue carries
            // when the text is replaced.
            Object rememberedEditor = composerH.rememberedValue();
            if (rememberedEditor == empty) {
                rememberedEditor = StateFactory.createState(new TextFieldValue(value, 0L, 6));
                composerH.updateRememberedValue(rememberedEditor);
            }
            ValueSetter editorState = (ValueSetter) rememberedEditor;
            // withText builds the editor value for the current text from the stored one. The side
            // effect then writes it back into editorState after the composition is applied, not
            // during it.
            TextFieldValue editorValue = TextFieldValue.withText((TextFieldValue) editorState.getValue(), value);
            boolean editorChanged = composerH.changed(editorValue);
            Object rememberedSync = composerH.rememberedValue();
            if (editorChanged || rememberedSync == empty) {
                rememberedSync = new StateSyncAction(editorValue, editorState, (byte) 1);
                composerH.updateRememberedValue(rememberedSync);
            }
            ObjectsUtil.sideEffect((ValueProvider) rememberedSync, composerH);
            // The text state is recreated whenever value was reported changed (slot bits equal 4),
            // so it restarts from the caller's value instead of keeping an older edit.
            boolean valueChanged = (dirtyResolved & 14) == 4;
            Object rememberedText = composerH.rememberedValue();
            if (valueChanged || rememberedText == empty) {
                rememberedText = StateFactory.createState(value);
                composerH.updateRememberedValue(rememberedText);
            }
            State textState = (State) rememberedText;
            State latestValueState = SnapshotStateKt.rememberUpdatedState(value, composerH, 0);
            boolean latestChanged = composerH.changed(latestValueState);
            Object rememberedAction = composerH.rememberedValue();
            // ModeSelectAction reads the latest value through latestValueState and acts on
            // editorState. It is the action that StateEffect relaunches when highlighted flips.
            if (latestChanged || rememberedAction == empty) {
                rememberedAction = new ModeSelectAction(latestValueState, editorState, (byte) 21);
                composerH.updateRememberedValue(rememberedAction);
            }
            ValueProvider syncAction = (ValueProvider) rememberedAction;
            // dirty1 >> 9 & 14 moves highlighted's slot (bits 10–12) into bits 1–3, the
            // first-argument slot of StateEffect and TintedContent. A reported change of 2048
            // becomes 4.
            int highlightedDirty = dirty1 >> 9 & 14;
            StateEffect(highlighted, syncAction, composerH, highlightedDirty);
            // The value filter is rebuilt when maxLength was reported changed (bits 13–15 equal
            // 16384) or when either state holder differs. It captures maxLengthUsed, so a new
            // limit takes effect only through this rebuild.
            boolean filterChanged = (dirty1 & 57344) == 16384 | composerH.changed(textState) | composerH.changed(onValueState);
            Object rememberedFilter = composerH.rememberedValue();
            if (filterChanged || rememberedFilter == empty) {
                rememberedFilter = new LabelFunction(maxLengthUsed, editorState, textState, onValueState, (byte) 7);
                composerH.updateRememberedValue(rememberedFilter);
            }
            Function1 valueFilter = (Function1) rememberedFilter;
            long selectionColor = colorsValue.selectionColor;
            enabledUsed = enabled;
            actionsUsed = actions;
            maxLinesUsed = maxLines;
            minLinesUsed = minLines;
            loggerUsed = logger;
            paletteUsed = paletteValue;
            colorsUsed = colorsValue;
            highlightedUsed = highlighted;
            // Every resolved value goes into one content block. TintedContent then composes it
            // under the possibly tinted selection colors, using colors.selectionColor as the tint.
            ComposableLambdaImpl content = ComposableLambdas.composableLambda(14035719,
                    new TextFieldLambda(editorValue, valueFilter, modifier, enabledUsed, resolvedStyle, keyboardOptions, actionsUsed, singleLine, maxLinesUsed, minLinesUsed, loggerUsed, interaction, paletteUsed,
                    onLayoutState, label, labelState, inlineLabel, colorsUsed, spacing, contentPadding, indicatorThickness, shapeUsed, highlightedUsed, maxLengthUsed, value, onValueState, toggleState, focusState), composerH);
            TintedContent(highlightedUsed, selectionColor, content, composerH, highlightedDirty | 384);
        } else {
            // When skipped, the caller's original arguments are stored for the recomposer, so the
            // next restart resolves defaults again from the same inputs.
            composerH.skipToGroupEnd();
            shapeUsed = indicatorShape;
            highlightedUsed = highlighted;
            styleUsed = textStyle;
            actionsUsed = keyboardActions;
            maxLinesUsed = maxLines;
            minLinesUsed = minLines;
            loggerUsed = errorLogger;
            layoutCallbackUsed = onTextLayout;
            paletteUsed = cursorPalette;
            colorsUsed = colorsValue;
            maxLengthUsed = maxLength;
            enabledUsed = enabled;
        }
        CacheKey cacheKeyR = composerH.endRestartGroup();
        if (cacheKeyR != null) {
            cacheKeyR.updateBlock = new TextFieldRecomposer(value, onValueChange, modifier, shapeUsed, contentPadding, colorsUsed, spacing, indicatorThickness, label, inlineLabel, enabledUsed, highlightedUsed, maxLengthUsed, initialToggle, styleUsed, keyboardOptions, actionsUsed, singleLine, maxLinesUsed, minLinesUsed, loggerUsed, layoutCallbackUsed, paletteUsed, changed, changed1, changed2, defaults);
        }
    }

    /**
     * Draws the field's indicator and animated label and delegates placement to TextFieldLayout.
     * Its remembered animatables hold focus, highlight, line and hover progress between
     * compositions, each driven by an effect keyed on the flags it follows.
     */
    public static final void AnimatedIndicator(String label, LabelState labelState, boolean inlineLabel, float labelFontSize, BrushSpec colors, float indicatorThickness, long contentPadding, float spacing, IndicatorShape shape, boolean enabled, boolean focused, String trailingText, boolean trailingSelected, boolean trailingActive, ValueProvider onTrailingClick, Boolean trailingToggle, ValueProvider onTrailingToggle, boolean highlighted, Function2 innerContent, Composer composer, int changed, int changed1) {
        long enabledColor = colors.enabledColor;
        long labelColor = colors.disabledColor;
        ComposerImpl composerH = (ComposerImpl) composer;
        composerH.startRestartGroup(899306186);
        // Every argument in the first two words is compared without consulting changed, so each
        // slot here is a fresh 4 (changed) or 2 (same).
        int dirty = changed | (composerH.changed(label) ? 4 : 2);
        dirty |= composerH.changed(labelState.ordinal()) ? 32 : 16;
        dirty |= composerH.changed(inlineLabel) ? 256 : 128;
        dirty |= composerH.changed(labelFontSize) ? 2048 : 1024;
        dirty |= composerH.changed(colors) ? 16384 : 8192;
        dirty |= composerH.changed(indicatorThickness) ? 131072 : 65536;
        dirty |= composerH.changed(contentPadding) ? 1048576 : 524288;
        dirty |= composerH.changed(spacing) ? 8388608 : 4194304;
        dirty |= composerH.changed(shape.ordinal()) ? 67108864 : 33554432;
        dirty |= composerH.changed(false) ? 536870912 : 268435456;
        int dirty1 = (composerH.changed(enabled) ? 4 : 2) | (composerH.changed(focused) ? 32 : 16) | (composerH.changed(trailingText) ? 256 : 128)
                | (composerH.changed(trailingSelected) ? 2048 : 1024) | (composerH.changed(trailingActive) ? 16384 : 8192)
                | (composerH.changedInstance(onTrailingClick) ? 131072 : 65536) | (composerH.changed(trailingToggle) ? 1048576 : 524288)
                | (composerH.changedInstance(onTrailingToggle) ? 8388608 : 4194304) | (composerH.changedInstance(null) ? 67108864 : 33554432)
                | (composerH.changedInstance(null) ? 536870912 : 268435456);
        int dirty2;
        if ((changed1 & 6) == 0) {
            dirty2 = changed1 | (composerH.changed(highlighted) ? 4 : 2);
        } else {
            dirty2 = changed1;
        }
        if ((changed1 & 48) == 0) {
            dirty2 |= composerH.changedInstance(innerContent) ? 32 : 16;
        }
        if (composerH.shouldExecute(dirty & 1, (dirty & 306783379) != 306783378 || (dirty1 & 306783379) != 306783378 || (dirty2 & 19) != 18)) {
            Object objK = composerH.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            if (objK == empty) {
                // The focus animatable starts at the current focus state (1 or 0) on first
                // composition. After that, only the keyed effect moves it.
                objK = ColorSpaceUtil.animatable(focused ? 1.0f : 0.0f, 0.01f);
                composerH.updateRememberedValue(objK);
            }
            AnimatedFloat focusAnim = (AnimatedFloat) objK;
            Boolean focusedKey = focused;
            int focusedDirty = dirty1 & 112;
            // focusedDirty == 32 means focused was reported changed. The effect block is rebuilt
            // then and relaunched because it is keyed on focused.
            boolean focusChanged = focusedDirty == 32 | composerH.changedInstance(focusAnim);
            Object objK2 = composerH.rememberedValue();
            if (focusChanged || objK2 == empty) {
                objK2 = new SwitchStateAnimation(focused, focusAnim, null, (byte) 1);
                composerH.updateRememberedValue(objK2);
            }
            UiHelpers.launchEffect(composerH, focusedKey, (Function2) objK2);
            boolean focusedAndEnabled = focused && enabled;
            // The thicker indicator is used only while focused and enabled.
            float thickness = focusedAndEnabled ? FieldDefaults.focusedIndicatorThickness : FieldDefaults.unfocusedIndicatorThickness;
            long indicatorColor;
            // Indicator color rules: disabled uses disabledColor, highlighted uses secondaryColor
            // and otherwise enabledColor. The outline color below ignores highlight.
            if (!enabled) {
                indicatorColor = labelColor;
            } else if (highlighted) {
                indicatorColor = colors.secondaryColor;
            } else {
                indicatorColor = enabledColor;
            }
            long outlineColor = enabled ? enabledColor : labelColor;
            Object objK3 = composerH.rememberedValue();
            if (objK3 == empty) {
                // highlightAnim and lineAnim both start at the highlight state (1 or 0). Only the
                // Line shape launches an effect that moves them.
                objK3 = ColorSpaceUtil.animatable(highlighted ? 1.0f : 0.0f, 0.01f);
                composerH.updateRememberedValue(objK3);
            }
            AnimatedFloat highlightAnim = (AnimatedFloat) objK3;
            Object objK4 = composerH.rememberedValue();
            if (objK4 == empty) {
                objK4 = ColorSpaceUtil.animatable(highlighted ? 1.0f : 0.0f, 0.01f);
                composerH.updateRememberedValue(objK4);
            }
            AnimatedFloat lineAnim = (AnimatedFloat) objK4;
            IndicatorShape lineShape = IndicatorShape.Line;
            // For the Line shape, the effect is keyed on both highlighted and enabled, so toggling
            // either restarts the animation of both animatables. Other shapes open an empty group
            // to keep group structure stable.
            if (shape == lineShape) {
                composerH.startReplaceGroup(-772549104);
                Boolean highlightedKey = highlighted;
                Boolean enabledKey = enabled;
                boolean lineChanged = (dirty2 & 14) == 4 | (dirty1 & 14) == 4 | composerH.changedInstance(lineAnim) | composerH.changedInstance(highlightAnim);
                Object objK5 = composerH.rememberedValue();
                if (lineChanged || objK5 == empty) {
                    objK5 = new AnimationSpecBlock(highlighted, enabled, lineAnim, highlightAnim, null);
                    composerH.updateRememberedValue(objK5);
                }
                UiHelpers.launchKeyedEffect(highlightedKey, enabledKey, (Function2) objK5, composerH);
                composerH.endGroup(false);
            } else {
                composerH.startReplaceGroup(-771649608);
                composerH.endGroup(false);
            }
            Object objK6 = composerH.rememberedValue();
            if (objK6 == empty) {
                // The hover animatable always starts at 0. The fade effect keyed on focused drives
                // it and reads highlighted through highlightedState, so a highlight change alone
                // does not relaunch it.
                objK6 = ColorSpaceUtil.animatable(0.0f, 0.01f);
                composerH.updateRememberedValue(objK6);
            }
            AnimatedFloat hoverAnim = (AnimatedFloat) objK6;
            State highlightedState = SnapshotStateKt.rememberUpdatedState(highlighted, composerH, 0);
            Boolean focusedKey2 = focused;
            boolean fadeChanged = focusedDirty == 32 | composerH.changed(highlightedState) | composerH.changedInstance(hoverAnim);
            Object objK7 = composerH.rememberedValue();
            if (fadeChanged || objK7 == empty) {
                SwitchFadeAnimation fadeAnimation = new SwitchFadeAnimation(focused, hoverAnim, highlightedState, null, (byte) 1);
                composerH.updateRememberedValue(fadeAnimation);
                objK7 = fadeAnimation;
            }
            UiHelpers.launchEffect(composerH, focusedKey2, (Function2) objK7);
            // labelColor starts as disabledColor and switches to primaryColor only for an enabled
            // field.
            if (enabled) {
                labelColor = colors.primaryColor;
            }
            LabelState floatingState = LabelState.Floating;
            // Float progress animates towards 1 for the Floating state and towards 0 for every
            // other state.
            State floatProgress = AnimationHelper.animateFloat(labelState == floatingState ? 1.0f : 0.0f, AnimationSpecs.tween(thumbSize, gradientMidHsv, 2), composerH, 48, 28);
            Object objK8 = composerH.rememberedValue();
            if (objK8 == empty) {
                // A derived state reads floatProgress and decides the font size. When it is true
                // the label uses FieldDefaults.labelFontSize converted by TextUnits.unitValue;
                // otherwise it keeps the caller's labelFontSize.
                objK8 = StateFactory.derivedState(new SwitchValueSupplier(floatProgress, (byte) 3));
                composerH.updateRememberedValue(objK8);
            }
            float resolvedFontSize;
            if ((Boolean) ((State) objK8).getValue()) {
                resolvedFontSize = PackedTextUnit.value(FieldDefaults.labelFontSize);
            } else {
                resolvedFontSize = labelFontSize;
            }
            // The font-size provider is rebuilt when labelFontSize was reported changed (bits
            // 10–12 equal 2048), when the progress state instance changes, or when the resolved
            // size changes.
            boolean scaleChanged = (dirty & 7168) == 2048 | composerH.changed(floatProgress) | composerH.changed(resolvedFontSize);
            Object objK9 = composerH.rememberedValue();
            if (scaleChanged || objK9 == empty) {
                objK9 = new ScaledFloatValue(labelFontSize, floatProgress, resolvedFontSize);
                composerH.updateRememberedValue(objK9);
            }
            ValueProvider fontSizeProvider = (ValueProvider) objK9;
            ScreenDensity density = (ScreenDensity) composerH.consume(CompositionLocalDefaults.localDensity);
            long labelUnit = FieldDefaults.labelFontSize;
            float labelWidth = density.toDp(density.toPx(labelUnit) * labelScale);
            float trailingWidth = density.toDp(density.toPx(labelUnit) * trailingScale);
            IndicatorShape rectangleShape = IndicatorShape.Rectangle;
            BorderSpec border;
            borderBlock: {
                // Border spacing by shape: an inline label on Rectangle adds half the label width
                // to the vertical padding with a zero gap. An inline label on Line reserves
                // trailingWidth plus both label paddings. Everything else uses the vertical
                // padding with no label gap.
                if (inlineLabel) {
                    if (shape == rectangleShape) {
                        float half = labelWidth / 2.0f;
                        border = new BorderSpec(PaddingCalc.vertical(contentPadding) + half, new Dp(0.0f), half);
                        break borderBlock;
                    }
                    if (shape == lineShape) {
                        float startPadding = FieldDefaults.labelStartPadding;
                        border = new BorderSpec(trailingWidth + startPadding + FieldDefaults.labelEndPadding, new Dp(startPadding), 0.0f);
                        break borderBlock;
                    }
                }
                border = new BorderSpec(PaddingCalc.vertical(contentPadding), null, 0.0f);
            }
            // The label is offset only when there is no gap and it is floating, by half the
            // vertical padding. With 12 dp vertical padding the offset is 6 dp.
            float labelOffset = border.labelGap == null && labelState == floatingState ? PaddingCalc.vertical(contentPadding) / 2.0f : 0.0f;
            Object objK10 = composerH.rememberedValue();
            if (objK10 == empty) {
                objK10 = new ClipBounds();
                composerH.updateRememberedValue(objK10);
            }
            ClipBounds clipBounds = (ClipBounds) objK10;
            // The outline is cut out for the label only for an inline, floating label on the
            // Rectangle shape.
            boolean cutout = inlineLabel && shape == rectangleShape && labelState == floatingState;
            ColorRole labelRole = shape == rectangleShape ? ColorRole.secondary : ColorRole.primary;
            int iOrdinal = shape.ordinal();
            ComposeModifier indicatorModifier = ModifierCompanion.INSTANCE;
            // Ordinal 0 draws through OutlineDrawer and ordinal 1 through PinkOutlineDrawer.
            // Ordinal 2 draws nothing, and any other ordinal goes to StateErrorReporter.fail and returns.
            // Each branch opens its own replace group so groups stay aligned when the shape
            // changes.
            if (iOrdinal != 0) {
                if (iOrdinal != 1) {
                    if (iOrdinal != 2) {
                        composerH.startReplaceGroup(945113183);
                        composerH.endGroup(false);
                        StateErrorReporter.fail();
                        return;
                    }
                    composerH.startReplaceGroup(945205650);
                    composerH.endGroup(false);
                } else {
                    composerH.startReplaceGroup(945171138);
                    // Besides direct comparisons, the line drawer is rebuilt when colors was
                    // reported changed (bits 13–15 equal 16384) or when the always-false slot at
                    // bits 28–30 reads changed.
                    boolean lineDrawChanged = composerH.changed(focusedAndEnabled) | composerH.changedInstance(focusAnim) | (dirty & 1879048192) == 536870912
                            | composerH.changed(thickness) | composerH.changed(outlineColor) | (dirty & 57344) == 16384
                            | composerH.changedInstance(lineAnim) | composerH.changedInstance(highlightAnim);
                    Object objK11 = composerH.rememberedValue();
                    if (lineDrawChanged || objK11 == empty) {
                        objK11 = new PinkOutlineDrawer(focusedAndEnabled, focusAnim, thickness, outlineColor, colors, lineAnim, highlightAnim);
                        composerH.updateRememberedValue(objK11);
                    }
                    indicatorModifier = CollectionsHelper.drawBehind(indicatorModifier, (Function1) objK11);
                    composerH.endGroup(false);
                }
            } else {
                composerH.startReplaceGroup(945122029);
                // The outline drawer also depends on indicatorThickness through its slot (bits
                // 16–18 equal 131072) and on colors. It shares clipBounds with TextFieldLayout's
                // measure policy.
                boolean outlineChanged = composerH.changed(thickness) | composerH.changed(border) | (dirty & 458752) == 131072 | composerH.changed(focusedAndEnabled)
                        | composerH.changed(indicatorColor) | (dirty & 57344) == 16384 | composerH.changedInstance(focusAnim) | composerH.changed(cutout)
                        | composerH.changedInstance(clipBounds);
                Object objK11 = composerH.rememberedValue();
                if (outlineChanged || objK11 == empty) {
                    OutlineDrawer outlineDrawer = new OutlineDrawer(thickness, border, indicatorThickness, focusedAndEnabled, indicatorColor, colors, focusAnim, cutout, clipBounds);
                    composerH.updateRememberedValue(outlineDrawer);
                    objK11 = outlineDrawer;
                }
                indicatorModifier = CollectionsHelper.drawBehind(indicatorModifier, (Function1) objK11);
                composerH.endGroup(false);
            }
            boolean hasTrailingAction = onTrailingClick != null || trailingToggle != null;
            boolean hasTrailing;
            ComposableLambdaImpl trailingContent;
            // A trailing block is built only when there is trailing text, a click handler or a
            // toggle value. Without one, the end padding keeps the horizontal padding instead of
            // dropping to 0.
            if (trailingText == null && onTrailingClick == null && trailingToggle == null) {
                composerH.startReplaceGroup(-763129692);
                composerH.endGroup(false);
                hasTrailing = false;
                trailingContent = null;
            } else {
                composerH.startReplaceGroup(-763036103);
                trailingContent = ComposableLambdas.composableLambda(-2068168299, new ContentDrawer(hasTrailingAction, contentPadding, shape, trailingText, trailingSelected, colors, onTrailingClick, trailingActive, trailingToggle, enabled, onTrailingToggle), composerH);
                composerH.endGroup(false);
                hasTrailing = true;
            }
            float startPadding = PaddingCalc.horizontal(contentPadding);
            float endPadding = hasTrailing ? 0.0f : PaddingCalc.horizontal(contentPadding);
            float bottomPadding = PaddingCalc.vertical(contentPadding);
            PaddingValues insets = new PaddingValues(startPadding, border.topPadding, endPadding, bottomPadding);
            // The label composable is skipped for Hidden and Placeholder; Normal and Floating both
            // show it.
            boolean labelVisible = labelState != LabelState.Hidden && labelState != LabelState.Placeholder;
            float labelCenter = PaddingCalc.vertical(contentPadding) / 2.0f;
            boolean progressChanged = composerH.changed(floatProgress);
            Object objK12 = composerH.rememberedValue();
            if (progressChanged || objK12 == empty) {
                objK12 = new SwitchValueSupplier(floatProgress, (byte) 4);
                composerH.updateRememberedValue(objK12);
            }
            ValueProvider progressProvider = (ValueProvider) objK12;
            boolean hoverChanged = composerH.changedInstance(hoverAnim);
            Object objK13 = composerH.rememberedValue();
            if (hoverChanged || objK13 == empty) {
                objK13 = new ChipHoverValue(hoverAnim, (byte) 5);
                composerH.updateRememberedValue(objK13);
            }
            ValueProvider hoverProvider = (ValueProvider) objK13;
            // The shifts move each slot to the matching parameter of TextFieldLayout. For example,
            // innerContent sits at bits 4–6 of dirty2, and << 21 lands it at bits 25–27, the
            // innerContent slot of changed1. Spacing moves from bits 22–24 of dirty down to bits
            // 4–6.
            TextFieldLayout(label, labelVisible, resolvedFontSize, labelRole, labelColor, progressProvider, fontSizeProvider, border.labelGap, labelCenter, labelOffset, hoverProvider, spacing, insets, clipBounds, trailingContent, indicatorModifier, innerContent, composerH, dirty & 14,
                    dirty >> 18 & 112 | dirty1 >> 12 & 57344 | dirty1 >> 9 & 3670016 | dirty2 << 21 & 234881024);
        } else {
            composerH.skipToGroupEnd();
        }
        CacheKey cacheKeyR = composerH.endRestartGroup();
        if (cacheKeyR != null) {
            cacheKeyR.updateBlock = new ComposeFieldLambda(label, labelState, inlineLabel, labelFontSize, colors, indicatorThickness, contentPadding, spacing, shape, enabled, focused, trailingText, trailingSelected, trailingActive, onTrailingClick, trailingToggle, onTrailingToggle, highlighted, innerContent, changed, changed1);
        }
    }

    /**
     * Draws a fixed-size clickable icon in the given color. Because onClick is read through
     * remembered state, the click handler survives new lambdas.
     */
    public static final void TrailingIconRow(long color, ValueProvider onClick, ComposeModifier modifier, Composer composer, int changed) {
        ComposerImpl composerH = (ComposerImpl) composer;
        composerH.startRestartGroup(179910622);
        int dirty = changed | (composerH.changed(color) ? 4 : 2) | (composerH.changedInstance(onClick) ? 32 : 16);
        if (composerH.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            State onClickState = SnapshotStateKt.rememberUpdatedState(onClick, composerH, 0);
            ComposeModifier sizedModifier = SizeModifier.size(modifier, FieldDefaults.iconSize);
            Object objK = composerH.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            if (objK == empty) {
                objK = new BoxConstraints();
                composerH.updateRememberedValue(objK);
            }
            BoxConstraints interaction = (BoxConstraints) objK;
            RoleValue buttonConfig = new RoleValue(0);
            boolean clickChanged = composerH.changed(onClickState);
            Object objK2 = composerH.rememberedValue();
            if (clickChanged || objK2 == empty) {
                objK2 = new StateClickHandler(onClickState, (byte) 15);
                composerH.updateRememberedValue(objK2);
            }
            // The clickable uses a remembered interaction source and a handler that reads
            // onClickState. Only a different state instance rebuilds the handler.
            ComposeModifier clickableModifier = AlignmentHolder.clickable(sizedModifier, interaction, null, false, buttonConfig, (ValueProvider) objK2, 12);
            Object objK3 = composerH.rememberedValue();
            if (objK3 == empty) {
                objK3 = new LayoutPlacer((byte) 14);
                composerH.updateRememberedValue(objK3);
            }
            ComposeModifier semanticsModifier = SemanticsHelper.semantics(clickableModifier, (Function1) objK3);
            Object objK4 = composerH.rememberedValue();
            if (objK4 == empty) {
                objK4 = new LayoutPlacer((byte) 15);
                composerH.updateRememberedValue(objK4);
            }
            ComposeModifier layerModifier = UiHelpers.drawLayer(semanticsModifier, (Function1) objK4);
            // The canvas block captures color by value, so it is rebuilt exactly when color was
            // reported changed (slot bits equal 4).
            boolean colorChanged = (dirty & 14) == 4;
            Object objK5 = composerH.rememberedValue();
            if (colorChanged || objK5 == empty) {
                objK5 = new LongValueAction(color, (byte) 7);
                composerH.updateRememberedValue(objK5);
            }
            ObjectsUtil.canvas(layerModifier, (Function1) objK5, composerH, 0);
        } else {
            composerH.skipToGroupEnd();
        }
        CacheKey cacheKeyR = composerH.endRestartGroup();
        if (cacheKeyR != null) {
            cacheKeyR.updateBlock = new TrailingIconRecomposer(color, onClick, modifier, changed);
        }
    }

    /**
     * Emits one layout node measured by RowMeasurePolicy. Its children, in order, are the padded
     * field box holding the inner content, an optional trailing box and an optional label. Each
     * child carries a layoutId so the policy can find it.
     */
    public static final void TextFieldLayout(String label, boolean showLabel, float fontSize, ColorRole labelRole, long labelColor, ValueProvider labelProgress, ValueProvider labelScaleProvider, Dp labelGap, float labelCenter, float labelOffset, ValueProvider hoverProvider, float spacing, PaddingValues insets, ClipBounds clipBounds, ComposableLambdaImpl trailingContent, ComposeModifier modifier, Function2 innerContent, Composer composer, int changed, int changed1) {
        BiasAlignment trailingAlignment = ApiClient.trailingAlignment;
        ComposerImpl composerH = (ComposerImpl) composer;
        composerH.startRestartGroup(-1026321249);
        int dirty = changed | (composerH.changed(label) ? 4 : 2)
                | (composerH.changed(showLabel) ? 32 : 16)
                | (composerH.changed(fontSize) ? 256 : 128)
                | (composerH.changed(labelRole) ? 2048 : 1024)
                | (composerH.changed(labelColor) ? 16384 : 8192)
                | (composerH.changedInstance(labelProgress) ? 131072 : 65536)
                | (composerH.changedInstance(labelScaleProvider) ? 1048576 : 524288)
                | (composerH.changed(labelGap) ? 8388608 : 4194304)
                | (composerH.changed(labelCenter) ? 67108864 : 33554432)
                | (composerH.changed(labelOffset) ? 536870912 : 268435456);
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerH.changedInstance(hoverProvider) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 48) == 0) {
            dirty1 |= composerH.changed(spacing) ? 32 : 16;
        }
        if ((changed1 & 384) == 0) {
            dirty1 |= composerH.changed(insets) ? 256 : 128;
        }
        if ((changed1 & 3072) == 0) {
            dirty1 |= composerH.changedInstance(clipBounds) ? 2048 : 1024;
        }
        if ((changed1 & 24576) == 0) {
            dirty1 |= composerH.changedInstance(null) ? 16384 : 8192;
        }
        if ((changed1 & 196608) == 0) {
            dirty1 |= composerH.changedInstance(trailingContent) ? 131072 : 65536;
        }
        if ((changed1 & 1572864) == 0) {
            dirty1 |= composerH.changedInstance(null) ? 1048576 : 524288;
        }
        if ((changed1 & 12582912) == 0) {
            dirty1 |= composerH.changed(modifier) ? 8388608 : 4194304;
        }
        if ((changed1 & 100663296) == 0) {
            dirty1 |= composerH.changedInstance(innerContent) ? 67108864 : 33554432;
        }
        // 38347922 has the "same" pattern in the nine slots of dirty1, fewer than in dirty. The
        // body is skipped only if both words show no change and bit 0 is clear.
        if (composerH.shouldExecute(dirty & 1, (dirty & 306783379) != 306783378 || (dirty1 & 38347923) != 38347922)) {
            // The measure policy is rebuilt when insets, spacing, labelGap, labelCenter,
            // labelProgress or fontSize was reported changed, or when clipBounds is another
            // instance. Other argument changes keep the remembered policy.
            boolean policyChanged = (dirty1 & 896) == 256 | (dirty1 & 112) == 32 | (dirty & 29360128) == 8388608
                    | (dirty & 234881024) == 67108864 | (dirty & 458752) == 131072 | (dirty & 896) == 256 | composerH.changedInstance(clipBounds);
            Object objK = composerH.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            if (policyChanged || objK == empty) {
                RowMeasurePolicy rowMeasurePolicy = new RowMeasurePolicy(insets, spacing, labelGap, labelCenter, labelProgress, fontSize, clipBounds);
                composerH.updateRememberedValue(rowMeasurePolicy);
                objK = rowMeasurePolicy;
            }
            LayoutMeasurePolicy layoutPolicy = (LayoutMeasurePolicy) objK;
            int iHashCode = Long.hashCode(composerH.compositeKeyHash);
            PersistentHashMapImpl layoutRef = composerH.getCompositionLocalMap();
            ComposeModifier materialized = ModifierMaterializer.materialize(modifier, composerH);
            Objects.requireNonNull(ComposeLayoutDefaults.nodeCompanion);
            // A reusable node is created while inserting and reused otherwise. Measure policy,
            // local map and key hash are set before finishNodeSetup, and the modifier after it;
            // every child node below repeats that order.
            composerH.startReusableNode();
            boolean inserting = composerH.inserting;
            Function0 nodeFactory = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composerH.createNode(nodeFactory);
            } else {
                composerH.useNode();
            }
            NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
            ComposeUpdater.updateIfChanged(composerH, layoutPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = UiConstants.setLocalMap;
            ComposeUpdater.updateIfChanged(composerH, layoutRef, setLocalMap);
            Integer hashValue = iHashCode;
            NodeSetter setCompositeKeyHash = UiConstants.setCompositeKeyHash;
            ComposeUpdater.updateIfChanged(composerH, hashValue, setCompositeKeyHash);
            ComposeUpdater.recordUnitSideEffect(composerH);
            NodeSetter setModifier = UiConstants.setModifier;
            ComposeUpdater.updateIfChanged(composerH, materialized, setModifier);
            composerH.startReplaceGroup(2131775500);
            composerH.endGroup(false);
            AffixPosition fieldPosition = AffixPosition.Field;
            ModifierCompanion baseModifier = ModifierCompanion.INSTANCE;
            // The field child is tagged AffixPosition.Field and padded by the insets
            // AnimatedIndicator computed, so the content sits inside the border spacing.
            ComposeModifier fieldModifier = VectorUtils.padding(UiHelpers.layoutId(baseModifier, fieldPosition), insets);
            LayoutMeasurePolicy fieldPolicy = ComposeHelpers.resolveEntry(ApiClient.fieldAlignment, false);
            int iHashCode2 = Long.hashCode(composerH.compositeKeyHash);
            PersistentHashMapImpl layoutRef2 = composerH.getCompositionLocalMap();
            ComposeModifier materialized2 = ModifierMaterializer.materialize(fieldModifier, composerH);
            composerH.startReusableNode();
            if (composerH.inserting) {
                composerH.createNode(nodeFactory);
            } else {
                composerH.useNode();
            }
            ComposeUpdater.updateIfChanged(composerH, fieldPolicy, setMeasurePolicy);
            ComposeUpdater.updateIfChanged(composerH, layoutRef2, setLocalMap);
            HashUtil.updateHash(iHashCode2, composerH, setCompositeKeyHash, composerH);
            ComposeUpdater.updateIfChanged(composerH, materialized2, setModifier);
            // labelOffset is passed to AlignmentHolder.alpha, and the layout block built from
            // hoverProvider is chained onto the result. The inner box is rebuilt only when
            // hoverProvider was reported changed (slot bits equal 4).
            ComposeModifier alphaModifier = AlignmentHolder.alpha(labelOffset);
            boolean hoverChanged = (dirty1 & 14) == 4;
            Object objK2 = composerH.rememberedValue();
            if (hoverChanged || objK2 == empty) {
                objK2 = new SwitchFunction1(hoverProvider, (byte) 1);
                composerH.updateRememberedValue(objK2);
            }
            ComposeModifier innerModifier = AlignmentHolder.layout(alphaModifier, (Function1) objK2);
            LayoutMeasurePolicy innerPolicy = ComposeHelpers.resolveEntry(ApiClient.innerAlignment, false);
            int iHashCode3 = Long.hashCode(composerH.compositeKeyHash);
            PersistentHashMapImpl layoutRef3 = composerH.getCompositionLocalMap();
            ComposeModifier materialized3 = ModifierMaterializer.materialize(innerModifier, composerH);
            composerH.startReusableNode();
            if (composerH.inserting) {
                composerH.createNode(nodeFactory);
            } else {
                composerH.useNode();
            }
            ComposeUpdater.updateIfChanged(composerH, innerPolicy, setMeasurePolicy);
            ComposeUpdater.updateIfChanged(composerH, layoutRef3, setLocalMap);
            HashUtil.updateHash(iHashCode3, composerH, setCompositeKeyHash, composerH);
            ComposeUpdater.updateIfChanged(composerH, materialized3, setModifier);
            // dirty1 >> 24 & 14 moves innerContent's slot (bits 25–27) to bits 1–3. A reported
            // change of 67108864 becomes 4.
            innerContent.invoke(composerH, dirty1 >> 24 & 14);
            // The two true-ended groups close the inner node and then the field node, so the
            // trailing child becomes a sibling of the field.
            composerH.endGroup(true);
            composerH.endGroup(true);
            if (trailingContent != null) {
                composerH.startReplaceGroup(2132568976);
                ComposeModifier trailingModifier = UiHelpers.layoutId(baseModifier, AffixPosition.BuiltinTrailing);
                LayoutMeasurePolicy trailingPolicy = ComposeHelpers.resolveEntry(trailingAlignment, false);
                int iHashCode4 = Long.hashCode(composerH.compositeKeyHash);
                PersistentHashMapImpl layoutRef4 = composerH.getCompositionLocalMap();
                ComposeModifier materialized4 = ModifierMaterializer.materialize(trailingModifier, composerH);
                composerH.startReusableNode();
                if (composerH.inserting) {
                    composerH.createNode(nodeFactory);
                } else {
                    composerH.useNode();
                }
                ComposeUpdater.updateIfChanged(composerH, trailingPolicy, setMeasurePolicy);
                ComposeUpdater.updateIfChanged(composerH, layoutRef4, setLocalMap);
                HashUtil.updateHash(iHashCode4, composerH, setCompositeKeyHash, composerH);
                ComposeUpdater.updateIfChanged(composerH, materialized4, setModifier);
                // dirty1 >> 15 & 14 moves trailingContent's slot (bits 16–18) to bits 1–3. A
                // reported change of 131072 becomes 4.
                trailingContent.invoke(composerH, dirty1 >> 15 & 14);
                composerH.endGroup(true);
                composerH.endGroup(false);
            } else {
                composerH.startReplaceGroup(2132718892);
                composerH.endGroup(false);
            }
            composerH.startReplaceGroup(2132902412);
            composerH.endGroup(false);
            // The label is composed last and tagged AffixPosition.Label. Its layer block is
            // rebuilt when labelScaleProvider was reported changed (bits 19–21 equal 1048576) or
            // when the layout direction switches the packed origin.
            if (showLabel) {
                composerH.startReplaceGroup(2132959731);
                long transformOrigin;
                if (composerH.consume(CompositionLocalDefaults.localLayoutDirection) == LayoutDirection.Rtl) {
                    transformOrigin = unitXOffset;
                } else {
                    transformOrigin = originOffset;
                }
                long labelSize = TextUnitKt.pack(fontSize, 4294967296L);
                ComposeModifier labelModifier = UiHelpers.layoutId(baseModifier, AffixPosition.Label);
                boolean labelChanged = (dirty & 3670016) == 1048576 | composerH.changed(transformOrigin);
                Object objK3 = composerH.rememberedValue();
                if (labelChanged || objK3 == empty) {
                    objK3 = new TextConfigLambda(labelScaleProvider, transformOrigin, (byte) 0);
                    composerH.updateRememberedValue(objK3);
                }
                // dirty & 14 passes label's own slot through, and dirty >> 6 & 896 moves
                // labelColor's slot (bits 13–15) to bits 7–9, the third-argument slot of text.
                MarkerText.text(label, UiHelpers.drawLayer(labelModifier, (Function1) objK3), labelColor, labelSize, labelRole, 0L, new TextConfig(5), 0L, 0, false, 0, 0, null, null, composerH,
                        dirty & 14 | dirty >> 6 & 896 | dirty << 9 & 3670016, 0, 261032);
                composerH.endGroup(false);
            } else {
                composerH.startReplaceGroup(2133783308);
                composerH.endGroup(false);
            }
            // This true-ended group closes the outer layout node opened at the top of the body.
            composerH.endGroup(true);
        } else {
            composerH.skipToGroupEnd();
        }
        CacheKey cacheKeyR = composerH.endRestartGroup();
        if (cacheKeyR != null) {
            cacheKeyR.updateBlock = new TextFieldLayoutRecomposer(label, showLabel, fontSize, labelRole, labelColor, labelProgress, labelScaleProvider, labelGap, labelCenter, labelOffset, hoverProvider, spacing, insets, clipBounds, trailingContent, modifier, innerContent, changed, changed1);
        }
    }

    /**
     * Draws a clickable icon that toggles password visibility. Its content description follows
     * visible, and two animatables driven by a visible-keyed effect animate the drawing.
     */
    public static final void PasswordVisibilityToggle(boolean visible, boolean enabled, long color, ValueProvider onToggle, ComposeModifier modifier, Composer composer, int changed) {
        ComposerImpl composerH = (ComposerImpl) composer;
        composerH.startRestartGroup(1671618136);
        int dirty = changed | (composerH.changed(visible) ? 4 : 2) | (composerH.changed(enabled) ? 32 : 16) | (composerH.changed(color) ? 256 : 128) | (composerH.changedInstance(onToggle) ? 2048 : 1024);
        // 9362 is the "same" pattern for four slots (2 + 16 + 128 + 1024 + 8192 minus the fifth
        // term already counted). The body is skipped only when visible, enabled, color and
        // onToggle are all unchanged and bit 0 is clear.
        if (composerH.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            State onToggleState = SnapshotStateKt.rememberUpdatedState(onToggle, composerH, 0);
            String str = visible ? "Hide password" : "Show password";
            Object objK = composerH.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            if (objK == empty) {
                // The visibility animatable starts at 1 or 0 from the first visible value, and the
                // scale animatable always starts at 1. Only VisibilityAnimation moves them
                // afterwards.
                objK = ColorSpaceUtil.animatable(visible ? 1.0f : 0.0f, 0.01f);
                composerH.updateRememberedValue(objK);
            }
            AnimatedFloat visibleAnim = (AnimatedFloat) objK;
            Object objK2 = composerH.rememberedValue();
            if (objK2 == empty) {
                objK2 = ColorSpaceUtil.animatable(1.0f, 0.01f);
                composerH.updateRememberedValue(objK2);
            }
            AnimatedFloat scaleAnim = (AnimatedFloat) objK2;
            Boolean visibleKey = visible;
            // The animation block is rebuilt when visible was reported changed (slot bits equal 4)
            // or either animatable differs. launchEffect restarts it whenever visible flips.
            boolean animChanged = (dirty & 14) == 4 | composerH.changedInstance(visibleAnim) | composerH.changedInstance(scaleAnim);
            Object objK3 = composerH.rememberedValue();
            if (animChanged || objK3 == empty) {
                VisibilityAnimation visibilityAnimation = new VisibilityAnimation(visible, visibleAnim, scaleAnim, null, (byte) 1);
                composerH.updateRememberedValue(visibilityAnimation);
                objK3 = visibilityAnimation;
            }
            UiHelpers.launchEffect(composerH, visibleKey, (Function2) objK3);
            ComposeModifier sizedModifier = SizeModifier.size(modifier, ((Dp) composerH.consume(contentPaddingLocal)).value);
            Object objK4 = composerH.rememberedValue();
            if (objK4 == empty) {
                objK4 = new BoxConstraints();
                composerH.updateRememberedValue(objK4);
            }
            BoxConstraints interaction = (BoxConstraints) objK4;
            RoleValue buttonConfig = new RoleValue(0);
            boolean clickChanged = composerH.changed(onToggleState);
            Object objK5 = composerH.rememberedValue();
            if (clickChanged || objK5 == empty) {
                objK5 = new StateClickHandler(onToggleState, (byte) 14);
                composerH.updateRememberedValue(objK5);
            }
            // enabled is passed to the clickable, so a disabled toggle keeps its size and drawing
            // but ignores clicks.
            ComposeModifier clickableModifier = AlignmentHolder.clickable(sizedModifier, interaction, null, enabled, buttonConfig, (ValueProvider) objK5, 8);
            // The semantics block is keyed on the description string, so it switches between "Hide
            // password" and "Show password" exactly when visible flips.
            boolean descriptionChanged = composerH.changed(str);
            Object objK6 = composerH.rememberedValue();
            if (descriptionChanged || objK6 == empty) {
                objK6 = new ContentDescriptionAction(str, (byte) 3);
                composerH.updateRememberedValue(objK6);
            }
            ComposeModifier semanticsModifier = SemanticsHelper.semantics(clickableModifier, (Function1) objK6);
            // The painter captures both animatables and color, and is rebuilt when color was
            // reported changed (bits 7–9 equal 256).
            boolean painterChanged = composerH.changedInstance(visibleAnim) | composerH.changedInstance(scaleAnim) | (dirty & 896) == 256;
            Object objK7 = composerH.rememberedValue();
            if (painterChanged || objK7 == empty) {
                objK7 = new IconPainter(visibleAnim, scaleAnim, color);
                composerH.updateRememberedValue(objK7);
            }
            ObjectsUtil.canvas(semanticsModifier, (Function1) objK7, composerH, 0);
        } else {
            composerH.skipToGroupEnd();
        }
        CacheKey cacheKeyR = composerH.endRestartGroup();
        if (cacheKeyR != null) {
            cacheKeyR.updateBlock = new DeferredComposable(visible, enabled, color, onToggle, modifier, changed);
        }
    }

    /** Interpolates each channel of two packed colors by the given fraction. */
    public static final long lerpColor(long start, long stop, float fraction) {
        // Fractions at or below 0 return start and at or above 1 return stop unchanged, so
        // out-of-range fractions clamp and never extrapolate.
        if (fraction <= 0.0f) {
            return start;
        }
        if (fraction >= 1.0f) {
            return stop;
        }
        // Each channel uses start + (stop − start) × fraction. Red going from 0.2 to 0.6 at
        // fraction 0.25 gives 0.2 + 0.4 × 0.25 = 0.3.
        float startRed = ColorFormat.red(start);
        float red = (ColorFormat.red(stop) - ColorFormat.red(start)) * fraction + startRed;
        float startGreen = ColorFormat.green(start);
        float green = (ColorFormat.green(stop) - ColorFormat.green(start)) * fraction + startGreen;
        float startBlue = ColorFormat.blue(start);
        float blue = (ColorFormat.blue(stop) - ColorFormat.blue(start)) * fraction + startBlue;
        float startAlpha = ColorFormat.alpha(start);
        // Alpha is interpolated the same way, and the result is always built in
        // ColorSpaceSet.defaultSpace, whatever spaces the inputs were in.
        return UiHelpers.color(red, green, blue, (ColorFormat.alpha(stop) - ColorFormat.alpha(start)) * fraction + startAlpha, ColorSpaceSet.defaultSpace);
    }
}
