/*
 * Two names found together: the calendar scanner keeps the alert bean's title getter (key) and
 * target-id getter (value) in it.
 */
package unnamed;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
