/*
 * Predicate whose test is chosen by kind. Kind 2 matches a scan result that is marked
 * unavailable ("!unavailable": a prompt found in no or in too many places), which callers
 * remove before use. On sync records (HealthRecord): 19 matches a heart rate (kind 2, what a
 * background run keeps), 21 a day's activity total (kind 1), 20 a body temperature (kind 18), 22
 * and 23 a minute of activity detail (kind 12). Kind 5
 * matches the method of a Room invalidation tracker that takes the set of changed table names.
 * On the device tab's fields (DeviceTabSync): 10 the adapter's device collection, 11 its selected
 * device key (a String), 12 a tab item's kotlin.Unit field.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;

public final class TypedPredicate<T> implements Predicate<T> {
    public final byte kind;

    public TypedPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(T value) {
        switch (kind) {
            case 5: {
                Method method = (Method) value;
                return method.getParameterCount() == 1 && method.getParameterTypes()[0] == Set.class
                        && !Modifier.isStatic(method.getModifiers());
            }
            case 10:
                return Collection.class.isAssignableFrom(((Field) value).getType());
            case 11:
                return ((Field) value).getType() == String.class;
            case 12:
                return ((Field) value).getType().getName().equals("kotlin.Unit");
            case 19:
                return ((HealthRecord) value).kind == 2;
            case 21:
                return ((HealthRecord) value).kind == 1;
            case 20:
                return ((HealthRecord) value).kind == 18;
            case 22:
            case 23:
                return ((HealthRecord) value).kind == 12;
            default:
                return "!unavailable".equals(value);
        }
    }
}
