/*
 * A drawing layer hosted in a HostView that keeps its transform matrix, its inverse and its dirty
 * state in step with the LayerNode it wraps. getMatrix rebuilds the 4x4 matrix from the node's
 * pivot, translation, rotation and scale only when isMatrixDirty is set. getInverseMatrix caches
 * the inverse the same way under isInverseDirty. invalidate and setDirty put the layer on the
 * view's dirty list, or on a postponed list while the view is drawing. draw records the node with
 * the current density, direction and size, then clears the flag. setSize and updateTransformOrigin
 * push changes to the node and the view.
 */
package unnamed;

import android.view.ViewParent;

import kotlin.jvm.functions.Function2;

public final class GraphicsLayer implements LayerHandle {

    public LayerNode node;

    public final LayoutHost layerScope;

    public final HostView view;

    public Function2 drawBlock;

    public PendingActionRunner layoutInfo;

    public boolean hasClip;

    public final float[] matrix;

    public float[] inverseMatrix;

    public int version;

    public boolean isMatrixDirty;

    public boolean isInverseDirty;

    public boolean isDirty;

    public boolean isIdentity;

    public Density canvas;

    public LayoutDirection layoutDirection;

    public WatchLinkUtils outline;

    public long size;

    public final CanvasDrawScope pathCache;

    public final Transform invalidator;

    public long transformOrigin;

    public boolean isDetached;

    public GraphicsLayer(
        LayerNode layerData,
        LayoutHost parentViewGroup,
        HostView container,
        Function2 drawBlock,
        PendingActionRunner listener) {
        this.node = layerData;
        this.layerScope = parentViewGroup;
        this.view = container;
        this.drawBlock = drawBlock;
        this.layoutInfo = listener;
        this.size = 9223372034707292159L;
        this.matrix = Matrices.create();
        this.canvas = TimeWindows.defaultDensity();
        this.layoutDirection = LayoutDirection.Ltr;
        this.pathCache = new CanvasDrawScope();
        this.transformOrigin = TransformOrigin.Center;
        // Starts as identity, so getInverseMatrix hands back the forward matrix until a rebuild
        // finds a transform that is not the identity.
        this.isIdentity = true;
        this.invalidator = new Transform(this, (byte) 20);
    }

    /**
     * Returns null when the matrix cannot be inverted. A NaN in the first cell marks that failure,
     * so later calls made while the inverse is clean return null without trying again.
     */
    public final float[] getInverseMatrix() {
        float[] matrixInPlace = this.inverseMatrix;
        if (matrixInPlace == null) {
            matrixInPlace = Matrices.create();
            this.inverseMatrix = matrixInPlace;
        }
        // A clean inverse is reused as is; the NaN marker means the last inversion failed.
        if (!this.isInverseDirty) {
            if (Float.isNaN(matrixInPlace[0])) {
                return null;
            }
            return matrixInPlace;
        }
        // The flag is cleared before computing, so a failed result stays cached until
        // isInverseDirty is set again.
        this.isInverseDirty = false;
        float[] matrix = getMatrix();
        // For an identity transform, the forward matrix itself is returned and the inverse buffer
        // is left untouched.
        if (this.isIdentity) {
            return matrix;
        }
        if (!MapUtils.invertInto(matrix, matrixInPlace)) {
            matrixInPlace[0] = Float.NaN;
            return null;
        }
        return matrixInPlace;
    }

    public final float[] getMatrix() {
        boolean z = this.isMatrixDirty;
        float[] fArr = this.matrix;
        if (z) {
            LayerNode layerData = this.node;
            long pivot = layerData.pivotOffset;
            LayerProperties properties = layerData.properties;
            // An unspecified pivot falls back to the center of the layer
            if ((0x7fffffff7fffffffL & pivot) == 9205357640488583168L) {
                pivot = HealthSyncUtils.centerOf(HookBuilder.toSize(this.size));
            }
            // The packed pivot holds x in the high 32 bits and y in the low 32 bits, each as raw
            // float bits.
            float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
            float pivotY = Float.intBitsToFloat((int) (pivot & 0xffffffffL));
            float translationX = properties.getTranslationX();
            float translationY = properties.getTranslationY();
            float rotationX = properties.getRotationX();
            float rotationY = properties.getRotationY();
            float rotationZ = properties.getRotationZ();
            float scaleX = properties.getScaleX();
            float scaleY = properties.getScaleY();
            // Multiplying by pi/180 turns degrees into radians; the same factor is applied to
            // every rotation.
            double radiansX = rotationX * 0.017453292519943295;
            float sinX = (float) Math.sin(radiansX);
            float cosX = (float) Math.cos(radiansX);
            float negSinX = -sinX;
            // Rotates the translation's y component about the x axis, with its z component taken
            // as zero.
            float rotatedY = translationY * cosX - 0.0F * sinX;
            float rotatedZ = 0.0F * cosX + translationY * sinX;
            double radiansY = rotationY * 0.017453292519943295;
            float sinY = (float) Math.sin(radiansY);
            float cosY = (float) Math.cos(radiansY);
            float negSinY = -sinY;
            float sinXSinY = sinX * sinY;
            float sinXCosY = sinX * cosY;
            float cosXSinY = cosX * sinY;
            float cosXCosY = cosX * cosY;
            // Rotates the resulting (x, z) pair about the y axis to get the final x and z offsets.
            float offsetX = rotatedZ * sinY + translationX * cosY;
            float offsetZ = rotatedZ * cosY + -translationX * sinY;
            double radiansZ = rotationZ * 0.017453292519943295;
            float sinZ = (float) Math.sin(radiansZ);
            float cosZ = (float) Math.cos(radiansZ);
            float negSinZ = -sinZ;
            // The upper 3x3 block combines the three rotations. The first row is scaled by scaleX
            // and the second by scaleY; the third row is left unscaled.
            float m00 = (sinXSinY * sinZ + cosY * cosZ) * scaleX;
            float m01 = sinZ * cosX * scaleX;
            float m02 = (sinZ * sinXCosY + cosZ * negSinY) * scaleX;
            float m10 = (cosZ * sinXSinY + negSinZ * cosY) * scaleY;
            float m11 = cosX * cosZ * scaleY;
            float m12 = (cosZ * sinXCosY + negSinZ * negSinY) * scaleY;
            float m20 = cosXSinY * 1.0F;
            float m21 = negSinX * 1.0F;
            float m22 = cosXCosY * 1.0F;
            // A buffer shorter than 16 is not written, yet the dirty flag below is still cleared.
            if (fArr.length >= 16) {
                fArr[0] = m00;
                fArr[1] = m01;
                fArr[2] = m02;
                fArr[3] = 0.0F;
                fArr[4] = m10;
                fArr[5] = m11;
                fArr[6] = m12;
                fArr[7] = 0.0F;
                fArr[8] = m20;
                fArr[9] = m21;
                fArr[10] = m22;
                fArr[11] = 0.0F;
                float negPivotX = -pivotX;
                // Applies the linear part around the negated pivot, then adds the pivot back and
                // the rotated translation. Example: scale 2, no rotation, pivot (50, 50), no
                // translation gives 2*-50 + 50 = -50, so x = 50 maps to 2*50 - 50 = 50 and stays
                // put.
                fArr[12] = m00 * negPivotX - pivotY * m10 + offsetX + pivotX;
                fArr[13] = m01 * negPivotX - pivotY * m11 + rotatedY + pivotY;
                fArr[14] = negPivotX * m02 - pivotY * m12 + offsetZ;
                fArr[15] = 1.0F;
            }
            this.isMatrixDirty = false;
            // isIdentity is recomputed only here, after each rebuild.
            this.isIdentity = ComposeHelpersKt.isIdentityMatrix(fArr);
        }
        return fArr;
    }

    public final void invalidate() {
        // A detached layer never invalidates. An already dirty layer skips the repeat view
        // invalidation.
        if (!this.isDirty && !this.isDetached) {
            this.view.invalidate();
            setDirty(true);
        }
    }

    /**
     * Stores the position in the node and passes its high and low 32 bits, as ints, together with
     * the node size to the properties.
     */
    public final void updateTransformOrigin(long position) {
        if (HostView.shouldNotifyLayerChange()) {
            this.view.notifyLayerChange(-4.0f);
        }
        LayerNode layerData = this.node;
        if (!PositionValues.equal(layerData.position, position)) {
            layerData.position = position;
            layerData.properties.setPosition(
                (int) (position >> 32), (int) (position & 4294967295L),
                layerData.size);
        }
        ViewParent parent = this.view.getParent();
        if (parent != null) {
            // The parent is notified even when the position did not change.
            parent.onDescendantInvalidated(this.view, this.view);
        }
    }

    public final void setSize(long size) {
        // An equal size returns early, so nothing is notified or invalidated.
        if (SizeValues.equal(size, this.size)) {
            return;
        }
        if (HostView.shouldNotifyLayerChange()) {
            this.view.notifyLayerChange(-4.0f);
        }
        this.size = size;
        invalidate();
    }

    /**
     * Keeps the view's dirty lists in step with the flag. While the view is drawing, a newly dirty
     * layer goes to the postponed list, which is created on first use. Clearing the flag during a
     * draw leaves both lists as they are.
     */
    public final void setDirty(boolean isDirty) {
        if (isDirty == this.isDirty) {
            return;
        }
        this.isDirty = isDirty;
        HostView view = this.view;
        LayerList primaryLayers = view.dirtyLayers;
        boolean z2 = view.isDrawing;
        if (isDirty) {
            if (z2) {
                LayerList orPutSecondaryLayers = view.postponedDirtyLayers;
                if (orPutSecondaryLayers == null) {
                    orPutSecondaryLayers = new LayerList();
                    view.postponedDirtyLayers = orPutSecondaryLayers;
                }
                orPutSecondaryLayers.add(this);
                return;
            }
            primaryLayers.add(this);
            return;
        }
        if (z2) {
            return;
        }
        primaryLayers.remove(this);
        LayerList secondaryLayers = view.postponedDirtyLayers;
        if (secondaryLayers != null) {
            secondaryLayers.remove(this);
        }
    }

    public final void draw() {
        HostView.shouldNotifyLayerChange();
        // Only a dirty layer records again; a clean one returns at once.
        if (!this.isDirty) {
            return;
        }
        // A non-center origin becomes a pixel pivot only when the node's size differs from the
        // layer size. For example, origin (0.25, 0.5) on a 200 by 100 layer gives pivot (50, 50).
        if (!TransformOrigin.areEqual(this.transformOrigin, TransformOrigin.Center)
                && !SizeValues.equal(this.node.size, this.size)) {
            LayerNode layerData = this.node;
            float pivotX = Float.intBitsToFloat((int) (this.transformOrigin >> 32)) * (int) (this.size >> 32);
            float pivotY = Float.intBitsToFloat((int) (this.transformOrigin & 4294967295L))
                * (int) (this.size & 4294967295L);
            // Repacks the pivot as raw float bits, x high and y low, the same layout getMatrix
            // reads back.
            long orOffset = (long) Float.floatToRawIntBits(pivotX) << 32
                | Float.floatToRawIntBits(pivotY) & 4294967295L;
            if (!Offset.isEqual(layerData.pivotOffset, orOffset)) {
                layerData.pivotOffset = orOffset;
                layerData.properties.setPivotOffset(orOffset);
            }
        }
        this.node.record(this.canvas, this.layoutDirection, this.size, this.invalidator);
        // Clearing the flag also takes the layer off the view's dirty lists, unless the view is
        // drawing at that moment.
        setDirty(false);
    }
}
