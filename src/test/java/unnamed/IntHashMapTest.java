/*
 * Fills both maps with 200 keys from -50 to 149, negatives included, and removes every second key
 * from the object map only. The int map must still return key*3 for all 200 keys. A second removal
 * of a key returns null, and a key can be put back and removed again after its removal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The open-addressing maps keep every entry across growth, rehash and removal. */
public class IntHashMapTest {

    @Test
    public void entriesSurviveGrowthAndRemoval() {
        IntIntHashMap ints = new IntIntHashMap();
        IntObjectHashMap objects = new IntObjectHashMap();
        for (int key = -50; key < 150; key++) {
            ints.put(key, key * 3);
            objects.put(key, "v" + key);
        }
        for (int key = -50; key < 150; key += 2) {
            assertEquals("v" + key, objects.remove(key));
        }
        for (int key = -50; key < 150; key++) {
            assertEquals(key * 3, ints.get(key));
        }
        assertEquals(200, ints.size);
        assertEquals(100, objects.size);
        assertNull(objects.remove(-50));
        objects.put(-50, "again");
        assertEquals("again", objects.remove(-50));
    }
}
