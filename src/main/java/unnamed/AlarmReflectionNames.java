/*
 * Carries the class, method and field names used to reach an alarm model through reflection, plus
 * whether the action contract was verified. toMap flattens the values into strings under fixed
 * keys and turns a missing dismiss or snooze method into an empty string. getNonEmpty reads such a
 * map back and treats empty as absent, so those two optional names survive the trip as null.
 * equals and hashCode cover all eighteen values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class AlarmReflectionNames extends GeneralUtils {
    public final String occurrenceClass;
    public final String alarmModelClass;
    public final String scheduleGetter;
    public final String parentGetter;
    public final String timeGetter;
    public final String snoozesGetter;
    public final String stateGetter;
    public final String modelGetter;
    public final String canSnoozeMethod;
    public final String uuidGetter;
    public final String serviceInstanceField;
    public final String serviceAcceptMethod;
    public final String providerNotifyMethod;
    public final String applicationGetter;
    public final String dismissMethod;
    public final String snoozeMethod;
    /**
     * Kept as a boolean here but written to the map as the text true or false.
     */
    public final boolean actionContractVerified;
    public final String providerClass;

    public AlarmReflectionNames(String occurrenceClass, String alarmModelClass, String scheduleGetter, String parentGetter, String timeGetter, String snoozesGetter, String stateGetter, String modelGetter, String canSnoozeMethod, String uuidGetter, String serviceInstanceField, String serviceAcceptMethod, String providerNotifyMethod, String applicationGetter, String dismissMethod, String snoozeMethod, boolean actionContractVerified, String providerClass) {
        this.occurrenceClass = occurrenceClass;
        this.alarmModelClass = alarmModelClass;
        this.scheduleGetter = scheduleGetter;
        this.parentGetter = parentGetter;
        this.timeGetter = timeGetter;
        this.snoozesGetter = snoozesGetter;
        this.stateGetter = stateGetter;
        this.modelGetter = modelGetter;
        this.canSnoozeMethod = canSnoozeMethod;
        this.uuidGetter = uuidGetter;
        this.serviceInstanceField = serviceInstanceField;
        this.serviceAcceptMethod = serviceAcceptMethod;
        this.providerNotifyMethod = providerNotifyMethod;
        this.applicationGetter = applicationGetter;
        this.dismissMethod = dismissMethod;
        this.snoozeMethod = snoozeMethod;
        this.actionContractVerified = actionContractVerified;
        this.providerClass = providerClass;
    }

    /**
     * Returns null when the key is missing, mapped to null, or mapped to an empty string, so
     * callers see a single absent value for all three cases.
     */
    public static String getNonEmpty(String str, Map map) {
        String str2 = (String) map.get(str);
        if (str2 == null || str2.isEmpty()) {
            return null;
        }
        return str2;
    }

    @Override
    public final boolean equals(Object o) {
        // occurrenceClass, alarmModelClass, dismissMethod and snoozeMethod may be null and compare
        // with Objects.equals; the other string fields are dereferenced directly and so must be
        // non-null on this side.
        return (o instanceof AlarmReflectionNames) && actionContractVerified == ((AlarmReflectionNames) o).actionContractVerified && Objects.equals(occurrenceClass, ((AlarmReflectionNames) o).occurrenceClass) && Objects.equals(alarmModelClass, ((AlarmReflectionNames) o).alarmModelClass) && scheduleGetter.equals(((AlarmReflectionNames) o).scheduleGetter) && parentGetter.equals(((AlarmReflectionNames) o).parentGetter) && timeGetter.equals(((AlarmReflectionNames) o).timeGetter) && snoozesGetter.equals(((AlarmReflectionNames) o).snoozesGetter) && stateGetter.equals(((AlarmReflectionNames) o).stateGetter) && modelGetter.equals(((AlarmReflectionNames) o).modelGetter) && canSnoozeMethod.equals(((AlarmReflectionNames) o).canSnoozeMethod) && uuidGetter.equals(((AlarmReflectionNames) o).uuidGetter) && serviceInstanceField.equals(((AlarmReflectionNames) o).serviceInstanceField) && serviceAcceptMethod.equals(((AlarmReflectionNames) o).serviceAcceptMethod) && providerNotifyMethod.equals(((AlarmReflectionNames) o).providerNotifyMethod) && applicationGetter.equals(((AlarmReflectionNames) o).applicationGetter) && Objects.equals(dismissMethod, ((AlarmReflectionNames) o).dismissMethod) && Objects.equals(snoozeMethod, ((AlarmReflectionNames) o).snoozeMethod) && providerClass.equals(((AlarmReflectionNames) o).providerClass);
    }

    @Override
    public final int hashCode() {
        // Folds the values in reverse field order, starting from the flag's hash, with multiplier
        // 31 throughout and null-aware combining for the four fields that may be null, so objects
        // equal under equals get equal hashes.
        return providerClass.hashCode() + HashUtil.combineNullable(snoozeMethod, HashUtil.combineNullable(dismissMethod, HashUtil.combine(applicationGetter, HashUtil.combine(providerNotifyMethod, HashUtil.combine(serviceAcceptMethod, HashUtil.combine(serviceInstanceField, HashUtil.combine(uuidGetter, HashUtil.combine(canSnoozeMethod, HashUtil.combine(modelGetter, HashUtil.combine(stateGetter, HashUtil.combine(snoozesGetter, HashUtil.combine(timeGetter, HashUtil.combine(parentGetter, HashUtil.combine(scheduleGetter, HashUtil.combineNullable(alarmModelClass, HashUtil.combineNullable(occurrenceClass, Boolean.hashCode(actionContractVerified) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    /**
     * providerClass is not written to the map; occurrenceClass and alarmModelClass go in as they
     * are, null included, which HashMap accepts.
     */
    public final Map toMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("occurrenceClass", this.occurrenceClass);
        hashMap.put("alarmModelClass", this.alarmModelClass);
        hashMap.put("scheduleGetter", this.scheduleGetter);
        hashMap.put("parentGetter", this.parentGetter);
        hashMap.put("timeGetter", this.timeGetter);
        hashMap.put("snoozesGetter", this.snoozesGetter);
        hashMap.put("stateGetter", this.stateGetter);
        hashMap.put("modelGetter", this.modelGetter);
        hashMap.put("canSnoozeMethod", this.canSnoozeMethod);
        hashMap.put("uuidGetter", this.uuidGetter);
        hashMap.put("serviceInstanceField", this.serviceInstanceField);
        hashMap.put("serviceAcceptMethod", this.serviceAcceptMethod);
        hashMap.put("providerNotifyMethod", this.providerNotifyMethod);
        hashMap.put("applicationGetter", this.applicationGetter);
        // A null dismiss or snooze method becomes an empty string, which getNonEmpty turns back
        // into null.
        String str = this.dismissMethod;
        if (str == null) {
            str = "";
        }
        hashMap.put("dismissMethod", str);
        String str2 = this.snoozeMethod;
        hashMap.put("snoozeMethod", str2 != null ? str2 : "");
        // With the flag written by Boolean.toString, every value in the map is a String or null.
        hashMap.put("actionContractVerified", Boolean.toString(this.actionContractVerified));
        return hashMap;
    }

    @Override
    public final String toString() {
        Boolean verified = Boolean.valueOf(this.actionContractVerified);
        Object[] values = {this.occurrenceClass, this.alarmModelClass, this.scheduleGetter, this.parentGetter, this.timeGetter, this.snoozesGetter, this.stateGetter, this.modelGetter, this.canSnoozeMethod, this.uuidGetter, this.serviceInstanceField, this.serviceAcceptMethod, this.providerNotifyMethod, this.applicationGetter, this.dismissMethod, this.snoozeMethod, verified, this.providerClass};
        // Yields eighteen single-letter labels, one for each entry of values, in the same order.
        String[] names = "a;b;c;d;e;f;g;h;i;j;k;l;m;n;o;p;q;r".length() == 0 ? new String[0] : "a;b;c;d;e;f;g;h;i;j;k;l;m;n;o;p;q;r".split(";");
        StringBuilder sb = new StringBuilder(AlarmReflectionNames.class.getSimpleName());
        sb.append("[");
        // Labels and values are paired by index, so a new field must be added to both the array
        // and the label list. The comma separator is left off after the last pair, giving
        // AlarmReflectionNames[a=..., ..., r=...].
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
