/*
 * Works on the table the MIDlet built at start-up, whose names and scores are static string
 * arrays. It checks the qualifying cut-off, where new scores are inserted, and the save and reload
 * round trip.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.runner.RunWith;

/** HighScores: qualifying, sorted insertion, and its record store. */
@RunWith(EmulatorRunner.class)
public class HighScoresTest {
    public void testTieWithLowestQualifies() {
        HighScores table = Apocalypse.highScores;
        // Scores are held as strings, so they are parsed before being compared.
        int lowest = Integer.parseInt(HighScores.scores[8]);
        assertTrue(table.qualifies(lowest));
        assertFalse(table.qualifies(lowest - 1));
    }

    public void testAddScoreKeepsNamesWithScoresInOrder() throws Exception {
        HighScores table = Apocalypse.highScores;
        // 9500 goes to index 0 and 4500 to index 6. Each insertion shifts lower entries down, so
        // the two lowest drop out and index 8 becomes 3000.
        table.addScore("TOP", 9500);
        table.addScore("MID", 4500);
        assertEquals("TOP", HighScores.names[0]);
        assertEquals("9500", HighScores.scores[0]);
        assertEquals(Language.getString("MenuHighScoreElement1"), HighScores.names[1]);
        assertEquals("MID", HighScores.names[6]);
        assertEquals("4500", HighScores.scores[6]);
        assertEquals("3000", HighScores.scores[8]);

        // The reload below proves stored data only if this save succeeded.
        assertTrue(table.saveScores());
        HighScores.names[0] = "";
        HighScores.scores[6] = "0";
        new HighScores();
        assertEquals("TOP", HighScores.names[0]);
        assertEquals("4500", HighScores.scores[6]);

        // a store that does not hold nine records leaves the table as it is
        RecordStore.deleteRecordStore(table.recordStoreName);
        RecordStore store = RecordStore.openRecordStore(table.recordStoreName, true);
        // A single record instead of nine, so loading is expected to ignore the store and keep the
        // table in memory.
        byte[] record = {'X', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1};
        store.addRecord(record, 0, record.length);
        store.closeRecordStore();
        new HighScores();
        assertEquals("TOP", HighScores.names[0]);
    }
}
