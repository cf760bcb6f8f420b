/*
 * An instruction with a second register B as well (the source of a move, the object of an
 * iget/iput, the second register of if-eq): getItemCount gives it; getRegister is register A
 * again (the value of an iput).
 */
package unnamed;

public interface ItemCountProvider extends Countable {
    int getItemCount();

    int getRegister();
}
