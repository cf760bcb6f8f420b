/*
 * Kotlin two-argument function that renders an optional caption inside Compose replaceable groups:
 * input is the Composer and flags is an Integer of change bits. kind picks one of seven branches
 * of the same shape. Each branch reads the holder's value as a String and opens a group under its
 * own key. When the string is present, it picks a colour from the active theme and draws the
 * caption at a fixed size. A null string still opens and closes a group. Kind 0 alone also draws a
 * colour swatch and pads the caption.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleTextComposable implements Function2, FunctionMarker {
    /**
     * Values 0 to 5 have their own case, and every other byte, negatives included, takes the
     * default branch. Cases 1 to 5 and default draw identically and differ only in their outer
     * group keys.
     */
    public final byte kind;
    /**
     * getValue on this holder must yield a String or null; any other type fails the cast in every
     * branch.
     */
    public final ValueSetter valueHolder;

    public TitleTextComposable(ValueSetter holder, byte kind) {
        this.kind = kind;
        this.valueHolder = holder;
    }

    @Override
    public final Object invoke(Object input, Object flags) {
        byte kind = this.kind;
        AnimatedFloat holder = this.valueHolder;
        Object invoke;
        switch (kind) {
            case 0:
                Composer composer = (Composer) input;
                // valid is false only when the two low flag bits are exactly binary 10. For
                // example, flags 2 gives valid false and group 0, flags 3 gives valid true and
                // group 1, and flags 0 gives valid true and group 0.
                boolean valid = (((Integer) flags).intValue() & 3) != 2;
                // group keeps just the lowest bit; it goes to shouldExecute together with valid.
                int group = ((Integer) flags).intValue() & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When shouldExecute declines, skipToGroupEnd runs instead, so the holder is not
                // read and no group is opened.
                if (composerImpl.shouldExecute(group, valid)) {
                    // The value is read only on the executing path, so a skipped pass never
                    // touches the holder.
                    String value = (String) holder.getValue();
                    if (value == null) {
                        // A null value still opens and immediately closes a group whose key is one
                        // below the non-null key, so either outcome leaves exactly one group at
                        // this position.
                        composerImpl.startReplaceableGroup(1090910628);
                        composerImpl.endReplaceableGroup(false);
                    } else {
                        composerImpl.startReplaceableGroup(1090910629);
                        // Only kind 0 draws the colour swatch, before the caption, passing 0 as
                        // its int argument.
                        ComponentWrappers.colorSwatch(composerImpl, 0);
                        // The text size is the long that packIntToLong builds from 12, and every
                        // branch uses the same value.
                        long size = ComposeHelpersKt.packIntToLong(12);
                        long color;
                        // With isCouiTheme, the colour comes from the ReduceMotionState provided
                        // under DefaultTheme.defaultLocals. Otherwise it is the primary colour of
                        // the MaterialColorScheme under AppColors.defaultTheme. Each path opens its own
                        // nested group.
                        if (ComponentWrappers.isCouiTheme(composerImpl)) {
                            composerImpl.startReplaceableGroup(895312297);
                            color = ((ReduceMotionState) composerImpl.consume(DefaultTheme.defaultLocals)).getColor();
                        } else {
                            composerImpl.startReplaceableGroup(895313385);
                            color = ((MaterialColorScheme) composerImpl.consume(AppColors.defaultTheme)).getPrimary();
                        }
                        // This single end closes whichever nested group was opened above. It must
                        // come before caption so the caption is emitted in the outer group, not
                        // inside the colour group.
                        composerImpl.endReplaceableGroup(false);
                        // Kind 0 passes a padding modifier built from 16 and 10, plus its own pair
                        // of trailing ints. The other branches pass a null modifier.
                        ComponentWrappers.caption(value, CoroutineUtils.paddingModifier(ModifierCompanion.INSTANCE, 16.0f, 10.0f), color, size, null, composerImpl, 3120, 16);
                        // Closes the outer group opened with the non-null key; every start on this
                        // path is matched before the branch returns.
                        composerImpl.endReplaceableGroup(false);
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                // Every branch returns Unit, whichever path ran.
                invoke = Unit.INSTANCE;
                return invoke;
            // Same steps as kind 0 without the swatch or padding. Only the outer group keys
            // differ.
            case 1:
                Composer composer2 = (Composer) input;
                // Flag decoding is identical in every case; see the worked values in kind 0.
                boolean valid2 = (((Integer) flags).intValue() & 3) != 2;
                int group2 = ((Integer) flags).intValue() & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(group2, valid2)) {
                    String value2 = (String) holder.getValue();
                    // Null value: empty group under 66588545, one below the key used for a present
                    // value.
                    if (value2 == null) {
                        composerImpl2.startReplaceableGroup(66588545);
                        composerImpl2.endReplaceableGroup(false);
                    } else {
                        composerImpl2.startReplaceableGroup(66588546);
                        long size2 = ComposeHelpersKt.packIntToLong(12);
                        long color2;
                        if (ComponentWrappers.isCouiTheme(composerImpl2)) {
                            // The nested colour-group keys are the same in every branch, unlike
                            // the outer keys.
                            composerImpl2.startReplaceableGroup(895312297);
                            color2 = ((ReduceMotionState) composerImpl2.consume(DefaultTheme.defaultLocals)).getColor();
                        } else {
                            composerImpl2.startReplaceableGroup(895313385);
                            color2 = ((MaterialColorScheme) composerImpl2.consume(AppColors.defaultTheme)).getPrimary();
                        }
                        composerImpl2.endReplaceableGroup(false);
                        // Passes the value, a null modifier, the theme colour and size; the
                        // trailing ints are shared by kinds 1 to 5 and default.
                        ComponentWrappers.caption(value2, null, color2, size2, null, composerImpl2, 3072, 18);
                        composerImpl2.endReplaceableGroup(false);
                    }
                } else {
                    // Skipping leaves the holder unread for this pass.
                    composerImpl2.skipToGroupEnd();
                }
                invoke = Unit.INSTANCE;
                return invoke;
            // Identical to case 1 apart from the outer keys 819683694 and 819683695.
            case 2:
                Composer composer3 = (Composer) input;
                boolean valid3 = (((Integer) flags).intValue() & 3) != 2;
                int group3 = ((Integer) flags).intValue() & 1;
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (composerImpl3.shouldExecute(group3, valid3)) {
                    String value3 = (String) holder.getValue();
                    if (value3 == null) {
                        composerImpl3.startReplaceableGroup(819683694);
                        composerImpl3.endReplaceableGroup(false);
                    } else {
                        composerImpl3.startReplaceableGroup(819683695);
                        long size3 = ComposeHelpersKt.packIntToLong(12);
                        long color3;
                        if (ComponentWrappers.isCouiTheme(composerImpl3)) {
                            composerImpl3.startReplaceableGroup(895312297);
                            color3 = ((ReduceMotionState) composerImpl3.consume(DefaultTheme.defaultLocals)).getColor();
                        } else {
                            composerImpl3.startReplaceableGroup(895313385);
                            color3 = ((MaterialColorScheme) composerImpl3.consume(AppColors.defaultTheme)).getPrimary();
                        }
                        composerImpl3.endReplaceableGroup(false);
                        ComponentWrappers.caption(value3, null, color3, size3, null, composerImpl3, 3072, 18);
                        composerImpl3.endReplaceableGroup(false);
                    }
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                invoke = Unit.INSTANCE;
                return invoke;
            // Identical to case 1. The keys are negative but keep the same pattern: -540808278 for
            // null, -540808277 otherwise.
            case 3:
                Composer composer4 = (Composer) input;
                boolean valid4 = (((Integer) flags).intValue() & 3) != 2;
                int group4 = ((Integer) flags).intValue() & 1;
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                if (composerImpl4.shouldExecute(group4, valid4)) {
                    String value4 = (String) holder.getValue();
                    if (value4 == null) {
                        composerImpl4.startReplaceableGroup(-540808278);
                        composerImpl4.endReplaceableGroup(false);
                    } else {
                        composerImpl4.startReplaceableGroup(-540808277);
                        // Same size value as every other branch.
                        long size4 = ComposeHelpersKt.packIntToLong(12);
                        long color4;
                        if (ComponentWrappers.isCouiTheme(composerImpl4)) {
                            composerImpl4.startReplaceableGroup(895312297);
                            color4 = ((ReduceMotionState) composerImpl4.consume(DefaultTheme.defaultLocals)).getColor();
                        } else {
                            composerImpl4.startReplaceableGroup(895313385);
                            color4 = ((MaterialColorScheme) composerImpl4.consume(AppColors.defaultTheme)).getPrimary();
                        }
                        composerImpl4.endReplaceableGroup(false);
                        ComponentWrappers.caption(value4, null, color4, size4, null, composerImpl4, 3072, 18);
                        composerImpl4.endReplaceableGroup(false);
                    }
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                invoke = Unit.INSTANCE;
                return invoke;
            // Identical to case 1, with outer keys -828328172 for null and -828328171 otherwise.
            case 4:
                Composer composer5 = (Composer) input;
                boolean valid5 = (((Integer) flags).intValue() & 3) != 2;
                int group5 = ((Integer) flags).intValue() & 1;
                ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                if (composerImpl5.shouldExecute(group5, valid5)) {
                    String value5 = (String) holder.getValue();
                    if (value5 == null) {
                        composerImpl5.startReplaceableGroup(-828328172);
                        composerImpl5.endReplaceableGroup(false);
                    } else {
                        composerImpl5.startReplaceableGroup(-828328171);
                        long size5 = ComposeHelpersKt.packIntToLong(12);
                        long color5;
                        if (ComponentWrappers.isCouiTheme(composerImpl5)) {
                            composerImpl5.startReplaceableGroup(895312297);
                            color5 = ((ReduceMotionState) composerImpl5.consume(DefaultTheme.defaultLocals)).getColor();
                        } else {
                            composerImpl5.startReplaceableGroup(895313385);
                            color5 = ((MaterialColorScheme) composerImpl5.consume(AppColors.defaultTheme)).getPrimary();
                        }
                        composerImpl5.endReplaceableGroup(false);
                        ComponentWrappers.caption(value5, null, color5, size5, null, composerImpl5, 3072, 18);
                        composerImpl5.endReplaceableGroup(false);
                    }
                } else {
                    composerImpl5.skipToGroupEnd();
                }
                invoke = Unit.INSTANCE;
                return invoke;
            // Identical to case 1, with outer keys 2088171250 and 2088171251.
            case 5:
                Composer composer6 = (Composer) input;
                boolean valid6 = (((Integer) flags).intValue() & 3) != 2;
                int group6 = ((Integer) flags).intValue() & 1;
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                if (composerImpl6.shouldExecute(group6, valid6)) {
                    String value6 = (String) holder.getValue();
                    if (value6 == null) {
                        composerImpl6.startReplaceableGroup(2088171250);
                        composerImpl6.endReplaceableGroup(false);
                    } else {
                        composerImpl6.startReplaceableGroup(2088171251);
                        long size6 = ComposeHelpersKt.packIntToLong(12);
                        long color6;
                        if (ComponentWrappers.isCouiTheme(composerImpl6)) {
                            composerImpl6.startReplaceableGroup(895312297);
                            color6 = ((ReduceMotionState) composerImpl6.consume(DefaultTheme.defaultLocals)).getColor();
                        } else {
                            composerImpl6.startReplaceableGroup(895313385);
                            color6 = ((MaterialColorScheme) composerImpl6.consume(AppColors.defaultTheme)).getPrimary();
                        }
                        // Closes the nested colour group before the caption is drawn, as in every
                        // branch.
                        composerImpl6.endReplaceableGroup(false);
                        ComponentWrappers.caption(value6, null, color6, size6, null, composerImpl6, 3072, 18);
                        composerImpl6.endReplaceableGroup(false);
                    }
                } else {
                    composerImpl6.skipToGroupEnd();
                }
                invoke = Unit.INSTANCE;
                return invoke;
            // Covers kind 6 and any byte outside 0 to 5, using the case 1 body with outer keys
            // 897236227 and 897236228.
            default:
                Composer composer7 = (Composer) input;
                boolean valid7 = (((Integer) flags).intValue() & 3) != 2;
                int group7 = ((Integer) flags).intValue() & 1;
                ComposerImpl composerImpl7 = (ComposerImpl) composer7;
                // As elsewhere, a declined pass goes straight to skipToGroupEnd below.
                if (composerImpl7.shouldExecute(group7, valid7)) {
                    String value7 = (String) holder.getValue();
                    if (value7 == null) {
                        composerImpl7.startReplaceableGroup(897236227);
                        composerImpl7.endReplaceableGroup(false);
                    } else {
                        composerImpl7.startReplaceableGroup(897236228);
                        long size7 = ComposeHelpersKt.packIntToLong(12);
                        long color7;
                        if (ComponentWrappers.isCouiTheme(composerImpl7)) {
                            composerImpl7.startReplaceableGroup(895312297);
                            color7 = ((ReduceMotionState) composerImpl7.consume(DefaultTheme.defaultLocals)).getColor();
                        } else {
                            composerImpl7.startReplaceableGroup(895313385);
                            color7 = ((MaterialColorScheme) composerImpl7.consume(AppColors.defaultTheme)).getPrimary();
                        }
                        composerImpl7.endReplaceableGroup(false);
                        ComponentWrappers.caption(value7, null, color7, size7, null, composerImpl7, 3072, 18);
                        // Closes the outer group; the null path closes its own group separately.
                        composerImpl7.endReplaceableGroup(false);
                    }
                } else {
                    composerImpl7.skipToGroupEnd();
                }
                invoke = Unit.INSTANCE;
                return invoke;
        }
    }
}
