/*
 * Snapshot wrapper around a ComposerImpl that forwards most operations to composite.b. It keeps
 * its own id, read-only and thread-local flags, and read observer, and it tracks a set of
 * invalidated composers together with the observed sets that are recorded into it. Removing a
 * composer from the invalidations also strips composer.v() from every observed set, so the two
 * collections stay consistent. enterScope and exitScope share composite.A as a counter and must be
 * called in pairs.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class TrackingSnapshot extends BaseSnapshot {
    public final ComposerImpl composite;
    public final long id;
    public final FlowSubscriber invalidations;
    /**
     * Starts null and is created lazily by recordObservedSet, so every reader checks for null
     * first.
     */
    public HashSet observedSets;
    public final ParcelableMutableState readObserverRef;
    public final boolean readOnly;
    public final boolean threadLocal;

    public TrackingSnapshot(ComposerImpl composite, long id, boolean readOnly, boolean threadLocal, ConfigStore store) {
        this.composite = composite;
        this.id = id;
        this.readOnly = readOnly;
        this.threadLocal = threadLocal;
        FlowSubscriber empty = SubscriberDefaults.EMPTY;
        this.invalidations = new FlowSubscriber();
        // Starts out as the empty persistent map; getReadObserver casts whatever value this state
        // holds back to that map type.
        this.readObserverRef = new ParcelableMutableState(PersistentHashMapImpl.EMPTY, UpdateChecker.Referenced);
    }

    @Override
    public final void runInSnapshot(SnapshotHandle child, Function2 block) {
        composite.b.runInSnapshot(child, block);
    }

    @Override
    public final FlowSubscriber executeWith(SnapshotHandle child, IdSet parentObservers, Function2 block) {
        return composite.b.executeWith(child, parentObservers, block);
    }

    @Override
    public final void exitScope() {
        // Only decrements the shared counter, with no lower bound check; an exitScope without a
        // matching enterScope drives it below its starting value.
        composite.A--;
    }

    @Override
    public final boolean isValid() {
        return composite.b.isValid();
    }

    @Override
    public final boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public final boolean isThreadLocal() {
        return threadLocal;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final ScopeHandle getParentScope() {
        // Returns the composite's h, the same handle that applyChanges applies before the caller's
        // handle.
        return composite.h;
    }

    @Override
    public final PersistentHashMapImpl getReadObserver() {
        return (PersistentHashMapImpl) readObserverRef.getValue();
    }

    @Override
    public final CoroutineContext getWriteObserver() {
        return this.composite.b.getWriteObserver();
    }

    @Override
    public final boolean hasPendingChanges() {
        return this.composite.b.hasPendingChanges();
    }

    @Override
    public final void applyChanges(SnapshotHandle hash) {
        ComposerImpl composer = composite;
        BaseSnapshot parent = composer.b;
        // The composite's own h is applied to the parent first, then the given handle, always in
        // that order.
        parent.applyChanges(composer.h);
        parent.applyChanges(hash);
    }

    @Override
    public final ObserverHandle registerObserver(SourceKindMapping handler) {
        return this.composite.b.registerObserver(handler);
    }

    @Override
    public final FlowSubscriber collectInvalidations(SnapshotHandle child, IdSet parentObservers, FlowSubscriber pending) {
        return this.composite.b.collectInvalidations(child, parentObservers, pending);
    }

    @Override
    public final void recordObservedSet(Set set) {
        HashSet hashSet;
        HashSet observedSets = this.observedSets;
        if (observedSets == null) {
            // A HashSet compares the added sets by their contents, so a second set equal to one
            // already held is not stored again.
            observedSets = new HashSet();
            hashSet = observedSets;
        } else {
            hashSet = observedSets;
        }
        hashSet.add(set);
        this.observedSets = hashSet;
    }

    @Override
    public final void recordInvalidation(ComposerImpl composer) {
        this.invalidations.add(composer);
    }

    @Override
    public final void setWriteObserver(CacheKey active) {
        this.composite.b.setWriteObserver(active);
    }

    @Override
    public final void unregister(SnapshotHandle hash) {
        this.composite.b.unregister(hash);
    }

    @Override
    public final Subscription subscribe(ActionDispatcher3 snapshot) {
        return this.composite.b.subscribe(snapshot);
    }

    @Override
    public final void enterScope() {
        this.composite.A++;
    }

    @Override
    public final void removeInvalidation(ComposerImpl composer) {
        HashSet hashSet = this.observedSets;
        if (hashSet != null && composer != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                Set set = (Set) it.next();
                // Strips the composer's v value from every recorded set before dropping the
                // composer itself.
                set.remove(composer.v());
            }
        }
        if (composer != null) {
            this.invalidations.remove(composer);
        }
    }

    @Override
    public final void dispose(SnapshotHandle hash) {
        this.composite.b.dispose(hash);
    }

    /**
     * For each composer in the invalidations, removes its v value from every observed set, then
     * empties the invalidations. Nothing happens when the invalidations are already empty. When no
     * observed set was recorded, the invalidations are just cleared.
     */
    public final void removeAllInvalidations() {
        FlowSubscriber invalidations = this.invalidations;
        if (invalidations.hasEntries()) {
            HashSet hashSet = this.observedSets;
            if (hashSet != null) {
                Object[] keys = invalidations.keys;
                long[] metadata = invalidations.metadata;
                // The final metadata word is never scanned. With 3 words, length is 1, so words 0
                // and 1 are read.
                int length = metadata.length - 2;
                if (length >= 0) {
                    int i = 0;
                    // Walks the occupied slots of the open-addressing table, one metadata byte per slot
                    while (true) {
                        long j = metadata[i];
                        if ((~(j << 7) & j & -9187201950435737472L) != -9187201950435737472L) {
                            int shift = 8;
                            // Gives 8 for every word before the last one scanned and 7 for the
                            // last. With length 1, i = 0 gives 8 - (~(-1) >>> 31) = 8 - 0 = 8, and
                            // i = 1 gives 8 - (~0 >>> 31) = 8 - 1 = 7.
                            int count = 8 - (~(i - length) >>> 31);
                            for (int slot = 0; slot < count; slot++) {
                                // A slot whose low byte has its top bit clear is taken as
                                // occupied, and its key lives at index i * 8 + slot.
                                if ((255 & j) < 128) {
                                    ComposerImpl composer = (ComposerImpl) keys[(i << 3) + slot];
                                    Iterator it = hashSet.iterator();
                                    while (it.hasNext()) {
                                        Set set = (Set) it.next();
                                        set.remove(composer.v());
                                    }
                                }
                                // Moves the next slot's byte into the low eight bits for the next
                                // test.
                                j >>= shift;
                                shift = 8;
                            }
                            // A short group means the last scanned word is done, so the loop ends.
                            if (count != 8) {
                                break;
                            }
                        }
                        if (i == length) {
                            break;
                        }
                        i++;
                    }
                }
            }
            invalidations.clear();
        }
    }
}
