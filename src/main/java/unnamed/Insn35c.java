/*
 * An instruction with up to five listed registers (invoke-* and filled-new-array, formats 35c
 * and 45cc). The registers are C, D, E, F, G in order; each getter gives one of them under the
 * name a scanner uses.
 */
package unnamed;

public interface Insn35c extends DecodedInsn {
    int getRegisterCount();

    int getArgCount();

    int getFirstRegister();

    int getSecondRegister();

    int getThirdRegister();

    int getRegisterIndex();

    int getRegister0();

    int getRegister1();

    int getRegister2();

    int getRegister3();

    int getRegister4();

    /** Register C (the receiver of an instance invoke), as the health UI finder names it. */
    default int getRegisterC() {
        return getFirstRegister();
    }

    /** Register D, as the health UI finder names it. */
    default int getRegisterD() {
        return getSecondRegister();
    }

    /** Register E, as the health UI finder names it. */
    default int getRegisterE() {
        return getThirdRegister();
    }
}
