/*
 * One pointer of an input event: its id and whether it is down.
 */
package unnamed;

public final class PointerRecord {
    public final long id;
    public final boolean pressed;

    public PointerRecord(long id, boolean pressed) {
        this.id = id;
        this.pressed = pressed;
    }
}
