import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Monster's rules: each shot takes a point of health, a flame shot two, and none left starts its death. */
@RunWith(EmulatorRunner.class)
public class MonsterTest {
    void shoot(Monster monster, int mode) {
        Hero hero = Play.hero();
        hero.fireMode = mode;
        hero.shotState[0][0] = Hero.STATE_FIRED;
        hero.shotRects[0][0] = new Rect(monster.hitBox);
        monster.takeHit(1);
    }

    public void testShotsTakeHealthUntilDeath() {
        Play.startPaused();
        Monster walker = Play.level().monsterGrid[5][0];
        assertEquals(5, walker.health);
        shoot(walker, Hero.MODE_NONE);
        assertEquals(4, walker.health);
        assertTrue(walker.hitPending);
        shoot(walker, Hero.MODE_FLAME);
        assertEquals(2, walker.health);
        shoot(walker, Hero.MODE_NONE);
        assertTrue(walker.state != Monster.STATE_ATTACK);
        shoot(walker, Hero.MODE_NONE);
        assertEquals(Monster.STATE_ATTACK, walker.state);

        // the death animation runs two ticks a frame, then the monster is dead
        walker.awake = true;
        int frames = walker.anim.getFrameCount();
        for (int tick = 10; tick <= 10 + 2 * frames; tick++) {
            walker.update(tick, true);
        }
        assertTrue(walker.isDead());
    }

    public void testTurnsAroundAtBounce() {
        Play.startPaused();
        Monster walker = Play.level().monsterGrid[5][1];
        int facing = walker.facing;
        walker.bounceBack();
        assertEquals(-facing, walker.facing);
        assertEquals(Monster.STATE_CHASE, walker.state);
    }
}
