/*
 * Declares the measuring, spacing, placement and arrangement steps that a multi-item layout
 * delegates, working on arrays of measured items with their main and cross sizes.
 */
package unnamed;

public interface LayoutMeasurer {
   int measureMinSize(MeasuredItem item);

   int measureMaxSize(MeasuredItem item);

   long measureSpacing(int start, int end, int cross, boolean flag);

   LayoutResult layoutPlaces(MeasuredItem[] items, MeasureContext scope, int[] mainSizes, int mainSize, int crossSize, int[] crossSizes, int line, int startIndex, int endIndex);

   void arrange(int totalSize, int[] sizes, int[] positions, MeasureContext scope);
}
