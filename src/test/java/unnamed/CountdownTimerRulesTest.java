/*
 * J40: which countdown rows of the clock's timer_schedule become live windows rests on
 * WorkoutTimer's consistency rule and its projection of the time left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountdownTimerRulesTest {
    // (row id, first start time, duration, state, alert time or remaining time)

    @Test
    public void runningTimerNeedsTimeLeftWhilePausedOneMayHaveNone() {
        assertFalse(new WorkoutTimer(7, 1000, 60000, TaskState2.RUNNING, 0).isValid());
        assertTrue(new WorkoutTimer(7, 1000, 60000, TaskState2.PAUSED, 0).isValid());
        // A paused timer can't have more left than its duration; a running one's value is an
        // alert time, which the duration doesn't bound.
        assertFalse(new WorkoutTimer(7, 1000, 60000, TaskState2.PAUSED, 60001).isValid());
        assertTrue(new WorkoutTimer(7, 1000, 60000, TaskState2.RUNNING, 900000).isValid());
        assertFalse(new WorkoutTimer(0, 1000, 60000, TaskState2.RUNNING, 5000).isValid());
    }

    @Test
    public void timeLeftCountsDownOnlyWhileRunning() {
        WorkoutTimer running = new WorkoutTimer(7, 1000, 60000, TaskState2.RUNNING, 50000);
        assertEquals(20000, running.remainingAt(30000));
        assertEquals(0, running.remainingAt(70000));
        assertEquals(5000, new WorkoutTimer(7, 1000, 60000, TaskState2.PAUSED, 5000).remainingAt(70000));
    }
}
