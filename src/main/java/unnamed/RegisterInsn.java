/*
 * A two-register instruction (register A and B), as the calendar scanner names it; the same
 * shape as ItemCountProvider.
 */
package unnamed;

public interface RegisterInsn extends ItemCountProvider {
}
