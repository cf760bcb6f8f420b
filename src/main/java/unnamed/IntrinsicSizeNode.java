/*
 * A text layout node; its cache is the font resolution state, null until it is set
 * (FontStateValidator checks it).
 */
package unnamed;

public class IntrinsicSizeNode {
    public Object cache;
}
