/*
 * Intercepts several hooked methods of device-tab menu items and, for each, lets the original run,
 * replaces its result or suppresses it, based on per-item state held by the shared DeviceTabSync
 * owner. The type byte is fixed at construction and picks which hooked method an instance serves,
 * so this one class backs every hook. The owner's states map links an item, or the item's owner
 * instance, to an DeviceTabState. findStateFor, findTabKey and deviceTabKeys decide whether an item is
 * one this code manages. Any throwable from the chain or from a reflective call is rethrown
 * unchecked through sneakyThrow.
 */
package unnamed;

import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.util.WeakHashMap;

public final class TabItemHooker implements XposedInterface.Hooker {
    public final DeviceTabSync owner;
    /**
     * Selects the branch in intercept: values 0 to 5 each have their own case, and any other value
     * takes the comparison branch.
     */
    public final byte type;

    public TabItemHooker(DeviceTabSync owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // io.github.libxposed.api.XposedInterface.Hooker
    public final Object intercept(XposedInterface.Chain chain) {
        Object itemInstance;
        DeviceTabState stateEntry;
        View menuView;
        String suffix;
        try {
            switch (type) {
                // Case 0 runs the original only for items with no state or with a device tab key;
                // an item with state and any other key gets null without the original running.
                case 0:
                    itemInstance = chain.getThisObject();
                    Object result = null;
                    if (owner.findStateFor(itemInstance) == null || DeviceTabSync.deviceTabKeys.contains(DeviceTabSync.findTabKey(itemInstance))) {
                        if (owner.isSyncEnabled()) {
                            try {
                                // With sync on, the add-device item is suppressed while its
                                // owner's entry is active, not hidden, has no cached bitmap and
                                // the owner has no current device; any lookup failure falls back
                                // to the original.
                                if ("tab_AddDeviceItem".equals(DeviceTabSync.findTabKey(itemInstance))) {
                                    Object ownerInstance = owner.findOwnerInstance(itemInstance);
                                    DeviceTabState ownerEntry = (DeviceTabState) owner.states.get(ownerInstance);
                                    if (ownerEntry != null && ownerEntry.active && !ownerEntry.hidden && ownerEntry.cache == null
                                            && owner.currentDeviceGetter.invoke(ownerInstance, null) == null) {
                                        return null;
                                    }
                                }
                            } catch (Exception e) {
                                // lookup failures fall through to the original call
                            }
                        }
                        result = chain.proceed();
                    }
                    return result;
                // Case 1 rebinds a managed item's view instead of running the original; an item
                // without state is released and handed to the original.
                case 1:
                    WeakHashMap referenceMap = owner.savedMetadata;
                    itemInstance = chain.getThisObject();
                    stateEntry = owner.findStateFor(itemInstance);
                    if (stateEntry == null) {
                        owner.releaseItem(itemInstance);
                        return chain.proceed();
                    }
                    String tabKey = DeviceTabSync.findTabKey(itemInstance);
                    // A managed item whose tab key is not a device key is hidden through the
                    // reflective hide method, and the original is skipped.
                    if (!DeviceTabSync.deviceTabKeys.contains(tabKey)) {
                        owner.hideMethod.invoke(itemInstance, null);
                        return null;
                    }
                    // The original metadata is saved only on the first call for an item, so later
                    // overwrites never replace it; the weak map lets items still be collected.
                    if (!referenceMap.containsKey(itemInstance)) {
                        referenceMap.put(itemInstance, owner.metadataField.get(itemInstance));
                    }
                    // The device-info tab keeps its own metadata; the more-view tab gets moreItem
                    // and every other device tab gets synergyItem.
                    if (!tabKey.equals("tab_DeviceInfoItem")) {
                        owner.metadataField.set(itemInstance, tabKey.equals("tab_MenuMoreView") ? owner.moreItem : owner.synergyItem);
                    }
                    owner.visibleField.set(itemInstance, owner.unitInstance);
                    View subView = (View) owner.itemViews.get(itemInstance);
                    // Drops the four-character prefix, e.g. tab_MenuMoreView gives MenuMoreView; a
                    // key of four characters or fewer gives an empty suffix.
                    if (tabKey.length() > 4) {
                        suffix = tabKey.substring(4);
                    } else {
                        suffix = "";
                    }
                    // With no stored view, a detached view or one of the two excluded suffixes,
                    // the item is only shown, not rebound.
                    if (subView == null || !subView.isAttachedToWindow() || suffix.equals("MenuKeepAliveView") || suffix.equals("MenuWechatSettingView")) {
                        owner.showMethod.invoke(itemInstance, null);
                        return null;
                    }
                    // computeIfAbsent builds a menuViews value only the first time this view is
                    // seen.
                    owner.menuViews.computeIfAbsent(subView, new FieldKeyFunction((byte) 24));
                    // The device-info item class gets its own binding; every other item is bound
                    // as a menu row using its suffix.
                    if (itemInstance.getClass().getName().equals("com.heytap.health.device.tab.itemview.wearable.DeviceInfoItem")) {
                        owner.bindDeviceInfo(subView, stateEntry);
                        return null;
                    }
                    owner.bindMenuItem(subView, stateEntry, suffix);
                    return null;
                // Case 2 stores the first argument on the item's entry, creating the entry on the
                // first call, then decides whether the original runs.
                case 2:
                    itemInstance = chain.getThisObject();
                    stateEntry = (DeviceTabState) owner.states.computeIfAbsent(itemInstance, new FieldKeyFunction((byte) 26));
                    stateEntry.action = chain.getArg(0);
                    // Reuses the owner's cached bitmap only when sync is on, the entry has none,
                    // the cache is fresh and its key still equals the provider's current key; a
                    // failing key lookup leaves the entry without one.
                    if (owner.isSyncEnabled() && stateEntry.cache == null) {
                        BitmapCacheEntry currentEntry = owner.currentState;
                        if (currentEntry != null && currentEntry.isFresh()) {
                            try {
                                if (owner.currentState.key.equals(owner.keyProvider.getCurrentSsoid())) {
                                    stateEntry.cache = owner.currentState;
                                }
                            } catch (Exception e) {
                                // keep the entry without a cached bitmap
                            }
                        }
                    }
                    try {
                        // For an active entry the device is updated. If the current device is the
                        // same object as the entry's id and the item has an attached view, the
                        // views are refreshed in place and the original is skipped.
                        if (owner.isActiveState(stateEntry)) {
                            owner.updateDevice(itemInstance, stateEntry);
                            Object device = owner.currentDeviceGetter.invoke(itemInstance, null);
                            if (device == stateEntry.deviceInfo && owner.hasAttachedItem(itemInstance)) {
                                owner.refreshItemViews(itemInstance, stateEntry);
                                return null;
                            }
                        } else {
                            // An inactive entry removes the item and, with sync on, schedules a
                            // refresh. If the entry is still flagged active and not hidden but
                            // there is no current device, the original is skipped.
                            owner.removeItem(itemInstance, stateEntry);
                            if (owner.isSyncEnabled()) {
                                owner.scheduleRefresh(itemInstance);
                            }
                            if (stateEntry.active && !stateEntry.hidden) {
                                Object device = owner.currentDeviceGetter.invoke(itemInstance, null);
                                if (device == null) {
                                    return null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure above is logged and the original still runs.
                        DeviceTabSync.logFailure("PROJECT", e);
                    }
                    return chain.proceed();
                // Case 3 returns false without running the original when the entry is active and
                // the argument is the same object as its id.
                case 3:
                    itemInstance = chain.getThisObject();
                    stateEntry = (DeviceTabState) owner.states.get(itemInstance);
                    if (owner.isActiveState(stateEntry) && stateEntry.deviceInfo == chain.getArg(0)) {
                        return Boolean.FALSE;
                    }
                    return chain.proceed();
                // Case 4 swallows the call when the argument is the same object as the entry's id;
                // a missing entry lets the original run.
                case 4:
                    itemInstance = chain.getThisObject();
                    stateEntry = (DeviceTabState) owner.states.get(itemInstance);
                    if (stateEntry != null && stateEntry.deviceInfo == chain.getArg(0)) {
                        return null;
                    }
                    return chain.proceed();
                // Case 5 binds like case 1, but an item with no stored view, or with one of the
                // two excluded suffixes, runs the original.
                case 5:
                    itemInstance = chain.getThisObject();
                    stateEntry = owner.findStateFor(itemInstance);
                    menuView = (View) owner.itemViews.get(itemInstance);
                    if (menuView == null) {
                        return chain.proceed();
                    }
                    if (stateEntry == null) {
                        owner.releaseItem(itemInstance);
                        return chain.proceed();
                    }
                    owner.menuViews.computeIfAbsent(menuView, new FieldKeyFunction((byte) 25));
                    if (itemInstance.getClass().getName().equals("com.heytap.health.device.tab.itemview.wearable.DeviceInfoItem")) {
                        owner.bindDeviceInfo(menuView, stateEntry);
                        return null;
                    }
                    suffix = DeviceTabSync.findTabKey(itemInstance).substring(4);
                    if (suffix.equals("MenuKeepAliveView") || suffix.equals("MenuWechatSettingView")) {
                        return chain.proceed();
                    }
                    owner.bindMenuItem(menuView, stateEntry, suffix);
                    return null;
                // Any other type compares this item with the argument. When both map to the same
                // entry and exactly one is the more-view tab, that one sorts after the other: 1
                // when it is this item, -1 when it is the argument. All other pairs keep the
                // original ordering.
                default:
                    Object left = chain.getThisObject();
                    Object right = chain.getArg(0);
                    stateEntry = owner.findStateFor(left);
                    if (stateEntry != null && owner.findStateFor(right) == stateEntry) {
                        boolean isLeftMore = DeviceTabSync.findTabKey(left).equals("tab_MenuMoreView");
                        if (isLeftMore != DeviceTabSync.findTabKey(right).equals("tab_MenuMoreView")) {
                            return isLeftMore ? 1 : -1;
                        }
                    }
                    return chain.proceed();
            }
        } catch (Throwable throwable) {
            // Checked exceptions leave through sneakyThrow, so intercept needs no throws clause;
            // its return value is never used because it always throws.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable from the hook chain unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
