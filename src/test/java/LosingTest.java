import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 10: a fall or empty energy costs a life, points bring one, no lives left ends in Game Over. */
@RunWith(EmulatorRunner.class)
public class LosingTest {
    public void testLivesAreLostAndGainedUntilGameOver() {
        Play.toMenu();
        Play.startGame();
        final Rect spawn = Play.level().spawnAreas[0][0];
        // The floor line is 20 px above the map's bottom.
        final int ground = AssetLoader.levelHeight - 20;

        // out through the gap in the bottom row: a life, and the hero drops in at the start again
        Play.teleport(2920, ground - 100);
        // The hero starts 100 px above the floor, over the gap, so the fall alone costs the life.
        Play.waitFor("a life lost to the fall", new Play.Until() {
            public boolean holds() {
                return Play.hero().lives == 2 && Play.hero().state == Hero.STATE_SPAWNING;
            }
        });
        // A respawned hero stands 8 px in from the spawn area's left edge.
        assertEquals(spawn.x + 8, Play.hero().heroRect.x);
        Play.waitForPlay();

        // energy run down by a walker
        Play.teleport(1057, ground - Hero.heroHeight);
        // The hero is on the floor left of the walker at x 1165, with energy low so its contact
        // empties it quickly.
        Play.hero().health = 300;
        Play.waitFor("the death explosion", new Play.Until() {
            public boolean holds() {
                return Play.hero().state == Hero.STATE_DYING;
            }
        });
        assertEquals(1, Play.hero().lives);
        Play.waitFor("the respawn at the start", new Play.Until() {
            public boolean holds() {
                return Play.hero().state == Hero.STATE_SPAWNING && Play.hero().heroRect.x == spawn.x + 8;
            }
        });
        Play.waitForPlay();
        // After the respawn, energy is full again at 16384.
        assertEquals(16384, Play.hero().health);

        // Reaching the first extra-life score raises the lives from 1 to 2.
        Play.level().score = Play.level().extraLifeScores[0];
        Play.waitFor("a life for the score", new Play.Until() {
            public boolean holds() {
                return Play.hero().lives == 2;
            }
        });

        // With one life left, another fall ends the game.
        Play.hero().lives = 1;
        Play.teleport(2920, ground - 100);
        Play.waitFor("Game Over", new Play.Until() {
            public boolean holds() {
                return Play.level().state == LevelCanvas.STATE_GAME_OVER;
            }
        });
        Play.press(Play.OK);
        Play.waitFor("the round to end", new Play.Until() {
            public boolean holds() {
                return !Play.level().running && Play.menu().running;
            }
        });
        // The score reached the table, so the round ends in the name grid.
        assertTrue(Play.menu().nameEntryMode);
    }
}
