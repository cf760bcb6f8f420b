package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** the rules the game revive/take-off countdown rests on. */
public class CountdownNotifierTest {

    @Test
    public void countdownTextIsReadInItsThreeFormsWithinTenMinutes() {
        assertEquals(90, CountdownNotifier.parseCountdownSeconds("1分30秒后复活"));
        assertEquals(12, CountdownNotifier.parseCountdownSeconds("", null, "复活倒计时 12s"));
        assertEquals(659, CountdownNotifier.parseCountdownSeconds("10:59"));
        assertEquals(-1, CountdownNotifier.parseCountdownSeconds("11:00", "30sx", "2分75秒"));
        assertTrue(CountdownNotifier.isRevived("x", "已复活"));
        assertEquals("起飞", CountdownNotifier.classifyStatus("准备跳伞"));
        assertEquals("复活", CountdownNotifier.classifyStatus("跳伞 复活"));
    }

    @Test
    public void alertsAreWordedByStatusAndASecondCardOfTheSameGameIsDropped() {
        CountdownNotifier notifier = new CountdownNotifier();
        ReviveEntry first = new ReviveEntry(12, 60_000L, "game-fb:ums:a", "UMS", "com.tencent.tmgp.sgame", "QUEUE", "复活");
        ReviveAlert alert = notifier.buildNotification(first, 12, false);
        assertEquals("即将复活 12秒", alert.title);
        assertEquals("还有12秒复活", alert.text);
        assertEquals("12秒", alert.shortText);
        assertEquals("game-fb:ums:a", alert.key);
        assertFalse(alert.finished);

        // Another card of the same package and status within 2.5 s of the same target is a repeat.
        ReviveEntry repeat = new ReviveEntry(12, 62_000L, "game-fb:daemon:b", "DAEMON", "com.tencent.tmgp.sgame", "QUEUE", "复活");
        assertNull(notifier.buildNotification(repeat, 12, false));

        ReviveEntry takeOff = new ReviveEntry(0, 90_000L, "game-fb:ums:c", "UMS", "com.tencent.tmgp.pubgmhd", "QUEUE", "起飞");
        ReviveAlert done = notifier.buildNotification(takeOff, 0, true);
        assertEquals("已起飞", done.title);
        assertEquals("准备起飞", done.text);
        assertTrue(done.finished);
    }

    @Test
    public void aPendingEntryIsConsumedOnceAndOnlyNearItsDeadline() {
        CountdownNotifier notifier = new CountdownNotifier();
        ReviveEntry entry = new ReviveEntry(10, 10_000L, "k", "UMS", "com.oplus.games", "QUEUE", "复活");
        notifier.pendingRequests.put("k", entry);
        // Too early: the entry is used up all the same.
        assertNull(notifier.consumeNotification("k", 7_000L, 0));
        assertNull(notifier.consumeNotification("k", 10_000L, 0));

        ReviveEntry again = new ReviveEntry(10, 10_000L, "k", "UMS", "com.oplus.games", "QUEUE", "复活");
        notifier.pendingRequests.put("k", again);
        ReviveAlert alert = notifier.consumeNotification("k", 11_000L, 0);
        assertEquals("已复活", alert.title);
        assertTrue(again.alerted);

        // The lead moves the look-again time earlier, never before notBefore, and advances the sequence.
        ReviveEntry later = new ReviveEntry(60, 60_000L, "g", "UMS", "com.oplus.games", "QUEUE", "复活");
        TripleKey step = notifier.createSequencedEvent(later, 55_000L, 10);
        assertEquals(Long.valueOf(55_000L), step.secondPart);
        assertEquals(later.sequence, step.thirdPart);
        assertNull(step.firstPart);
    }
}
