/*
 * An instruction with a first register A (the one written by a const, move, get or result move, or
 * the one tested by if-*z): getCount2 and getTargetRegister give it.
 */
package unnamed;

public interface Countable extends DecodedInsn {
    int getCount2();

    int getTargetRegister();

    /** Register A, as the health UI finder names it. */
    default int getRegisterA() {
        return getCount2();
    }
}
