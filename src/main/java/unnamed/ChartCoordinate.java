/*
 * Maps a source point into chart coordinates with one linear formula per axis.
 */
package unnamed;

public final class ChartCoordinate {
    public double x;
    public double y;

    /**
     * Zero stays zero on each axis; for example x 10 gives (10−8)·3+25 = 31, and y 40 gives
     * (40−30)·3.62+194 = 230.2, computed in float precision.
     */
    public ChartCoordinate(double sourceX, double sourceY) {
        float fx = (float) sourceX;
        x = fx == 0.0F ? 0.0 : (fx - 8.0F) * 3.0F + 25.0F;
        float fy = (float) sourceY;
        y = fy != 0.0F ? (fy - 30.0F) * 3.62F + 194.0F : 0.0;
    }

    public ChartCoordinate() {
    }
}
