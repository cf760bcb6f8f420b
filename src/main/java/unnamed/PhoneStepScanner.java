/*
 * Sorts the methods of one scanned class into named roles and records each hit in the caller's out
 * map. It matches signatures, access flags and referenced names against fixed constants.
 * collectPhoneStepMethods makes three passes over the methods: the first gathers resource names
 * from small getters and boolean setters; the second runs only when one of three card layouts was
 * seen and looks for bind and render methods; the third uses class-shape flags plus string and
 * call anchors. collectResourceIds supplies the resource names for the first two passes. Within
 * the bind checks and within pass 3, later matches overwrite earlier ones, so each method gets at
 * most one role there.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * <p>Classifies the methods of a scanned class into phone-step roles.</p>
 *
 * <p>Each matched method is recorded as {@code "<dotted.class.name>#<methodName>"}
 * in the bucket of its role inside the {@code out} map; the buckets must be
 * registered by the caller before scanning.</p>
 */
public abstract class PhoneStepScanner {

    /** Role names used as keys in the {@code out} map. */
    public static final Set<String> phoneStepNames;

    /** Exact parameter list of the card adapter bind method. */
    public static final List<String> adapterParamTypes;

    static {
        // The loop below walks exactly 12 entries, so adding or removing a role name means
        // changing that bound and the HashSet capacity too.
        String[] roleNames = {"PhoneStepInit", "PhoneStepRegister", "PhoneStepHistory", "PhoneStepRetry", "PhoneStepEvent",
                "PhoneStepObserver", "PhoneStepCardBind", "PhoneHeartInit", "PhoneSleepCardBind",
                "PhoneDailyPermissionBind", "PhoneSportPermissionBind", "PhoneSportPermissionRender"};
        HashSet<String> roleSet = new HashSet<>(12);
        for (int index = 0; index < 12; index++) {
            String roleName = roleNames[index];
            Objects.requireNonNull(roleName);
            // Set.add returns false for a name already present, so a repeated role name is passed
            // to ErrorUtil.failWithPrefix; the twelve names shown are distinct, so this branch is
            // not taken.
            if (!roleSet.add(roleName)) {
                ErrorUtil.failWithPrefix(roleName, "duplicate element: ");
            }
        }
        // The wrapper makes the published set read-only: add or remove on it throws
        // UnsupportedOperationException.
        phoneStepNames = Collections.unmodifiableSet(roleSet);
        String[] paramTypes = {
                // parameter 0: the card ViewHolder being bound
                "Lcom/heytap/health/base/view/adapter/MultiLayoutAdapter$GeneralViewHolder;",
                // parameter 1: an int argument
                "I",
                // parameter 2: the Android context
                "Landroid/content/Context;"
        };
        // Pass 3 compares a method's parameter list against this list with List.equals, which
        // needs the same descriptors in the same order: GeneralViewHolder, int, Context.
        ArrayList<String> paramList = new ArrayList<>(3);
        String paramType;
        // The element is read in the body and handed to HashUtil.addAndAdvance in the update step;
        // that call's return value becomes the next index, so the loop ends only once the value
        // reaches 3.
        for (int index = 0; index < 3; index = HashUtil.addAndAdvance(paramType, paramList, paramType, index, 1)) {
            paramType = paramTypes[index];
        }
        adapterParamTypes = Collections.unmodifiableList(paramList);
    }

    /**
     * Routes the methods of {@code scanClass} onto phone-step roles.
     *
     * <p>Layout, string and id resources referenced by the method bodies are
     * used to recognise the card and permission views; string constants and
     * invoked member names are used to recognise the step sensor, history,
     * observer, card and heart-rate methods.</p>
     *
     * @param scanClass the class being classified
     * @param out       role-name -> bucket map, populated by the caller
     */
    public static void collectPhoneStepMethods(ClassDef scanClass, HashMap out) {
        // Pass 1: gather R$layout names from non-static int getters and
        // R$string names from non-static void (boolean) methods.
        final HashSet<String> phoneStepResources = new HashSet<>();
        final HashSet<String> stringResources = new HashSet<>();
        for (final MethodDef memberRef : scanClass.getMethods()) {
            // Only methods with a body are inspected, since their instructions are read; bit
            // 0x0008 is the static flag, so static methods are skipped here.
            if (memberRef.getCode() != null && (memberRef.accessFlags & 0x0008) == 0 /*no ACC_STATIC*/) {
                // A non-static, no-argument method returning int contributes every name it
                // references in a class ending /R$layout;.
                if (memberRef.getParameterTypes().isEmpty() && memberRef.getReturnType().equals("I")) {
                    phoneStepResources.addAll(collectResourceIds(memberRef, "/R$layout;"));
                }
                List parameterTypes = memberRef.getParameterTypes();
                ArrayList<String> booleanParams = new ArrayList<>(1);
                String booleanType = "Z";
                Objects.requireNonNull(booleanType);
                booleanParams.add(booleanType);
                // The one-element list ["Z"] equals the parameter list only when the method takes
                // exactly one boolean; with the void return, this picks methods whose R$string
                // names feed the sport permission bind check in pass 2.
                if (parameterTypes.equals(Collections.unmodifiableList(booleanParams)) && memberRef.getReturnType().equals("V")) {
                    stringResources.addAll(collectResourceIds(memberRef, "/R$string;"));
                }
            }
        }
        // These are the three card layouts; seeing any of them in pass 1 is what unlocks pass 2.
        String[] layoutNames = {"health_sleep_day_measure_view", "health_daily_permission_item",
                "sports_activity_record_details_permission_tips"};
        HashSet<String> layoutSet = new HashSet<>(3);
        for (int index = 0; index < 3; index++) {
            String layoutName = layoutNames[index];
            Objects.requireNonNull(layoutName);
            if (!layoutSet.add(layoutName)) {
                // If ErrorUtil.fail returns, this return ends the whole scan, so no role from
                // passes 2 and 3 is recorded for the class; the same holds for every duplicate
                // check below.
                ErrorUtil.fail(HashUtil.withPrefix(layoutName, "duplicate element: "));
                return;
            }
        }
        // disjoint is false when at least one name is shared, so a class whose getters reference
        // none of the three layouts goes straight to pass 3.
        if (!Collections.disjoint(phoneStepResources, Collections.unmodifiableSet(layoutSet))) {
            // Pass 2: one of the card layouts is present, look for the bind
            // and render methods.
            for (final MethodDef dispatchCandidate : scanClass.getMethods()) {
                // The render check runs for every method, before the bind filter's continue, so
                // void (boolean) methods are tested even though they can never match the (Context,
                // View) signature below. It needs the sport layout somewhere in the class and the
                // step-counter title string in this method's own body.
                if (phoneStepResources.contains("sports_activity_record_details_permission_tips")
                        && ((dispatchCandidate.accessFlags & 0x0008) == 0 && dispatchCandidate.getReturnType().equals("V"))) {
                    List parameterTypes = dispatchCandidate.getParameterTypes();
                    ArrayList<String> booleanParams = new ArrayList<>(1);
                    String booleanType = "Z";
                    Objects.requireNonNull(booleanType);
                    booleanParams.add(booleanType);
                    if (parameterTypes.equals(Collections.unmodifiableList(booleanParams))
                            && collectResourceIds(dispatchCandidate, "/R$string;").contains("sports_record_detail_permission_card_title_step_counter")) {
                        ((Set) out.get("PhoneSportPermissionRender"))
                                .add(scanClass.getType().substring(1, scanClass.getType().length() - 1).replace('/', '.') + '#' + dispatchCandidate.getName());
                    }
                }
                // Bind candidates are non-static void methods taking exactly (Context, View), in
                // that order; anything else leaves through the continue.
                if ((dispatchCandidate.accessFlags & 0x0008) == 0 /*no ACC_STATIC*/ && dispatchCandidate.getReturnType().equals("V")) {
                    List parameterTypes = dispatchCandidate.getParameterTypes();
                    String[] viewParamTypes = {"Landroid/content/Context;", "Landroid/view/View;"};
                    ArrayList<String> viewParams = new ArrayList<>(2);
                    String viewParamType;
                    for (int index = 0; index < 2; index = HashUtil.addAndAdvance(viewParamType, viewParams, viewParamType, index, 1)) {
                        viewParamType = viewParamTypes[index];
                    }
                    if (!parameterTypes.equals(Collections.unmodifiableList(viewParams))) {
                        continue;
                    }
                    // The R$id names are read once and tested against each card's id set below.
                    final HashSet<String> rClassIds = collectResourceIds(dispatchCandidate, "/R$id;");
                    String hitRole;
                    // The three card checks run in sequence and each hit overwrites hitRole, so
                    // when a method satisfies several, the last wins: sleep, then daily, then
                    // sport.
                    if (phoneStepResources.contains("health_sleep_day_measure_view")) {
                        String[] sleepIds = {"rootView", "nb_measure", "nb_measure2"};
                        HashSet<String> sleepIdSet = new HashSet<>(3);
                        for (int index = 0; index < 3; index++) {
                            String id = sleepIds[index];
                            Objects.requireNonNull(id);
                            if (!sleepIdSet.add(id)) {
                                ErrorUtil.fail(HashUtil.withPrefix(id, "duplicate element: "));
                                return;
                            }
                        }
                        // containsAll means every listed id must be referenced; extra ids do not
                        // matter, but a missing nb_measure2 alone makes the sleep check fail.
                        if (rClassIds.containsAll(Collections.unmodifiableSet(sleepIdSet))) {
                            hitRole = "PhoneSleepCardBind";
                        } else {
                            hitRole = null;
                        }
                    } else {
                        hitRole = null;
                    }
                    if (phoneStepResources.contains("health_daily_permission_item")) {
                        String[] dailyIds = {"health_daily_permission_tips", "step_perm_tips_title",
                                "step_perm_tips_content", "step_perm_tips_enable"};
                        HashSet<String> dailyIdSet = new HashSet<>(4);
                        for (int index = 0; index < 4; index++) {
                            String id = dailyIds[index];
                            Objects.requireNonNull(id);
                            if (!dailyIdSet.add(id)) {
                                ErrorUtil.fail(HashUtil.withPrefix(id, "duplicate element: "));
                                return;
                            }
                        }
                        if (rClassIds.containsAll(Collections.unmodifiableSet(dailyIdSet))) {
                            hitRole = "PhoneDailyPermissionBind";
                        }
                    }
                    if (phoneStepResources.contains("sports_activity_record_details_permission_tips")) {
                        String[] sportIds = {"tv_title", "tv_content", "to_set_permission"};
                        HashSet<String> sportIdSet = new HashSet<>(3);
                        for (int index = 0; index < 3; index++) {
                            String id = sportIds[index];
                            Objects.requireNonNull(id);
                            if (!sportIdSet.add(id)) {
                                ErrorUtil.fail(HashUtil.withPrefix(id, "duplicate element: "));
                                return;
                            }
                        }
                        // Unlike the render check, this one looks for the title string in the
                        // class-wide stringResources from pass 1, not in the bind method itself.
                        if (rClassIds.containsAll(Collections.unmodifiableSet(sportIdSet))
                                && stringResources.contains("sports_record_detail_permission_card_title_step_counter")) {
                            hitRole = "PhoneSportPermissionBind";
                        }
                    }
                    // A null hitRole means no card matched; otherwise the descriptor becomes a
                    // dotted name joined to the method name, e.g. La/b/Card; with method bind
                    // gives a.b.Card#bind.
                    if (hitRole != null) {
                        ((Set) out.get(hitRole))
                                .add(scanClass.getType().substring(1, scanClass.getType().length() - 1).replace('/', '.') + '#' + dispatchCandidate.getName());
                    }
                }
            }
        }

        // Pass 3: per-method role discrimination on a fixed set of class-shape
        // predicates read off the class definition.
        final String classType = scanClass.getType();
        // Strips the leading L and trailing ; of the descriptor and swaps slashes for dots, giving
        // the same key form used in pass 2.
        final String classFqn = classType.substring(1, classType.length() - 1).replace('/', '.');
        // These five flags are fixed for the class and decide which groups of methods pass 3
        // considers at all.
        final boolean daemonServiceClass = classType.equals("Lcom/heytap/sports/step/stepdaemon/sensor/SportService;");
        final boolean listenerImpl = scanClass.getInterfaces().contains("Landroid/hardware/SensorEventListener;");
        final boolean contentObserverParent = "Landroid/database/ContentObserver;".equals(scanClass.getSuperclass());
        final boolean graphDetailPackage = classType.startsWith("Lcom/heytap/health/step/detail/ui/stephistory2/detailitem/");
        final boolean heartDetailFragment = classType.equals("Lcom/heytap/health/heartrate/ui/HeartRateHistoryDayFragment;");

        for (final MethodDef methodRef : scanClass.getMethods()) {
            final CodeBody code = methodRef.getCode();
            final int flags = methodRef.accessFlags;
            // A method enters pass 3 if it has code and returns void, and either the class matches
            // one of the five flags or the method is static with no parameters; the static case
            // lets the history check fire in any class.
            if (code != null && (methodRef.getReturnType().equals("V")
                    && (daemonServiceClass || listenerImpl || contentObserverParent || graphDetailPackage || heartDetailFragment
                    || (flags & 0x0008) != 0 && methodRef.getParameterTypes().isEmpty()))) {
                // String constants and invoked member names of the method body.
                final HashSet<String> entryContainsId = new HashSet<>();
                final HashSet<String> invokedHelpers = new HashSet<>();
                // Both sets come from the references of invoke instructions: a string reference
                // adds its value to entryContainsId, a method reference adds the method name to
                // invokedHelpers; other instructions are ignored.
                Iterator instructions = HashUtil.instructionsOf(methodRef);
                while (instructions.hasNext()) {
                    final DecodedInsn insn = (DecodedInsn) instructions.next();
                    if (insn instanceof InvokeInsn) {
                        final InvokeInsn inv = (InvokeInsn) insn;
                        final DexRef constantRef = inv.getReference();
                        if (constantRef instanceof DexStringRef) {
                            entryContainsId.add(((DexStringRef) constantRef).getValue());
                        }
                        final DexRef memberRef = inv.getReference();
                        if (memberRef instanceof DexFieldRef) {
                            invokedHelpers.add(((DexFieldRef) memberRef).getName());
                        }
                    }
                }
                String hitRole;
                // Init and register are only considered for non-static, no-argument methods of the
                // daemon service class.
                if (daemonServiceClass && (flags & 0x0008) == 0 && methodRef.getParameterTypes().isEmpty()) {
                    String[] initAnchors = {"android.hardware.sensor.stepcounter", "has no permission ACTIVITY_RECOGNITION"};
                    HashSet<String> initAnchorSet = new HashSet<>(2);
                    for (int index = 0; index < 2; index++) {
                        String anchor = initAnchors[index];
                        Objects.requireNonNull(anchor);
                        if (!initAnchorSet.add(anchor)) {
                            ErrorUtil.fail(HashUtil.withPrefix(anchor, "duplicate element: "));
                            return;
                        }
                    }
                    String initRole = entryContainsId.containsAll(Collections.unmodifiableSet(initAnchorSet)) ? "PhoneStepInit" : null;
                    String[] registerAnchors = {"countSensor, registerSucc = ", "initExtendStepCounter no STEP_PROVIDER: "};
                    HashSet<String> registerAnchorSet = new HashSet<>(2);
                    for (int index = 0; index < 2; index++) {
                        String anchor = registerAnchors[index];
                        Objects.requireNonNull(anchor);
                        if (!registerAnchorSet.add(anchor)) {
                            ErrorUtil.fail(HashUtil.withPrefix(anchor, "duplicate element: "));
                            return;
                        }
                    }
                    // If both anchor pairs are present, register replaces the init result and the
                    // method is labelled PhoneStepRegister; with only the init pair it stays
                    // PhoneStepInit.
                    hitRole = entryContainsId.containsAll(Collections.unmodifiableSet(registerAnchorSet)) ? "PhoneStepRegister" : initRole;
                } else {
                    hitRole = null;
                }
                String[] historyAnchors = {"ExtendStepCounterUtil", "getHistoryData enter "};
                HashSet<String> historyAnchorSet = new HashSet<>(2);
                for (int index = 0; index < 2; index++) {
                    String anchor = historyAnchors[index];
                    Objects.requireNonNull(anchor);
                    if (!historyAnchorSet.add(anchor)) {
                        ErrorUtil.fail(HashUtil.withPrefix(anchor, "duplicate element: "));
                        return;
                    }
                }
                // The history role needs both anchors and a static, no-argument method, and it
                // overrides any init or register result from above.
                if (entryContainsId.containsAll(Collections.unmodifiableSet(historyAnchorSet))
                        && (flags & 0x0008) != 0 && methodRef.getParameterTypes().isEmpty()) {
                    hitRole = "PhoneStepHistory";
                }
                // Both listener roles also require the StepCounterListener string; a method with
                // no parameters that also has the activateSensor string counts as a retry.
                if (listenerImpl && entryContainsId.contains("StepCounterListener")) {
                    if (methodRef.getParameterTypes().isEmpty() && entryContainsId.contains("activateSensor")) {
                        hitRole = "PhoneStepRetry";
                    }
                    List parameterTypes = methodRef.getParameterTypes();
                    ArrayList<String> eventParams = new ArrayList<>(1);
                    String eventType = "Landroid/hardware/SensorEvent;";
                    Objects.requireNonNull(eventType);
                    eventParams.add(eventType);
                    // A single SensorEvent parameter overrides the retry result; the two cannot
                    // both hold, since retry needs an empty parameter list.
                    if (parameterTypes.equals(Collections.unmodifiableList(eventParams))) {
                        hitRole = "PhoneStepEvent";
                    }
                }
                // The observer role requires the method name onChange, the StepAppProviderObserver
                // string and exactly one boolean parameter.
                if (contentObserverParent && entryContainsId.contains("StepAppProviderObserver") && methodRef.getName().equals("onChange")) {
                    List parameterTypes = methodRef.getParameterTypes();
                    ArrayList<String> booleanParams = new ArrayList<>(1);
                    String booleanType = "Z";
                    Objects.requireNonNull(booleanType);
                    booleanParams.add(booleanType);
                    if (parameterTypes.equals(Collections.unmodifiableList(booleanParams))) {
                        hitRole = "PhoneStepObserver";
                    }
                }
                // The signature must equal adapterParamTypes element by element; List.equals
                // compares across list implementations, so the unmodifiable wrapper makes no
                // difference.
                if (graphDetailPackage && methodRef.getParameterTypes().equals(adapterParamTypes)) {
                    String[] tipsHelpers = {"step_perm_tips_title", "step_perm_tips_content", "step_perm_tips_enable"};
                    HashSet<String> tipsHelperSet = new HashSet<>(3);
                    for (int index = 0; index < 3; index++) {
                        String helper = tipsHelpers[index];
                        Objects.requireNonNull(helper);
                        if (!tipsHelperSet.add(helper)) {
                            ErrorUtil.fail(HashUtil.withPrefix(helper, "duplicate element: "));
                            return;
                        }
                    }
                    // Here the tips names are matched against invoked method names, not against
                    // resource lookups as in pass 2.
                    if (invokedHelpers.containsAll(Collections.unmodifiableSet(tipsHelperSet))) {
                        hitRole = "PhoneStepCardBind";
                    }
                }
                // The heart role needs exactly one View parameter and calls to both helper names.
                if (heartDetailFragment) {
                    List parameterTypes = methodRef.getParameterTypes();
                    ArrayList<String> viewParams = new ArrayList<>(1);
                    String viewType = "Landroid/view/View;";
                    Objects.requireNonNull(viewType);
                    viewParams.add(viewType);
                    if (parameterTypes.equals(Collections.unmodifiableList(viewParams))) {
                        String[] heartHelpers = {"heart_measure_card", "cardHeartMeasureRecord"};
                        HashSet<String> heartHelperSet = new HashSet<>(2);
                        for (int index = 0; index < 2; index++) {
                            String helper = heartHelpers[index];
                            Objects.requireNonNull(helper);
                            if (!heartHelperSet.add(helper)) {
                                ErrorUtil.fail(HashUtil.withPrefix(helper, "duplicate element: "));
                                return;
                            }
                        }
                        if (invokedHelpers.containsAll(Collections.unmodifiableSet(heartHelperSet))) {
                            hitRole = "PhoneHeartInit";
                        }
                    }
                }
                // A missing bucket makes out.get return null and the add throw
                // NullPointerException, so every role this pass can produce needs an entry in out.
                if (hitRole != null) {
                    ((Set) out.get(hitRole)).add(classFqn + '#' + methodRef.getName());
                }
            }
        }
    }

    /**
     * Collects the names of the members referenced by {@code method} whose
     * declaring class ends with {@code suffix} (e.g. {@code /R$layout;}).
     */
    public static HashSet<String> collectResourceIds(MethodDef method, String suffix) {
        // A method without code gives an empty set rather than null, so callers can use contains
        // or addAll on the result directly.
        final HashSet<String> result = new HashSet<>();
        if (method.getCode() != null) {
            Iterator instructions = HashUtil.instructionsOf(method);
            while (instructions.hasNext()) {
                final DecodedInsn insn = (DecodedInsn) instructions.next();
                if (insn instanceof InvokeInsn) {
                    final DexRef ref = ((InvokeInsn) insn).getReference();
                    if (ref instanceof DexFieldRef) {
                        final DexFieldRef methodRef = (DexFieldRef) ref;
                        // Only the declaring-class suffix is checked, so an R$layout in any
                        // package counts; e.g. La/b/R$layout; matches the suffix /R$layout;.
                        if (methodRef.getDeclaringClass().endsWith(suffix)) {
                            result.add(methodRef.getName());
                        }
                    }
                }
            }
        }
        return result;
    }
}
