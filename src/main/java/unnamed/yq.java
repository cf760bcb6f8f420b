/*
 * Static collection helpers. g0 joins an iterable into a StringBuilder as prefix, elements and
 * postfix; i0 and h0 wrap it, using a bitmask to pick which arguments take defaults. Other helpers
 * read the first, last or an indexed element, test membership, copy or sort into new lists,
 * convert to a float array and concatenate. Each method calls Objects.requireNonNull on its arguments first,
 * so a null argument throws NullPointerException right away.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class yq {
    public static final void g0(Iterable iterable, StringBuilder sb, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, Function1 function1) {
        Objects.requireNonNull(iterable);
        sb.append(charSequence2);
        int i = 0;
        // The counter puts the separator only before the second and later elements, so ["a","b"]
        // with ", " yields prefix, a, ", ", b, postfix.
        for (Object obj : iterable) {
            i++;
            if (i > 1) {
                sb.append(charSequence);
            }
            // Each element is written by appendValue, which receives the optional transform.
            WatchLinkUtils2.appendElement(sb, obj, function1);
        }
        sb.append(charSequence3);
    }

    /**
     * Returns the last element; an empty list throws NoSuchElementException rather than returning
     * null.
     */
    public static Object j0(List list) {
        Objects.requireNonNull(list);
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static Object d0(List list) {
        Objects.requireNonNull(list);
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /**
     * Returns null on an empty list, so a caller cannot tell an empty list from one whose first
     * element is null.
     */
    public static Object e0(List list) {
        Objects.requireNonNull(list);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Null-returning counterpart of j0, with the same ambiguity when the last element is itself
     * null.
     */
    public static Object k0(List list) {
        Objects.requireNonNull(list);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * An index outside 0..size-1 gives null instead of throwing; for example index 3 on a list of
     * size 3 returns null.
     */
    public static Object f0(int i, List list) {
        Objects.requireNonNull(list);
        if (i < 0 || i >= list.size()) {
            return null;
        }
        return list.get(i);
    }

    public static boolean c0(Iterable iterable, Object obj) {
        Objects.requireNonNull(iterable);
        // Collections answer through their own contains, which may be faster than a linear scan.
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(obj);
        }
        int i = -1;
        if (iterable instanceof List) {
            List list = (List) iterable;
            i = list.indexOf(obj);
        } else {
            Iterator it = iterable.iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // A negative counter means it wrapped past Integer.MAX_VALUE, and indexOverflow is
                // called.
                if (i2 < 0) {
                    CoroutineUtils.indexOverflow();
                    throw null;
                }
                if (ObjectsUtil.areEqual(obj, next)) {
                    i = i2;
                    break;
                }
                i2++;
            }
        }
        return i >= 0;
    }

    /**
     * Returns a new sorted list and leaves the input unchanged. Lists of zero or one element go
     * through p0; otherwise a copied array is sorted and wrapped by Arrays.asList, which is
     * fixed-size, so add or remove on the result throws.
     */
    public static List n0(ArrayList arrayList, Comparator comparator) {
        Objects.requireNonNull(arrayList);
        if (arrayList.size() <= 1) {
            return p0(arrayList);
        }
        Object[] array = arrayList.toArray(new Object[0]);
        Objects.requireNonNull(array);
        if (array.length > 1) {
            // Arrays.sort on objects is stable, so elements the comparator ranks equal keep their
            // original order.
            Arrays.sort(array, comparator);
        }
        List asList = Arrays.asList(array);
        Objects.requireNonNull(asList);
        return asList;
    }

    /**
     * Copies any iterable into a list: size 0 gives the shared a90.f, size 1 a singleton list, and
     * larger inputs a new ArrayList. Non-collections are drained through their iterator and then
     * follow the same three size cases.
     */
    public static List p0(Iterable iterable) {
        Objects.requireNonNull(iterable);
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            List emptyList = CollectionsKt.emptyList();
            if (size == 0) {
                return emptyList;
            }
            if (size != 1) {
                return new ArrayList(collection);
            }
            if (iterable instanceof List) {
                return CoroutineUtils.singletonListOf(((List) iterable).get(0));
            }
            return CoroutineUtils.singletonListOf(collection.iterator().next());
        }
        List arrayList = new ArrayList();
        if (iterable instanceof Collection) {
            Collection collection2 = (Collection) iterable;
            arrayList = new ArrayList(collection2);
        } else {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
        }
        int size2 = arrayList.size();
        List emptyList2 = CollectionsKt.emptyList();
        if (size2 != 0) {
            if (size2 != 1) {
                return arrayList;
            }
            return CoroutineUtils.singletonListOf(arrayList.get(0));
        }
        return emptyList2;
    }

    /**
     * Every element must be a Number; any other element throws ClassCastException and a null
     * element throws NullPointerException.
     */
    public static float[] o0(ArrayList arrayList) {
        float[] fArr = new float[arrayList.size()];
        Iterator it = arrayList.iterator();
        int i = 0;
        while (it.hasNext()) {
            fArr[i] = ((Number) it.next()).floatValue();
            i++;
        }
        return fArr;
    }

    public static void h0(List list, StringBuilder sb, Function1 transform, int i) {
        // Joins with newline as separator and empty prefix and postfix; bit 64 of i replaces the
        // transform with null.
        g0(list, sb, "\n", "", "", "...", (i & 64) != 0 ? null : transform);
    }

    /**
     * Bits of i select defaults: 1 gives separator ", ", 2 an empty prefix, 4 an empty postfix, 32
     * no transform. For example, 62 sets bits 2, 4 and 32 but not 1, so a caller's separator is
     * kept and the rest are defaulted.
     */
    public static String i0(Iterable iterable, String str, String str2, String str3, Function1 function1, int i) {
        if ((i & 1) != 0) {
            str = ", ";
        }
        if ((i & 2) != 0) {
            str2 = "";
        }
        if ((i & 4) != 0) {
            str3 = "";
        }
        if ((i & 32) != 0) {
            function1 = null;
        }
        Objects.requireNonNull(iterable);
        StringBuilder sb = new StringBuilder();
        g0(iterable, sb, str, str2, str3, "...", function1);
        return sb.toString();
    }

    public static ArrayList l0(Collection collection, Iterable iterable) {
        Objects.requireNonNull(collection);
        Objects.requireNonNull(iterable);
        // Sizing the result from both collections up front avoids regrowing the array; other
        // iterables are copied after the first collection and appended through addAllInto.
        if (iterable instanceof Collection) {
            Collection collection2 = (Collection) iterable;
            ArrayList arrayList = new ArrayList(collection.size() + collection2.size());
            arrayList.addAll(collection);
            arrayList.addAll(collection2);
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList(collection);
        CollectionsKt.addAll(arrayList2, iterable);
        return arrayList2;
    }

    public static ArrayList m0(Collection collection, Object obj) {
        Objects.requireNonNull(collection);
        // Always a new list one longer than the input; the input collection itself is never
        // modified.
        ArrayList arrayList = new ArrayList(collection.size() + 1);
        arrayList.addAll(collection);
        arrayList.add(obj);
        return arrayList;
    }
}
