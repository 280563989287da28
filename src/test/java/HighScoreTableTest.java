import static org.junit.Assert.assertEquals;

import org.junit.runner.RunWith;

/** Job 4: the high-score page lists nine names beside their scores. */
@RunWith(EmulatorRunner.class)
public class HighScoreTableTest {
    public void testTableShowsNineDefaultEntries() {
        Play.toMenu();
        Play.openMenuEntry(GameCanvas.MENU_HIGHSCORE);
        Play.waitFor("the table typed", new Play.Until() {
            public boolean holds() {
                return Play.menu().textFinished;
            }
        });
        // The first name's line ends with a space and is compared as it is; the ninth is trimmed.
        assertEquals(Language.getString("MenuHighScoreElement1") + " ", Play.menu().textLines[2].toString());
        assertEquals(Language.getString("MenuHighScoreElement9"), Play.menu().textLines[10].toString().trim());
        assertEquals("9000", Play.menu().highscoreEntries[0]);
        assertEquals("1000", Play.menu().highscoreEntries[8]);
    }
}
