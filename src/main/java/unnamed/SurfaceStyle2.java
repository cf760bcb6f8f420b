/*
 * Fixed set of surface styles, each carrying an alpha, a roughness and a sample count.
 */
package unnamed;

public enum SurfaceStyle2 {
    OpaqueSmall1(0.6f, 0.5f, 15),
    OpaqueSmall2(1.0f, 0.15f, 12),
    OpaqueMedium1(0.6f, 0.8f, 15),
    OpaqueMedium2(1.0f, 0.15f, 12),
    TransparentMedium1(0.5f, 0.3f, 15),
    TranslucentLarge1(0.6f, 0.1f, 15),
    Capsule2(1.0f, 0.15f, 12);

    public final float alpha;
    public final float roughness;
    public final byte samples;

    SurfaceStyle2(float alpha, float roughness, int samples) {
        this.alpha = alpha;
        this.roughness = roughness;
        // Sample counts are stored as bytes; the listed counts, 12 and 15, fit without overflow.
        this.samples = (byte) samples;
    }
}
