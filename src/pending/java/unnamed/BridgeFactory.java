/*
 * Builds a TextClassifierWrapper from four untyped arguments cast to their expected types.
 */
package unnamed;

import android.content.Context;

public final class BridgeFactory implements QuadFunction {
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A wrong argument type or order throws ClassCastException.
        return new TextClassifierWrapper((AppScope) obj, (Context) obj2, (SettingsStore) obj3, (LocalePreferences) obj4);
    }
}
