/*
 * Vector path commands that carry no values: Close ends the current subpath with a line back to
 * its start (SVG "Z").
 */
package unnamed;

public final class PathCommands extends PathSegment {
    public static final PathCommands Close = new PathCommands();

    private PathCommands() {
        super(3);
    }

    @Override
    public String toString() {
        return "Close";
    }
}
