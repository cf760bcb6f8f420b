/*
 * The base activity of the settings app's two activities (MainActivity, SubPageActivity): a plain
 * platform Activity that the Compose content is installed into.
 */
package unnamed;

import android.app.Activity;

public class ActivityHost extends Activity {
}
