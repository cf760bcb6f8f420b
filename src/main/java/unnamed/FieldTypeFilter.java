/*
 * Predicate over reflected fields whose test is chosen by kind. Kind 0 matches an instance field
 * declared with exactly the given type.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Predicate;

public final class FieldTypeFilter implements Predicate<Field> {
    public final Class<?> type;
    public final byte kind;

    public FieldTypeFilter(Class<?> type, byte kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public boolean test(Field field) {
        switch (kind) {
            default:
                return !Modifier.isStatic(field.getModifiers()) && field.getType() == type;
        }
    }
}
