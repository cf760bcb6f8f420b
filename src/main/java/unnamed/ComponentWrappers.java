/*
 * Wraps a set of UI controls (list rows, cards, icon buttons, dividers, headings, text, switches,
 * text fields and a scaffold with a collapsing top bar) so that each call renders either a
 * COUI-styled widget or a Material-styled widget, chosen on every composition by isCouiTheme.
 * themedContent decides the style: it provides a ThemeStyle through styleLocal and a dark-mode
 * flag through colorLocal to its content, and every other wrapper reads styleLocal back. Each
 * wrapper follows the same Jetpack Compose restart pattern: open a restart group, build
 * per-parameter change bits, run or skip its body, then register an update block that re-invokes
 * it with the same arguments. The two style branches sit in separate replaceable groups with
 * distinct keys, so switching style replaces a branch's slot contents instead of matching them
 * against the other branch.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public abstract class ComponentWrappers {

    /**
     * Composition local holding the active ThemeStyle; in this class it is written only by
     * themedContent and read only by isCouiTheme.
     */
    public static final ByteCodec styleLocal;
    /**
     * Composition local holding the dark-theme boolean that themedContent computes; isDarkTheme
     * reads it back.
     */
    public static final ByteCodec colorLocal;

    static {
        // Both locals are created once at class load, so they exist before any wrapper calls
        // isCouiTheme or themedContent.
        LocalDefaultFactory styleDefault = new LocalDefaultFactory((byte) 28);
        styleLocal = new ByteCodec(styleDefault, (byte) 1);
        LocalDefaultFactory darkThemeDefault = new LocalDefaultFactory((byte) 29);
        colorLocal = new ByteCodec(darkThemeDefault, (byte) 1);
    }

    /**
     * Renders a list row with a title, optional hint, trailing icon and extra content. Parameters
     * are tracked in 3-bit change slots: text slot 0 (mask 0xe), hint 1 (0x70), modifier 2
     * (0x380), trailingIcon 3 (0x1c00), enabled 4 (0xe000), content 5 (0x70000). In a slot, 2
     * means unchanged and 4 means changed. changed1 holds one default bit per parameter at 1 <<
     * index, for example 0x10 for enabled at index 4.
     */
    public static final void label(String text, String hint, ComposeModifier modifier, ValueProvider trailingIcon, boolean enabled, ComposableLambdaImpl content, Composer composer, int changed, int changed1) {
        // Dereferencing text makes a null title fail here with NullPointerException, before any
        // group is opened.
        Objects.requireNonNull(text);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-1816293165);
        int dirtyFlags;
        // Zero bits in slot 0 mean the caller knows nothing about text, so the composer compares
        // it with the last value; otherwise the caller's verdict is kept as is.
        if ((changed & 6) == 0) {
            dirtyFlags = (composer2.changed(text) ? 4 : 2) | changed;
        } else {
            dirtyFlags = changed;
        }
        // The raw default bit is kept so that, after the skip test, the code can tell which
        // parameters need their default values.
        int hintDefault = changed1 & 2;
        String resolvedHint;
        if (hintDefault != 0) {
            // A defaulted parameter gets both slot bits (0x30 = 6 << 3). That pattern still
            // contains the 2-bit, so it counts as unchanged in the skip test.
            dirtyFlags |= 0x30;
            resolvedHint = hint;
        } else if ((changed & 0x30) == 0) {
            resolvedHint = hint;
            dirtyFlags |= composer2.changed(hint) ? 32 : 16;
        } else {
            resolvedHint = hint;
        }
        int modifierDefault = changed1 & 4;
        ComposeModifier resolvedModifier;
        if (modifierDefault != 0) {
            dirtyFlags |= 0x180;
            resolvedModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            resolvedModifier = modifier;
            dirtyFlags |= composer2.changed(modifier) ? 256 : 128;
        } else {
            resolvedModifier = modifier;
        }
        int trailingIconDefault = changed1 & 8;
        if (trailingIconDefault != 0) {
            dirtyFlags |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirtyFlags |= composer2.changedInstance(trailingIcon) ? 2048 : 1024;
        }
        int enabledDefault = changed1 & 0x10;
        if (enabledDefault != 0) {
            dirtyFlags |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirtyFlags |= composer2.changed(enabled) ? 16384 : 8192;
        }
        int contentDefault = changed1 & 0x20;
        ComposableLambdaImpl resolvedContent;
        if (contentDefault != 0) {
            dirtyFlags |= 0x30000;
            resolvedContent = content;
        } else if ((0x30000 & changed) == 0) {
            resolvedContent = content;
            dirtyFlags |= composer2.changedInstance(content) ? 131072 : 65536;
        } else {
            resolvedContent = content;
        }
        // resolvedEnabled starts at the default true and takes the caller's value only when
        // enabled was supplied or the body is skipped.
        boolean resolvedEnabled = true;
        ValueProvider resolvedTrailingIcon;
        // Mask 0x12493 keeps bit 0 and the 2-bit of each of the six slots, and 74898 is 0x12492.
        // So the second argument is false only when every slot reports unchanged and bit 0 is
        // clear. A changed hint (32 instead of 16) drops the 0x10 bit and makes it true.
        if (composer2.shouldExecute(dirtyFlags & 1, (0x12493 & dirtyFlags) != 74898)) {
            // Defaults are applied only on this path: hint and content become null, modifier
            // becomes ModifierCompanion.INSTANCE, trailingIcon becomes null, and enabled stays
            // true unless supplied.
            if (hintDefault != 0) {
                resolvedHint = null;
            }
            if (modifierDefault != 0) {
                resolvedModifier = ModifierCompanion.INSTANCE;
            }
            if (trailingIconDefault != 0) {
                resolvedTrailingIcon = null;
            } else {
                resolvedTrailingIcon = trailingIcon;
            }
            if (enabledDefault == 0) {
                resolvedEnabled = enabled;
            }
            if (contentDefault != 0) {
                resolvedContent = null;
            }
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(-1701000346);
                int shiftedFlags = dirtyFlags << 3;
                // The flag words are re-packed to the callee's argument order. modifier sits in
                // slot 2 here but is the callee's first argument, so (dirtyFlags >> 6) & 0xe moves
                // 0x380 down to 0xe. text moves from slot 0 to slot 1 with << 3 & 0x70, and hint
                // from slot 1 to slot 3 with << 6 & 0x1c00.
                CouiControls.listItem(resolvedModifier, text, null, resolvedHint, null, resolvedContent, null, null, resolvedTrailingIcon, resolvedEnabled, composer2,
                        dirtyFlags >> 6 & 0xe | shiftedFlags & 0x70 | dirtyFlags << 6 & 0x1c00 | shiftedFlags & 0x380000, dirtyFlags >> 9 & 0xe | dirtyFlags & 0xe000);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-1700994554);
                int shiftedFlags = dirtyFlags << 3;
                ComposeUtils.listItem(resolvedModifier, text, null, resolvedHint, null, resolvedContent, null, resolvedTrailingIcon, resolvedEnabled, composer2,
                        dirtyFlags >> 6 & 0xe | shiftedFlags & 0x70 | dirtyFlags << 6 & 0x1c00 | shiftedFlags & 0x380000 | dirtyFlags << 18 & 0x70000000,
                        dirtyFlags >> 3 & 0x1c00);
                composer2.endReplaceableGroup(false);
            }
        } else {
            // On skip, the previous output stays in place and the untouched arguments are what the
            // restart block records.
            composer2.skipToGroupEnd();
            resolvedTrailingIcon = trailingIcon;
            resolvedEnabled = enabled;
        }
        // When endRestartGroup returns a scope, its updateBlock captures the resolved arguments
        // plus the original changed words, so a later recomposition of just this row repeats the
        // same call.
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ParamUpdate(text, resolvedHint, resolvedModifier, resolvedTrailingIcon, resolvedEnabled, resolvedContent, changed, changed1);
        }
    }

    /**
     * Renders a card whose container and content colors can each be overridden. A null or
     * defaulted color (changed1 bits 2 and 4) falls back to the style's card defaults. colorA is
     * slot 1 and colorB slot 2. modifier is never compared, so slot 0 holds only the caller's
     * bits.
     */
    public static final void coloredSurface(ComposeModifier modifier, ColorFormat colorA, ColorFormat colorB, ComposableLambdaImpl content, Composer composer, int changed, int changed1) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-527912072);
        int colorADefault = changed1 & 2;
        int dirtyFlags;
        ColorFormat resolvedColorA;
        if (colorADefault != 0) {
            dirtyFlags = changed | 0x30;
            resolvedColorA = colorA;
        } else {
            resolvedColorA = colorA;
            dirtyFlags = changed | (composer2.changed(colorA) ? 32 : 16);
        }
        int colorBDefault = changed1 & 4;
        int dirtyFlags2;
        ColorFormat colorBArgument;
        if (colorBDefault != 0) {
            dirtyFlags2 = dirtyFlags | 0x180;
            colorBArgument = colorB;
        } else {
            colorBArgument = colorB;
            dirtyFlags2 = dirtyFlags | (composer2.changed(colorB) ? 256 : 128);
        }
        ColorFormat resolvedColorB;
        // Mask 0x493 against 0x492 (1170) checks bit 0 and the unchanged bit of slots 0 to 3. This
        // includes content's slot, which comes straight from changed.
        if (composer2.shouldExecute(dirtyFlags2 & 1, (dirtyFlags2 & 0x493) != 1170)) {
            // resolvedColorB starts null and keeps the argument only when colorB was not
            // defaulted; colorA is cleared to null the same way when its default bit is set.
            resolvedColorB = null;
            if (colorADefault != 0) {
                resolvedColorA = null;
            }
            if (colorBDefault == 0) {
                resolvedColorB = colorBArgument;
            }
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(1141888583);
                // The first call fetches the style's default card colors. The second builds the
                // real pair, putting each override's value in place of the matching default. For
                // example, colorA set and colorB null gives colorA's value as container and the
                // default content color.
                CouiCardColors defaults = CouiCardDefaults.colors(0L, 0L, composer2, 7);
                CouiCardColors controlStyle = CouiCardDefaults.colors(resolvedColorA != null ? resolvedColorA.value : defaults.containerColor,
                        resolvedColorB != null ? resolvedColorB.value : defaults.contentColor, composer2, 4);
                // content is wrapped in ScreenContentLambda together with the style's card
                // contentPadding, so each style's card passes its own padding value to the body.
                PaddingValues contentPadding = CouiCardDefaults.contentPadding;
                ComposeUtils.card(controlStyle.containerColor, controlStyle.contentColor, modifier, 0L, null,
                        ComposableLambdas.composableLambda(1659753645, new ScreenContentLambda(contentPadding, content, (byte) 1), composer2), composer2, 12583296);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(1142278160);
                // The Material path mirrors the COUI one through MaterialCardDefaults. Its card
                // takes modifier first and the color pair as one object.
                CardColors defaults2 = MaterialCardDefaults.colors(0L, 0L, composer2, 3);
                CardColors controlStyle = MaterialCardDefaults.colors(resolvedColorA != null ? resolvedColorA.value : defaults2.containerColor,
                        resolvedColorB != null ? resolvedColorB.value : defaults2.contentColor, composer2, 0);
                PaddingValues contentPadding = MaterialCardDefaults.contentPadding;
                MaterialWidgets.card(modifier, controlStyle,
                        ComposableLambdas.composableLambda(1708141821, new ScreenContentLambda(contentPadding, content, (byte) 0), composer2), composer2, 3078);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
            resolvedColorB = colorBArgument;
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ColoredSurfaceUpdate(modifier, resolvedColorA, resolvedColorB, content, changed, changed1);
        }
    }

    /**
     * Renders an icon button for icon with the label lambda. Slots: icon 0, label 1, enabled 2.
     * icon is compared by ordinal, so repeated uses of the same constant count as unchanged. label
     * is compared by instance.
     */
    public static final void enumItem(ContentHost icon, ValueProvider label, boolean enabled, Composer composer, int changed) {
        Objects.requireNonNull(label);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-761757315);
        int dirtyFlags = (composer2.changed(icon.ordinal()) ? 4 : 2) | changed | (composer2.changedInstance(label) ? 32 : 16) | (composer2.changed(enabled) ? 256 : 128);
        // Mask 0x93 against 0x92 (146) checks bit 0 and the unchanged bit of the three slots.
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x93) != 146)) {
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(-1904335302);
                // dirtyFlags & 0x7e passes the icon and label slots unchanged. << 6 & 0xe000 moves
                // enabled from slot 2 (0x380) to slot 4, because enabled is the callee's fifth
                // argument after two nulls.
                CouiIconButtons.iconButton(icon, label, null, null, enabled, null, composer2, dirtyFlags & 0x7e | dirtyFlags << 6 & 0xe000);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-1904332134);
                MaterialIconButtons.iconButton(icon, label, null, null, enabled, composer2, dirtyFlags & 0x7e | dirtyFlags << 6 & 0xe000);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new EnumItemUpdate(icon, label, enabled, changed);
        }
    }

    /**
     * Draws a full-width horizontal divider in the theme's divider color. It has no parameters of
     * its own, so it runs whenever changed is nonzero and skips otherwise.
     */
    public static final void colorSwatch(Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-631879670);
        if (composer2.shouldExecute(changed & 1, changed != 0)) {
            boolean coui = isCouiTheme(composer2);
            ModifierCompanion baseModifier = ModifierCompanion.INSTANCE;
            Object empty = ComposerConstants.EMPTY;
            if (coui) {
                composer2.startReplaceableGroup(-1645971747);
                long backgroundColor = ((ReduceMotionState) composer2.consume(DefaultTheme.colorScheme)).divider();
                ComposeModifier modifier = SizeKt.height(SizeKt.fillMaxWidth(baseModifier, 1.0F), 0.33F);
                // The drawing lambda is remembered and rebuilt only when the height constant or
                // the divider color differs from the last composition, or on first composition
                // when the slot still holds EMPTY. A theme color change therefore produces a new
                // ColorBoxLambda.
                boolean invalid = composer2.changed(0.33F) | composer2.changed(backgroundColor);
                Object drawBlock = composer2.rememberedValue();
                if (invalid || drawBlock == empty) {
                    drawBlock = new ColorBoxLambda(backgroundColor, (byte) 5);
                    composer2.updateRememberedValue(drawBlock);
                }
                ObjectsUtil.canvas(modifier, (Function1) drawBlock, composer2, 0);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-1645969923);
                // The Material divider uses a height of 0.75 instead of 0.33. Its color comes from
                // the palette's dividerColorState rather than a method on the scheme.
                long baseColor = ((ColorFormat) ((MaterialColorScheme) composer2.consume(AppColors.colorScheme)).dividerColorState.getValue()).value;
                ComposeModifier modifier = SizeKt.height(SizeKt.fillMaxWidth(baseModifier, 1.0F), 0.75F);
                boolean invalid = composer2.changed(0.75F) | composer2.changed(baseColor);
                Object drawBlock = composer2.rememberedValue();
                if (invalid || drawBlock == empty) {
                    drawBlock = new ColorBoxLambda(baseColor, (byte) 4);
                    composer2.updateRememberedValue(drawBlock);
                }
                ObjectsUtil.canvas(modifier, (Function1) drawBlock, composer2, 0);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ComposeSetter(changed);
        }
    }

    /**
     * Renders an icon from registry with labelText, tinted with contentColor. Slots: registry 0,
     * labelText 1, modifier 2, contentColor 3. changed1 bit 4 defaults modifier and bit 8 defaults
     * contentColor. labelText is never compared, so its slot holds only the caller's bits.
     */
    public static final void titleText(MarkerItem registry, String labelText, ComposeModifier modifier, long contentColor, Composer composer, int changed, int changed1) {
        Objects.requireNonNull(registry);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(1374284419);
        int usedFlags;
        if ((changed & 6) == 0) {
            usedFlags = (composer2.changed(registry) ? 4 : 2) | changed;
        } else {
            usedFlags = changed;
        }
        int modifierDefault = changed1 & 4;
        if (modifierDefault != 0) {
            usedFlags |= 0x180;
        } else if ((changed & 0x180) == 0) {
            usedFlags |= composer2.changed(modifier) ? 256 : 128;
        }
        // contentColor is compared only when supplied. A defaulted color is marked 1024
        // (unchanged) because its real value is computed from the theme below.
        int dirtyFlags = usedFlags | ((changed1 & 8) == 0 && composer2.changed(contentColor) ? 2048 : 1024);
        ComposeModifier resolvedModifier;
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x493) != 1170)) {
            // startDefaults and endDefaults bracket default evaluation. When changed bit 0 is set
            // and the composer reports defaults still valid, the stored defaults are kept via
            // skipToGroupEnd instead of being recomputed.
            composer2.startDefaults();
            if ((changed & 1) != 0 && !composer2.getDefaultsInvalid()) {
                composer2.skipToGroupEnd();
                if ((changed1 & 8) != 0) {
                    // Clearing slot 3 (0x1c00) drops the change bits for contentColor, whose value
                    // comes from the theme rather than the caller. Both the kept-defaults path and
                    // the fresh-default path do this.
                    dirtyFlags &= ~0x1c00;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier = ModifierCompanion.INSTANCE;
                }
                if ((changed1 & 8) != 0) {
                    // Default tint comes from the active theme's color scheme
                    if (isCouiTheme(composer2)) {
                        composer2.startReplaceableGroup(-681371612);
                        contentColor = ((ReduceMotionState) composer2.consume(DefaultTheme.colorScheme)).textPrimary();
                    } else {
                        composer2.startReplaceableGroup(-681370303);
                        contentColor = ((MaterialColorScheme) composer2.consume(AppColors.colorScheme)).onSurface();
                    }
                    composer2.endReplaceableGroup(false);
                    dirtyFlags &= ~0x1c00;
                }
            }
            resolvedModifier = modifier;
            composer2.endDefaults();
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(2132372810);
                // dirtyFlags & 0x1ffe forwards slots 0 to 3 unchanged, because both icon calls
                // take registry, labelText, modifier and color in the same order.
                CouiIcon.show(registry, labelText, resolvedModifier, contentColor, composer2, dirtyFlags & 0x1ffe);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(2132376298);
                MaterialIcon.show(registry, labelText, resolvedModifier, contentColor, composer2, dirtyFlags & 0x1ffe);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new TitleUpdate(registry, labelText, resolvedModifier, contentColor, changed, changed1);
        }
    }

    /**
     * Renders an icon button around child. Its only slot is child (0xe). Mask 0x13 against 0x12
     * (18) checks bit 0 and that slot's unchanged bit.
     */
    public static final void iconButton(ValueProvider child, Composer composer, int changed) {
        Objects.requireNonNull(child);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(695799153);
        int dirtyFlags = (composer2.changedInstance(child) ? 4 : 2) | changed;
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x13) != 18)) {
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(-1351908287);
                WidgetKit.iconButton(child, null, false, false, 0L, 0.0F, 0.0F, 0.0F, null, composer2, dirtyFlags & 0xe);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-1351905535);
                // The COUI and Material variants take different argument lists, but both receive
                // child's slot unchanged as 0xe.
                ComposeKit.iconButton(child, null, false, 0L, 0.0F, 0.0F, 0.0F, composer2, dirtyFlags & 0xe | 0x6000000);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new IconUpdate(child, changed);
        }
    }

    /**
     * Builds a full-size scaffold whose top bar is driven by a scroll behavior. title and expanded
     * feed the top-bar lambda, and body goes into the content lambda with the same behavior
     * object. Only title (slot 0) and expanded (slot 1) are compared; the slots of the two lambdas
     * come solely from changed.
     */
    public static final void expandableItem(String title, boolean expanded, ComposableLambdaImpl contentController, ComposableLambdaImpl body, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(975408285);
        int dirtyFlags = changed | (composer2.changed(title) ? 4 : 2) | (composer2.changed(expanded) ? 32 : 16);
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x493) != 1170)) {
            boolean coui = isCouiTheme(composer2);
            Object empty = ComposerConstants.EMPTY;
            if (coui) {
                composer2.startReplaceableGroup(-1360303807);
                ColorRole titleWeight = CouiTopBarDefaults.titleWeight;
                Object[] inputs = new Object[0];
                StateSaver saver = CouiTopBarState.SAVER;
                // The top-bar state initializer is keyed on three constant floats, so it is
                // created on first composition and then reused.
                boolean initInvalid = composer2.changed(-3.4028235E38F) | composer2.changed(0.0F) | composer2.changed(0.0F);
                Object initializer = composer2.rememberedValue();
                if (initInvalid || initializer == empty) {
                    initializer = new ByteHolder((byte) 13);
                    composer2.updateRememberedValue(initializer);
                }
                // Because inputs is an empty array, no input value can cause the saved top-bar
                // state to be re-created.
                CouiTopBarState topBarState = (CouiTopBarState) ComposeKit.rememberSaveable(inputs, saver, (ValueProvider) initializer, composer2, 0);
                // canScroll has no keys, so the same ByteHolder provider is kept for as long as
                // this group stays in the composition.
                Object canScroll = composer2.rememberedValue();
                if (canScroll == empty) {
                    canScroll = new ByteHolder((byte) 10);
                    composer2.updateRememberedValue(canScroll);
                }
                ValueProvider canScrollProvider = (ValueProvider) canScroll;
                AnimSpec snapSpec = CouiAnimations.DEFAULT_SPEC;
                DecaySpec decaySpec = DecaySpecs.rememberDecay(composer2);
                // The composition scope is likewise remembered once, giving the scroll behavior a
                // stable scope across recompositions.
                Object scopeValue = composer2.rememberedValue();
                if (scopeValue == empty) {
                    scopeValue = Effects.createCompositionScope(composer2);
                    composer2.updateRememberedValue(scopeValue);
                }
                CompositionScope scope = (CompositionScope) scopeValue;
                // The scroll behavior is rebuilt whenever the state, scroll predicate, snap spec,
                // decay spec, the constant true key or the scope changes. Otherwise the same
                // instance reaches both scaffold lambdas.
                boolean behaviorInvalid = composer2.changed(topBarState) | composer2.changed(canScrollProvider) | composer2.changed(snapSpec)
                        | composer2.changed(decaySpec) | composer2.changed(true) | composer2.changed(scope);
                Object behaviorValue = composer2.rememberedValue();
                if (behaviorInvalid || behaviorValue == empty) {
                    CouiScrollBehavior created = new CouiScrollBehavior(topBarState, snapSpec, decaySpec, canScrollProvider, scope);
                    composer2.updateRememberedValue(created);
                    behaviorValue = created;
                }
                CouiScrollBehavior scrollBehavior = (CouiScrollBehavior) behaviorValue;
                // Each scaffold slot lambda is wrapped by ComposableLambdas.composable under a
                // fixed key. Both capture expanded and scrollBehavior, so the top bar and the body
                // share one behavior.
                CouiScaffold.scaffold(SizeKt.FILL_MAX_SIZE, ComposableLambdas.composableLambda(975399966, new ExpandableItemLambda(expanded, title, scrollBehavior, contentController, (byte) 2), composer2), null, null, 0, null, 0, null, null,
                        0L, null, ComposableLambdas.composableLambda(-708712790, new ScaffoldContentLambda(body, expanded, scrollBehavior, (byte) 1), composer2), composer2, 54);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-1359722836);
                Object[] inputs = new Object[0];
                StateSaver saver = MaterialTopBarState.SAVER;
                boolean initInvalid = composer2.changed(-3.4028235E38F) | composer2.changed(0.0F) | composer2.changed(0.0F);
                Object initializer = composer2.rememberedValue();
                if (initInvalid || initializer == empty) {
                    initializer = new ByteHolder((byte) 15);
                    composer2.updateRememberedValue(initializer);
                }
                MaterialTopBarState topBarState = (MaterialTopBarState) ComposeKit.rememberSaveable(inputs, saver, (ValueProvider) initializer, composer2, 0);
                Object canScroll = composer2.rememberedValue();
                if (canScroll == empty) {
                    canScroll = new ByteHolder((byte) 10);
                    composer2.updateRememberedValue(canScroll);
                }
                ValueProvider canScrollProvider = (ValueProvider) canScroll;
                // The Material path builds its snap spec with MaterialWidgets.spring on every
                // composition and keys the behavior on it. The behavior is kept only while that
                // spec compares equal to the previous one. There is no remembered scope here.
                AnimSpec snapSpec = MaterialWidgets.spring(0.0F, 2500.0F, null, 5);
                DecaySpec decaySpec = DecaySpecs.rememberDecay(composer2);
                boolean behaviorInvalid = composer2.changed(topBarState) | composer2.changed(canScrollProvider) | composer2.changed(snapSpec) | composer2.changed(decaySpec);
                Object behaviorValue = composer2.rememberedValue();
                if (behaviorInvalid || behaviorValue == empty) {
                    behaviorValue = new MaterialScrollBehavior(topBarState, snapSpec, decaySpec, canScrollProvider);
                    composer2.updateRememberedValue(behaviorValue);
                }
                MaterialScrollBehavior scrollBehavior = (MaterialScrollBehavior) behaviorValue;
                MaterialScaffold.scaffold(SizeKt.FILL_MAX_SIZE, ComposableLambdas.composableLambda(16349237, new ExpandableItemLambda(expanded, title, scrollBehavior, contentController, (byte) 0), composer2), null, null, 0, null, 0, null, null,
                        0L, null, ComposableLambdas.composableLambda(-1026742847, new ScaffoldContentLambda(body, expanded, scrollBehavior, (byte) 2), composer2), composer2, 54);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block reuses ExpandableItemLambda with the original four arguments and
            // changed.
            endRestartGroup.updateBlock = new ExpandableItemLambda(title, expanded, contentController, body, changed);
        }
    }

    /**
     * Sets the style and the light or dark choice for its content. style (slot 0) and
     * appearanceMode (slot 1) are compared by ordinal; the content lambda is not compared.
     */
    public static final void themedContent(InterfaceStyle style, AppearanceMode appearanceMode, ComposableLambdaImpl composableLambdaImpl, Composer composer, int changed) {
        Objects.requireNonNull(style);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-1691609767);
        int dirtyFlags = (composer2.changed(style.ordinal()) ? 4 : 2) | changed | (composer2.changed(appearanceMode.ordinal()) ? 32 : 16);
        boolean darkTheme = false;
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x93) != 146)) {
            // uiMode & 0x30 isolates the night-mode bits of the Android configuration, and 0x20
            // (32) means night mode is on. So systemDark mirrors the system dark setting.
            boolean systemDark = (((Configuration) composer2.consume(LocalConfiguration.local)).uiMode & 0x30) == 32;
            // 0 follows the system setting, 1 is light, 2 is dark
            int ordinal = appearanceMode.ordinal();
            // Ordinal 0 copies systemDark, ordinal 1 leaves darkTheme false, and ordinal 2 sets it
            // true. Any other ordinal goes to Errors.noWhenBranchMatched and returns.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Errors.noWhenBranchMatched();
                        return;
                    }
                    darkTheme = true;
                }
            } else {
                darkTheme = systemDark;
            }
            // Both locals are provided together around a single content lambda, so everything
            // inside reads a matching style and dark flag. ThemedContentLambda also receives
            // darkTheme directly.
            ComposeUtils.provideLocals(new ValueBinding[]{styleLocal.provides(style), colorLocal.provides(darkTheme)},
                    ComposableLambdas.composableLambda(-811448167, new ThemedContentLambda(darkTheme, composableLambdaImpl), composer2), composer2, 48);
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ThemedUpdate(style, appearanceMode, composableLambdaImpl, changed, (byte) 5);
        }
    }

    /**
     * Renders a selection indicator. selected is slot 0. Mask 3 against 2 checks bit 0 and that
     * slot's unchanged bit.
     */
    public static final void switchToggle(boolean selected, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-54973365);
        int dirtyFlags = (composer2.changed(selected) ? 4 : 2) | changed;
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 3) != 2)) {
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(-1289793349);
                // dirtyFlags & 0xe keeps selected's slot. 0x30 fills slot 1, the null second
                // argument, with the both-bits pattern this class uses for defaulted parameters.
                CouiSelectionIndicator.indicator(selected, null, null, false, composer2, dirtyFlags & 0xe | 0x30);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-1289790597);
                ComposeKit.selectionIndicator(selected, null, null, false, composer2, dirtyFlags & 0xe | 0x30);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new SwitchUpdate(changed, selected);
        }
    }

    /**
     * Renders a section heading. text is slot 0 and modifier slot 1; zeroPaddingValues has no slot
     * of its own.
     */
    public static final void heading(String text, ComposeModifier modifier, PaddingValues zeroPaddingValues, Composer composer, int changed) {
        Objects.requireNonNull(text);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-788980327);
        int dirtyFlags = ((changed & 6) == 0 ? changed | (composer2.changed(text) ? 4 : 2) : changed) | (composer2.changed(modifier) ? 32 : 16);
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x93) != 146)) {
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(1999121659);
                int textFlags = dirtyFlags & 0x7e | 0xc00;
                long textColor = ((ReduceMotionState) composer2.consume(DefaultTheme.colorScheme)).textSecondary();
                // The chain is the caller's modifier, then the given padding, then a minimum
                // height of HeadingDimens.MIN_HEIGHT with NaN as the maximum, then vertical
                // wrap-content alignment.
                ComposeModifier sizedModifier = SizeKt.heightIn(VectorUtils.padding(modifier, zeroPaddingValues), HeadingDimens.MIN_HEIGHT, Float.NaN);
                VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
                AlignmentSpec wrapContent;
                // alignment is CENTER_VERTICALLY and is compared with itself, so the first branch
                // is taken and the text is centered in the row height.
                if (ObjectsUtil.areEqual(alignment, alignment)) {
                    wrapContent = SizeKt.WRAP_CONTENT_HEIGHT_CENTER;
                } else if (ObjectsUtil.areEqual(alignment, Alignments.TOP)) {
                    wrapContent = SizeKt.WRAP_CONTENT_HEIGHT_TOP;
                } else {
                    HorizontalAlignFn alignFn = new HorizontalAlignFn(alignment, (byte) 26);
                    Orientation direction = Orientation.Vertical;
                    wrapContent = new AlignmentSpec(direction, alignFn, alignment);
                }
                // The text style is a copy of the COUI typography's fourteenth entry with
                // ColorRole.HEADING passed in. textFlags & 0x38e keeps only slot 0 and slot 2
                // bits. Since textFlags is (dirtyFlags & 0x7e) | 0xc00, the result is just text's
                // slot (0xe); the modifier passed is a new chain, not the caller's.
                MarkerText.text(text, sizedModifier.then(wrapContent), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        ChartFrame.copy((ChartFrame) ((FieldDefinitionSet) composer2.consume(TypographyLocals.couiTypography)).fourteenth.getValue(), 0L, 0L, ColorRole.HEADING, 0L, 16777211), composer2, textFlags & 0x38e, 0,
                        131064);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(1999124987);
                // The Material heading takes its color from headingColorState and its style from
                // titleStyleState. It applies only the padding, without the minimum height or
                // centering.
                long textColor = ((ColorFormat) ((MaterialColorScheme) composer2.consume(AppColors.colorScheme)).headingColorState.getValue()).value;
                LabelGroup.text(text, VectorUtils.padding(modifier, zeroPaddingValues), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (ChartFrame) ((ProviderSet) composer2.consume(ChartLocalKey.local)).titleStyleState.getValue(), composer2, (dirtyFlags & 0x7e | 0xc00) & 0x38e, 0, 131064);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new HeadingUpdate(text, modifier, zeroPaddingValues, changed);
        }
    }

    /**
     * Renders a switch. Slots: checked 0, enabled 1, onCheckedChange 2. onCheckedChange is
     * compared by instance, so a new lambda on each composition counts as a change.
     */
    public static final void toggleItem(boolean checked, boolean enabled, Function1 onCheckedChange, Composer composer, int changed) {
        Objects.requireNonNull(onCheckedChange);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(557909268);
        int dirtyFlags = (composer2.changed(checked) ? 4 : 2) | changed | (composer2.changed(enabled) ? 32 : 16) | (composer2.changedInstance(onCheckedChange) ? 256 : 128);
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x93) != 146)) {
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(-720101117);
                // The flags are re-packed for the callee order (checked, onCheckedChange, null,
                // null, enabled). checked stays at 0xe. onCheckedChange moves from slot 2 (0x380)
                // to slot 1 with >> 3 & 0x70. enabled moves from slot 1 (0x70) to slot 4 with << 9
                // & 0xe000.
                CouiControls.switchButton(checked, onCheckedChange, null, null, enabled, composer2, dirtyFlags & 0xe | dirtyFlags >> 3 & 0x70 | dirtyFlags << 9 & 0xe000);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-720097373);
                Switches.switchButton(checked, onCheckedChange, null, null, enabled, composer2, dirtyFlags & 0xe | dirtyFlags >> 3 & 0x70 | dirtyFlags << 9 & 0xe000);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ToggleItemUpdate(checked, enabled, onCheckedChange, changed);
        }
    }

    /**
     * Renders a text run. Slots: text 0, modifier 1, contentColor 2, contentStyle 3, textStyle 4.
     * changed1 bit 2 defaults modifier to ModifierCompanion.INSTANCE and bit 0x10 defaults
     * textStyle to null. contentColor is always compared, while contentStyle's slot holds only the
     * caller's bits.
     */
    public static final void caption(String text, ComposeModifier modifier, long contentColor, long contentStyle, ColorRole textStyle, Composer composer, int changed, int changed1) {
        Objects.requireNonNull(text);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-1047682629);
        int usedFlags;
        if ((changed & 6) == 0) {
            usedFlags = (composer2.changed(text) ? 4 : 2) | changed;
        } else {
            usedFlags = changed;
        }
        int modifierDefault = changed1 & 2;
        ComposeModifier resolvedModifier;
        if (modifierDefault != 0) {
            usedFlags |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            usedFlags |= composer2.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        int dirtyFlags = usedFlags | (composer2.changed(contentColor) ? 256 : 128);
        int textStyleDefault = changed1 & 0x10;
        ColorRole resolvedTextStyle;
        if (textStyleDefault != 0) {
            dirtyFlags |= 0x6000;
            resolvedTextStyle = textStyle;
        } else if ((changed & 0x6000) == 0) {
            resolvedTextStyle = textStyle;
            dirtyFlags |= composer2.changed(textStyle) ? 16384 : 8192;
        } else {
            resolvedTextStyle = textStyle;
        }
        // Mask 0x2493 against 0x2492 (9362) checks bit 0 and the unchanged bit of slots 0 to 4.
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                resolvedModifier = ModifierCompanion.INSTANCE;
            }
            if (textStyleDefault != 0) {
                resolvedTextStyle = null;
            }
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(-1800651561);
                // dirtyFlags & 0x3fe passes the text, modifier and contentColor slots as they are.
                // 0x6000 sets both bits of slot 4, and << 6 & 0x380000 lifts textStyle's slot
                // (0xe000) to bits 19 to 21.
                MarkerText.text(text, resolvedModifier, contentColor, contentStyle, resolvedTextStyle, 0L, null, 0L, 0, false, 0, 0, null, null, composer2,
                        dirtyFlags & 0x3fe | 0x6000 | dirtyFlags << 6 & 0x380000, 0, 262056);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-1800647401);
                LabelGroup.text(text, resolvedModifier, contentColor, contentStyle, resolvedTextStyle, 0L, null, 0L, 0, false, 0, 0, null, composer2,
                        dirtyFlags & 0x3fe | 0x6000 | dirtyFlags << 6 & 0x380000, 0, 262056);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new CaptionUpdate(text, resolvedModifier, contentColor, contentStyle, resolvedTextStyle, changed, changed1);
        }
    }

    /**
     * Renders a text button with label as its text and value as its action. Slots: label 0, value
     * 1, modifier 2, enabled 3. changed1 bit 4 defaults modifier and bit 8 defaults enabled to
     * true.
     */
    public static final void inputField(String label, ValueProvider value, ComposeModifier modifier, boolean enabled, Composer composer, int changed, int changed1) {
        Objects.requireNonNull(value);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-1381303920);
        int usedFlags;
        if ((changed & 6) == 0) {
            usedFlags = changed | (composer2.changed(label) ? 4 : 2);
        } else {
            usedFlags = changed;
        }
        if ((changed & 0x30) == 0) {
            usedFlags |= composer2.changedInstance(value) ? 32 : 16;
        }
        int modifierDefault = changed1 & 4;
        if (modifierDefault != 0) {
            usedFlags |= 0x180;
        } else if ((changed & 0x180) == 0) {
            usedFlags |= composer2.changed(modifier) ? 256 : 128;
        }
        int enabledDefault = changed1 & 8;
        int dirtyFlags;
        if (enabledDefault != 0) {
            // With enabled defaulted, 0xc00 marks it unchanged.
            dirtyFlags = usedFlags | 0xc00;
        } else {
            dirtyFlags = usedFlags | (composer2.changed(enabled) ? 2048 : 1024);
        }
        if (composer2.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x493) != 1170)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (modifierDefault != 0) {
                modifier = ModifierCompanion.INSTANCE;
            }
            boolean coui = isCouiTheme(composer2);
            if (coui) {
                composer2.startReplaceableGroup(-288167599);
                // dirtyFlags & 0x1ffe forwards slots 0 to 3 unchanged, since both callees take
                // label, value, modifier and enabled as their first four arguments.
                ComposeUtils.textButton(label, value, modifier, enabled, false, 0.0F, 0.0F, 0.0F, null, null, null, 0, null, false, composer2, dirtyFlags & 0x1ffe);
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-288164303);
                MaterialWidgets.textButton(label, value, modifier, enabled, 0.0F, 0.0F, 0.0F, null, null, null, composer2, dirtyFlags & 0x1ffe);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new InputUpdate(label, value, modifier, enabled, changed, changed1);
        }
    }

    /**
     * Renders a text input. Slots: label 0, onSelect 1, modifier 2, value 3, enabled 4, style 5.
     * changed1 bit 0x20 defaults style to InputStyle.DEFAULT. enabled is not compared here, so its
     * slot carries only the caller's bits.
     */
    public static final void selector(String label, Function1 onSelect, ComposeModifier modifier, String value, boolean enabled, InputStyle style, Composer composer,
            int changed, int changed1) {
        Objects.requireNonNull(label);
        Objects.requireNonNull(onSelect);
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(1295349681);
        int dirtyFlags = (composer2.changed(label) ? 4 : 2) | changed | (composer2.changedInstance(onSelect) ? 32 : 16) | (composer2.changed(modifier) ? 256 : 128);
        if ((changed & 0xc00) == 0) {
            dirtyFlags |= composer2.changed(value) ? 2048 : 1024;
        }
        int styleDefault = changed1 & 0x20;
        InputStyle resolvedStyle;
        if (styleDefault != 0) {
            dirtyFlags |= 0x30000;
            resolvedStyle = style;
        } else if ((changed & 0x30000) == 0) {
            resolvedStyle = style;
            dirtyFlags |= composer2.changed(style) ? 131072 : 65536;
        } else {
            resolvedStyle = style;
        }
        if (composer2.shouldExecute(dirtyFlags & 1, (0x12493 & dirtyFlags) != 74898)) {
            if (styleDefault != 0) {
                resolvedStyle = InputStyle.DEFAULT;
            }
            if (isCouiTheme(composer2)) {
                composer2.startReplaceableGroup(-518525105);
                // The inner replaceable groups keep the plain text field apart from the number
                // field. When keyboardType moves between those cases, the widget is swapped
                // without reusing the other widget's remembered colors.
                int keyboardType = resolvedStyle.keyboardType;
                // Numeric keyboard types use the dedicated number field
                if (keyboardType != 3 && keyboardType != 9 && keyboardType != 8) {
                    composer2.startReplaceableGroup(-517634444);
                    CouiTextField.textField(label, onSelect, modifier, null, 0L, null, 0.0F, 0.0F, value, false, false, false, null, false, null, resolvedStyle,
                            null, enabled, 0, 0, null, null, null, composer2, dirtyFlags & 0x3fe | dirtyFlags << 15 & 0xe000000,
                            dirtyFlags << 12 & 0x70000000, 3072, 1064828664);
                    composer2.endReplaceableGroup(false);
                } else {
                    composer2.startReplaceableGroup(-518091570);
                    float minHeight = CouiInputDefaults.minHeight;
                    ByteCodec colorScheme = DefaultTheme.colorScheme;
                    long cursorColor = ((ColorFormat) ((ReduceMotionState) composer2.consume(colorScheme)).cursorColorState.getValue()).value;
                    long textPrimary = ((ReduceMotionState) composer2.consume(colorScheme)).textPrimary();
                    long textSecondary = ((ReduceMotionState) composer2.consume(colorScheme)).textSecondary();
                    long textTertiary = ((ReduceMotionState) composer2.consume(colorScheme)).textTertiary();
                    long textDisabled = ((ReduceMotionState) composer2.consume(colorScheme)).textDisabled();
                    long primary = ((ReduceMotionState) composer2.consume(colorScheme)).primary();
                    long unspecified = ColorFormat.UNSPECIFIED;
                    // The text-field colors are rebuilt only when one of the seven theme colors
                    // differs from the last composition, or on first use.
                    boolean fieldColorsInvalid = composer2.changed(cursorColor) | composer2.changed(textPrimary) | composer2.changed(textSecondary) | composer2.changed(textTertiary)
                            | composer2.changed(textDisabled) | composer2.changed(primary) | composer2.changed(unspecified);
                    Object fieldColors = composer2.rememberedValue();
                    Object empty = ComposerConstants.EMPTY;
                    if (fieldColorsInvalid || fieldColors == empty) {
                        CouiTextFieldColors created = new CouiTextFieldColors(cursorColor, textPrimary, textSecondary, textTertiary, textDisabled, primary, unspecified);
                        composer2.updateRememberedValue(created);
                        fieldColors = created;
                    }
                    long fieldPrimaryColor = ((CouiTextFieldColors) fieldColors).primaryColor;
                    // 0x1e & 1 evaluates to 0, so containerColor is always fieldPrimaryColor and
                    // containerColorState is not read.
                    long containerColor = (0x1e & 1) != 0 ? ((ColorFormat) ((ReduceMotionState) composer2.consume(DefaultTheme.colorScheme)).containerColorState.getValue()).value : fieldPrimaryColor;
                    ByteCodec colorScheme2 = DefaultTheme.colorScheme;
                    long contentColor = ((ReduceMotionState) composer2.consume(colorScheme2)).textPrimary();
                    long backgroundColor = ((ReduceMotionState) composer2.consume(colorScheme2)).background();
                    long accentColor = ((ReduceMotionState) composer2.consume(colorScheme2)).primary();
                    long errorColor = ((ReduceMotionState) composer2.consume(colorScheme2)).error();
                    // NumberInputColors are remembered under the five colors just read, so any
                    // change to one of them rebuilds the set.
                    boolean numberColorsInvalid = composer2.changed(containerColor) | composer2.changed(contentColor) | composer2.changed(backgroundColor) | composer2.changed(accentColor) | composer2.changed(errorColor);
                    Object numberColors = composer2.rememberedValue();
                    if (numberColorsInvalid || numberColors == empty) {
                        numberColors = new NumberInputColors(containerColor, contentColor, backgroundColor, accentColor, errorColor);
                        composer2.updateRememberedValue(numberColors);
                    }
                    NumberInputColors inputColors = (NumberInputColors) numberColors;
                    int shiftedFlags = dirtyFlags << 3;
                    // dirtyFlags & 0x3fe keeps label, onSelect and modifier in slots 0 to 2.
                    // shiftedFlags & 0xe000 moves value from slot 3 to slot 4, matching its fifth
                    // position in numberField.
                    CouiNumberField.numberField(label, onSelect, modifier, null, value, false, null, 0.0F, inputColors, null, null, resolvedStyle, null, enabled, 0, null, composer2,
                            dirtyFlags & 0x3fe | 0xe000 & shiftedFlags, shiftedFlags & 0x380000 | 0x6000000);
                    composer2.endReplaceableGroup(false);
                }
                // Closes the outer COUI group opened before the keyboard-type check. The inner
                // group has already been closed on both paths.
                composer2.endReplaceableGroup(false);
            } else {
                composer2.startReplaceableGroup(-709425249);
                // WidgetKit.textField takes value seventh, so << 9 & 0x380000 moves value's slot
                // from 3 (0x1c00) to 6.
                WidgetKit.textField(label, onSelect, modifier, 0L, null, 0.0F, value, false, null, resolvedStyle, null, enabled, 0, 0, null, null, null, composer2,
                        dirtyFlags & 0x3fe | dirtyFlags << 9 & 0x380000, dirtyFlags >> 12 & 0x70 | 0x30000);
                composer2.endReplaceableGroup(false);
            }
        } else {
            composer2.skipToGroupEnd();
        }
        CacheKey endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ParamUpdate(label, onSelect, modifier, value, enabled, resolvedStyle, changed, changed1);
        }
    }

    // True when the provided theme style is COUI rather than Material
    /** Whether themedContent chose the dark theme for the content (read from colorLocal). */
    public static final boolean isDarkTheme(Composer composer) {
        return (Boolean) ((ComposerImpl) composer).consume(ComponentWrappers.colorLocal);
    }

    public static final boolean isCouiTheme(Composer composer) {
        ByteCodec local = ComponentWrappers.styleLocal;
        // ThemeStyle.COUI is compared by reference. Any other style, including whatever the local
        // yields when no themedContent is above the caller, selects the Material branch.
        return ((ComposerImpl) composer).consume(local) == InterfaceStyle.COUI;
    }
}
