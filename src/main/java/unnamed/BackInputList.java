/*
 * The back-event inputs a BackCallbackHost was given, kept by their order value (smaller first).
 */
package unnamed;

import java.util.ArrayList;

public final class BackInputList {
    public final ArrayList<BackCallbackRegistration> inputs = new ArrayList<>();
    private final ArrayList<Integer> orders = new ArrayList<>();

    public void register(BackCallbackRegistration input, int order) {
        int at = 0;
        while (at < orders.size() && orders.get(at) <= order) {
            at++;
        }
        inputs.add(at, input);
        orders.add(at, order);
    }
}
