/*
 * Implements a two-argument function whose behaviour is chosen by the kind byte. Most kinds are
 * composable bodies taking a Composer and an int. The default branch draws a titleText with the
 * back icon, kinds 14 and 15 render shared content and a spring spec, and kinds 3 to 13 and 16 to
 * 28 draw nothing. Kinds 0 and 1 join text with a comma-and-space separator in the shape of fold
 * steps, and kind 2 only checks that both arguments are Floats. Composable branches return
 * Unit.INSTANCE, while the joiners return a String or the builder.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Separator implements Function2 {
    /**
     * Values 0 to 28 have explicit cases. Any other value, including a negative byte, runs the
     * default titleText branch.
     */
    public final byte kind;

    public Separator(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final byte kind = this.kind;
        // A constant false used only as the starting value of each numbered branch's flag.
        final boolean b = false;
        boolean b2 = false;
        switch (kind) {
            default: {
                final Composer composer = (Composer)o;
                final int intValue = (int)o2;
                // These branches mask with 0x3 rather than the 0x11 used by the three-argument
                // bodies. The flag is false only when those bits equal 0x2, so 2 gives false while
                // 3 or 0 give true.
                b2 = (intValue & 0x3) != 0x2;
                final ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.shouldExecute(intValue & 0x1, b2)) {
                    // Draws only when N returns true. Nothing here reads state, so the output is
                    // always the same icon and fixed label.
                    ComponentWrappers.titleText(WatchSyncScreens.backIcon, "\u8fd4\u56de", null, 0L, composerImpl, 54, 12);
                }
                else {
                    // Q is the only call made when N returns false.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kinds 3 to 13 and 16 to 28 all follow this pattern. They compute the flag and call Q
            // only when N returns false, so when N returns true nothing is drawn and Unit.INSTANCE
            // is returned.
            case 28: {
                final Composer composer2 = (Composer)o;
                final int intValue2 = (int)o2;
                // Each empty branch copies the false constant into its own local and sets it true
                // on the mask test, which gives the same value as the default branch's direct
                // assignment.
                boolean b3 = b;
                if ((intValue2 & 0x3) != 0x2) {
                    b3 = true;
                }
                final ComposerImpl composerImpl2 = (ComposerImpl)composer2;
                // With no content to draw, the branch inverts the N test and keeps only the call
                // from the else side.
                if (!composerImpl2.shouldExecute(intValue2 & 0x1, b3)) {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Identical to kind 28. Each empty body is its own copy, so editing one leaves the
            // others unchanged.
            case 27: {
                final Composer composer3 = (Composer)o;
                final int intValue3 = (int)o2;
                boolean b4 = b;
                if ((intValue3 & 0x3) != 0x2) {
                    b4 = true;
                }
                final ComposerImpl composerImpl3 = (ComposerImpl)composer3;
                if (!composerImpl3.shouldExecute(intValue3 & 0x1, b4)) {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                final Composer composer4 = (Composer)o;
                final int intValue4 = (int)o2;
                boolean b5 = b;
                if ((intValue4 & 0x3) != 0x2) {
                    b5 = true;
                }
                final ComposerImpl composerImpl4 = (ComposerImpl)composer4;
                if (!composerImpl4.shouldExecute(intValue4 & 0x1, b5)) {
                    composerImpl4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                final Composer composer5 = (Composer)o;
                final int intValue5 = (int)o2;
                boolean b6 = b;
                if ((intValue5 & 0x3) != 0x2) {
                    b6 = true;
                }
                final ComposerImpl composerImpl5 = (ComposerImpl)composer5;
                if (!composerImpl5.shouldExecute(intValue5 & 0x1, b6)) {
                    composerImpl5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The int is read by unboxing, so a null second argument throws NullPointerException
            // before N is called.
            case 24: {
                final Composer composer6 = (Composer)o;
                final int intValue6 = (int)o2;
                boolean b7 = b;
                if ((intValue6 & 0x3) != 0x2) {
                    b7 = true;
                }
                final ComposerImpl composerImpl6 = (ComposerImpl)composer6;
                if (!composerImpl6.shouldExecute(intValue6 & 0x1, b7)) {
                    composerImpl6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                final Composer composer7 = (Composer)o;
                final int intValue7 = (int)o2;
                boolean b8 = b;
                if ((intValue7 & 0x3) != 0x2) {
                    b8 = true;
                }
                final ComposerImpl composerImpl7 = (ComposerImpl)composer7;
                if (!composerImpl7.shouldExecute(intValue7 & 0x1, b8)) {
                    composerImpl7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The first argument is cast to Composer and then to ComposerImpl, so a Composer of
            // another implementation throws ClassCastException here.
            case 22: {
                final Composer composer8 = (Composer)o;
                final int intValue8 = (int)o2;
                boolean b9 = b;
                if ((intValue8 & 0x3) != 0x2) {
                    b9 = true;
                }
                final ComposerImpl composerImpl8 = (ComposerImpl)composer8;
                if (!composerImpl8.shouldExecute(intValue8 & 0x1, b9)) {
                    composerImpl8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                final Composer composer9 = (Composer)o;
                final int intValue9 = (int)o2;
                boolean b10 = b;
                if ((intValue9 & 0x3) != 0x2) {
                    b10 = true;
                }
                final ComposerImpl composerImpl9 = (ComposerImpl)composer9;
                if (!composerImpl9.shouldExecute(intValue9 & 0x1, b10)) {
                    composerImpl9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The mask reads only bits 0 and 1, so higher bits do not change the flag. For
            // example, 6 & 0x3 is 2, so 6 behaves like 2 and gives false.
            case 20: {
                final Composer composer10 = (Composer)o;
                final int intValue10 = (int)o2;
                boolean b11 = b;
                if ((intValue10 & 0x3) != 0x2) {
                    b11 = true;
                }
                final ComposerImpl composerImpl10 = (ComposerImpl)composer10;
                if (!composerImpl10.shouldExecute(intValue10 & 0x1, b11)) {
                    composerImpl10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                final Composer composer11 = (Composer)o;
                final int intValue11 = (int)o2;
                boolean b12 = b;
                if ((intValue11 & 0x3) != 0x2) {
                    b12 = true;
                }
                final ComposerImpl composerImpl11 = (ComposerImpl)composer11;
                if (!composerImpl11.shouldExecute(intValue11 & 0x1, b12)) {
                    composerImpl11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The low bit passed to N is intValue & 0x1, so 3 passes 1 and 2 passes 0.
            case 18: {
                final Composer composer12 = (Composer)o;
                final int intValue12 = (int)o2;
                boolean b13 = b;
                if ((intValue12 & 0x3) != 0x2) {
                    b13 = true;
                }
                final ComposerImpl composerImpl12 = (ComposerImpl)composer12;
                if (!composerImpl12.shouldExecute(intValue12 & 0x1, b13)) {
                    composerImpl12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                final Composer composer13 = (Composer)o;
                final int intValue13 = (int)o2;
                boolean b14 = b;
                if ((intValue13 & 0x3) != 0x2) {
                    b14 = true;
                }
                final ComposerImpl composerImpl13 = (ComposerImpl)composer13;
                if (!composerImpl13.shouldExecute(intValue13 & 0x1, b14)) {
                    composerImpl13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                final Composer composer14 = (Composer)o;
                final int intValue14 = (int)o2;
                boolean b15 = b;
                if ((intValue14 & 0x3) != 0x2) {
                    b15 = true;
                }
                final ComposerImpl composerImpl14 = (ComposerImpl)composer14;
                if (!composerImpl14.shouldExecute(intValue14 & 0x1, b15)) {
                    composerImpl14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                final Composer composer15 = (Composer)o;
                final int intValue15 = (int)o2;
                boolean b16 = b;
                if ((intValue15 & 0x3) != 0x2) {
                    b16 = true;
                }
                final ComposerImpl composerImpl15 = (ComposerImpl)composer15;
                // Kind 15 differs from its neighbours by drawing: when N returns true it renders
                // MotionSpecs.defaultSpring with the same composer.
                if (composerImpl15.shouldExecute(intValue15 & 0x1, b16)) {
                    MotionSpecs.defaultSpring.render(composerImpl15, 6);
                }
                else {
                    composerImpl15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                final Composer composer16 = (Composer)o;
                final int intValue16 = (int)o2;
                boolean b17 = b;
                if ((intValue16 & 0x3) != 0x2) {
                    b17 = true;
                }
                final ComposerImpl composerImpl16 = (ComposerImpl)composer16;
                // Kind 14 draws through the SharedComposables singleton, otherwise sharing the
                // empty branches' flag logic.
                if (composerImpl16.shouldExecute(intValue16 & 0x1, b17)) {
                    SharedComposables.INSTANCE.renderContent(composerImpl16, 6);
                }
                else {
                    composerImpl16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kinds 13 down to 3 are again empty bodies, identical to kinds 16 to 28.
            case 13: {
                final Composer composer17 = (Composer)o;
                final int intValue17 = (int)o2;
                boolean b18 = b;
                if ((intValue17 & 0x3) != 0x2) {
                    b18 = true;
                }
                final ComposerImpl composerImpl17 = (ComposerImpl)composer17;
                if (!composerImpl17.shouldExecute(intValue17 & 0x1, b18)) {
                    composerImpl17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                final Composer composer18 = (Composer)o;
                final int intValue18 = (int)o2;
                boolean b19 = b;
                if ((intValue18 & 0x3) != 0x2) {
                    b19 = true;
                }
                final ComposerImpl composerImpl18 = (ComposerImpl)composer18;
                if (!composerImpl18.shouldExecute(intValue18 & 0x1, b19)) {
                    composerImpl18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                final Composer composer19 = (Composer)o;
                final int intValue19 = (int)o2;
                boolean b20 = b;
                if ((intValue19 & 0x3) != 0x2) {
                    b20 = true;
                }
                final ComposerImpl composerImpl19 = (ComposerImpl)composer19;
                if (!composerImpl19.shouldExecute(intValue19 & 0x1, b20)) {
                    composerImpl19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                final Composer composer20 = (Composer)o;
                final int intValue20 = (int)o2;
                boolean b21 = b;
                if ((intValue20 & 0x3) != 0x2) {
                    b21 = true;
                }
                final ComposerImpl composerImpl20 = (ComposerImpl)composer20;
                if (!composerImpl20.shouldExecute(intValue20 & 0x1, b21)) {
                    composerImpl20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                final Composer composer21 = (Composer)o;
                final int intValue21 = (int)o2;
                boolean b22 = b;
                if ((intValue21 & 0x3) != 0x2) {
                    b22 = true;
                }
                final ComposerImpl composerImpl21 = (ComposerImpl)composer21;
                if (!composerImpl21.shouldExecute(intValue21 & 0x1, b22)) {
                    composerImpl21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                final Composer composer22 = (Composer)o;
                final int intValue22 = (int)o2;
                boolean b23 = b;
                if ((intValue22 & 0x3) != 0x2) {
                    b23 = true;
                }
                final ComposerImpl composerImpl22 = (ComposerImpl)composer22;
                if (!composerImpl22.shouldExecute(intValue22 & 0x1, b23)) {
                    composerImpl22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                final Composer composer23 = (Composer)o;
                final int intValue23 = (int)o2;
                boolean b24 = b;
                if ((intValue23 & 0x3) != 0x2) {
                    b24 = true;
                }
                final ComposerImpl composerImpl23 = (ComposerImpl)composer23;
                if (!composerImpl23.shouldExecute(intValue23 & 0x1, b24)) {
                    composerImpl23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                final Composer composer24 = (Composer)o;
                final int intValue24 = (int)o2;
                boolean b25 = b;
                if ((intValue24 & 0x3) != 0x2) {
                    b25 = true;
                }
                final ComposerImpl composerImpl24 = (ComposerImpl)composer24;
                if (!composerImpl24.shouldExecute(intValue24 & 0x1, b25)) {
                    composerImpl24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                final Composer composer25 = (Composer)o;
                final int intValue25 = (int)o2;
                boolean b26 = b;
                if ((intValue25 & 0x3) != 0x2) {
                    b26 = true;
                }
                final ComposerImpl composerImpl25 = (ComposerImpl)composer25;
                if (!composerImpl25.shouldExecute(intValue25 & 0x1, b26)) {
                    composerImpl25.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer26 = (Composer)o;
                final int intValue26 = (int)o2;
                boolean b27 = b;
                if ((intValue26 & 0x3) != 0x2) {
                    b27 = true;
                }
                final ComposerImpl composerImpl26 = (ComposerImpl)composer26;
                if (!composerImpl26.shouldExecute(intValue26 & 0x1, b27)) {
                    composerImpl26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer27 = (Composer)o;
                final int intValue27 = (int)o2;
                boolean b28 = b;
                if ((intValue27 & 0x3) != 0x2) {
                    b28 = true;
                }
                final ComposerImpl composerImpl27 = (ComposerImpl)composer27;
                if (!composerImpl27.shouldExecute(intValue27 & 0x1, b28)) {
                    composerImpl27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Casts both arguments to Float and calls getClass, so a null or non-Float argument
            // throws. Otherwise this kind has no effect and returns Unit.INSTANCE.
            case 2: {
                ((Float)o).getClass();
                ((Float)o2).getClass();
                return Unit.INSTANCE;
            }
            case 1: {
                final StringBuilder sb = (StringBuilder)o;
                final DisplayItem item = (DisplayItem)o2;
                // A separator is added only once the builder holds more than one character. A
                // builder seeded with "[" becomes "[a" after item a, then "[a, b" after item b. An
                // empty builder would get a comma before its second item only if the first item's
                // text was longer than one character.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append((Object)item);
                // Returns the same builder it was given, so repeated calls accumulate into one
                // StringBuilder.
                return sb;
            }
            case 0: {
                final String s = (String)o;
                final Cancellable cancellable = (Cancellable)o2;
                // Both arguments are null-checked through getClass, so a null string or a null
                // Cancellable throws NullPointerException.
                s.getClass();
                cancellable.getClass();
                // An empty accumulator yields just the Cancellable's text. For example, "" and c
                // give c.toString(), while "a" and c give "a, " followed by c's text.
                if (s.length() == 0) {
                    return cancellable.toString();
                }
                // A fresh StringBuilder is made on each call, so this joiner returns a new String
                // and leaves its input unchanged, unlike kind 1, which returns the builder it
                // mutated.
                final StringBuilder sb2 = new StringBuilder(s);
                sb2.append(", ");
                sb2.append((Object)cancellable);
                return sb2.toString();
            }
        }
    }
}
