/*
 * One day's HRV statistics: the day key (yyyyMMdd), the rounded average, the minimum, the maximum
 * and the number of samples.
 */
package unnamed;

public final class FiveIntTuple {
    public final int dateKey;
    public final int average;
    public final int min;
    public final int max;
    public final int count;

    public FiveIntTuple(int dateKey, int average, int min, int max, int count) {
        this.dateKey = dateKey;
        this.average = average;
        this.min = min;
        this.max = max;
        this.count = count;
    }
}
