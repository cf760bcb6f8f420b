/*
 * One case of a switch payload: readValue is the target's offset in code units from the switch
 * instruction, getKey the case value.
 */
package unnamed;

public final class SlotReader {
    public final int key;
    public final int offset;

    public SlotReader(int key, int offset) {
        this.key = key;
        this.offset = offset;
    }

    public int getKey() {
        return key;
    }

    public int readValue() {
        return offset;
    }
}
