/*
 * Declares the measuring, spacing, placement and arrangement steps that a multi-item layout
 * delegates, working on arrays of measured items with their main and cross sizes.
 */
package unnamed;

public interface LayoutMeasurer {
   int measureMinSize(Placeable item);

   int measureMaxSize(Placeable item);

   long measureSpacing(int start, int end, int cross, boolean flag);

   MeasureResult layoutPlaces(Placeable[] items, MeasureScope scope, int[] mainSizes, int mainSize, int crossSize, int[] crossSizes, int line, int startIndex, int endIndex);

   void arrange(int totalSize, int[] sizes, int[] positions, MeasureScope scope);
}
