/*
 * Inspects LevelMap after a paused start on stage 1. findTileAt returns the top y of ground at a
 * point, or -1. findTile tests a rectangle and records the top it hit in hitTop. Tiles sit in
 * buckets, one per 100-pixel strip of x. The last test loads all twelve stages on a separate
 * thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.runner.RunWith;

/** LevelMap's tile lookups, and every shipped stage loading into a playable map. */
@RunWith(EmulatorRunner.class)
public class LevelMapTest {
    public void testLookupsInStripAndPreviousStrip() {
        Play.startPaused();
        LevelMap map = Play.level().levelRenderer;
        // Ground is taken as 96 below the spawn area's top; one pixel higher finds nothing.
        int ground = Play.level().spawnAreas[0][0].y + 96;
        assertEquals(ground, map.findTileAt(40, ground));
        assertEquals(-1, map.findTileAt(40, ground - 1));
        assertEquals(-1, map.hitTop);
        assertTrue(map.findTile(new Rect(40, ground - 2, 4, 4)));
        assertEquals(ground, map.hitTop);
        // a rect is looked up in its own strip and the one before, not the one after
        map.buckets[3][map.bucketCounts[3]++] = new Rect(350, 100, 100, 10);
        assertTrue(map.findTile(new Rect(420, 105, 4, 4)));
        assertEquals(100, map.hitTop);
        assertFalse(map.findTile(new Rect(290, 105, 4, 4)));
    }

    public void testLastStripsOfTheMap() {
        Play.startPaused();
        LevelMap map = Play.level().levelRenderer;
        // 56 strips cover x 0 to 5599; lookups there and just past them find nothing
        assertEquals(-1, map.findTileAt(5550, 10));
        assertEquals(-1, map.findTileAt(5650, 10));
        assertFalse(map.findTile(new Rect(5650, 10, 4, 4)));
        // a sprite is registered in its own strip, also near the end
        MovingObject platform = new MovingObject(Play.level(), null, 5250, 10, MovingObject.TYPE_PLATFORM);
        map.addSprite(platform);
        assertEquals(platform.bounds, map.buckets[52][map.bucketCounts[52] - 1]);
        // Drawing with an x offset of -5450 covers the last strips; the test only needs this not
        // to throw.
        map.render(Image.createImage(176, 208).getGraphics(), -5450, 0);
    }

    public void testEveryStageLoads() {
        Play.startPaused();
        final LevelCanvas[] worlds = new LevelCanvas[3];
        final int[] loaded = {0};
        // Loading runs on its own thread while the main thread polls, with up to 180 seconds
        // allowed.
        Thread loader = new Thread() {
            public void run() {
                for (int level = 1; level <= 3; level++) {
                    // A new LevelCanvas for each world, so the paused game is left as it was; each
                    // stage is loaded with resetLevel.
                    LevelCanvas world = new LevelCanvas();
                    world.setMenu(Play.menu());
                    worlds[level - 1] = world;
                    for (int stage = 1; stage <= 4; stage++) {
                        world.level = level;
                        world.stage = stage;
                        world.resetLevel();
                        Rect spawn = world.spawnAreas[level - 1][stage - 1];
                        Rect goal = world.goalAreas[level - 1][stage - 1];
                        // A stage counts only if ground is found 25 pixels in and 96 down at both
                        // its spawn area and its goal area.
                        if (world.levelRenderer.findTileAt(spawn.x + 25, spawn.y + 96) == spawn.y + 96
                                && world.levelRenderer.findTileAt(goal.x + 25, goal.y + 96) == goal.y + 96) {
                            loaded[0]++;
                        }
                    }
                }
            }
        };
        loader.start();
        Play.waitFor("all twelve stages loaded with ground at spawn and goal", new Play.Until() {
            public boolean holds() {
                return loaded[0] == 12;
            }
        }, 180000);
    }
}
