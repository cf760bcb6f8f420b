/*
 * The rule that the health-sync source and import rest on: a batch both sides exchange that is malformed, or holds an invalid
 * record, is refused whole.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthSyncRulesTest {
    private static final long T0 = 1_700_000_040_000L;

    @Test
    public void malformedOrInvalidBatchIsRefused() {
        SyncBatch batch = new SyncBatch(T0 - 60_000L, T0 + 86_400_000L, "ab".repeat(32),
                List.of(new HealthRecord(2, T0, T0 + 1, 60, 0, 0, 0, "Asia/Shanghai")), List.of(), List.of(), List.of());
        String text = new String(batch.serialize(), StandardCharsets.UTF_8);
        IllegalStateException broken = assertThrows(IllegalStateException.class,
                () -> SyncBatch.deserialize(text.substring(0, text.length() - 2).getBytes(StandardCharsets.UTF_8)));
        assertEquals("INVALID_BATCH", broken.getMessage());
        // A heart rate of 400 is no heart rate: the record's own check refuses the whole batch.
        assertThrows(RuntimeException.class, () -> SyncBatch.deserialize(
                text.replace("[2," + T0 + "," + (T0 + 1) + ",60,", "[2," + T0 + "," + (T0 + 1) + ",400,").getBytes(StandardCharsets.UTF_8)));
    }
}
