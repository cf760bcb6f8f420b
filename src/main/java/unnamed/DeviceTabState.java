/*
 * DeviceTabSync's state for one device-tab adapter controller (and the items it serves): the
 * watch data loaded for the current account (cache; its key is the ssoid it was read under), the
 * fake host device object built from it and its list wrapper, the identity the device was built
 * for and the selection that was current before it, the refresh action to hand the host, and the
 * refresh bookkeeping (refreshing while a load is queued, lastRefresh its elapsed time). active is
 * set while the watch entry is wanted on the tab (sync on and a watch known); hidden while the
 * user has the entry hidden.
 */
package unnamed;

public final class DeviceTabState {
    public volatile BitmapCacheEntry cache;
    public Object deviceInfo;
    public Object wrapper;
    public String identity;
    public String previousIdentity;
    public Object action;
    public volatile boolean refreshing;
    public volatile long lastRefresh;
    public volatile boolean active;
    public volatile boolean hidden;
}
