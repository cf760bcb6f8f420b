/*
 * Stand-in for the toolkit's measurable: a child that a measure policy can measure under packed
 * constraints (see ConstraintUtils) and ask for its intrinsic sizes. getParentData returns what the
 * child's modifiers left for its parent (for example an alignment holder or a layout id).
 */
package unnamed;

public interface Measurable {
    Placeable measure(long constraints);

    Object getParentData();

    int minIntrinsicWidth(int height);

    int maxIntrinsicWidth(int height);

    int minIntrinsicHeight(int width);

    int maxIntrinsicHeight(int width);
}
