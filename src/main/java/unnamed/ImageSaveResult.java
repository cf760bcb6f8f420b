/*
 * Answers a write's callback on the main thread (posted there by its writer): the Consumer gets
 * whether the write was committed. The kind only tells the writers apart (0 the watch image, 1
 * a remote switch, 2 a remote number).
 */
package unnamed;

import java.util.function.Consumer;

public final class ImageSaveResult implements Runnable {
    public final Consumer callback;
    public final boolean saved;
    public final byte kind;

    public ImageSaveResult(Consumer callback, boolean saved, byte kind) {
        this.callback = callback;
        this.saved = saved;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.accept(saved);
    }
}
