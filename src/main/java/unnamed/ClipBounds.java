/*
 * A horizontal span in px, from start to end, shared between a text field's layout and its outline
 * (ColorTints.AnimatedIndicator): the layout's placing (RowLayoutAction) writes the floating
 * label's span, padding included, or 0 to 0 without a label, and the outline drawer
 * (OutlineDrawer) leaves that span out of the top edge when it is not empty.
 */
package unnamed;

public final class ClipBounds {
    public float start;
    public float end;
}
