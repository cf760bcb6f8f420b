/*
 * A packed- or sparse-switch payload: one entry per case, each with its key and its target
 * offset from the switch instruction.
 */
package unnamed;

import java.util.List;

public interface SwitchTable extends DecodedInsn {
    List<SlotReader> getEntries();
}
