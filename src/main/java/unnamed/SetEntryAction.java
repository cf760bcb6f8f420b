/*
 * Consumer of string keys that edits a shared HashMap. Index 0 maps the key to a new empty
 * TreeSet, replacing any existing set, and any other index removes the key. Non-String input
 * throws ClassCastException.
 */
package unnamed;

import java.util.HashMap;
import java.util.TreeSet;
import java.util.function.Consumer;

public final class SetEntryAction implements Consumer {
    public final byte index;
    public final HashMap targetMap;

    public SetEntryAction(HashMap map, byte i) {
        this.index = i;
        this.targetMap = map;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        byte b = this.index;
        HashMap targetMap = this.targetMap;
        String str = (String) obj;
        switch (b) {
            case 0:
                targetMap.put(str, new TreeSet());
                return;
            default:
                targetMap.remove(str);
                return;
        }
    }
}
