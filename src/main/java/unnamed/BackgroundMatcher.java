/*
 * The pixel test of the watch image's cut-out (ImageProcessingCoroutine): which pixels belong
 * to the flat background that is flood-filled from the image's edges. When most of the edge is
 * already transparent (transparentBackground), only nearly transparent pixels (alpha below 16) are
 * background; otherwise a pixel is background when it is nearly transparent or its colour lies
 * within BACKGROUND_TOLERANCE (distance in RGB) of the edges' median colour.
 */
package unnamed;

public final class BackgroundMatcher {
    // How far (RGB distance) a colour may lie from the edge colour and still count as background.
    static final int BACKGROUND_TOLERANCE = 48;

    private BackgroundMatcher() {
    }

    public static boolean isPixelNearColor(boolean transparentBackground, int color, int red, int green, int blue) {
        if (color >>> 24 < 16) {
            return true;
        }
        if (transparentBackground) {
            return false;
        }
        int dr = ((color >> 16) & 0xFF) - red;
        int dg = ((color >> 8) & 0xFF) - green;
        int db = (color & 0xFF) - blue;
        return dr * dr + dg * dg + db * db <= BACKGROUND_TOLERANCE * BACKGROUND_TOLERANCE;
    }

    /**
     * One step of the flood fill: the pixel at index joins the background (marked, queued at tail)
     * if it is not marked yet and matches. Returns the queue's new tail.
     */
    public static int collectNeighbors(int index, int[] pixels, boolean[] background, int[] queue, int tail, int red, int green, int blue, boolean transparentBackground) {
        if (!background[index] && isPixelNearColor(transparentBackground, pixels[index], red, green, blue)) {
            background[index] = true;
            queue[tail++] = index;
        }
        return tail;
    }
}
