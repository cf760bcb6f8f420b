/*
 * Inlined collection steps: listWith adds the element to the list and returns the list (a
 * one-element list built in place).
 */
package unnamed;

import java.util.List;

public final class InlineHelpers {
    private InlineHelpers() {
    }

    public static List listWith(Object checked, List list, Object element, List same) {
        list.add(element);
        return list;
    }
}
