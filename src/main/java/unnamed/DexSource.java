/*
 * A section of a dex file to iterate: kind 1 is its class definitions.
 */
package unnamed;

import java.util.List;

public final class DexSource {
    public final DexFile dexFile;
    public final byte kind;

    public DexSource(DexFile dexFile, byte kind) {
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown dex section " + kind);
        }
        this.dexFile = dexFile;
        this.kind = kind;
    }

    public List<?> items() {
        return dexFile.getClasses();
    }
}
