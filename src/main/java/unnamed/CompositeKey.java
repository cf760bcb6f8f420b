/*
 * One WeChat notification that WechatNotificationProxy pushed to the watch as its own silent copy:
 * the phone notification's key and post time, the copy's key on the watch ("watchlink:"
 * prefix, so the removal hooks skip it), the source package and the notification id. The proxy's
 * delete for the copy is built from it.
 */
package unnamed;

public final class CompositeKey {
    public final String key;
    public final long postTime;
    public final String proxyKey;
    public final String packageName;
    public final int notifyId;

    public CompositeKey(String key, long postTime, String proxyKey, String packageName, int notifyId) {
        this.key = key;
        this.postTime = postTime;
        this.proxyKey = proxyKey;
        this.packageName = packageName;
        this.notifyId = notifyId;
    }
}
