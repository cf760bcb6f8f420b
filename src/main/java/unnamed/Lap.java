/*
 * One lap of a workout, from two consecutive pace marks of the watch's detail file: its distance
 * in metres (at most 1000), its time in seconds and its pace in seconds per kilometre.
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
}
