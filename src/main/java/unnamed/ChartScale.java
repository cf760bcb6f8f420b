/*
 * The vertical scale of an ECG chart view: the gain in mm per unit of lead value that the host
 * chart draws its grid with (setEcgGain), and the y axis bounds that fill the view's height at
 * that gain.
 */
package unnamed;

public final class ChartScale {
    public final float gain;
    public final float yMin;
    public final float yMax;

    public ChartScale(float gain, float yMin, float yMax) {
        this.gain = gain;
        this.yMin = yMin;
        this.yMax = yMax;
    }
}
