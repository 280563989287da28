/*
 * Uses the menu canvas to check that menuIndex wraps in both directions over the seven items.
 */
import static org.junit.Assert.assertEquals;

import org.junit.runner.RunWith;

/** Job 2: Left and Right cycle the seven menu entries both ways; Fire opens the one shown. */
@RunWith(EmulatorRunner.class)
public class MenuTest {
    public void testLeftRightCycleAndFireOpens() {
        Play.toMenu();
        assertEquals(7, Play.menu().menuItems.length);
        Play.press(Play.LEFT);
        assertEquals(GameCanvas.MENU_LOAD, Play.menu().menuIndex);
        Play.press(Play.RIGHT);
        assertEquals(GameCanvas.MENU_START, Play.menu().menuIndex);
        for (int i = 0; i < 7; i++) {
            Play.press(Play.RIGHT);
        }
        assertEquals(GameCanvas.MENU_START, Play.menu().menuIndex);
        // Opening About must switch to the text screen and set menuPage to it.
        Play.openMenuEntry(GameCanvas.MENU_ABOUT);
        assertEquals(GameCanvas.STATE_TEXT, Play.menu().screenState);
        assertEquals(GameCanvas.MENU_ABOUT, Play.menu().menuPage);
    }
}
