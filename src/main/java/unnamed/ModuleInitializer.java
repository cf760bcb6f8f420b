/*
 * A component that the startup registry (Canvas2.registerModulesFromBundle) builds once, after the
 * components it depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ModuleInitializer {
    Object initialize(Context context);

    List<Class> dependencies();
}
