/*
 * One lap of a workout, from two consecutive pace marks of the watch's detail file: its distance
 * in metres (at most 1000), its time in seconds and its pace in seconds per kilometre. Laps are
 * values (a workout read back from its serialized batch equals the one sent).
 */
package unnamed;

public final class Lap {
    public final int distance;
    public final int duration;
    public final int pace;

    public Lap(int distance, int duration, int pace) {
        this.distance = distance;
        this.duration = duration;
        this.pace = pace;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Lap lap && distance == lap.distance && duration == lap.duration && pace == lap.pace;
    }

    @Override
    public int hashCode() {
        return (distance * 31 + duration) * 31 + pace;
    }

    @Override
    public String toString() {
        return "Lap(" + distance + "m, " + duration + "s)";
    }
}
