/*
 * The restart block of WatchSyncScreens.contentScreen: recomposing the scope calls it again with
 * the same section, state and callbacks (in contentScreen's order) and the stored flags with their
 * low bit set (through HookBuilder.reorderBits).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentScreenLambda implements Function2 {
    public final AppSection ys;
    public final WatchLinkUiState zs;
    public final Function1 lambda;
    public final ValueProvider lambda2;
    public final Function1 lambda3;
    public final Function1 lambda4;
    public final Function2 lambda5;
    public final Function1 lambda6;
    public final Function1 lambda7;
    public final Function1 lambda8;
    public final Function2 lambda9;
    public final Function2 lambda10;
    public final Function1 lambda11;
    public final Function1 lambda12;
    public final Function1 lambda13;
    public final Function1 lambda14;
    public final Function1 lambda15;
    public final Function1 lambda16;
    public final Function1 lambda17;
    public final Function1 lambda18;
    public final Function1 lambda19;
    public final Function1 lambda20;
    public final Function1 lambda21;
    public final Function1 lambda22;
    public final Function1 lambda23;
    public final Function1 lambda24;
    public final Function1 lambda25;
    public final Function1 lambda26;
    public final Function1 lambda27;
    public final Function1 lambda28;
    public final Function1 lambda29;
    public final Function1 lambda30;
    public final Function1 lambda31;
    public final Function1 lambda32;
    public final Function1 lambda33;
    public final Function2 lambda34;
    public final ValueProvider lambda35;
    public final ValueProvider lambda36;
    public final Function1 lambda37;
    public final Function1 lambda38;
    public final ValueProvider lambda39;
    public final ValueProvider lambda40;
    public final ValueProvider lambda41;
    public final ValueProvider lambda42;
    public final ValueProvider lambda43;
    public final Function1 lambda44;
    public final ValueProvider lambda45;
    public final ValueProvider lambda46;
    public final ValueProvider lambda47;
    public final ValueProvider lambda48;
    public final ValueProvider lambda49;
    public final ValueProvider lambda50;
    public final BulkWifiSyncController composableLambda;
    public final Function1 lambda51;
    public final ValueProvider lambda52;
    public final ValueProvider lambda53;
    public final ValueProvider lambda54;
    public final ValueProvider lambda55;
    public final ValueProvider lambda56;
    public final ValueProvider lambda57;
    public final ValueProvider lambda58;
    public final ValueProvider lambda59;
    public final ValueProvider lambda60;
    public final ValueProvider lambda61;
    public final ValueProvider lambda62;
    public final ValueProvider lambda63;
    public final ValueProvider lambda64;
    public final Function1 lambda65;
    public final Function1 lambda66;
    public final Function1 lambda67;
    public final int flags;

    public ContentScreenLambda(AppSection ys, WatchLinkUiState zs, Function1 lambda, ValueProvider lambda2, Function1 lambda3,
            Function1 lambda4, Function2 lambda5, Function1 lambda6, Function1 lambda7, Function1 lambda8, Function2 lambda9,
            Function2 lambda10, Function1 lambda11, Function1 lambda12, Function1 lambda13, Function1 lambda14, Function1 lambda15,
            Function1 lambda16, Function1 lambda17, Function1 lambda18, Function1 lambda19, Function1 lambda20, Function1 lambda21,
            Function1 lambda22, Function1 lambda23, Function1 lambda24, Function1 lambda25, Function1 lambda26, Function1 lambda27,
            Function1 lambda28, Function1 lambda29, Function1 lambda30, Function1 lambda31, Function1 lambda32, Function1 lambda33,
            Function2 lambda34, ValueProvider lambda35, ValueProvider lambda36, Function1 lambda37, Function1 lambda38,
            ValueProvider lambda39, ValueProvider lambda40, ValueProvider lambda41, ValueProvider lambda42, ValueProvider lambda43,
            Function1 lambda44, ValueProvider lambda45, ValueProvider lambda46, ValueProvider lambda47, ValueProvider lambda48,
            ValueProvider lambda49, ValueProvider lambda50, BulkWifiSyncController composableLambda, Function1 lambda51,
            ValueProvider lambda52, ValueProvider lambda53, ValueProvider lambda54, ValueProvider lambda55, ValueProvider lambda56,
            ValueProvider lambda57, ValueProvider lambda58, ValueProvider lambda59, ValueProvider lambda60, ValueProvider lambda61,
            ValueProvider lambda62, ValueProvider lambda63, ValueProvider lambda64, Function1 lambda65, Function1 lambda66,
            Function1 lambda67, int changed) {
        this.ys = ys;
        this.zs = zs;
        this.lambda = lambda;
        this.lambda2 = lambda2;
        this.lambda3 = lambda3;
        this.lambda4 = lambda4;
        this.lambda5 = lambda5;
        this.lambda6 = lambda6;
        this.lambda7 = lambda7;
        this.lambda8 = lambda8;
        this.lambda9 = lambda9;
        this.lambda10 = lambda10;
        this.lambda11 = lambda11;
        this.lambda12 = lambda12;
        this.lambda13 = lambda13;
        this.lambda14 = lambda14;
        this.lambda15 = lambda15;
        this.lambda16 = lambda16;
        this.lambda17 = lambda17;
        this.lambda18 = lambda18;
        this.lambda19 = lambda19;
        this.lambda20 = lambda20;
        this.lambda21 = lambda21;
        this.lambda22 = lambda22;
        this.lambda23 = lambda23;
        this.lambda24 = lambda24;
        this.lambda25 = lambda25;
        this.lambda26 = lambda26;
        this.lambda27 = lambda27;
        this.lambda28 = lambda28;
        this.lambda29 = lambda29;
        this.lambda30 = lambda30;
        this.lambda31 = lambda31;
        this.lambda32 = lambda32;
        this.lambda33 = lambda33;
        this.lambda34 = lambda34;
        this.lambda35 = lambda35;
        this.lambda36 = lambda36;
        this.lambda37 = lambda37;
        this.lambda38 = lambda38;
        this.lambda39 = lambda39;
        this.lambda40 = lambda40;
        this.lambda41 = lambda41;
        this.lambda42 = lambda42;
        this.lambda43 = lambda43;
        this.lambda44 = lambda44;
        this.lambda45 = lambda45;
        this.lambda46 = lambda46;
        this.lambda47 = lambda47;
        this.lambda48 = lambda48;
        this.lambda49 = lambda49;
        this.lambda50 = lambda50;
        this.composableLambda = composableLambda;
        this.lambda51 = lambda51;
        this.lambda52 = lambda52;
        this.lambda53 = lambda53;
        this.lambda54 = lambda54;
        this.lambda55 = lambda55;
        this.lambda56 = lambda56;
        this.lambda57 = lambda57;
        this.lambda58 = lambda58;
        this.lambda59 = lambda59;
        this.lambda60 = lambda60;
        this.lambda61 = lambda61;
        this.lambda62 = lambda62;
        this.lambda63 = lambda63;
        this.lambda64 = lambda64;
        this.lambda65 = lambda65;
        this.lambda66 = lambda66;
        this.lambda67 = lambda67;
        this.flags = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        WatchSyncScreens.contentScreen(ys, zs, lambda, lambda2, lambda3, lambda4, lambda5, lambda6, lambda7, lambda8, lambda9,
                lambda10, lambda11, lambda12, lambda13, lambda14, lambda15, lambda16, lambda17, lambda18, lambda19, lambda20,
                lambda21, lambda22, lambda23, lambda24, lambda25, lambda26, lambda27, lambda28, lambda29, lambda30, lambda31,
                lambda32, lambda33, lambda34, lambda35, lambda36, lambda37, lambda38, lambda39, lambda40, lambda41, lambda42,
                lambda43, lambda44, lambda45, lambda46, lambda47, lambda48, lambda49, lambda50, composableLambda, lambda51,
                lambda52, lambda53, lambda54, lambda55, lambda56, lambda57, lambda58, lambda59, lambda60, lambda61, lambda62,
                lambda63, lambda64, lambda65, lambda66, lambda67, (Composer) composer, HookBuilder.reorderBits(flags | 1));
        return Unit.INSTANCE;
    }
}
