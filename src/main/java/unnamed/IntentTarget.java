/*
 * Base of the value objects that name where an Intent goes (ActivityIntentKey); they compare by
 * their fields.
 */
package unnamed;

public abstract class IntentTarget {
}
