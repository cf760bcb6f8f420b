/*
 * One scale measurement from the watch's health app: when it was taken, the scale's device id, the
 * weight in kilograms and the body metrics by their metric code (2001 body fat rate in percent,
 * 2022 BMI, 2051 heart rate, the others body-composition values). The phone maker's health app
 * keeps weight, body fat rate, BMI and heart rate in columns of its own and the rest in the
 * body-composition list; indexOfMetric gives a metric's code in that list (-1 for the column ones).
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class WeightRecord {
    public final long measuredAtMillis;
    public final String deviceId;
    public final double weight;
    /** Metric code to value; sorted, unmodifiable. */
    public final Map<Integer, Double> metrics;

    public WeightRecord(long measuredAtMillis, String deviceId, double weight, Map<Integer, Double> metrics) {
        this.measuredAtMillis = measuredAtMillis;
        this.deviceId = deviceId;
        this.weight = weight;
        this.metrics = Collections.unmodifiableMap(new TreeMap<>(metrics));
    }

    /** The metric's code in the stored body-composition list; -1 for the metrics held in columns. */
    public static int indexOfMetric(int code) {
        return code == 2001 || code == 2022 || code == 2051 ? -1 : code;
    }

    /** The weight as the weight column holds it: plain decimal, no trailing zeros (62.50 gives "62.5"). */
    public final String formatWeight() {
        return BigDecimal.valueOf(weight).stripTrailingZeros().toPlainString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WeightRecord record && measuredAtMillis == record.measuredAtMillis
                && Double.compare(weight, record.weight) == 0 && Objects.equals(deviceId, record.deviceId)
                && metrics.equals(record.metrics);
    }

    @Override
    public int hashCode() {
        return Objects.hash(measuredAtMillis, deviceId, weight, metrics);
    }

    @Override
    public String toString() {
        return "WeightRecord(" + measuredAtMillis + ")";
    }
}
