/*
 * Reads the JSON text a host row stores (the data column of an ECG record); malformed text throws
 * JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeJsonParser {
    private NativeJsonParser() {
    }

    public static JSONObject parse(String text) throws JSONException {
        return new JSONObject(text);
    }
}
