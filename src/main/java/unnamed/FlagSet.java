/*
 * Immutable value built from two booleans: it packs them into an int of flags, sets four booleans
 * that are always true and a fixed code, and compares instances on all six fields.
 */
package unnamed;

public final class FlagSet {
    public final int flags;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final short code;

    public FlagSet(boolean isEnabled, boolean isHeadless) {
        ByteCodec codec = BooleanStates.codec;
        // isEnabled chooses between two base values, and a false isHeadless ORs in 512; for
        // example, false and false give 262152 | 512 = 262664.
        this.flags = (isEnabled ? 262144 : 262152) | (isHeadless ? 0 : 512);
        this.firstFlag = true;
        this.secondFlag = true;
        this.thirdFlag = true;
        this.fourthFlag = true;
        this.code = (short) 1002;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagSet)) {
            return false;
        }
        FlagSet flagSet = (FlagSet) obj;
        return this.flags == flagSet.flags && this.firstFlag == flagSet.firstFlag && this.secondFlag == flagSet.secondFlag && this.thirdFlag == flagSet.thirdFlag && this.fourthFlag == flagSet.fourthFlag && this.code == flagSet.code;
    }

    @Override
    public final int hashCode() {
        int hash = GeneralUtils.combineBooleanHash(GeneralUtils.combineBooleanHash(GeneralUtils.combineBooleanHash(this.flags * 31, 31, this.firstFlag), 31, this.secondFlag), 31, this.thirdFlag);
        // The constant 1237 mixed in here belongs to no field; because it is a constant, the hash
        // stays consistent with equals.
        return (((Boolean.hashCode(this.fourthFlag) + hash) * 31 + 1237) * 31 + this.code) * 31;
    }
}
