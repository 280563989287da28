/*
 * Plays stage 1 in real time with the walker from monsterGrid[11][0]. It waits for the walker to
 * wake and move left, then for it to hurt the hero. It then holds Fire until the walker explodes.
 * It checks that the walker's damage value becomes the score and that its grid slot is cleared.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Job 8: a walker wakes and walks, hurts the hero on contact, and dies when shot enough. */
@RunWith(EmulatorRunner.class)
public class MonstersTest {
    public void testWalkerMovesHurtsAndDiesWhenShot() {
        Play.toMenu();
        Play.startGame();
        final Monster walker = Play.level().monsterGrid[11][0];
        // Positions carry ten fraction bits, so 1165 << 10 is x 1165.
        assertEquals(1165 << 10, walker.posX);
        final int ground = AssetLoader.levelHeight - 20;
        Play.teleport(1057, ground - Hero.heroHeight);
        Play.waitFor("the walker to wake and walk", new Play.Until() {
            public boolean holds() {
                // A posX below 1160 << 10 means the walker has moved more than five pixels left.
                return walker.awake && walker.posX < 1160 << 10;
            }
        });
        Play.waitFor("the walker to hurt the hero", new Play.Until() {
            public boolean holds() {
                return Play.hero().health < 16384 && Play.hero().hitBlink;
            }
        });
        Play.hold(Play.FIRE);
        Play.waitFor("the walker's explosion", new Play.Until() {
            public boolean holds() {
                return walker.state == Monster.STATE_ATTACK;
            }
        });
        Play.release(Play.FIRE);
        Play.waitFor("the walker's value in the score", new Play.Until() {
            public boolean holds() {
                return walker.isDead() && Play.level().score == walker.damage;
            }
        });
        assertTrue(Play.level().monsterGrid[11][0] == null);
    }
}
