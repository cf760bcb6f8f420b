/*
 * Content capture calls added in API 29.
 */
package unnamed;

import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

/**
 * Calls API 29 content capture: newAutofillId asks the session for the id of a virtual child under
 * the host view's id.
 */
public final class ContentCaptureHelper {
    private ContentCaptureHelper() {
    }

    public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId hostId, long virtualChildId) {
        return session.newAutofillId(hostId, virtualChildId);
    }
}
