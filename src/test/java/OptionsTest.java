import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.runner.RunWith;

/** Job 5: sound toggle, key setup and default keys are stored on leaving, and a restart reads them. */
@RunWith(EmulatorRunner.class)
public class OptionsTest {
    public void testOptionsAreStoredAndReadBackOnRestart() {
        Play.toMenu();
        Play.openMenuEntry(GameCanvas.MENU_OPTIONS);
        // The first Fire, on the options' first row, toggles sound, which must read as off
        // afterwards.
        Play.press(Play.FIRE);
        assertFalse(Apocalypse.soundOn);
        Play.press(Play.DOWN);
        assertEquals(2, Play.menu().keySetupCursor);
        Play.press(Play.FIRE);
        // While a key is awaited, the next key pressed becomes the binding itself.
        Play.press('7');
        assertEquals('7', Apocalypse.keyLeft[0]);
        // Seven Downs from row 2 reach row 10, the default keys entry, which puts '4' back on move
        // left.
        for (int i = 0; i < 7; i++) {
            Play.press(Play.DOWN);
        }
        assertEquals(10, Play.menu().keySetupCursor);
        Play.press(Play.FIRE);
        assertEquals('4', Apocalypse.keyLeft[0]);
        Play.press(Play.UP);
        Play.press(Play.UP);
        assertEquals(GameCanvas.ROW_KEY_DUCK + 1, Play.menu().keySetupCursor);
        Play.press(Play.FIRE);
        Play.press('9');
        assertEquals('9', Apocalypse.keyDuck[0]);
        // Leaving the options is what stores them; the restart below checks the stored values.
        Play.press(Play.BACK);
        assertEquals(GameCanvas.MENU_OPTIONS, Play.menu().menuIndex);

        // restart: forget what is in memory, then build the MIDlet again from the record store
        Storage.names = new Vector();
        Storage.records = new Vector();
        // Memory is set to the opposite values first, so the asserts below pass only through the
        // stored records.
        Apocalypse.keyDuck = new int[] {'8', -2};
        Apocalypse.soundOn = true;
        new Apocalypse();
        assertEquals('9', Apocalypse.keyDuck[0]);
        assertEquals('4', Apocalypse.keyLeft[0]);
        assertFalse(Apocalypse.soundOn);
    }
}
