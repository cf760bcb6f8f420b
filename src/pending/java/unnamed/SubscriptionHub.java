/*
 * Keeps a tree of Subscription nodes under a root HookContainer, built from ordered lists of
 * ModifierNode elements, and sends events through it. updateSubscriptions walks each list as a
 * path from the root, reusing matching children and creating the rest, and can deliver the
 * subscriptions it touched to the root's children. While dispatch runs, removals, rebuilds and
 * clears are only recorded in flags and a pending list, and dispatch replays them in that order
 * once it finishes.
 */
package unnamed;

import java.util.List;

public final class SubscriptionHub {
    public final HookContainer subscriptions;
    public final ItemList pendingRemovals;
    public final LongObjectTable timeIndex;
    public final LayoutTransform host;
    /**
     * Set only inside dispatch; removeSubscriber and rebuild read it to put off their work.
     */
    public boolean dispatching;
    public boolean hasPendingRebuild;
    public boolean hasPendingClear;
    public boolean hasPendingRemovals;

    public SubscriptionHub(LayoutTransform host) {
        this.host = host;
        this.pendingRemovals = new ItemList();
        this.subscriptions = new HookContainer();
        this.timeIndex = new LongObjectTable(10);
    }

    public void updateSubscriptions(long relayMask, List list, boolean dispatch) {
        HookContainer rootContainer = this.subscriptions;
        HookContainer currentNode = rootContainer;
        boolean existingLookup = true;
        int listSize = list.size();
        // Each tracked element moves the path down one level by matching, through equals, among
        // the current node's children; untracked elements are skipped and do not move the path.
        for (int i = 0; i < listSize; i++) {

            ModifierNode modifierNodeElement = (ModifierNode) list.get(i);
            if (modifierNodeElement.tracked) {
                // A new invalidator is attached on every call and replaces any earlier one on the
                // element.
                modifierNodeElement.invalidator = new ClickHandler2(this, modifierNodeElement, (byte) 15);
                Subscription matchingSubscription;
                if (existingLookup) {
                    NodeVector hooks = currentNode.hooks;
                    Object[] elements = hooks.elements;
                    int hookCount = hooks.size;
                    matchingSubscription = null;
                    for (int j = 0; j < hookCount; j++) {
                        Subscription candidate = (Subscription) elements[j];
                        if (candidate.node.equals(modifierNodeElement)) {
                            matchingSubscription = candidate;
                            break;
                        }
                    }
                    if (matchingSubscription != null) {
                        currentNode = matchingSubscription;
                        matchingSubscription.dirty = true;
                        matchingSubscription.state.markTime(relayMask);
                        if (dispatch) {
                            // Every subscription touched in this call is filed under the same
                            // relayMask key, so the table holds at most one key per call.
                            LongObjectTable timeIndexMap = this.timeIndex;
                            ItemList timeIndexList = (ItemList) timeIndexMap.get(relayMask);
                            if (timeIndexList == null) {
                                timeIndexList = new ItemList();
                                timeIndexMap.put(relayMask, timeIndexList);
                            }
                            timeIndexList.add(matchingSubscription);
                            continue;
                        } else {
                            continue;
                        }
                    } else {
                        // Once an element has no match, lookup stops for the rest of the list,
                        // because every later node hangs below a newly created subscription that
                        // has no children yet.
                        existingLookup = false;
                    }
                }

                matchingSubscription = new Subscription(modifierNodeElement);
                matchingSubscription.state.markTime(relayMask);
                if (dispatch) {
                    LongObjectTable timeIndexMap = this.timeIndex;
                    ItemList timeIndexList = (ItemList) timeIndexMap.get(relayMask);
                    if (timeIndexList == null) {
                        timeIndexList = new ItemList();
                        timeIndexMap.put(relayMask, timeIndexList);
                    }
                    timeIndexList.add(matchingSubscription);
                }
                currentNode.hooks.add(matchingSubscription);
                currentNode = matchingSubscription;
            }
        }
        LongObjectTable timeIndexMap = this.timeIndex;


        if (dispatch) {
            // The table is scanned group by group, eight control bytes packed in each long. A low
            // byte below 128 marks an occupied slot, and shifting the group right by 8 moves on to
            // the next slot.
            long[] keys = timeIndexMap.keys;
            Object[] values = timeIndexMap.values;
            long[] control = timeIndexMap.control;
            int groupLimit = control.length - 2;
            if (groupLimit >= 0) {
                int groupIndex = 0;
                while (true) {
                    long group = control[groupIndex];
                    // skip metadata groups without any occupied slot
                    if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                        // The final group scans seven slots and every earlier group eight. With
                        // groupLimit 3, groupIndex 3 gives ~0 >>> 31 = 1, so 8 - 1 = 7, while
                        // groupIndex 1 gives ~(-2) = 1, so 8 - 0 = 8.
                        int slotCount = 8 - (~(groupIndex - groupLimit) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((0xffL & group) < 128L) {
                                int entry = (groupIndex << 3) + slot;
                                long time = keys[entry];
                                ItemList entries = (ItemList) values[entry];
                                NodeVector hooks = rootContainer.hooks;
                                Object[] nodes = hooks.elements;
                                int nodeCount = hooks.size;
                                // Each occupied entry goes to every child of the root, not only to
                                // the subscriptions listed in it.
                                for (int i = 0; i < nodeCount; i++) {
                                    ((Subscription) nodes[i]).deliver(time, entries);
                                }
                            }
                            group >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (groupIndex == groupLimit) {
                        break;
                    }
                    groupIndex++;
                }
            }
        }

        // The index is cleared on every call, with or without dispatch, so entries never carry
        // over to the next update.
        timeIndexMap.clear();
    }

    public boolean dispatch(HealthDispatcher dispatcher, boolean processUnbound) {
        HookContainer hostContainer = this.subscriptions;
        NodeVector subscribers = hostContainer.hooks;

        // When the root declines the event nothing else runs, and dispatching is never set.
        if (!hostContainer.dispatchEvent((EventOwner) dispatcher.owner, host, dispatcher, processUnbound)) {
            return false;
        }

        this.dispatching = true;
        NodeVector hooks = subscribers;
        Object[] nodes = hooks.elements;
        int size = hooks.size;
        boolean dispatched = false;
        // |= evaluates every subscriber, where a short-circuit || would skip the rest after the
        // first true; all children dispatch before any of them finishes.
        for (int i = 0; i < size; i++) {
            dispatched |= ((Subscription) nodes[i]).dispatch(dispatcher, processUnbound);
        }
        Object[] elements = hooks.elements;
        int hookSize = hooks.size;
        boolean finished = false;
        for (int i = 0; i < hookSize; i++) {
            finished |= ((Subscription) elements[i]).finish(dispatcher);
        }
        hostContainer.pruneFinished(dispatcher);

        boolean result = finished || dispatched;
        this.dispatching = false;
        // Deferred work is replayed only after dispatching is cleared, so removeSubscriber and
        // rebuild act at once instead of queueing again. Removals come first, then the rebuild,
        // then the clear.
        if (this.hasPendingRemovals) {
            this.hasPendingRemovals = false;
            ItemList pendingList = this.pendingRemovals;
            int count = pendingList.size;
            for (int i = 0; i < count; i++) {
                ModifierNode node = (ModifierNode) pendingList.get(i);
                removeSubscriber(node);
            }
            pendingList.clear();
        }
        if (this.hasPendingRebuild) {
            this.hasPendingRebuild = false;
            rebuild();
        }
        if (this.hasPendingClear) {
            this.hasPendingClear = false;
            this.subscriptions.hooks.clear();
        }
        return result;
    }

    public void rebuild() {
        // During dispatch the rebuild is only flagged, and it runs when dispatch ends.
        if (this.dispatching) {
            this.hasPendingRebuild = true;
            return;
        }
        HookContainer hostContainer = this.subscriptions;
        NodeVector hooks = hostContainer.hooks;
        Object[] nodes = hooks.elements;
        int size = hooks.size;
        for (int i = 0; i < size; i++) {
            ((Subscription) nodes[i]).rebuild();
        }

        if (this.hasPendingClear) {
            this.hasPendingClear = true;
            return;
        }
        // After each child has rebuilt itself, the root's children are dropped here, unless a
        // clear is already pending, in which case the clear is left to dispatch's replay.
        hostContainer.hooks.clear();
    }

    public void removeSubscriber(ModifierNode node) {
        if (this.dispatching) {
            // The node is queued even when it is already pending, so the same node can be removed
            // more than once after dispatch.
            this.hasPendingRemovals = true;
            this.pendingRemovals.add(node);
            return;
        }
        HookContainer root = this.subscriptions;
        // root.pending serves as an explicit stack for a depth-first walk, so a deep tree needs no
        // recursion.
        ItemList stack = root.pending;
        stack.clear();
        stack.add(root);
        while (stack.hasItems()) {
            HookContainer current = (HookContainer) stack.removeAt(stack.size - 1);
            int index = 0;
            while (index < current.hooks.size) {
                Subscription subscriber = (Subscription) current.hooks.elements[index];
                // A matching subscriber leaves the tree together with its subtree and is rebuilt,
                // and its children are not searched. The index advances only when nothing was
                // removed, and the loop reads hooks.size again after every removal.
                if (subscriber.node.equals(node)) {
                    current.hooks.remove(subscriber);
                    subscriber.rebuild();
                } else {
                    stack.add(subscriber);
                    index++;
                }
            }
        }
    }
}
