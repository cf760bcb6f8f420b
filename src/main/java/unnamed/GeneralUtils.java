/*
 * The common base of the project's record-like value classes (they extend it and write their own
 * equals, hashCode and toString), and the shared helpers those methods call: hash folding and
 * string joining. Every hash helper adds the hash of one value to a running hash and multiplies
 * by the given factor, the step of a generated hashCode: (hash + value.hashCode()) * factor.
 * Helpers whose first argument is the value take (value, hash, factor); the others take
 * (hash, factor, value). The *Params methods give the parameter type descriptors of host methods
 * that HealthUiClassFinder looks for by shape, each as the hook that calls the found method needs
 * them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;

public abstract class GeneralUtils {

    // (hash, factor, value) forms.

    public static int combineBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int combineBooleanHash(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int hashBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int mixBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int combineIntHash(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int combineLongHash(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    public static int mixLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    public static int mixHash(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    // (value, hash, factor) forms.

    public static int combineIntHash(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    public static int intHash(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    public static int mixHash(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    public static int mixHash(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    // String joining.

    /** Joins the parts' string forms in order (null prints as "null"). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatTwo(String first, Object second) {
        return first + second;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** prefix, the number, suffix: concatWithInt(3, "电量 ", "%") is "电量 3%". */
    public static String concatWithInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix, first, middle, second, suffix. */
    public static String concatWithInts(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    /** A when over a sealed set met a value with no branch. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    private static List<String> descriptors(String... types) {
        return Collections.unmodifiableList(Arrays.asList(types));
    }

    /**
     * SleepAnalysisAlgorithm's static native score method: its JSON input string. No hook calls
     * the found method, and no file gives its parameters; this is the shape taken until one does.
     */
    public static List<String> sleepScoreParams() {
        return descriptors("Ljava/lang/String;");
    }

    /** A device menu item's init method: the item's View (DeviceTabSync hooks its void(View) method). */
    public static List<String> iconSetupParams() {
        return descriptors("Landroid/view/View;");
    }

    /** GluCombineChart's HRV preview mode setter: (boolean, boolean), as HealthSyncCardHook looks it up. */
    public static List<String> hrvPreviewModeParams() {
        return descriptors("Z", "Z");
    }

    /** GluCombineChart's HRV preview data setter: (List, List), as HealthSyncCardHook looks it up. */
    public static List<String> hrvPreviewDataParams() {
        return descriptors("Ljava/util/List;", "Ljava/util/List;");
    }

    /**
     * The visibility call inside a tab item's show/hide method: a static accessor taking the item
     * (its class descriptor, owner) and the hidden flag, whose literal 0 or 1 tells show from hide.
     */
    public static List<String> itemVisibilityParams(String owner) {
        return descriptors(owner, "Z");
    }

    /**
     * HealthServiceImpl's ECG preview style method: the EcgLineChart it styles (it calls the
     * chart's setDragEnabled/setYAxisMinimum and reads one of its fields).
     */
    public static List<String> ecgPreviewParams() {
        return descriptors("Lcom/heytap/health/core/widget/charts/EcgLineChart;");
    }

    /** The device capability check: one DevicesAbilityEnum, as HealthSyncHook looks it up. */
    public static List<String> devicesAbilityParams() {
        return descriptors("Lcom/heytap/health/healthbase/ability/DevicesAbilityEnum;");
    }
}
