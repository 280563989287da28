import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 3: Instructions types its text page by page with Next; Back returns to its menu entry. */
@RunWith(EmulatorRunner.class)
public class TextPagesTest {
    public void testInstructionsPageOnAndBack() {
        // A text that has typed to its end before (here the intro's first caption) must not keep Next off.
        Play.waitFor("the intro's first caption typed", new Play.Until() {
            public boolean holds() {
                // textPos equal to the text's length marks the caption as fully typed.
                return Apocalypse.instance != null && Play.menu().frameCount > 50
                        && Play.menu().textPos == Play.menu().messageText.length();
            }
        });
        Play.toMenu();
        Play.openMenuEntry(GameCanvas.MENU_INSTRUCTIONS);
        Play.waitFor("the first page typed", new Play.Until() {
            public boolean holds() {
                return Play.menu().textFinished;
            }
        });
        assertEquals(Language.getString("Instructions_menu"), Play.menu().textLines[0].toString());
        // Where the first page stopped typing is where the next one starts.
        final int firstPageEnd = Play.menu().textPos;
        assertTrue("the text goes on past the first page", firstPageEnd > 0 && firstPageEnd < Play.menu().messageText.length());
        Play.press(Play.OK);
        Play.waitFor("the next page typed", new Play.Until() {
            public boolean holds() {
                // The next page may also count its position again from 0.
                return Play.menu().textPos > firstPageEnd || Play.menu().textPos == 0;
            }
        });
        assertTrue(Play.menu().textLines[1].length() > 0);
        // Back returns to the menu with Instructions still selected.
        Play.press(Play.BACK);
        assertEquals(GameCanvas.STATE_MENU, Play.menu().screenState);
        assertEquals(GameCanvas.MENU_INSTRUCTIONS, Play.menu().menuIndex);
    }
}
