/*
 * Stand-in for the toolkit's node coordinator: the measured and placed layer of a layout node
 * that its modifier nodes see; it is transparent when drawn with alpha 0.
 */
package unnamed;

public class NodeCoordinator {
    public float alpha = 1f;

    public boolean isTransparent() {
        return alpha == 0f;
    }
}
