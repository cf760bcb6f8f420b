/*
 * Single shared instance, built once around a new plain Object.
 */
package unnamed;

public final class Absent extends ContextMenuItem {
    public final static Absent INSTANCE = new Absent(new Object());

    public Absent(Object obj) {
        super(obj);
    }
}
