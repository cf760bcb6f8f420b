/*
 * The obfuscated class and method names of the watch's health app (Huawei Health) that the
 * purifier hooks by name, as candidate lists: the class and method of the statistics work
 * enqueue (WORK_ENQUEUE_CLASS/METHOD, void (Context, String, String, String)) and the class of
 * the intelligent-plan sender (the one declaring startSendIntelligentPlan). pickUnique tries the
 * pairs of two lists with a probe and keeps the one pair that fits.
 *
 * No file gives the names of the verified build, so the lists are empty here: every pick fails
 * with NoSuchMethodException and the purifier logs that hook as unavailable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class HostSymbols {
    public static final Candidates WORK_ENQUEUE_CLASS = new Candidates();
    public static final Candidates WORK_ENQUEUE_METHOD = new Candidates();
    public static final Candidates PLAN_SENDER_CLASS = new Candidates();

    private HostSymbols() {
    }

    /** One list of candidate names. */
    public static final class Candidates {
        public final List<String> candidates;

        public Candidates(String... names) {
            this.candidates = Collections.unmodifiableList(Arrays.asList(names));
        }
    }

    /** Checks a class and method name pair; throws when the pair does not fit. */
    public interface PairProbe {
        Object check(String className, String methodName) throws ReflectiveOperationException;
    }

    /** A class found among candidates. */
    public static final class ClassSymbol {
        public final String className;

        public ClassSymbol(String className) {
            this.className = className;
        }
    }

    /**
     * The one (class, method) pair from the two lists that the probe accepts (a probe that returns
     * null refuses the pair too); none or several throw.
     */
    public static StringPair5 pickUnique(List<String> classNames, List<String> methodNames, PairProbe probe)
            throws NoSuchMethodException {
        List<StringPair5> fits = new ArrayList<>();
        for (String className : classNames) {
            for (String methodName : methodNames) {
                try {
                    if (probe.check(className, methodName) != null) {
                        fits.add(new StringPair5(className, methodName));
                    }
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    // This pair does not fit; the next one is tried.
                }
            }
        }
        if (fits.size() != 1) {
            throw new NoSuchMethodException(fits.isEmpty() ? "no candidate pair fits" : "ambiguous pairs " + fits);
        }
        return fits.get(0);
    }

    /** The plan sender: the one candidate class that declares void startSendIntelligentPlan(). */
    public static ClassSymbol planSender(HealthPurifier owner) throws NoSuchMethodException {
        StringPair5 found = pickUnique(PLAN_SENDER_CLASS.candidates, List.of("startSendIntelligentPlan"),
                (className, methodName) -> owner.findMethod(className, methodName, void.class));
        return new ClassSymbol(found.first);
    }
}
