/*
 * Scans dex class definitions from the ECG operation and main-card packages and records which
 * classes fill each ECG card role. Results go into a routes map keyed by CARD_NAMES. For each
 * class it gathers instance field types, and for each method the string and R$layout references
 * from its reference instructions (const-string, field reads). Then it checks three patterns:
 * data-package bindLayout methods by the layouts they reference, the EcgServiceLayout binder by its
 * signature and a log string, and a home card by a string plus two field types. The caller must put a set into routes for every name
 * in CARD_NAMES, since routes.get is dereferenced without a check.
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

public abstract class EcgCardRegistry {
    /**
     * Fixed, unmodifiable set of role names, used as the keys of the routes map.
     */
    public static final Set<String> CARD_NAMES;

    static {
        String[] names = {"EcgHomeCard", "EcgRecordRow", "EcgRecordsHeader", "EcgExpertHeader", "EcgServiceBind"};
        HashSet<String> set = new HashSet<>(5);
        for (int i = 0; i < 5; i++) {
            String name = names[i];
            Objects.requireNonNull(name);
            // The five names are distinct literals, so the duplicate check never fires.
            if (!set.add(name)) {
                ErrorReporter.illegalArgument(HashUtil.withPrefix(name, "duplicate element: "));
                break;
            }
        }
        CARD_NAMES = Collections.unmodifiableSet(set);
    }

    public static void collectCardRoutes(ClassDef classDef, HashMap<String, Set<String>> routes) {
        // Type descriptors have the form "Lpkg/path/Name;", which is why the prefixes start with
        // L.
        if (!classDef.getType().startsWith("Lcom/heytap/health/operation/ecg/") && !classDef.getType().startsWith("Lcom/heytap/health/main/card/")) {
            return;
        }
        // Strips the leading L and trailing semicolon and turns slashes into dots:
        // "Lcom/heytap/health/main/card/Foo;" becomes "com.heytap.health.main.card.Foo".
        String className = classDef.getType().substring(1, classDef.getType().length() - 1).replace('/', '.');
        HashSet strings = new HashSet<>();
        HashSet fieldTypes = new HashSet<>();
        Iterator iterator = classDef.getFields().iterator();
        while (iterator.hasNext()) {
            FieldEntry field = (FieldEntry) iterator.next();
            // Only instance fields count
            if ((field.accessFlags & 8) != 0) continue;
            fieldTypes.add(field.getType());
        }
        iterator = classDef.getMethods().iterator();
        while (iterator.hasNext()) {
            MethodDef method = (MethodDef) iterator.next();
            // Methods without code, such as abstract or native ones, have no instructions to scan.
            if (method.getImplementation() == null) continue;
            HashSet methodStrings = new HashSet<>();
            HashSet layoutNames = new HashSet<>();
            Iterator insns = HashUtil.instructionsOf(method);
            while (insns.hasNext()) {
                DecodedInsn insn = (DecodedInsn) insns.next();
                if (!(insn instanceof InvokeInsn)) continue;
                InvokeInsn invokeInsn = (InvokeInsn) insn;
                ReferenceItem reference = invokeInsn.getReference();
                // InvokeInsn is every instruction that names a reference, so const-string gives
                // the strings and sget the layout fields.
                if (reference instanceof DexStringRef) {
                    methodStrings.add(((DexStringRef) reference).getString());
                }
                ReferenceItem fieldReference = invokeInsn.getReference();
                if (fieldReference instanceof DexFieldRef) {
                    DexFieldRef ref = (DexFieldRef) fieldReference;
                    // Every field read from the R$layout class is recorded by name as a layout
                    // this method uses.
                    if (ref.getDefiningClass().equals("Lcom/heytap/health/operation/R$layout;")) {
                        layoutNames.add(ref.getName());
                    }
                }
            }
            // Strings from all methods build up for the class-level home-card check at the end.
            strings.addAll(methodStrings);
            // Matches only a parameterless bindLayout that returns int ("I") in the ECG data
            // package.
            if (classDef.getType().startsWith("Lcom/heytap/health/operation/ecg/data/") && method.getName().equals("bindLayout")
                    && method.getReturnType().equals("I") && method.getParameterTypes().isEmpty()) {
                Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("item_ecg_record_simp_msg", "EcgRecordRow"),
                        new AbstractMap.SimpleEntry<>("item_ecg_records_head", "EcgRecordsHeader"),
                        new AbstractMap.SimpleEntry<>("item_ecg_expert_head_layout", "EcgExpertHeader")};
                HashMap layoutCards = new HashMap<>(3);
                for (int i = 0; i < 3; i++) {
                    Map.Entry entry = entries[i];
                    Object key = entry.getKey();
                    Objects.requireNonNull(key);
                    Object value = entry.getValue();
                    Objects.requireNonNull(value);
                    // A repeated key is reported as an illegal argument and stops the scan of this
                    // class.
                    if (layoutCards.put(key, value) != null) {
                        ErrorReporter.illegalArgument(HashUtil.withPrefix(key, "duplicate key: "));
                        return;
                    }
                }
                for (Iterator entryIterator = Collections.unmodifiableMap(layoutCards).entrySet().iterator(); entryIterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    // A class whose bindLayout references item_ecg_records_head, for example, is
                    // added under EcgRecordsHeader; referencing several of these layouts adds it
                    // under each matching role.
                    if (layoutNames.contains(entry.getKey())) {
                        routes.get(entry.getValue()).add(className);
                    }
                }
            }
            // Accepts a non-static method returning void ("V") that takes exactly one ECGRecord
            // and references the binder log string; it is stored as "className#methodName".
            if (classDef.getType().equals("Lcom/heytap/health/operation/ecg/weiget/EcgServiceLayout;") && (method.accessFlags & 8) == 0
                    && method.getReturnType().equals("V")) {
                List parameterTypes = method.getParameterTypes();
                Object[] expected = {"Lcom/heytap/databaseengine/model/ECGRecord;"};
                ArrayList expectedTypes = new ArrayList<>(1);
                Object expectedType = expected[0];
                Objects.requireNonNull(expectedType);
                expectedTypes.add(expectedType);
                if (parameterTypes.equals(Collections.unmodifiableList(expectedTypes))
                        && methodStrings.contains("EcgServiceLayout > bindEcgRecord")) {
                    routes.get("EcgServiceBind").add(className + "#" + method.getName());
                }
            }
        }
        // All three conditions must hold: the main-card package, the "ECGCard" string somewhere in
        // the class, and instance fields of both the view-model and ECGRecord types.
        if (classDef.getType().startsWith("Lcom/heytap/health/main/card/") && strings.contains("ECGCard")
                && fieldTypes.contains("Lcom/heytap/health/healthecg/viewModel/ECGCardViewModel;")
                && fieldTypes.contains("Lcom/heytap/databaseengine/model/ECGRecord;")) {
            routes.get("EcgHomeCard").add(className);
        }
    }
}
