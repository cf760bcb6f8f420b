/*
 * Handles a load's outcome for a ServiceHost. On failure, the throwable goes to the owner's f. On
 * success, the metadata becomes the holder's state, and a Canvas2 built from the owner's g, that
 * metadata and the owner's i is taught every emoji sequence from an SDK-dependent set, then stored
 * as config. Finally, under the owner's write lock, the state byte is set to 1 and the queued
 * items in b are moved to a local list, which is posted with that byte to the owner's handler.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

public final class LoadCallback extends y30 {

    public final ServiceHost holder;

    public LoadCallback(ServiceHost holder) {
        this.holder = holder;
    }

    @Override
    public final void I(Throwable reason) {
        this.holder.owner.f(reason);
    }

    @Override
    public final void J(HuaweiHealthSyncReader metadata) {

        this.holder.state = metadata;
        HuaweiHealthSyncReader metadata2 = this.holder.state;
        LoadState loadState = this.holder.owner;
        MutationOwner mutationOwner = loadState.g;
        iz glyphChecker = loadState.i;

        Set set;
        // API 34 and later take the set from FeatureSet.a; older releases use AnimatableFactory.x.
        if (Build.VERSION.SDK_INT >= 34) {
            set = FeatureSet.a();
        } else {
            set = AnimatableFactory.x();
        }
        Canvas2 canvas2 = new Canvas2();
        canvas2.primary = mutationOwner;
        canvas2.secondary = metadata2;
        canvas2.tertiary = glyphChecker;

        if(!set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                int[] codePoints = (int[]) it.next();
                int length = codePoints.length;
                // The code points become UTF-16, so emoji.length() counts chars: a two-code-point
                // sequence outside the basic plane has length 4.
                String emoji = new String(codePoints, 0, length);
                SegmentFilter filter = new SegmentFilter(emoji, (byte) 0);
                canvas2.matchEmojiSequence(emoji, 0, emoji.length(), 1, true, filter);
            }
        }
        this.holder.config = canvas2;

        LoadState callbackOwner = this.holder.owner;
        ArrayList list = new ArrayList();
        ((ReadWriteLock) callbackOwner.a).writeLock().lock();
        // Setting the byte and moving the queue under one write lock means items added after the
        // unlock miss this batch, and the post happens outside the lock.
        byte b = 1;
        try {
            callbackOwner.c = (byte) b;
            list.addAll(callbackOwner.b);
            callbackOwner.b.clear();
        } finally {
            ((ReadWriteLock) callbackOwner.a).writeLock().unlock();
        }
        Handler handler = callbackOwner.d;
        // c is read again after the unlock, and that byte travels with the list in the PostResult.
        byte b2 = callbackOwner.c;
        handler.post(new PostResult(list, b2, null));
    }
}
