/*
 * The image picker of the watch image editor (the toolkit's activity-result launcher with the
 * GetContent contract): launch(type) asks the system for one document of that MIME type
 * (ACTION_GET_CONTENT, openable) through the activity, and the activity hands the answer back
 * (ActivityHost.onActivityResult): onResult gets the picked content Uri, or null when the pick was
 * cancelled. Each launcher has its own request code.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public final class ImagePickLauncher {
    private static final AtomicInteger nextRequestCode = new AtomicInteger(0x5700);

    public final ActivityHost activity;
    public final int requestCode = nextRequestCode.getAndIncrement();
    /** Called with the picked Uri or null; the section that owns the launcher sets it on each pass. */
    public Function1 onResult;

    public ImagePickLauncher(ActivityHost activity) {
        this.activity = activity;
    }

    public void launch(Object type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) type);
        activity.pickers.put(requestCode, this);
        activity.startActivityForResult(intent, requestCode);
    }

    void deliver(int resultCode, Intent data) {
        Uri uri = resultCode == ActivityHost.RESULT_OK && data != null ? data.getData() : null;
        onResult.invoke(uri);
    }
}
