/*
 * Takes the first sprite of a given type from stage 1's map and calls its update directly. The
 * hero's box and shot rectangles are placed by hand in place of touching and shooting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** MovingObject's rules: crystals count once, a container opens only when shot, extras set weapons. */
@RunWith(EmulatorRunner.class)
public class MovingObjectTest {
    /**
     * Returns null when the map holds no sprite of that type; the tests assume one exists.
     */
    MovingObject first(int type) {
        MovingObject[] sprites = Play.level().levelRenderer.sprites;
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i].type == type) {
                return sprites[i];
            }
        }
        return null;
    }

    public void testCrystalAddsHundredOnce() {
        Play.startPaused();
        MovingObject row = first(MovingObject.TYPE_CRYSTALS);
        assertTrue(row.landed);
        Hero hero = Play.hero();
        // Puts the hero on the first crystal; the second update checks that it does not add
        // another 100.
        hero.heroRect = new Rect(row.crystals[0]);
        int score = Play.level().score;
        row.update(1);
        row.update(2);
        assertEquals(score + 100, Play.level().score);
        assertNull(row.crystals[0]);
    }

    public void testContainerOpensWhenShotAndExtraSetsWeapon() {
        Play.startPaused();
        MovingObject box = first(MovingObject.TYPE_EXTRAS);
        Hero hero = Play.hero();
        box.extraSlots[0] = 3;
        hero.heroRect = new Rect(box.extraBounds[0]);
        box.update(1);
        assertFalse("an extra is not taken from a closed container", box.activated);
        assertEquals(Hero.MODE_NONE, hero.fireMode);

        hero.shotState[0][0] = Hero.STATE_FIRED;
        hero.shotRects[0][0] = new Rect(box.extraBounds[0]);
        // The hero is moved away so this update sees only the shot.
        hero.heroRect = new Rect(0, 0, 1, 1);
        box.update(2);
        assertTrue(box.activated);
        assertEquals(1, box.sprite.frame);

        // Back on the extra, the open container hands it over: the fire mode and shot sprite
        // switch to flame, and the extra's bounds are cleared so it is taken only once.
        hero.heroRect = new Rect(box.extraBounds[0]);
        box.update(3);
        assertEquals(Hero.MODE_FLAME, hero.fireMode);
        assertTrue(hero.shotSprite == hero.flameShotSprite);
        assertNull(box.extraBounds[0]);
    }
}
