/*
 * Checks that the world intro plays the first tone while sound is on. It then switches sound off
 * in Options and checks that the next intro plays no tone. A tone handed to AssetLoader.playSound
 * must also stay stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nokia.mid.sound.Sound;

import org.junit.runner.RunWith;

/** Job 15: tones play through the phone's tone player, and none while sound is off. */
@RunWith(EmulatorRunner.class)
public class SoundTest {
    public void testWorldIntroToneOnlyWithSoundOn() {
        final SoundPlayer player = Apocalypse.soundPlayer;
        Play.toMenu();
        Play.openMenuEntry(GameCanvas.MENU_START);
        Play.waitFor("the world intro tone", new Play.Until() {
            public boolean holds() {
                return player.currentTone == player.tones[0] && player.currentTone.getState() == Sound.SOUND_PLAYING;
            }
        });
        Play.skipWorldIntro();
        Play.waitForPlay();
        Play.quitToMenu();
        Play.openMenuEntry(GameCanvas.MENU_OPTIONS);
        // Fire on the Options screen's first row switches sound off, as OptionsTest shows.
        Play.press(Play.FIRE);
        Play.press(Play.BACK);
        // Clearing currentTone means any tone started after this point breaks the assertNull
        // below.
        player.currentTone = null;
        Play.openMenuEntry(GameCanvas.MENU_START);
        Play.waitFor("the world intro", new Play.Until() {
            public boolean holds() {
                return Play.menu().worldIntro && Play.menu().textFinished;
            }
        });
        assertNull(player.currentTone);
        // the asset loader's sounds follow the same setting
        Sound tone = new Sound(null, Sound.FORMAT_TONE);
        AssetLoader.playSound(tone, 1);
        assertEquals(Sound.SOUND_STOPPED, tone.getState());
    }
}
