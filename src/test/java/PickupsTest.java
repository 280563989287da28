/*
 * Plays three pickups on the first stage. Walking right over two crystals must raise the score to
 * exactly 200. A shot fired beside a container opens it, and its heart gives a fourth life. A
 * moving platform carries a hero standing on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.runner.RunWith;

/** Job 9: crystals add 100 each, a shot opens an extras container, a heart adds a life, platforms carry. */
@RunWith(EmulatorRunner.class)
public class PickupsTest {
    /**
     * Finds the sprite whose fixed-point start equals (x, y) in level pixels shifted left by 10,
     * so 1552 becomes 1589248; null when none matches.
     */
    MovingObject find(int x, int y) {
        MovingObject[] sprites = Play.level().levelRenderer.sprites;
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i].startX == x << 10 && sprites[i].startY == y << 10) {
                return sprites[i];
            }
        }
        return null;
    }

    public void testCrystalsExtrasAndPlatforms() {
        Play.toMenu();
        Play.startGame();
        final int ground = AssetLoader.levelHeight - 20;

        // two crystals that fell to the bottom row
        Play.teleport(1232, ground - Hero.heroHeight);
        Play.hold(Play.RIGHT);
        Play.waitFor("both crystals collected", new Play.Until() {
            public boolean holds() {
                return Play.level().score == 200;
            }
        });
        Play.release(Play.RIGHT);
        // After half a second the score must still be 200, so no crystal counted twice.
        Play.pause(500);
        assertEquals(200, Play.level().score);

        // the container holding a heart, shot from the side while the hero drops past it
        final MovingObject box = find(1552, 544);
        assertNotNull(box);
        // Position and shot are set while paused, before any frame runs; the second Back lets the
        // shot fly.
        Play.press(Play.BACK);
        Play.hero().setPosition(1479, 534);
        Play.hero().findFreeShot();
        Play.press(Play.BACK);
        Play.waitFor("the container opened", new Play.Until() {
            public boolean holds() {
                return box.activated;
            }
        });
        assertEquals(1, box.sprite.frame);
        // Dropping the hero 20 pixels above the first extra's bounds lets it take the heart: three
        // lives plus one gives 4.
        Play.teleport(1544, box.extraBounds[0].y - 20);
        Play.waitFor("the heart taken", new Play.Until() {
            public boolean holds() {
                return Play.hero().lives == 4;
            }
        });

        // a moving platform carries the hero along
        final MovingObject platform = find(820, 948);
        // currentX is fixed-point, and >> 10 turns it into pixels; the hero starts 6 pixels above
        // the platform's top and falls onto it.
        Play.teleport((platform.currentX >> 10) + 4, platform.bounds.y - Hero.heroHeight - 6);
        Play.waitFor("the hero on the platform", new Play.Until() {
            public boolean holds() {
                return !Play.hero().airborne && Play.hero().heroRect.y + Hero.heroHeight == platform.bounds.y;
            }
        });
        final int x = Play.hero().heroRect.x;
        Play.waitFor("the platform carrying the hero", new Play.Until() {
            public boolean holds() {
                // A drift of at least 9 pixels while the feet stay on the platform's top shows the
                // hero moves with it rather than sliding off.
                return Math.abs(Play.hero().heroRect.x - x) >= 9 && Play.hero().heroRect.y + Hero.heroHeight == platform.bounds.y;
            }
        });
    }
}
