/*
 * Builds a vector image description. The constructor resolves default arguments and seeds a stack
 * of groups with an empty root group. addPath appends path nodes to the buffer of the group on top
 * of the stack. build then folds each open group into its parent's buffer and wraps the root, as
 * PathData, into a MarkerItem. An instance is single use: after build has set built, any further
 * addPath or build call reaches Checks.fail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorBuilder {
    public final float defaultHeight;
    public final float defaultWidth;
    public final String name;
    public final float viewportHeight;
    public final float viewportWidth;
    public final long tintColor;
    public final int tintBlendMode;
    public final boolean autoMirror;
    /**
     * The bottom element is always rootGroup, and new paths go to the top element.
     */
    public final ArrayList groupStack;
    public final TransformParams rootGroup;
    public boolean built;

    // Set bits in defaultsMask replace the matching arguments with their default values.
    public VectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int defaultsMask) {
        // Only name, tint colour, blend mode and auto-mirror can be defaulted; for example, a mask
        // of 0x41 empties the name and sets blend mode 5, while the sizes, viewport, colour and
        // mirror flag stay as passed.
        long color = (defaultsMask & 0x20) != 0 ? ColorFormat.unspecified : tintColor;
        String builderName = (defaultsMask & 1) != 0 ? "" : name;
        int blendMode = (defaultsMask & 0x40) != 0 ? 5 : tintBlendMode;
        boolean mirror = (defaultsMask & 0x80) != 0 ? false : autoMirror;
        this.name = builderName;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = color;
        this.tintBlendMode = blendMode;
        this.autoMirror = mirror;
        this.groupStack = new ArrayList();
        // The root group is both kept in rootGroup and pushed as the stack's only element, so
        // build can still reach it after it has emptied the stack above it.
        TransformParams transformParams = new TransformParams(null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, 1023);
        this.rootGroup = transformParams;
        this.groupStack.add(transformParams);
    }

    /**
     * Static helper; apart from pathData and brush, every node parameter is a fixed constant.
     */
    public static void addPath(VectorBuilder vectorBuilder, ArrayList pathData, Brush brush) {
        if (vectorBuilder.built) {
            Checks.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        ArrayList groupStack = vectorBuilder.groupStack;
        ArrayList buffer = ((TransformParams) groupStack.get(groupStack.size() - 1)).buffer;
        buffer.add(new PathNode("", pathData, 0, null, 1.0f, brush, 1.0f, 1.8f, 1, 1, 4.0f, 0.0f, 1.0f, 0.0f));
    }

    public final MarkerItem build() {
        if (this.built) {
            Checks.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        // Pops groups until only the root remains, turning each into PathData in its parent's
        // buffer; with root, A and B on the stack, B goes into A's buffer, then A, now holding B,
        // goes into the root's buffer.
        while (this.groupStack.size() > 1) {
            if (this.built) {
                Checks.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            }
            TransformParams transformParams = (TransformParams) this.groupStack.remove(this.groupStack.size() - 1);
            ArrayList arrayList = ((TransformParams) this.groupStack.get(this.groupStack.size() - 1)).buffer;
            String str = transformParams.text;
            float f = transformParams.x;
            float f2 = transformParams.y;
            float f3 = transformParams.rotation;
            float f4 = transformParams.scaleX;
            float f5 = transformParams.scaleY;
            float f6 = transformParams.pivotX;
            float f7 = transformParams.pivotY;
            List children = transformParams.children;
            arrayList.add(new PathData(str, f, f2, f3, f4, f5, f6, f7, children, transformParams.buffer));
        }
        TransformParams transformParams2 = this.rootGroup;
        String str2 = transformParams2.text;
        float f8 = transformParams2.x;
        float f9 = transformParams2.y;
        float f10 = transformParams2.rotation;
        float f11 = transformParams2.scaleX;
        float f12 = transformParams2.scaleY;
        float f13 = transformParams2.pivotX;
        float f14 = transformParams2.pivotY;
        List list = transformParams2.children;
        ArrayList buffer = transformParams2.buffer;
        // The root is converted last, after all nested groups have been merged into its buffer.
        PathData pathData = new PathData(str2, f8, f9, f10, f11, f12, f13, f14, list, buffer);
        int i = this.tintBlendMode;
        boolean z2 = this.autoMirror;
        MarkerItem markerItem = new MarkerItem(this.name, this.defaultWidth, this.defaultHeight, this.viewportWidth, this.viewportHeight, pathData, this.tintColor, i, z2);
        // built is set only after the MarkerItem exists, so every later call fails.
        this.built = true;
        return markerItem;
    }
}
