/*
 * Lists the selection state changes, each with its animation duration in milliseconds stored as a
 * short.
 */
package unnamed;

public enum SelectionTransition {
    UnselectedToSelected(200),
    SelectedToUnselected(317),
    UnselectedToPart(200),
    PartToUnselected(200);

    public final short durationMillis;

    SelectionTransition(int durationMillis) {
        this.durationMillis = (short) durationMillis;
    }
}
