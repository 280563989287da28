/*
 * Follows a new game from the Start entry. It checks the intro message built from language
 * strings, skips the intro, and waits until the first loading bar holds a value. Once play begins,
 * it checks the hero stands on stage 1's ground.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 6: Start shows the world 1 intro, then the loading screen's falling blocks, then stage 1. */
@RunWith(EmulatorRunner.class)
public class NewGameTest {
    public void testStartLeadsThroughIntroAndLoadingToStageOne() {
        Play.toMenu();
        Play.openMenuEntry(GameCanvas.MENU_START);
        Play.waitFor("the world intro", new Play.Until() {
            public boolean holds() {
                return Play.menu().worldIntro;
            }
        });
        String intro = Play.menu().messageText;
        assertTrue(intro, intro.startsWith(Language.getString("GetReady")));
        assertTrue(intro, intro.indexOf(Language.getString("World") + Language.getString("World1")) > 0);
        // StageIntro + 1 appends the stage number to the text.
        assertTrue(intro, intro.indexOf(Language.getString("StageIntro") + 1) > 0);
        Play.skipWorldIntro();
        Play.waitFor("falling blocks on the loading screen", new Play.Until() {
            public boolean holds() {
                return Play.menu().loadingScreen && Play.menu().loadBars[0][2] >= 0;
            }
        });
        Play.waitForPlay();
        assertEquals(1, Play.level().level);
        assertEquals(1, Play.level().stage);
        assertNotNull(Play.level().levelRenderer);
        // The hero's bottom must equal the ground top, 96 below the spawn area's top.
        assertEquals(Play.level().spawnAreas[0][0].y + 96, Play.hero().heroRect.y + Hero.heroHeight);
    }
}
