import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.runner.RunWith;

/** Monster's rules: each shot takes a point of health, a flame shot two, and none left starts its death. */
@RunWith(EmulatorRunner.class)
public class MonsterTest {
    /**
     * Puts a fired shot on the monster's hit box in the given fire mode, then has the monster take
     * the hit.
     */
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
        // The walker starts at 5 health; shots take 1 each and flame takes 2, so 5, 4, 2, 1, 0.
        assertEquals(5, walker.health);
        shoot(walker, Hero.MODE_NONE);
        assertEquals(4, walker.health);
        assertTrue(walker.hitPending);
        shoot(walker, Hero.MODE_FLAME);
        assertEquals(2, walker.health);
        shoot(walker, Hero.MODE_NONE);
        // With 1 health left the monster is not yet dying.
        assertTrue(walker.state != Monster.STATE_ATTACK);
        shoot(walker, Hero.MODE_NONE);
        // At zero health the monster enters STATE_ATTACK, the state its death animation runs in.
        assertEquals(Monster.STATE_ATTACK, walker.state);

        // the death animation runs two ticks a frame, then the monster is dead
        walker.awake = true;
        int frames = walker.anim.getFrameCount();
        // Ticks 10 to 10 + 2 × frames make 2 × frames + 1 updates, one more than the animation
        // lasts.
        for (int tick = 10; tick <= 10 + 2 * frames; tick++) {
            walker.update(tick, true);
        }
        assertTrue(walker.isDead());
    }

    public void testWalkCycleLongerThanItsFramesStartsOver() {
        Play.startPaused();
        Rect hero = Play.hero().heroRect;
        Monster chaser = new Monster(hero.x + 100, hero.y, Play.level(), 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, Monster.KIND_CHASER,
                AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
        // two frames at two ticks each in a cycle of four: the fifth tick shows the first again
        for (int tick = 1; tick <= 5; tick++) {
            chaser.update(tick, true);
        }
        assertEquals(Monster.STATE_ALERT, chaser.state);
        assertEquals(0, chaser.sprite.frame);
    }

    public void testTurnsAroundAtBounce() {
        Play.startPaused();
        Monster walker = Play.level().monsterGrid[5][1];
        int facing = walker.facing;
        // A bounce reverses the facing and switches to STATE_CHASE.
        walker.bounceBack();
        assertEquals(-facing, walker.facing);
        assertEquals(Monster.STATE_CHASE, walker.state);
    }
}
