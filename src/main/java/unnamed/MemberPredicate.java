/*
 * Tests reflected members against a class, choosing the test by kind; every check compares classes
 * exactly, so subclasses do not match.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class MemberPredicate implements Predicate {
    public final byte kind;
    public final Class type;

    public MemberPredicate(Class type, byte kind) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public boolean test(Object member) {
        // Kinds 0 and 4 accept an instance field of the type, kind 1 any field of it, kind 2 a
        // method returning List that takes only the type, and kind 3 one taking a List and then
        // the type. Other kinds accept any object that is an instance of type, and a member of the
        // wrong reflective kind throws ClassCastException.
        switch (kind) {
            case 0:
                Field field = (Field) member;
                return !Modifier.isStatic(field.getModifiers()) && field.getType() == type;

            case 1:
                Field field2 = (Field) member;
                return field2.getType() == type;

            case 2:
                Method method = (Method) member;
                return method.getReturnType() == List.class &&
                        Arrays.equals(method.getParameterTypes(), new Class[]{type});

            case 3:
                Method method2 = (Method) member;
                return method2.getReturnType() == List.class &&
                        Arrays.equals(method2.getParameterTypes(), new Class[]{List.class, type});

            case 4:
                Field field3 = (Field) member;
                return field3.getType() == type && !Modifier.isStatic(field3.getModifiers());

            default:
                return type.isInstance(member);
        }
    }
}
