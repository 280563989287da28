import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;

import org.junit.runner.RunWith;

/** Job 16: the menu's Exit ends the MIDlet. */
@RunWith(EmulatorRunner.class)
public class ExitTest {
    public void testExitEndsTheMidlet() {
        Play.toMenu();
        // Right cycles through all the entries, so Exit is always reached.
        while (Play.menu().menuIndex != GameCanvas.MENU_EXIT) {
            Play.press(Play.RIGHT);
        }
        Play.menu().keyPressed(Play.FIRE);
        try {
            // For a destroyed MIDlet this call throws NullPointerException; a normal return means
            // it still runs.
            Display.getDisplay(Apocalypse.instance);
            fail("the MIDlet still runs");
        } catch (NullPointerException destroyed) {
            // the emulator holds no context for a destroyed MIDlet
        }
    }
}
