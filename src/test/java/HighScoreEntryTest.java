/*
 * Starts a game, sets the score to 5500 and leaves with Back then OK, which must open the name
 * grid for a qualifying score. It then types a name on the grid and checks where the entry lands
 * in the table. Finally it checks that the entry survives a reload from the record store.
 */
import static org.junit.Assert.assertEquals;

import org.junit.runner.RunWith;

/** Job 14: a score that reaches the table opens the name grid; the name goes in sorted and stored. */
@RunWith(EmulatorRunner.class)
public class HighScoreEntryTest {
    public void testNameEntryPutsScoreInTable() {
        Play.toMenu();
        Play.startGame();
        Play.level().score = 5500;
        Play.press(Play.BACK);
        Play.press(Play.OK);
        Play.waitFor("the name grid", new Play.Until() {
            public boolean holds() {
                return Play.menu().nameEntryMode && Play.menu().textFinished;
            }
        });
        // Fire on the first cell adds A; one Right and Fire adds B.
        Play.press(Play.FIRE);
        Play.press(Play.RIGHT);
        Play.press(Play.FIRE);
        assertEquals("AB", Play.menu().playerName);
        // Three Downs and three Rights reach the cell that deletes the last character; one more
        // Right reaches the cell that ends entry.
        for (int i = 0; i < 3; i++) {
            Play.press(Play.DOWN);
        }
        for (int i = 0; i < 3; i++) {
            Play.press(Play.RIGHT);
        }
        Play.press(Play.FIRE);
        assertEquals("A", Play.menu().playerName);
        Play.press(Play.RIGHT);
        Play.press(Play.FIRE);
        assertEquals(GameCanvas.MENU_HIGHSCORE, Play.menu().menuPage);
        // 5500 falls at index 4 and pushes the old 5000 down to index 5.
        assertEquals("A", HighScores.names[4]);
        assertEquals("5500", HighScores.scores[4]);
        assertEquals("5000", HighScores.scores[5]);
        HighScores.names[4] = "";
        // Constructing HighScores reloads the static arrays from the store, so the cleared name
        // must come back.
        new HighScores();
        assertEquals("stored and read back", "A", HighScores.names[4]);
    }
}
