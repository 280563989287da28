/*
 * Runs on a fresh MIDlet. Checks that the language strings and tones are loaded and waits for the
 * first intro caption to start typing after the splash. Then Ok must skip to the main menu with
 * Start selected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 1: the MIDlet loads its data, shows the splash and the intro, and Ok skips to the menu. */
@RunWith(EmulatorRunner.class)
public class StartTest {
    public void testIntroRunsAndOkSkipsToMenu() {
        assertEquals("Start", Language.getString("Start"));
        assertNotNull(Apocalypse.soundPlayer.tones[6]);
        Play.waitFor("the first intro caption", new Play.Until() {
            public boolean holds() {
                return Play.menu().screenState == GameCanvas.STATE_TEXT
                        && Play.menu().messageText.equals(Language.getString("IntroText1"))
                        && Play.menu().textLines[0].length() > 0;
            }
        });
        // The game leaves splashIndex at Integer.MAX_VALUE once the splash sprites have been
        // shown.
        assertEquals("the splash sprites were shown", Integer.MAX_VALUE, Play.menu().splashIndex);
        Play.press(Play.OK);
        Play.waitFor("the main menu", new Play.Until() {
            public boolean holds() {
                return Play.menu().screenState == GameCanvas.STATE_MENU;
            }
        });
        assertEquals(GameCanvas.MENU_START, Play.menu().menuIndex);
        // More than 500 frames have passed, so the intro really ran before Ok cut it short.
        assertTrue(Play.menu().frameCount > 500);
    }
}
