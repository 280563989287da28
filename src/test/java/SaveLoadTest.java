/*
 * Sets a known score and health, completes stage 1 and answers Yes at the save prompt. It checks
 * the stored values, then quits and loads the game back from the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.runner.RunWith;

/** Job 13: Yes at the save prompt stores the game; LoadGame starts a later round from it. */
@RunWith(EmulatorRunner.class)
public class SaveLoadTest {
    public void testSaveBetweenStagesThenLoadFromMenu() {
        Play.toMenu();
        Play.startGame();
        Play.level().score = 700;
        Play.hero().health = 12288;
        Play.typeDebugCode();
        Play.completeStage();
        // Yes stores the next stage, 2, with the score, lives and energy at the moment of saving.
        Play.answerSavePrompt(true);
        assertEquals(1, Storage.getInt("Level"));
        assertEquals(2, Storage.getInt("Stage"));
        assertEquals(3, Storage.getInt("Lives"));
        assertEquals(12288, Storage.getInt("Energy"));
        assertEquals(700, Storage.getInt("Score"));
        Play.skipWorldIntro();
        Play.waitForPlay();

        Play.quitToMenu();
        Play.loadSavedGame();
        // The loaded round restores level, stage, score and lives from the stored values.
        assertEquals(1, Play.level().level);
        assertEquals(2, Play.level().stage);
        assertEquals(700, Play.level().score);
        assertEquals(3, Play.hero().lives);
    }
}
