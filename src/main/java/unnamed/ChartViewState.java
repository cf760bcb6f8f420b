/*
 * The state of one host chart view on the wrist-temperature history page (ActivityRenderer's
 * viewStates, by view): the overlay panel whose day ranges the chart shows (null while it belongs
 * to none) and whether they are body temperatures (dirty: the " · 体温" label) rather than skin
 * temperatures. RangeOverlayHooker and ChartSelectionHandler read it under the name SyncState of
 * the first commit, which the home page's status enum already holds.
 */
package unnamed;

public final class ChartViewState {
    public OverlayPanel owner;
    public boolean dirty;
}
