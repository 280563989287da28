import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 17: the code 8878537 toggles the readout; with it on, 9 puts the hero at the goal area. */
@RunWith(EmulatorRunner.class)
public class DebugReadoutTest {
    public void testCodeTogglesReadoutAndNineMovesToGoal() {
        Play.toMenu();
        Play.startGame();
        // Before the code is typed, 9 must leave the readout off.
        Play.press(Play.KEY_9);
        assertFalse(Play.level().showDebug);
        Play.typeDebugCode();
        assertTrue(Play.level().showDebug);
        Play.press(Play.KEY_9);
        Rect goal = Play.level().goalAreas[0][0];
        // The hero is placed 8 px in from the goal area's left edge.
        assertEquals(goal.x + 8, Play.hero().heroRect.x);
        assertTrue(Play.hero().heroRect.intersects(goal));
        // Typing the code a second time turns the readout off again.
        Play.typeDebugCode();
        assertFalse(Play.level().showDebug);
    }
}
