/*
 * Finishes the first world's four stages with the goal key of the debug readout and declines each
 * save prompt. It then checks that world 2 starts at stage 1, with its heading in the intro text
 * and a tile set of 44 images.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 12: the goal completes a stage; after four stages the next world with its own intro and tiles. */
@RunWith(EmulatorRunner.class)
public class ProgressTest {
    public void testStagesLeadToTheNextWorld() {
        Play.toMenu();
        Play.startGame();
        // The debug code must be typed first, or 9 does not put the hero at the goal.
        Play.typeDebugCode();
        Play.press(Play.KEY_9);
        Play.waitFor("the completion sprite", new Play.Until() {
            public boolean holds() {
                return Play.hero().state == Hero.STATE_COMPLETE && Play.hero().currentSprite == Play.hero().completeSprite;
            }
        });
        // Each round checks that stage 2, 3 or 4 starts 8 pixels right of its spawn area's x, then
        // completes it.
        for (int stage = 2; stage <= 4; stage++) {
            Play.waitFor("the next stage", new Play.Until() {
                public boolean holds() {
                    // Only the first round really waits here; in later rounds completeStage has
                    // already changed the stage.
                    return Play.level().stage != 1;
                }
            });
            Play.answerSavePrompt(false);
            Play.skipWorldIntro();
            Play.waitForPlay();
            assertEquals(1, Play.level().level);
            assertEquals(stage, Play.level().stage);
            assertEquals(Play.level().spawnAreas[0][stage - 1].x + 8, Play.hero().heroRect.x);
            Play.completeStage();
        }
        assertEquals(2, Play.level().level);
        assertEquals(1, Play.level().stage);
        Play.answerSavePrompt(false);
        Play.waitFor("the world 2 intro", new Play.Until() {
            public boolean holds() {
                return Play.menu().worldIntro;
            }
        });
        // The heading must appear after the start of the message, not at index 0.
        assertTrue(Play.menu().messageText.indexOf(Language.getString("World") + Language.getString("World2")) > 0);
        Play.skipWorldIntro();
        Play.waitForPlay();
        // World 2 loads 44 tile images.
        assertEquals(44, Play.level().levelImages.length);
    }
}
