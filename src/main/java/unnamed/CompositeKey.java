/*
 * One notification that WechatNotificationProxy's cache holds: the notification key and its post
 * time, which together name it (TakeoverTask finds an entry by both; sendDeleteIntent withdraws it).
 */
package unnamed;

public final class CompositeKey {
    public final String key;
    public final long postTime;

    public CompositeKey(String key, long postTime) {
        this.key = key;
        this.postTime = postTime;
    }
}
