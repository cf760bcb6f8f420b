/*
 * Dialog click listener that opens the health app with the stored context, whichever button index
 * n was clicked.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class ContextClickListener
implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextClickListener(DeviceTabSync deviceTabSync, Context context) {
        // Only the context is kept; the DeviceTabSync argument is not stored.
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Context context = this.context;
        DeviceTabSync.openHealthApp(context);
    }
}
