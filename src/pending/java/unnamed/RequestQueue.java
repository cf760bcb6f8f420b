/*
 * Holds a list of pending requests, initially backed by a 16-slot array, and resumes or cancels
 * all of them. resumeAll resumes each request's handler with Unit and then clears the list.
 * cancelRequests passes the cancellation to each handler and reports an error if entries remain
 * afterward. Both methods cast elements to PendingRequest, so they rely on the default constructor
 * form.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;

public final class RequestQueue {

    public final ObjectArrayList queue;

    public RequestQueue(byte b) {
        // A byte of 1 backs the list with a QueuedEntry array; any other value uses a
        // PendingRequest array.
        switch (b) {
            case 1:
                this.queue = new ObjectArrayList(new QueuedEntry[16]);
                break;
            default:
                this.queue = new ObjectArrayList(new PendingRequest[16]);
                break;
        }
    }

    public final void cancelRequests(CancellationException cancellationException) {
        ObjectArrayList objectArrayList = this.queue;
        int i = objectArrayList.size;
        // Handlers are copied out first, so the notification loop runs over this copy even if the
        // queue changes during the shouldRetry calls.
        RemoteCallbackHandler[] callbackHandlerArr = new RemoteCallbackHandler[i];
        for (int i2 = 0; i2 < i; i2++) {
            callbackHandlerArr[i2] = ((PendingRequest) objectArrayList.elements[i2]).handler;
        }
        for (int i3 = 0; i3 < i; i3++) {
            callbackHandlerArr[i3].shouldRetry(cancellationException);
        }
        // This method never removes entries itself. Any entry still present after notification is
        // reported as an error.
        if (objectArrayList.size == 0) {
            return;
        }
        ClickableLogger.reportError("uncancelled requests present");
    }

    public final void resumeAll() {
        ObjectArrayList objectArrayList = this.queue;
        IndexRange range = ComposeHelpersKt.createRangeUntil(0, objectArrayList.size);
        int i = range.first;
        int i2 = range.last;
        // The check skips the loop when the range is empty; otherwise it visits every index up to
        // last inclusive.
        if (i <= i2) {
            while (true) {
                ((PendingRequest) objectArrayList.elements[i]).handler.resume(Unit.INSTANCE);
                if (i == i2) {
                    break;
                }
                i++;
            }
        }
        objectArrayList.clear();
    }
}
