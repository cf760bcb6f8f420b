/*
 * Coroutine body that does one of two jobs, chosen by the state byte that its constructor sets. In
 * state 0 it launches two child jobs into the scope it was created with: an ImageTask and a
 * SuspendTaskLambda that share one ImageSource. In state 1 it renders the source bitmap into a new
 * 512 by 512 bitmap. For ROUND_DIAL it first draws a watch body and clips to a circular dial, then
 * it scales and offsets the image using three float states. invoke always builds a fresh copy
 * through create and runs it, so each call starts from the captured values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GaugeBitmapRenderer extends SuspendLambda implements Function2 {
    /**
     * 0 for the launcher form and 1 for the renderer form; this byte decides the branch taken in
     * invoke, create and invokeSuspend.
     */
    public final byte state;
    /**
     * Holds the bitmap in state 1. In state 0, create sets it to the coroutine scope.
     */
    public Object content;
    /**
     * This field and the three below hold different types in each state and are cast back in
     * create and invokeSuspend.
     */
    public final Object source;
    public final Object tiltFactor;
    public final Object rotationFactor;
    public final Object dialStyle;

    public GaugeBitmapRenderer(Bitmap bitmap, ValueSetter shapeState, ParcelableFloatState scaleState, ParcelableFloatState offsetXState, ParcelableFloatState offsetYState, Continuation continuation) {
        super(2, continuation);
        this.state = (byte)1;
        this.content = bitmap;
        this.source = shapeState;
        this.tiltFactor = scaleState;
        this.rotationFactor = offsetXState;
        this.dialStyle = offsetYState;
    }

    public GaugeBitmapRenderer(ImageSource imageSource, Event event, ClickHandler2 clickHandler2, SaveAction saveAction, Continuation continuation) {
        super(2, continuation);
        this.state = (byte)0;
        this.source = imageSource;
        this.tiltFactor = event;
        this.rotationFactor = clickHandler2;
        this.dialStyle = saveAction;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.state) {
            case 0:
                // Both states take the same path here; the state-specific work happens in create
                // and invokeSuspend.
                return ((GaugeBitmapRenderer) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((GaugeBitmapRenderer) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        switch (this.state) {
            case 0:
                GaugeBitmapRenderer gaugeBitmapRenderer = new GaugeBitmapRenderer((ImageSource) this.source, (Event) this.tiltFactor, (ClickHandler2) this.rotationFactor, (SaveAction) this.dialStyle, continuation);
                // The scope is kept in content so that invokeSuspend can launch the child jobs
                // into it.
                gaugeBitmapRenderer.content = scope;
                return gaugeBitmapRenderer;
            default:
                // The renderer form ignores the scope and copies the bitmap and the states across.
                GaugeBitmapRenderer renderer = new GaugeBitmapRenderer((Bitmap) this.content, (ValueSetter) this.source, (ParcelableFloatState) this.tiltFactor, (ParcelableFloatState) this.rotationFactor, (ParcelableFloatState) this.dialStyle, continuation);
                return renderer;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.state) {
            case 0:
                // Rethrows if the resumed result carries a failure, before any work is done.
                WatchLinkUtils.throwIfFailure(result);
                CoroutineScope thiz = (CoroutineScope) this.content;
                ImageSource imageSource = (ImageSource) this.source;
                // The job from the first launch is discarded; invokeSuspend returns the result of
                // the second launch.
                ObjectsUtil.launch(thiz, null, new ImageTask(imageSource, (Event) this.tiltFactor, (ClickHandler2) this.rotationFactor, null, (byte) 3), 3);

                return ObjectsUtil.launch(thiz, null, new SuspendTaskLambda(imageSource, (SaveAction) this.dialStyle, null, (byte)4), 3);
            default:
                WatchLinkUtils.throwIfFailure(result);
                break;
        }

        Bitmap src = (Bitmap) this.content;
        DialShape dialShape = (DialShape) ((ValueSetter) this.source).getValue();
        float tiltValue = ((ParcelableFloatState) this.tiltFactor).getFloatValue();
        float rotationValue = ((ParcelableFloatState) this.rotationFactor).getFloatValue();
        float dialScaleValue = ((ParcelableFloatState) this.dialStyle).getFloatValue();

        // Any NaN or infinite state value stops rendering: the failure is reported and null is
        // returned instead of a bitmap.
        if (!Float.isFinite(tiltValue) || !Float.isFinite(rotationValue) || !Float.isFinite(dialScaleValue)) {
            ErrorReporter.report("Image transform");
            return null;
        }

        // tiltValue becomes the image scale, limited to 0.5 to 2.5. rotationValue and
        // dialScaleValue become the horizontal and vertical offsets, each limited to -1 to 1.
        float scale = Math.max(0.5f, Math.min(2.5f, tiltValue));
        float tilt = Math.max(-1f, Math.min(1f, rotationValue));
        float rotation = Math.max(-1f, Math.min(1f, dialScaleValue));
        int size = 512;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Flag value 3 combines Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG, which smooth
        // edges and the scaled bitmap.
        Paint paint = new Paint(3);

        // This value works as the image area's diameter: 278 px for a round dial and 464 px
        // otherwise. It is halved for the clip radius and for the offsets.
        float maskRadius = (dialShape == DialShape.ROUND_DIAL ? 139f : 232f) * 2f;
        // Round dials get a watch body, strap and bezel, and the image is clipped to the dial face
        if (dialShape == DialShape.ROUND_DIAL) {
            paint.setColor(-14473686);
            canvas.drawRoundRect(200f - 10f, 20f, 312f + 10f, 512f - 20f, 30f, 30f, paint);
            paint.setColor(-13025981);
            // Strap ridges are drawn every 14 px from y 42 while below 490, each one 3 px tall.
            for (int sy = 20 + 22; sy < 512 - 22; sy += 14) {
                canvas.drawRoundRect(201f, sy, 311f, sy + 3, 1f, 1f, paint);
            }
            paint.setColor(-7367009);
            canvas.drawRoundRect(431f - 20f, 256f - 42f, 427f, 248f, 5f, 5f, paint);
            canvas.drawRoundRect(430f - 20f, 305f - 20f, 420f, 311f, 4f, 4f, paint);
            // A gradient bezel of radius 163 is drawn first, then the dial face of radius 149
            // covers its middle.
            Shader shader = new LinearGradient(100f, 100f, 412f - 7f, 412f - 7f, new int[]{-3419688, -10064264, -1644050, -8682612}, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawCircle(256f, 256f, 163f, paint);
            paint.setShader(null);
            paint.setColor(-15394787);
            canvas.drawCircle(256f, 256f, 149f, paint);
            paint.setColor(-9866885);
            // Sixty ticks, one every 6 degrees clockwise from the top, because x uses sine and y
            // subtracts cosine. Every fifth tick starts at 140 instead of 143, so the hour marks
            // are longer; all ticks end at 146.
            for (int i = 0; i < 60; i++) {
                double angle = i * Math.PI / 30.0;
                float innerRadius = (i % 5 == 0) ? 140f : 143f;
                float startX = (float) Math.sin(angle) * innerRadius + 256f;
                float startY = 256f - (float) Math.cos(angle) * innerRadius;
                float endX = (float) Math.sin(angle) * 146f + 256f;
                float endY = 256f - (float) Math.cos(angle) * 146f;
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
            // Saved so the circular clip can be undone after the image is drawn; the restore below
            // pairs with this only for round dials.
            canvas.save();
            Path clip = new Path();
            clip.addCircle(256f, 256f, maskRadius / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawColor(-16777216);
        }

        float srcW = src.getWidth();
        float srcH = src.getHeight();
        // Round dials scale the shorter side to the diameter, so the image covers the circle: a
        // 1000 by 500 source at scale 1 gets factor 278/500 = 0.556 and is drawn at 556 by 278.
        // Other shapes scale the longer side so it fits: 464/1000 gives 464 by 232.
        float dstSize = dialShape == DialShape.ROUND_DIAL ? Math.min(srcW, srcH) : Math.max(srcW, srcH);
        float scaleFactor = (maskRadius / dstSize) * scale;
        float drawW = src.getWidth() * scaleFactor;
        float drawH = src.getHeight() * scaleFactor;
        // An offset of 1 shifts the image by half the diameter, which is 139 px on a round dial.
        // With zero offsets the rectangle stays centred on 256,256.
        float txPixels = tilt * maskRadius / 2f;
        float tyPixels = rotation * maskRadius / 2f;
        float left = 256f - drawW / 2f + txPixels;
        float top = 256f - drawH / 2f + tyPixels;
        float right = drawW / 2f + 256f + txPixels;
        float bottom = drawH / 2f + 256f + tyPixels;

        paint.setShader(null);
        // The shader is cleared and the colour reset before the bitmap is drawn.
        paint.setColor(-1);
        RectF dest = new RectF(left, top, right, bottom);
        canvas.drawBitmap(src, null, dest, paint);

        if (dialShape == DialShape.ROUND_DIAL) {
            canvas.restore();
        }

        return output;
    }
}
