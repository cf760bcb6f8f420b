/*
 * The transform of a draw host: later drawing is moved, rotated (degrees) or scaled by it.
 */
package unnamed;

public interface DrawTransform {
    void translate(float dx, float dy);

    void rotate(float degrees);

    void scale(float sx, float sy);
}
