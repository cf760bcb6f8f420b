/*
 * Holds twenty strings and one flag as final values, with value equality, a hash, a labelled debug
 * string and conversion to a string map. toMap flattens the values into a HashMap keyed by field
 * name, and the static lookupNonEmpty reads single entries back out, treating a missing entry and
 * an empty one alike as null. Five strings (applicationGetter, stopRingMethod, titleGetter,
 * targetIdGetter, extra) are dereferenced directly by equals or hashCode, so they are effectively
 * required; the others may be null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class HeartRateConfig extends GeneralUtils {
    /**
     * Values are stored exactly as passed, with no checks. equals throws NullPointerException if
     * this object's applicationGetter, stopRingMethod, titleGetter, targetIdGetter or extra is
     * null, and hashCode throws if extra is null.
     */
    public final String applicationGetter;
    public final String controllerClass;
    public final String showUiMethod;
    public final String stopRingMethod;
    public final String stopRingNoArgMethod;
    public final String dataBeanClass;
    public final String titleGetter;
    public final String targetIdGetter;
    public final String fluidCheckInterface;
    public final String listenerInterface;
    public final String listenerDismissMethod;
    public final String listenerSnoozeMethod;
    public final String lockScreenDismissMethod;
    public final String lockScreenSnoozeMethod;
    public final String topWindowClass;
    public final String topWindowInstanceField;
    public final String topWindowShowingField;
    public final String topWindowDismissMethod;
    public final String topWindowSnoozeMethod;
    /**
     * toMap stores this as the text "true" or "false". equals compares it first, so a flag
     * mismatch returns false before any string is compared.
     */
    public final boolean actionContractVerified;
    /**
     * Compared and hashed like the required fields, but toMap never writes it, so it has no entry
     * in the map.
     */
    public final String extra;

    /**
     * Assigns each argument to the field of the same name without validating it, so a null only
     * shows up later, in equals or hashCode.
     */
    public HeartRateConfig(String applicationGetter, String controllerClass, String showUiMethod, String stopRingMethod, String stopRingNoArgMethod, String dataBeanClass, String titleGetter, String targetIdGetter, String fluidCheckInterface, String listenerInterface, String listenerDismissMethod, String listenerSnoozeMethod, String lockScreenDismissMethod, String lockScreenSnoozeMethod, String topWindowClass, String topWindowInstanceField, String topWindowShowingField, String topWindowDismissMethod, String topWindowSnoozeMethod, boolean actionContractVerified, String extra) {
        this.applicationGetter = applicationGetter;
        this.controllerClass = controllerClass;
        this.showUiMethod = showUiMethod;
        this.stopRingMethod = stopRingMethod;
        this.stopRingNoArgMethod = stopRingNoArgMethod;
        this.dataBeanClass = dataBeanClass;
        this.titleGetter = titleGetter;
        this.targetIdGetter = targetIdGetter;
        this.fluidCheckInterface = fluidCheckInterface;
        this.listenerInterface = listenerInterface;
        this.listenerDismissMethod = listenerDismissMethod;
        this.listenerSnoozeMethod = listenerSnoozeMethod;
        this.lockScreenDismissMethod = lockScreenDismissMethod;
        this.lockScreenSnoozeMethod = lockScreenSnoozeMethod;
        this.topWindowClass = topWindowClass;
        this.topWindowInstanceField = topWindowInstanceField;
        this.topWindowShowingField = topWindowShowingField;
        this.topWindowDismissMethod = topWindowDismissMethod;
        this.topWindowSnoozeMethod = topWindowSnoozeMethod;
        this.actionContractVerified = actionContractVerified;
        this.extra = extra;
    }

    /**
     * Returns the entry only when it is a non-empty string and null otherwise, so a missing key, a
     * null value and "" all give null. The cast to String throws ClassCastException for any other
     * value type. Reading a toMap result this way turns back into null the optional fields that
     * toMap coerced.
     */
    public static String lookupNonEmpty(String key, Map map) {
        String result;
        String value = (String) map.get(key);
        if (value != null && !value.isEmpty()) {
            result = value;
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HeartRateConfig) {
            HeartRateConfig config = (HeartRateConfig) o;
            // Required fields use a direct equals, and optional ones use Objects.equals, where two
            // nulls match. This split is the same one hashCode makes between hashRequired and
            // hashNullable.
            if (this.actionContractVerified != config.actionContractVerified || !this.applicationGetter.equals(config.applicationGetter) || !Objects.equals(this.controllerClass, config.controllerClass) || !Objects.equals(this.showUiMethod, config.showUiMethod) || !this.stopRingMethod.equals(config.stopRingMethod) || !Objects.equals(this.stopRingNoArgMethod, config.stopRingNoArgMethod) || !Objects.equals(this.dataBeanClass, config.dataBeanClass) || !this.titleGetter.equals(config.titleGetter) || !this.targetIdGetter.equals(config.targetIdGetter) || !Objects.equals(this.fluidCheckInterface, config.fluidCheckInterface) || !Objects.equals(this.listenerInterface, config.listenerInterface) || !Objects.equals(this.listenerDismissMethod, config.listenerDismissMethod) || !Objects.equals(this.listenerSnoozeMethod, config.listenerSnoozeMethod) || !Objects.equals(this.lockScreenDismissMethod, config.lockScreenDismissMethod) || !Objects.equals(this.lockScreenSnoozeMethod, config.lockScreenSnoozeMethod) || !Objects.equals(this.topWindowClass, config.topWindowClass) || !Objects.equals(this.topWindowInstanceField, config.topWindowInstanceField) || !Objects.equals(this.topWindowShowingField, config.topWindowShowingField) || !Objects.equals(this.topWindowDismissMethod, config.topWindowDismissMethod) || !Objects.equals(this.topWindowSnoozeMethod, config.topWindowSnoozeMethod) || !this.extra.equals(config.extra)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the seed is 38161 or 38347
        // before the first field is folded in with multiplier 31.
        int result = Boolean.hashCode(this.actionContractVerified) * 31;
        result = HashUtil.hashRequired(this.applicationGetter, result, 31);
        result = HashUtil.hashNullable(this.controllerClass, result, 31);
        result = HashUtil.hashNullable(this.showUiMethod, result, 31);
        result = HashUtil.hashRequired(this.stopRingMethod, result, 31);
        result = HashUtil.hashNullable(this.stopRingNoArgMethod, result, 31);
        result = HashUtil.hashNullable(this.dataBeanClass, result, 31);
        result = HashUtil.hashRequired(this.titleGetter, result, 31);
        result = HashUtil.hashRequired(this.targetIdGetter, result, 31);
        result = HashUtil.hashNullable(this.fluidCheckInterface, result, 31);
        result = HashUtil.hashNullable(this.listenerInterface, result, 31);
        result = HashUtil.hashNullable(this.listenerDismissMethod, result, 31);
        result = HashUtil.hashNullable(this.listenerSnoozeMethod, result, 31);
        result = HashUtil.hashNullable(this.lockScreenDismissMethod, result, 31);
        result = HashUtil.hashNullable(this.lockScreenSnoozeMethod, result, 31);
        result = HashUtil.hashNullable(this.topWindowClass, result, 31);
        result = HashUtil.hashNullable(this.topWindowInstanceField, result, 31);
        result = HashUtil.hashNullable(this.topWindowShowingField, result, 31);
        result = HashUtil.hashNullable(this.topWindowDismissMethod, result, 31);
        result = HashUtil.hashNullable(this.topWindowSnoozeMethod, result, 31);
        // extra is added on last, with no further multiplication on this line.
        return this.extra.hashCode() + result;
    }

    public String toString() {
        String[] properties;
        Boolean valueOf = Boolean.valueOf(this.actionContractVerified);
        String str = this.extra;
        // Values follow field order, with the boxed flag twentieth and extra last, so index i
        // lines up with the i-th label.
        Object[] values = {this.applicationGetter, this.controllerClass, this.showUiMethod, this.stopRingMethod, this.stopRingNoArgMethod, this.dataBeanClass, this.titleGetter, this.targetIdGetter, this.fluidCheckInterface, this.listenerInterface, this.listenerDismissMethod, this.listenerSnoozeMethod, this.lockScreenDismissMethod, this.lockScreenSnoozeMethod, this.topWindowClass, this.topWindowInstanceField, this.topWindowShowingField, this.topWindowDismissMethod, this.topWindowSnoozeMethod, valueOf, str};
        // Split on ';', this gives 21 labels, paired by position with the 21 values. A new field
        // needs a label at the same position: with fewer labels the loop drops trailing values,
        // and with more it throws ArrayIndexOutOfBoundsException.
        String propertyNamesCsv = "a;b;c;d;e;f;g;h;i;j;k;l;m;n;o;p;q;r;s;t;u";
        if (propertyNamesCsv.length() == 0) {
            properties = new String[0];
        } else {
            properties = propertyNamesCsv.split(";");
        }
        StringBuilder sb = new StringBuilder(HeartRateConfig.class.getSimpleName() + "[");
        // Produces text such as HeartRateConfig[a=x, b=null, ...]. A null value prints as null,
        // and no separator follows the last pair.
        for (int i = 0; i < properties.length; i++) {
            sb.append(properties[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != properties.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public Map toMap() {
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        String str7;
        String str8;
        String str9;
        String str10;
        // Exactly twenty keys are written. controllerClass, showUiMethod, dataBeanClass,
        // fluidCheckInterface and listenerInterface go in as they are and can map to null.
        HashMap map = new HashMap();
        map.put("applicationGetter", this.applicationGetter);
        map.put("controllerClass", this.controllerClass);
        map.put("showUiMethod", this.showUiMethod);
        map.put("stopRingMethod", this.stopRingMethod);
        // Optional entries are stored as an empty string when unset
        String str14 = this.stopRingNoArgMethod;
        if (str14 == null) {
            str = "";
        } else {
            str = str14;
        }
        map.put("stopRingNoArgMethod", str);
        map.put("dataBeanClass", this.dataBeanClass);
        map.put("titleGetter", this.titleGetter);
        map.put("targetIdGetter", this.targetIdGetter);
        map.put("fluidCheckInterface", this.fluidCheckInterface);
        map.put("listenerInterface", this.listenerInterface);
        String str15 = this.listenerDismissMethod;
        if (str15 == null) {
            str2 = "";
        } else {
            str2 = str15;
        }
        map.put("listenerDismissMethod", str2);
        String str16 = this.listenerSnoozeMethod;
        if (str16 == null) {
            str3 = "";
        } else {
            str3 = str16;
        }
        map.put("listenerSnoozeMethod", str3);
        String str17 = this.lockScreenDismissMethod;
        if (str17 == null) {
            str4 = "";
        } else {
            str4 = str17;
        }
        map.put("lockScreenDismissMethod", str4);
        String str18 = this.lockScreenSnoozeMethod;
        if (str18 == null) {
            str5 = "";
        } else {
            str5 = str18;
        }
        map.put("lockScreenSnoozeMethod", str5);
        String str19 = this.topWindowClass;
        if (str19 == null) {
            str6 = "";
        } else {
            str6 = str19;
        }
        map.put("topWindowClass", str6);
        String str20 = this.topWindowInstanceField;
        if (str20 == null) {
            str7 = "";
        } else {
            str7 = str20;
        }
        map.put("topWindowInstanceField", str7);
        String str21 = this.topWindowShowingField;
        if (str21 == null) {
            str8 = "";
        } else {
            str8 = str21;
        }
        map.put("topWindowShowingField", str8);
        String str22 = this.topWindowDismissMethod;
        if (str22 == null) {
            str9 = "";
        } else {
            str9 = str22;
        }
        map.put("topWindowDismissMethod", str9);
        String str23 = this.topWindowSnoozeMethod;
        if (str23 == null) {
            str10 = "";
        } else {
            str10 = str23;
        }
        map.put("topWindowSnoozeMethod", str10);
        // Stored as text so that every value in the map is a String or null, which is what the
        // cast in lookupNonEmpty relies on.
        map.put("actionContractVerified", Boolean.toString(this.actionContractVerified));
        return map;
    }
}
