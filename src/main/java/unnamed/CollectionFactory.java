/*
 * Static helpers that build small, fixed, read-only collections: lists of JVM type descriptors or
 * classes, maps with one or a few entries keyed by preference or hook names, and sets of error
 * codes and view names. Maps and sets reject null keys, values and elements through
 * Objects.requireNonNull. On a repeated key or element, they pass a message to
 * ErrorReporter.report and return null instead of a collection. Lists are filled through
 * HashUtil.appendAndAdvance or appendUnmodifiable. A few helpers build strings, write a
 * SharedPreferences flag, or log and return an InitException.
 */
package unnamed;

import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;

public abstract class CollectionFactory {
    /**
     * Logs the message through ClickableLogger and hands back a new InitException without throwing
     * it, so the caller decides whether to throw.
     */
    public static InitException create(String message) {
        ClickableLogger.log(message);
        return new InitException();
    }

    public static String concatWithInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending; for 3, 4, "(", ",",
     * ")" it holds "(3,4)".
     */
    public static StringBuilder buildInterleaved(int first, int second, String prefix, String sep, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(sep);
        builder.append(second);
        builder.append(suffix);
        return builder;
    }

    /**
     * Builds a one-element list holding a JVM descriptor string. HashUtil.appendUnmodifiable
     * receives the item and the list twice each, and its result is returned as the list.
     */
    public static List descriptorList() {
        Object[] values = { "Ljava/lang/String;" };
        ArrayList result = new ArrayList(1);
        Object item = values[0];
        return HashUtil.appendUnmodifiable(item, result, item, result);
    }

    /**
     * Follows the same single-element path as descriptorList, but the element is the given Class.
     */
    public static List singletonClassList(Class type) {
        Object[] values = { type };
        ArrayList result = new ArrayList(1);
        Object item = values[0];
        return HashUtil.appendUnmodifiable(item, result, item, result);
    }

    /**
     * The index moves only by what HashUtil.appendAndAdvance returns for a step of 1, so the loop
     * ending after both classes depends on that helper advancing it.
     */
    public static List classPairList(Class first, Class second) {
        Object[] values = { first, second };
        ArrayList result = new ArrayList(2);
        for (int index = 0; index < 2; ) {
            Object item = values[index];
            index = HashUtil.appendAndAdvance(item, result, item, index, 1);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Copies the array into a read-only list, keeping its order. An empty array yields an empty
     * list, and a null array throws at values.length.
     */
    public static List toUnmodifiableList(Object[] values) {
        ArrayList result = new ArrayList(values.length);
        int length = values.length;
        int index = 0;
        while (index < length) {
            Object item = values[index];
            index = HashUtil.appendAndAdvance(item, result, item, index, 1);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Pairs keyObj with intValue in a one-entry map. A null key or a null Integer throws
     * NullPointerException from requireNonNull before anything is returned.
     */
    public static Map singletonIntegerMap(Integer intValue, Object keyObj) {
        Map.Entry[] entries = {
            new AbstractMap.SimpleEntry(keyObj, intValue)
        };
        HashMap map = new HashMap(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        Objects.requireNonNull(key);
        Object value = entry.getValue();
        Objects.requireNonNull(value);
        if (map.put(key, value) != null) {
            String msg = HashUtil.withPrefix(key, "duplicate key: ");
            ErrorReporter.report(msg);
            return null;
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Builds a one-entry map under the preference key sleep_stop_video_custom_pkgs; pkgs must be
     * non-null.
     */
    public static Map sleepStopVideoCustomPkgsMap(Object pkgs) {
        Map.Entry[] entries = {
            new AbstractMap.SimpleEntry("sleep_stop_video_custom_pkgs", pkgs)
        };
        HashMap map = new HashMap(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        Objects.requireNonNull(key);
        Object value = entry.getValue();
        Objects.requireNonNull(value);
        if (map.put(key, value) != null) {
            String msg = HashUtil.withPrefix(key, "duplicate key: ");
            ErrorReporter.report(msg);
            return null;
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Maps the target to the Boolean flag. Both must be non-null, so a null Boolean is rejected
     * rather than stored.
     */
    public static Map singleBooleanMap(Object target, Boolean enabled) {
        Map.Entry[] entries = {
            new AbstractMap.SimpleEntry(target, enabled)
        };
        HashMap map = new HashMap(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        Objects.requireNonNull(key);
        Object value = entry.getValue();
        Objects.requireNonNull(value);
        if (map.put(key, value) != null) {
            String msg = HashUtil.withPrefix(key, "duplicate key: ");
            ErrorReporter.report(msg);
            return null;
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Puts six named entries (init, register, retry, event, observer, history) into one map, and
     * any null argument throws. put returns the earlier value for a repeated key. The method then
     * reports "duplicate key: " plus the key and returns null, so callers can receive null instead
     * of a map.
     */
    public static Map initMethodsMap(Object initValue, Method registerMethod, Method retryMethod, Method eventMethod, Method observerMethod, Method historyMethod) {
        AbstractMap.SimpleEntry initEntry = new AbstractMap.SimpleEntry("init", initValue);
        AbstractMap.SimpleEntry registerEntry = new AbstractMap.SimpleEntry("register", registerMethod);
        AbstractMap.SimpleEntry retryEntry = new AbstractMap.SimpleEntry("retry", retryMethod);
        AbstractMap.SimpleEntry eventEntry = new AbstractMap.SimpleEntry("event", eventMethod);
        AbstractMap.SimpleEntry observerEntry = new AbstractMap.SimpleEntry("observer", observerMethod);
        AbstractMap.SimpleEntry historyEntry = new AbstractMap.SimpleEntry("history", historyMethod);
        Map.Entry[] entries = { initEntry, registerEntry, retryEntry, eventEntry, observerEntry, historyEntry };
        HashMap map = new HashMap(6);
        // Each entry is checked and inserted in array order. The first failure ends the method,
        // and the partly filled map is dropped.
        for (int index = 0; index < 6; ++index) {
            Map.Entry e = entries[index];
            Object key = e.getKey();
            Objects.requireNonNull(key);
            Object value = e.getValue();
            Objects.requireNonNull(value);
            if (map.put(key, value) != null) {
                String msg = HashUtil.withPrefix(key, "duplicate key: ");
                ErrorReporter.report(msg);
                return null;
            }
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Wraps the image hash under the watch_card_image_hash key; a null hash throws.
     */
    public static Map watchCardImageHashMap(String imageHash) {
        Map.Entry[] entries = {
            new AbstractMap.SimpleEntry("watch_card_image_hash", imageHash)
        };
        HashMap map = new HashMap(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        Objects.requireNonNull(key);
        Object value = entry.getValue();
        Objects.requireNonNull(value);
        if (map.put(key, value) != null) {
            String msg = HashUtil.withPrefix(key, "duplicate key: ");
            ErrorReporter.report(msg);
            return null;
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Adds one key-to-flag pair by handing a Pair to MapUtils.plus and returns that result as it
     * comes. No requireNonNull checks are done here.
     */
    public static Map appendEntry(String key, Boolean flag, Map map) {
        Pair pair = new Pair(key, flag);
        return MapUtils.plus(map, pair);
    }

    /**
     * Stores four string values under callback, adapter, visible and style, with the same null and
     * duplicate rules as initMethodsMap.
     */
    public static Map callbackAdapterMap(String callback, String adapter, String visible, String style) {
        AbstractMap.SimpleEntry callbackEntry = new AbstractMap.SimpleEntry("callback", callback);
        AbstractMap.SimpleEntry adapterEntry = new AbstractMap.SimpleEntry("adapter", adapter);
        AbstractMap.SimpleEntry visibleEntry = new AbstractMap.SimpleEntry("visible", visible);
        AbstractMap.SimpleEntry styleEntry = new AbstractMap.SimpleEntry("style", style);
        Map.Entry[] entries = { callbackEntry, adapterEntry, visibleEntry, styleEntry };
        HashMap map = new HashMap(4);
        for (int index = 0; index < 4; ++index) {
            Map.Entry e = entries[index];
            Object key = e.getKey();
            Objects.requireNonNull(key);
            Object value = e.getValue();
            Objects.requireNonNull(value);
            if (map.put(key, value) != null) {
                String msg = HashUtil.withPrefix(key, "duplicate key: ");
                ErrorReporter.report(msg);
                return null;
            }
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Builds a read-only set of six fixed error-code strings. add returns false on a repeated
     * element; the method then reports "duplicate element: " plus the code and returns null.
     */
    public static Set tooLargeErrorCodes() {
        Object[] codes = { "SOURCE_WINDOW_TOO_LARGE", "BATCH_TOO_LARGE", "WORKOUT_WINDOW_TOO_LARGE", "ECG_WINDOW_TOO_LARGE", "SCALE_WINDOW_TOO_LARGE", "ACTIVITY_MINUTE_LIMIT" };
        HashSet set = new HashSet(6);
        for (int index = 0; index < 6; ++index) {
            Object code = codes[index];
            Objects.requireNonNull(code);
            if (!set.add(code)) {
                String msg = HashUtil.withPrefix(code, "duplicate element: ");
                ErrorReporter.report(msg);
                return null;
            }
        }
        return Collections.unmodifiableSet(set);
    }

    /**
     * Copies into a new set sized to the source, so later changes to the source do not show in the
     * result. An empty source gives an empty set, and a null element throws, so no set is
     * returned.
     */
    public static Set copySet(HashSet source) {
        HashSet copy = new HashSet(source.size());
        for (Object element : source) {
            Objects.requireNonNull(element);
            copy.add(element);
        }
        return Collections.unmodifiableSet(copy);
    }

    /**
     * Calls MessagePackerController.shiftToHighBits on each of the five ints, first to fifth, and
     * discards the results. The method therefore has only whatever effect that call has on each
     * argument.
     */
    public static void validateAll(int first, int second, int third, int fourth, int fifth) {
        MessagePackerController.shiftToHighBits(first);
        MessagePackerController.shiftToHighBits(second);
        MessagePackerController.shiftToHighBits(third);
        MessagePackerController.shiftToHighBits(fourth);
        MessagePackerController.shiftToHighBits(fifth);
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is not passed back
     * to the caller.
     */
    public static void putBooleanCommit(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Returns five JVM descriptors in order: string, int, string, boolean, boolean, as a read-only
     * list.
     */
    public static List preferenceSignature() {
        Object[] types = { "Ljava/lang/String;", "I", "Ljava/lang/String;", "Z", "Z" };
        ArrayList result = new ArrayList(5);
        for (int index = 0; index < 5; ) {
            Object item = types[index];
            index = HashUtil.appendAndAdvance(item, result, item, index, 1);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Builds a one-entry map under mydevices_tap_target; the target must be non-null.
     */
    public static Map mydevicesTapTargetMap(Object target) {
        Map.Entry[] entries = {
            new AbstractMap.SimpleEntry("mydevices_tap_target", target)
        };
        HashMap map = new HashMap(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        Objects.requireNonNull(key);
        Object value = entry.getValue();
        Objects.requireNonNull(value);
        if (map.put(key, value) != null) {
            String msg = HashUtil.withPrefix(key, "duplicate key: ");
            ErrorReporter.report(msg);
            return null;
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Returns a descriptor list for a string followed by a byte array.
     */
    public static List keyAndBytesList() {
        Object[] types = { "Ljava/lang/String;", "[B" };
        ArrayList result = new ArrayList(2);
        for (int index = 0; index < 2; ) {
            Object item = types[index];
            index = HashUtil.appendAndAdvance(item, result, item, index, 1);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns descriptors for long, long, int and then an object type, in that order.
     */
    public static List hrvFieldTypes() {
        Object[] types = { "J", "J", "I", "Lcom/heytap/health/hrv/hrv/util/HrvDataType;" };
        ArrayList result = new ArrayList(4);
        for (int index = 0; index < 4; ) {
            Object item = types[index];
            index = HashUtil.appendAndAdvance(item, result, item, index, 1);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Builds a two-element set of lineData and candleData. Iterating it follows HashSet order, not
     * array order.
     */
    public static Set chartDataNames() {
        Object[] names = { "lineData", "candleData" };
        HashSet set = new HashSet(2);
        for (int index = 0; index < 2; ++index) {
            Object name = names[index];
            Objects.requireNonNull(name);
            if (!set.add(name)) {
                String msg = HashUtil.withPrefix(name, "duplicate element: ");
                ErrorReporter.report(msg);
                return null;
            }
        }
        return Collections.unmodifiableSet(set);
    }

    /**
     * Returns read-only descriptors for a string followed by an object type.
     */
    public static List deviceTabSignature() {
        Object[] types = { "Ljava/lang/String;", "Lcom/heytap/health/device/tab/controller/DeviceTabAdapterController;" };
        ArrayList result = new ArrayList(2);
        for (int index = 0; index < 2; ) {
            Object item = types[index];
            index = HashUtil.appendAndAdvance(item, result, item, index, 1);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Builds a read-only set of four view-class names. As with every set built here, a repeated
     * name would yield null rather than a set.
     */
    public static Set menuItemNames() {
        Object[] names = { "DeviceInfoItem", "MenuNotificationItem", "MenuSportHealthView", "MenuMoreView" };
        HashSet set = new HashSet(4);
        for (int index = 0; index < 4; ++index) {
            Object name = names[index];
            Objects.requireNonNull(name);
            if (!set.add(name)) {
                String msg = HashUtil.withPrefix(name, "duplicate element: ");
                ErrorReporter.report(msg);
                return null;
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
