/*
 * The member contracts that the watch's health app (Huawei Health) must meet before the
 * purification hooks bind to its obfuscated members. A symbol set (SixPartRecord for the
 * background-work managers, FiveStringKey for the logical step counter, ...) is taken from
 * candidate lists: the candidates are tried with a ContractMatcher, which throws when a class or
 * member of the set is missing or has another shape, and exactly one candidate must pass.
 * checkField and checkMethod are the checks the matchers make.
 *
 * The candidate lists hold the symbol sets known for the verified build (HostVersions). No file
 * gives the obfuscated names themselves, so the lists are empty here: every pick then fails with
 * NoSuchMethodException, and the hooks that need the set log their failure and stay away.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class HealthContractSpec {
    /** The background-work managers' method names (SixPartRecord): the build's own set first. */
    public static final Candidates PRIMARY = new Candidates();
    public static final Candidates FALLBACK = new Candidates();
    /** The logical step counter's member names (FiveStringKey). */
    public static final Candidates primary = new Candidates();
    public static final Candidates secondary = new Candidates();

    private HealthContractSpec() {
    }

    /** One list of candidate symbol sets. */
    public static final class Candidates {
        public final List<Object> value;

        public Candidates(Object... sets) {
            this.value = Collections.unmodifiableList(Arrays.asList(sets));
        }
    }

    /**
     * The one candidate that the matcher accepts, looked for in primary first and in secondary
     * only when none of primary fits. None, or more than one in the same list, throws.
     */
    public static Object pickUnique(List<?> primary, List<?> secondary, ContractMatcher matcher)
            throws NoSuchMethodException {
        Object found = uniqueMatch(primary, matcher);
        if (found == null) {
            found = uniqueMatch(secondary, matcher);
        }
        if (found == null) {
            throw new NoSuchMethodException("no candidate symbol set fits");
        }
        return found;
    }

    /** The background-work symbols: the same pick, the build's own set before the fallback. */
    public static Object selectStableSymbols(List<?> primary, List<?> fallback, ContractMatcher matcher)
            throws NoSuchMethodException {
        return pickUnique(primary, fallback, matcher);
    }

    private static Object uniqueMatch(List<?> candidates, ContractMatcher matcher) throws NoSuchMethodException {
        List<Object> fits = new ArrayList<>();
        for (Object candidate : candidates) {
            try {
                matcher.match(candidate);
                fits.add(candidate);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // This candidate does not fit; the next one is tried.
            }
        }
        if (fits.size() > 1) {
            throw new NoSuchMethodException("ambiguous symbol sets " + fits);
        }
        return fits.isEmpty() ? null : fits.get(0);
    }

    /** The field declared on the class under this name, of exactly this type. */
    public static Field checkField(Class<?> owner, String name, Class<?> type) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        if (field.getType() != type) {
            throw new NoSuchFieldException(owner.getName() + "." + name + " is " + field.getType().getName());
        }
        return field;
    }

    /** The method declared on the class under this name, with exactly these parameters and return type. */
    public static Method checkMethod(Class<?> owner, String name, Class<?> returnType, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Method method = owner.getDeclaredMethod(name, parameterTypes);
        if (method.getReturnType() != returnType) {
            throw new NoSuchMethodException(owner.getName() + "." + name + " returns " + method.getReturnType().getName());
        }
        return method;
    }
}
