/*
 * An ECG record from the JSON form the phone maker's health app stores it in (startTime, endTime,
 * avgHeartRate and the lead values in ecgData); a missing field throws JSONException.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class EcgRecordParser {
    private EcgRecordParser() {
    }

    public static EcgRecord parse(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("ecgData");
        ArrayList<Integer> points = new ArrayList<>(data.length());
        for (int i = 0; i < data.length(); i++) {
            points.add(data.getInt(i));
        }
        return new EcgRecord(json.getLong("startTime"), json.getLong("endTime"), json.getInt("avgHeartRate"), points);
    }

    /** The stored JSON form of a record, the one parse reads back. */
    public static JSONObject toJson(EcgRecord record) throws JSONException {
        return new JSONObject().put("startTime", record.startMillis).put("endTime", record.endMillis)
                .put("avgHeartRate", record.avgHeartRate).put("ecgData", new JSONArray(record.points));
    }
}
