/*
 * Four suspendable image jobs share one coroutine class, chosen by kind. Kind 0 replaces the job
 * held in an ImageRequestHolder with a newly launched loader. Kind 1 runs a blocking decode and
 * turns a parent-cancellation interrupt into a CancellationException. Kind 2 reads an image from a
 * content Uri and returns a size-checked, downsampled, orientation-corrected Bitmap, and any other
 * kind cuts a flat background out of a Bitmap. invoke always calls create and then invokeSuspend
 * on the new instance, so the original object serves only as a template. create moves the
 * launching scope into receiver for kinds 0 and 1, while kinds 2 and 3 keep their Context or
 * Bitmap there.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.InterruptibleKt;
import kotlinx.coroutines.Job;

public final class ImageProcessingCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in invoke, create and invokeSuspend; any value other than 0, 1 or 2 takes
     * the cutout branch.
     */
    public final byte kind;
    /**
     * Holds the CoroutineScope for kinds 0 and 1 once create has run, the Context for kind 2, and
     * the source Bitmap for the cutout kind; it is not final because create assigns the scope
     * after construction.
     */
    public Object receiver;
    public final Object payload;

    public ImageProcessingCoroutine(Object receiver, Object payload, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Used by create for kinds 0 and 1, where receiver is filled in afterwards with the scope.
     */
    public ImageProcessingCoroutine(Object payload, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch does the same thing: build a fresh instance bound to the continuation and
        // scope, then start it with Unit as the initial result.
        switch (kind) {
            case 0:
                return ((ImageProcessingCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ImageProcessingCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ImageProcessingCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ImageProcessingCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        switch (kind) {
            case 0:
                // The scope arrives as create's argument, not through the constructor, so it is
                // written into receiver here.
                ImageProcessingCoroutine imageProcessingCoroutine = new ImageProcessingCoroutine((ImageRequestHolder) this.payload, continuation, (byte) 0);
                imageProcessingCoroutine.receiver = scope;
                return imageProcessingCoroutine;
            case 1:
                ImageProcessingCoroutine durableCoroutine = new ImageProcessingCoroutine((Function0) this.payload, continuation, (byte) 1);
                durableCoroutine.receiver = scope;
                return durableCoroutine;
            case 2:
                // Kinds 2 and 3 ignore the scope and carry this instance's receiver forward.
                return new ImageProcessingCoroutine((Context) this.receiver, (Uri) this.payload, continuation, (byte) 2);
            default:
                return new ImageProcessingCoroutine((Bitmap) this.receiver, (ValueSetter) this.payload, continuation, (byte) 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (kind) {
                case 0:
                    // A failed resume result is rethrown before any work starts; the same guard
                    // opens every branch.
                    WatchLinkUtils.throwIfFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.receiver;
                    ImageRequestHolder holder = (ImageRequestHolder) this.payload;

                    // Take over the job currently held, if any
                    Job previousJob = (Job) holder.jobRef.getAndSet(null);
                    AtomicReference activeJobsRef = holder.jobRef;

                    // The previous job and the holder are handed to the new LoaderCoroutine, which
                    // is launched in the receiver scope.
                    Job launchedJob = ObjectsUtil.launch(scope, null, new LoaderCoroutine(previousJob, holder, null, (byte) 4), 3);

                    // Publish the new job unless another one was stored meanwhile
                    while (true) {
                        // Returns true when the slot is still empty and takes the new job. If a
                        // CAS fails while the slot reads empty, it retries; if another job is
                        // already stored, it returns false and the slot keeps that job.
                        if (activeJobsRef.compareAndSet(null, launchedJob)) {
                            return true;
                        } else if (activeJobsRef.get() == null) {
                            continue; // CAS failed, retry
                        }
                        return false;
                    }

                case 1:
                    WatchLinkUtils.throwIfFailure(result);
                    // kotlinx's runInterruptible runs the decode in the scope's own context (no
                    // dispatch), turning a parent-cancellation interrupt into a
                    // CancellationException.
                    return InterruptibleKt.runInterruptible(EmptyCoroutineContext.INSTANCE, (Function0) this.payload, this);

                case 2:
                    WatchLinkUtils.throwIfFailure(result);
                    Context context2 = (Context) this.receiver;
                    Uri imageUri = (Uri) this.payload;
                    // A null stream is turned into the Image unavailable IOException below.
                    InputStream inputStream = context2.getContentResolver().openInputStream(imageUri);
                    byte[] imageBytes;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        try {
                            if (inputStream == null) {
                                throw new IOException("Image unavailable");
                            }
                            // Reads in 8192-byte chunks until the end of the stream.
                            byte[] chunk = new byte[8192];
                            int bytesRead;
                            while ((bytesRead = inputStream.read(chunk)) != -1) {
                                // The check runs before each write, so the buffer never exceeds
                                // 20971520 bytes; a chunk that would cross the cap aborts the read
                                // with Image too large.
                                if (bytesRead > 20971520 - byteArrayOutputStream.size()) {
                                    throw new IOException("Image too large");
                                }
                                byteArrayOutputStream.write(chunk, 0, bytesRead);
                            }
                            imageBytes = byteArrayOutputStream.toByteArray();
                        } catch (Throwable th) {
                            try {
                                byteArrayOutputStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        byteArrayOutputStream.close();
                    } catch (Throwable th3) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    // Get bounds without loading full bitmap
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled in, so
                    // the dimensions are checked before any pixels are allocated; undecodable data
                    // leaves them at -1 and fails the check below.
                    boundsOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, boundsOptions);

                    // Validate dimensions
                    if (boundsOptions.outWidth < 2 || boundsOptions.outHeight < 2 ||
                            boundsOptions.outWidth > 25000 ||
                            boundsOptions.outHeight > 25000 ||
                            (long) boundsOptions.outWidth * boundsOptions.outHeight > 100000000L) {
                        throw new IOException("Image dimensions");
                    }

                    // Decode with downsampling
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    // Calculate sample size
                    int maxDimension = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
                    // Doubles the power-of-two sample size until the longer side divided by it is
                    // at most 1024. For a 4000 by 3000 image the size goes 1, 2, 4: 4000/2 = 2000
                    // is still over 1024, and 4000/4 = 1000 is not.
                    while (maxDimension / options.inSampleSize > 1024) {
                        options.inSampleSize <<= 1;
                    }

                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    // decodeByteArray returns null when the data cannot be decoded, which becomes
                    // an Image decode IOException.
                    if (bitmap == null) {
                        throw new IOException("Image decode");
                    }

                    // Handle rotation
                    int orientation = 1;
                    try {
                        // EXIF is read from the original bytes because the decoded bitmap carries
                        // no metadata.
                        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(imageBytes));
                        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    } catch (IOException ignored) {
                        // No EXIF data, assume normal
                    }

                    Matrix matrix = new Matrix();
                    // Rotations and mirrors are built into a Matrix; orientations not listed,
                    // including normal, leave it as identity and skip the copy below.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.setRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.setRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.setRotate(-90);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                            matrix.setScale(-1, 1);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            matrix.setScale(1, -1);
                            break;
                        case ExifInterface.ORIENTATION_TRANSPOSE:
                            matrix.setRotate(90);
                            matrix.postScale(-1, 1);
                            break;
                        case ExifInterface.ORIENTATION_TRANSVERSE:
                            matrix.setRotate(-90);
                            matrix.postScale(-1, 1);
                            break;
                    }

                    if (!matrix.isIdentity()) {
                        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        // createBitmap may return the source itself, so the original is recycled
                        // only when a new bitmap was made.
                        if (rotated != bitmap) {
                            bitmap.recycle();
                        }
                        bitmap = rotated;
                    }

                    return bitmap;

                default:
                    WatchLinkUtils.throwIfFailure(result);
                    Bitmap sourceBitmap = (Bitmap) this.receiver;
                    ValueSetter mode = (ValueSetter) this.payload;

                    // Any mode other than CUTOUT returns an immutable ARGB_8888 copy and leaves
                    // the source untouched.
                    if ((DialShape) mode.getValue() != DialShape.CUTOUT) {
                        return sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    } else {
                        int w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight();
                        int[] pixels = new int[w * h];
                        sourceBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

                        // Each side must be 2 to 2048 pixels; outside that range the cutout logs
                        // and returns null instead of throwing.
                        if (w < 2 || h < 2 || w > 2048 || h > 2048) {
                            StateErrorReporter.warn("Image dimensions");
                            return null;
                        }

                        // Sample edge pixels
                        int[] reds = new int[(w * 2) + (h * 2) - 4];
                        int[] greens = new int[(w * 2) + (h * 2) - 4];
                        int[] blues = new int[(w * 2) + (h * 2) - 4];
                        int samples = 0, transparent = 0;

                        for (int y = 0; y < h; y++) {
                            for (int x = 0; x < w; x++) {
                                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                                    int color = pixels[y * w + x];
                                    reds[samples] = (color >> 16) & 0xFF;
                                    greens[samples] = (color >> 8) & 0xFF;
                                    blues[samples] = color & 0xFF;
                                    samples++;

                                    // A border pixel with alpha below 16 counts as transparent.
                                    if (color >>> 24 < 16) transparent++;
                                }
                            }
                        }

                        // Find median edge color
                        Arrays.sort(reds);
                        Arrays.sort(greens);
                        Arrays.sort(blues);
                        // Each channel is sorted separately, so the background colour is the
                        // per-channel median rather than one actual pixel; with 8 samples, mid is
                        // 4, the upper of the two middle values.
                        int mid = samples / 2;
                        int bgR = reds[mid], bgG = greens[mid], bgB = blues[mid];
                        // True when more than half the border is nearly transparent; this flag is
                        // passed to every BackgroundMatcher call.
                        boolean bgDark = transparent > samples / 2;

                        // Flood fill background
                        boolean[] isBg = new boolean[w * h];
                        // The queue has one slot per pixel, and isBg records which pixels have
                        // been marked as background.
                        int[] queue = new int[w * h];
                        int front = 0, back = 0;

                        // Seed from edges
                        for (int y = 0; y < h; y++) {
                            for (int x = 0; x < w; x++) {
                                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                                    int idx = y * w + x;
                                    if (BackgroundMatcher.isPixelNearColor(bgDark, pixels[idx], bgR, bgG, bgB)) {
                                        isBg[idx] = true;
                                        queue[back++] = idx;
                                    }
                                }
                            }
                        }

                        // BFS flood fill
                        while (front < back) {
                            // collectNeighbors is called for each in-bounds 4-neighbour and
                            // returns the new queue tail; the x and y guards stop the fill from
                            // wrapping across row ends.
                            int idx = queue[front++];
                            int x = idx % w, y = idx / w;
                            // Check neighbors (left, right, up, down)
                            if (x > 0) back = BackgroundMatcher.collectNeighbors(idx - 1, pixels, isBg, queue, back, bgR, bgG, bgB, bgDark);
                            if (x < w - 1) back = BackgroundMatcher.collectNeighbors(idx + 1, pixels, isBg, queue, back, bgR, bgG, bgB, bgDark);
                            if (y > 0) back = BackgroundMatcher.collectNeighbors(idx - w, pixels, isBg, queue, back, bgR, bgG, bgB, bgDark);
                            if (y < h - 1) back = BackgroundMatcher.collectNeighbors(idx + w, pixels, isBg, queue, back, bgR, bgG, bgB, bgDark);
                        }

                        // Create output with transparency and edge feathering
                        int[] output = pixels.clone();
                        // The bounds start inverted so the first foreground pixel sets them; maxX
                        // and maxY are exclusive.
                        int minX = w, minY = h, maxX = 0, maxY = 0;

                        for (int i = 0; i < output.length; i++) {
                            if (isBg[i]) {
                                output[i] = 0; // Make background transparent
                            } else if (output[i] >>> 24 >= 16) {
                                int x = i % w, y = i / w;
                                minX = Math.min(minX, x);
                                maxX = Math.max(maxX, x + 1);
                                minY = Math.min(minY, y);
                                maxY = Math.max(maxY, y + 1);

                                // Feather edges near background
                                int bgNeighbors = 0;
                                if (x > 0 && isBg[i - 1]) bgNeighbors++;
                                if (x < w - 1 && isBg[i + 1]) bgNeighbors++;
                                if (y > 0 && isBg[i - w]) bgNeighbors++;
                                if (y < h - 1 && isBg[i + w]) bgNeighbors++;

                                if (bgNeighbors > 0) {
                                    int alpha = output[i] >>> 24;
                                    // Alpha shrinks by a quarter per background neighbour: 255
                                    // becomes 191 with one, 127 with two and 63 with three.
                                    alpha = alpha * (4 - bgNeighbors) / 4;
                                    output[i] = (output[i] & 0x00FFFFFF) | (alpha << 24);
                                }
                            }
                        }

                        // With no qualifying pixel the bounds stay inverted, so the cutout logs
                        // and returns null.
                        if (maxX <= minX || maxY <= minY) {
                            StateErrorReporter.warn("No foreground");
                            return null;
                        }

                        // Crop to content bounds
                        Bitmap fullBitmap = Bitmap.createBitmap(output, w, h, Bitmap.Config.ARGB_8888);
                        // Crops to the exclusive bounds; the full-size bitmap is recycled only
                        // when createBitmap made a separate one.
                        Bitmap cropped = Bitmap.createBitmap(fullBitmap, minX, minY, maxX - minX, maxY - minY);
                        if (cropped != fullBitmap) {
                            fullBitmap.recycle();
                        }
                        return cropped;
                    }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as IOException leave invokeSuspend unchanged, through
            // rethrowUnchecked.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
