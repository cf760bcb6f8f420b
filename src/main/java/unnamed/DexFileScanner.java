/*
 * Finds smart services' card strategy in its dex: a class with an instance void method taking
 * (CardIdentify, byte[], one more) that pushes a card and one taking (CardIdentify) that removes
 * it. Each class that has both is added to strategyTypes (by class name) with its {push, remove}
 * method names.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DexFileScanner {
    public static final String CARD_IDENTIFY = "Lcom/oplus/pantanal/ums/cardservice/valueobject/CardIdentify;";

    private DexFileScanner() {
    }

    public static void scanStrategyClass(ClassDef classDef, Set<String> strategyTypes, Map<String, String[]> methods) {
        String push = null;
        String remove = null;
        for (MethodDef method : classDef.getMethods()) {
            if ((method.accessFlags & 0x8) != 0 || !"V".equals(method.getReturnType())) {
                continue;
            }
            List<String> params = method.getParameterTypes();
            if (params.size() == 3 && CARD_IDENTIFY.equals(params.get(0)) && "[B".equals(params.get(1))) {
                push = method.getName();
            } else if (params.size() == 1 && CARD_IDENTIFY.equals(params.get(0))) {
                remove = method.getName();
            }
        }
        if (push != null && remove != null) {
            String name = AlarmHookScanner.descriptorToClassName(classDef.getClassName());
            strategyTypes.add(name);
            methods.put(name, new String[]{push, remove});
        }
    }
}
