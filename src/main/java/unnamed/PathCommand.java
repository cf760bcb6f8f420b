/*
 * A vector path command under the name arc commands use; it is a PathSegment.
 */
package unnamed;

public abstract class PathCommand extends PathSegment {
    protected PathCommand(int defaultsMask) {
        super(defaultsMask);
    }
}
