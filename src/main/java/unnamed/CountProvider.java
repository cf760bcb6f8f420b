/*
 * Extends DecodedInsn with getCount3, which reports an int count. For a branch (goto, if-*, switch,
 * fill-array-data) both getCount3 and getBranchOffset give the target's offset in code units from
 * this instruction.
 */
package unnamed;

public interface CountProvider extends DecodedInsn {
    int getCount3();

    int getBranchOffset();
}
