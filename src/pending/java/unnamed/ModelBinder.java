/*
 * Wraps three owner actions in one Function1 chosen by kind. Kind 0 sets the popup content size
 * and refreshes the position, and kind 1 normalizes a layout transform before applying it. Any
 * other kind evaluates a value provider on the owner's handler thread. Every branch returns Unit.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModelBinder implements Function1 {

    public final byte kind;

    public final kt1 owner;

    public ModelBinder(kt1 owner, byte kind) {

        this.kind = kind;

        this.owner = owner;

    }

    @Override
    public Object invoke(Object arg) {

        byte kind = this.kind;

        kt1 owner = this.owner;

        switch (kind) {

            case 0: {

                owner.setPopupContentSize_fhxjrPA((bx0) arg);

                owner.refreshPosition();

                return Unit.INSTANCE;

            }

            case 1: {

                LayoutTransform config = ((LayoutTransform) arg).normalized();

                owner.applyTransform(config);

                return Unit.INSTANCE;

            }

            default: {

                ValueProvider provider = (ValueProvider) arg;

                Handler handler = owner.getHandler();

                Looper looper = handler != null ? handler.getLooper() : null;

                Looper current = Looper.myLooper();

                // When the handler's looper is the current one, the provider runs inline;
                // otherwise it is posted as a FlushTask. With no handler the looper is null, so
                // the provider runs inline only on a thread without a looper and is dropped on any
                // other thread.
                if (looper == current) {

                    provider.value();

                } else {

                    Handler mainHandler = owner.getHandler();

                    if (mainHandler != null) {

                        mainHandler.post(new FlushTask(provider, (byte) 2));

                    }

                }

                return Unit.INSTANCE;

            }

        }

    }

}
