/*
 * Drives one round through the pause cycle as a player would. Showing another screen pauses the
 * level, Back resumes play, and a second Back pauses it again. While paused, a held key does not
 * move the hero, and Ok quits to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.runner.RunWith;

/** Job 11: hiding the screen pauses, Back resumes, the right soft key pauses and Quit ends the round. */
@RunWith(EmulatorRunner.class)
public class PauseTest {
    public void testPauseResumeAndQuit() {
        Play.toMenu();
        Play.startGame();
        Display display = Display.getDisplay(Apocalypse.instance);
        // Putting any other Displayable in front hides the level canvas; the wait checks that this
        // alone sets paused.
        display.setCurrent(new Form("call"));
        Play.waitFor("a pause while hidden", new Play.Until() {
            public boolean holds() {
                return Play.level().paused;
            }
        });
        display.setCurrent(Play.level());
        Play.waitFor("the screen shown again", new Play.Until() {
            public boolean holds() {
                return Play.level().isShown();
            }
        });
        Play.press(Play.BACK);
        // The frame count is read after resuming, so more than five further frames proves that
        // play really runs again.
        final int frame = LevelCanvas.frameCount;
        Play.waitFor("play going on", new Play.Until() {
            public boolean holds() {
                return LevelCanvas.frameCount > frame + 5;
            }
        });
        Play.press(Play.BACK);
        assertTrue(Play.level().paused);
        final int x = Play.hero().heroRect.x;
        // Holding Right for 300 ms while paused must leave x unchanged, so input is ignored during
        // the pause.
        Play.hold(Play.RIGHT);
        Play.pause(300);
        Play.release(Play.RIGHT);
        assertEquals(x, Play.hero().heroRect.x);
        // Ok quits from the pause: the level stops running and the menu runs at its main state.
        Play.press(Play.OK);
        Play.waitFor("the main menu after Quit", new Play.Until() {
            public boolean holds() {
                return !Play.level().running && Play.menu().running && Play.menu().screenState == GameCanvas.STATE_MENU;
            }
        });
    }
}
