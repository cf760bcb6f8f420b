/*
 * What a graphics layer block sets on the layer it configures: alpha (0 transparent to 1 opaque),
 * scale about the layer's origin and translation in pixels.
 */
package unnamed;

public interface LayerScope {
    void setAlpha(float alpha);

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    void setTranslationX(float translationX);

    void setTranslationY(float translationY);
}
