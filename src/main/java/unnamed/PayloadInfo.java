/*
 * The aggregate of one day's temperature readings on a history chart: the lowest and highest
 * value and the average (hundredths of a degree) and how many readings there were.
 */
package unnamed;

public final class PayloadInfo {
    public final int min;
    public final int max;
    public final double average;
    public final int count;

    public PayloadInfo(int min, int max, double average, int count) {
        this.min = min;
        this.max = max;
        this.average = average;
        this.count = count;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PayloadInfo info && min == info.min && max == info.max
                && Double.compare(average, info.average) == 0 && count == info.count;
    }

    @Override
    public int hashCode() {
        return ((min * 31 + max) * 31 + Double.hashCode(average)) * 31 + count;
    }
}
