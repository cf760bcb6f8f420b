/*
 * One try range of a dex method (start address and length in code units) and its handlers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TryBlock {
    public final com.android.tools.smali.dexlib2.iface.TryBlock<?> raw;

    TryBlock(com.android.tools.smali.dexlib2.iface.TryBlock<?> raw) {
        this.raw = raw;
    }

    public int getStartAddress() {
        return raw.getStartCodeAddress();
    }

    public int getCodeUnitCount() {
        return raw.getCodeUnitCount();
    }

    public List<ExceptionHandler> getHandlers() {
        List<ExceptionHandler> out = new ArrayList<>();
        for (com.android.tools.smali.dexlib2.iface.ExceptionHandler h : raw.getExceptionHandlers()) {
            out.add(new ExceptionHandler(h.getExceptionType(), h.getHandlerCodeAddress()));
        }
        return out;
    }
}
