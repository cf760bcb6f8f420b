/*
 * Role of a semantics node: 0 button, 1 checkbox, 2 switch, 3 radio button, 4 tab, 5 image,
 * 6 drop-down list, 7 value picker, 8 carousel.
 */
package unnamed;

public final class RoleValue {
    public final byte value;

    public RoleValue(byte value) {
        this.value = value;
    }

    public RoleValue(int value) {
        this((byte) value);
    }
}
