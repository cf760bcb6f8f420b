/*
 * A named marker object (a symbol): one shared instance stands for a state such as "empty" or
 * "closed" and is told apart by identity; name and kind only describe it.
 */
package unnamed;

public class BaseMarker {
    public final String name;
    public final byte kind;

    public BaseMarker(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
