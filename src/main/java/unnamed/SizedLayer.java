/*
 * Toolkit stand-in: a layer whose renderer makes a rendering for its current size.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public class SizedLayer {
    /** State holding a SizeBox. */
    public MutableState size;
    public Renderer renderer;

    public interface Renderer {
        Object create(long size);
    }
}
