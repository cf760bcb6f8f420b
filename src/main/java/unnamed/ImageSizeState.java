/*
 * The painter of a bitmap image (the toolkit's BitmapPainter): the image and its intrinsic size,
 * packed as width << 32 | height; filtered asks for smooth (bilinear) scaling when it is drawn.
 */
package unnamed;

public final class ImageSizeState {
    public final ImageRef image;
    public final long size;
    public boolean filtered;

    public ImageSizeState(ImageRef image, long size) {
        this.image = image;
        this.size = size;
    }
}
