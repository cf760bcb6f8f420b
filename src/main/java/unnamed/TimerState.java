/*
 * The two states of a countdown timer that the clock's timer_schedule table lists (state 1 running,
 * 2 paused). WorkoutTimer carries it; a paused timer keeps its remaining time, a running one counts
 * down to its alert time.
 */
package unnamed;

public enum TimerState {
    RUNNING,
    PAUSED
}
