/*
 * An action run as a value provider, its role chosen by tag. Tag 0 is rememberSaveable's side
 * effect: after each composition it hands the latest saver, registry, key, value and inputs to the
 * remembered RestorableState. Tag 1 is the watch image editor's "恢复官方图片": DeferredJob
 * kind 7 with no image clears watch_card_image_hash and deletes the stored image files, on the IO
 * dispatcher of the scope (first), with the loading state (second) true meanwhile; once cleared,
 * no custom image is shown (third) and any edit ends (fourth, fifth); the message (sixth) tells
 * the outcome (texts of ours).
 */
package unnamed;

import java.util.function.Consumer;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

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
        } else if (tag == 1) {
            ValueSetter loading = (ValueSetter) second;
            ValueSetter message = (ValueSetter) sixth;
            loading.setValue(Boolean.TRUE);
            message.setValue(null);
            Consumer<Boolean> done = cleared -> {
                loading.setValue(Boolean.FALSE);
                if (cleared) {
                    ((ValueSetter) third).setValue(null);
                    SaveAction.endEdit((ValueSetter) fourth, (ValueSetter) fifth);
                    message.setValue("已恢复官方图片");
                } else {
                    message.setValue("恢复失败");
                }
            };
            ObjectsUtil.launch((CoroutineScope) first, Dispatchers.getIO(), (s, c) -> {
                new DeferredJob(null, done, (byte) 7).run();
                return Unit.INSTANCE;
            }, 0);
        }
        return Unit.INSTANCE;
    }
}
