/*
 * One class serves two unrelated jobs, chosen by constructor. The CryptoUtils constructor prepares
 * `buildWorkout`, which reads a workout JSON file and an optional line-based GPS file from the app
 * files directory. It builds a WorkoutRecord with a GPS track, per-stream detail samples and laps.
 * The HealthSyncWriter constructor prepares `run`, which hides a time window of type-6
 * DBHeartRate rows. It then removes low heart rate warning keys from daily stat metadata for each
 * date left with no displayed type-6 row. The six fields are shared, so their runtime types depend
 * on the constructor, and each method casts them to what its own constructor stored.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class WorkoutTask implements VoidAction {
    /**
     * Holds a CryptoUtils for `buildWorkout` or a HealthSyncWriter for `run`. Both methods cast
     * it without a check, so calling the method that does not match the constructor throws
     * ClassCastException.
     */
    public final Object source;
    /**
     * `startTime` and `endTime` bound the GPS and detail timestamps in `buildWorkout` and are
     * stored in the record. In `run` they form the half-open range [startTime, endTime) on
     * `data_created_timestamp`.
     */
    public final long startTime;
    public final long endTime;
    /**
     * This is the main JSON file name for `buildWorkout`. For `run` it is a one-element int array
     * that receives the result of the first `execSql` call.
     */
    public final Serializable mainFileName;
    /**
     * This is the raw type key passed through `CryptoUtils.normalizeKey` in `buildWorkout`. For
     * `run` it is a TreeSet of LocalDate, visited in ascending order.
     */
    public final Serializable typeKey;
    /**
     * This is the GPS file name, or null when there is none, for `buildWorkout`. For `run` it is
     * the ZoneId that turns each date into day bounds.
     */
    public final Serializable gpsFileName;

    public WorkoutTask(CryptoUtils cryptoUtils, long j, long j2, String mainFileName, String typeKey, String gpsFileName) {
        this.source = cryptoUtils;
        this.startTime = j;
        this.endTime = j2;
        this.mainFileName = mainFileName;
        this.typeKey = typeKey;
        this.gpsFileName = gpsFileName;
    }

    /**
     * Returns null when the main text does not start with "{" or its sportType is rejected by
     * `WorkoutRecord.mapWorkoutType`. It throws JSONException when totalTime, totalDistance or
     * totalCalories is missing. Otherwise it always returns a record, with an empty track and
     * empty detail when the GPS text is absent or unusable.
     */
    public final WorkoutRecord buildWorkout() throws IOException, JSONException {
        CryptoUtils cryptoUtils = (CryptoUtils) this.source;
        String mainFile = (String) this.mainFileName;
        String typeKey = (String) this.typeKey;
        String gpsFile = (String) this.gpsFileName;
        Context context = (Context) cryptoUtils.context;
        String mainText = CardBroadcaster.readFile(CardBroadcaster.resolveFile(context.getFilesDir(), mainFile));
        // Only the first character is checked, so a file with leading whitespace or an empty file
        // yields null rather than a parse attempt.
        if (!mainText.startsWith("{")) {
            return null;
        }
        JSONObject jSONObject = new JSONObject(mainText);
        int optInt = jSONObject.optInt("sportType", -1);
        try {
            // The mapped value is discarded; the call only validates sportType. The default of -1
            // is used when the key is missing, and whether it passes depends on `mapWorkoutType`.
            WorkoutRecord.mapWorkoutType(optInt);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String gpsText;
        if (gpsFile == null) {
            gpsText = null;
        } else {
            gpsText = CardBroadcaster.readFile(CardBroadcaster.resolveFile(context.getFilesDir(), gpsFile));
        }
        // Resolves the coordinate system. If mIsNewCoordinate is false, vendor AMAP forces GCJ02
        // and GOOGLE forces WGS84. In every other case the stored coordinate is kept only if it is
        // WGS84 or GCJ02, and otherwise becomes "". For example, mIsNewCoordinate true with
        // coordinate BD09 gives "", while mIsNewCoordinate false with vendor OTHER and coordinate
        // WGS84 keeps WGS84.
        String coordinate = jSONObject.optString("coordinate", "");
        String vendor = jSONObject.optString("vendor", "");
        resolveCoordinate: {
            if (!jSONObject.optBoolean("mIsNewCoordinate", false)) {
                if ("AMAP".equals(vendor)) {
                    coordinate = "GCJ02";
                    break resolveCoordinate;
                }
                if ("GOOGLE".equals(vendor)) {
                    coordinate = "WGS84";
                    break resolveCoordinate;
                }
            }
            Object[] systems = {"WGS84", "GCJ02"};
            HashSet supported = new HashSet<>(2);
            for (int index = 0; index < 2; index++) {
                Object system = systems[index];
                Objects.requireNonNull(system);
                if (!supported.add(system)) {
                    ErrorUtil.fail(HashUtil.concat(system, "duplicate element: "));
                    return null;
                }
            }
            if (!Collections.unmodifiableSet(supported).contains(coordinate)) {
                coordinate = "";
            }
        }
        // This first pass over the GPS text only gathers diagnostics for the log line. It sees
        // lines starting with "tp=lbs;", collects every field name, and counts lines whose k or t
        // timestamp parses to a positive value.
        StringBuilder sourceBuilder = new StringBuilder("HEALTH_SYNC_GPS_SOURCE ");
        TreeSet fields = new TreeSet<>();
        long startTime = this.startTime;
        long endTime = this.endTime;
        int keyTimes;
        int valueTimes;
        int validCoordinates;
        if (gpsText != null) {
            String[] lines = gpsText.split("\\R");
            keyTimes = 0;
            valueTimes = 0;
            validCoordinates = 0;
            for (String line : lines) {
                if (line.startsWith("tp=lbs;")) {
                    HashMap values = WorkoutDetail.parseQuery(line);
                    fields.addAll(values.keySet());
                    if (GpsTrack.parseTimestamp(startTime, endTime, (String) values.get("k")) > 0L) {
                        keyTimes++;
                    }
                    if (GpsTrack.parseTimestamp(startTime, endTime, (String) values.get("t")) > 0L) {
                        valueTimes++;
                    }
                    try {
                        double latitude = Double.parseDouble((String) values.get("lat"));
                        double longitude = Double.parseDouble((String) values.get("lon"));
                        // The bounds are exclusive, so latitude exactly 90 or longitude exactly
                        // -180 is not counted. A point at exactly (0, 0) is rejected. When
                        // startTime is 0 or less, no coordinate counts at all.
                        if (startTime <= 0L || !Double.isFinite(latitude) || !Double.isFinite(longitude)
                                || latitude <= -90.0 || latitude >= 90.0 || longitude <= -180.0
                                || longitude >= 180.0 || (latitude == 0.0 && longitude == 0.0)) {
                            throw new IllegalArgumentException("INVALID_GPS_POINT");
                        }
                        validCoordinates++;
                    } catch (RuntimeException e) {
                    }
                }
            }
        } else {
            validCoordinates = 0;
            keyTimes = 0;
            valueTimes = 0;
        }
        StringBuilder coordinateBuilder = new StringBuilder("coordinate=");
        Object[] logSystems = {"WGS84", "GCJ02"};
        HashSet logSupported = new HashSet<>(2);
        for (int index = 0; index < 2; index++) {
            Object system = logSystems[index];
            Objects.requireNonNull(system);
            if (!logSupported.add(system)) {
                ErrorUtil.fail(HashUtil.concat(system, "duplicate element: "));
                return null;
            }
        }
        // Logs at level 4. An empty or unsupported coordinate is printed as "unspecified", and
        // `fields` prints in sorted order because it is a TreeSet.
        Logger.log(sourceBuilder.append(coordinateBuilder.append(Collections.unmodifiableSet(logSupported).contains(coordinate) ? coordinate : "unspecified")
                .append(" keyTimes=").append(keyTimes).append(" valueTimes=").append(valueTimes).append(" validCoordinates=")
                .append(validCoordinates).append(" fields=").append(fields).toString()).toString(), 4);
        // `getLong` throws when a key is missing or not numeric, while the optional fields below
        // fall back to 0.
        long j = jSONObject.getLong("totalTime");
        long j2 = jSONObject.getLong("totalDistance");
        long j3 = jSONObject.getLong("totalCalories");
        int optInt2 = jSONObject.optInt("totalSteps", 0);
        int optInt3 = jSONObject.optInt("avgHeartRate", 0);
        double avgPace = jSONObject.optDouble("avgPace", 0.0d);
        // A pace is kept only if it is finite and within [30, 7200], rounded to the nearest
        // integer; anything else becomes 0. For example, 299.6 gives 300, while 20.0 and NaN give
        // 0.
        int workoutPace = Double.isFinite(avgPace) && avgPace >= 30.0 && avgPace <= 7200.0 ? (int) Math.round(avgPace) : 0;
        double bestPace = jSONObject.optDouble("bestPace", 0.0d);
        int workoutPace2 = Double.isFinite(bestPace) && bestPace >= 30.0 && bestPace <= 7200.0
                ? (int) Math.round(bestPace) : 0;
        String normalizeKey = CryptoUtils.normalizeKey(typeKey);
        Object[] trackSystems = {"WGS84", "GCJ02"};
        HashSet trackSupported = new HashSet<>(2);
        for (int index = 0; index < 2; index++) {
            Object system = trackSystems[index];
            Objects.requireNonNull(system);
            if (!trackSupported.add(system)) {
                ErrorUtil.fail(HashUtil.concat(system, "duplicate element: "));
                return null;
            }
        }
        GpsTrack gpsTrack;
        buildTrack: {
            // A track is built only when the coordinate system is supported and the GPS text has a
            // non-whitespace code point. The scan stops at the first such code point and runs the
            // parse once. All-whitespace text falls through to the empty track below.
            if (Collections.unmodifiableSet(trackSupported).contains(coordinate) && gpsText != null) {
                int length = gpsText.length();
                int codePoint;
                // only parse when the text is not blank
                for (int index = 0; index < length; index += Character.charCount(codePoint)) {
                    codePoint = gpsText.codePointAt(index);
                    if (!Character.isWhitespace(codePoint)) {
                        // Points are keyed by time in a TreeMap, so the track comes out in
                        // ascending time order. When two lines share a timestamp, the later line
                        // wins.
                        TreeMap points = new TreeMap<>();
                        for (String line : gpsText.split("\\R")) {
                            if (line.startsWith("tp=lbs;")) {
                                HashMap values = new HashMap<>();
                                // Each ";" part is split at the first occurrence of the separator
                                // character. Parts without it, or with an empty key, are dropped.
                                for (String part : line.split(";")) {
                                    int indexOf = part.indexOf(61);
                                    if (indexOf > 0) {
                                        String key = part.substring(0, indexOf);
                                        indexOf++;
                                        values.put(key, part.substring(indexOf));
                                    }
                                }
                                try {
                                    // The k timestamp is preferred and t is the fallback. A 0 from
                                    // `parseTimestamp` means rejected, so a line with neither
                                    // usable timestamp is skipped.
                                    long time = GpsTrack.parseTimestamp(startTime, endTime, (String) values.get("k"));
                                    if (time == 0L) {
                                        time = GpsTrack.parseTimestamp(startTime, endTime, (String) values.get("t"));
                                    }
                                    if (time == 0L) {
                                        continue;
                                    }
                                    // Unlike the counting pass, there is no range check on lat/lon
                                    // here. Anything `parseDouble` accepts is stored. A missing
                                    // value throws NullPointerException, which is caught and skips
                                    // the line.
                                    double latitude = Double.parseDouble((String) values.get("lat"));
                                    double longitude = Double.parseDouble((String) values.get("lon"));
                                    GpsPoint point = new GpsPoint(time, latitude, longitude);
                                    points.put(time, point);
                                } catch (IllegalArgumentException | NullPointerException e) {
                                }
                                // The limit is checked after each lbs line, on distinct
                                // timestamps. Reaching 120001 stops the whole build with null
                                // after `ErrorUtil.fail`.
                                if (points.size() > 120000) {
                                    ErrorUtil.fail("GPS_POINT_LIMIT");
                                    return null;
                                }
                            }
                        }
                        // A single point does not make a track, so fewer than two points gives the
                        // same empty track, with an empty coordinate, as having no GPS data.
                        if (points.size() < 2) {
                            gpsTrack = new GpsTrack("", Collections.EMPTY_LIST);
                            break buildTrack;
                        }
                        Collection collection = points.values();
                        ArrayList list = new ArrayList<>(collection);
                        gpsTrack = new GpsTrack(coordinate, list);
                        break buildTrack;
                    }
                }
            }
            gpsTrack = new GpsTrack("", Collections.EMPTY_LIST);
        }
        WorkoutDetail workoutDetail;
        buildDetail: {
            if (gpsText != null) {
                Set keys = WorkoutDetail.ALLOWED_SERIES;
                int length = gpsText.length();
                int codePoint;
                // only parse when the text is not blank
                for (int index = 0; index < length; index += Character.charCount(codePoint)) {
                    codePoint = gpsText.codePointAt(index);
                    if (!Character.isWhitespace(codePoint)) {
                        // `streams` maps a stream name to a time-keyed map of samples. `paceMarks`
                        // maps a distance to a recorded value, and both are sorted by key.
                        TreeMap streams = new TreeMap<>();
                        TreeMap paceMarks = new TreeMap<>();
                        String[] lines = gpsText.split("\\R");
                        int sampleCount = 0;
                        for (String line : lines) {
                            HashMap values = WorkoutDetail.parseQuery(line);
                            String type = (String) values.get("tp");
                            if (type != null) {
                                readSample: {
                                    String stream;
                                    String timeKey;
                                    long limit;
                                    double value;
                                    try {
                                        // A missing v becomes "NaN" and is skipped as non-finite.
                                        // Such a `continue`, like the others in this block, moves
                                        // to the next line without reaching the sample limit
                                        // check.
                                        value = Double.parseDouble((String) values.getOrDefault("v", "NaN"));
                                        if (!Double.isFinite(value)) {
                                            continue;
                                        }
                                        if (type.equals("p-m")) {
                                            // The k value is divided by 100000 with integer
                                            // division and then multiplied by 10. For example,
                                            // k=150000000 gives 1500, which becomes a distance of
                                            // 15000. A later mark at the same distance replaces
                                            // the earlier one.
                                            int distance = (int) (Long.parseLong((String) values.get("k")) / 100000L) * 10;
                                            if (distance > 0 && distance <= 1000000 && value > 0.0 && value <= 86400.0) {
                                                paceMarks.put(distance, value);
                                            }
                                            continue;
                                        }
                                        switch (type) {
                                            case "rs":
                                                stream = "speed";
                                                break;
                                            case "alt":
                                                stream = "elevation";
                                                break;
                                            // Both cad and s-r feed the single frequency stream,
                                            // so samples from the two types at the same timestamp
                                            // overwrite each other.
                                            case "cad":
                                                stream = "frequency";
                                                break;
                                            case "h-r":
                                                stream = "heartRate";
                                                break;
                                            case "s-r":
                                                stream = "frequency";
                                                break;
                                            case "r-r-h":
                                                stream = "recoveryHeartRate";
                                                break;
                                            default:
                                                stream = null;
                                                break;
                                        }
                                        if (stream == null) {
                                            continue;
                                        }
                                        timeKey = (String) values.get("k");
                                        // recovery heart rate may be recorded after the workout ends
                                        if (stream.equals("recoveryHeartRate")) {
                                            limit = endTime + 180000L;
                                        } else {
                                            limit = endTime;
                                        }
                                    } catch (IllegalArgumentException | NullPointerException e) {
                                        // An unparseable v or k ends this line's sample read but
                                        // still reaches the sample limit check.
                                        break readSample;
                                    }
                                    try {
                                        long time = GpsTrack.parseTimestamp(startTime, limit, timeKey);
                                        if (time == 0L) {
                                            continue;
                                        }
                                        // Heart rate values must be in [1, 250] and frequency in
                                        // [0, 400], inclusive; samples outside these ranges are
                                        // dropped silently.
                                        if ((stream.equals("heartRate") || stream.equals("recoveryHeartRate"))
                                                && (value < 1.0 || value > 250.0)) {
                                            continue;
                                        }
                                        if (stream.equals("frequency") && (value < 0.0 || value > 400.0)) {
                                            continue;
                                        }
                                        if (stream.equals("elevation")) {
                                            if (value < -1000.0 || value > 12000.0) {
                                                continue;
                                            }
                                            // Elevation is stored as a tenth-unit integer. For
                                            // example, 123.45 becomes 1234.5, which rounds to
                                            // 1235.
                                            value = Math.round(value * 10.0);
                                        }
                                        if (stream.equals("speed")) {
                                            if (value <= 0.0 || value > 1000.0) {
                                                continue;
                                            }
                                            // Speed in (0, 1000] is divided by 10. For example, 35
                                            // is stored as 3.5. The lower bound keeps the pace
                                            // division below away from zero.
                                            value /= 10.0;
                                        }
                                        ((TreeMap) streams.computeIfAbsent(stream, new MapFactory((byte) 23)))
                                                .put(time, new WorkoutSample(time, value));
                                        // This counts every accepted sample, including ones that
                                        // replace an earlier sample at the same time. The limit
                                        // can therefore trip before any stream reaches 120000
                                        // entries.
                                        sampleCount++;
                                    } catch (IllegalArgumentException | NullPointerException e) {
                                    }
                                }
                                if (sampleCount > 120000) {
                                    ErrorUtil.fail("WORKOUT_DETAIL_LIMIT");
                                    return null;
                                }
                            }
                        }
                        // Pace is derived from the stored speed as 1000 / speed, rounded, and kept
                        // only in [30, 7200]. For example, speed 3.5 gives 285.7, stored as 286.
                        // Speed 0.1 gives 10000, which is dropped.
                        if (streams.containsKey("speed")) {
                            TreeMap pace = new TreeMap<>();
                            for (WorkoutSample sample : (Collection<WorkoutSample>) ((TreeMap) streams.get("speed")).values()) {
                                double speed = sample.value;
                                long time = sample.timestamp;
                                double seconds = 1000.0 / speed;
                                if (seconds >= 30.0 && seconds <= 7200.0) {
                                    Long key = time;
                                    double rounded = Math.round(seconds);
                                    pace.put(key, new WorkoutSample(time, rounded));
                                }
                            }
                            streams.put("pace", pace);
                        }
                        // A lap's distance is the gap between consecutive pace marks, and its
                        // seconds are the mark's value rounded. Its pace is value × 1000 /
                        // distance, rounded. For example, marks 1000→300.0 and 2000→620.0 give
                        // laps (1000, 300, 300) and (1000, 620, 620).
                        ArrayList laps = new ArrayList<>();
                        int previousDistance = 0;
                        for (Map.Entry entry : (Set<Map.Entry>) paceMarks.entrySet()) {
                            int distance = ((Integer) entry.getKey()).intValue() - previousDistance;
                            if (distance > 0 && distance <= 1000) {
                                int seconds = (int) Math.round(((Double) entry.getValue()).doubleValue());
                                int lapPace = (int) Math.round(((Double) entry.getValue()).doubleValue() * 1000.0 / distance);
                                if (seconds > 0 && lapPace <= 7200) {
                                    laps.add(new Lap(distance, seconds, lapPace));
                                }
                            }
                            // `previousDistance` advances even when a lap is rejected. For
                            // example, marks 1000 and 3000 make the second gap 2000, which is over
                            // 1000, so no second lap is added.
                            previousDistance = (Integer) entry.getKey();
                        }
                        TreeMap collected = new TreeMap<>();
                        // Each stream entry goes to an EntryCollector bound to `collected`, and
                        // `collected` becomes the detail's stream map.
                        streams.forEach(new EntryCollector(collected, (byte) 6));
                        workoutDetail = new WorkoutDetail(collected, laps);
                        break buildDetail;
                    }
                }
            }
            // Reached when there is no GPS file or its text is all whitespace; the counters and
            // track are handled separately above.
            workoutDetail = new WorkoutDetail(Collections.EMPTY_MAP, Collections.EMPTY_LIST);
        }
        int optInt4 = jSONObject.optInt("avgStepRate", 0);
        int optInt5 = jSONObject.optInt("bestStepRate", 0);
        WorkoutRecord workoutRecord = new WorkoutRecord(startTime, endTime, optInt, j, j2, j3, optInt2, optInt3, workoutPace, workoutPace2, normalizeKey, gpsTrack, workoutDetail, optInt4, optInt5);
        StringBuilder detailBuilder = new StringBuilder("HEALTH_SYNC_WORKOUT_DETAIL_SOURCE type=").append(optInt)
                .append(" streams=");
        WorkoutDetail recordDetail = workoutRecord.samples;
        // Logs a summary at level 4. Samples is the sum of SizeCounter over every stream map.
        // gpsCandidates counts the GPS lines that LinePredicate accepts, or 0 without a GPS file.
        Logger.log(detailBuilder.append(recordDetail.series.keySet()).append(" samples=")
                .append(recordDetail.series.values().stream().mapToInt(new SizeCounter((byte) 0)).sum()).append(" laps=").append(recordDetail.laps.size())
                .append(" gps=").append(workoutRecord.route.points.size()).append(" gpsCandidates=")
                .append(gpsText != null ? gpsText.lines().filter(new LinePredicate((byte) 6)).count() : 0L).toString(), 4);
        return workoutRecord;
    }

    @Override
    public final void run() {
        try {
            HealthSyncWriter healthSyncManager3 = (HealthSyncWriter) this.source;
            String accountId = healthSyncManager3.accountId;
            ((int[]) this.mainFileName)[0] = healthSyncManager3.databaseGateway.execSql("UPDATE DBHeartRate SET display=0,sync_status=0,updated=1 WHERE ssoid=? AND device_unique_id=? AND heart_rate_type=6 AND display=1 AND sync_status!=2 AND data_created_timestamp>=? AND data_created_timestamp<?", new Object[]{accountId, healthSyncManager3.deviceUniqueId, Long.valueOf(this.startTime), Long.valueOf(this.endTime)});
            Iterator it = ((TreeSet) this.typeKey).iterator();
            while (it.hasNext()) {
                LocalDate localDate = (LocalDate) it.next();
                // Day bounds come from the start of this day and of the next day in the given
                // zone. A day therefore spans whatever length that zone gives it, not a fixed 24
                // hours.
                long epochMilli = localDate.atStartOfDay((ZoneId) this.gpsFileName).toInstant().toEpochMilli();
                long epochMilli2 = localDate.plusDays(1L).atStartOfDay((ZoneId) this.gpsFileName).toInstant().toEpochMilli();
                Cursor rawQuery = healthSyncManager3.databaseGateway.rawQuery("SELECT 1 FROM DBHeartRate WHERE ssoid=? AND heart_rate_type=6 AND display=1 AND data_created_timestamp>=? AND data_created_timestamp<? LIMIT 1", new String[]{accountId, Long.toString(epochMilli), Long.toString(epochMilli2)});
                boolean moveToFirst;
                // The cursor is closed on both paths. If closing fails after a query error, the
                // close error is attached as suppressed and the original is rethrown.
                try {
                    moveToFirst = rawQuery.moveToFirst();
                } catch (Throwable th) {
                    if (rawQuery != null) {
                        try {
                            rawQuery.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                rawQuery.close();
                if (!moveToFirst) {
                    // Builds the integer year × 10000 + month × 100 + day, so its digits read
                    // year, two-digit month, two-digit day. This is the format the date column is
                    // matched against.
                    int month = (localDate.getMonth().getValue() * 100) + (localDate.getYear() * 10000) + localDate.getDayOfMonth();
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    // Row ids and rewritten metadata are gathered into a LinkedHashMap first, and
                    // the updates run only after this cursor is closed. They are applied in the
                    // order the query returned them.
                    Cursor rawQuery2 = healthSyncManager3.databaseGateway.rawQuery("SELECT _id,metadata FROM DBHeartRateDataStatTable WHERE ssoid=? AND date=? AND sync_status!=2", new String[]{accountId, Integer.toString(month)});
                    try {
                        while (rawQuery2.moveToNext()) {
                            if (!rawQuery2.isNull(1)) {
                                String string = rawQuery2.getString(1);
                                int length = string.length();
                                int codePoint;
                                // only parse metadata that is not blank
                                for (int index = 0; index < length; index += Character.charCount(codePoint)) {
                                    codePoint = string.codePointAt(index);
                                    // Blank or null metadata is skipped. The `break` ends the
                                    // whitespace scan after a single parse, and invalid JSON
                                    // throws JSONException out of `run`.
                                    if (!Character.isWhitespace(codePoint)) {
                                        JSONObject jSONObject = new JSONObject(rawQuery2.getString(1));
                                        // Only rows that had at least one of the two keys are
                                        // queued, so untouched rows keep their sync_status.
                                        if (jSONObject.has("lowHRWarnMax") || jSONObject.has("lowHRWarnMin")) {
                                            jSONObject.remove("lowHRWarnMax");
                                            jSONObject.remove("lowHRWarnMin");
                                            linkedHashMap.put(Long.valueOf(rawQuery2.getLong(0)), jSONObject.toString());
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        if (rawQuery2 != null) {
                            try {
                                rawQuery2.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    rawQuery2.close();
                    Iterator it2 = linkedHashMap.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        // The update repeats the ssoid, date and sync_status!=2 guards, so a row
                        // that changed to sync_status 2 in between is left alone.
                        healthSyncManager3.databaseGateway.execSql("UPDATE DBHeartRateDataStatTable SET metadata=?,sync_status=0,updated=1 WHERE ssoid=? AND _id=? AND date=? AND sync_status!=2", new Object[]{entry.getValue(), accountId, entry.getKey(), Integer.valueOf(month)});
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every failure, including checked IOException or JSONException, leaves `run`
            // unchanged. Updates already executed earlier in this call are not undone here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This constructor stores an int array, a TreeSet of LocalDate and a ZoneId in fields that the
     * other constructor uses for strings. Only `run` reads them as these types.
     */
    public WorkoutTask(HealthSyncWriter healthSyncManager3, int[] iArr, long j, long j2, TreeSet treeSet, ZoneId zoneId) {
        this.source = healthSyncManager3;
        this.mainFileName = iArr;
        this.startTime = j;
        this.endTime = j2;
        this.typeKey = treeSet;
        this.gpsFileName = zoneId;
    }

    // rethrows checked exceptions from run() without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
