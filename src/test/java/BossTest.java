/*
 * Loads a saved game at world 3 stage 4 from the stored Level and Stage values and turns on the
 * debug readout, so key 9 moves the hero to the goal. It then checks that the stage holds while
 * the boss lives. Next it wakes the boss, steers the hero toward it and fires until the level
 * drops its boss reference. A second 9 must then reach the game-complete screen, and Fire must end
 * the round in the menu or the name grid.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 12: world 3 stage 4 finishes only once its boss is dead, then the game-complete screen. */
@RunWith(EmulatorRunner.class)
public class BossTest {
    public void testLastStageNeedsTheBossDead() {
        Storage.setInt("Level", 3);
        Storage.setInt("Stage", 4);
        Play.toMenu();
        Play.loadSavedGame();
        assertEquals(3, Play.level().level);
        assertEquals(4, Play.level().stage);
        final Monster boss = Play.level().bossMonster;
        assertTrue(boss != null);

        Play.typeDebugCode();
        Play.press(Play.KEY_9);
        Play.pause(3000);
        assertEquals("no finish while the boss lives", 4, Play.level().stage);
        assertTrue(Play.hero().state != Hero.STATE_COMPLETE);

        // onto the floor under the boss, which wakes it; then shoot it down
        Play.teleport(600, 300);
        Play.waitFor("the boss awake", new Play.Until() {
            public boolean holds() {
                return boss.awake;
            }
        });
        // With one point of health left, a single shot should be enough, so the 90-second wait
        // only has to land one hit.
        boss.health = 1;
        Play.waitFor("the boss dead", new Play.Until() {
            public boolean holds() {
                if (boss.state != Monster.STATE_ATTACK) {
                    Play.tap(boss.box.x > Play.hero().heroRect.x ? Play.RIGHT : Play.LEFT);
                    Play.tap(Play.FIRE);
                }
                return Play.level().bossMonster == null;
            }
        }, 90000);
        Play.press(Play.KEY_9);
        Play.waitFor("the game-complete screen", new Play.Until() {
            public boolean holds() {
                return Play.menu().gameCompleted && Play.level().level == 4;
            }
        });
        Play.press(Play.FIRE);
        Play.waitFor("the round to end", new Play.Until() {
            public boolean holds() {
                return !Play.level().running && Play.menu().running
                        && (Play.menu().screenState == GameCanvas.STATE_MENU || Play.menu().nameEntryMode);
            }
        });
    }
}
