/*
 * An action run as a value provider, its role chosen by tag. Tag 0 is rememberSaveable's side
 * effect: after each composition it hands the latest saver, registry, key, value and inputs to the
 * remembered RestorableState. (Tag 1 is DialImageEditorContent's "restore the official image"
 * click, which joins here when that file comes in.)
 */
package unnamed;

import kotlin.Unit;

public final class RestoreAction implements ValueProvider {
    private final Object first;
    private final Object second;
    private final Object third;
    private final Object fourth;
    private final Object fifth;
    private final Object sixth;
    private final byte tag;

    public RestoreAction(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, byte tag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.tag = tag;
    }

    @Override
    public Object value() {
        if (tag == 0) {
            ((RestorableState) first).update((StateSaver) second, (SaveableRegistry) third, (String) fourth, fifth, (Object[]) sixth);
        }
        return Unit.INSTANCE;
    }
}
