/*
 * The data of one pull, as the watch's health app (the source) hands it to the phone maker's
 * health app (the target): the window [startTime, endTime) it covers, the watch's device id
 * (64 hex digits, the identity the session's history bounds carry), and the sync records,
 * workouts, scale measurements and ECG records read in it. Both sides share serialize/deserialize
 * (UTF-8 JSON, at most 4 MB) and digest3, the SHA-256 of the serialized form, which the target
 * stores as a window's checkpoint and sends back so that the source can answer "unchanged".
 * Every value is checked again by its record's constructor while it is read.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SyncBatch {
    /** The most bytes one serialized batch may take (the reply's 4 MB cap). */
    public static final int MAX_BYTES = 4 * 1024 * 1024;

    public final long startTime;
    public final long endTime;
    public final String deviceId;
    public final List<HealthRecord> records;
    public final List<WorkoutRecord> workouts;
    public final List<WeightRecord> weights;
    public final List<EcgRecord> ecgRecords;

    public SyncBatch(long startTime, long endTime, String deviceId, List<HealthRecord> records) {
        this(startTime, endTime, deviceId, records, List.of(), List.of(), List.of());
    }

    public SyncBatch(long startTime, long endTime, String deviceId, List<HealthRecord> records,
                     List<WorkoutRecord> workouts, List<WeightRecord> weights, List<EcgRecord> ecgRecords) {
        if (deviceId == null || !deviceId.matches("[0-9a-f]{64}") || endTime < startTime) {
            ErrorReporter.reportError("INVALID_BATCH");
            throw null;
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.deviceId = deviceId;
        this.records = Collections.unmodifiableList(new ArrayList<>(records));
        this.workouts = Collections.unmodifiableList(new ArrayList<>(workouts));
        this.weights = Collections.unmodifiableList(new ArrayList<>(weights));
        this.ecgRecords = Collections.unmodifiableList(new ArrayList<>(ecgRecords));
    }

    public final byte[] serialize() {
        try {
            JSONObject root = new JSONObject().put("from", startTime).put("until", endTime).put("device", deviceId);
            JSONArray recordArray = new JSONArray();
            for (HealthRecord r : records) {
                recordArray.put(new JSONArray().put(r.kind).put(r.startTime).put(r.endTime).put(r.primary)
                        .put(r.secondary).put(r.tertiary).put(r.mode).put(r.zoneId));
            }
            JSONArray workoutArray = new JSONArray();
            for (WorkoutRecord w : workouts) {
                JSONArray points = new JSONArray();
                for (GpsPoint p : (List<GpsPoint>) w.route.points) {
                    points.put(new JSONArray().put(p.timestampMillis).put(p.latitude).put(p.longitude));
                }
                JSONObject series = new JSONObject();
                for (Map.Entry<String, List<WorkoutSample>> e : ((Map<String, List<WorkoutSample>>) w.samples.series).entrySet()) {
                    JSONArray samples = new JSONArray();
                    for (WorkoutSample s : e.getValue()) {
                        samples.put(new JSONArray().put(s.timestamp).put(s.value));
                    }
                    series.put(e.getKey(), samples);
                }
                JSONArray laps = new JSONArray();
                for (Lap lap : (List<Lap>) w.samples.laps) {
                    laps.put(new JSONArray().put(lap.distance).put(lap.duration).put(lap.pace));
                }
                workoutArray.put(new JSONArray().put(w.startMillis).put(w.endMillis).put(w.type)
                        .put(w.sampleIntervalMillis).put(w.pauseMillis).put(w.maxDistanceMeters).put(w.sampleCount)
                        .put(w.maxHeartRate).put(w.durationSeconds).put(w.restSeconds).put(w.timeZoneId)
                        .put(w.route.coordinateSystem).put(points).put(series).put(laps).put(w.cadence).put(w.averageSpeed));
            }
            JSONArray weightArray = new JSONArray();
            for (WeightRecord w : weights) {
                JSONObject metrics = new JSONObject();
                for (Map.Entry<Integer, Double> e : w.metrics.entrySet()) {
                    metrics.put(Integer.toString(e.getKey()), e.getValue().doubleValue());
                }
                weightArray.put(new JSONArray().put(w.measuredAtMillis).put(w.deviceId).put(w.weight).put(metrics));
            }
            JSONArray ecgArray = new JSONArray();
            for (EcgRecord e : ecgRecords) {
                ecgArray.put(new JSONArray().put(e.startMillis).put(e.endMillis).put(e.avgHeartRate).put(new JSONArray(e.points)));
            }
            root.put("records", recordArray).put("workouts", workoutArray).put("weights", weightArray).put("ecg", ecgArray);
            byte[] bytes = root.toString().getBytes(StandardCharsets.UTF_8);
            if (bytes.length > MAX_BYTES) {
                ErrorReporter.reportError("SOURCE_BATCH_TOO_LARGE");
                throw null;
            }
            return bytes;
        } catch (JSONException e) {
            throw new IllegalStateException("INVALID_BATCH", e);
        }
    }

    /** Reads a serialized batch; anything malformed fails with INVALID_BATCH. */
    public static SyncBatch deserialize(byte[] bytes) {
        if (bytes.length > MAX_BYTES) {
            throw new IllegalStateException("SOURCE_BATCH_TOO_LARGE");
        }
        try {
            JSONObject root = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            ArrayList<HealthRecord> records = new ArrayList<>();
            JSONArray recordArray = root.getJSONArray("records");
            for (int i = 0; i < recordArray.length(); i++) {
                JSONArray r = recordArray.getJSONArray(i);
                records.add(new HealthRecord(r.getInt(0), r.getLong(1), r.getLong(2), r.getLong(3), r.getLong(4),
                        r.getLong(5), r.getInt(6), r.getString(7)));
            }
            ArrayList<WorkoutRecord> workouts = new ArrayList<>();
            JSONArray workoutArray = root.getJSONArray("workouts");
            for (int i = 0; i < workoutArray.length(); i++) {
                JSONArray w = workoutArray.getJSONArray(i);
                ArrayList<GpsPoint> points = new ArrayList<>();
                JSONArray pointArray = w.getJSONArray(12);
                for (int j = 0; j < pointArray.length(); j++) {
                    JSONArray p = pointArray.getJSONArray(j);
                    points.add(new GpsPoint(p.getLong(0), p.getDouble(1), p.getDouble(2)));
                }
                HashMap<String, List<WorkoutSample>> series = new HashMap<>();
                JSONObject seriesObject = w.getJSONObject(13);
                for (Iterator<String> names = seriesObject.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONArray sampleArray = seriesObject.getJSONArray(name);
                    ArrayList<WorkoutSample> samples = new ArrayList<>();
                    for (int j = 0; j < sampleArray.length(); j++) {
                        JSONArray s = sampleArray.getJSONArray(j);
                        samples.add(new WorkoutSample(s.getLong(0), s.getDouble(1)));
                    }
                    series.put(name, samples);
                }
                ArrayList<Lap> laps = new ArrayList<>();
                JSONArray lapArray = w.getJSONArray(14);
                for (int j = 0; j < lapArray.length(); j++) {
                    JSONArray l = lapArray.getJSONArray(j);
                    laps.add(new Lap(l.getInt(0), l.getInt(1), l.getInt(2)));
                }
                workouts.add(new WorkoutRecord(w.getLong(0), w.getLong(1), w.getInt(2), w.getLong(3), w.getLong(4),
                        w.getLong(5), w.getInt(6), w.getInt(7), w.getInt(8), w.getInt(9), w.getString(10),
                        new GpsTrack(w.getString(11), points), new WorkoutDetail(series, laps), w.getInt(15), w.getInt(16)));
            }
            ArrayList<WeightRecord> weights = new ArrayList<>();
            JSONArray weightArray = root.getJSONArray("weights");
            for (int i = 0; i < weightArray.length(); i++) {
                JSONArray w = weightArray.getJSONArray(i);
                JSONObject metricObject = w.getJSONObject(3);
                HashMap<Integer, Double> metrics = new HashMap<>();
                for (Iterator<String> codes = metricObject.keys(); codes.hasNext(); ) {
                    String code = codes.next();
                    metrics.put(Integer.parseInt(code), metricObject.getDouble(code));
                }
                weights.add(new WeightRecord(w.getLong(0), w.getString(1), w.getDouble(2), metrics));
            }
            ArrayList<EcgRecord> ecgRecords = new ArrayList<>();
            JSONArray ecgArray = root.getJSONArray("ecg");
            for (int i = 0; i < ecgArray.length(); i++) {
                JSONArray e = ecgArray.getJSONArray(i);
                JSONArray pointArray = e.getJSONArray(3);
                ArrayList<Integer> points = new ArrayList<>();
                for (int j = 0; j < pointArray.length(); j++) {
                    points.add(pointArray.getInt(j));
                }
                ecgRecords.add(new EcgRecord(e.getLong(0), e.getLong(1), e.getInt(2), points));
            }
            return new SyncBatch(root.getLong("from"), root.getLong("until"), root.getString("device"), records,
                    workouts, weights, ecgRecords);
        } catch (JSONException | NumberFormatException e) {
            throw new IllegalStateException("INVALID_BATCH", e);
        }
    }

    /** SHA-256 (64 hex digits) of the serialized batch: equal data gives an equal digest. */
    public final String digest3() {
        return HookBuilder.sha256Hex(serialize());
    }

    @Override
    public String toString() {
        return "SyncBatch(" + startTime + ".." + endTime + ", records=" + records.size() + ", workouts=" + workouts.size()
                + ", weights=" + weights.size() + ", ecg=" + ecgRecords.size() + ")";
    }
}
