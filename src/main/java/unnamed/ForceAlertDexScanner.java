/*
 * Finds, inside the classes*.dex entries of one or more APKs, the calendar members that the
 * forced-alert path uses, matching each one by the shape of its code (signatures, string constants
 * and calls to known Android APIs) rather than by its name. scanDexFiles reads the archives once
 * and picks out three classes by fixed descriptor. It then chains the finders so that each result
 * narrows the next search: the show-UI call reference yields the controller, the data bean and the
 * listener types, and the controller yields the stop-ring methods. Every finder returns null when
 * it finds no match or more than one, and scanDexFiles then gives up with null. loadAlertConfig
 * puts a ClassMapStore cache in front of the scan and stores each successful scan result back into
 * it.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class ForceAlertDexScanner {

    /**
     * These three descriptors are the only classes scanDexFiles selects by name; every other class
     * is reached from them through signatures found in their code. If any of the three is not
     * found, the scan returns null.
     */
    public static final String applicationDescriptor = toDescriptor("com.coloros.calendar.app.app.OPlusCalendarApplication");
    public static final String alertServiceDescriptor = toDescriptor("com.android.calendar.alerts.ForceAlertService");
    public static final String lockScreenDescriptor = toDescriptor("com.coloros.calendar.business.forcealertbiz.component.ForceAlertLockScreen");
    /**
     * The whole entry name must match, so classes.dex, classes2.dex and classes10.dex are
     * accepted, while classes1.dex, classes01.dex and any entry under a directory prefix are not.
     */
    public static final Pattern dexFilePattern = Pattern.compile("classes(?:[2-9]|[1-9][0-9]+)?\\.dex");

    /**
     * Converts a dotted class name into a dex type descriptor, for example "a.b.C" becomes
     * "La/b/C;". Inner-class '$' separators are left untouched.
     */
    public static String toDescriptor(String className) {
        return "L" + className.replace('.', '/') + ";";
    }

    /**
     * Returns a fully resolved HeartRateConfig, or null if any required member is missing or
     * ambiguous. The action-contract fields are optional. They are filled in only when the
     * lock-screen actions and the top-window methods are all resolved, and are otherwise left as
     * empty strings.
     */
    public static HeartRateConfig scanDexFiles(String... apkPaths) {
        if (apkPaths == null || apkPaths.length == 0) {
            return null;
        }
        try {
            // Holds only the dex files that contained at least one of the three target classes.
            // findClassInDexes searches this list first and appends to it when it has to fall back
            // to rereading the archives.
            ArrayList<DexFile> dexFiles = new ArrayList<DexFile>();
            ClassDef applicationClass = null;
            ClassDef alertClass = null;
            ClassDef lockScreenClass = null;
            for (String apkPath : apkPaths) {
                // Null paths are skipped. An array holding only nulls leaves all three classes
                // unset, so the method returns null below.
                if (apkPath == null) continue;

                ZipFile zipFile = new ZipFile(apkPath);
                try {
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        if (!dexFilePattern.matcher(entry.getName()).matches()) continue;

                        BufferedInputStream input = new BufferedInputStream(zipFile.getInputStream(entry));
                        try {
                            DexFile dexFile = DexFile.read(input);
                            DexSource source = new DexSource(dexFile, (byte) 1);
                            ListItemIterator<ClassDef> iterator = new ListItemIterator<ClassDef>(source);
                            boolean containsTarget = false;
                            while (iterator.hasNext()) {
                                ClassDef clazz = iterator.next();
                                String descriptor = clazz.getClassName();
                                // If a target descriptor appears in more than one dex, the one
                                // read last overwrites the earlier match.
                                if (applicationDescriptor.equals(descriptor)) {
                                    containsTarget = true;
                                    applicationClass = clazz;
                                } else if (alertServiceDescriptor.equals(descriptor)) {
                                    containsTarget = true;
                                    alertClass = clazz;
                                } else if (lockScreenDescriptor.equals(descriptor)) {
                                    containsTarget = true;
                                    lockScreenClass = clazz;
                                }
                            }
                            // Dex files without a target class are dropped here to limit what
                            // stays in memory. findClassInDexes rereads them from the archive if a
                            // later lookup needs one.
                            if (containsTarget) {
                                dexFiles.add(dexFile);
                            }
                        }
                        finally {
                            // The stream is closed even when DexFile.read throws; the exception
                            // then reaches the catch blocks at the end and the scan returns null.
                            input.close();
                        }
                    }
                }
                finally {
                    zipFile.close();
                }
            }

            if (applicationClass == null || alertClass == null || lockScreenClass == null) {
                return null;
            }

            // This is the name of the application's unique public static accessor; loadAlertConfig
            // reads it back under "applicationGetter".
            String applicationField = findApplicationField(applicationClass);
            if (applicationField == null) {
                return null;
            }

            // The call the alert service makes into the controller is the anchor for the rest of
            // the scan: its owner class, its name and its parameter types define every later
            // search.
            ApiCall showUiRef = findShowUiCallRef(alertClass);
            if (showUiRef == null) {
                return null;
            }
            String controllerClass = showUiRef.getClassName();
            String showUiMethod = showUiRef.getName();
            // findShowUiCallRef only accepts four-parameter calls, so indexes 1 to 3 exist. Index
            // 0 is the Context; the others are object descriptors such as "Lx/Y;".
            List<? extends CharSequence> showUiParams = showUiRef.getParameterTypes();
            String dataBeanClass = showUiParams.get(1).toString();
            String fluidListenerClass = showUiParams.get(2).toString();
            String listenerInterface = showUiParams.get(3).toString();

            // Each of these lookups may append a dex to dexFiles, so the later top-window lookup
            // finds it without rereading the APKs.
            ClassDef controllerRawClass = findClassInDexes(dexFiles, apkPaths, controllerClass);
            ClassDef dataBeanClassDef = findClassInDexes(dexFiles, apkPaths, dataBeanClass);
            if (controllerRawClass == null || dataBeanClassDef == null) {
                return null;
            }

            // This re-finds the concrete method among the controller's direct methods, using the
            // exact parameter list and a boolean return. It then requires its body to contain both
            // the marker string and a four-argument lock-screen call, which confirms that the
            // anchor really is the show-UI path.
            MethodDef showUiImpl = findMethod(controllerRawClass, showUiMethod, HashUtil.listOf(dataBeanClass, fluidListenerClass, listenerInterface), "Z");
            if (showUiImpl == null || !hasShowForceAlertCall(showUiImpl)) {
                return null;
            }

            String stopRingMethodName = findStopRingMethod(controllerRawClass);
            if (stopRingMethodName == null) {
                return null;
            }
            // A null result here is not fatal. It only rules out the lock-screen action search,
            // because that search uses calls to this no-argument wrapper as a required marker.
            String stopRingNoArgMethod = findFlagSetterMethod(controllerRawClass, stopRingMethodName);

            KeyValuePair alertInfoFields = findAlertInfoFieldNames(dataBeanClassDef);
            if (alertInfoFields == null) {
                return null;
            }

            // The result is null when the show-UI body contains no call with the (Context, data
            // bean, listener)V shape, or when such calls target more than one class.
            String topWindowCaller = findCallerClass(showUiImpl, dataBeanClass, listenerInterface);
            DeviceIdentity lockScreenActions = stopRingNoArgMethod != null
                ? findAlertActionMethods(lockScreenClass, controllerClass, stopRingNoArgMethod, listenerInterface)
                : null;

            // All the optional values start empty and are assigned together in one block. The
            // result therefore carries either the whole action contract or none of it, which is
            // the same rule loadAlertConfig enforces for cached entries.
            String listenerDismissMethod = "";
            String listenerSnoozeMethod = "";
            String lockScreenDismissMethod = "";
            String lockScreenSnoozeMethod = "";
            String topWindowClass = "";
            String topWindowInstanceField = "";
            String topWindowShowingField = "";
            String topWindowDismissMethod = "";
            String topWindowSnoozeMethod = "";
            boolean actionContractVerified = false;

            if (lockScreenActions != null && topWindowCaller != null) {
                ClassDef topWindowRawClass = findClassInDexes(dexFiles, apkPaths, topWindowCaller);
                if (topWindowRawClass != null) {
                    // scanDexFiles treats tag and code as the two listener method names; the
                    // top-window methods must each call exactly one of them.
                    LookupKey topWindowMethods = findTopWindowMethods(topWindowRawClass, listenerInterface, lockScreenActions.tag, lockScreenActions.code);
                    if (topWindowMethods != null) {
                        listenerDismissMethod = lockScreenActions.tag;
                        listenerSnoozeMethod = lockScreenActions.code;
                        lockScreenDismissMethod = lockScreenActions.appId;
                        lockScreenSnoozeMethod = lockScreenActions.channel;
                        actionContractVerified = true;
                        // Converts the descriptor back to a dotted name, for example "Lp/Q;"
                        // becomes "p.Q". This conversion applies to every class name in the
                        // result.
                        topWindowClass = descriptorToClassName(topWindowCaller);
                        topWindowInstanceField = topWindowMethods.host;
                        topWindowShowingField = topWindowMethods.port;
                        topWindowDismissMethod = topWindowMethods.scope;
                        topWindowSnoozeMethod = topWindowMethods.kind;
                    }
                }
            }

            // The no-argument stop-ring method is included only when the contract is verified, so
            // an unverified config never carries a partial action set. "DEX_SCAN" marks the
            // origin, as opposed to "CACHE".
            return new HeartRateConfig(
                applicationField,
                descriptorToClassName(controllerClass),
                showUiMethod,
                stopRingMethodName,
                actionContractVerified ? stopRingNoArgMethod : "",
                descriptorToClassName(dataBeanClass),
                alertInfoFields.key,
                alertInfoFields.value,
                descriptorToClassName(fluidListenerClass),
                descriptorToClassName(listenerInterface),
                listenerDismissMethod,
                listenerSnoozeMethod,
                lockScreenDismissMethod,
                lockScreenSnoozeMethod,
                topWindowClass,
                topWindowInstanceField,
                topWindowShowingField,
                topWindowDismissMethod,
                topWindowSnoozeMethod,
                actionContractVerified,
                "DEX_SCAN");
        }
        catch (IOException ignored) {
            // Read failures, unexpected instruction or reference types surfacing as
            // RuntimeException, and LinkageError all end in null, which callers see in the same
            // way as "not found".
            return null;
        }
        catch (RuntimeException ignored) {
            return null;
        }
        catch (LinkageError ignored) {
            return null;
        }
    }

    /**
     * Both markers must appear somewhere in the body, in any order: an instruction referencing the
     * "showForceAlertUI" string, and a call to any four-parameter method on the lock-screen class.
     * The method name of that call is not checked.
     */
    public static boolean hasShowForceAlertCall(MethodDef method) {
        CodeBody body = method.getCodeBody();
        if (body == null) {
            return false;
        }
        boolean hasShowForceAlertUi = false;
        boolean hasLockScreen = false;
        ComputingIterator<DecodedInsn> iterator = (ComputingIterator<DecodedInsn>) body.getInstructions().iterator();
        while (iterator.hasNext()) {
            DecodedInsn item = iterator.next();
            if (!(item instanceof InvokeInsn)) {
                continue;
            }
            InvokeInsn invoke = (InvokeInsn) item;
            DexRef reference = invoke.getReference();
            // The continue stops a string instruction from being examined again as a method call.
            if (reference instanceof DexStringRef && "showForceAlertUI".equals(((DexStringRef) reference).getString())) {
                hasShowForceAlertUi = true;
                continue;
            }
            reference = invoke.getReference();
            if (reference instanceof ApiCall) {
                ApiCall call = (ApiCall) reference;
                if (lockScreenDescriptor.equals(call.getClassName()) && call.getParameterTypes().size() == 4) {
                    hasLockScreen = true;
                }
            }
        }
        return hasShowForceAlertUi && hasLockScreen;
    }

    /**
     * Returns the name of the single public static no-argument void method on owner whose body is
     * exactly three instructions: a Countable with getCount4() equal to 0, a call to
     * owner.targetMethod(boolean), and return-void. It returns null when no method matches or when
     * two do.
     */
    public static String findFlagSetterMethod(ClassDef owner, String targetMethod) {
        String matchedMethod = null;
        for (MethodDef method : (Iterable<MethodDef>) owner.getDirectMethods()) {
            int flags = method.accessFlags;
            if (!AccessFlag.PUBLIC.matches(flags) || !AccessFlag.STATIC.matches(flags) || !method.getParameterTypes().isEmpty() || !"V".equals(method.getReturnType())) {
                continue;
            }
            if (method.getCodeBody() == null) {
                continue;
            }

            ArrayList<DecodedInsn> instructions = new ArrayList<DecodedInsn>();
            ComputingIterator<DecodedInsn> insnIterator = (ComputingIterator<DecodedInsn>) HashUtil.iteratorOf(method);
            while (insnIterator.hasNext()) {
                instructions.add(insnIterator.next());
            }

            // The exact count of three rejects any wrapper with extra work in it, such as logging
            // or a second call.
            if (instructions.size() != 3 || !(instructions.get(0) instanceof CountedSource) || ((CountedSource) instructions.get(0)).getCount4() != 0 || !(instructions.get(1) instanceof InvokeInsn)) {
                continue;
            }
            DexRef reference = ((InvokeInsn) instructions.get(1)).getReference();
            if (reference instanceof ApiCall) {
                ApiCall call = (ApiCall) reference;
                // contentEquals is used because the parameter list holds CharSequence values;
                // String.equals returns false for a non-String CharSequence even when the text is
                // the same.
                if (owner.getClassName().equals(call.getClassName()) && targetMethod.equals(call.getName()) && call.getParameterTypes().size() == 1 && "Z".contentEquals((CharSequence) call.getParameterTypes().get(0)) && ((DexInsn) instructions.get(2)).opcode == Opcode.RETURN_VOID) {
                    // A second match makes the choice ambiguous, so the search stops with null
                    // instead of picking one.
                    if (matchedMethod != null) {
                        return null;
                    }
                    matchedMethod = method.getName();
                }
            }
        }
        return matchedMethod;
    }

    /**
     * Returns the name of a method, not a field: the unique public static no-argument method
     * returning android.app.Application. The result is null when there is none or more than one.
     */
    public static String findApplicationField(ClassDef applicationClass) {
        String applicationField = null;
        for (MethodDef method : (Iterable<MethodDef>) applicationClass.getDirectMethods()) {
            int flags = method.accessFlags;
            if (!AccessFlag.PUBLIC.matches(flags) || !AccessFlag.STATIC.matches(flags) || !method.getParameterTypes().isEmpty() || !"Landroid/app/Application;".equals(method.getReturnType())) {
                continue;
            }
            if (applicationField != null) {
                return null;
            }
            applicationField = method.getName();
        }
        return applicationField;
    }

    /**
     * Looks in the show-UI implementation for invoke-virtual or invoke-static calls with the
     * signature (Context, dataBean, listener)V and returns the class that owns them. Repeated
     * calls are allowed as long as they all share one owner class.
     */
    public static String findCallerClass(MethodDef method, String dataBeanClass, String listenerInterface) {
        CodeBody body = method.getCodeBody();
        if (body == null) {
            return null;
        }
        String callerClass = null;
        ComputingIterator<DecodedInsn> iterator = (ComputingIterator<DecodedInsn>) body.getInstructions().iterator();
        while (iterator.hasNext()) {
            DecodedInsn item = iterator.next();
            Opcode opcode = ((DexInsn) item).opcode;
            if ((opcode != Opcode.INVOKE_VIRTUAL && opcode != Opcode.INVOKE_STATIC) || !(item instanceof InvokeInsn)) {
                continue;
            }
            DexRef reference = ((InvokeInsn) item).getReference();
            if (!(reference instanceof ApiCall)) {
                continue;
            }
            ApiCall call = (ApiCall) reference;
            List<? extends CharSequence> parameters = call.getParameterTypes();
            if (parameters.size() == 3 && "V".equals(call.getReturnType()) && "Landroid/content/Context;".contentEquals(parameters.get(0)) && dataBeanClass.contentEquals(parameters.get(1)) && listenerInterface.contentEquals(parameters.get(2))) {
                // Only the owner class is compared, so two differently named methods on the same
                // class still count as one result.
                if (callerClass != null && !callerClass.equals(call.getClassName())) {
                    return null;
                }
                callerClass = call.getClassName();
            }
        }
        return callerClass;
    }

    /**
     * Classifies the lock-screen methods into one dismiss handler and one snooze handler, and
     * records which listener method each handler calls. The result is null if either handler is
     * missing or duplicated, or if both call the same listener method.
     */
    public static DeviceIdentity findAlertActionMethods(ClassDef lockScreenClass, String controllerClass, String stopRingNoArgMethod, String listenerInterface) {
        // Both tables are searched because in dex, private methods sit among the direct methods
        // while overridable ones sit among the virtual methods.
        ArrayList<MethodDef> methods = new ArrayList<MethodDef>();
        for (MethodDef method : (Iterable<MethodDef>) lockScreenClass.getDirectMethods()) {
            methods.add(method);
        }
        for (MethodDef method : (Iterable<MethodDef>) lockScreenClass.getVirtualMethods()) {
            methods.add(method);
        }

        String dismissMethod = null;
        String snoozeMethod = null;
        String dismissTarget = null;
        String snoozeTarget = null;
        for (MethodDef method : methods) {
            int flags = method.accessFlags;
            if (AccessFlag.STATIC.matches(flags) || !method.getParameterTypes().isEmpty() || !"V".equals(method.getReturnType()) || method.getCodeBody() == null) {
                continue;
            }
            // The markers are reset for every method, so evidence from one method never counts
            // toward another.
            HashSet<String> listenerDismissMethods = new HashSet<String>();
            boolean hasStopAlert = false;
            boolean hasAlertLater = false;
            boolean hasStopRingNoArg = false;
            boolean hasFinish = false;
            ComputingIterator<DecodedInsn> iterator = (ComputingIterator<DecodedInsn>) HashUtil.iteratorOf(method);
            while (iterator.hasNext()) {
                DecodedInsn item = iterator.next();
                if (!(item instanceof InvokeInsn)) {
                    continue;
                }
                InvokeInsn invoke = (InvokeInsn) item;
                DexRef reference = invoke.getReference();
                if (reference instanceof DexStringRef) {
                    String s = ((DexStringRef) reference).getString();
                    if ("execute stopAlert".equals(s)) {
                        hasStopAlert = true;
                    }
                    else if ("execute alertLater".equals(s)) {
                        hasAlertLater = true;
                    }
                    continue;
                }
                reference = invoke.getReference();
                if (!(reference instanceof ApiCall)) {
                    continue;
                }
                ApiCall call = (ApiCall) reference;
                // In this else-if chain, a call that is counted as a listener call is not tested
                // against the other two patterns.
                if (listenerInterface.equals(call.getClassName()) && call.getParameterTypes().isEmpty() && "V".equals(call.getReturnType())) {
                    listenerDismissMethods.add(call.getName());
                }
                else if (controllerClass.equals(call.getClassName()) && stopRingNoArgMethod.equals(call.getName()) && call.getParameterTypes().isEmpty()) {
                    hasStopRingNoArg = true;
                }
                else if ("Landroid/app/Activity;".equals(call.getClassName()) && "finish".equals(call.getName()) && call.getParameterTypes().isEmpty()) {
                    hasFinish = true;
                }
            }
            // Each handler must stop the ringing through the no-argument wrapper, finish the
            // Activity, and call exactly one distinct listener method.
            if (!hasStopRingNoArg || !hasFinish || listenerDismissMethods.size() != 1) {
                continue;
            }
            String dismissApi = listenerDismissMethods.iterator().next();
            // A method carrying both log strings, or neither of them, passes the earlier checks
            // but is not assigned to either role.
            if (hasStopAlert && !hasAlertLater) {
                if (dismissMethod != null) {
                    return null;
                }
                dismissMethod = method.getName();
                dismissTarget = dismissApi;
            }
            else if (hasAlertLater && !hasStopAlert) {
                if (snoozeMethod != null) {
                    return null;
                }
                snoozeMethod = method.getName();
                snoozeTarget = dismissApi;
            }
        }
        // Identical targets would make dismiss and snooze indistinguishable to callers, so this
        // case is rejected as ambiguous.
        if (dismissMethod == null || snoozeMethod == null || dismissTarget == null || snoozeTarget == null || dismissTarget.equals(snoozeTarget)) {
            return null;
        }
        return new DeviceIdentity(dismissMethod, snoozeMethod, dismissTarget, snoozeTarget);
    }

    /**
     * Matches the top-window class by structure. It needs exactly one field whose
     * getType() equals the class's own descriptor and exactly one boolean field, plus
     * one instance method that calls the listener's dismiss method and one that calls its snooze
     * method.
     */
    public static LookupKey findTopWindowMethods(ClassDef topWindowClass, String listenerInterface, String listenerDismissMethod, String listenerSnoozeMethod) {
        String holderEntry = null;
        String shownEntry = null;

        for (FieldEntry field : (Iterable<FieldEntry>) topWindowClass.getFields()) {
            // This check runs before the boolean check. A second field of this kind means the
            // class does not match, and the method returns null.
            if (topWindowClass.getClassName().equals(field.getType())) {
                if (holderEntry != null) {
                    return null;
                }
                holderEntry = field.getName();
                continue;
            }
            if (!"Z".equals(field.getType())) {
                continue;
            }
            if (shownEntry != null) {
                return null;
            }
            shownEntry = field.getName();
        }
        if (holderEntry == null || shownEntry == null) {
            return null;
        }

        String dismissMethod = null;
        String snoozeMethod = null;
        // Only virtual methods are examined here, unlike the lock-screen search, which also looks
        // at direct methods.
        for (MethodDef method : (Iterable<MethodDef>) topWindowClass.getVirtualMethods()) {
            int flags = method.accessFlags;
            if (AccessFlag.STATIC.matches(flags) || !method.getParameterTypes().isEmpty() || !"V".equals(method.getReturnType()) || method.getCodeBody() == null) {
                continue;
            }
            HashSet<String> listenerMethods = new HashSet<String>();
            ComputingIterator<DecodedInsn> iterator = (ComputingIterator<DecodedInsn>) HashUtil.iteratorOf(method);
            while (iterator.hasNext()) {
                DecodedInsn item = iterator.next();
                if (!(item instanceof InvokeInsn)) {
                    continue;
                }
                DexRef reference = ((InvokeInsn) item).getReference();
                if (!(reference instanceof ApiCall)) {
                    continue;
                }
                ApiCall call = (ApiCall) reference;
                if (listenerInterface.equals(call.getClassName()) && call.getParameterTypes().isEmpty() && "V".equals(call.getReturnType())) {
                    listenerMethods.add(call.getName());
                }
            }
            // Repeated calls to the same listener method collapse into one entry of the set. Calls
            // to two different listener methods disqualify the method.
            if (listenerMethods.size() != 1) {
                continue;
            }
            String listenerMethod = listenerMethods.iterator().next();
            // Methods whose single listener call matches neither name are skipped without
            // affecting the result.
            if (listenerDismissMethod.equals(listenerMethod)) {
                if (dismissMethod != null) {
                    return null;
                }
                dismissMethod = method.getName();
                continue;
            }
            if (listenerSnoozeMethod.equals(listenerMethod)) {
                if (snoozeMethod != null) {
                    return null;
                }
                snoozeMethod = method.getName();
            }
        }
        if (dismissMethod == null || snoozeMethod == null || dismissMethod.equals(snoozeMethod)) {
            return null;
        }

        return new LookupKey(holderEntry, shownEntry, dismissMethod, snoozeMethod);
    }

    /**
     * Collects, from the alert class's void methods that take one INotificationInfo parameter, the
     * invoke-virtual or invoke-static calls shaped (Context, object, object, object) returning
     * boolean. All such calls must refer to one and the same method.
     */
    public static ApiCall findShowUiCallRef(ClassDef alertClass) {
        ApiCall showUiRef = null;
        for (MethodDef method : (Iterable<MethodDef>) alertClass.getVirtualMethods()) {
            List<? extends CharSequence> methodParams = method.getParameterTypes();
            if (methodParams.size() != 1) {
                continue;
            }
            if (!"Lcom/android/calendar/alerts/INotificationInfo;".contentEquals(methodParams.get(0))) {
                continue;
            }
            if (!"V".equals(method.getReturnType()) || method.getCodeBody() == null) {
                continue;
            }
            ComputingIterator<DecodedInsn> instructionIterator = (ComputingIterator<DecodedInsn>) HashUtil.iteratorOf(method);
            while (instructionIterator.hasNext()) {
                DecodedInsn item = instructionIterator.next();
                Opcode opcode = ((DexInsn) item).opcode;
                if (opcode != Opcode.INVOKE_VIRTUAL && opcode != Opcode.INVOKE_STATIC) {
                    continue;
                }
                if (!(item instanceof InvokeInsn)) {
                    continue;
                }
                DexRef reference = ((InvokeInsn) item).getReference();
                if (!(reference instanceof ApiCall)) {
                    continue;
                }
                ApiCall call = (ApiCall) reference;
                List<? extends CharSequence> parameters = call.getParameterTypes();
                // For example, (Landroid/content/Context;La/B;La/C;La/D;)Z qualifies, while a
                // primitive such as "I" in any of the last three slots fails isObjectDescriptor.
                if (parameters.size() == 4 && "Z".equals(call.getReturnType()) && "Landroid/content/Context;".contentEquals(parameters.get(0)) && isObjectDescriptor(parameters.get(1)) && isObjectDescriptor(parameters.get(2)) && isObjectDescriptor(parameters.get(3))) {
                    // Repeated calls to an identical reference are accepted. Any differing
                    // reference, even one found in another qualifying method, makes the result
                    // ambiguous and returns null.
                    if (showUiRef == null || (showUiRef.getClassName().equals(call.getClassName()) && showUiRef.getName().equals(call.getName()) && showUiRef.getReturnType().equals(call.getReturnType()) && showUiRef.getParameterTypes().equals(call.getParameterTypes()))) {
                        showUiRef = call;
                        continue;
                    }
                    return null;
                }
            }
        }
        return showUiRef;
    }

    /**
     * Picks the single public static (boolean)void method whose body references a string
     * containing "stopRingtoneAndVibrate" and also calls MediaPlayer.stop and Vibrator.cancel.
     */
    public static String findStopRingMethod(ClassDef controllerClass) {
        String stopRingMethod = null;
        for (MethodDef method : (Iterable<MethodDef>) controllerClass.getDirectMethods()) {
            int flags = method.accessFlags;
            if (!AccessFlag.PUBLIC.matches(flags) || !AccessFlag.STATIC.matches(flags)) {
                continue;
            }
            List<? extends CharSequence> params = method.getParameterTypes();
            if (params.size() != 1 || !"Z".contentEquals(params.get(0)) || !"V".equals(method.getReturnType()) || method.getCodeBody() == null) {
                continue;
            }

            boolean hasRingtoneString = false;
            boolean hasMediaPlayerStop = false;
            boolean hasVibratorCancel = false;
            ComputingIterator<DecodedInsn> instructionIterator = (ComputingIterator<DecodedInsn>) HashUtil.iteratorOf(method);
            while (instructionIterator.hasNext()) {
                DecodedInsn item = instructionIterator.next();
                if (!(item instanceof InvokeInsn)) {
                    continue;
                }
                InvokeInsn invoke = (InvokeInsn) item;
                DexRef reference = invoke.getReference();
                if (reference instanceof DexStringRef) {
                    // A containment test is used rather than an exact comparison, so longer log
                    // messages that include the text also count.
                    if (((DexStringRef) reference).getString().contains("stopRingtoneAndVibrate")) {
                        hasRingtoneString = true;
                    }
                    continue;
                }
                reference = invoke.getReference();
                if (!(reference instanceof ApiCall)) {
                    continue;
                }
                ApiCall call = (ApiCall) reference;
                // Only the owner class and method name are compared; any overload of stop or
                // cancel qualifies.
                if ("Landroid/media/MediaPlayer;".equals(call.getClassName()) && "stop".equals(call.getName())) {
                    hasMediaPlayerStop = true;
                }
                else if ("Landroid/os/Vibrator;".equals(call.getClassName()) && "cancel".equals(call.getName())) {
                    hasVibratorCancel = true;
                }
            }
            if (!hasRingtoneString || !hasMediaPlayerStop || !hasVibratorCancel) {
                continue;
            }
            // A second qualifying method gives null rather than a guess.
            if (stopRingMethod != null) {
                return null;
            }
            stopRingMethod = method.getName();
        }
        return stopRingMethod;
    }

    /**
     * Finds, in the data bean, the fields its (String, String, Uri, long) constructor assigns from
     * the first String argument and from the long argument, then resolves the getters that return
     * those fields.
     */
    public static KeyValuePair findAlertInfoFieldNames(ClassDef alertInfoClass) {
        Object[] paramTypes = {"Ljava/lang/String;", "Ljava/lang/String;", "Landroid/net/Uri;", "J"};
        ArrayList constructorParams = new ArrayList<>(4);
        Object paramType;
        // findMethod compares this list position by position with the constructor's parameters, so
        // its order must follow paramTypes.
        for (int i = 0; i < 4; i = HashUtil.addAndAdvance(paramType, constructorParams, paramType, i, 1)) {
            paramType = paramTypes[i];
        }
        MethodDef constructor = findMethod(alertInfoClass, "<init>", Collections.unmodifiableList(constructorParams), "V");
        if (constructor == null || constructor.getCodeBody() == null) {
            return null;
        }

        CodeBody body = constructor.getCodeBody();
        // Dex places the incoming arguments in the last registers. For this constructor they take
        // 6: this, String, String, Uri, and two registers for the long. With 8 registers, the
        // first String is in register 3 (8-5) and the long starts at register 6 (8-2).
        int registerCount = body.getRegisterCount();
        int scheduledTimeRegister = registerCount - 5;
        int alertTimeRegister = registerCount - 2;

        DexFieldRef titleSetter = null;
        DexFieldRef targetSetter = null;
        ComputingIterator<DecodedInsn> iterator = (ComputingIterator<DecodedInsn>) body.getInstructions().iterator();
        while (iterator.hasNext()) {
            DecodedInsn item = iterator.next();
            if (!(item instanceof InvokeInsn)) {
                continue;
            }
            InvokeInsn invoke = (InvokeInsn) item;
            if (!(item instanceof RegisterInsn)) {
                continue;
            }
            ItemCountProvider operand = (RegisterInsn) item;
            DexRef reference = invoke.getReference();
            if (!(reference instanceof DexFieldRef)) {
                continue;
            }
            DexFieldRef methodRef = (DexFieldRef) reference;
            if (!alertInfoClass.getClassName().equals(methodRef.getClassName())) {
                continue;
            }
            Opcode opcode = ((DexInsn) item).opcode;
            // The store must target a field of this same class and read from the first String
            // argument's register. If several stores qualify, the last one wins.
            if (opcode == Opcode.PUT_OBJECT_FIELD && operand.getCount2() == scheduledTimeRegister && "Ljava/lang/String;".equals(methodRef.getTypeName())) {
                titleSetter = methodRef;
            }
            else if (opcode == Opcode.PUT_WIDE_FIELD && operand.getCount2() == alertTimeRegister && "J".equals(methodRef.getTypeName())) {
                targetSetter = methodRef;
            }
        }
        if (titleSetter == null || targetSetter == null) {
            return null;
        }

        // Two-step resolution: from the stored field to the public method that returns it.
        // loadAlertConfig reads these names as titleGetter and targetIdGetter.
        String titleField = findFieldSetterName(alertInfoClass, titleSetter, "Ljava/lang/String;");
        String targetField = findFieldSetterName(alertInfoClass, targetSetter, "J");
        if (titleField == null || targetField == null) {
            return null;
        }
        return new KeyValuePair(titleField, targetField);
    }

    /**
     * Despite its name, this matches a reader: a public instance method with no parameters and the
     * given return type whose body is exactly a read of fieldRef followed by a return. The result
     * is null when there is no match or more than one.
     */
    public static String findFieldSetterName(ClassDef owner, DexFieldRef fieldRef, String returnType) {
        String matchedMethod = null;
        for (MethodDef method : (Iterable<MethodDef>) owner.getVirtualMethods()) {
            int flags = method.accessFlags;
            // Synthetic and bridge methods are excluded so that they are neither matched nor
            // counted as duplicates of the real accessor.
            if (!AccessFlag.PUBLIC.matches(flags)
                || AccessFlag.STATIC.matches(flags)
                || AccessFlag.SYNTHETIC.matches(flags)
                || AccessFlag.BRIDGE.matches(flags)
                || !method.getParameterTypes().isEmpty()
                || !returnType.equals(method.getReturnType())) {
                continue;
            }

            CodeBody body = method.getCodeBody();
            if (body == null) {
                continue;
            }

            ArrayList<DecodedInsn> instructions = new ArrayList<DecodedInsn>();
            ComputingIterator<DecodedInsn> iterator2 = (ComputingIterator<DecodedInsn>) body.getInstructions().iterator();
            while (iterator2.hasNext()) {
                instructions.add(iterator2.next());
            }
            // Exactly two instructions are required, so methods that compute or convert the value
            // before returning it do not qualify.
            if (instructions.size() != 2 || !(instructions.get(0) instanceof InvokeInsn)) {
                continue;
            }
            DecodedInsn fieldAccess = instructions.get(0);
            // Only opcodes with ordinals 76 to 82 are accepted as the first instruction
            int firstOrdinal = ((DexInsn) fieldAccess).opcode.ordinal();
            if (firstOrdinal < 76 || firstOrdinal > 82) {
                continue;
            }
            DexRef reference = ((InvokeInsn) fieldAccess).getReference();
            if (!(reference instanceof DexFieldRef)) {
                continue;
            }

            DexFieldRef targetAccess = (DexFieldRef) reference;
            // The field is matched by owner class, name and type together, so a field of the same
            // name in another class is not mistaken for it.
            if (targetAccess.getClassName().equals(fieldRef.getClassName()) && targetAccess.getName().equals(fieldRef.getName()) && targetAccess.getTypeName().equals(fieldRef.getTypeName())) {
                Opcode opcode = ((DexInsn) instructions.get(1)).opcode;
                // The three return opcodes cover int-sized, wide and object values. These match
                // the "Ljava/lang/String;" and "J" return types that callers pass in.
                if (opcode != Opcode.RETURN && opcode != Opcode.RETURN_WIDE && opcode != Opcode.RETURN_OBJECT) {
                    continue;
                }
                // Two accessors for the same field are ambiguous, so the result is null.
                if (matchedMethod != null) {
                    return null;
                }
                matchedMethod = method.getName();
            }
        }
        return matchedMethod;
    }

    /**
     * Searches only the direct methods, which in dex are the constructors and the static or
     * private methods. A virtual method with a matching signature is never found here. The first
     * exact match is returned.
     */
    public static MethodDef findMethod(ClassDef owner, String methodName, List<String> methodParams, String returnType) {
        nextMethod: for (MethodDef method : (Iterable<MethodDef>) owner.getDirectMethods()) {
            if (!methodName.equals(method.getName()) || !returnType.equals(method.getReturnType())) {
                continue;
            }
            List<? extends CharSequence> params = method.getParameterTypes();
            if (params.size() != methodParams.size()) {
                continue;
            }
            for (int i = 0; i < methodParams.size(); ++i) {
                // The parameter lists are compared with contentEquals, so a CharSequence
                // descriptor that is not a String still matches text-for-text.
                if (!methodParams.get(i).contentEquals(params.get(i))) {
                    continue nextMethod;
                }
            }
            return method;
        }
        return null;
    }

    /**
     * Checks the shape only: "La;" passes, while "LA", "[La;" and "I" fail. Array descriptors are
     * therefore not counted as objects.
     */
    public static boolean isObjectDescriptor(CharSequence value) {
        return value.length() >= 3 && value.charAt(0) == 'L' && value.charAt(value.length() - 1) == ';';
    }

    /**
     * Turns a descriptor such as "Lcom/x/Y;" into "com.x.Y". Input that is not in L...; form is
     * reported through ErrorReporter, and the method returns null.
     */
    public static String descriptorToClassName(String descriptor) {
        if (descriptor == null || descriptor.length() < 3 || !descriptor.startsWith("L") || !descriptor.endsWith(";")) {
            ErrorReporter.report(GeneralUtils.concatTwo("Invalid class descriptor: ", descriptor));
            return null;
        }
        return descriptor.substring(1, descriptor.length() - 1).replace('/', '.');
    }

    /**
     * Looks for a class first in the dex files already held and then by rereading every archive. A
     * read failure throws IOException, which scanDexFiles turns into null.
     */
    public static ClassDef findClassInDexes(ArrayList<DexFile> dexFiles, String[] apkPaths, String className) throws IOException {
        for (DexFile dexFile : dexFiles) {
            DexSource source = new DexSource(dexFile, (byte) 1);
            ListItemIterator<ClassDef> iterator = new ListItemIterator<ClassDef>(source);
            while (iterator.hasNext()) {
                ClassDef clazz = iterator.next();
                if (className.equals(clazz.getClassName())) {
                    return clazz;
                }
            }
        }
        // The fallback rereads every dex entry, including those already held. That is harmless,
        // because a class that was in one of them would have been returned by the first loop.
        for (String apkPath : apkPaths) {
            if (apkPath == null) continue;
            ZipFile zipFile = new ZipFile(apkPath);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (!dexFilePattern.matcher(entry.getName()).matches()) continue;
                    BufferedInputStream input = new BufferedInputStream(zipFile.getInputStream(entry));
                    try {
                        DexFile dexFile = DexFile.read(input);
                        DexSource source = new DexSource(dexFile, (byte) 1);
                        ListItemIterator<ClassDef> iterator = new ListItemIterator<ClassDef>(source);
                        while (iterator.hasNext()) {
                            ClassDef clazz = iterator.next();
                            if (className.equals(clazz.getClassName())) {
                                // The dex is remembered so that later lookups find its classes in
                                // the first loop without opening the archives again.
                                dexFiles.add(dexFile);
                                return clazz;
                            }
                        }
                    } finally {
                        input.close();
                    }
                }
            } finally {
                zipFile.close();
            }
        }
        return null;
    }

    /**
     * Returns a cached config when the stored map holds all the required entries, and otherwise
     * runs a fresh scan and caches the result. The cache key is built from the fixed tag and the
     * APK paths.
     */
    public static HeartRateConfig loadAlertConfig(ClassMapStore configStore, String... apkPaths) {
        String key = ClassMapStore.fingerprintOf("calendar-v1", apkPaths);
        Map<String, String> entries = configStore.loadAll(key);
        HeartRateConfig config = null;
        if (entries != null && !entries.isEmpty()) {
            String applicationGetter = HeartRateConfig.lookupNonEmpty("applicationGetter", entries);
            String controllerClass = HeartRateConfig.lookupNonEmpty("controllerClass", entries);
            String showUiMethod = HeartRateConfig.lookupNonEmpty("showUiMethod", entries);
            String stopRingMethod = HeartRateConfig.lookupNonEmpty("stopRingMethod", entries);
            String dataBeanClass = HeartRateConfig.lookupNonEmpty("dataBeanClass", entries);
            String titleGetter = HeartRateConfig.lookupNonEmpty("titleGetter", entries);
            String targetIdGetter = HeartRateConfig.lookupNonEmpty("targetIdGetter", entries);
            String fluidCheckInterface = HeartRateConfig.lookupNonEmpty("fluidCheckInterface", entries);
            String listenerInterface = HeartRateConfig.lookupNonEmpty("listenerInterface", entries);
            // All nine core entries are required. If lookupNonEmpty yields null for any of them,
            // the cache counts as a miss and a full scan follows.
            if (applicationGetter != null && controllerClass != null && showUiMethod != null && stopRingMethod != null && dataBeanClass != null && titleGetter != null && targetIdGetter != null && fluidCheckInterface != null && listenerInterface != null) {
                String stopRingNoArgMethod = entries.getOrDefault("stopRingNoArgMethod", "");
                String listenerDismissMethod = entries.getOrDefault("listenerDismissMethod", "");
                String listenerSnoozeMethod = entries.getOrDefault("listenerSnoozeMethod", "");
                String lockScreenDismissMethod = entries.getOrDefault("lockScreenDismissMethod", "");
                String lockScreenSnoozeMethod = entries.getOrDefault("lockScreenSnoozeMethod", "");
                String topWindowClass = entries.getOrDefault("topWindowClass", "");
                String topWindowInstanceField = entries.getOrDefault("topWindowInstanceField", "");
                String topWindowShowingField = entries.getOrDefault("topWindowShowingField", "");
                String topWindowDismissMethod = entries.getOrDefault("topWindowDismissMethod", "");
                String topWindowSnoozeMethod = entries.getOrDefault("topWindowSnoozeMethod", "");
                // The action contract is trusted only when the flag is exactly "true" and all ten
                // action entries are non-empty.
                boolean actionContractVerified = "true".equals(entries.get("actionContractVerified"))
                    && !stopRingNoArgMethod.isEmpty()
                    && !listenerDismissMethod.isEmpty()
                    && !listenerSnoozeMethod.isEmpty()
                    && !lockScreenDismissMethod.isEmpty()
                    && !lockScreenSnoozeMethod.isEmpty()
                    && !topWindowClass.isEmpty()
                    && !topWindowInstanceField.isEmpty()
                    && !topWindowShowingField.isEmpty()
                    && !topWindowDismissMethod.isEmpty()
                    && !topWindowSnoozeMethod.isEmpty();
                // Every action entry is cleared when the contract is not verified, so a partially
                // stored set never reaches callers. This matches what scanDexFiles produces.
                if (!actionContractVerified) {
                    stopRingNoArgMethod = "";
                    listenerDismissMethod = "";
                    listenerSnoozeMethod = "";
                    lockScreenDismissMethod = "";
                    lockScreenSnoozeMethod = "";
                    topWindowClass = "";
                    topWindowInstanceField = "";
                    topWindowShowingField = "";
                    topWindowDismissMethod = "";
                    topWindowSnoozeMethod = "";
                }
                config = new HeartRateConfig(
                    applicationGetter,
                    controllerClass,
                    showUiMethod,
                    stopRingMethod,
                    stopRingNoArgMethod,
                    dataBeanClass,
                    titleGetter,
                    targetIdGetter,
                    fluidCheckInterface,
                    listenerInterface,
                    listenerDismissMethod,
                    listenerSnoozeMethod,
                    lockScreenDismissMethod,
                    lockScreenSnoozeMethod,
                    topWindowClass,
                    topWindowInstanceField,
                    topWindowShowingField,
                    topWindowDismissMethod,
                    topWindowSnoozeMethod,
                    actionContractVerified,
                    "CACHE");
            }
        }
        if (config != null) {
            return config;
        }
        // A null scan result is not stored, so the next call scans again rather than caching the
        // failure.
        config = scanDexFiles(apkPaths);
        if (config != null) {
            // The result is stored under the same key it was looked up by, so the next call with
            // the same paths is served from the cache as long as the stored map has every required
            // entry.
            configStore.saveAll(key, config.toMap());
        }
        return config;
    }
}
