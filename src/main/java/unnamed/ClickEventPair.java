/*
 * Caches reflection handles on two runtime classes, an activity-preference type and an optional
 * parameter type, and uses them to rewrite a list of activity preferences. The constructor looks
 * up every getter and copy method once and checks return types through HookBuilder, so a class
 * with the wrong shape fails at construction rather than in a later call. rewriteActivityList then
 * invokes those handles on each element. Matching "activity" entries are rebuilt through the
 * eight-argument copy with a new target and action. For one target name, their parameter list is
 * also edited through the format handles. When the parameter class is null, those handles stay
 * null and only the activity rewrite can happen.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ClickEventPair {

    public final Method keyMethod;

    public final Method formatMethod;

    public final Method copyWithFormat;

    public final Constructor formatConstructor;

    public final Object booleanFormatValue;

    public final Method typeMethod;

    public final Method packageNameMethod;

    public final Method flagsMethod;

    public final Method dataUriMethod;

    public final Method uriMethod;

    public final Method methodNameMethod;

    public final Method paramsMethod;

    public final Method copyWithParams;

    /**
     * Each getMethod, getConstructor or getField call throws when the member is absent, so a
     * finished object always holds every activity handle, and every parameter handle whenever a
     * parameter class was given.
     */
    @SuppressWarnings("unchecked")
    public ClickEventPair(Class<?> clsActivity, Class<?> clsActivityParam)
            throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException {
        // With no parameter class, the five parameter handles are all null. rewriteActivityList
        // tests keyMethod for null before it uses any of them.
        if (clsActivityParam == null) {
            keyMethod = null;
            formatMethod = null;
            copyWithFormat = null;
            formatConstructor = null;
            booleanFormatValue = null;
        } else {
            Method getKey = clsActivityParam.getMethod("getKey");
            HookBuilder.checkMethodContract(getKey, String.class, false);
            keyMethod = getKey;
            formatMethod = clsActivityParam.getMethod("getFormat");
            // The constructor and the copy lookup both take the getFormat return type as their
            // third parameter, so they follow whatever format type the class declares.
            formatConstructor = clsActivityParam.getConstructor(String.class, String.class, formatMethod.getReturnType());
            // Reads BOOLEAN with a null receiver, which works only because the field is static.
            booleanFormatValue =
                formatMethod.getReturnType().getField("BOOLEAN").get(null);
            Method copy = clsActivityParam.getMethod("copy", String.class, String.class, formatMethod.getReturnType());
            HookBuilder.checkMethodContract(copy, clsActivityParam, false);
            copyWithFormat = copy;
        }
        typeMethod = HookBuilder.getMethodChecked(clsActivity, "getType", String.class);
        Method getPackageName = clsActivity.getMethod("getPackageName");
        HookBuilder.checkMethodContract(getPackageName, String.class, false);
        packageNameMethod = getPackageName;
        Method getFlags = clsActivity.getMethod("getFlags");
        HookBuilder.checkMethodContract(getFlags, int.class, false);
        flagsMethod = getFlags;
        Method getDataUri = clsActivity.getMethod("getDataUri");
        HookBuilder.checkMethodContract(getDataUri, String.class, false);
        dataUriMethod = getDataUri;
        Method getUri = clsActivity.getMethod("getUri");
        HookBuilder.checkMethodContract(getUri, String.class, false);
        uriMethod = getUri;
        Method getMethod = clsActivity.getMethod("getMethod");
        HookBuilder.checkMethodContract(getMethod, String.class, false);
        methodNameMethod = getMethod;
        Method getParams = clsActivity.getMethod("getParams");
        HookBuilder.checkMethodContract(getParams, List.class, false);
        paramsMethod = getParams;
        // Argument order matches the call in rewriteActivityList: type, target, action, flags,
        // data URI, URI, method name, then params.
        Method copy = clsActivity.getMethod(
            "copy", String.class, String.class, String.class, int.class, String.class, String.class, String.class, List.class);
        HookBuilder.checkMethodContract(copy, clsActivity, false);
        copyWithParams = copy;
    }

    /**
     * Returns either the original list or a new list with matching entries replaced, and never
     * modifies the input list. An actName that is empty or all whitespace, for example " ", skips
     * the whole body and returns the list unchanged.
     */
    public final List rewriteActivityList(String packageName, String callerPackage, String actName, List preferenceActivityList)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // The loop acts only as a guard. The first non-whitespace character leads to a break on
        // every path, so the rewrite body runs at most once.
        for (int offset = 0, length = actName.length(); offset < length; ) {
            int cp = actName.codePointAt(offset);
            if (Character.isWhitespace(cp)) {
                offset += Character.charCount(cp);
                continue;
            }

            // Rewriting happens only for the fixed caller package, and only when a watch device id
            // resolves for packageName. Otherwise the original list is returned.
            if (!"io.github.exampledev.watchlink".equals(callerPackage)
                    || HealthSyncUtils2.resolveWatchDeviceId(packageName, null, null) == null) break;

            // Unmatched and null entries are copied across in place, so every element keeps its
            // position.
            var newPreferenceActivityList = new ArrayList(preferenceActivityList.size());
            boolean replaced = false;
            for (Object mActPref : preferenceActivityList) {
                if (mActPref != null
                        && "activity".equals(typeMethod.invoke(mActPref))
                        && "io.github.exampledev.watchlink".equals(packageNameMethod.invoke(mActPref))) {
                    var flags = flagsMethod.invoke(mActPref);
                    var dataUri = dataUriMethod.invoke(mActPref);
                    var uri = uriMethod.invoke(mActPref);
                    var methodName = methodNameMethod.invoke(mActPref);
                    var params = paramsMethod.invoke(mActPref);

                    // The instanceof pattern also excludes a null params value, and the list is
                    // only rebuilt for this one target name.
                    if ("com.heytap.health".equals(actName) && keyMethod != null && params instanceof List ps) {
                        // The extra capacity leaves room for the bundle_test entry that may be
                        // appended below.
                        var newParams = new ArrayList(ps.size() + 1);
                        boolean hasBundleTest = false;
                        for (Object p : ps) {
                            if (p != null) {
                                // The device_mac_info entry keeps its existing format, but its
                                // value is replaced with packageName.
                                if ("device_mac_info".equals(keyMethod.invoke(p))) {
                                    p = copyWithFormat.invoke(
                                        p, "device_mac_info", packageName, formatMethod.invoke(p));
                                } else if ("bundle_test".equals(keyMethod.invoke(p))) {
                                    // Any existing bundle_test entry becomes value "true" with the
                                    // BOOLEAN format, whatever it held before.
                                    p = formatConstructor.newInstance("bundle_test", "true", booleanFormatValue);
                                    hasBundleTest = true;
                                }
                            }
                            newParams.add(p);
                        }
                        // The entry is appended only when none was found, so this step never adds
                        // a second one.
                        if (!hasBundleTest) {
                            newParams.add(formatConstructor.newInstance("bundle_test", "true", booleanFormatValue));
                        }
                        params = newParams;
                    }
                    newPreferenceActivityList.add(
                        copyWithParams.invoke(
                            mActPref,
                            "activity",
                            actName,
                            "com.oplus.mydevices.ACTION_DEVICE_DETAILED_PANEL",
                            flags,
                            dataUri,
                            uri,
                            methodName,
                            params));
                    replaced = true;
                } else {
                    newPreferenceActivityList.add(mActPref);
                }
            }
            // If no entry matched, the caller gets back the same list object it passed in, not the
            // copy.
            if (replaced) {
                preferenceActivityList = newPreferenceActivityList;
            }
            break;
        }
        return preferenceActivityList;
    }
}
