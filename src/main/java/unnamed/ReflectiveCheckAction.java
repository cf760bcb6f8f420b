/*
 * Checks by reflection that targetClass declares members whose names come from the parameter. The
 * type code chooses the parameter's shape and which members are checked. A missing method surfaces
 * as NoSuchMethodException from getDeclaredMethod, and the field and method helpers check each
 * member.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ReflectiveCheckAction implements ContractMatcher {
    public final byte type;
    public final Class targetClass;

    public ReflectiveCheckAction(Class targetClass, byte type) {
        this.type = type;
        this.targetClass = targetClass;
    }

    @Override
    public final void match(Object param) throws NoSuchFieldException, NoSuchMethodException {
        Class cls = this.targetClass;
        byte type = this.type;
        switch ((int) type) {
            case 0:
                // Fields first and second are checked against Handler and boolean. The methods
                // named third, fourth and fifth take no parameters (a null parameter-type array
                // means none) and are checked as void. The first two must be private and the last
                // public. Any modifier mismatch reaches ErrorReporter.fail, and only a full match
                // returns early.
                FiveStringKey contract = (FiveStringKey) param;
                HealthContractSpec.checkField(cls, contract.first, Handler.class);
                HealthContractSpec.checkField(cls, contract.second, boolean.class);
                Method method = cls.getDeclaredMethod(contract.third, (Class[]) null);
                HookBuilder.checkMethodContract(method, void.class, true);
                if (Modifier.isPrivate(method.getModifiers())) {
                    Method method2 = cls.getDeclaredMethod(contract.fourth, (Class[]) null);
                    HookBuilder.checkMethodContract(method2, void.class, true);
                    if (Modifier.isPrivate(method2.getModifiers())) {
                        Method method3 = cls.getDeclaredMethod(contract.fifth, (Class[]) null);
                        HookBuilder.checkMethodContract(method3, void.class, true);
                        if (Modifier.isPublic(method3.getModifiers())) {
                            return;
                        }
                    }
                }
                ErrorReporter.fail("LogicalStepCounter lifecycle");
                break;
            case 1:
                // Here the parameter is itself the method name: a no-argument method checked
                // against boolean.
                Method method4 = cls.getDeclaredMethod((String) param, (Class[]) null);
                HookBuilder.checkMethodContract(method4, boolean.class, true);
                break;
            default:
                // Any other code expects a StringTriple2, with second checked alongside Activity[]
                // and first and third alongside boolean and long.
                StringTriple2 contract2 = (StringTriple2) param;
                HealthContractSpec.checkMethod(cls, contract2.second, Activity[].class);
                HealthContractSpec.checkMethod(cls, contract2.first, boolean.class, long.class);
                HealthContractSpec.checkMethod(cls, contract2.third, boolean.class, long.class);
                break;
        }
    }
}
