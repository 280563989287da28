/*
 * Calls GameCanvas.keyPressed directly, with the menu's fields set by hand instead of through the
 * menu flow. It checks the name grid's cursor moves and edits, and how key setup captures a new
 * binding.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** GameCanvas's rules: the name grid skips its '#' cells and caps the name; key capture waits for a named key. */
@RunWith(EmulatorRunner.class)
public class GameCanvasTest {
    public void testNameGridSkipsFillerCellsAndCapsName() {
        Play.toMenu();
        GameCanvas menu = Play.menu();
        menu.nameEntryMode = true;
        menu.textFinished = true;
        menu.playerName = "";
        // The cursor is column then row. The test expects Right from (5, 3), Left from (0, 3) and
        // Down from (6, 2) each to leave the cursor where it was.
        menu.nameCursor[0] = 5;
        menu.nameCursor[1] = 3;
        menu.keyPressed(Play.RIGHT);
        assertEquals(5, menu.nameCursor[0]);
        menu.nameCursor[0] = 0;
        menu.keyPressed(Play.LEFT);
        assertEquals(0, menu.nameCursor[0]);
        menu.nameCursor[0] = 6;
        menu.nameCursor[1] = 2;
        menu.keyPressed(Play.DOWN);
        assertEquals(2, menu.nameCursor[1]);

        // delete on an empty name does nothing; a name holds at most ten characters
        menu.nameCursor[0] = 4;
        // Cell (4, 3) is expected to delete and (3, 3) to add a '.'; twelve presses on it must
        // stop at ten characters.
        menu.nameCursor[1] = 3;
        menu.keyPressed(Play.FIRE);
        assertEquals("", menu.playerName);
        menu.nameCursor[0] = 3;
        menu.nameCursor[1] = 3;
        for (int i = 0; i < 12; i++) {
            menu.keyPressed(Play.FIRE);
        }
        assertEquals("..........", menu.playerName);
        // Reset because the next test uses the same canvas.
        menu.nameEntryMode = false;
    }

    public void testKeyCaptureWaitsForANamedKey() {
        GameCanvas menu = Play.menu();
        menu.awaitingKeyPress = true;
        // With the cursor one row past ROW_KEY_FIRE, a captured key lands in
        // keyBindings[ROW_KEY_FIRE] and Apocalypse.keyFire[0]. The negative code -10 must leave
        // capture waiting and the old '5' binding in place.
        menu.keySetupCursor = GameCanvas.ROW_KEY_FIRE + 1;
        menu.keyPressed(-10);
        assertTrue(menu.awaitingKeyPress);
        assertEquals('5', Apocalypse.keyFire[0]);
        menu.keyPressed('0');
        assertEquals('0', Apocalypse.keyFire[0]);
        assertEquals('0', menu.keyBindings[GameCanvas.ROW_KEY_FIRE]);
    }
}
