/*
 * The activity's back-event host (a plain stand-in for the back-press dispatcher): it holds the
 * back-event inputs the activity registers when it is created.
 */
package unnamed;

public final class BackCallbackHost {
    public final BackInputList callbacks = new BackInputList();
}
