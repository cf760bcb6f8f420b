/*
 * Builds a Jetpack Compose form field. renderField lays out a column whose background is shaped
 * with cornerSize. The column holds the errorText string when it is non-empty, then the input
 * content, then a transition that keeps the last non-empty value available. The input content is
 * one FieldInputContent lambda. It is placed inline for single-line fields, or handed to
 * renderRow, which wraps it in a column with a pointer handler and a focus tracker and can append
 * renderCounter. Each function checks the caller's change bits, may skip its body, and then stores
 * a restart object carrying its effective arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class GpsWidgets {
  /**
   * Passed to ChartFrame.a when renderField derives its default frame from the theme frame;
   * computed once at class load from packIntToLong(15).
   */
  public static final long    defaultTimeout = ComposeHelpersKt.packIntToLong(15);
  /**
   * One easing is shared by the enter and the exit timing of renderField's value transition, so
   * both directions use the same curve.
   */
  public static final CurveSpec easingCurve = new CurveSpec(0.33F, 0.67F, 1.0F);
  /**
   * renderField uses this as the enter duration of the value transition and endWidth as the exit
   * duration, so with 217 against 283 the enter timing is the shorter of the two.
   */
  public static final short    renderBadge = 217;
  public static final short    endWidth = 283;
  /**
   * Duration argument for the counter colour animation in renderCounter, paired with shapeSpec as
   * the second argument of TimeWindows.R.
   */
  public static final short    cornerRadius = 250;
  public static final short    maxDuration = 1000;
  /**
   * Passed with cornerRadius to TimeWindows.R in the position where renderField passes
   * easingCurve.
   */
  public static final ErrorReporter shapeSpec = new ErrorReporter((byte) 21);

  /**
   * The caller's change bits for the parameters arrive in changed and changed1. Each block below
   * fills a parameter's slot by probing the argument only when the caller left that slot zero.
   * Parameters that are never probed get fixed bits ORed in instead. The resulting flags2 and
   * extraFlags1 decide whether the body runs, and they are shifted into the flag words passed to
   * children.
   */
  public static final void renderField(String label, Function1 onValueChange, Modifier modifier, String errorText, String supportingText, boolean enabled, String value, float cornerSize, FieldStyle style, InputColors textColors, ChartFrame chartFrame, FieldTextStyle fieldTextStyle, ImeActions keyboardActions, boolean singleLine, int maxLines, KeyDispatchHelper keyDispatchHelper, Composer composer, int changed, int changed1) {
    ComposerImpl composerImpl = (ComposerImpl) composer;
    composerImpl.startRestartGroup(-494348968);
    int flags;
    if ((changed & 6) == 0) {
      flags = (composerImpl.changed(label) ? 4 : 2) | changed;
    } else {
      flags = changed;
    }
    if ((changed & 0x30) == 0) {
      flags |= composerImpl.changedInstance(onValueChange) ? 32 : 16;
    }
    int flags1 = ((changed & 0x180) == 0 ? flags | (composerImpl.changed(modifier) ? 256 : 128) : flags) | 0xc00;
    int flags2 = ((changed & 0x6000) == 0 ? flags1 | (composerImpl.changed(supportingText) ? 16384 : 8192) : flags1) | 0x36db0000;
    int extraFlags = changed1 | 0x1b6;
    if ((changed1 & 0xc00) == 0) {
      extraFlags |= composerImpl.changed(style) ? 2048 : 1024;
    }
    if ((changed1 & 0x6000) == 0) {
      extraFlags |= 0x2000;
    }
    if ((0x30000 & changed1) == 0) {
      extraFlags |= 0x10000;
    }
    int extraFlags1 = ((changed1 & 0x180000) == 0 ? extraFlags | (composerImpl.changed(fieldTextStyle) ? 1048576 : 524288) : extraFlags) | 0xc00000;
    if ((0x6000000 & changed1) == 0) {
      extraFlags1 |= composerImpl.changed(singleLine) ? 67108864 : 33554432;
    }
    if ((0x30000000 & changed1) == 0) {
      extraFlags1 |= 0x10000000;
    }
    String currentValue;
    String currentErrorText;
    InputColors colors;
    ChartFrame frame;
    ImeActions actions;
    KeyDispatchHelper dispatchHelper;
    // The body runs when composerImpl.N accepts the lowest bit of flags2 together with whether
    // either masked flag word differs from the compared constant; otherwise the else branch keeps
    // every argument exactly as passed.
    if (composerImpl.shouldExecute(flags2 & 1, (flags2 & 0x12492493) != 306783378 || (extraFlags1 & 0x12492493) != 306783378)) {
      composerImpl.startDefaults();
      Object empty = EmptySlot.EMPTY;
      int extraFlags2;
      // Caller arguments are kept only when bit 0 of changed is set and composerImpl.getDefaultsInvalid() is false.
      // Otherwise the default branch overwrites errorText, value, cornerSize, enabled, maxLines,
      // colors, frame, actions and dispatchHelper, so any cornerSize, enabled or maxLines the
      // caller passed is discarded there as well.
      if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
        composerImpl.skipToGroupEnd();
        currentErrorText = errorText;
        colors = textColors;
        frame = chartFrame;
        actions = keyboardActions;
        dispatchHelper = keyDispatchHelper;
        // The same mask is applied in both branches, so the bits later shifted into
        // backgroundFlags and into the renderRow flag word come from extraFlags2 whichever branch
        // ran.
        extraFlags2 = extraFlags1 & 0x8ff81fff;
        currentValue = value;
      } else {
        // Default arguments
        float padding = FieldDefaults.c;
        colors = InputColorDefaults.a(((ThemeColorsHolder) composerImpl.consume(DefaultTheme.a)).g(), composerImpl, 1022);
        ChartFrame baseFrame = (ChartFrame) ((FieldState) composerImpl.consume(ChartDefaults.b)).k.getValue();
        boolean frameChanged = composerImpl.changed(baseFrame);
        Object remembered = composerImpl.rememberedValue();
        // The derived frame is rebuilt from baseFrame with defaultTimeout when baseFrame is
        // reported changed or the stored slot holds the empty marker; otherwise the stored copy is
        // reused, so it is not recreated on every recomposition.
        if (frameChanged || remembered == empty) {
          remembered = ChartFrame.a(baseFrame, 0L, GpsWidgets.defaultTimeout, null, 0L, 16777213);
          composerImpl.updateRememberedValue(remembered);
        }
        frame = (ChartFrame) remembered;
        // A single-line field defaults to 1 line; otherwise FieldDefaults.d supplies the line
        // count.
        byte lines = singleLine ? (byte) 1 : FieldDefaults.d;
        extraFlags2 = extraFlags1 & 0x8ff81fff;
        dispatchHelper = EmptyKey.t;
        actions = ImeActions.a;
        maxLines = lines;
        // Both strings default to empty, so with defaults hasValue and hasErrorText start false
        // and neither the value transition content nor the errorText text is shown.
        currentErrorText = "";
        cornerSize = 24.0F;
        enabled = true;
        currentValue = "";
      }
      composerImpl.endDefaults();
      // onValueChange passes through rememberValueState, and the result is combined with
      // lengthState in ProducerFactory to form onChange, the callback given to FieldInputContent.
      ProviderCallbackState latestOnValueChange = AppUtils.rememberValueState(onValueChange, composerImpl);
      Object remembered = composerImpl.rememberedValue();
      if (remembered == empty) {
        // lengthState is created once with 0 and kept across recompositions; the same instance
        // goes into ProducerFactory and, read through g(), becomes renderRow's length argument.
        remembered = new MutableIntStateImpl(0);
        composerImpl.updateRememberedValue(remembered);
      }
      MutableIntStateImpl lengthState = (MutableIntStateImpl) remembered;
      // ProducerFactory is rebuilt when this slot test on flags2 matches or on first composition;
      // otherwise the stored factory stays, still bound to the lengthState and latestOnValueChange
      // it was built with.
      int callbackChanged = (flags2 & 0xe000000) == 67108864 ? 1 : 0;
      Object remembered1 = composerImpl.rememberedValue();
      if (callbackChanged != 0 || remembered1 == empty) {
        remembered1 = new ProducerFactory(lengthState, latestOnValueChange);
        composerImpl.updateRememberedValue(remembered1);
      }
      Function1 onChange = (Function1) remembered1;
      boolean hasValue;
      if (currentValue.length() > 0) {
        hasValue = true;
      } else {
        hasValue = false;
      }
      Object remembered2 = composerImpl.rememberedValue();
      // valueState is created once from the first currentValue and later changes only through the
      // check below, which ignores empty values: value "12" followed by "" leaves valueState at
      // "12" while showValue becomes false.
      if (remembered2 == empty) {
        remembered2 = AppUtils.createState(currentValue);
        composerImpl.updateRememberedValue(remembered2);
      }
      ProviderCallbackState valueState = (ProviderCallbackState) remembered2;
      // Keep the last non-empty value so it can still be shown while animating out
      if (hasValue && !ObjectsUtil.m((String) valueState.getValue(), currentValue)) {
        valueState.setValue(currentValue);
      }
      int hasErrorText;
      if (currentErrorText.length() > 0) {
        hasErrorText = 1;
      } else {
        hasErrorText = 0;
      }
      boolean showValue = hasValue;
      // All input settings are packed into one FieldInputContent under a fixed key, so the inline
      // single-line path and renderRow use the same content object.
      ComposeBrush content = ChannelFactory.D(1620925635, new FieldInputContent(label, onChange, colors, supportingText, enabled, showValue, false, singleLine, frame, fieldTextStyle, actions, maxLines, dispatchHelper), composerImpl);
      ArrangementSpec arrangement = Closeables.c;
      AlignmentBias alignment = UpdateChecker.s;
      ColumnPolicy columnPolicy = RowColumnFactory.a(arrangement, alignment, composerImpl, 0);
      // Each layout node repeats one sequence. It computes policy, key hash, locals and the
      // materialized modifier, then calls k with the node constructor when composerImpl.inserting is true
      // or i0 otherwise, and applies the four values in the same order. The inner column and
      // renderRow follow this sequence too.
      int keyHash = Long.hashCode(composerImpl.compositeKeyHash);
      PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
      Modifier materialized = ModifierMaterializer.r(modifier, composerImpl);
      composerImpl.startReusableNode();
      boolean inserting = composerImpl.inserting;
      NodeConstructor constructor = ComposeNodeKey.U;
      if (inserting) {
        composerImpl.createNode(constructor);
      } else {
        composerImpl.useNode();
      }
      NodeUpdater setPolicy = UpdateChecker.E;
      ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, setPolicy);
      NodeUpdater setLocals = UpdateChecker.D;
      ComposeUpdater.updateIfChanged(composerImpl, localMap, setLocals);
      Integer boxedKeyHash = keyHash;
      NodeUpdater setKeyHash = UpdateChecker.F;
      ComposeUpdater.updateIfChanged(composerImpl, boxedKeyHash, setKeyHash);
      ComposeUpdater.recordUnitSideEffect(composerImpl);
      NodeUpdater setModifier = UpdateChecker.C;
      ComposeUpdater.updateIfChanged(composerImpl, materialized, setModifier);
      long background = style.a;
      int backgroundFlags = extraFlags2 & 0x380 | 6;
      composerImpl.startReplaceGroup(12924194);
      // The last argument is built from backgroundFlags by copying its bits into shifted positions
      // and shifting back down, so every bit given to MapUtils.M comes from extraFlags2 plus the
      // fixed 6.
      SizeModifier backgroundSpec = MapUtils.M(background, cornerSize, cornerSize, cornerSize, cornerSize, 2.5F, composerImpl,
          (backgroundFlags & 0x3fe | backgroundFlags << 3 & 0x1c00 | backgroundFlags << 6 & 0xe000 | backgroundFlags << 9 & 0x70000) >> 3 & 0x7fffe);
      ModifierCompanion companion = ModifierCompanion.a;
      // The background colour is style.a. When MapUtils.M returns null, BackgroundModifier.h is
      // used with that colour and a ShapeDefaults.a shape taking cornerSize for all four corners;
      // otherwise BackgroundModifier.g wraps backgroundSpec.
      Modifier backgroundModifier = backgroundSpec == null ? BackgroundModifier.h(companion, background, ShapeDefaults.a(cornerSize, cornerSize, cornerSize, cornerSize)) : BackgroundModifier.g(backgroundSpec);
      composerImpl.end(false);
      float padding = FieldDefaults.c;
      Modifier paddedModifier = ColorUtils.H(backgroundModifier, 16.0F, 0.0F, 2);
      ColumnPolicy innerPolicy = RowColumnFactory.a(arrangement, alignment, composerImpl, 0);
      int innerKeyHash = Long.hashCode(composerImpl.compositeKeyHash);
      PersistentHashMapImpl innerLocalMap = composerImpl.getCompositionLocalMap();
      Modifier innerMaterialized = ModifierMaterializer.r(paddedModifier, composerImpl);
      composerImpl.startReusableNode();
      if (composerImpl.inserting) {
        composerImpl.createNode(constructor);
      } else {
        composerImpl.useNode();
      }
      ComposeUpdater.updateIfChanged(composerImpl, innerPolicy, setPolicy);
      ComposeUpdater.updateIfChanged(composerImpl, innerLocalMap, setLocals);
      MiscHelpers.r(innerKeyHash, composerImpl, setKeyHash, composerImpl);
      ComposeUpdater.updateIfChanged(composerImpl, innerMaterialized, setModifier);
      // A non-empty errorText is emitted before the input, coloured style.b when enabled and
      // style.c otherwise, using a ChartFrame copied from the theme's FieldState with ColorRole.i.
      if (hasErrorText != 0) {
        composerImpl.startReplaceGroup(1061636597);
        ChartFrame labelFrame = ChartFrame.a((ChartFrame) ((FieldState) composerImpl.consume(ChartDefaults.b)).i.getValue(), 0L, 0L, ColorRole.i, 0L, 16777211);
        long labelColor = enabled ? style.b : style.c;
        ErrorLogger.d(currentErrorText, SizeModifiers.a(ColorUtils.I(companion, 0.0F, 12.0F, 0.0F, 4.0F, 5), Float.NaN, 22.0F), labelColor, 0L, null, 0L, null, 0L, 0,
            false, 0, 0, null, labelFrame, composerImpl, flags2 >> 9 & 0xe | 0x30, 0, 131064);
        composerImpl.end(false);
      } else {
        composerImpl.startReplaceGroup(1062058910);
        composerImpl.end(false);
      }
      if (singleLine) {
        composerImpl.startReplaceGroup(1062110711);
        // With errorText shown, ColorUtils.I receives 0 and 12 as its second and fourth values;
        // without it, it receives 15 and 15.
        content.c(ColorUtils.I(SizeModifiers.b(companion, 1.0F), 0.0F, hasErrorText != 0 ? 0.0F : 15.0F, 0.0F, hasErrorText != 0 ? 12.0F : 15.0F, 5), composerImpl, 48);
        composerImpl.end(false);
      } else {
        composerImpl.startReplaceGroup(1062843675);
        int length = label.length();
        int count = length > 0 ? 0 : length;
        // Multi-line fields go through renderRow with showCounter false, so renderRow gives the
        // content 13 for both of its ColorUtils.I values and skips renderCounter.
        renderRow(enabled, false, count, lengthState.g(), style, content, composerImpl, extraFlags2 << 6 & 0x70000 | (flags2 >> 15 & 0x1c00 | 0x180000));
        composerImpl.end(false);
      }
      composerImpl.end(true);
      short enterDuration = GpsWidgets.renderBadge;
      CurveSpec curve = GpsWidgets.easingCurve;
      // showValue drives the transition. Its enter timing uses renderBadge and its exit timing
      // uses endWidth, both with easingCurve, and the content inside reads valueState through
      // ContentLambdas with style.
      ObjectsUtil.c(showValue, null, TransitionFactory.b(TimeWindows.R(enterDuration, curve, 2), 2), TransitionFactory.c(TimeWindows.R(endWidth, curve, 2), 2), null,
          ChannelFactory.D(-1773965914, new ContentLambdas(style, valueState, (byte) 3), composerImpl), composerImpl, 1600518);
      composerImpl.end(true);
    } else {
      composerImpl.skipToGroupEnd();
      currentErrorText = errorText;
      currentValue = value;
      frame = chartFrame;
      actions = keyboardActions;
      dispatchHelper = keyDispatchHelper;
      colors = textColors;
    }
    // FieldRestart receives the resolved locals rather than the raw parameters, so any defaults
    // substituted above are carried along with the original changed and changed1.
    ComposeContent restartScope = composerImpl.endRestartGroup();
    if (restartScope != null) {
      restartScope.d = new FieldRestart(label, onValueChange, modifier, currentErrorText, supportingText, enabled, currentValue, cornerSize, style, colors, frame, fieldTextStyle, actions, singleLine, maxLines, dispatchHelper, changed, changed1);
    }
  }

  /**
   * Lays out a full-width column sized through SizeModifiers.c with 152. Inside it, a weighted box
   * takes pointer input through PointerInputAdapter and hosts the content, and renderCounter
   * follows when showCounter is true. The change-bit handling follows the same slot scheme as
   * renderField.
   */
  public static final void renderRow(boolean enabled, boolean showCounter, int count, int length, FieldStyle style, ComposeBrush content, Composer composer, int changed) {
    ComposerImpl composerImpl = (ComposerImpl) composer;
    composerImpl.startRestartGroup(172609252);
    int flags;
    if ((changed & 6) == 0) {
      flags = (composerImpl.changed(enabled) ? 4 : 2) | changed;
    } else {
      flags = changed;
    }
    if ((changed & 0x30) == 0) {
      flags |= composerImpl.changed(showCounter) ? 32 : 16;
    }
    if ((changed & 0x180) == 0) {
      flags |= composerImpl.changed(count) ? 256 : 128;
    }
    if ((changed & 0xc00) == 0) {
      flags |= composerImpl.changed(0) ? 2048 : 1024;
    }
    if ((changed & 0x6000) == 0) {
      flags |= composerImpl.changed(length) ? 16384 : 8192;
    }
    if ((0x30000 & changed) == 0) {
      flags |= composerImpl.changed(style) ? 131072 : 65536;
    }
    if ((0x180000 & changed) == 0) {
      flags |= composerImpl.changedInstance(content) ? 1048576 : 524288;
    }
    if (composerImpl.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
      Object remembered = composerImpl.rememberedValue();
      Object empty = EmptySlot.EMPTY;
      if (remembered == empty) {
        // focusTracker is created once and shared by the pointer modifier and the content's
        // BackgroundModifier.p, so both refer to the same tracker instance.
        remembered = new FocusTracker();
        composerImpl.updateRememberedValue(remembered);
      }
      FocusTracker focusTracker = (FocusTracker) remembered;
      ActionHandler actionHandler = (ActionHandler) composerImpl.consume(CompositionLocals.q);
      ProviderCallbackState enabledState = AppUtils.rememberValueState(enabled, composerImpl);
      ModifierCompanion companion = ModifierCompanion.a;
      Modifier fullWidth = SizeModifiers.b(companion, 1.0F);
      float padding = FieldDefaults.c;
      Modifier rowModifier = ColorUtils.I(SizeModifiers.c(fullWidth, 152.0F), 0.0F, 0.0F, 0.0F, 12.0F, 7);
      ColumnPolicy columnPolicy = RowColumnFactory.a(Closeables.c, UpdateChecker.s, composerImpl, 0);
      int keyHash = Long.hashCode(composerImpl.compositeKeyHash);
      PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
      Modifier materialized = ModifierMaterializer.r(rowModifier, composerImpl);
      composerImpl.startReusableNode();
      boolean inserting = composerImpl.inserting;
      NodeConstructor constructor = ComposeNodeKey.U;
      if (inserting) {
        composerImpl.createNode(constructor);
      } else {
        composerImpl.useNode();
      }
      NodeUpdater setPolicy = UpdateChecker.E;
      ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, setPolicy);
      NodeUpdater setLocals = UpdateChecker.D;
      ComposeUpdater.updateIfChanged(composerImpl, localMap, setLocals);
      Integer boxedKeyHash = keyHash;
      NodeUpdater setKeyHash = UpdateChecker.F;
      ComposeUpdater.updateIfChanged(composerImpl, boxedKeyHash, setKeyHash);
      ComposeUpdater.recordUnitSideEffect(composerImpl);
      NodeUpdater setModifier = UpdateChecker.C;
      ComposeUpdater.updateIfChanged(composerImpl, materialized, setModifier);
      Modifier weighted = SizeModifiers.b(new ActiveState2(1.0F), 1.0F);
      boolean handlerChanged = composerImpl.changed(enabledState) | composerImpl.changed(actionHandler);
      Object remembered1 = composerImpl.rememberedValue();
      // PointerInputAdapter is rebuilt when enabledState or actionHandler is reported changed, or
      // on first run; the enabled flag reaches it only through enabledState.
      if (handlerChanged || remembered1 == empty) {
        remembered1 = new PointerInputAdapter(actionHandler, enabledState, focusTracker);
        composerImpl.updateRememberedValue(remembered1);
      }
      Modifier pointerModifier = PointerInputModifiers.a(weighted, focusTracker, (PointerInputEventHandler) remembered1);
      BoxPolicy boxPolicy = ComposeHelpers.c(UpdateChecker.g, false);
      int boxKeyHash = Long.hashCode(composerImpl.compositeKeyHash);
      PersistentHashMapImpl boxLocalMap = composerImpl.getCompositionLocalMap();
      Modifier boxMaterialized = ModifierMaterializer.r(pointerModifier, composerImpl);
      composerImpl.startReusableNode();
      if (composerImpl.inserting) {
        composerImpl.createNode(constructor);
      } else {
        composerImpl.useNode();
      }
      ComposeUpdater.updateIfChanged(composerImpl, boxPolicy, setPolicy);
      ComposeUpdater.updateIfChanged(composerImpl, boxLocalMap, setLocals);
      MiscHelpers.r(boxKeyHash, composerImpl, setKeyHash, composerImpl);
      ComposeUpdater.updateIfChanged(composerImpl, boxMaterialized, setModifier);
      // The content's fourth ColorUtils.I value is 0 when showCounter is true and 13 otherwise.
      content.c(ColorUtils.I(BackgroundModifier.p(SizeModifiers.b(companion, 1.0F), focusTracker), 0.0F, 13.0F, 0.0F, showCounter ? 0.0F : 13.0F, 5), composerImpl, flags >> 15 & 0x70);
      composerImpl.end(true);
      if (showCounter) {
        composerImpl.startReplaceGroup(618407152);
        int shifted = flags >> 3;
        // withinLimit is computed here as count >= 0, so count 5 gives true and -1 gives false.
        // The flag word is repacked from shifted parts of flags to fit renderCounter's slots.
        renderCounter(count, count >= 0, length, style, composerImpl, flags >> 6 & 0x7e | shifted & 0x1c00 | shifted & 0xe000);
        composerImpl.end(false);
      } else {
        composerImpl.startReplaceGroup(618657012);
        composerImpl.end(false);
      }
      composerImpl.end(true);
    } else {
      composerImpl.skipToGroupEnd();
    }
    ComposeContent restartScope = composerImpl.endRestartGroup();
    if (restartScope != null) {
      restartScope.d = new RowRestart(enabled, showCounter, count, length, style, content, changed);
    }
  }

  /**
   * Shows the text count followed by "/0" in a full-width box. Its colour animates toward style.e
   * while highlightState is true and toward style.d otherwise, timed with cornerRadius and
   * shapeSpec. highlightState starts false and is handed to EffectLambdas, which runs through
   * EffectHelpers.h keyed on count, withinLimit and length.
   */
  public static final void renderCounter(int count, boolean withinLimit, int length, FieldStyle style, Composer composer, int changed) {
    ComposerImpl composerImpl = (ComposerImpl) composer;
    composerImpl.startRestartGroup(1463007431);
    int flags;
    if ((changed & 6) == 0) {
      flags = (composerImpl.changed(count) ? 4 : 2) | changed;
    } else {
      flags = changed;
    }
    if ((changed & 0x30) == 0) {
      flags |= composerImpl.changed(0) ? 32 : 16;
    }
    if ((changed & 0x180) == 0) {
      flags |= composerImpl.changed(withinLimit) ? 256 : 128;
    }
    if ((changed & 0xc00) == 0) {
      flags |= composerImpl.changed(length) ? 2048 : 1024;
    }
    if ((changed & 0x6000) == 0) {
      flags |= composerImpl.changed(style) ? 16384 : 8192;
    }
    if (composerImpl.shouldExecute(flags & 1, (flags & 0x2493) != 9362)) {
      Object remembered = composerImpl.rememberedValue();
      Object empty = EmptySlot.EMPTY;
      if (remembered == empty) {
        remembered = AppUtils.createState(Boolean.FALSE);
        composerImpl.updateRememberedValue(remembered);
      }
      ProviderCallbackState highlightState = (ProviderCallbackState) remembered;
      Object remembered1 = composerImpl.rememberedValue();
      if (remembered1 == empty) {
        // firstRun is a one-element array stored once and kept across recompositions; it starts
        // true and is shared with EffectLambdas as a mutable holder.
        remembered1 = new boolean[]{true};
        composerImpl.updateRememberedValue(remembered1);
      }
      boolean[] firstRun = (boolean[]) remembered1;
      Integer countKey = count;
      Boolean withinLimitKey = withinLimit;
      Integer lengthKey = length;
      // EffectLambdas is rebuilt when firstRun is reported changed or when the withinLimit slot
      // test matches, so a new withinLimit value reaches the lambda; otherwise the stored lambda
      // is reused.
      boolean effectChanged = composerImpl.changedInstance(firstRun) | (flags & 0x380) == 256;
      Object remembered2 = composerImpl.rememberedValue();
      if (effectChanged || remembered2 == empty) {
        remembered2 = new EffectLambdas(firstRun, withinLimit, highlightState, null, (byte) 1);
        composerImpl.updateRememberedValue(remembered2);
      }
      EffectHelpers.h(countKey, withinLimitKey, lengthKey, (Function2) remembered2, composerImpl);
      AnimatedValue animatedColor = ColorAnimations.a(((Boolean) highlightState.getValue()).booleanValue() ? style.e : style.d, TimeWindows.R(cornerRadius, shapeSpec, 2), composerImpl, 48, 12);
      Modifier fullWidth = SizeModifiers.b(ModifierCompanion.a, 1.0F);
      BoxPolicy boxPolicy = ComposeHelpers.c(UpdateChecker.l, false);
      int keyHash = Long.hashCode(composerImpl.compositeKeyHash);
      PersistentHashMapImpl localMap = composerImpl.getCompositionLocalMap();
      Modifier materialized = ModifierMaterializer.r(fullWidth, composerImpl);
      composerImpl.startReusableNode();
      if (composerImpl.inserting) {
        composerImpl.createNode(ComposeNodeKey.U);
      } else {
        composerImpl.useNode();
      }
      ComposeUpdater.updateIfChanged(composerImpl, boxPolicy, UpdateChecker.E);
      ComposeUpdater.updateIfChanged(composerImpl, localMap, UpdateChecker.D);
      ComposeUpdater.updateIfChanged(composerImpl, keyHash, UpdateChecker.F);
      ComposeUpdater.recordUnitSideEffect(composerImpl);
      ComposeUpdater.updateIfChanged(composerImpl, materialized, UpdateChecker.C);
      // With count 3 the text is "3/0".
      String text = count + "/0";
      long fontSize = FieldDefaults.a;
      ErrorLogger.d(text, null, ((ColorFormat) animatedColor.getValue()).a, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0,
          262122);
      composerImpl.end(true);
    } else {
      composerImpl.skipToGroupEnd();
    }
    ComposeContent restartScope = composerImpl.endRestartGroup();
    if (restartScope != null) {
      restartScope.d = new CounterRestart(count, withinLimit, length, style, changed);
    }
  }
}
