/*
 * Exercises Storage's named records. Ints of any sign and size round-trip, and a broken check byte
 * or an absent name reads as 0 or null. Names match regardless of case, and save, clear, load
 * brings back the last saved values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.runner.RunWith;

/** Storage's record format and its save and load through the record store. */
@RunWith(EmulatorRunner.class)
public class StorageTest {
    public void testIntsRoundTripIncludingNegativeAndLarge() {
        // Zero, the sign bit, both int extremes and a value with four distinct bytes catch a wrong
        // byte order or a wrong sign extension.
        int[] values = {0, 1, 16384, -1, -16384, Integer.MAX_VALUE, Integer.MIN_VALUE, 0x12345678};
        for (int i = 0; i < values.length; i++) {
            Storage.setInt("value", values[i]);
            assertEquals(values[i], Storage.getInt("value"));
        }
    }

    public void testBrokenCheckByteReadsZero() {
        Storage.setInt("checked", 777);
        byte[] record = Storage.getRecord("checked");
        // Byte 4 is the check byte; once it no longer matches, getInt gives 0, just as for a name
        // never stored.
        record[4]++;
        assertEquals(0, Storage.getInt("checked"));
        assertEquals(0, Storage.getInt("absent"));
        assertNull(Storage.getString("absent"));
    }

    public void testNamesFoldToLowerCase() {
        Storage.setInt("MixedCase", 5);
        assertEquals(5, Storage.getInt("mixedcase"));
        Storage.setInt("MIXEDCASE", 6);
        assertEquals(6, Storage.getInt("MixedCase"));
    }

    public void testSaveAndLoadThroughRecordStore() {
        Storage.setInt("Level", 3);
        Storage.setString("name", "hero");
        Storage.save();
        Storage.setInt("Level", 2);
        Storage.save();
        // Emptying both lists forgets what is in memory, so load must read the record store, where
        // the second save of Level, 2, must win.
        Storage.names = new Vector();
        Storage.records = new Vector();
        assertTrue(Storage.load());
        assertEquals(2, Storage.getInt("level"));
        assertEquals("hero", Storage.getString("name"));
    }
}
