/*
 * Checks the hero's basic moves in order: the spawn bars dropping, standing, a run step, a
 * straight jump that lands where it began, a diagonal jump onto higher ground, scrolling, ducking
 * and firing. Each step waits on the hero's own fields. The final asserts show that no score was
 * gained, no life was lost and some health is left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 7: the hero drops in, stands, runs, jumps straight and diagonally, ducks and fires. */
@RunWith(EmulatorRunner.class)
public class PlayStageTest {
    /**
     * Smallest y seen during the jump, which is the peak since y grows downward. It is a field
     * because the anonymous Until must assign it, and a captured local cannot be assigned.
     */
    int lowestY;

    public void testHeroMovesAndTheViewFollows() {
        Play.toMenu();
        Play.openMenuEntry(GameCanvas.MENU_START);
        Play.skipWorldIntro();
        Play.waitFor("the spawn bars dropping", new Play.Until() {
            public boolean holds() {
                // The first spawn bar must be within 20 pixels of the spawn area's top before play
                // is reached.
                return Play.level().state == LevelCanvas.STATE_PLAYING && Play.hero().state == Hero.STATE_SPAWNING
                        && Play.hero().spawnBars[0].y > Play.level().spawnAreas[0][0].y - 20;
            }
        });
        Play.waitForPlay();
        final Hero hero = Play.hero();
        final int groundY = hero.heroRect.y;

        final int x0 = hero.heroRect.x;
        Play.hold(Play.RIGHT);
        Play.waitFor("a run step", new Play.Until() {
            public boolean holds() {
                // 12 pixels and the run state together show a real run step, not a single nudge.
                return hero.heroRect.x >= x0 + 12 && hero.state == Hero.STATE_RUN;
            }
        });
        Play.release(Play.RIGHT);

        lowestY = groundY;
        // tap holds Up for 200 ms, long enough for the game to start the jump.
        Play.tap(Play.UP);
        Play.waitFor("the jump to land", new Play.Until() {
            public boolean holds() {
                lowestY = Math.min(lowestY, hero.heroRect.y);
                // Keeping the minimum on every poll catches the peak between checks; a rise of
                // more than 30 pixels and then a landing are required.
                return lowestY < groundY - 30 && !hero.airborne;
            }
        });
        assertEquals(groundY, hero.heroRect.y);

        // a diagonal jump onto the next, higher step of ground
        final int x1 = hero.heroRect.x;
        // The 3 key jumps right; landing over 40 pixels further right and above groundY means the
        // higher step was reached.
        Play.hold(Play.KEY_3);
        Play.waitFor("a diagonal jump onto the step", new Play.Until() {
            public boolean holds() {
                return hero.heroRect.x > x1 + 40 && !hero.airborne && hero.heroRect.y < groundY;
            }
        });
        Play.release(Play.KEY_3);

        final int scroll = Play.level().scrollX;
        Play.hold(Play.RIGHT);
        Play.waitFor("the view to scroll", new Play.Until() {
            public boolean holds() {
                // scrollX drops as the view follows the hero to the right.
                return Play.level().scrollX < scroll;
            }
        });
        Play.release(Play.RIGHT);

        Play.hold(Play.DOWN);
        Play.waitFor("a duck", new Play.Until() {
            public boolean holds() {
                return hero.state == Hero.STATE_DUCK;
            }
        });
        Play.release(Play.DOWN);

        Play.tap(Play.FIRE);
        Play.waitFor("a shot in flight", new Play.Until() {
            public boolean holds() {
                // Any shot slot whose first entry is STATE_FIRED counts.
                for (int i = 0; i < hero.shotState.length; i++) {
                    if (hero.shotState[i][0] == Hero.STATE_FIRED) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Nothing was scored or lost, so the readouts keep their start values.
        assertEquals("000000", Play.level().scoreText);
        assertEquals("3", Play.level().livesText);
        assertTrue(hero.health > 0);
    }
}
