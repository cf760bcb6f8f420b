/*
 * One of the two tasks that GaugeBitmapRenderer's launcher form (state 0) starts (kind 3), over
 * the values it names. Nothing creates that launcher form, and no file tells what the task does:
 * it is not written yet.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ImageTask extends SuspendLambda implements Function2 {
    public final ImageSource imageSource;
    public final Event event;
    public final ClickHandler2 clickHandler;
    public final byte kind;

    public ImageTask(ImageSource imageSource, Event event, ClickHandler2 clickHandler, Continuation continuation, byte kind) {
        super(2, continuation);
        this.imageSource = imageSource;
        this.event = event;
        this.clickHandler = clickHandler;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ImageTask) create((Continuation) completion, scope)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object scope) {
        return new ImageTask(imageSource, event, clickHandler, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        throw new IllegalStateException("ImageTask kind " + kind + " is not written yet");
    }
}
