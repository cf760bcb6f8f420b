/*
 * Key of one semantics property or action (the toolkit's SemanticsPropertyKey).
 */
package unnamed;

public final class PropKey {
    public final String name;

    public PropKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "AccessibilityKey: " + name;
    }
}
