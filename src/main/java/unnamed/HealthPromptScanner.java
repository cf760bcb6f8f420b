/*
 * Scans dex code inside archive files for methods that show three kinds of prompt, and returns a
 * map from each prompt key to the set of matching "class#method" names. loadPrompts either reuses
 * a cached map or reads every classes*.dex entry of each archive and passes each class to
 * collectPrompts. collectPrompts adds matches into sets already placed under the keys of
 * promptKeys. For NoticePrompt it makes a second pass that links callers to a single dialog
 * factory found in the first pass.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class HealthPromptScanner {
    /**
     * The three prompt keys; loadPrompts uses them both to seed the result map and to decide
     * whether a cached map is complete.
     */
    public static final Set promptKeys;

    static {
        List prompts = List.of("StepPrompts", "NoticePrompt", "BindNoticePrompt");
        Set keys = new HashSet<>(prompts.size());
        for (Object prompt : prompts) {
            // Set.add returns false for a repeat, so a duplicate literal is reported instead of
            // silently dropped; the set is then wrapped read-only.
            if (!keys.add(prompt)) {
                ErrorReporter.report(HashUtil.concat(prompt, "duplicate element: "));
            }
        }
        promptKeys = Collections.unmodifiableSet(keys);
    }

    /**
     * prompts must already hold a mutable Set under each of the three keys, since the lookups
     * below cast and add with no null check. resourceIds and confirmListeners gather main-activity
     * methods during the loop and are matched against each other only after every method has been
     * seen.
     */
    public static void collectPrompts(ClassDef classDef, HashMap prompts) {
        boolean isMainActivity = classDef.getType().equals("Lcom/huawei/health/MainActivity;");
        boolean isCardData = "Lcom/huawei/health/health/utils/functionsetcard/AbstractBaseCardData;".equals(classDef.getSuperclass());
        Set resourceIds = new HashSet();
        List confirmListeners = new ArrayList();
        Iterator methods = classDef.getMethods().iterator();
        while (methods.hasNext()) {
            MethodDef method = (MethodDef) methods.next();
            // only instance methods that have a body
            if (method.getImplementation() == null) {
                continue;
            }
            // Access flag 8 is the dex static bit, so static methods are skipped.
            if ((method.accessFlags & 8) != 0) {
                continue;
            }
            boolean isListener = method.getReturnType().equals("V")
                && method.getParameterTypes().equals(List.of("Landroid/content/Context;", "Lcom/huawei/hwbasemgr/IBaseResponseCallback;"));
            // Only the main activity, subclasses of the card-data base class, and void methods
            // taking a Context and a response callback have their instructions scanned; all other
            // methods are ignored.
            if (isMainActivity || isCardData || isListener) {
                Set strings = new HashSet();
                Set fieldNames = new HashSet();
                Set apiCalls = new HashSet();
                Iterator instructions = HashUtil.instructionsOf(method);
                while (instructions.hasNext()) {
                    DecodedInsn insn = (DecodedInsn) instructions.next();
                    // Each invoke reference is sorted by kind into string values, referenced
                    // field names or API call names; the checks below look only at these sets.
                    if (insn instanceof InvokeInsn invokeInsn) {
                        DexRef ref = invokeInsn.getReference();
                        if (ref instanceof DexStringRef dexStringRef) {
                            strings.add(dexStringRef.getString());
                        }
                        ref = invokeInsn.getReference();
                        if (ref instanceof DexFieldRef dexFieldRef) {
                            fieldNames.add(dexFieldRef.getName());
                        }
                        ref = invokeInsn.getReference();
                        if (ref instanceof ApiCall apiCall) {
                            apiCalls.add(apiCall.getName());
                        }
                    }
                }
                if (isCardData) {
                    // A step prompt is a void no-argument method whose referenced fields include
                    // both expected names and that calls an API named show.
                    if (method.getReturnType().equals("V") && method.getParameterTypes().isEmpty()) {
                        Set expectedFields = Set.of("step_message_switch_dialog", "IDS_steps_third_message_switch");
                        if (fieldNames.containsAll(expectedFields)) {
                            if (apiCalls.contains("show")) {
                                ((Set) prompts.get("StepPrompts")).add(describeMethod(classDef, method));
                            }
                        }
                    }
                }
                if (isMainActivity) {
                    if (method.getParameterTypes().isEmpty()) {
                        if (method.getReturnType().equals("Lcom/huawei/ui/commonui/dialog/CustomTextAlertDialog;")) {
                            Set expectedFields = Set.of("IDS_hwh_agreement_ove_msg", "IDS_hw_me_settings_message_noticebar");
                            if (fieldNames.containsAll(expectedFields)) {
                                // Only the name is kept, because callers are matched to the
                                // factory by name through an ApiCall.
                                resourceIds.add(method.getName());
                            }
                        }
                    }
                    // void methods taking one boolean that reference the log text are only
                    // candidates; they become NoticePrompt entries only if the factory check after
                    // the loop succeeds.
                    if (method.getReturnType().equals("V")) {
                        if (method.getParameterTypes().equals(List.of("Z"))) {
                            String expectedString = "showOverseaOperationDialog minutes = ";
                            if (strings.contains(expectedString)) {
                                confirmListeners.add(method);
                            }
                        }
                    }
                }
                if (isListener) {
                    Set expectedStrings = Set.of("chooseShowOpenNoticeBarMsgSwitchDialog, switchStatus = ",
                            "health_msg_switch_noticebar",
                            "switch isn't close");
                    if (strings.containsAll(expectedStrings)) {
                        ((Set) prompts.get("BindNoticePrompt")).add(describeMethod(classDef, method));
                    }
                }
            }
        }
        // the dialog factory must be unique before its callers are matched
        if (resourceIds.size() == 1) {
            // With zero or several factory names nothing is added for NoticePrompt, since a call
            // could not be tied to one factory.
            Iterator listeners = confirmListeners.iterator();
            while (listeners.hasNext()) {
                MethodDef method = (MethodDef) listeners.next();
                Iterator instructions = HashUtil.instructionsOf(method);
                while (instructions.hasNext()) {
                    DecodedInsn insn = (DecodedInsn) instructions.next();
                    if (insn instanceof InvokeInsn) {
                        DexRef ref = ((InvokeInsn) insn).getReference();
                        if (ref instanceof ApiCall) {
                            ApiCall apiCall = (ApiCall) ref;
                            // The call must target this same class, carry the factory's name and
                            // take no arguments, so a same-named method on another class does not
                            // match; repeated calls add one entry because the target is a set.
                            if (apiCall.getDefiningClass().equals(classDef.getType()) && resourceIds.contains(apiCall.getName()) && apiCall.getParameterTypes().isEmpty()) {
                                ((Set) prompts.get("NoticePrompt")).add(describeMethod(classDef, method));
                            }
                        }
                    }
                }
            }
        }
    }

    public static HashMap loadPrompts(ClassMapStore stateless, String... fileNames) throws IOException {
        String cacheKey = ClassMapStore.fingerprintOf("health-prompts-v1", fileNames);
        Map cache = stateless.loadAll(cacheKey);
        // A cached map missing any prompt key is treated as absent, and every archive is scanned
        // again.
        if (cache.keySet().containsAll(promptKeys)) {
            HashMap result = new HashMap<>(cache);
            // Filtering runs on a copy, so the map returned by load is left unchanged.
            result.values().removeIf(new TypedPredicate((byte) 2));
            return result;
        }
        HashMap prompts = new HashMap<>();
        // Every key must be seeded before scanning, because collectPrompts adds into
        // prompts.get(key) directly.
        promptKeys.forEach(new SetEntryAction(prompts, (byte) 0));
        for (String fileName : fileNames) {
            try (ZipFile zip = new ZipFile(fileName)) {
                var entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // matches tests the whole name, so "classes.dex" and "classes2.dex" qualify
                    // while "classes2.dex.bak" or a dex inside a subfolder do not.
                    if (!entry.getName().matches("classes(?:[0-9]+)?\\.dex")) continue;
                    DexFile dex;
                    try (BufferedInputStream stream = new BufferedInputStream(zip.getInputStream(entry))) {
                        dex = DexFile.read(stream);
                        DexSource source = new DexSource(dex, (byte) 1);
                        var iterator = new ListItemIterator(source);
                        while (iterator.hasNext()) {
                            ClassDef cls = (ClassDef) iterator.next();
                            HealthPromptScanner.collectPrompts(cls, prompts);
                        }
                    }
                }
            }
        }
        HashMap result = new HashMap();
        prompts.forEach(new MapEntryConsumer(result, (byte) 0));
        // The converted map is stored before filtering and then copied, so the filtering below
        // leaves the stored map as it was, matching what the cache branch above filters on each
        // load.
        stateless.saveAll(cacheKey, result);
        result = new HashMap(result);
        result.values().removeIf(new TypedPredicate((byte) 2));
        return result;
    }

    public static String describeMethod(ClassDef classDef, MethodDef method) {
        // Turns a class descriptor into a dotted name: "La/b/C;" with method run gives "a.b.C#run"
        // by dropping the leading L and trailing semicolon.
        return classDef.getType().substring(1, classDef.getType().length() - 1).replace('/', '.') + "#" + method.getName();
    }
}
