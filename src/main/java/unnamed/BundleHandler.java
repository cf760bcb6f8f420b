/*
 * Takes a Bundle handed to it, such as one posted to it from another thread (DeferredJob kind
 * 17).
 */
package unnamed;

import android.os.Bundle;

public interface BundleHandler {
    void handleBundle(Bundle bundle);
}
