/*
 * Scans dex classes to find the classes, methods and fields behind a fixed set of panel keys, then
 * settles each key on a single name. Callers construct the registry, call scanClass on every
 * class, then call resolvePanels once. scanClass fills candidatesByPanel with name guesses and
 * classesByName with the classes it judged relevant, and resolvePanels reads both. Resolution is
 * staged: the field-level keys are searched only once PanelBean, and for some keys
 * PanelFunctionCard, has exactly one candidate. A key is reported only if its candidate set ends
 * with exactly one entry; zero or several candidates leave it out.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * This class extracts the class, method and field names behind the Linkage panel cards.
 */
public final class PanelRegistry {
    /**
     * Fixed, unmodifiable set of the sixteen panel keys. The constructor gives each key its own
     * candidate set, so addCandidate and uniqueCandidate accept only these keys. Any other key
     * gets null from the map and throws a NullPointerException.
     */
    public static final Set PANEL_KEYS;
    /**
     * Maps a dex descriptor such as "Lcom/a/B;" to its ClassDef, only for classes scanClass marked
     * relevant. Later lookups rebuild descriptors from dotted names to find entries here.
     */
    public final HashMap classesByName = new HashMap();
    /**
     * Maps a panel key to its candidate strings. Depending on the key these are dotted class
     * names, "Class#method" descriptions or bare field names. A name found twice still counts
     * once.
     */
    public final HashMap candidatesByPanel = new HashMap();

    static {
        String[] keys = {"PanelActionClick", "PanelTitleField", "PanelNotifyBeans", "PanelBean", "PanelBeanType",
                "PanelBeanConnect", "PanelBeanTitleRes", "PanelBeanSku", "PanelBeanIcon2d", "PanelBeanLoad3d",
                "PanelBeanTitle", "PanelFunctionCard", "PanelBeanSummaryRes", "PanelBeanActionId", "PanelBatteryItem",
                "PanelWatchFaceCard"};
        HashSet set = new HashSet(16);
        for (int i = 0; i < 16; i++) {
            String key = keys[i];
            Objects.requireNonNull(key);
            // Set.add returns false on a repeat, which reports the key and stops adding any keys
            // after it.
            if (!set.add(key)) {
                ErrorReporter.reportWithPrefix(key, "duplicate element: ");
                break;
            }
        }
        PANEL_KEYS = Collections.unmodifiableSet(set);
    }

    /**
     * Initializes the candidate sets for every known panel.
     */
    public PanelRegistry() {
        // Every known key starts with an empty set, so uniqueCandidate never sees a null set for a
        // key in PANEL_KEYS.
        Set set = PANEL_KEYS;
        for (String key : (Set<String>) set) {
            candidatesByPanel.put(key, new HashSet());
        }
    }

    /**
     * Converts a dex class descriptor to the corresponding Java class name.
     *
     * @param className the Dalvik class descriptor.
     * @return the Java class name.
     */
    public static String toClassName(String className) {
        // Drops the leading 'L' and trailing ';' and turns slashes into dots, e.g. "Lcom/a/B;"
        // becomes "com.a.B". Input shorter than two characters makes substring throw.
        return className.substring(1, className.length() - 1).replace('/', '.');
    }

    /**
     * Collects the names of fields that a {@link MethodDef method} reads or writes right after
     * loading a given string constant.
     *
     * @param method    the method to inspect.
     * @param marker    the string constant that precedes the field access.
     * @param typeName  the expected field owner class name.
     * @param desc      the expected field value type.
     * @param isGetter  {@code true} for field reads; {@code false} for field writes.
     * @return the field names.
     */
    public static HashSet findFieldAccesses(
            MethodDef method, String marker, String typeName, String desc, boolean isGetter) {
        // Walks the instructions in order with a one-shot flag. A string constant equal to the
        // marker arms the flag. The next reference owned by typeName whose opcode name starts with
        // IGET or IPUT disarms it. The prefix test covers variants such as IGET_OBJECT and
        // IGET_BOOLEAN. For example, marker ", title=" followed by an IGET of an int field on the
        // owner adds that field's name.
        HashSet hashSet = new HashSet();
        if (method.getCode() != null) {
            Iterator instructions = HashUtil.instructionsOf(method);
            boolean isMarkerDetected = false;
            while (instructions.hasNext()) {
                DecodedInsn c = (DecodedInsn) instructions.next();
                if (c instanceof InvokeInsn) {
                    InvokeInsn iinsn = (InvokeInsn) c;
                    DexRef ref = iinsn.getReference();
                    // A repeated marker only re-arms the flag. Other string constants leave the
                    // flag as it is.
                    if (ref instanceof DexStringRef && ((DexStringRef) ref).getValue().equals(marker)) {
                        isMarkerDetected = true;
                        continue;
                    }
                    if (isMarkerDetected) {
                        ref = iinsn.getReference();
                        if (ref instanceof DexFieldRef) {
                            DexFieldRef dexMethod = (DexFieldRef) ref;
                            if (dexMethod.getDefiningClass().equals(typeName)
                                    && c.getOpcode().name().startsWith(isGetter ? "IGET" : "IPUT")) {
                                // A matching owner and opcode with the wrong value type still
                                // disarms the flag, so a later access of the right type is not
                                // collected.
                                if (dexMethod.getType().equals(desc)) {
                                    hashSet.add(dexMethod.getName());
                                }
                                // Only the first matching access after the marker counts.
                                isMarkerDetected = false;
                            }
                        }
                    }
                }
            }
        }
        // Empty when the method has no code or no access follows the marker.
        return hashSet;
    }

    /**
     * Checks whether a {@link MethodDef method} is an instance method with the given signature.
     *
     * @param method the method to inspect.
     * @param retType the expected return type descriptor.
     * @param paramTypes the expected parameter types.
     * @return {@code true} if the method has this signature; <code>false</code> if otherwise.
     */
    public static boolean hasSignature(MethodDef method, String retType, String... paramTypes) {
        // 8 is the static access flag.
        if ((method.accessFlags & 8) == 0 && method.getReturnType().equals(retType)) {
            // Parameter lists are compared element by element in order. hasSignature(m, "V")
            // therefore matches only non-static void methods that take no arguments.
            List types = method.getParameterTypes();
            ArrayList list = new ArrayList(paramTypes.length);
            for (String type : paramTypes) {
                Objects.requireNonNull(type);
                list.add(type);
            }
            if (types.equals(Collections.unmodifiableList(list))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a user-friendly description of a {@link MethodDef method}.
     *
     * @param method the method to describe.
     * @return the method descriptor.
     */
    public static String describeMethod(MethodDef method) {
        // For example, owner "Lcom/a/B;" and name "run" give "com.a.B#run", which resolvePanels
        // later splits on '#'. Overloads give the same string.
        return toClassName(method.getDefiningClass()) + '#' + method.getName();
    }

    /**
     * Adds a candidate for a panel.
     *
     * @param panelKey the panel identifier.
     * @param candidate the candidate name.
     */
    public final void addCandidate(String panelKey, String candidate) {
        ((Set) candidatesByPanel.get(panelKey)).add(candidate);
    }

    /**
     * Checks whether a {@link ClassDef class} is likely to contain panel information.
     *
     * @param classDef the class to inspect.
     */
    public final void scanClass(ClassDef classDef) {
        // The activity descriptor is also matched directly below for the per-method tests.
        String activity = "Lcom/heytap/health/linkage/ui/DeviceDetailsActivity;";
        String panelActivity = "Lcom/heytap/health/linkage/ui/DeviceDetailsPanelActivity;";
        String panelViewModel = "Lcom/heytap/health/linkage/ui/DeviceDetailsViewModel;";
        Object[] detailsClasses = {activity, panelActivity, panelViewModel};
        HashSet detailsClassSet = new HashSet(3);
        for (int k = 0; k < 3; k++) {
            Object name = detailsClasses[k];
            Objects.requireNonNull(name);
            if (!detailsClassSet.add(name)) {
                // This path and the other duplicate checks in scanClass return before the
                // relevance store at the end, so the class would not be recorded.
                ErrorReporter.report(HashUtil.messageFor(name, "duplicate element: "));
                return;
            }
        }
        // The three details classes are always relevant. The tests below can mark other classes,
        // and resolvePanels can only look up classes stored here.
        boolean isRelevant = Collections.unmodifiableSet(detailsClassSet).contains(classDef.getName());
        ArrayList fieldTypeDescriptors = new ArrayList();
        Iterator fieldIterator = classDef.getFields().iterator();

        while (fieldIterator.hasNext()) {
            FieldEntry field = (FieldEntry) fieldIterator.next();
            // Only instance fields count: flag 8 marks static fields and excludes them.
            if ((field.accessFlags & 8) == 0) {
                fieldTypeDescriptors.add(field.getType());
            }
        }

        // A class with exactly one int, one String and one boolean instance field.
        if (fieldTypeDescriptors.size() == 3) {
            // As a set, three descriptors match only if they are distinct. For example, fields (I,
            // I, Z) collapse to {I, Z} and fail, while (Z, String, I) in any order passes.
            HashSet fieldDescriptors = new HashSet(fieldTypeDescriptors);
            Object[] expected = {"I", "Ljava/lang/String;", "Z"};
            HashSet expectedSet = new HashSet(3);
            for (int k = 0; k < 3; k++) {
                Object descriptor = expected[k];
                Objects.requireNonNull(descriptor);
                if (!expectedSet.add(descriptor)) {
                    ErrorReporter.report(HashUtil.messageFor(descriptor, "duplicate element: "));
                    return;
                }
            }
            if (fieldDescriptors.equals(Collections.unmodifiableSet(expectedSet))) {
                isRelevant = true;
            }
        }

        // Identifies the view bean backing PanelWatchFaceCard.
        String jViewBeanClass = "Lcom/heytap/sporthealth/blib/adapter/vb/JViewBean;";
        String watchFaceAdapter = "Lcom/heytap/health/linkage/ui/DeviceWatchFaceAdapter;";
        // Needs both the JViewBean superclass and one instance field of the watch-face adapter
        // type. The field list comes from the loop above.
        if (jViewBeanClass.equals(classDef.getSuperName()) && fieldTypeDescriptors.contains(watchFaceAdapter)) {
            addCandidate("PanelWatchFaceCard", toClassName(classDef.getName()));
            isRelevant = true;
        }

        // Union of string constants over all methods, used after the loop, where the function-card
        // test may draw its two strings from different methods.
        HashSet allClassLevelStrings = new HashSet();
        Iterator methodIterator = classDef.getMethods().iterator();
        // Becomes true if any method references a member named "item_fuctions_pannel".
        boolean usesFunctionsPanelLayout = false;

        while (methodIterator.hasNext()) {
            MethodDef method = (MethodDef) methodIterator.next();
            // Methods without code, such as abstract or native ones, take no part in any test
            // below.
            if (method.getCode() != null) {
                // This method's string constants only, used by the per-method tests.
                HashSet methodLevelStrings = new HashSet();
                if (method.getCode() != null) {
                    Iterator iterator = HashUtil.instructionsOf(method);
                    while (iterator.hasNext()) {
                        DecodedInsn insn = (DecodedInsn) iterator.next();
                        if (insn instanceof InvokeInsn) {
                            DexRef ref = ((InvokeInsn) insn).getReference();
                            if (ref instanceof DexStringRef) {
                                methodLevelStrings.add(((DexStringRef) ref).getValue());
                            }
                        }
                    }
                }

                allClassLevelStrings.addAll(methodLevelStrings);

                // Identifies the bean class representing PanelBean cards:
                if (method.getName().equals("toString")
                        && method.getReturnType().equals("Ljava/lang/String;")
                        && method.getParameterTypes().isEmpty()
                        && methodLevelStrings.contains("DeviceDetailsBean{type=")) {
                    // The class whose no-argument toString contains this label becomes the
                    // PanelBean candidate. resolvePanels rescans that same toString for the field
                    // labels.
                    addCandidate("PanelBean", toClassName(classDef.getName()));
                    isRelevant = true;
                }

                // Second pass over the same instructions, looking for method references instead of
                // strings.
                Iterator iterator = HashUtil.instructionsOf(method);
                while (iterator.hasNext()) {
                    DecodedInsn insn = (DecodedInsn) iterator.next();
                    if (insn instanceof InvokeInsn) {
                        DexRef ref = ((InvokeInsn) insn).getReference();
                        if (ref instanceof DexFieldRef
                                && ((DexFieldRef) ref).getName().equals("item_fuctions_pannel")) {
                            usesFunctionsPanelLayout = true;
                        }
                    }
                }

                // Identifies the methods backing the PanelActionClick and PanelNotifyBeans cards:
                if (classDef.getName().equals(activity)
                        && hasSignature(method, "V", "Ljava/lang/Integer;")
                        && methodLevelStrings.contains("ActionClick but device is null")) {
                    // Stored as "Class#method", so distinct overloads collapse into one candidate.
                    String describeMethod = describeMethod(method);
                    addCandidate("PanelActionClick", describeMethod);
                }
                // The void(List) method on the panel activity that mentions "deviceInfoBeans".
                // resolvePanels reopens it to trace the title register.
                if (classDef.getName().equals(panelActivity)
                        && hasSignature(method, "V", "Ljava/util/List;")
                        && methodLevelStrings.contains("deviceInfoBeans")) {
                    addCandidate("PanelNotifyBeans", describeMethod(method));
                }

                // Identifies the activity's title field written after the "device_title" extra is read.
                if (classDef.getName().equals(activity) && hasSignature(method, "V")) {
                    // Both extra names must appear in the same no-argument void method of the
                    // activity.
                    Object[] strings = {"device_id", "device_title"};
                    HashSet set4 = new HashSet(2);
                    for (int i = 0; i < 2; i++) {
                        Object key = strings[i];
                        Objects.requireNonNull(key);
                        if (!set4.add(key)) {
                            ErrorReporter.report(HashUtil.messageFor(key, "duplicate element: "));
                            return;
                        }
                    }
                    if (methodLevelStrings.containsAll(Collections.unmodifiableSet(set4))) {
                        // Collects the String fields of the activity that are written right after
                        // the "device_title" constant.
                        findFieldAccesses(method, "device_title", activity, "Ljava/lang/String;", false)
                                .forEach(name -> addCandidate("PanelTitleField", (String) name));
                    }
                }
            }
        }
        // Needs both the layout reference and the strings "actionBean" and "functions", though
        // these may come from different methods.
        if (usesFunctionsPanelLayout) {

            // Identifies classes backed by PanelFunctionCard.
            Object[] fields = {"actionBean", "functions"};
            HashSet set7 = new HashSet(2);
            for (int i2 = 0; i2 < 2; i2++) {
                Object key1 = fields[i2];
                Objects.requireNonNull(key1);
                if (!set7.add(key1)) {
                    ErrorReporter.report(HashUtil.messageFor(key1, "duplicate element: "));
                    return;
                }
            }
            if (allClassLevelStrings.containsAll(Collections.unmodifiableSet(set7))) {
                addCandidate("PanelFunctionCard", toClassName(classDef.getName()));
                isRelevant = true;
            }
        }
        if (isRelevant) {
            // Stored under its dex descriptor, which findPanelClass and resolvePanels rebuild to
            // look it up.
            classesByName.put(classDef.getName(), classDef);
        }
    }

    /**
     * Resolves the members of the scanned panel classes and puts every panel with a unique
     * candidate into the given map.
     *
     * @param availablePanels the map receiving the resolved panels
     */
    public final void resolvePanels(HashMap availablePanels) {
        // Both lookups return null when the key has zero or several candidates, or when the class
        // was not stored as relevant.
        ClassDef beanClass = findPanelClass("PanelBean");
        ClassDef functionCardClass = findPanelClass("PanelFunctionCard");

        // Every step up to the final report loop needs a unique bean class. Without one, only
        // candidates found during scanning are reported.
        if (beanClass != null) {
            // Pairs each field key with the toString label printed just before that field's value.
            Map.Entry[] titleEntries = new Map.Entry[]{
                    new AbstractMap.SimpleEntry("PanelBeanType", "DeviceDetailsBean{type="),
                    new AbstractMap.SimpleEntry("PanelBeanConnect", ", connectStatus="),
                    new AbstractMap.SimpleEntry("PanelBeanTitleRes", ", title="),
                    new AbstractMap.SimpleEntry("PanelBeanSku", ", skuCode='"),
                    new AbstractMap.SimpleEntry("PanelBeanIcon2d", "', icon2dUrl='"),
                    new AbstractMap.SimpleEntry("PanelBeanLoad3d", "', load3d=")
            };
            HashMap titleLabels = new HashMap(6);

            for (int t = 0; t < 6; t++) {
                Map.Entry entry = titleEntries[t];
                Object key = entry.getKey();
                Objects.requireNonNull(key);
                Object value = entry.getValue();
                Objects.requireNonNull(value);
                // put returns the previous value, so a non-null result means the key was already
                // present.
                if (titleLabels.put(key, value) != null) {
                    ErrorReporter.report(HashUtil.messageFor(key, "duplicate key: "));
                    return;
                }
            }
            Map titleLabelsMap = Collections.unmodifiableMap(titleLabels);
            Iterator methodIndex = beanClass.getMethods().iterator();

            // Each toString label is followed by a read of the matching bean field.
            while (methodIndex.hasNext()) {
                MethodDef method = (MethodDef) methodIndex.next();
                // Every method named toString in the bean class is searched; no signature check is
                // made here.
                if (method.getName().equals("toString")) {
                    for (Map.Entry entry : (Set<Map.Entry>) titleLabelsMap.entrySet()) {
                        String desc;
                        // The expected field type depends on the key. For example,
                        // ("PanelBeanConnect", ", connectStatus=") gets "I", so only an int read
                        // on the bean class after that label counts. Load3d expects a boolean and
                        // Sku and Icon2d expect a String.
                        if (((String) entry.getKey()).equals("PanelBeanLoad3d")) {
                            desc = "Z";
                        } else if (((String) entry.getKey()).equals("PanelBeanSku")
                                || ((String) entry.getKey()).equals("PanelBeanIcon2d")) {
                            desc = "Ljava/lang/String;";
                        } else {
                            desc = "I";
                        }
                        // The owner passed is the bean class descriptor, matching how field
                        // references name their owner.
                        findFieldAccesses(method, (String) entry.getValue(), beanClass.getName(), desc, true)
                                .forEach(name -> addCandidate((String) entry.getKey(), (String) name));
                    }
                }
            }

            String notifyBeansMethod = uniqueCandidate("PanelNotifyBeans");
            MethodDef canonicalPanelNotifyBeans;
            HashMap classes = classesByName;

            if (notifyBeansMethod != null) {
                // For example, "com.a.B#notify" splits into "com.a.B" and "notify", which gives
                // the descriptor "Lcom/a/B;".
                String[] parts = notifyBeansMethod.split("#");
                String descriptor = "L" + parts[0].replace('.', '/') + ';';
                // The panel activity is always stored when scanned, because scanClass treats it as
                // relevant.
                ClassDef methodClass = (ClassDef) classes.get(descriptor);
                ArrayList candidates = new ArrayList();
                if (methodClass != null) {
                    Iterator methodsIterator = methodClass.getMethods().iterator();
                    while (methodsIterator.hasNext()) {
                        MethodDef method = (MethodDef) methodsIterator.next();
                        if (method.getName().equals(parts[1])
                                && hasSignature(method, "V", "Ljava/util/List;")) {
                            candidates.add(method);
                        }
                    }
                }
                // Overloads are possible, so the name must pick out exactly one void(List)
                // instance method. Otherwise title tracing is skipped.
                if (candidates.size() == 1) {
                    canonicalPanelNotifyBeans = (MethodDef) candidates.get(0);
                } else {
                    canonicalPanelNotifyBeans = null;
                }
            } else {
                canonicalPanelNotifyBeans = null;
            }

            // Tracks the registers holding the activity's title to find the bean field it is stored in.
            String canonicalPanelTitleField = uniqueCandidate("PanelTitleField");
            // Tracks which registers hold the activity's title. For example: iget-object v1 of the
            // title gives {1}; move-object v3, v1 gives {1, 3}; iput-object v3 into a String field
            // of the bean adds that field as PanelBeanTitle.
            if (canonicalPanelNotifyBeans != null && canonicalPanelTitleField != null) {
                HashSet mapped = new HashSet();
                Iterator observedEntries = HashUtil.instructionsOf(canonicalPanelNotifyBeans);

                while (observedEntries.hasNext()) {
                    DecodedInsn insn = (DecodedInsn) observedEntries.next();
                    if (insn instanceof InvokeInsn) {
                        DexRef ref = ((InvokeInsn) insn).getReference();
                        if (ref instanceof DexFieldRef) {
                            DexFieldRef dexMethod = (DexFieldRef) ref;
                            if (insn instanceof ItemCountProvider) {
                                ItemCountProvider iCP = (ItemCountProvider) insn;
                                Opcode op = insn.getOpcode();
                                if (op == Opcode.IGET_OBJECT && dexMethod.getDefiningClass().equals("Lcom/heytap/health/linkage/ui/DeviceDetailsActivity;")
                                        && dexMethod.getName().equals(canonicalPanelTitleField)) {
                                    // getCount2 is taken as the destination register of the read.
                                    mapped.add(iCP.getCount2());
                                } else if (op == Opcode.IPUT_OBJECT && dexMethod.getDefiningClass().equals(beanClass.getName())
                                        && dexMethod.getType().equals("Ljava/lang/String;")
                                        && mapped.contains(iCP.getCount2())) {
                                    addCandidate("PanelBeanTitle", dexMethod.getName());
                                }
                            }
                        }
                    }

                    // Every instruction reaches this point, including the field accesses handled
                    // above.
                    Opcode opcode = insn.getOpcode();
                    if ((opcode == Opcode.MOVE_OBJECT
                            || opcode == Opcode.MOVE_OBJECT_FROM16
                            || opcode == Opcode.MOVE_OBJECT_16)
                            && insn instanceof ItemCountProvider) {
                        ItemCountProvider iCP = (ItemCountProvider) insn;
                        // A move passes the mark from its source (getItemCount) to its destination
                        // (getCount2). Moving an unmarked value clears the destination.
                        boolean isSourceMapped = mapped.contains(iCP.getItemCount());
                        Integer resultReg = iCP.getCount2();
                        if (isSourceMapped) {
                            mapped.add(resultReg);
                        } else {
                            mapped.remove(resultReg);
                        }
                        continue;
                    }
                    // Any other instruction that writes a register overwrites it, so that register
                    // no longer holds the title.
                    if (opcode.setsRegister() && insn instanceof Countable) {
                        Countable countable = (Countable) insn;
                        if (insn instanceof InvokeInsn) {
                            DexRef ref = ((InvokeInsn) insn).getReference();
                            if (ref instanceof DexFieldRef) {
                                DexFieldRef dexMethod = (DexFieldRef) ref;
                                if (dexMethod.getDefiningClass().equals("Lcom/heytap/health/linkage/ui/DeviceDetailsActivity;")
                                        && dexMethod.getName().equals(canonicalPanelTitleField)) {
                                    // The title read itself just marked its destination, so it
                                    // must not be cleared here.
                                    continue;
                                }
                            }
                        }
                        mapped.remove(countable.getCount2());
                    }
                }
            }

            // Each non-static method with code is scanned on its own. afterDividingLine,
            // titleMatches and the last int read start fresh for every method.
            if (functionCardClass != null) {
                Iterator functionCardMethods = functionCardClass.getMethods().iterator();

                while (functionCardMethods.hasNext()) {
                    MethodDef method = (MethodDef) functionCardMethods.next();
                    if ((method.accessFlags & 8) == 0 && method.getCode() != null) {
                        Iterator insnIterator = HashUtil.instructionsOf(method);
                        boolean titleMatches = true;
                        boolean afterDividingLine = false;
                        String intFieldName = null;

                        while (insnIterator.hasNext()) {
                            DecodedInsn insn = (DecodedInsn) insnIterator.next();
                            if (insn instanceof InvokeInsn) {
                                InvokeInsn invokeInsn = (InvokeInsn) insn;
                                DexRef ref = invokeInsn.getReference();
                                if (ref instanceof DexFieldRef) {
                                    DexFieldRef dexMethod = (DexFieldRef) ref;
                                    if (dexMethod.getName().equals("dividing_line")) {
                                        afterDividingLine = true;
                                    }

                                    // Records the most recent int field read from the bean class.
                                    // After "dividing_line" it counts as the summary resource,
                                    // unless a Boolean.valueOf call has already been seen since
                                    // then.
                                    if (insn.getOpcode() == Opcode.IGET && dexMethod.getDefiningClass().equals(beanClass.getName()) && dexMethod.getType().equals("I")) {
                                        intFieldName = dexMethod.getName();
                                        if (afterDividingLine && titleMatches) {
                                            addCandidate("PanelBeanSummaryRes", intFieldName);
                                        }
                                    }

                                    // The last int read before a "device_info_setting_title"
                                    // reference is taken as the action id. Nothing is added if no
                                    // int was read yet.
                                    if (dexMethod.getName().equals("device_info_setting_title") && intFieldName != null) {
                                        addCandidate("PanelBeanActionId", intFieldName);
                                    }
                                }

                                if (afterDividingLine) {
                                    DexRef callRef = invokeInsn.getReference();
                                    if (callRef instanceof ApiCall) {
                                        ApiCall apiCall = (ApiCall) callRef;
                                        if (apiCall.getDefiningClass().equals("Ljava/lang/Boolean;") && apiCall.getName().equals("valueOf")) {
                                            // Once cleared, titleMatches stays false for the rest
                                            // of this method.
                                            titleMatches = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The view model is always stored when scanned, as one of the details classes.
            ClassDef viewModelClass = (ClassDef) classes.get("Lcom/heytap/health/linkage/ui/DeviceDetailsViewModel;");
            ArrayList observerBindings = new ArrayList();
            if (viewModelClass != null) {
                Iterator viewModelMethods = viewModelClass.getMethods().iterator();

                while (viewModelMethods.hasNext()) {
                    MethodDef method = (MethodDef) viewModelMethods.next();
                    // Instance methods that take an int and return the bean type. The return check
                    // compares against the bean's dex descriptor.
                    if (hasSignature(method, beanClass.getName(), "I")) {
                        observerBindings.add(method);
                    }
                }
            }

            // The classes instantiated by the bean factory may be the battery item.
            if (observerBindings.size() == 1 && ((MethodDef) observerBindings.get(0)).getCode() != null) {
                Iterator bindingInstructions = HashUtil.instructionsOf((MethodDef) observerBindings.get(0));

                while (bindingInstructions.hasNext()) {
                    DecodedInsn insn = (DecodedInsn) bindingInstructions.next();
                    // Each new instance created in the single bean factory is checked. Only
                    // classes scanClass stored as relevant can be found.
                    if (insn.getOpcode() == Opcode.NEW_INSTANCE && insn instanceof InvokeInsn) {
                        DexRef ref = ((InvokeInsn) insn).getReference();
                        if (ref instanceof TypeRef) {
                            ClassDef batteryItemClass = (ClassDef) classes.get(((TypeRef) ref).getDescriptor());
                            if (batteryItemClass != null) {
                                ArrayList batteryItemFields = new ArrayList();
                                Iterator batteryFieldIterator = batteryItemClass.getFields().iterator();

                                while (batteryFieldIterator.hasNext()) {
                                    FieldEntry field = (FieldEntry) batteryFieldIterator.next();
                                    if ((field.accessFlags & 8) == 0) {
                                        batteryItemFields.add(field.getType());
                                    }
                                }

                                // The same three-distinct-types test scanClass uses: one int, one
                                // String and one boolean instance field.
                                if (batteryItemFields.size() == 3) {
                                    HashSet batteryFieldDescriptors = new HashSet(batteryItemFields);
                                    Object[] expected = {"I", "Ljava/lang/String;", "Z"};
                                    HashSet expectedSet = new HashSet(3);
                                    for (int i = 0; i < 3; i++) {
                                        Object descriptor = expected[i];
                                        Objects.requireNonNull(descriptor);
                                        if (!expectedSet.add(descriptor)) {
                                            ErrorReporter.report(HashUtil.messageFor(descriptor, "duplicate element: "));
                                            // Returning here also skips the final report loop, so
                                            // availablePanels receives nothing.
                                            return;
                                        }
                                    }

                                    if (batteryFieldDescriptors.equals(Collections.unmodifiableSet(expectedSet))) {
                                        addCandidate("PanelBatteryItem", toClassName(batteryItemClass.getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs whether or not a bean class was found. A key already in availablePanels is
        // overwritten, and keys without a single candidate are left untouched.
        candidatesByPanel.forEach((panelKey, panelCandidates) -> {
            Set candidates = (Set) panelCandidates;
            if (candidates.size() == 1) {
                availablePanels.put(panelKey, candidates.iterator().next());
            }
        });
    }

    /**
     * Returns the class definition of a panel.
     *
     * @param panelName the panel identifier
     * @return the class, or {@code null} if there is no unique scanned candidate
     */
    public final ClassDef findPanelClass(String panelName) {
        String className = uniqueCandidate(panelName);
        if (className == null) {
            return null;
        }
        // For example, "com.a.B" becomes "Lcom/a/B;". The result is null if that class was never
        // stored as relevant.
        String descriptor = 'L' + className.replace('.', '/') + ';';
        return (ClassDef) classesByName.get(descriptor);
    }

    /**
     * Returns the candidate for a panel if exactly one exists.
     *
     * @param panelKey the panel identifier
     * @return the unique candidate, or {@code null}
     */
    public final String uniqueCandidate(String panelKey) {
        // An unknown key gives null here, and size() then throws a NullPointerException.
        Set candidates = (Set) candidatesByPanel.get(panelKey);
        if (candidates.size() == 1) {
            return (String) candidates.iterator().next();
        }
        return null;
    }
}
