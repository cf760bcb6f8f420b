/*
 * Wraps a hooked call so that a View read reflectively from field goes to
 * PhoneCardHooker.refreshView before the original runs and to bindCard after it. Mode 0 reads the
 * field from the first argument and binds with false. Every other mode reads it from the hooked
 * object and binds with true. Anything thrown, including from proceed, is rethrown unchanged.
 */
package unnamed;

import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;

public final class FieldViewHooker implements XposedInterface.Hooker {

    public final PhoneCardHooker target;
    public final Field field;
    public final byte mode;

    public FieldViewHooker(final PhoneCardHooker target, final Field field, final byte mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.field = field;
    }

    @Override
    public final Object intercept(final XposedInterface.Chain chain) {
        try {
            switch (this.mode) {
                case 0: {
                    final View view = (View) this.field.get(chain.getArg(0));
                    this.target.refreshView(view);
                    final Object value1 = chain.proceed();
                    this.target.bindCard(view, false);
                    return value1;
                }
                default: {
                    final View view2 = (View) this.field.get(chain.getThisObject());
                    this.target.refreshView(view2);
                    final Object value2 = chain.proceed();
                    // The field is read again after proceed, so a view the original call assigned
                    // is the one that gets bound.
                    this.target.bindCard((View) this.field.get(chain.getThisObject()), true);
                    return value2;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
