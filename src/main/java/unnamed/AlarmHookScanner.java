/*
 * Locates, in the dex files of one or more APKs, the members of an alarm clock app that reflection
 * hooks need, recognising each by its signature, flags and bytecode shape rather than by its name.
 * loadOrScanHooks is the entry point: it returns a complete name set cached in ClassMapStore, or
 * else runs scanDexFiles and caches what that finds. scanDexFiles first finds five root classes by
 * descriptor, then chains the finders so that each step feeds the next: the start method yields
 * the schedule class, the schedule class's toString labels yield field references, and those yield
 * getters, setters and the action methods. Every finder returns null when no candidate, or more
 * than one distinct candidate, matches, and a missing required name makes the whole scan return
 * null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * All members are static, and an abstract class cannot itself be instantiated.
 */
public abstract class AlarmHookScanner {
    /**
     * These are root class descriptors in dex form, built once when the class loads. scanDexFiles
     * compares every class name against them, and every root except alarmStateManagerDesc must be
     * defined exactly once.
     */
    public static final String alarmKlaxonDesc = toDescriptor("com.oplus.alarmclock.alert.AlarmKlaxon");
    public static final String alarmServiceDesc = toDescriptor("com.oplus.alarmclock.alert.AlarmService");
    public static final String alarmStateManagerDesc = toDescriptor("com.oplus.alarmclock.alarmclock.AlarmStateManager");
    public static final String clockProviderDesc = toDescriptor("com.oplus.alarmclock.provider.ClockProvider");
    public static final String applicationDesc = toDescriptor("com.oplus.alarmclock.AlarmClockApplication");
    /**
     * Matches classes.dex, classes2.dex through classes9.dex, and classes10.dex upward. It does
     * not match classes1.dex, classes0.dex or a leading-zero name such as classes02.dex. Because
     * matches() needs the whole entry name, dex files inside subdirectories are never picked up.
     */
    public static final Pattern dexFilePattern = Pattern.compile("classes(?:[2-9]|[1-9][0-9]+)?\\.dex");

    /**
     * Returns the register that holds argument pi of an invoke item, or -1 when pi is out of range
     * or the item is neither form. Callers compare the result with other registers or pass it to
     * FrameAnalyzer.getSlot.
     */
    public static int paramRegister(DecodedInsn codeItem, int pi) {
        // For an IndexedItem the arguments sit in consecutive registers starting at index(). For
        // example, index() 5 with pi 2 gives register 7.
        if ((codeItem instanceof IndexedItem) && pi < ((IndexedItem) codeItem).getRegisterCount()) {
            return ((IndexedItem) codeItem).index() + pi;
        }
        // For an Insn35c only the four named slots are mapped. pi 4 therefore falls through to -1
        // even when getArgCount() is larger.
        if ((codeItem instanceof Insn35c) && pi < ((Insn35c) codeItem).getArgCount()) {
            if (pi == 0) {
                return ((Insn35c) codeItem).getRegister0();
            }
            if (pi == 1) {
                return ((Insn35c) codeItem).getRegister1();
            }
            if (pi == 2) {
                return ((Insn35c) codeItem).getRegister2();
            }
            if (pi == 3) {
                return ((Insn35c) codeItem).getRegister3();
            }
        }
        return -1;
    }

    /**
     * Converts a dotted class name to descriptor form; for example, com.example.Foo becomes
     * Lcom/example/Foo;. The input is not checked, so a '$' in a nested class name passes through
     * unchanged.
     */
    public static String toDescriptor(String className) {
        return "L" + className.replace('.', '/') + ";";
    }

    /**
     * Finds how the application instance can be reached statically. The first pass looks for a
     * unique public static no-argument method returning the application type and returns its plain
     * name. Failing that, the second pass reads attachBaseContext(Context) for a store of this
     * into a public static field of the application type, and returns "field:" plus the field
     * name. Two different candidates in either pass give null.
     */
    public static String findApplicationField(ClassDef application) {
        String applicationFieldName = null;
        for (MethodDef beatSyncHandlerType : (Iterable<MethodDef>) application.getDirectMethods()) {
            int flags = beatSyncHandlerType.accessFlags;
            if (AccessFlag.PUBLIC.matches(flags) && AccessFlag.STATIC.matches(flags) && beatSyncHandlerType.getParameterTypes().isEmpty() && applicationDesc.equals(beatSyncHandlerType.getReturnType())) {
                // A second matching accessor makes the choice ambiguous, so the whole lookup fails
                // instead of picking one.
                if (applicationFieldName != null) {
                    return null;
                }
                applicationFieldName = beatSyncHandlerType.getName();
            }
        }
        // The field search below runs only when no accessor method was found.
        if (applicationFieldName != null) {
            return applicationFieldName;
        }
        for (MethodDef attachBaseContext : (Iterable<MethodDef>) application.getVirtualMethods()) {
            if ("attachBaseContext".equals(attachBaseContext.getName()) && "V".equals(attachBaseContext.getReturnType()) && attachBaseContext.getParameterTypes().equals(Arrays.asList("Landroid/content/Context;"))) {
                CodeBody body = attachBaseContext.getCodeBody();
                // An attachBaseContext without a code body cannot be inspected, so the lookup
                // gives up.
                if (body == null) {
                    return null;
                }
                // Dalvik puts the parameters in the last registers, with this first. With this
                // plus one Context, registerCount - 2 is therefore the register holding this; for
                // example, it is v3 in a five-register body.
                final int contextRegister = body.getRegisterCount() - 2;
                Iterator iterator = body.getInstructions().iterator();
                while (iterator.hasNext()) {
                    DecodedInsn instruction = (DecodedInsn) iterator.next();
                    // the receiver register must not be overwritten before it is stored
                    if (((DexInsn) instruction).opcode.setsRegister()) {
                        // Any write whose getCount2() equals contextRegister rejects the method. A
                        // write one register lower also rejects it when the opcode carries flag
                        // bit 0x20. Either way the method returns null before any store is
                        // accepted.
                        if (instruction instanceof Countable) {
                            if (((Countable) instruction).getCount2() != contextRegister) {
                                if ((((DexInsn) instruction).opcode.flags & 0x20) != 0 && ((Countable) instruction).getCount2() + 1 == contextRegister) {
                                    return null;
                                }
                            } else {
                                return null;
                            }
                        }
                    }
                    // A matching store is an SPUT_OBJECT whose source register is contextRegister
                    // and whose field reference is both typed as and declared in the application
                    // class.
                    if (((DexInsn) instruction).opcode == Opcode.SPUT_OBJECT && (instruction instanceof Countable) && ((Countable) instruction).getCount2() == contextRegister && (instruction instanceof InvokeInsn)) {
                        DexRef invokeTarget = ((InvokeInsn) instruction).getReference();
                        if ((invokeTarget instanceof DexFieldRef) && applicationDesc.equals(((DexFieldRef) invokeTarget).getType()) && applicationDesc.equals(((DexFieldRef) invokeTarget).getDeclaringClass())) {
                            // The referenced field must also be declared here as a public static
                            // field with the same class, name and type.
                            for (FieldEntry field : (Iterable<FieldEntry>) application.getStaticFields()) {
                                if (AccessFlag.PUBLIC.matches(field.accessFlags) && sameMemberRef(field, (DexFieldRef) invokeTarget)) {
                                    final String name = "field:" + ((DexFieldRef) invokeTarget).getName();
                                    // Repeated stores to the same field are accepted, but stores
                                    // to two different fields make the result ambiguous.
                                    if (applicationFieldName != null && !applicationFieldName.equals(name)) {
                                        return null;
                                    }
                                    applicationFieldName = name;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null when neither pass found anything.
        return applicationFieldName;
    }

    /**
     * Searches only the dex files that scanDexFiles kept, in list order, and returns the first
     * class whose descriptor equals className, or null. Classes are enumerated through a DexSource
     * built with (byte) 1, exactly as scanDexFiles enumerates them.
     */
    public static ClassDef findClassInList(ArrayList<DexFile> dexFiles, String className) {
        for (DexFile dex : dexFiles) {
            ListItemIterator iterator = new ListItemIterator(new DexSource(dex, (byte) 1));
            while (iterator.hasNext()) {
                ClassDef cls = (ClassDef) iterator.next();
                if (className.equals(cls.getName())) {
                    return cls;
                }
            }
        }
        return null;
    }

    /**
     * Fallback for findClassInList: reopens every non-null path as a zip and parses each matching
     * dex entry again until a class with the descriptor turns up. Each zip and entry stream is
     * closed by try-with-resources when its block ends or returns. An IOException from opening or
     * parsing propagates, and scanDexFiles turns it into a null result.
     */
    public static ClassDef findClassInDexFiles(String className, String[] paths) throws IOException {
        for (String path : paths) {
            if (path != null) {
                try (ZipFile zf = new ZipFile(path)) {
                    Enumeration<? extends ZipEntry> entries = zf.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        if (dexFilePattern.matcher(entry.getName()).matches()) {
                            try (BufferedInputStream is = new BufferedInputStream(zf.getInputStream(entry))) {
                                // The whole entry is parsed before its classes are searched, and
                                // the first class found wins.
                                DexFile dex = DexFile.open(is);
                                ListItemIterator iterator = new ListItemIterator(new DexSource(dex, (byte) 1));
                                while (iterator.hasNext()) {
                                    ClassDef cls = (ClassDef) iterator.next();
                                    if (className.equals(cls.getName())) {
                                        return cls;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the name of the single public, non-static, non-synthetic, non-bridge, no-argument
     * method that returns fieldType and whose body is exactly a read of fieldRef from this
     * followed by returning the read value. No such method, or two of them, gives null. For
     * example, in a body with two registers v1 holds this, so reading fieldRef from v1 into v0 and
     * then returning v0 matches.
     */
    public static String findInstanceGetter(ClassDef klaxon, DexFieldRef fieldRef, String fieldType) {
        String getterName = null;
        for (MethodDef method : (Iterable<MethodDef>) klaxon.getVirtualMethods()) {
            int flags = method.accessFlags;
            // Synthetic and bridge methods are skipped even when their body has the same
            // two-instruction shape.
            if (AccessFlag.PUBLIC.matches(flags) && !AccessFlag.STATIC.matches(flags) && !AccessFlag.SYNTHETIC.matches(flags) && !AccessFlag.BRIDGE.matches(flags) && method.getParameterTypes().isEmpty() && fieldType.equals(method.getReturnType())) {
                CodeBody body = method.getCodeBody();
                if (body != null) {
                    // The instructions are copied into a list so that the body length can be
                    // checked and the first two items read by index.
                    List<DecodedInsn> instructions = new ArrayList<>();
                    Iterator iterator = body.getInstructions().iterator();
                    while (iterator.hasNext()) {
                        instructions.add((DecodedInsn) iterator.next());
                    }
                    if (instructions.size() == 2 && (instructions.get(0) instanceof InvokeInsn)) {
                        InvokeInsn invoke = (InvokeInsn) instructions.get(0);
                        if (instructions.get(0) instanceof ItemCountProvider) {
                            ItemCountProvider argsProvider = (ItemCountProvider) instructions.get(0);
                            // Dispatch is on the opcode's enum ordinal. Any first instruction
                            // outside the listed ordinals leaves this method unmatched.
                            switch (((DexInsn) instructions.get(0)).opcode.ordinal()) {
                                // instance field reads
                                case 76:
                                case 77:
                                case 78:
                                case 79:
                                case 80:
                                case 81:
                                case 82: {
                                    DexRef reference = invoke.getReference();
                                    // A no-argument instance method keeps this in its last
                                    // register, so getItemCount() must equal registerCount - 1.
                                    // The second instruction's getCount2() must equal the first
                                    // instruction's getRegister().
                                    if ((reference instanceof DexFieldRef) && sameMemberRef((DexFieldRef) reference, fieldRef) && argsProvider.getItemCount() == body.getRegisterCount() - 1 && (instructions.get(1) instanceof Countable) && ((Countable) instructions.get(1)).getCount2() == argsProvider.getRegister()) {
                                        Opcode returnOpcode = ((DexInsn) instructions.get(1)).opcode;
                                        // A second instruction that is not a return leaves this
                                        // method unmatched without ending the whole search.
                                        if (returnOpcode != Opcode.RETURN && returnOpcode != Opcode.RETURN_WIDE && returnOpcode != Opcode.RETURN_OBJECT) {
                                            break;
                                        }
                                        // A second getter for the same field cannot be told apart
                                        // from the first, so null is returned.
                                        if (getterName != null) {
                                            return null;
                                        }
                                        getterName = method.getName();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return getterName;
    }

    /**
     * Finds the String field of serviceDef that its no-argument constructor fills after calling
     * UUID.randomUUID. Once that call is seen, the first later IPUT_OBJECT into a String field
     * declared by this class is returned. Only InvokeInsn items are examined, and constructors
     * with other signatures are ignored. Null means no constructor shows the pattern.
     */
    public static DexFieldRef findUuidField(ClassDef serviceDef) {
        for (MethodDef directMethod : (Iterable<MethodDef>) serviceDef.getDirectMethods()) {
            if ("<init>".equals(directMethod.getName()) && directMethod.getParameterTypes().isEmpty() && directMethod.getCodeBody() != null) {
                Iterator it = HashUtil.instructionsOf(directMethod);
                boolean expectUuidAssignment = false;
                while (it.hasNext()) {
                    DecodedInsn codeItem = (DecodedInsn) it.next();
                    if (codeItem instanceof InvokeInsn) {
                        DexRef reference = ((InvokeInsn) codeItem).getReference();
                        if ((reference instanceof ApiCall) && "Ljava/util/UUID;".equals(((ApiCall) reference).getDeclaringClass()) && "randomUUID".equals(((ApiCall) reference).getName())) {
                            expectUuidAssignment = true;
                            continue;
                        }
                        // The flag stays set, so the first matching put anywhere after the call is
                        // taken. Puts into fields of other classes, or into fields of other types,
                        // are passed over.
                        if (expectUuidAssignment && ((DexInsn) codeItem).opcode == Opcode.IPUT_OBJECT) {
                            DexRef target = ((InvokeInsn) codeItem).getReference();
                            if ((target instanceof DexFieldRef) && serviceDef.getName().equals(((DexFieldRef) target).getDeclaringClass()) && "Ljava/lang/String;".equals(((DexFieldRef) target).getType())) {
                                return (DexFieldRef) target;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the descriptor of the middle parameter of a public static void start(Context, X,
     * Boolean), not a method name; scanDexFiles treats that descriptor as the schedule class.
     * Several overloads are accepted as long as they agree on X. Two different X values give null.
     */
    public static String findStartMethod(ClassDef alarmStateManager) {
        String startMethodName = null;
        for (MethodDef method : (Iterable<MethodDef>) alarmStateManager.getDirectMethods()) {
            if (AccessFlag.PUBLIC.matches(method.accessFlags) && AccessFlag.STATIC.matches(method.accessFlags) && "start".equals(method.getName()) && "V".equals(method.getReturnType())) {
                List parameterTypes = method.getParameterTypes();
                // Parameter entries are read as CharSequence, so they are compared with
                // contentEquals.
                if (parameterTypes.size() == 3 && "Landroid/content/Context;".contentEquals((CharSequence) parameterTypes.get(0)) && "Ljava/lang/Boolean;".contentEquals((CharSequence) parameterTypes.get(2))) {
                    String visibleName = ((CharSequence) parameterTypes.get(1)).toString();
                    if (startMethodName != null && !startMethodName.equals(visibleName)) {
                        return null;
                    }
                    startMethodName = visibleName;
                }
            }
        }
        return startMethodName;
    }

    /**
     * Returns the name of the single private instance method that takes one Uri, returns void and
     * calls ContentResolver.notifyChange. The inner break stops at the first such call, so a
     * method that calls notifyChange several times still counts once. A second method with the
     * call gives null.
     */
    public static String findNotifyMethod(ClassDef clockProvider) {
        String notifyMethodName = null;
        for (MethodDef method : (Iterable<MethodDef>) clockProvider.getDirectMethods()) {
            int modifiers = method.accessFlags;
            if (AccessFlag.PRIVATE.matches(modifiers) && !AccessFlag.STATIC.matches(modifiers) && method.getParameterTypes().size() == 1 && "Landroid/net/Uri;".contentEquals((CharSequence) method.getParameterTypes().get(0)) && "V".equals(method.getReturnType()) && method.getCodeBody() != null) {
                Iterator it = HashUtil.instructionsOf(method);
                while (it.hasNext()) {
                    DecodedInsn codeItem = (DecodedInsn) it.next();
                    if ((codeItem instanceof InvokeInsn) && (((InvokeInsn) codeItem).getReference() instanceof ApiCall)) {
                        if ("Landroid/content/ContentResolver;".equals(((ApiCall) ((InvokeInsn) codeItem).getReference()).getDeclaringClass()) && "notifyChange".equals(((ApiCall) ((InvokeInsn) codeItem).getReference()).getName())) {
                            if (notifyMethodName != null) {
                                return null;
                            }
                            notifyMethodName = method.getName();
                            break;
                        }
                    }
                }
            }
        }
        return notifyMethodName;
    }

    /**
     * Resolves how a hook can read field ref on holder. The ref must be declared by holder and
     * typed expectedType. A unique plain getter wins; an ambiguous or missing getter falls through
     * to a public instance field with the same class, name and type, returned as "field:" plus its
     * name. Null when the ref belongs to another class, has another type, or has neither form (for
     * example, a private field with no getter).
     */
    public static String resolveMemberName(ClassDef holder, DexFieldRef ref, String expectedType) {
        if (holder.getName().equals(ref.getDeclaringClass()) && expectedType.equals(ref.getType())) {
            String getterName = findInstanceGetter(holder, ref, expectedType);
            if (getterName != null) {
                return getterName;
            }
            for (FieldEntry field : (Iterable<FieldEntry>) holder.getInstanceFields()) {
                if (AccessFlag.PUBLIC.matches(field.accessFlags) && sameMemberRef(field, ref)) {
                    return "field:".concat(field.getName());
                }
            }
        }
        return null;
    }

    /**
     * Returns the single public instance method that takes one String, returns void, and both
     * calls stop on the alarmKlaxonDesc class and loads a string constant containing
     * "stopCurrentAlarm", in either order. scanDexFiles calls it on the alarm service class.
     */
    public static String findStopMethod(ClassDef applicationDef) {
        String stopMethodName = null;
        for (MethodDef method : (Iterable<MethodDef>) applicationDef.getVirtualMethods()) {
            int flags = method.accessFlags;
            if (AccessFlag.PUBLIC.matches(flags) && !AccessFlag.STATIC.matches(flags) && method.getParameterTypes().size() == 1 && "Ljava/lang/String;".contentEquals((CharSequence) method.getParameterTypes().get(0)) && "V".equals(method.getReturnType()) && method.getCodeBody() != null) {
                boolean hasAlarmKlaxonStop = false;
                boolean hasStopCurrentAlarm = false;
                Iterator it = HashUtil.instructionsOf(method);
                while (it.hasNext()) {
                    DecodedInsn codeItem = (DecodedInsn) it.next();
                    if (codeItem instanceof InvokeInsn) {
                        if ((((InvokeInsn) codeItem).getReference() instanceof ApiCall) && alarmKlaxonDesc.equals(((ApiCall) ((InvokeInsn) codeItem).getReference()).getDeclaringClass()) && "stop".equals(((ApiCall) ((InvokeInsn) codeItem).getReference()).getName())) {
                            hasAlarmKlaxonStop = true;
                        } else if ((((InvokeInsn) codeItem).getReference() instanceof DexStringRef) && ((DexStringRef) ((InvokeInsn) codeItem).getReference()).getValue().contains("stopCurrentAlarm")) {
                            hasStopCurrentAlarm = true;
                        }
                    }
                }
                // Both markers must be present. Methods with only one of them are ignored rather
                // than counted as ambiguous.
                if (hasAlarmKlaxonStop && hasStopCurrentAlarm) {
                    if (stopMethodName != null) {
                        return null;
                    }
                    stopMethodName = method.getName();
                }
            }
        }
        return stopMethodName;
    }

    /**
     * Finds the single public instance void method taking one fieldType value whose body is
     * exactly a write of that parameter into fieldRef on this, followed by RETURN_VOID. Synthetic
     * and bridge methods are skipped, and two matches give null.
     */
    public static String findTimeSetter(ClassDef klaxon, DexFieldRef fieldRef, String fieldType) {
        String setterName = null;
        for (MethodDef method : (Iterable<MethodDef>) klaxon.getVirtualMethods()) {
            int flags = method.accessFlags;
            if (AccessFlag.PUBLIC.matches(flags) && !AccessFlag.STATIC.matches(flags) && !AccessFlag.SYNTHETIC.matches(flags) && !AccessFlag.BRIDGE.matches(flags) && method.getParameterTypes().size() == 1 && fieldType.contentEquals((CharSequence) method.getParameterTypes().get(0)) && "V".equals(method.getReturnType())) {
                CodeBody body = method.getCodeBody();
                if (body != null) {
                    List<DecodedInsn> instructions = new ArrayList<>();
                    Iterator iterator = body.getInstructions().iterator();
                    while (iterator.hasNext()) {
                        instructions.add((DecodedInsn) iterator.next());
                    }
                    // a wide value takes two registers
                    int delta = "J".equals(fieldType) ? 2 : 1;
                    if (instructions.size() == 2) {
                        // Parameters occupy the last registers, so the value starts at
                        // registerCount - delta and this sits one below it. For example, an int
                        // setter with two registers has this in v0 and the value in v1. A long
                        // setter with four registers has this in v1 and the value in v2 and v3.
                        int contextRegister = body.getRegisterCount() - delta;
                        if (instructions.get(0) instanceof InvokeInsn) {
                            InvokeInsn invoke = (InvokeInsn) instructions.get(0);
                            if (instructions.get(0) instanceof ItemCountProvider) {
                                ItemCountProvider argsProvider = (ItemCountProvider) instructions.get(0);
                                int register = contextRegister - 1;
                                switch (((DexInsn) instructions.get(0)).opcode.ordinal()) {
                                    // instance field writes
                                    case 83:
                                    case 84:
                                    case 85:
                                    case 86:
                                    case 87:
                                    case 88:
                                    case 89:
                                        // getRegister() must be the value register and
                                        // getItemCount() the this register. Any second instruction
                                        // other than RETURN_VOID rejects the method.
                                        if ((invoke.getReference() instanceof DexFieldRef) && sameMemberRef((DexFieldRef) invoke.getReference(), fieldRef) && argsProvider.getRegister() == contextRegister && argsProvider.getItemCount() == register && ((DexInsn) instructions.get(1)).opcode == Opcode.RETURN_VOID) {
                                            if (setterName != null) {
                                                return null;
                                            }
                                            setterName = method.getName();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return setterName;
    }

    /**
     * Returns the single public static void (Context, long, boolean) method that loads the
     * "STOP_ALARM" string, calls Intent.setAction, calls startForegroundService at least once, and
     * calls Intent.putExtra(String, boolean) exactly once. That putExtra must use the key
     * "IS_ALARM_DISMISSED" with the boolean parameter as its value. The first pass collects every
     * address a branch, switch case or exception handler can reach, so the second pass can tell
     * whether the key load always runs directly before putExtra.
     */
    public static String findScheduleMethod(ClassDef alarmStateManager) {
        String scheduleMethodName = null;
        // The label lets any failed check in the second pass skip straight to the next method.
        methods:
        for (MethodDef method : (Iterable<MethodDef>) alarmStateManager.getDirectMethods()) {
            int flags = method.accessFlags;
            if (AccessFlag.PUBLIC.matches(flags) && AccessFlag.STATIC.matches(flags) && method.getParameterTypes().size() == 3 && "Landroid/content/Context;".contentEquals((CharSequence) method.getParameterTypes().get(0)) && "J".contentEquals((CharSequence) method.getParameterTypes().get(1)) && "Z".contentEquals((CharSequence) method.getParameterTypes().get(2)) && "V".equals(method.getReturnType())) {
                CodeBody codeBody = method.getCodeBody();
                if (codeBody != null) {
                    // addresses that can be reached by a jump
                    Set<Integer> trackedDestinations = new HashSet<>();
                    Map<Integer, SwitchTable> payloads = new HashMap<>();
                    Map<Integer, Integer> bases = new HashMap<>();
                    // Addresses are running sums of getCount() starting at zero. Branch offsets
                    // are relative to the branching instruction, so the target is the offset plus
                    // the current address; for example, an offset of -4 at address 10 targets 6.
                    int address = 0;
                    Iterator it = codeBody.getInstructions().iterator();
                    while (it.hasNext()) {
                        DecodedInsn codeItem = (DecodedInsn) it.next();
                        if (codeItem instanceof CountProvider) {
                            CountProvider branch = (CountProvider) codeItem;
                            int target = branch.getCount3() + address;
                            // Ordinary branches record their target directly. The two switch
                            // opcodes point at a payload instead, so the switch address and the
                            // payload address are kept and resolved later.
                            if (((DexInsn) codeItem).opcode != Opcode.PACKED_SWITCH && ((DexInsn) codeItem).opcode != Opcode.SPARSE_SWITCH) {
                                trackedDestinations.add(target);
                            } else {
                                bases.put(address, target);
                            }
                        } else if (codeItem instanceof SwitchTable) {
                            // Payload items are indexed by their own address so that each switch
                            // can find its table.
                            payloads.put(address, (SwitchTable) codeItem);
                        }
                        address += codeItem.getCount();
                    }
                    // Case offsets are relative to the switch instruction, not to the payload, so
                    // each entry is added to the switch address held in the key. For example, a
                    // switch at 8 with case offsets 6 and 12 makes 14 and 20 reachable.
                    for (Map.Entry<Integer, Integer> actionSwitch : bases.entrySet()) {
                        SwitchTable actionSwitchData = payloads.get(actionSwitch.getValue());
                        // A switch whose offset lands on no payload item is reported and ends the
                        // whole search with null, not just this method.
                        if (actionSwitchData == null) {
                            ErrorReporter.report("Invalid switch target");
                            return null;
                        }
                        for (SlotReader target2 : (List<SlotReader>) actionSwitchData.getEntries()) {
                            trackedDestinations.add(target2.readValue() + actionSwitch.getKey());
                        }
                    }
                    // Exception handler entry points are reachable too; their getTarget() values
                    // are added without any base.
                    for (TryBlock block : (List<TryBlock>) codeBody.getTryBlocks()) {
                        for (ExceptionHandler handler : (Iterable<ExceptionHandler>) block.getHandlers()) {
                            trackedDestinations.add(handler.getTarget());
                        }
                    }
                    boolean hasStopAlarmAction = false;
                    int startForegroundServiceCount = 0;
                    int putExtra = 0;
                    boolean setStopAction = false;
                    DecodedInsn previousCodeItem = null;
                    int address2 = 0;
                    Iterator it2 = codeBody.getInstructions().iterator();
                    while (it2.hasNext()) {
                        DecodedInsn codeItem2 = (DecodedInsn) it2.next();
                        if (codeItem2 instanceof InvokeInsn) {
                            // Only the presence of a DexStringRef equal to STOP_ALARM is recorded;
                            // where it is used is not checked.
                            if ((((InvokeInsn) codeItem2).getReference() instanceof DexStringRef) && "STOP_ALARM".equals(((DexStringRef) ((InvokeInsn) codeItem2).getReference()).getValue())) {
                                hasStopAlarmAction = true;
                            } else if (((InvokeInsn) codeItem2).getReference() instanceof ApiCall) {
                                ApiCall call = (ApiCall) ((InvokeInsn) codeItem2).getReference();
                                if ("Landroid/content/Intent;".equals(call.getDeclaringClass())) {
                                    // Any Intent.setAction call counts, whatever its argument.
                                    if ("setAction".equals(call.getName())) {
                                        setStopAction = true;
                                    } else if ("putExtra".equals(call.getName()) && call.getParameterTypes().size() == 2 && "Ljava/lang/String;".contentEquals((CharSequence) call.getParameterTypes().get(0)) && "Z".contentEquals((CharSequence) call.getParameterTypes().get(1))) {
                                        // The call is counted before the checks, so a second
                                        // putExtra makes the final count test fail.
                                        putExtra++;
                                        // the extra key must be loaded right before and not be a jump target
                                        if (trackedDestinations.contains(address2) || !(previousCodeItem instanceof InvokeInsn)) {
                                            continue methods;
                                        }
                                        // The previous item must carry the DexStringRef
                                        // IS_ALARM_DISMISSED, and its getCount2() must be the key
                                        // register (argument 1, after the Intent in argument 0).
                                        // Argument 2 must be registerCount - 1, the boolean
                                        // parameter, because the parameter list ends with a
                                        // one-register boolean. For example, eight registers make
                                        // v7 the boolean.
                                        DexRef key = ((InvokeInsn) previousCodeItem).getReference();
                                        if (!(key instanceof DexStringRef) || !"IS_ALARM_DISMISSED".equals(((DexStringRef) key).getValue()) || !(previousCodeItem instanceof Countable) || ((Countable) previousCodeItem).getCount2() != paramRegister(codeItem2, 1) || paramRegister(codeItem2, 2) != codeBody.getRegisterCount() - 1) {
                                            continue methods;
                                        }
                                    }
                                } else if ("Landroid/content/Context;".equals(call.getDeclaringClass()) && "startForegroundService".equals(call.getName())) {
                                    // Counted but not inspected; any count above zero is accepted.
                                    startForegroundServiceCount++;
                                }
                            }
                        }
                        // Addresses advance for every item, including those that fail the
                        // instanceof checks, so address2 stays aligned with the first pass.
                        address2 += codeItem2.getCount();
                        // previousCodeItem is updated only after the putExtra checks, so during
                        // them it still holds the item directly before.
                        previousCodeItem = codeItem2;
                    }
                    // Exactly one putExtra is required, and a second method that qualifies makes
                    // the result null.
                    if (putExtra == 1 && hasStopAlarmAction && setStopAction && startForegroundServiceCount != 0) {
                        if (scheduleMethodName != null) {
                            return null;
                        }
                        scheduleMethodName = method.getName();
                    }
                }
            }
        }
        return scheduleMethodName;
    }

    /**
     * Returns the name of the one public instance field of holder whose type descriptor equals
     * fieldType; none, or two such fields, gives null. scanDexFiles uses it to find the service's
     * field of the schedule type.
     */
    public static String findFieldByType(ClassDef holder, String fieldType) {
        String fieldName = null;
        for (FieldEntry field : (Iterable<FieldEntry>) holder.getInstanceFields()) {
            if (AccessFlag.PUBLIC.matches(field.accessFlags) && fieldType.equals(field.getType())) {
                if (fieldName != null) {
                    return null;
                }
                fieldName = field.getName();
            }
        }
        return fieldName;
    }

    /**
     * Finds the snooze and repeat-dismiss action methods among the public static void (Context,
     * argType) methods of alarmStateManager and returns them as (repeat-dismiss name, snooze
     * name). A raw first scan sorts methods by which action strings and start calls they contain.
     * Methods with a start call are then checked with FrameAnalyzer, whose getSlot(i, register)
     * gives a ContextField for a register at instruction i; this separates the dismiss method from
     * the snooze method. Repeat-dismiss candidates must then call that dismiss method exactly
     * once. Any stage with no match, or with two matches, returns null.
     */
    public static StringPair5 findRepeatDismissHooks(ClassDef alarmStateManager, String argType, String startTargetName, DexFieldRef alarmIdField, DexFieldRef time2Field, DexFieldRef stateField, DexFieldRef timeField, String dismissTargetName, String scheduleTargetName, String intASetterName, String intBSetterName, String longSetterName) {
        List<MethodDef> repeatDismissCandidates = new ArrayList<>();
        String dismissMethodName = null;
        String snoozeMethodName = null;
        for (MethodDef method : (Iterable<MethodDef>) alarmStateManager.getDirectMethods()) {
            // Only methods that have a body and exactly the (Context, argType) parameter list are
            // examined.
            if (AccessFlag.PUBLIC.matches(method.accessFlags) && AccessFlag.STATIC.matches(method.accessFlags) && method.getCodeBody() != null && "V".equals(method.getReturnType()) && method.getParameterTypes().equals(Arrays.asList("Landroid/content/Context;", argType))) {
                boolean hasSnoozeAction = false;
                boolean hasRepeatDismissAction = false;
                boolean hasStart = false;
                Iterator it = HashUtil.instructionsOf(method);
                while (it.hasNext()) {
                    DecodedInsn codeItem = (DecodedInsn) it.next();
                    if (codeItem instanceof InvokeInsn) {
                        // hasStart is a flag, not a count: any start call in the raw body sets it.
                        if ((((InvokeInsn) codeItem).getReference() instanceof ApiCall) && isStartCall((ApiCall) ((InvokeInsn) codeItem).getReference(), startTargetName)) {
                            hasStart = true;
                        }
                        if (((InvokeInsn) codeItem).getReference() instanceof DexStringRef) {
                            if ("com.oplus.alarmclock.action.repeat_alarm_dismiss".equals(((DexStringRef) ((InvokeInsn) codeItem).getReference()).getValue())) {
                                hasRepeatDismissAction = true;
                            }
                            if ("android.intent.action.SNOOZE_ALARM".equals(((DexStringRef) ((InvokeInsn) codeItem).getReference()).getValue())) {
                                hasSnoozeAction = true;
                            }
                        }
                    }
                }
                // A method that mentions the repeat-dismiss action but neither starts the service
                // nor snoozes is only remembered here. It is checked after the dismiss and snooze
                // names are known, because its check needs both names.
                if (hasRepeatDismissAction && !hasStart && !hasSnoozeAction) {
                    repeatDismissCandidates.add(method);
                }
                // Methods with a start call and no repeat-dismiss string are dismiss or snooze
                // candidates. hasSnoozeAction, taken from the raw body, decides which rules apply
                // below.
                if (hasStart && !hasRepeatDismissAction) {
                    boolean snoozeActionFound = false;
                    int dynamicStartCount = 0;
                    boolean intACleared = false;
                    boolean intBCleared = false;
                    boolean longCleared = false;
                    FrameAnalyzer currentFrame = new FrameAnalyzer(method.getCodeBody(), alarmIdField, time2Field, dismissTargetName, scheduleTargetName);
                    // Breaking out of this labelled block drops the current method without
                    // touching the names found so far.
                    analysis:
                    {
                        for (int i = 0; i < currentFrame.instructions.size(); i++) {
                            DecodedInsn codeItem2 = (DecodedInsn) currentFrame.instructions.get(i);
                            // Items whose frame is null are skipped, so strings and calls there
                            // count for nothing in this pass.
                            if (currentFrame.frames[i] == null || !(codeItem2 instanceof InvokeInsn)) {
                                continue;
                            }
                            if ((((InvokeInsn) codeItem2).getReference() instanceof DexStringRef) && "android.intent.action.SNOOZE_ALARM".equals(((DexStringRef) ((InvokeInsn) codeItem2).getReference()).getValue())) {
                                snoozeActionFound = true;
                            }
                            DexRef target = ((InvokeInsn) codeItem2).getReference();
                            if (target instanceof ApiCall) {
                                ApiCall reference = (ApiCall) target;
                                // A second start call ends the analysis, so only methods with
                                // exactly one reach the naming step.
                                if (isStartCall(reference, startTargetName)) {
                                    if (++dynamicStartCount != 1) {
                                        break analysis;
                                    }
                                    Opcode opcode2 = ((DexInsn) codeItem2).opcode;
                                    // The start call must be static and pass CONTEXT in argument
                                    // 0, and the long as an ID / ID_HIGH pair in adjacent
                                    // registers, with argument 2 equal to argument 1 plus one.
                                    if (opcode2 != Opcode.INVOKE_STATIC && opcode2 != Opcode.INVOKE_STATIC_RANGE || currentFrame.getSlot(i, paramRegister(codeItem2, 0)) != ContextField.CONTEXT || currentFrame.getSlot(i, paramRegister(codeItem2, 1)) != ContextField.ID || paramRegister(codeItem2, 2) != paramRegister(codeItem2, 1) + 1 || currentFrame.getSlot(i, paramRegister(codeItem2, 2)) != ContextField.ID_HIGH) {
                                        break analysis;
                                    }
                                    // The boolean argument separates the two actions: it must be
                                    // ZERO for the snooze method and ONE for dismiss.
                                    if (currentFrame.getSlot(i, paramRegister(codeItem2, 3)) != (hasSnoozeAction ? ContextField.ZERO : ContextField.ONE)) {
                                        break analysis;
                                    }
                                } else if (time2Field.getDeclaringClass().equals(reference.getDeclaringClass()) && "V".equals(reference.getReturnType())) {
                                    // Void calls on time2Field's declaring class matter only when
                                    // their name and parameter list match one of the three setter
                                    // names the caller passed. A null name matches nothing,
                                    // because equals(null) is false.
                                    String targetName = reference.getName();
                                    boolean targetA = targetName.equals(intASetterName) && reference.getParameterTypes().equals(Arrays.asList("I"));
                                    boolean targetB = reference.getName().equals(intBSetterName) && reference.getParameterTypes().equals(Arrays.asList("I"));
                                    boolean targetL = reference.getName().equals(longSetterName) && reference.getParameterTypes().equals(Arrays.asList("J"));
                                    if (targetA || targetB || targetL) {
                                        // A setter call in a method without the snooze string
                                        // rejects it.
                                        if (!hasSnoozeAction) {
                                            break analysis;
                                        }
                                        Opcode opcode3 = ((DexInsn) codeItem2).opcode;
                                        // Setters must be virtual calls whose receiver slot is
                                        // INSTANCE.
                                        if (opcode3 != Opcode.INVOKE_VIRTUAL && opcode3 != Opcode.INVOKE_VIRTUAL_RANGE || currentFrame.getSlot(i, paramRegister(codeItem2, 0)) != ContextField.INSTANCE) {
                                            break analysis;
                                        }
                                        ContextField valueSlot2 = currentFrame.getSlot(i, paramRegister(codeItem2, 1));
                                        // Setter A must receive NEXT_COUNT, setter B must receive
                                        // ONE, and the long setter must receive the TIME /
                                        // TIME_HIGH pair in adjacent registers. Any other value
                                        // ends the analysis.
                                        if (targetA && valueSlot2 != ContextField.NEXT_COUNT || targetB && valueSlot2 != ContextField.ONE || targetL && (valueSlot2 != ContextField.TIME || paramRegister(codeItem2, 2) != paramRegister(codeItem2, 1) + 1 || currentFrame.getSlot(i, paramRegister(codeItem2, 2)) != ContextField.TIME_HIGH)) {
                                            break analysis;
                                        }
                                        // The |= keeps each flag set once any matching call has
                                        // been seen.
                                        intACleared |= targetA;
                                        intBCleared |= targetB;
                                        longCleared |= targetL;
                                    }
                                }
                            } else if (((InvokeInsn) codeItem2).getReference() instanceof DexFieldRef) {
                                // Direct field writes are the alternative to the setter calls,
                                // with the same value rules for each field.
                                DexFieldRef field = (DexFieldRef) ((InvokeInsn) codeItem2).getReference();
                                Opcode opcode = ((DexInsn) codeItem2).opcode;
                                switch (opcode.ordinal()) {
                                    // instance field writes
                                    case 83:
                                    case 84:
                                    case 85:
                                    case 86:
                                    case 87:
                                    case 88:
                                    case 89:
                                        // Writes to unrelated fields are ignored. Writes to the
                                        // three watched fields are allowed only in the snooze
                                        // method and only in the exact forms below.
                                        if (!time2Field.equals(field) && !timeField.equals(field) && !stateField.equals(field)) {
                                            break;
                                        }
                                        // The register getItemCount() must be INSTANCE, and
                                        // getRegister() must hold the value expected for that
                                        // field. time2Field takes NEXT_COUNT with IPUT, timeField
                                        // takes the TIME / TIME_HIGH pair with IPUT_WIDE, and
                                        // stateField takes ONE with IPUT.
                                        if (hasSnoozeAction && (codeItem2 instanceof ItemCountProvider)) {
                                            ItemCountProvider put = (ItemCountProvider) codeItem2;
                                            if (currentFrame.getSlot(i, put.getItemCount()) == ContextField.INSTANCE) {
                                                ContextField valueSlot = currentFrame.getSlot(i, put.getRegister());
                                                if (time2Field.equals(field)) {
                                                    if (opcode == Opcode.IPUT && valueSlot == ContextField.NEXT_COUNT) {
                                                        intACleared = true;
                                                        break;
                                                    }
                                                } else if (timeField.equals(field)) {
                                                    if (opcode == Opcode.IPUT_WIDE && valueSlot == ContextField.TIME && currentFrame.getSlot(i, put.getRegister() + 1) == ContextField.TIME_HIGH) {
                                                        longCleared = true;
                                                        break;
                                                    }
                                                } else if (opcode == Opcode.IPUT && valueSlot == ContextField.ONE) {
                                                    intBCleared = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // Reached by any write to a watched field that did not
                                        // match its expected form, which rejects the method.
                                        break analysis;
                                    default:
                                        break;
                                }
                            }
                        }
                        // With no start call counted in this pass, the method is dropped without
                        // error.
                        if (dynamicStartCount == 1) {
                            if (hasSnoozeAction) {
                                // The snooze method must show the snooze string among the analysed
                                // instructions and must have set all three values, by setter or by
                                // direct write.
                                if (!snoozeActionFound || !intACleared || !longCleared || !intBCleared) {
                                    break analysis;
                                }
                                // A second method qualifying as snooze, or as dismiss below, makes
                                // the result ambiguous and returns null.
                                if (snoozeMethodName != null) {
                                    return null;
                                }
                                snoozeMethodName = method.getName();
                            } else {
                                if (dismissMethodName != null) {
                                    return null;
                                }
                                dismissMethodName = method.getName();
                            }
                        }
                    }
                }
            }
        }
        // Both names are required before repeat-dismiss candidates can be judged, because the
        // check below looks for a dismiss call and rejects snooze calls.
        if (dismissMethodName == null || snoozeMethodName == null) {
            return null;
        }
        String repeatDismissMethodName = null;
        for (MethodDef method2 : repeatDismissCandidates) {
            // Each candidate is analysed with the same FrameAnalyzer inputs as the first loop.
            FrameAnalyzer analyzer2 = new FrameAnalyzer(method2.getCodeBody(), alarmIdField, time2Field, dismissTargetName, scheduleTargetName);
            String targetName2 = alarmStateManager.getName();
            boolean hasRepeatDismissAction2 = false;
            boolean hasDismissCall = false;
            analysis:
            {
                for (int i2 = 0; i2 < analyzer2.instructions.size(); i2++) {
                    DecodedInsn codeItem3 = (DecodedInsn) analyzer2.instructions.get(i2);
                    if (analyzer2.frames[i2] == null || !(codeItem3 instanceof InvokeInsn)) {
                        continue;
                    }
                    if ((((InvokeInsn) codeItem3).getReference() instanceof DexStringRef) && "com.oplus.alarmclock.action.repeat_alarm_dismiss".equals(((DexStringRef) ((InvokeInsn) codeItem3).getReference()).getValue())) {
                        hasRepeatDismissAction2 = true;
                    }
                    if (((InvokeInsn) codeItem3).getReference() instanceof ApiCall) {
                        ApiCall call = (ApiCall) ((InvokeInsn) codeItem3).getReference();
                        // Only calls to alarmStateManager's own void (Context, argType) methods
                        // matter here.
                        if (targetName2.equals(call.getDeclaringClass()) && call.getParameterTypes().equals(Arrays.asList("Landroid/content/Context;", argType)) && "V".equals(call.getReturnType())) {
                            // Calling the snooze method disqualifies the candidate.
                            if (snoozeMethodName.equals(call.getName())) {
                                break analysis;
                            }
                            if (dismissMethodName.equals(call.getName())) {
                                // The dismiss method must be called once, statically, with CONTEXT
                                // and INSTANCE as its two arguments. A second call rejects the
                                // candidate.
                                if (hasDismissCall) {
                                    break analysis;
                                }
                                Opcode opcode4 = ((DexInsn) codeItem3).opcode;
                                if (opcode4 != Opcode.INVOKE_STATIC && opcode4 != Opcode.INVOKE_STATIC_RANGE || analyzer2.getSlot(i2, paramRegister(codeItem3, 0)) != ContextField.CONTEXT || analyzer2.getSlot(i2, paramRegister(codeItem3, 1)) != ContextField.INSTANCE) {
                                    break analysis;
                                }
                                hasDismissCall = true;
                            }
                        }
                    }
                }
                // The repeat-dismiss string must also appear among the analysed instructions. Two
                // qualifying candidates give null.
                if (hasRepeatDismissAction2 && hasDismissCall) {
                    if (repeatDismissMethodName != null) {
                        return null;
                    }
                    repeatDismissMethodName = method2.getName();
                }
            }
        }
        // The dismiss method name is used only for matching and is not part of the result.
        if (repeatDismissMethodName != null) {
            return new StringPair5(repeatDismissMethodName, snoozeMethodName);
        }
        return null;
    }

    /**
     * Maps each label string in holder's toString to the holder field read right after it; for
     * example, the constant "AlarmSchedule{mId=" followed by a read of field a gives
     * "AlarmSchedule{mId=" mapped to a. Only the first no-argument toString returning String is
     * used. Without one, or without a body, the map is empty. A label bound to two different
     * fields is removed entirely, so lookups for it return null.
     */
    public static HashMap<String, DexFieldRef> collectToStringFields(ClassDef holder) {
        HashMap<String, DexFieldRef> fields = new HashMap<>();
        MethodDef toString = null;
        Iterator it = holder.getVirtualMethods().iterator();
        while (it.hasNext()) {
            MethodDef method = (MethodDef) it.next();
            if ("toString".equals(method.getName()) && method.getParameterTypes().isEmpty() && "Ljava/lang/String;".equals(method.getReturnType())) {
                toString = method;
                break;
            }
        }
        if (toString != null && toString.getCodeBody() != null) {
            Set<String> ambiguousLabels = new HashSet<>();
            String pendingLabel = null;
            Iterator it2 = HashUtil.instructionsOf(toString);
            while (it2.hasNext()) {
                DecodedInsn codeItem = (DecodedInsn) it2.next();
                if (codeItem instanceof InvokeInsn) {
                    if (((InvokeInsn) codeItem).getReference() instanceof DexStringRef) {
                        String label = ((DexStringRef) ((InvokeInsn) codeItem).getReference()).getValue();
                        // Only strings containing '=' become labels. A later label replaces a
                        // pending one that was never followed by a field read.
                        if (label.contains("=")) {
                            pendingLabel = label;
                        }
                    } else if (((InvokeInsn) codeItem).getReference() instanceof DexFieldRef) {
                        DexFieldRef ref = (DexFieldRef) ((InvokeInsn) codeItem).getReference();
                        switch (((DexInsn) codeItem).opcode.ordinal()) {
                            // instance field reads
                            case 76:
                            case 77:
                            case 78:
                            case 79:
                            case 80:
                            case 81:
                            case 82:
                                // Reads of fields from other classes leave the label pending for
                                // the next read. A read with no pending label is ignored.
                                if (holder.getName().equals(ref.getDeclaringClass()) && pendingLabel != null) {
                                    // putIfAbsent keeps the first binding, and the same label
                                    // reading the same field again is not a conflict.
                                    DexFieldRef previous = fields.putIfAbsent(pendingLabel, ref);
                                    if (previous != null && !sameMemberRef(previous, ref)) {
                                        ambiguousLabels.add(pendingLabel);
                                    }
                                    // Clearing the label ties each occurrence of a label to at
                                    // most one read.
                                    pendingLabel = null;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Removal happens after the walk, so a label that is ambiguous anywhere is dropped,
            // even if its first binding came early.
            for (String label2 : ambiguousLabels) {
                fields.remove(label2);
            }
        }
        return fields;
    }

    /**
     * Returns the names cached under a section derived from "clock-v5" and paths, tagged "CACHE",
     * when every required entry is present. Otherwise it scans the dex files, caches the result
     * and returns it, tagged "DEX_SCAN". A failed scan stores nothing, so the next call scans
     * again. Returns null when neither source yields a full set.
     */
    public static AlarmReflectionNames loadOrScanHooks(ClassMapStore store, String... paths) {
        String sectionName = ClassMapStore.fingerprintOf("clock-v5", paths);
        Map<String, String> data = store.loadAll(sectionName);
        AlarmReflectionNames result = null;
        if (data != null && !data.isEmpty()) {
            String occurrenceClass = AlarmReflectionNames.getNonEmpty("occurrenceClass", data);
            String alarmModelClass = AlarmReflectionNames.getNonEmpty("alarmModelClass", data);
            String scheduleGetter = AlarmReflectionNames.getNonEmpty("scheduleGetter", data);
            String parentGetter = AlarmReflectionNames.getNonEmpty("parentGetter", data);
            String timeGetter = AlarmReflectionNames.getNonEmpty("timeGetter", data);
            String snoozesGetter = AlarmReflectionNames.getNonEmpty("snoozesGetter", data);
            String stateGetter = AlarmReflectionNames.getNonEmpty("stateGetter", data);
            String modelGetter = AlarmReflectionNames.getNonEmpty("modelGetter", data);
            // Optional entries are read with an empty-string default instead of through
            // getNonEmpty, so their absence never blocks use of the cache.
            String serviceActionGetter = (String) data.getOrDefault("canSnoozeMethod", "");
            String uuidGetter = AlarmReflectionNames.getNonEmpty("uuidGetter", data);
            String serviceTargetNameGetter = AlarmReflectionNames.getNonEmpty("serviceInstanceField", data);
            String serviceInstanceFieldName = AlarmReflectionNames.getNonEmpty("serviceAcceptMethod", data);
            String alarmStateManagerGetter = AlarmReflectionNames.getNonEmpty("providerNotifyMethod", data);
            String notifyMethodGetter = AlarmReflectionNames.getNonEmpty("applicationGetter", data);
            // Any missing required entry discards the whole cached section and falls back to a
            // scan.
            if (occurrenceClass != null && alarmModelClass != null && scheduleGetter != null && parentGetter != null && timeGetter != null && snoozesGetter != null && stateGetter != null && modelGetter != null && uuidGetter != null && serviceTargetNameGetter != null && serviceInstanceFieldName != null && alarmStateManagerGetter != null && notifyMethodGetter != null) {
                String applicationFieldName = (String) data.getOrDefault("dismissMethod", "");
                String snoozeExtraName = (String) data.getOrDefault("snoozeMethod", "");
                // The two action names are kept only when the canSnoozeMethod entry is non-empty,
                // actionContractVerified is exactly "true", and both names are non-empty.
                // Otherwise both are blanked and the flag passed on is false.
                boolean actionDismissMethod = !serviceActionGetter.isEmpty() && "true".equals(data.get("actionContractVerified")) && !applicationFieldName.isEmpty() && !snoozeExtraName.isEmpty();
                if (!actionDismissMethod) {
                    applicationFieldName = "";
                    snoozeExtraName = "";
                }
                result = new AlarmReflectionNames(occurrenceClass, alarmModelClass, scheduleGetter, parentGetter, timeGetter, snoozesGetter, stateGetter, modelGetter, serviceActionGetter, uuidGetter, serviceTargetNameGetter, serviceInstanceFieldName, alarmStateManagerGetter, notifyMethodGetter, applicationFieldName, snoozeExtraName, actionDismissMethod, "CACHE");
            }
        }
        if (result != null) {
            return result;
        }
        // The scan runs only after a cache miss, and the result's toMap() replaces the section.
        AlarmReflectionNames result2 = scanDexFiles(paths);
        if (result2 != null) {
            store.saveAll(sectionName, result2.toMap());
        }
        return result2;
    }

    /**
     * Compares declaring class, name and type as strings; no other attribute of the two references
     * is looked at.
     */
    public static boolean sameMemberRef(DexFieldRef left, DexFieldRef right) {
        return left.getDeclaringClass().equals(right.getDeclaringClass()) && left.getName().equals(right.getName()) && left.getType().equals(right.getType());
    }

    /**
     * Runs the full scan. A null or empty path array gives null at once. Any IOException,
     * RuntimeException or LinkageError gives null instead of propagating.
     */
    public static AlarmReflectionNames scanDexFiles(String... paths) {
        if (paths == null || paths.length == 0) {
            return null;
        }
        try {
            ArrayList<DexFile> dexFiles = new ArrayList<>();
            // Descriptors seen in more than one dex file are collected so that ambiguous classes
            // can be refused below.
            Set<String> seenClassNames = new HashSet<>();
            Set<String> duplicateClassNames = new HashSet<>();
            ClassDef alarmKlaxon = null;
            ClassDef alarmService = null;
            ClassDef clockProvider = null;
            ClassDef application = null;
            ClassDef alarmStateManager = null;
            for (String path : paths) {
                if (path != null) {
                    try (ZipFile zf = new ZipFile(path)) {
                        Enumeration<? extends ZipEntry> entries = zf.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            if (dexFilePattern.matcher(entry.getName()).matches()) {
                                try (BufferedInputStream is = new BufferedInputStream(zf.getInputStream(entry))) {
                                    DexFile dex = DexFile.open(is);
                                    ListItemIterator iterator = new ListItemIterator(new DexSource(dex, (byte) 1));
                                    // Only dex files that define at least one root class are kept
                                    // for findClassInList. Other classes are found later by
                                    // reparsing through findClassInDexFiles.
                                    boolean rootHit = false;
                                    while (iterator.hasNext()) {
                                        ClassDef cls = (ClassDef) iterator.next();
                                        String name = cls.getName();
                                        if (!seenClassNames.add(name)) {
                                            duplicateClassNames.add(name);
                                        }
                                        if (alarmKlaxonDesc.equals(name)) {
                                            // A later dex defining the same class overwrites the
                                            // earlier reference; the duplicate checks below reject
                                            // that case.
                                            alarmKlaxon = cls;
                                            rootHit = true;
                                        } else if (alarmServiceDesc.equals(name)) {
                                            alarmService = cls;
                                            rootHit = true;
                                        } else if (alarmStateManagerDesc.equals(name)) {
                                            alarmStateManager = cls;
                                            rootHit = true;
                                        } else if (clockProviderDesc.equals(name)) {
                                            clockProvider = cls;
                                            rootHit = true;
                                        } else if (applicationDesc.equals(name)) {
                                            application = cls;
                                            rootHit = true;
                                        }
                                    }
                                    if (rootHit) {
                                        dexFiles.add(dex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // AlarmStateManager is the only optional root.
            if (alarmKlaxon == null || alarmService == null || clockProvider == null || application == null) {
                return null;
            }
            // A duplicated required root makes the scan fail outright.
            if (duplicateClassNames.contains(alarmKlaxonDesc) || duplicateClassNames.contains(alarmServiceDesc) || duplicateClassNames.contains(clockProviderDesc) || duplicateClassNames.contains(applicationDesc)) {
                return null;
            }
            // A duplicated AlarmStateManager only disables the action-name search instead of
            // failing the scan.
            if (duplicateClassNames.contains(alarmStateManagerDesc)) {
                alarmStateManager = null;
            }
            // The value is a class descriptor, not a method name: the middle parameter type of the
            // klaxon's start method, used as the schedule class.
            String initialAlarmFieldName = findStartMethod(alarmKlaxon);
            if (initialAlarmFieldName == null || duplicateClassNames.contains(initialAlarmFieldName)) {
                return null;
            }
            // Looks first in the kept dex files and reparses the APKs only on a miss.
            ClassDef alarmScheduleDex = findClassInList(dexFiles, initialAlarmFieldName);
            if (alarmScheduleDex == null) {
                alarmScheduleDex = findClassInDexFiles(initialAlarmFieldName, paths);
            }
            if (alarmScheduleDex == null) {
                return null;
            }
            // Field references are identified by the labels the schedule class prints in its
            // toString.
            Map<String, DexFieldRef> fieldMap = collectToStringFields(alarmScheduleDex);
            DexFieldRef alarmIdField = fieldMap.get("AlarmSchedule{mId=");
            DexFieldRef time2Field = fieldMap.get(", mTime=");
            // the misspelled label is checked first
            DexFieldRef snoozeTimeField = fieldMap.get(fieldMap.containsKey(", mSnoonzeTime=") ? ", mSnoonzeTime=" : ", mSnoozeTime=");
            DexFieldRef stateField = fieldMap.get(", mAlarmState=");
            DexFieldRef alarmIdField2 = fieldMap.get(", mAlarmId=");
            DexFieldRef initialAlarmField = fieldMap.get(", mAlarm=");
            // All six labels must resolve to a single field each.
            if (alarmIdField == null || time2Field == null || snoozeTimeField == null || stateField == null || alarmIdField2 == null || initialAlarmField == null) {
                return null;
            }
            // The type of the field printed as ", mAlarm=" names the model class, which must also
            // be defined only once.
            String initialAlarmFieldName2 = initialAlarmField.getType();
            if (duplicateClassNames.contains(initialAlarmFieldName2)) {
                return null;
            }
            ClassDef initialAlarmDex = findClassInList(dexFiles, initialAlarmFieldName2);
            if (initialAlarmDex == null) {
                initialAlarmDex = findClassInDexFiles(initialAlarmFieldName2, paths);
            }
            if (initialAlarmDex == null) {
                return null;
            }
            // Each field needs a getter or a public field. The three long fields are resolved with
            // "J", the two int fields with "I", and the model field with its own class type.
            String snoozesGetter = resolveMemberName(alarmScheduleDex, alarmIdField, "J");
            String recurrenceExceptionGetter = resolveMemberName(alarmScheduleDex, alarmIdField2, "J");
            String timeGetter = resolveMemberName(alarmScheduleDex, time2Field, "J");
            String snoozeField = resolveMemberName(alarmScheduleDex, snoozeTimeField, "I");
            String stateGetter = resolveMemberName(alarmScheduleDex, stateField, "I");
            String modelGetter = resolveMemberName(alarmScheduleDex, initialAlarmField, initialAlarmFieldName2);
            if (snoozesGetter == null || recurrenceExceptionGetter == null || timeGetter == null || snoozeField == null || stateGetter == null || modelGetter == null) {
                return null;
            }
            String serviceActionGetter = null;
            // The can-snooze name is optional. A failure inside CanSnoozeScanner leaves it null,
            // which later becomes "" and disables the action-name search.
            try {
                serviceActionGetter = AlarmDexScanner.findReturnedString(alarmScheduleDex, initialAlarmFieldName2, snoozeTimeField, snoozeField, alarmService);
            } catch (RuntimeException | LinkageError ignored) {
            }
            // The UUID accessor is found through the model's toString label when that field is a
            // String. Otherwise it is found through the constructor's randomUUID assignment, a
            // route that accepts only a plain getter, not a public field.
            DexFieldRef uuidField = collectToStringFields(initialAlarmDex).get(", mUUID=");
            String uuidGetterName;
            if (uuidField != null && "Ljava/lang/String;".equals(uuidField.getType())) {
                uuidGetterName = resolveMemberName(initialAlarmDex, uuidField, "Ljava/lang/String;");
            } else {
                DexFieldRef uuidField2 = findUuidField(initialAlarmDex);
                uuidGetterName = uuidField2 == null ? null : findInstanceGetter(initialAlarmDex, uuidField2, "Ljava/lang/String;");
            }
            if (uuidGetterName == null) {
                return null;
            }
            // Looks for the service's public field whose type is the schedule class.
            String serviceTargetNameGetter = findFieldByType(alarmService, initialAlarmFieldName);
            String serviceInstanceFieldName = findStopMethod(alarmService);
            String alarmStateManagerGetter = findNotifyMethod(clockProvider);
            String notifyMethodGetter = findApplicationField(application);
            if (serviceTargetNameGetter == null || serviceInstanceFieldName == null || alarmStateManagerGetter == null || notifyMethodGetter == null) {
                return null;
            }
            StringPair5 actionNames = null;
            // Action names are searched only with a unique AlarmStateManager and a can-snooze
            // name. Any exception there leaves them null instead of failing the scan.
            if (alarmStateManager != null && serviceActionGetter != null) {
                try {
                    String alarmStateManagerStartName = findScheduleMethod(alarmService);
                    if (alarmStateManagerStartName != null) {
                        // The three setter names may be null; findRepeatDismissHooks then matches
                        // no setter call under that name.
                        String snoozeSetter = findTimeSetter(alarmScheduleDex, snoozeTimeField, "I");
                        String stateSetter = findTimeSetter(alarmScheduleDex, stateField, "I");
                        String timeSetter = findTimeSetter(alarmScheduleDex, time2Field, "J");
                        actionNames = findRepeatDismissHooks(alarmStateManager, initialAlarmFieldName, alarmStateManagerStartName, alarmIdField, snoozeTimeField, stateField, time2Field, snoozesGetter, snoozeField, snoozeSetter, stateSetter, timeSetter);
                    }
                } catch (RuntimeException | LinkageError ignored2) {
                }
            }
            // Descriptors are turned back into dotted class names. Missing optional names become
            // "", and the boolean records whether the action names were found.
            return new AlarmReflectionNames(descriptorToClassName(initialAlarmFieldName), descriptorToClassName(initialAlarmFieldName2), snoozesGetter, recurrenceExceptionGetter, timeGetter, snoozeField, stateGetter, modelGetter, serviceActionGetter == null ? "" : serviceActionGetter, uuidGetterName, serviceTargetNameGetter, serviceInstanceFieldName, alarmStateManagerGetter, notifyMethodGetter, actionNames == null ? "" : actionNames.first, actionNames == null ? "" : actionNames.second, actionNames != null, "DEX_SCAN");
        } catch (IOException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    /**
     * True for a call to the named method on the alarm service class with parameters (Context,
     * long, boolean) and a void return.
     */
    public static boolean isStartCall(ApiCall apiCall, String targetName) {
        return alarmServiceDesc.equals(apiCall.getDeclaringClass()) && targetName.equals(apiCall.getName()) && apiCall.getParameterTypes().equals(Arrays.asList("Landroid/content/Context;", "J", "Z")) && "V".equals(apiCall.getReturnType());
    }

    /**
     * Reverses toDescriptor, so "La/b/C;" gives "a.b.C". Requiring a length of at least 3 ensures
     * a non-empty name between L and ;. Null, primitive descriptors such as "J" and array
     * descriptors are reported and give null.
     */
    public static String descriptorToClassName(String descriptor) {
        if (descriptor != null && descriptor.length() >= 3 && descriptor.startsWith("L") && descriptor.endsWith(";")) {
            return descriptor.substring(1, descriptor.length() - 1).replace('/', '.');
        }
        ErrorReporter.report(GeneralUtils.concatTwo("Invalid class descriptor: ", descriptor));
        return null;
    }
}
