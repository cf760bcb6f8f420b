/*
 * An instruction with a run of consecutive registers (the invoke range forms, formats 3rc and 4rcc): the
 * first register (getStartRegister, index) and how many.
 */
package unnamed;

public interface IndexedItem extends DecodedInsn {
    int getStartRegister();

    int index();

    int getRegisterCount();
}
