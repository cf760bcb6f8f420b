/*
 * Toolkit stand-in: an end point holding a value (a view, for the input method lookup) that can
 * save its state into a Bundle.
 */
package unnamed;

import android.os.Bundle;

public class Endpoint {
    public Object value;

    /** Writes the end point's state into bundle; the stand-in holds none. */
    public void saveState(Bundle bundle) {
    }
}
