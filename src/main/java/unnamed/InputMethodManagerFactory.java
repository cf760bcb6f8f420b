/*
 * Creates a value on first use, chosen by kind. Kind 6 gives the InputMethodManager of an
 * InputMethodAdapter's view.
 */
package unnamed;

import android.content.Context;

public final class InputMethodManagerFactory implements ValueProvider {
    public final Object owner;
    public final byte kind;

    public InputMethodManagerFactory(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object value() {
        switch (kind) {
            case 6:
                return ((InputMethodAdapter) owner).view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            default:
                throw new IllegalStateException("InputMethodManagerFactory kind " + kind);
        }
    }
}
