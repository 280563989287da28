/*
 * Starts stage 1 paused so the game loop leaves the hero alone. It then calls Hero.update and
 * checkHit by hand, setting the level's movingRight and jumping flags in place of key presses.
 * Positions use ten fraction bits, so a shift right by 10 turns a distance back into pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Hero's rules, driven beat by beat on stage 1 with the game paused. */
@RunWith(EmulatorRunner.class)
public class HeroTest {
    /**
     * The beat value passed to update must keep rising; it is static so it keeps increasing across
     * the tests that share one game.
     */
    static int beat = 100000;

    public void testHitDrainsEnergyButNotWhenDuckedUnder() {
        Play.startPaused();
        Hero hero = Play.hero();
        int health = hero.health;
        // A 20 by 25 box starting 20 pixels above the hero's top; it is expected to reach a
        // standing hero but pass over a ducked one.
        Rect high = new Rect(hero.heroRect.x, hero.heroRect.y - 20, 20, 25);
        hero.state = Hero.STATE_DUCK;
        assertFalse(hero.checkHit(high, 1000));
        assertEquals(health, hero.health);
        hero.state = Hero.STATE_STAND;
        assertTrue(hero.checkHit(high, 1000));
        assertEquals(health - 1000, hero.health);
        assertTrue(hero.hitBlink);
    }

    public void testJumpRisesAndLands() {
        Play.startPaused();
        Hero hero = Play.hero();
        LevelCanvas level = Play.level();
        int y = hero.posY;
        // The jump flag is held for one update only; that first update lifts posY by 22000 units,
        // about 21 pixels.
        level.jumping = true;
        hero.update(beat++);
        level.jumping = false;
        assertTrue(hero.airborne);
        assertEquals(y - 22000, hero.posY);
        int top = y;
        // Capped at 60 updates, so a jump that never lands fails the assertions instead of looping
        // for ever.
        for (int i = 0; i < 60 && hero.airborne; i++) {
            hero.update(beat++);
            top = Math.min(top, hero.posY);
        }
        assertFalse(hero.airborne);
        assertEquals(y, hero.posY);
        // The peak must be more than 60 pixels above the start.
        assertTrue((y - top) >> 10 > 60);
    }

    public void testRunStepAndWallPushBack() {
        Play.startPaused();
        Hero hero = Play.hero();
        LevelCanvas level = Play.level();
        int x = hero.posX;
        level.movingRight = true;
        hero.update(beat++);
        // One run step is 6144 units, which is 6 pixels.
        assertEquals(x + 6144, hero.posX);
        assertEquals(Hero.STATE_RUN, hero.state);
        // the next strip's ground is a step higher: a wall the hero cannot run through
        for (int i = 0; i < 30; i++) {
            hero.update(beat++);
        }
        level.movingRight = false;
        // Thirty more steps would carry the hero about 180 pixels, yet its centre must stay left
        // of x 100.
        assertTrue(hero.heroRect.x + Hero.heroWidth / 2 < 100);
    }

    public void testZeroEnergyCostsALifeAndTheLastEndsTheGame() {
        Play.startPaused();
        Hero hero = Play.hero();
        hero.health = 500;
        // A 1000-point hit on 500 energy empties it, which must take one life (leaving 2) and
        // start the dying state.
        hero.checkHit(new Rect(hero.heroRect), 1000);
        assertEquals(2, hero.lives);
        assertEquals(Hero.STATE_DYING, hero.state);
        assertFalse(hero.isOutOfLives());
        hero.lives = 1;
        hero.health = 500;
        hero.checkHit(new Rect(hero.heroRect), 1000);
        assertEquals(0, hero.lives);
        assertTrue(hero.isOutOfLives());
    }
}
