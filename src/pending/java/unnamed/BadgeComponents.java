/*
 * Compose building blocks for a badge. DrawBadge resolves defaults (modifier, index, a visibility
 * flag, a theme-based ContentStyle, sizes 6 and 16) and passes a composable lambda to FadeBadge.
 * FadeBadge animates alpha toward 1 or 0 and stops drawing once the badge is hidden. LabelBadge
 * builds a laid-out, tinted box holding a count label, BadgeIcon draws a tinted 10 by 2 box, and
 * BadgeTint paints a sized box. All follow the compiled Compose protocol: open a restart group,
 * build per-parameter change bits, skip when nothing changed, remember lambdas keyed on their
 * inputs, and register an update scope that re-invokes with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

public abstract class BadgeComponents {
    /**
     * Used as the animation spec for the label transition in LabelBadge.
     */
    public static final ErrorReporter reporter = new ErrorReporter((byte) 2);
    /**
     * Shared easing spec for FadeBadge's alpha animation and LabelBadge's float animation.
     */
    public static final EasingSpec animationSpec = new EasingSpec(0.3f, 0.1f, 1.0f);

    /**
     * i2 carries the caller's change flags: bit 0 forces execution, then each parameter has a
     * 3-bit slot where 2 means same, 4 means changed and 6 means static. i3 is the default mask,
     * where bits 1, 2 and 4 mean modifier, i and z were omitted.
     */
    public static final void DrawBadge(ComposeModifier modifier, int i, boolean z, ContentStyle contentStyle, float f, float f2, Composer composer, int i2, int i3) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-456324204);
        int i5 = i3 & 1;
        int changed;
        // An omitted parameter gets the static pattern in its slot (6, 48 or 384) instead of a
        // composer comparison.
        if (i5 != 0) {
            changed = i2 | 6;
        } else if ((i2 & 6) == 0) {
            // The composer is asked only when the caller left this slot empty: 4 when the modifier
            // differs from the last composition, 2 when it is the same.
            changed = (composerImpl.changed(modifier) ? 4 : 2) | i2;
        } else {
            changed = i2;
        }
        int i6 = i3 & 2;
        if (i6 != 0) {
            changed |= 48;
        } else if ((i2 & 48) == 0) {
            changed |= composerImpl.changed(i) ? 32 : 16;
        }
        int i7 = i3 & 4;
        if (i7 != 0) {
            changed |= 384;
        } else if ((i2 & 384) == 0) {
            changed |= composerImpl.changed(z) ? 256 : 128;
        }
        // The remaining slots get fixed patterns rather than comparisons. The skip test below
        // receives true whenever the masked bits differ from 4793490, which is the all-same
        // pattern.
        int flags = ((i2 & 24576) == 0 ? changed | 0x2c00 : changed | 0xc00) | 0xdb0000;
        int index = 0;
        ComposeModifier modifier2;
        ContentStyle contentStyle2;
        if (composerImpl.shouldExecute(flags & 1, (0x492493 & flags) != 4793490)) {
            composerImpl.startDefaults();
            int flags2;
            // With bit 0 of i2 set and defaults still valid, the values passed in are reused, and
            // the theme lookup and size defaults are skipped.
            if ((i2 & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                flags2 = flags & ~0xe000;
                modifier2 = modifier;
                index = i;
                contentStyle2 = contentStyle;
            } else {
                if (i5 != 0) {
                    modifier2 = ModifierCompanion.instance;
                } else {
                    modifier2 = modifier;
                }
                if (i6 == 0) {
                    // When i was omitted, index keeps 0; for example, i3 = 2 gives index 0
                    // whatever i holds.
                    index = i;
                }
                if (i7 != 0) {
                    z = true;
                }
                // The style is rebuilt only when the theme accent or secondary color changes;
                // otherwise the remembered instance is reused. The secondary color fills both of
                // the last two ContentStyle arguments.
                long accent = ((ColorFormat) ((ReduceMotionState) composerImpl.consume(DefaultTheme.defaultLocals)).accentColor.getValue()).value;
                long secondary = ColorFormat.secondaryValue;
                boolean styleChanged = composerImpl.changed(accent) | composerImpl.changed(secondary) | composerImpl.changed(secondary);
                Object rememberedValue = composerImpl.rememberedValue();
                if (styleChanged || rememberedValue == EmptySlot.EMPTY) {
                    rememberedValue = new ContentStyle(accent, secondary, secondary);
                    composerImpl.updateRememberedValue(rememberedValue);
                }
                contentStyle2 = (ContentStyle) rememberedValue;
                flags2 = flags & ~0xe000;
                // In this branch both sizes are overwritten with 6 and 16, whatever the caller
                // passed.
                f = 6.0f;
                f2 = 16.0f;
            }
            composerImpl.endDefaults();
            // z's slot moves from bits 7 to 9 down to bits 1 to 3, and 48 marks the content lambda
            // static. For example, a changed z (256) becomes 256 >> 6 = 4, the changed code for
            // FadeBadge's first slot.
            FadeBadge(z, ComposableLambdas.composableLambda(-563851516, new BadgeLambda(index, contentStyle2, f, modifier2, f2), composerImpl), composerImpl, flags2 >> 6 & 14 | 48);
        } else {
            composerImpl.skipToGroupEnd();
            modifier2 = modifier;
            index = i;
            contentStyle2 = contentStyle;
        }
        // A non-null scope is given a ContentWrapper that recomposes with the resolved values and
        // the original flags.
        RecomposeScopeImpl closeable2 = composerImpl.endRestartGroup();
        if (closeable2 != null) {
            closeable2.updateScope = new ContentWrapper(modifier2, index, z, contentStyle2, f, f2, i2, i3);
        }
    }

    public static final void BadgeIcon(long j, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1276393683);
        // j is always compared, so its slot is 4 when the color changed and 2 when it did not.
        int changed = (composerImpl.changed(j) ? 4 : 2) | i;
        if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ComposeModifier size = SizeModifiers.size(ModifierCompanion.instance, 10.0f, 2.0f);
            // A slot value of 4 means the color changed, so a new TintLambda is remembered;
            // otherwise the cached draw lambda is reused across recompositions.
            boolean invalid = (changed & 14) == 4;
            Object rememberedValue = composerImpl.rememberedValue();
            if (invalid || rememberedValue == EmptySlot.EMPTY) {
                rememberedValue = new TintLambda(j, (byte) 1);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ObjectsUtil.Box(size, (Function1) rememberedValue, composerImpl, 6);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new BadgeIconLambda(i, j);
        }
    }

    public static final void FadeBadge(boolean z, ContentLambda content, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-422341037);
        // z is compared only if the caller left its slot empty, and content is compared by
        // instance identity.
        int i2 = (i & 6) == 0 ? (composerImpl.changed(z) ? 4 : 2) | i : i;
        if ((i & 48) == 0) {
            i2 |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        RecomposeScopeImpl closeable2;
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // The animation target is 1 when z is true and 0 when it is false, animated with this
            // class's easing spec.
            AnimatedFloat alpha = AnimatedFloats.rememberAnimatedFloat(z ? 1.0f : 0.0f, TimeWindows.spring(520, animationSpec, 2), composerImpl, 3120, 20);
            boolean changed = composerImpl.changed(alpha);
            Object rememberedValue = composerImpl.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            if (changed || rememberedValue == empty) {
                // Both booleans are derived from alpha and stay cached until the alpha holder
                // itself changes.
                rememberedValue = TempListPool.createHandle(new SwitchValueSupplier(alpha, (byte) 1));
                composerImpl.updateRememberedValue(rememberedValue);
            }
            AnimatedFloat fullyVisible = (AnimatedFloat) rememberedValue;
            boolean changed2 = composerImpl.changed(alpha);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = TempListPool.createHandle(new SwitchValueSupplier(alpha, (byte) 0));
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            AnimatedFloat fullyHidden = (AnimatedFloat) rememberedValue2;
            // Once hidden and no longer requested, nothing is drawn.
            if (!z && (Boolean) fullyHidden.getValue()) {
                // The early exit still closes the restart group and stores an update scope, so the
                // group structure stays balanced while nothing is drawn.
                closeable2 = composerImpl.endRestartGroup();
                if (closeable2 != null) {
                    closeable2.updateScope = new FadeLambda(z, content, i, (byte) 0);
                }
                return;
            }
            boolean opaque = (Boolean) fullyVisible.getValue();
            ComposeModifier modifier = ModifierCompanion.instance;
            // Separate replaceable-group keys keep the opaque and fading branches' slot contents
            // apart; only the fading branch remembers an AlphaLambda and adds a layer modifier.
            if (opaque) {
                composerImpl.startReplaceableGroup(-2001972529);
            } else {
                composerImpl.startReplaceableGroup(-2001931609);
                boolean changed3 = composerImpl.changed(alpha);
                Object rememberedValue3 = composerImpl.rememberedValue();
                if (changed3 || rememberedValue3 == empty) {
                    rememberedValue3 = new AlphaLambda(alpha, (byte) 0);
                    composerImpl.updateRememberedValue(rememberedValue3);
                }
                modifier = ColorUtils.withLayer(modifier, (Function1) rememberedValue3);
            }
            composerImpl.endReplaceableGroup(false);
            // Only bits 4 to 6 of the flags, the content lambda's slot, are forwarded with the
            // modifier.
            content.render(modifier, composerImpl, i2 & 112);
        } else {
            composerImpl.skipToGroupEnd();
        }
        closeable2 = composerImpl.endRestartGroup();
        if (closeable2 == null) {
            return;
        }
        closeable2.updateScope = new FadeLambda(z, content, i, (byte) 1);
    }

    public static final void LabelBadge(String str, boolean z, float f, ContentStyle contentStyle, float f2, ComposeModifier modifier, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1984123489);
        String label = str;
        // Every parameter is compared unconditionally, including the constant false placed in the
        // 1024/2048 slot.
        int changed = i | (composerImpl.changed(str) ? 4 : 2) | (composerImpl.changed(z) ? 32 : 16) | (composerImpl.changed(f) ? 256 : 128) | (composerImpl.changed(false) ? 2048 : 1024)
                | (composerImpl.changed(contentStyle) ? 16384 : 8192) | (composerImpl.changed(f2) ? 131072 : 65536) | (composerImpl.changed(modifier) ? 1048576 : 524288);
        // The mask 599187 keeps bit 0 plus the same bit of each of the seven slots. It equals
        // 599186 only when nothing is forced and every slot reports same or static, and only then
        // is the body skipped.
        if (composerImpl.shouldExecute(changed & 1, (changed & 599187) != 599186)) {
            // f's slot moves from bits 7 to 9 into the first-parameter position for the animation
            // call.
            AnimatedFloat animatedFloat = AnimatedFloats.animatedFloat(f, TimeWindows.spring(517, animationSpec, 2), composerImpl, ((changed >> 6) & 14) | 432, 8);
            // 10 dp is converted with the current density and handed to the label content.
            long px = ((DensityProvider) composerImpl.consume(CompositionLocals.density)).toPx(10.0f);
            long j = contentStyle.value;
            long j2 = contentStyle.backFilter;
            // (changed & 0x70000) == 131072 is true when f2's slot reports changed, so the measure
            // lambda is rebuilt when either f2 or the animated value holder changes.
            boolean changed2 = composerImpl.changed(animatedFloat) | (changed & 0x70000) == 131072;
            Object rememberedValue = composerImpl.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            if (changed2 || rememberedValue == empty) {
                rememberedValue = new MeasureLambda(animatedFloat, f2);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ComposeModifier modifier2 = ObjectsUtil.layoutWith(modifier, (TripleFunction) rememberedValue);
            // This tests the constant false argument's slot; the tint lambda is also rebuilt when
            // either color of the style changes.
            boolean changed3 = (changed & 0x1c00) == 2048 | composerImpl.changed(j2) | composerImpl.changed(j);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed3 || rememberedValue2 == empty) {
                rememberedValue2 = new TintLabelLambda(j2, j);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            ComposeModifier modifier3 = CoroutineUtils.decorate(modifier2, (Function1) rememberedValue2);
            LayoutPolicy policy = BoxLayouts.policyFor(UpdateChecker.Center, false);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
            PersistentHashMapImpl localMap2 = composerImpl.getCompositionLocalMap();
            ComposeModifier result4 = ButtonComponents.applyModifier(modifier3, composerImpl);
            ComposeLayoutDefaults.defaults.getClass();
            // A new layout node is created on first insertion; otherwise the existing node is
            // reused, and its policy, locals, composite hash and modifier are then set only if
            // they differ.
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(NodeFactory.Constructor);
            } else {
                composerImpl.useNode();
            }
            ComposeUpdater.updateIfChanged(composerImpl, policy, UpdateChecker.SpacingEnd);
            ComposeUpdater.updateIfChanged(composerImpl, localMap2, UpdateChecker.SpacingTop);
            ComposeUpdater.updateIfChanged(composerImpl, hashCode, UpdateChecker.SpacingBottom);
            ComposeUpdater.recordUnitSideEffect(composerImpl);
            ComposeUpdater.updateIfChanged(composerImpl, result4, UpdateChecker.SpacingStart);
            // The label text is passed as null while z is true, so text is supplied only when z is
            // false.
            ObjectsUtil.renderLabel(z ? null : label, UpdateChecker.Fixed.applyTo(ModifierCompanion.instance), TimeWindows.spring(150, reporter, 2), "badgeCount",
                    ComposableLambdas.composableLambda(-1556746211, new ComposableLambda2(contentStyle, px), composerImpl), composerImpl, 28032);
            // Closes the node group opened by startNode.
            composerImpl.endReplaceableGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl closeable2 = composerImpl.endRestartGroup();
        if (closeable2 != null) {
            closeable2.updateScope = new DrawBadgeLambda(str, z, f, contentStyle, f2, modifier, i);
        }
    }

    public static final void BadgeTint(ContentStyle contentStyle, float widthDp, ComposeModifier modifier, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1736539770);
        // The mask 1171 used below keeps bit 0 and the same bits of the four slots, so the body is
        // skipped only when all four report same and nothing forces it.
        int i2 = (composerImpl.changed(false) ? 4 : 2) | i | (composerImpl.changed(contentStyle) ? 32 : 16) | (composerImpl.changed(widthDp) ? 256 : 128) | (composerImpl.changed(modifier) ? 2048 : 1024);
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 1171) != 1170)) {
            ComposeModifier sizeOf = SizeModifiers.sizeOf(modifier, widthDp);
            // The paint lambda is rebuilt when the first slot or contentStyle's slot reports
            // changed.
            boolean invalid = (i2 & 14) == 4 | (i2 & 112) == 32;
            Object rememberedValue = composerImpl.rememberedValue();
            if (invalid || rememberedValue == EmptySlot.EMPTY) {
                rememberedValue = new StyleLambda(contentStyle, (byte) 9);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            BoxLayouts.renderContent(CoroutineUtils.paint(sizeOf, (Function1) rememberedValue), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl closeable2 = composerImpl.endRestartGroup();
        if (closeable2 != null) {
            closeable2.updateScope = new BadgeTintLambda(contentStyle, widthDp, modifier, i);
        }
    }
}
