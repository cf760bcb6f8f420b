/*
 * Modifier node that reports interactions to an interaction source; setConstraints points it at
 * another source.
 */
package unnamed;

public final class BoxConstraintsNode extends ModifierNode {
    public BoxConstraints source;
    public final int kind;
    public Object current;

    public BoxConstraintsNode(BoxConstraints source, int kind, Object current) {
        this.source = source;
        this.kind = kind;
        this.current = current;
    }

    public void setConstraints(BoxConstraints source) {
        if (this.source != source) {
            this.current = null;
            this.source = source;
        }
    }
}
