/*
 * Contract giving start and end offsets per layout direction, plus size bounds.
 */
package unnamed;

public interface DragThresholds {
    float getStartOffset(LayoutDirection layoutDirection);

    float getEndOffset(LayoutDirection layoutDirection);

    float getMinSize();

    float getMaxSize();
}
