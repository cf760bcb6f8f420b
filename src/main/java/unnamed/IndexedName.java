/*
 * The smart-services widget a pushed card came from: its widget name and push type; equal when
 * both are.
 */
package unnamed;

import java.util.Objects;

public final class IndexedName {
    public final String name;
    public final int index;

    public IndexedName(String name, int index) {
        this.name = name == null ? "" : name;
        this.index = index;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IndexedName && ((IndexedName) other).index == index && ((IndexedName) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, index);
    }
}
