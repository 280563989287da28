/*
 * Runs one side-scrolling action stage on a 176 by 208 full-screen canvas. runLoop ticks every
 * frameDelay milliseconds: in STATE_MENU it calls showIntro, in STATE_PLAYING updateGame and
 * repaint, and while paused or after game over it only repaints. showIntro shows the level
 * messages through the GameCanvas menu and calls resetLevel, which builds the hero, fills a fixed
 * monster table for the current level and stage, sorts it into 100-pixel columns of monsterGrid
 * and loads the map. updateGame moves the hero, the nearby monster columns, score and lives, and
 * checkGoal hands over to advanceStage. The key handlers set movement and fire flags kept as
 * fields, and paint draws the world, HUD and overlays.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps the game state in public fields and passes itself to every Hero, Monster and LevelMap it
 * builds. posX, posY, scrollX and scrollY are fixed point with 10 fraction bits, so a right shift
 * by 10 gives pixels (1024 units per pixel). bgX and bgY instead use 1000 units per pixel.
 */
public class LevelCanvas extends FullCanvas {

    /**
     * Map images passed to the LevelMap that resetLevel builds. Nothing in this class assigns the
     * array. When it is still null, resetLevel prints a marker line and passes the null to
     * LevelMap anyway.
     */
    public Image[] levelImages;
    /**
     * Score thresholds for extra lives, checked in ascending order through extraLifeIndex.
     * updateGame grants at most one life per tick. A score that jumps from 15000 to 60000
     * therefore earns the 20000 life on one tick and the 50000 life on the next.
     */
    public int[] extraLifeScores = {20000, 50000, 90000, 140000};
    /**
     * Index of the next threshold in extraLifeScores. Once it reaches 4, the array length, the
     * bounds test in updateGame grants no more extra lives.
     */
    public int extraLifeIndex = 0;
    /**
     * Written by checkGoal on every update in which the hero is neither spawning nor dying. It
     * becomes true while the hero lies fully inside the goal box horizontally, and false as soon
     * as his rect stops touching that box.
     */
    public boolean goalReached = false;
    /**
     * Culling rectangle for painting monsters. It is 25 pixels larger than the 176 by 208 screen
     * both ways, and updateGame puts its corner 25 pixels left of and above the scroll position.
     * With a scroll of 500 pixels it covers x 475 to 676, a band to the left of and above the
     * visible area.
     */
    public Rect camera = new Rect(0, 0, 201, 233);
    /**
     * Checkpoint x coordinates: 16 rows of four points. updateCheckpoint chooses the row as level
     * * stage - 1, so level 2 stage 3 reads row 5. The constructor fills only points 0 to 2 of row
     * 0; every other entry stays 0.
     */
    public int checkpointXs[][] = new int[16][4];
    /**
     * Checkpoint y coordinates, laid out exactly like checkpointXs. The two arrays must be edited
     * together so each point keeps its x and y at the same indices.
     */
    public int checkpointYs[][] = new int[16][4];
    /**
     * Highest checkpoint point the hero has touched. updateCheckpoint tests only points above this
     * index, so that method can only raise it.
     */
    public int checkpointIndex = 0;
    /**
     * Reusable 150 by 150 test box. updateCheckpoint overwrites its x and y with each checkpoint
     * point, so a point marks the top-left corner of the area the hero must touch.
     */
    public Rect checkArea = new Rect(0, 0, 150, 150);
    /**
     * Corners of the whole 176 by 208 screen, clockwise from the top left. Paired with overlayYs,
     * they form the four-point polygon that paint fills behind the pause and game over text.
     */
    public int[] overlayXs = {0, 176, 176, 0};
    public int[] overlayYs = {0, 0, 208, 208};
    /**
     * Vertical shake offsets per tick, in the 10-bit fixed point of scrollY, so 6000 is about 5
     * pixels (6000 >> 10 = 5). updateGame picks entry frameCount % 9. The entries sum to 0, so one
     * full pass through the table returns scrollY to where it started.
     */
    public int[] shakeOffsets = {0, -3000, -6000, -3000, 0, 3000, 6000, 3000, 0};
    /**
     * Game states. runLoop updates the game only in STATE_PLAYING, calls showIntro in STATE_MENU
     * and only repaints in STATE_GAME_OVER. paint hands the screen to the menu in STATE_MENU.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_MENU = 2;
    public static final int STATE_GAME_OVER = 3;
    /**
     * Starts in STATE_MENU, so the first runLoop tick goes straight to showIntro, which builds the
     * first stage.
     */
    public int state = STATE_MENU;
    /**
     * Level and stage are 1-based, and spawnAreas and goalAreas are read at [level - 1][stage -
     * 1]. While a stage runs, level must stay within 1 to 3 and stage within 1 to 4.
     */
    public int level = 1;
    public int stage = 1;
    /**
     * Stage count per level, read by advanceStage at index level - 1. After stage 4 of level 3 it
     * moves on to level 4, which showIntro treats as the end of the game and for which no stage is
     * built.
     */
    public static final int[] stagesPerLevel = {4, 4, 4, 4};
    /**
     * Counts monsters that updateGame removes from the grid after they report isDead.
     */
    public int killCount = 0;
    /**
     * Both flags are cleared by advanceStage on every stage change.
     */
    public boolean leftLatched = false;
    public boolean rightLatched = false;
    /**
     * Clip rectangle for the world view, between the score row at the top and the lives and energy
     * row at the bottom. It is null until resetLevel builds it, so paint in a non-menu running
     * state needs resetLevel to have run first.
     */
    public Rect viewport = null;
    /**
     * Seeded from the clock at construction. nextRandom masks its output to the range 0 to 1023.
     */
    public Random random = new Random(System.currentTimeMillis());
    /**
     * score is the value the HUD shows, and pendingScore collects points from killed monsters.
     * updateGame moves pending points into score in random chunks, so the counter runs up over
     * several ticks instead of jumping.
     */
    public int score = 0, pendingScore = 0;
    /**
     * Digit strip whose frame index is the digit value. paint draws score and lives with it, and
     * resetLevel sizes the viewport from its frame height.
     */
    public Sprite digitSprite;
    /**
     * Life icon, fixed at the bottom left by the constructor. The lives digits are drawn just
     * right of it.
     */
    public Sprite lifeSprite;
    /**
     * Energy strip with one frame per segment. paint draws up to 16 segments, using frames 0 to 15
     * in order.
     */
    public Sprite energySprite;
    public Sprite monsterShotSprite;
    public Sprite shotHitSprite;
    /**
     * Milliseconds runLoop sleeps before every iteration, paused or not. The time taken by the
     * update and the paint comes on top of this, so a tick lasts at least 70 ms.
     */
    public long frameDelay = 70;
    /**
     * Background picture. resetLevel loads it only at stage 1 or after a reload, so the later
     * stages of a level reuse the same image. paint tiles it three times vertically.
     */
    public Image background;
    /**
     * runLoop keeps iterating while this is true. Quitting from pause, confirming game over and
     * reaching level 4 in showIntro set it to false.
     */
    public boolean running = false;
    /**
     * Counts painted frames: paint adds one per frame that is not paused, and resetLevel sets it
     * to 0. It is static. Frame-based timing such as the shake phase and the hero's spawnBeat is
     * measured against it.
     */
    public static int frameCount = 0;
    /**
     * While true, runLoop skips updates and only repaints, keyPressed ignores movement keys, and
     * paint adds the pause overlay.
     */
    public boolean paused = false;
    /**
     * Remembers whether the canvas was visible on the previous runLoop tick, so going hidden
     * causes exactly one synthetic pause key press.
     */
    public boolean wasShown = false;
    /**
     * When true, keyReleased also passes each release on to the menu before handling it here.
     */
    public boolean keyForwarding;
    /**
     * Menu canvas. It receives keys while its running flag is set and paints the screen whenever
     * this canvas is in STATE_MENU or not running.
     */
    public GameCanvas menu;
    /**
     * Map of the current stage. resetLevel unloads the old one before building a new one, and
     * updateGame and paint call it every tick.
     */
    public LevelMap levelRenderer;
    /**
     * Seven key codes that, when pressed in this order, toggle showDebug. keyPressed keeps a
     * shifting record of the last seven keys in cheatInput to compare with it.
     */
    public int cheatCode[] = {56, 56, 55, 56, 53, 51, 55};
    /**
     * The last seven key codes, oldest first. It starts all zero, so at least seven presses are
     * needed before a match can happen.
     */
    public int cheatInput[] = new int[cheatCode.length];
    /**
     * Background offset in thousandths of a pixel, since paint divides by 1000. runLoop moves bgY
     * by scrollSpeed per tick, so 1000 scrolls one pixel per tick.
     */
    public int bgX, bgY = 0, scrollSpeed = 1000;
    /**
     * Input flags set by keyPressed and cleared by keyReleased. resetLevel, showIntro, resetToMenu
     * and pausing also clear the movement flags, so no key stays held across a stage change or a
     * pause.
     */
    public boolean movingLeft, movingRight, jumping, ducking = false, scrollRight, scrollLeft, scrollDown, scrollUp = false;
    /**
     * World scroll in 10-bit fixed point. Its negation shifted right by 10 gives the camera
     * position in pixels, and render receives scrollX >> 10 and scrollY >> 10.
     */
    public int scrollX = 0, scrollY = 0;
    /**
     * Current hero. It is null before the first resetLevel or restoreSave and again after
     * resetToMenu; in that case resetLevel falls back to 3 lives, 16384 energy and fire mode 0.
     */
    public Hero player = null;
    /**
     * Monsters of the current stage, sorted into 56 columns of 100 pixels each (x 0 to 5599), with
     * 30 slots per column. monsterCounts[col] tells how many slots the sort filled. A killed
     * monster leaves a null in its slot and the count is not lowered, so every loop tests each
     * slot for null.
     */
    public Monster[][] monsterGrid = new Monster[56][30];
    /**
     * Filled slots per grid column, counted during the sort in resetLevel, which first replaces
     * this array with a fresh zeroed one.
     */
    public int[] monsterCounts = new int[56];
    /**
     * Staging array of 60 slots. resetLevel writes a stage's monsters here by slot number, sorts
     * them into monsterGrid and then nulls every slot, so afterwards the grid holds the monsters.
     */
    public Monster[] monsters = new Monster[60];
    public static final int MAX_WAVE_SIZE = 100;
    /**
     * The hero's column and the neighbouring column on the side of his column he stands in. At x
     * 1270 it becomes {12, 13}; at x 1220 it becomes {12, 11}. In column 0, the left half leaves
     * the second entry unchanged.
     */
    public int[] columnWindow = {0, 1};
    /**
     * Set by resetLevel for some stages. For level 3 stage 4 it is taken before the staging array
     * is cleared, so it still refers to the boss object after the sort.
     */
    public Monster bossMonster = null;
    /**
     * Defaults that resetLevel replaces with AssetLoader's sizes for the new map. levelHeight is
     * the line below which updateGame treats the hero as fallen.
     */
    public int levelWidth = 1482;
    public int levelHeight = 1553;
    /**
     * Both are zeroed by showIntro at the start of each stage.
     */
    public int levelLeft = 0;
    public int subTicks = 0;
    /**
     * Filled by restoreSave from the saved stats. restoreSave also applies lives and energy to the
     * hero right away.
     */
    public int savedLives = 3, savedEnergy = 16384, savedCrystals = 0;
    public int spawnTicks = 0;
    /**
     * While true, updateGame moves scrollY and the hero by the shakeOffsets table each tick.
     * resetLevel, showIntro and resetToMenu switch it off.
     */
    public boolean shaking = false;
    /**
     * Spawn boxes per [level - 1][stage - 1]. The hero is placed at the box's x and 48 pixels
     * below its y, both at stage start and after a fall.
     */
    public Rect[][] spawnAreas = new Rect[3][4];
    /**
     * Goal boxes per [level - 1][stage - 1], each 50 by 96. checkGoal tests the hero against the
     * current one, and the debug key moves the hero to its top-left corner.
     */
    public Rect[][] goalAreas = new Rect[3][4];
    /**
     * Toggled by the key sequence. It enables the goal teleport key and the level and position
     * text drawn by paint.
     */
    public boolean showDebug = false;
    /**
     * HUD strings, rebuilt in updateGame while the hero is neither spawning nor dying. paint turns
     * each character into a digit frame, so they must hold only the digits 0 to 9.
     */
    public String livesText = "";
    public String scoreText = "";
    /**
     * Keeps the life-lost tone from repeating while the hero keeps falling. It is reset when he
     * respawns.
     */
    public boolean fallSoundPlayed = false;
    /**
     * True while the fire key is held. updateGame calls findFreeShot on every tick while it stays
     * set.
     */
    public boolean shooting = false;
    /**
     * Makes one fall cost exactly one life. It is set when the hero passes 50 pixels below
     * levelHeight and cleared once he passes 100 pixels below.
     */
    public boolean fallCounted = false;

    /**
     * Loads the HUD and shot sprites and fills the fixed spawn, goal and checkpoint tables. It
     * builds no hero and no monsters; resetLevel does that later for each stage.
     */
    public LevelCanvas() {
        digitSprite = AssetLoader.getSprite("digits.kspr");
        lifeSprite = AssetLoader.getSprite("Life.kspr");
        // Places the icon one pixel above the bottom edge: with a 12-pixel frame it sits at y 195.
        lifeSprite.setPosition(1, 208 - lifeSprite.frameHeight - 1);
        energySprite = AssetLoader.getSprite("energy.kspr");
        /*
         * spawn and goal areas for each level and stage
         */
        spawnAreas[0][0] = new Rect(24 - 1, 768, 50, 96);
        // Row 0 is level 1, with one spawn box and one goal box per stage in columns 0 to 3. Every
        // box is 50 by 96, and resetLevel adds 48 to the spawn y when it places the hero.
        goalAreas[0][0] = new Rect(2703, 16, 50, 96);
        spawnAreas[0][1] = new Rect(40 - 1, 160, 50, 96);
        goalAreas[0][1] = new Rect(39, 640, 50, 96);
        spawnAreas[0][2] = new Rect(24 - 1, 0, 50, 96);
        goalAreas[0][2] = new Rect(1863, 952, 50, 96);
        spawnAreas[0][3] = new Rect(24 - 1, 33, 50, 96);
        goalAreas[0][3] = new Rect(2479, 832, 50, 96);

        // Row 1 is level 2. In its stage 3 the goal x of 487 lies far left of the spawn x of 3511.
        // In stage 4, spawn and goal share x 807 and differ only in y, 768 against 1088.
        spawnAreas[1][0] = new Rect(472 - 1, 816, 50, 96);
        goalAreas[1][0] = new Rect(4775, 206, 50, 96);
        spawnAreas[1][1] = new Rect(280 - 1, 1600, 50, 96);
        goalAreas[1][1] = new Rect(5063, 336, 50, 96);
        spawnAreas[1][2] = new Rect(3512 - 1, 1312, 50, 96);
        goalAreas[1][2] = new Rect(488 - 1, 160, 50, 96);
        spawnAreas[1][3] = new Rect(808 - 1, 768, 50, 96);
        goalAreas[1][3] = new Rect(808 - 1, 1088, 50, 96);

        // Row 2 is level 3. There is no row for level 4, which showIntro handles without calling
        // resetLevel or reading these tables.
        spawnAreas[2][0] = new Rect(136 - 1, 1088, 50, 96);
        goalAreas[2][0] = new Rect(4360 - 1, 112, 50, 96);
        spawnAreas[2][1] = new Rect(2552 - 1, 113, 50, 96);
        goalAreas[2][1] = new Rect(136 - 1, 592, 50, 96);
        spawnAreas[2][2] = new Rect(392 - 1, 112, 50, 96);
        goalAreas[2][2] = new Rect(3719, 912, 50, 96);
        spawnAreas[2][3] = new Rect(3671, 944, 50, 96);
        goalAreas[2][3] = new Rect(248 - 1, 336, 50, 96);
        // Shot sprites, loaded once here and kept for the whole game.
        monsterShotSprite = AssetLoader.getSprite("monsterShot.kspr");
        shotHitSprite = AssetLoader.getSprite("shotHit.kspr");

        // Only points 0 to 2 of row 0 get values: three points on y 930, at x 230, 430 and 1230.
        // updateCheckpoint never chooses point 0, because it tests only points above
        // checkpointIndex, which starts at 0.
        checkpointXs[0][0] = 230;
        checkpointYs[0][0] = 930;
        checkpointXs[0][1] = 430;
        checkpointYs[0][1] = 930;
        checkpointXs[0][2] = 1230;
        checkpointYs[0][2] = 930;
    }

    /**
     * Builds the current stage from scratch. It clears input and monster state, replaces the hero
     * while carrying over lives, energy and fire mode, fills the stage's monster table and sorts
     * it into columns, then swaps background and map and places the hero at the spawn box. It ends
     * in STATE_MENU; showIntro sets STATE_PLAYING after it returns.
     */
    public void resetLevel() {
        movingLeft = false;
        movingRight = false;
        jumping = false;
        ducking = false;
        shaking = false;
        scrollRight = false;
        scrollLeft = false;
        scrollUp = false;
        scrollDown = false;
        // The memory figures printed at several points in this method are heap in use (total minus
        // free memory), written to the console for tracing.
        System.out.println("MEMORY USED 1: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        // References to the previous stage's monsters are dropped before the garbage collector
        // call below, so that memory can be reclaimed.
        for (int row = 0; row < monsterGrid.length; row++) {
            for (int col = 0; col < monsterGrid[row].length; col++) {
                monsterGrid[row][col] = null;
            }
        }
        // Staging slots are cleared too, so no monster from an earlier table survives into this
        // one.
        for (int j = 0; j < monsters.length; j++) {
            monsters[j] = null;
        }
        paused = false;
        System.gc();
        // frameCount restarts at 0 before the spawn timer below is taken from it, so the spawn
        // sequence is timed from the start of the stage.
        frameCount = 0;
        // A fresh zeroed count array; the sort below relies on every column count starting at 0.
        monsterCounts = new int[56];
        // Background and world scroll start at 0 for every stage.
        bgX = 0;
        bgY = 0;
        scrollX = 0;
        scrollY = 0;
        System.out.println("MEMORY USED 2: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        // Defaults for a fresh game: 3 lives and 16384 energy, which paint shows as 16 full
        // segments (16384 >> 10 = 16).
        int lives = 3;
        int energy = 16384;
        int weaponMode = 0;
        // A hero left from the stage just finished, or one made by restoreSave, passes its lives,
        // health and fire mode on to the new hero.
        if (player != null) {
            lives = player.lives;
            energy = player.health;
            weaponMode = player.fireMode;
        }
        // A new hero is made for each stage, and its fields are then overwritten with the values
        // taken above.
        player = new Hero(this);
        player.lives = lives;
        player.health = energy;
        // fullHealth receives the carried energy before energy itself is set to 0 further down, so
        // the carried value is kept there.
        player.fullHealth = energy;
        player.fireMode = weaponMode;
        // Flame mode also needs the flame shot sprite, so it is reassigned here after the mode
        // itself.
        if (weaponMode == Hero.MODE_FLAME) {
            player.shotSprite = player.flameShotSprite;
        }
        // Same respawn sequence as after a fall in updateGame: spawn timer restarts from frame 0,
        // energy is emptied and the hero enters STATE_SPAWNING, during which updateGame skips the
        // monster and sprite updates.
        player.spawnBeat = frameCount;
        // Spawn bars are positioned from the spawn timer just set, before energy is emptied and
        // the spawning state is entered.
        player.positionSpawnBars();
        player.health = 0;
        player.state = Hero.STATE_SPAWNING;
        // Monster tables exist for levels 1 to 3, stages 1 to 4; any other pair leaves the staging
        // array empty. Slot numbers only fix the order of the sort and must stay below 60, and
        // unused slots stay null. Each construction calls AssetLoader.getSprite twice, once for
        // the monster and once for its explosion.
        if (level == 1) {
            if (stage == 1) {
                // Level 1 stage 1 fills 30 slots: 0 to 9, 15, 17, 21 to 30 and 33 to 40. It uses
                // the walker, badguy, wallShooter and dropMonster sprites, and the last argument
                // is 100 for every entry.
                monsters[0] = new Monster(500, 950, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[1] = new Monster(555, 950, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[2] = new Monster(610, 950, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[3] = new Monster(665, 950, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[4] = new Monster(1165, 950, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[5] = new Monster(1350, 920, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[6] = new Monster(611, 72, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[7] = new Monster(1591, 550, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[8] = new Monster(1660, 550, this, 0, 2000, Monster.DIR_LEFT, 10, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[9] = new Monster(1710, 550, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[15] = new Monster(988, 480, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[17] = new Monster(1032, 273, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[21] = new Monster(1683, 950, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[22] = new Monster(1653, 950, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[23] = new Monster(1623, 950, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[24] = new Monster(2458, 746, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[25] = new Monster(2573, 259, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[26] = new Monster(2533, 259, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[27] = new Monster(2368, 259, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[28] = new Monster(2328, 259, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[29] = new Monster(1704, 318, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[30] = new Monster(1654, 318, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[33] = new Monster(1600, 250, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[34] = new Monster(1550, 250, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[35] = new Monster(1500, 250, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[36] = new Monster(1350, 89, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[37] = new Monster(1400, 89, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[38] = new Monster(1450, 89, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[39] = new Monster(1500, 89, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[40] = new Monster(1830, 188, this, 1, 3000, Monster.DIR_LEFT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                bossMonster = monsters[10];
            }
            if (stage == 2) {
                // Level 1 stage 2 fills 49 slots: 1 to 5, 9 to 28, 30 to 32, 35, 38 and 40 to 58.
                // Slot 16 is written before slot 5, which changes nothing because the sort walks
                // the slots by index.
                monsters[1] = new Monster(175, 225, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[2] = new Monster(223, 225, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[3] = new Monster(336, 165, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[4] = new Monster(520, 616, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[16] = new Monster(320, 550, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[5] = new Monster(320, 432, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[9] = new Monster(577, 650, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[10] = new Monster(852, 225, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[11] = new Monster(900, 225, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[12] = new Monster(948, 225, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[13] = new Monster(1202, 225, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[14] = new Monster(1250, 225, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[15] = new Monster(1298, 225, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[17] = new Monster(655, 550, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[18] = new Monster(655, 430, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[19] = new Monster(1024, 206, this, 1, 3000, Monster.DIR_RIGHT, 15, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[20] = new Monster(1408, 370, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[21] = new Monster(1408, 450, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[22] = new Monster(1408, 530, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[23] = new Monster(1509, 541, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[24] = new Monster(1824, 300, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[25] = new Monster(1824, 380, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[26] = new Monster(1824, 460, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[27] = new Monster(2016, 184, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[28] = new Monster(2112, 184, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[30] = new Monster(2228, 206, this, 1, 3000, Monster.DIR_RIGHT, 15, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[31] = new Monster(2496, 550, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[32] = new Monster(2496, 432, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[35] = new Monster(2700, 725, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[38] = new Monster(2610, 826, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[40] = new Monster(2368, 562, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[41] = new Monster(2368, 452, this, 1, 2000, Monster.DIR_LEFT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[42] = new Monster(2082, 330, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[43] = new Monster(1952, 288, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[44] = new Monster(1952, 428, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[45] = new Monster(1952, 568, this, 1, 2000, Monster.DIR_RIGHT, 5, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[46] = new Monster(1566, 694, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[47] = new Monster(1345, 724, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[48] = new Monster(1380, 724, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[49] = new Monster(1413, 724, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[50] = new Monster(770, 720, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[51] = new Monster(730, 720, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[52] = new Monster(690, 720, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[53] = new Monster(650, 720, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[54] = new Monster(610, 720, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[55] = new Monster(530, 720, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[56] = new Monster(490, 720, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[57] = new Monster(450, 720, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 100);
                monsters[58] = new Monster(400, 690, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
            }
            if (stage == 3) {
                // Level 1 stage 3 fills 48 slots, 1 to 16 and 19 to 50. Unlike stages 1 and 2, the
                // last argument varies with the sprite here: 100 for wallShooter, 150 for walker,
                // 200 for badguy, 300 for monster4 and 500 for dropMonster.
                monsters[1] = new Monster(460, 32, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[2] = new Monster(800, 84, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[3] = new Monster(840, 84, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[4] = new Monster(880, 84, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[5] = new Monster(920, 84, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[6] = new Monster(960, 84, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[7] = new Monster(1000, 84, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[8] = new Monster(1438, 276, this, 1, 3000, Monster.DIR_RIGHT, 20, 4, 0, 4, 2, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[9] = new Monster(1630, 117, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[10] = new Monster(1840, 145, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[11] = new Monster(1840, 215, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[12] = new Monster(2135, 6, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[13] = new Monster(2235, 6, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[14] = new Monster(2335, 6, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[15] = new Monster(2400, 6, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[16] = new Monster(2500, 6, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[19] = new Monster(2780, 800, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[20] = new Monster(2608, 736, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[21] = new Monster(2565, 564, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[22] = new Monster(2240, 482, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[23] = new Monster(2608, 224, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[24] = new Monster(2424, 374, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[25] = new Monster(2464, 374, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[26] = new Monster(2504, 374, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[27] = new Monster(2192, 318, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[28] = new Monster(2304, 401, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[29] = new Monster(1974, 430, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[30] = new Monster(1920, 448, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[31] = new Monster(1862, 554, this, 1, 3000, Monster.DIR_RIGHT, 20, 4, 0, 4, 2, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[32] = new Monster(1772, 554, this, 1, 3000, Monster.DIR_RIGHT, 20, 4, 0, 4, 2, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[33] = new Monster(1682, 554, this, 1, 3000, Monster.DIR_RIGHT, 20, 4, 0, 4, 2, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[34] = new Monster(1502, 502, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[35] = new Monster(1156, 496, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[36] = new Monster(1206, 496, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[37] = new Monster(1256, 496, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[38] = new Monster(1306, 496, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[39] = new Monster(1356, 496, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[40] = new Monster(912, 621, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[41] = new Monster(554, 680, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[42] = new Monster(604, 680, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[43] = new Monster(110, 520, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[44] = new Monster(38, 880, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 200);
                monsters[45] = new Monster(344, 880, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[46] = new Monster(385, 880, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[47] = new Monster(1008, 792, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[48] = new Monster(1008, 712, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[49] = new Monster(1520, 792, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[50] = new Monster(1520, 712, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
            }
            if (stage == 4) {
                // Level 1 stage 4 fills 53 slots: 1 to 24, 27 to 48 and 50 to 56. Slots 22 and 56
                // give the wallShooter sprite the argument pattern 5, 4, 1, 3, 23, while the other
                // wallShooter entries in this stage use 10, 1, 0, 0, 0.
                monsters[1] = new Monster(324, 194, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[2] = new Monster(364, 194, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[3] = new Monster(404, 194, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[4] = new Monster(444, 194, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[5] = new Monster(484, 194, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[6] = new Monster(580, 154, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[7] = new Monster(220, 337, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[8] = new Monster(260, 337, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[9] = new Monster(300, 337, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[10] = new Monster(340, 337, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[11] = new Monster(380, 337, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[12] = new Monster(704, 100, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[13] = new Monster(813, 399, this, 1, 3000, Monster.DIR_RIGHT, 20, 4, 0, 4, 2, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[14] = new Monster(1080, 361, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[15] = new Monster(1160, 361, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[16] = new Monster(1240, 361, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[17] = new Monster(1320, 361, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[18] = new Monster(1400, 361, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[19] = new Monster(1240, 330, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[20] = new Monster(1071, 207, this, 1, 3000, Monster.DIR_RIGHT, 20, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[21] = new Monster(1762, 120, this, 1, 3000, Monster.DIR_LEFT, 20, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[22] = new Monster(1780, 320, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 23, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[23] = new Monster(2304, 350, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[24] = new Monster(2368, 350, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[27] = new Monster(880, 517, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[28] = new Monster(920, 517, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[29] = new Monster(960, 517, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[30] = new Monster(1000, 517, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[31] = new Monster(1040, 517, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[32] = new Monster(67, 468, this, 1, 3000, Monster.DIR_LEFT, 20, 4, 0, 4, 2, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[33] = new Monster(392, 468, this, 1, 3000, Monster.DIR_LEFT, 20, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[34] = new Monster(980, 560, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[35] = new Monster(357, 671, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[36] = new Monster(407, 671, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[37] = new Monster(457, 671, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[38] = new Monster(1744, 590, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[39] = new Monster(1864, 645, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[40] = new Monster(2434, 725, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[41] = new Monster(1730, 770, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[42] = new Monster(1800, 770, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[43] = new Monster(1870, 770, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[44] = new Monster(1940, 770, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[45] = new Monster(2010, 770, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[46] = new Monster(982, 762, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[47] = new Monster(1032, 762, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[48] = new Monster(1082, 762, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[50] = new Monster(625, 932, this, 1, 3000, Monster.DIR_LEFT, 20, 4, 0, 4, 2, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[51] = new Monster(825, 932, this, 1, 3000, Monster.DIR_LEFT, 20, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[52] = new Monster(1035, 917, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[53] = new Monster(1050, 917, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[54] = new Monster(1080, 917, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[55] = new Monster(1115, 917, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[56] = new Monster(1375, 837, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 23, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
            }
        }
        // Level 2 tables. They add the dims, robot and krabbe sprites to those used in level 1.
        if (level == 2) {
            if (stage == 1) {
                // Level 2 stage 1 fills slots 0 to 51 without gaps. Slots 40 and 41 both start at
                // (4213, 540), and slot 28 starts at (1612, 977) like slot 26, so two monsters
                // begin on the same spot at each of those places.
                monsters[0] = new Monster(976, 933, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[1] = new Monster(915, 1086, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[2] = new Monster(703, 840, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[3] = new Monster(709, 1090, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[4] = new Monster(389, 1311, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[5] = new Monster(450, 1311, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[6] = new Monster(530, 1311, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[7] = new Monster(425, 1239, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[8] = new Monster(620, 840, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[9] = new Monster(32, 1048, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[10] = new Monster(32, 1128, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[11] = new Monster(147, 1268, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[12] = new Monster(272, 1400, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[13] = new Monster(372, 1450, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[14] = new Monster(472, 1400, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[15] = new Monster(688, 1328, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[16] = new Monster(892, 1436, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[17] = new Monster(992, 1436, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[18] = new Monster(1092, 1436, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[19] = new Monster(959, 1246, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[20] = new Monster(1009, 1205, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[21] = new Monster(1059, 1153, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[22] = new Monster(1214, 888, this, 1, 3000, Monster.DIR_LEFT, 20, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[23] = new Monster(1320, 888, this, 1, 3000, Monster.DIR_LEFT, 20, 4, 0, 4, 2, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[24] = new Monster(1269, 811, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[25] = new Monster(1562, 977, this, 0, 1000, Monster.DIR_LEFT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[26] = new Monster(1612, 977, this, 0, 1000, Monster.DIR_LEFT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[27] = new Monster(1662, 977, this, 0, 1000, Monster.DIR_LEFT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[28] = new Monster(1612, 977, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[29] = new Monster(1958, 868, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[30] = new Monster(2096, 720, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[31] = new Monster(2260, 705, this, 0, 5000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[32] = new Monster(2310, 705, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[33] = new Monster(2360, 705, this, 0, 5000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[34] = new Monster(2410, 705, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[35] = new Monster(2460, 705, this, 0, 5000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[36] = new Monster(2896, 705, this, 0, 8000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[37] = new Monster(3216, 705, this, 0, 8000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[38] = new Monster(3638, 702, this, 0, 1000, Monster.DIR_LEFT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[39] = new Monster(3757, 561, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 23, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[40] = new Monster(4213, 540, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[41] = new Monster(4213, 540, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[42] = new Monster(4432, 350, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[43] = new Monster(4432, 420, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[44] = new Monster(4432, 490, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[45] = new Monster(4128, 336, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[46] = new Monster(4241, 377, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[47] = new Monster(4280, 377, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[48] = new Monster(4588, 207, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[49] = new Monster(4617, 261, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[50] = new Monster(4771, 230, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[51] = new Monster(4680, 254, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
            }
            if (stage == 2) {
                // Level 2 stage 2 fills slots 0 to 56 except slot 5. Three pairs start at the same
                // point: slots 11 and 12, 14 and 15, and 31 and 32.
                monsters[0] = new Monster(560, 1655, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[1] = new Monster(620, 1655, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[2] = new Monster(680, 1655, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[3] = new Monster(760, 1655, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[4] = new Monster(1135, 1647, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[6] = new Monster(1282, 1596, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[7] = new Monster(1313, 1596, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[8] = new Monster(1340, 1596, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[9] = new Monster(1645, 1660, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[10] = new Monster(1745, 1660, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[11] = new Monster(1845, 1660, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[12] = new Monster(1845, 1660, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[13] = new Monster(1750, 1444, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[14] = new Monster(2200, 1330, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[15] = new Monster(2200, 1330, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[16] = new Monster(2013, 1370, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[17] = new Monster(2397, 1664, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[18] = new Monster(2425, 1664, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[19] = new Monster(2744, 1634, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[20] = new Monster(2917, 1634, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[21] = new Monster(2720, 1344, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[22] = new Monster(2720, 1450, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[23] = new Monster(2720, 1566, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[24] = new Monster(3022, 1116, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[25] = new Monster(3080, 1116, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[26] = new Monster(3232, 846, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[27] = new Monster(3232, 920, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[28] = new Monster(2981, 785, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[29] = new Monster(2981, 732, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[30] = new Monster(3160, 704, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[31] = new Monster(3260, 704, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[32] = new Monster(3260, 704, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[33] = new Monster(3180, 704, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[34] = new Monster(3360, 704, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[35] = new Monster(3712, 672, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[36] = new Monster(3725, 871, this, 0, 6000, Monster.DIR_LEFT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[37] = new Monster(3617, 896, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[38] = new Monster(3717, 896, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[39] = new Monster(3752, 896, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[40] = new Monster(3667, 896, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[41] = new Monster(3986, 662, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[42] = new Monster(4096, 800, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[43] = new Monster(4096, 700, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[44] = new Monster(4162, 578, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[45] = new Monster(4200, 578, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[46] = new Monster(4304, 191, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 23, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[47] = new Monster(4458, 255, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[48] = new Monster(4498, 255, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[49] = new Monster(4538, 255, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[50] = new Monster(4578, 255, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[51] = new Monster(4618, 255, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[52] = new Monster(4776, 400, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[53] = new Monster(4856, 400, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[54] = new Monster(4936, 400, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[55] = new Monster(5016, 400, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[56] = new Monster(4904, 281, this, 1, 3000, Monster.DIR_RIGHT, 20, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
            }
            if (stage == 3) {
                // Level 2 stage 3 fills slots 0 to 10 and 13 to 39. Slots 2 and 3 start together
                // at (2948, 1496).
                monsters[0] = new Monster(3334, 1366, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[1] = new Monster(3384, 1366, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[2] = new Monster(2948, 1496, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[3] = new Monster(2948, 1496, this, 0, 4000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[4] = new Monster(2853, 1600, this, 0, 5000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[5] = new Monster(2922, 1698, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[6] = new Monster(2980, 1698, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[7] = new Monster(2793, 1698, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[8] = new Monster(2850, 1698, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[9] = new Monster(2556, 1884, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[10] = new Monster(2626, 1884, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[13] = new Monster(2044, 1870, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[14] = new Monster(2104, 1870, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[15] = new Monster(1881, 1870, this, 0, 4000, Monster.DIR_LEFT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[16] = new Monster(1898, 1793, this, 0, 1000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[17] = new Monster(1584, 1536, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[18] = new Monster(1313, 1525, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 23, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                monsters[19] = new Monster(1263, 1474, this, 0, 4000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[20] = new Monster(1163, 1574, this, 0, 4000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[21] = new Monster(1063, 1500, this, 0, 4000, Monster.DIR_LEFT, 1, 0, 1, 1, 5, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[22] = new Monster(867, 1444, this, 0, 4000, Monster.DIR_LEFT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[23] = new Monster(883, 1474, this, 0, 4000, Monster.DIR_LEFT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[24] = new Monster(1037, 1344, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[25] = new Monster(1040, 1060, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[26] = new Monster(980, 1060, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[27] = new Monster(920, 1060, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[28] = new Monster(906, 1020, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[29] = new Monster(803, 984, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[30] = new Monster(951, 924, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[31] = new Monster(804, 864, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[32] = new Monster(627, 547, this, 0, 3000, Monster.DIR_RIGHT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[33] = new Monster(597, 567, this, 0, 3000, Monster.DIR_RIGHT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[34] = new Monster(567, 587, this, 0, 3000, Monster.DIR_RIGHT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[35] = new Monster(241, 571, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[36] = new Monster(321, 571, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[37] = new Monster(401, 571, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[38] = new Monster(481, 571, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[39] = new Monster(268, 160, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 23, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
            }
            if (stage == 4) {
                // Level 2 stage 4 fills slots 0 to 44 without gaps.
                monsters[0] = new Monster(1048, 840, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[1] = new Monster(1237, 835, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[2] = new Monster(1298, 835, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[3] = new Monster(1400, 835, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[4] = new Monster(1383, 709, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[5] = new Monster(1317, 650, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[6] = new Monster(1320, 520, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[7] = new Monster(1180, 430, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[8] = new Monster(1094, 488, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[9] = new Monster(817, 433, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[10] = new Monster(844, 433, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[11] = new Monster(688, 400, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[12] = new Monster(672, 454, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[13] = new Monster(623, 454, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[14] = new Monster(640, 376, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[15] = new Monster(545, 376, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[16] = new Monster(489, 520, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[17] = new Monster(416, 496, this, 0, 4000, Monster.DIR_LEFT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[18] = new Monster(311, 536, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[19] = new Monster(331, 600, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[20] = new Monster(240, 544, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[21] = new Monster(230, 664, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[22] = new Monster(304, 698, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[23] = new Monster(160, 864, this, 0, 4000, Monster.DIR_LEFT, 1, 0, 1, 1, 4, AssetLoader.getSprite("dims.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[24] = new Monster(120, 896, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[25] = new Monster(224, 860, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[26] = new Monster(272, 1145, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[27] = new Monster(184, 1232, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[28] = new Monster(232, 1233, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[29] = new Monster(336, 1296, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[30] = new Monster(472, 1488, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[31] = new Monster(528, 1517, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[32] = new Monster(560, 1517, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[33] = new Monster(616, 1560, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[34] = new Monster(696, 1584, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[35] = new Monster(728, 1584, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[36] = new Monster(688, 1504, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[37] = new Monster(816, 1648, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[38] = new Monster(920, 1648, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[39] = new Monster(952, 1560, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[40] = new Monster(1020, 1640, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[41] = new Monster(1232, 1552, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[42] = new Monster(1130, 1152, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[43] = new Monster(974, 1152, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[44] = new Monster(1120, 1056, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
            }
        }
        // Level 3 tables. They add the monster1 and monster3 sprites, and stage 4 adds the
        // HandBoss.
        if (level == 3) {
            if (stage == 1) {
                // Level 3 stage 1 fills slots 0 to 2, 4 to 13 and 15 to 42. Slots 15 and 20 start
                // at the same point (988, 648) with different argument values.
                monsters[0] = new Monster(343, 1152, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[1] = new Monster(400, 1152, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[2] = new Monster(513, 1152, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[4] = new Monster(780, 1152, this, 1, 3000, Monster.DIR_LEFT, 20, 4, 0, 4, 3, AssetLoader.getSprite("monster4.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 300);
                monsters[5] = new Monster(840, 1152, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 3, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[6] = new Monster(1151, 1152, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[7] = new Monster(1272, 1169, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[8] = new Monster(1336, 1152, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[9] = new Monster(864, 896, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 3, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[10] = new Monster(943, 896, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 3, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[11] = new Monster(1168, 912, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[12] = new Monster(1208, 912, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[13] = new Monster(1272, 912, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[15] = new Monster(988, 648, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[16] = new Monster(1105, 624, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[17] = new Monster(1184, 624, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[18] = new Monster(1328, 624, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[19] = new Monster(1504, 624, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[20] = new Monster(988, 648, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[21] = new Monster(896, 528, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[22] = new Monster(1680, 536, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[23] = new Monster(1872, 496, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 200);
                monsters[24] = new Monster(2000, 624, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 3, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[25] = new Monster(2056, 544, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[26] = new Monster(2016, 400, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[27] = new Monster(2232, 488, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 200);
                monsters[28] = new Monster(2344, 560, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[29] = new Monster(2408, 624, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[30] = new Monster(2592, 560, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[31] = new Monster(2768, 622, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[32] = new Monster(2880, 544, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[33] = new Monster(3040, 624, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[34] = new Monster(3247, 608, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[35] = new Monster(3296, 528, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 200);
                monsters[36] = new Monster(3408, 576, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[37] = new Monster(3548, 560, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[38] = new Monster(3456, 136, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[39] = new Monster(3592, 136, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 200);
                monsters[40] = new Monster(3688, 224, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[41] = new Monster(3840, 224, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[42] = new Monster(4144, 176, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
            }
            if (stage == 2) {
                // Level 3 stage 2 fills slots 0 to 30, 33 to 41, 43, 45 and 47 to 56.
                monsters[0] = new Monster(317, 664, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[1] = new Monster(376, 664, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[2] = new Monster(484, 680, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[3] = new Monster(583, 712, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[4] = new Monster(680, 648, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_LINEAR, 200);
                monsters[5] = new Monster(664, 744, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[6] = new Monster(864, 848, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[7] = new Monster(951, 848, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[8] = new Monster(836, 792, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[9] = new Monster(937, 792, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[10] = new Monster(893, 744, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[11] = new Monster(984, 744, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[12] = new Monster(1035, 792, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[13] = new Monster(1130, 792, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[14] = new Monster(1136, 848, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[15] = new Monster(1232, 720, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[16] = new Monster(1136, 1248, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[17] = new Monster(992, 1248, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[18] = new Monster(904, 1248, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[19] = new Monster(760, 1248, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[20] = new Monster(688, 1168, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[21] = new Monster(760, 1648, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[22] = new Monster(856, 1648, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[23] = new Monster(848, 1576, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_LINEAR, 200);
                monsters[24] = new Monster(944, 1616, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[25] = new Monster(1024, 1616, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[26] = new Monster(1104, 1616, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[27] = new Monster(1208, 1648, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[28] = new Monster(1256, 1648, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 3, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[29] = new Monster(1248, 1568, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_LINEAR, 200);
                monsters[30] = new Monster(1516, 1580, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 4, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_LINEAR, 200);
                monsters[33] = new Monster(1837, 1616, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[34] = new Monster(1915, 1616, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[35] = new Monster(1996, 1616, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[36] = new Monster(2104, 1648, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 3, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[37] = new Monster(2192, 1648, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 3, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[38] = new Monster(2376, 1296, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 3, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[39] = new Monster(2416, 1280, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[40] = new Monster(2472, 1280, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[41] = new Monster(2576, 1280, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[43] = new Monster(2648, 912, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[45] = new Monster(2534, 928, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[47] = new Monster(2424, 856, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[48] = new Monster(2536, 856, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[49] = new Monster(2608, 792, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[50] = new Monster(2696, 728, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[51] = new Monster(2704, 600, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[52] = new Monster(2600, 536, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[53] = new Monster(2704, 472, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[54] = new Monster(2800, 448, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[55] = new Monster(2760, 176, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[56] = new Monster(2650, 176, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 2, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
            }
            if (stage == 3) {
                // Level 3 stage 3 fills slots 0 to 26, 28 to 36 and 38 to 49.
                monsters[0] = new Monster(568, 176, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[1] = new Monster(696, 176, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 2, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[2] = new Monster(912, 192, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[3] = new Monster(1096, 208, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[4] = new Monster(1204, 136, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[5] = new Monster(1228, 240, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[6] = new Monster(1400, 304, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[7] = new Monster(1608, 216, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[8] = new Monster(1584, 352, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[9] = new Monster(1704, 320, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[10] = new Monster(1840, 320, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 2, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[11] = new Monster(1968, 320, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 2, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[12] = new Monster(1840, 216, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[13] = new Monster(1948, 184, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[14] = new Monster(2044, 216, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[15] = new Monster(2140, 248, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[16] = new Monster(2128, 352, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[17] = new Monster(2203, 392, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[18] = new Monster(2202, 520, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[19] = new Monster(2128, 544, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[20] = new Monster(1533, 424, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[21] = new Monster(1584, 544, this, 1, 2000, Monster.DIR_LEFT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[22] = new Monster(1576, 632, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[23] = new Monster(1592, 688, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[24] = new Monster(1712, 688, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 2, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[25] = new Monster(1896, 688, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 2, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[26] = new Monster(2203, 648, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[28] = new Monster(2092, 760, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[29] = new Monster(2096, 872, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[30] = new Monster(2152, 1064, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[31] = new Monster(2200, 1168, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[32] = new Monster(2248, 1632, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[33] = new Monster(2184, 1600, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[34] = new Monster(2136, 1600, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[35] = new Monster(2088, 1600, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[36] = new Monster(1976, 1600, this, 1, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 40, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 500);
                monsters[38] = new Monster(2488, 1632, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[39] = new Monster(2833, 1632, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[40] = new Monster(2874, 1632, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[41] = new Monster(2680, 1632, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[42] = new Monster(2688, 1360, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[43] = new Monster(2936, 1360, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[44] = new Monster(2969, 1264, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[45] = new Monster(3135, 1360, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[46] = new Monster(3261, 1120, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[47] = new Monster(3136, 912, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[48] = new Monster(3408, 976, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[49] = new Monster(3616, 976, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
            }
            if (stage == 4) {
                // Level 3 stage 4 fills slots 0 to 16, 18 to 34 and 37; slot 37 is the HandBoss.
                monsters[0] = new Monster(3860, 1008, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[1] = new Monster(3968, 1008, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[2] = new Monster(3840, 656, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[3] = new Monster(3799, 656, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[4] = new Monster(3766, 656, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[5] = new Monster(3718, 656, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[6] = new Monster(3568, 656, this, 0, 4000, Monster.DIR_RIGHT, 5, 4, 3, 3, 2, AssetLoader.getSprite("robot.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[7] = new Monster(3440, 560, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[8] = new Monster(3376, 736, this, 0, 2000, Monster.DIR_RIGHT, 5, 4, 0, 0, 2, AssetLoader.getSprite("krabbe.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 150);
                monsters[9] = new Monster(3296, 816, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[10] = new Monster(3200, 816, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[11] = new Monster(3280, 592, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[12] = new Monster(3120, 656, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[13] = new Monster(3152, 864, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 3, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[14] = new Monster(3064, 864, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 3, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[15] = new Monster(2848, 656, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[16] = new Monster(2808, 656, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[18] = new Monster(2648, 584, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 200);
                monsters[19] = new Monster(2672, 784, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 3, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[20] = new Monster(2616, 784, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[21] = new Monster(2496, 784, this, 0, 5000, Monster.DIR_LEFT, 5, 2, 2, 3, 2, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[22] = new Monster(2304, 768, this, 1, 6000, Monster.DIR_LEFT, 5, 3, 3, 4, 3, AssetLoader.getSprite("monster1.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 200);
                monsters[23] = new Monster(2144, 736, this, 1, 2000, Monster.DIR_RIGHT, 10, 1, 0, 0, 0, AssetLoader.getSprite("wallShooter.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 100);
                monsters[24] = new Monster(2208, 856, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[25] = new Monster(2112, 888, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[26] = new Monster(2112, 800, this, 1, 3000, Monster.DIR_RIGHT, 15, 1, 1, 0, 5, AssetLoader.getSprite("badguy.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_HOMING, 200);
                monsters[27] = new Monster(2004, 840, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[28] = new Monster(2022, 920, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[29] = new Monster(1916, 936, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[30] = new Monster(1908, 840, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 3, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_HOMING, 150);
                monsters[31] = new Monster(1808, 888, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[32] = new Monster(1631, 856, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[33] = new Monster(1471, 856, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[34] = new Monster(1312, 856, this, 0, 2000, Monster.DIR_LEFT, 5, 4, 1, 3, 2, AssetLoader.getSprite("walker.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, Monster.BONUS_LINEAR, 150);
                monsters[37] = new Monster(786, 260, this, 1, 2000, Monster.DIR_LEFT, 60, 4, 1, 3, 20, AssetLoader.getSprite("HandBoss.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, Monster.BONUS_NONE, 100);
                // The boss reference is taken while the staging slot still holds it. The loop
                // after the sort nulls that slot, but bossMonster keeps pointing at the same
                // object, which also sits in its grid column.
                bossMonster = monsters[37];
            }
        }
        // Console memory trace after the monster table has been built.
        System.out.println("MEMORY USED 3: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        int col;
        int countIndex = 0;
        // sort the monsters into columns of 100 pixels
        for (int i = 0; i < monsters.length; i++) {
            if (monsters[i] != null) {
                col = (monsters[i].posX >> 10) / 100;
                monsterGrid[col][monsterCounts[col]] = monsters[i];
                monsterCounts[col]++;
            }
        }
        System.out.println("MEMORY USED 4: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        System.out.println("MEMORY USED 5: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        // With every monster now in the grid, the staging slots are cleared so the next stage
        // starts from an empty table.
        for (int i = 0; i < monsters.length; i++) {
            if (monsters[i] != null) {
                monsters[i] = null;
            }
        }

        // A missing image or load error is swallowed, so background keeps its previous picture, or
        // stays null if none was ever loaded.
        try {
            if (stage == 1 || Apocalypse.needsReload) {
                background = Image.createImage("/res/baggrund-lvl" + level + ".png");
            }
        } catch (Exception ex) {
        }
        // The old map is unloaded before the garbage collection call, so its memory can be
        // reclaimed before the new LevelMap is allocated.
        if (levelRenderer != null) {
            levelRenderer.unload();
        }
        System.gc();
        // A null image array only produces this console line; construction goes ahead regardless.
        if (levelImages == null) {
            System.out.println("NULL NULL NULL NULL NULL NULL NULL NULL NULL NULL NULL NULL NULL NULL ");
        }
        // The new map gets this canvas and the image array, and one sprite tick runs right away,
        // before the first update of the stage.
        levelRenderer = new LevelMap(this, levelImages);
        levelRenderer.tickSprites();

        // The level size comes from AssetLoader after the new map is built; updateGame compares
        // the hero's y against levelHeight to detect a fall off the level.
        levelWidth = AssetLoader.levelWidth;
        levelHeight = AssetLoader.levelHeight;
        // Left in STATE_MENU. showIntro sets STATE_PLAYING after this method returns; if this
        // method ran outside showIntro, the next runLoop tick would call showIntro and rebuild the
        // stage.
        state = STATE_MENU;
        System.out.println("MEMORY USED 6: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        // The hero goes to the spawn box's x, with y lowered by 48 pixels; updateGame uses the
        // same spot for the respawn after a fall.
        player.setPosition(spawnAreas[level - 1][stage - 1].x, spawnAreas[level - 1][stage - 1].y + 48);
        // The viewport runs from just below the top digit row to just above the bottom one. With
        // 12-pixel digits it starts at y 14 and is 208 - 28 = 180 pixels tall, over the full
        // 176-pixel width.
        viewport = new Rect(0, digitSprite.frameHeight + 2, 176, 208 - (2 * digitSprite.frameHeight + 4));
        paused = false;
        System.out.println("GAME INIT FINISHED");
    }

    /**
     * The mask keeps the low 10 bits of the absolute value, so the result is always 0 to 1023.
     * This holds even for Integer.MIN_VALUE, whose absolute value stays negative but masks to 0.
     */
    public int nextRandom() {
        return Math.abs(random.nextInt()) & 0x3ff;
    }

    /**
     * Called by runLoop on every tick spent in STATE_GAME_OVER.
     */
    private void collectGarbage() {
        System.gc();
    }

    /**
     * Runs at the start of each stage, when runLoop finds STATE_MENU. It clears input, asks the
     * menu to show the save and level messages for the level, rebuilds the stage with resetLevel
     * and switches to STATE_PLAYING. For level 4 it shows the completion message and stops the
     * loop instead.
     */
    private void showIntro() {
        levelLeft = 0;
        subTicks = 0;
        movingLeft = false;
        movingRight = false;
        jumping = false;
        ducking = false;
        shaking = false;
        System.out.println("MEMORY USED: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        if (level == 1) {
            System.out.println("sequence for level 1");
            repaint();
            // At the first stage of level 1, or after a reload, only the level message is shown;
            // later stages show the save prompt (STATE_SAVE) first.
            if (stage != 1 && !Apocalypse.needsReload) {
                menu.showMessage("", false, GameCanvas.STATE_SAVE);
                menu.showMessage("", false, GameCanvas.STATE_WORLD1_INTRO);
            } else {
                menu.showMessage("", false, GameCanvas.STATE_WORLD1_INTRO);
            }
            // menu.running is cleared after the stage is built; while it is set, keyPressed
            // forwards every key to the menu.
            resetLevel();
            menu.running = false;
        }
        if (level == 2) {
            System.out.println("sequence for level 2");
            repaint();
            // Levels 2 and 3 show the save prompt before the level message unless the game was
            // reloaded, so their first stage also offers saving, unlike level 1.
            if (Apocalypse.needsReload) {
                menu.showMessage("", false, GameCanvas.STATE_WORLD2_INTRO);
            } else {
                menu.showMessage("", false, GameCanvas.STATE_SAVE);
                menu.showMessage("", false, GameCanvas.STATE_WORLD2_INTRO);
            }
            resetLevel();
            menu.running = false;
        }
        if (level == 3) {
            System.out.println("sequence for level 3");
            repaint();
            if (Apocalypse.needsReload) {
                menu.showMessage("", false, GameCanvas.STATE_WORLD3_INTRO);
            } else {
                menu.showMessage("", false, GameCanvas.STATE_SAVE);
                menu.showMessage("", false, GameCanvas.STATE_WORLD3_INTRO);
            }
            resetLevel();
            menu.running = false;
        }

        // Level 4 means stage 4 of level 3 was cleared. No stage is built, and clearing running
        // ends runLoop after this iteration.
        if (level == 4) {
            repaint();
            menu.showMessage("fisse", false, GameCanvas.STATE_GAME_COMPLETE);
            running = false;
        }
        // Set for every level, including 4, where the loop is already ending.
        state = STATE_PLAYING;
    }

    /**
     * One game tick, in this order: extra lives, shake, game over, fall and respawn, score
     * count-up, map sprites, the hero and the camera. Then, unless the hero is spawning or dying,
     * the nearby monster columns, the goal check and the HUD strings follow. The hero moves before
     * the camera is placed and before monsters are updated against his new rect.
     */
    private void updateGame() {

        // Held fire keeps asking the hero for a free shot on every tick, on top of the request
        // keyPressed makes when the key goes down.
        if (shooting) {
            player.findFreeShot();
        }
        // extra life at each score threshold
        if (extraLifeIndex < extraLifeScores.length && score >= extraLifeScores[extraLifeIndex]) {
            player.lives++;
            extraLifeIndex++;
        }

        // While shaking, the scroll follows the 8-step table, swinging by up to 6000 fixed-point
        // units and back to 0 each cycle.
        if (shaking) {
            // The same offset moves both the world scroll and the hero's ypos, so the hero shakes
            // together with the view.
            scrollY += shakeOffsets[frameCount % shakeOffsets.length];
            player.ypos += shakeOffsets[frameCount % shakeOffsets.length];
        }

        int monCol = (player.heroRect.x / 100);
        if (monCol != columnWindow[0]) {
            columnWindow[0] = monCol;
        }
        // Past the middle of his column (more than 50 pixels in), the window looks one column to
        // the right; otherwise it looks one column to the left, but never left of column 0.
        if (player.heroRect.x > ((monCol * 100) + 50)) {
            columnWindow[1] = monCol + 1;
        } else if (columnWindow[0] != 0) {
            columnWindow[1] = monCol - 1;
        }
        // Game over is decided before this tick's fall checks, and the rest of the tick still runs
        // after the state has changed.
        if (player.isOutOfLives()) {
            if (Storage.getInt("sound") == 0) {
                Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.toneGameOver);
            }
            state = STATE_GAME_OVER;
        }
        /* player fell below the level */
        if ((player.posY >> 10) > levelHeight + 50 && !fallCounted) {
            player.lives--;
            scrollUp = false;
            scrollDown = false;

            if (Storage.getInt("sound") == 0 && !fallSoundPlayed) {
                Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.toneLifeLost);
                fallSoundPlayed = true;
            }
            fallCounted = true;
        }
        // At 100 pixels below levelHeight the hero respawns at the stage start if lives remain;
        // with no lives left he is not moved and the count is kept from going negative.
        if ((player.posY >> 10) > levelHeight + 100) {
            // With levelHeight 1553, this respawn happens past pixel y 1653. It repeats the spawn
            // sequence used in resetLevel and also resets the map's platforms; with no lives left
            // the hero stays where he is.
            if (player.lives > 0) {
                player.spawnBeat = frameCount;
                player.positionSpawnBars();
                player.health = 0;
                player.state = Hero.STATE_SPAWNING;
                player.setPosition(spawnAreas[level - 1][stage - 1].x, spawnAreas[level - 1][stage - 1].y + 48);
                levelRenderer.resetPlatforms();
                fallSoundPlayed = false;
            }
            if (player.lives < 0) {
                player.lives = 0;
            }
            fallCounted = false;
        }
        // pending score is counted up in random steps
        if (pendingScore > 0) {
            // offset is 0 to 146 (1023 / 7). It is halved until it fits: with 50 pending and an
            // offset of 120 it becomes 60, then 30, leaving 20 pending. An offset of 0 moves
            // nothing that tick, and the loop always ends because 0 always fits.
            int offset = nextRandom() / 7;
            while ((pendingScore - (offset)) < 0) {
                offset /= 2;
            }
            score += (offset);
            pendingScore -= (offset);
        }
        // Map sprites freeze while the hero is spawning or dying, but the hero himself is updated
        // on every tick.
        if (player.state != Hero.STATE_SPAWNING && player.state != Hero.STATE_DYING) {
            levelRenderer.updateSprites(frameCount);
        }
        player.update(frameCount);
        // Camera in pixels, 25 pixels left of and above the scrolled view. A scrollX of -512000
        // gives 512000 >> 10 = 500, so camera.x is 475.
        camera.x = ((-1 * scrollX) >> 10) - 25;
        camera.y = ((-1 * scrollY) >> 10) - 25;
        // Checkpoints are tested after the hero has moved in this tick.
        updateCheckpoint();
        if (player.state != Hero.STATE_SPAWNING && player.state != Hero.STATE_DYING) {
            int startRow;
            // The start column is the hero's column minus 4, but not below 0, and the loop covers
            // 8 columns. A hero at x 950 (column 9) updates columns 5 to 12; a hero at x 250
            // (column 2) updates columns 0 to 7.
            startRow = (player.heroRect.x / 100);

            if (startRow >= 4) {
                startRow -= 4;
            } else if (startRow == 3) {
                startRow -= 3;
            } else if (startRow == 2) {
                startRow -= 2;
            } else if (startRow == 1) {
                startRow -= 1;
            }
            int pw = startRow;
            int ph = 8;
            for (int i = pw; i < pw + ph; i++) {
                // The loop stops at the grid's 56 columns, so near the right end of a level fewer
                // than 8 columns are scanned.
                if (i >= 56) {
                    break;
                }
                // Only the first monsterCounts[i] slots were filled by the sort; later slots in
                // the column are never set.
                for (int n = 0; n < monsterCounts[i]; n++) {

                    if (monsterGrid[i][n] != null) {

                        // Only monsters within 208 pixels vertically of the hero are updated; the
                        // orbiter is updated at any height.
                        if (Math.abs(monsterGrid[i][n].box.y - player.heroRect.y) < 208) {
                            monsterGrid[i][n].update(frameCount, true);
                        } else if (monsterGrid[i][n].kind == Monster.KIND_ORBITER) {
                            monsterGrid[i][n].update(frameCount, true);
                        }
                        // isDead is checked even when the monster was not updated this tick. A
                        // dead monster's damage value goes to pendingScore, its slot becomes null
                        // and killCount rises.
                        if (monsterGrid[i][n].isDead()) {
                            addPendingScore(monsterGrid[i][n].damage);
                            monsterGrid[i][n] = null;
                            ++killCount;
                        }
                    }
                }

            }
            // checkGoal may call advanceStage, which clears the whole grid and sets STATE_MENU.
            // runLoop then calls showIntro later in the same iteration.
            checkGoal();
            // The score text is left-padded with zeros to 6 characters, so 4250 becomes 004250;
            // longer scores are kept whole.
            scoreText = "" + score;
            int textLength = scoreText.length();
            for (int i = 0; (i + textLength) < (6); i++) {
                scoreText = "0" + scoreText;
            }
            livesText = "" + player.lives;
        }

    }

    /**
     * Draws the running game: background, map, monsters and hero, then the HUD of score, lives and
     * energy, and last any game over, pause or debug overlay. When the state is STATE_MENU or the
     * loop is not running, the menu paints instead.
     */
    public void paint(Graphics g) {
        if (state != STATE_MENU && running) {
            if (!paused) {
                // frameCount advances once per painted frame rather than once per update, and not
                // while paused.
                ++frameCount;
            }
            g.setColor(0x000000);
            g.fillRect(0, 0, 176, 208);
            // World drawing is clipped to the viewport so it stays off the HUD rows; the clip is
            // reset to the full screen before the HUD is drawn.
            g.setClip(viewport.x, viewport.y, viewport.width, viewport.height);
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            // Three copies stacked vertically cover the view at any point of bgY's wrap range.
            // With a 200-pixel image and a bgY of -50000, they land at y -50, 150 and -250.
            g.drawImage(background, bgX / 1000, bgY / 1000, 0);
            g.drawImage(background, bgX / 1000, ((bgY / 1000) + background.getHeight()), 0);
            g.drawImage(background, bgX / 1000, ((bgY / 1000) - background.getHeight()), 0);
            // render receives the scroll converted to pixels.
            levelRenderer.render(g, scrollX >> 10, scrollY >> 10);

            // All 30 slots of every column are scanned, not only the counted ones, so empty and
            // killed slots are skipped one by one.
            for (int i = 0; i < 56; i++) {
                for (int n = 0; n < monsterGrid[i].length; n++) {
                    if (monsterGrid[i][n] != null) {
                        // Monsters with a bonus mode, and bombers, are always painted. Slimes are
                        // painted within a box around the hero (280 left, 285 right, 280 above,
                        // 223 below) while he is above levelHeight; others are painted when they
                        // meet the camera rect. Once the hero is below levelHeight every monster is
                        // painted.
                        if (monsterGrid[i][n].bonusMode == Monster.BONUS_NONE && monsterGrid[i][n].kind != Monster.KIND_BOMBER) {
                            if (monsterGrid[i][n].kind == Monster.KIND_SLIME && monsterGrid[i][n].box.x >= (player.posX >> 10) - 280 && monsterGrid[i][n].box.x <= (player.posX >> 10) + 35 + 250 && monsterGrid[i][n].box.y >= (player.posY >> 10) - 280 && monsterGrid[i][n].box.y <= (player.posY >> 10) + 43 + 180 && (player.posY >> 10) < levelHeight) {
                                monsterGrid[i][n].paint(g);
                            } else if (monsterGrid[i][n].box.intersects(camera) || player.posY >> 10 > levelHeight) {
                                monsterGrid[i][n].paint(g);
                            }
                        } else {
                            monsterGrid[i][n].paint(g);
                        }
                    }
                }
            }

            // The hero is drawn after the monsters, so he appears on top of them.
            player.paint(g);

            g.setClip(0, 0, 176, 208);
            int xOff = 0;

            // Score digits are placed right to left, starting from the last character: the first
            // at x 176 - 10 = 166, each next one a frame width further left. Subtracting 48 turns
            // an ASCII digit character into its frame number.
            for (int i = 0; i < scoreText.length(); i++) {
                digitSprite.setFrame(scoreText.charAt(scoreText.length() - 1 - i) - 48);
                digitSprite.setPosition(176 - xOff - (10), 1);
                xOff += digitSprite.frameWidth;
                digitSprite.draw(g);
            }
            // The life icon keeps the position the constructor gave it.
            lifeSprite.draw(g);
            xOff = 0;
            // Lives digits run left to right on the bottom row, starting 2 pixels right of the
            // life icon.
            for (int i = 0; i < livesText.length(); i++) {
                digitSprite.setFrame(livesText.charAt(i) - 48);
                digitSprite.setPosition((lifeSprite.frameWidth + 2) + xOff, 208 - digitSprite.frameHeight - 1);
                xOff += digitSprite.frameWidth;
                digitSprite.draw(g);
            }
            //draw energy line
            int energyLevel = player.health >> 10;
            // One segment per 1024 health, plus one more when health is below the full 16384. So
            // 16384 gives 16 segments, 5000 gives 4 + 1 = 5, and 0 still shows 1 segment.
            if (player.health < 16384) {
                energyLevel++;
            }

            for (int i = 0; i < energyLevel; i++) {
                // Segment i sits at 176 - (16 - i) * width - 1, so a full bar of 16 ends one pixel
                // from the right edge and a shorter bar keeps the same left end. Each segment uses
                // its own frame i.
                energySprite.setPosition(176 - (16 - i) * energySprite.frameWidth - 1, 208 - energySprite.frameHeight - 1);
                energySprite.setFrame(i);
                energySprite.draw(g);
            }
            if (state == STATE_GAME_OVER) {
                // A partly transparent ARGB fill (alpha 0xaa) covers the whole screen. The centred
                // text is then drawn twice, black one pixel down and right and white on top, to
                // give it a shadow.
                dg.fillPolygon(overlayXs, 0, overlayYs, 0, 4, 0xaa004000);
                // Font.getFont(0, 1, 16) is the MIDP system face, bold style, large size.
                g.setFont(Font.getFont(0, 1, 16));
                g.setColor(0x000000);
                g.drawString(Language.getString("GameOver"), 1 + (176 - g.getFont().stringWidth(Language.getString("GameOver"))) / 2, 1 + (208 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                g.drawString(Language.getString("GameOver"), (176 - g.getFont().stringWidth(Language.getString("GameOver"))) / 2, (208 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

                /*soft key bar*/
                g.setFont(Apocalypse.boldFont());
                // Soft key bar: a white strip th + 4 pixels tall along the bottom edge, with the
                // label starting at x 2.
                int th = g.getFont().getHeight();
                int yOff = 208 - th - 4;
                g.setColor(0xffffff);
                g.fillRect(0, yOff, getWidth(), 208 - yOff);
                g.setColor(0);
                g.drawString(Language.getString("Ok"), 2, 208 - (th + 1), Graphics.TOP | Graphics.LEFT);
            }

            // The pause overlay can be drawn over the game over overlay. Its bar shows Quit on the
            // left and Back on the right, matching the soft key handling in keyPressed.
            if (paused) {
                dg.fillPolygon(overlayXs, 0, overlayYs, 0, 4, 0xaa004000);
                g.setFont(Font.getFont(0, 1, 16));
                g.setColor(0x000000);
                g.drawString(Language.getString("Pause"), 1 + (176 - g.getFont().stringWidth(Language.getString("Pause"))) / 2, 1 + (208 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                g.drawString(Language.getString("Pause"), (176 - g.getFont().stringWidth(Language.getString("Pause"))) / 2, (208 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

                /*soft key bar*/
                g.setFont(Apocalypse.boldFont());
                int th = g.getFont().getHeight();
                int yOff = 208 - th - 4;
                g.setColor(0xffffff);
                g.fillRect(0, yOff, getWidth(), 208 - yOff);
                g.setColor(0);
                g.drawString(Language.getString("Quit"), 2, 208 - (th + 1), Graphics.TOP | Graphics.LEFT);
                g.drawString(Language.getString("Back"), 174 - g.getFont().stringWidth(Language.getString("Back")), 208 - (th + 1), Graphics.TOP | Graphics.LEFT);
            }
            // Debug text goes on fixed lines at y 20 and y 40 and is drawn after the overlays.
            if (showDebug) {
                g.setColor(0xffffff);
                g.drawString("Level: " + level + " Stage: " + stage, 0, 20, 0);
                g.drawString("heroX: " + player.heroRect.x + " heroY: " + player.heroRect.y, 0, 40, 0);
            }
        } else {
            // Outside a running game, the menu owns the whole screen.
            menu.paint(g);
        }

    }

    public int getScore() {
        return score;
    }

    /**
     * Repeated keys get only the base class behaviour; movement comes from the press and release
     * flags.
     */
    public void keyRepeated(int keyCode) {
        super.keyRepeated(keyCode);
    }

    /**
     * Routes a key press. While the menu is running, the key goes to the menu only. Otherwise it
     * passes through the debug teleport, the key-sequence check, pause handling and the movement
     * flags, so keys given to a running menu never enter the sequence record.
     */
    public synchronized void keyPressed(int keyCode) {

        if (menu.running) {
            menu.keyPressed(keyCode);
            return;
        }

        // The debug teleport puts the hero at the top-left corner of the current goal box.
        if (showDebug && keyCode == 57) {
            player.setPosition(goalAreas[level - 1][stage - 1].x, goalAreas[level - 1][stage - 1].y);
        }
        /*cheat code*/
        for (int i = 0; i < cheatCode.length - 1; i++) {
            cheatInput[i] = cheatInput[i + 1];
        }
        cheatInput[cheatCode.length - 1] = keyCode;
        for (int i = 0; i < cheatCode.length; i++) {
            if (cheatInput[i] == cheatCode[i]) {
                if (i == cheatCode.length - 1) {
                    showDebug = !showDebug;
                }
            } else {
                break;
            }
        }
        // In STATE_MENU the key goes to the menu, after it has been recorded for the sequence
        // check.
        if (state == STATE_MENU) {
            menu.keyPressed(keyCode);
            return;
        }
        if (state != STATE_GAME_OVER) {
            // The pause key is ignored during the first 10 painted frames of a stage. Unpausing
            // and quitting with the left soft key work only while paused, and quitting stops both
            // this loop and the menu's.
            if (Apocalypse.contains(keyCode, Apocalypse.softKeyRight) && !paused && frameCount > 10) {
                paused = true;
                movingLeft = false;
                movingRight = false;
                jumping = false;
                ducking = false;
            } else if (Apocalypse.contains(keyCode, Apocalypse.softKeyRight) && paused) {
                paused = false;
            } else if (Apocalypse.contains(keyCode, Apocalypse.softKeyLeft) && paused) {
                running = false;
                menu.running = false;
            }
            // Skipped when this same press has just paused the game.
            if (!paused) {
                if (Apocalypse.contains(keyCode, Apocalypse.keyLeft)) {
                    movingLeft = true;
                    ducking = false;
                }
                if (Apocalypse.contains(keyCode, Apocalypse.keyRight)) {
                    movingRight = true;
                    ducking = false;
                }
                // Ducking in STATE_DUCK clears ducking; otherwise it sets ducking only when neither
                // direction is held.
                if (Apocalypse.contains(keyCode, Apocalypse.keyDuck)) {
                    if (player.state == Hero.STATE_DUCK) {
                        ducking = false;
                    } else if (player.state != Hero.STATE_AIR && !movingLeft && !movingRight) {
                        ducking = true;
                    }
                }

                // Jump also cancels ducking, like the direction keys do.
                if (Apocalypse.contains(keyCode, Apocalypse.keyJump)) {
                    jumping = true;
                    ducking = false;
                }
                // Fire requests a shot at once and sets shooting, so updateGame keeps requesting
                // shots while the key is held.
                if (Apocalypse.contains(keyCode, Apocalypse.keyFire)) {
                    player.findFreeShot();
                    shooting = true;
                }
                // The diagonal jump keys set the jump flag and a direction together; keyReleased
                // clears both.
                if (Apocalypse.contains(keyCode, Apocalypse.keyJumpLeft)) {
                    jumping = true;
                    movingLeft = true;
                }
                if (Apocalypse.contains(keyCode, Apocalypse.keyJumpRight)) {
                    jumping = true;
                    movingRight = true;
                }
            }
        }
        // On the game over screen, the left soft key ends runLoop.
        if (state == STATE_GAME_OVER && Apocalypse.contains(keyCode, Apocalypse.softKeyLeft)) {
            running = false;
            return;
        }
        if (state == STATE_MENU && Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire)) {
            state = STATE_PLAYING;
        }
    }

    /**
     * Clears the flags of released keys, after forwarding the release to the menu when
     * keyForwarding is set. Releasing a diagonal jump key clears both flags its press set.
     */
    public synchronized void keyReleased(int keyCode) {
        if (keyForwarding) {
            menu.keyReleased(keyCode);
        }
        if (Apocalypse.contains(keyCode, Apocalypse.keyLeft)) {
            movingLeft = false;
        }
        if (Apocalypse.contains(keyCode, Apocalypse.keyRight)) {
            movingRight = false;
        }
        if (Apocalypse.contains(keyCode, Apocalypse.keyJump)) {
            jumping = false;
        }
        if (Apocalypse.contains(keyCode, Apocalypse.keyJumpRight)) {
            jumping = false;
            movingRight = false;
        }
        if (Apocalypse.contains(keyCode, Apocalypse.keyJumpLeft)) {
            jumping = false;
            movingLeft = false;
        }
        // Releasing fire stops the per-tick shot requests in updateGame.
        if (Apocalypse.contains(keyCode, Apocalypse.keyFire)) {
            shooting = false;
        }
    }

    /**
     * Returns to a fresh game at level 1 stage 1 with score 0 and no hero, so the next resetLevel
     * starts from 3 lives and full energy.
     */
    public void resetToMenu() {
        movingLeft = false;
        movingRight = false;
        jumping = false;
        ducking = false;
        shaking = false;
        paused = false;
        state = STATE_MENU;
        level = 1;
        stage = 1;
        score = 0;
        player = null;
        System.gc();
    }

    /**
     * Runs the game loop until the <code>running</code> flag is reset.
     */
    public void runLoop() {
        // Blocks the calling thread until running is cleared. Each iteration sleeps for
        // frameDelay, then, unless paused, acts on the current state. repaint only requests a
        // frame, which the platform later draws through paint.
        running = true;
        while (running) {
            try {
                // pause the game when the canvas gets hidden
                if (!isShown() && wasShown && !paused) {
                    keyPressed(Apocalypse.softKeyRight[0]);
                    wasShown = false;
                } else if (isShown() && !wasShown) {
                    wasShown = true;
                }

                // An interrupted sleep is ignored and the iteration continues.
                try {
                    if (!paused) {
                        Thread.sleep(frameDelay);
                    } else {
                        Thread.sleep(frameDelay);
                    }
                } catch (Exception e) {
                }
                if (!paused) {
                    if (state == STATE_PLAYING) {
                        // The background wraps in thousandths of a pixel. With a 200-pixel image,
                        // a bgY below -200000 gets 200000 added and one above 0 gets 200000 taken
                        // off, which keeps it between -200000 and 0.
                        if (scrollUp) {
                            bgY -= scrollSpeed;
                            if (bgY < -(background.getHeight() * 1000)) {
                                bgY += 1000 * background.getHeight();
                            }
                        }
                        if (scrollDown) {
                            bgY += scrollSpeed;
                            if (bgY > 0) {
                                bgY -= 1000 * background.getHeight();
                            }
                        }
                        // An error inside a tick is printed, and the loop goes on with the next
                        // tick.
                        try {
                            updateGame();
                            repaint();
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println(e.toString());
                        }
                    }
                    // This check comes after the update, so a stage cleared in this tick is
                    // rebuilt by showIntro before the next sleep.
                    if (state == STATE_MENU) {
                        showIntro();
                    }
                    if (state == STATE_GAME_OVER) {
                        collectGarbage();
                        repaint();
                    }
                }
                if (paused) {
                    repaint();
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("stacktrace");
            }
        }
        // After the loop ends, grid references are dropped and pause is cleared, so a later run
        // starts unpaused.
        for (int row = 0; row < monsterGrid.length; row++) {
            for (int col = 0; col < monsterGrid[row].length; col++) {
                monsterGrid[row][col] = null;
            }
        }
        paused = false;
        System.gc();
    }

    /**
     * Moves to the next stage, or to stage 1 of the next level once stagesPerLevel is exceeded;
     * for example, level 1 stage 4 becomes level 2 stage 1. The grid is cleared, and STATE_MENU
     * makes runLoop call showIntro, which builds the new stage.
     */
    public void advanceStage() {
        stage++;
        if (stage > stagesPerLevel[level - 1]) {
            level++;
            stage = 1;
        }
        state = STATE_MENU;
        leftLatched = false;
        rightLatched = false;
        for (int row = 0; row < monsterGrid.length; row++) {
            for (int column = 0; column < monsterGrid[row].length; column++) {
                monsterGrid[row][column] = null;
            }
        }

        System.gc();

    }

    /**
     * goalReached is set only when the hero lies strictly inside the goal area horizontally;
     * advancing needs hero STATE_DONE while touching the area.
     */
    private void checkGoal() {
        // Example with the level 1 stage 1 goal at x 2703, width 50: goalReached needs heroRect.x
        // above 2703 and heroRect.x + heroWidth below 2753.
        if (player.heroRect.intersects(goalAreas[level - 1][stage - 1])) {
            if (player.heroRect.x > goalAreas[level - 1][stage - 1].x && player.heroRect.x + Hero.heroWidth < goalAreas[level - 1][stage - 1].x + goalAreas[level - 1][stage - 1].width) {
                goalReached = true;
            }
            if (player.state == Hero.STATE_DONE) {
                advanceStage();
            }
        } else {
            goalReached = false;
        }

    }

    /**
     * Only adds to the pending pool; updateGame moves it into score over the following ticks.
     */
    public void addPendingScore(int add) {
        pendingScore += add;
    }

    /**
     * Decides whether keyReleased also forwards releases to the menu.
     */
    public void setKeyForwarding(boolean b) {
        keyForwarding = b;
    }

    /**
     * Must be called before runLoop or any key event, because keyPressed and paint use menu
     * without a null check.
     */
    public void setMenu(GameCanvas menuObj) {
        menu = menuObj;
    }

    /**
     * savedStats is read in the order level, stage, lives, energy, crystals, score; the third entry
     * becomes the hero's lives.
     */
    public void restoreSave() {
        // Level, stage and score are overwritten directly. The next resetLevel reads lives and
        // energy back from the hero made or updated here, so they carry into the restored stage.
        level = Apocalypse.instance.savedStats[0];
        stage = Apocalypse.instance.savedStats[1];
        savedLives = Apocalypse.instance.savedStats[2];
        savedEnergy = Apocalypse.instance.savedStats[3];
        savedCrystals = Apocalypse.instance.savedStats[4];
        score = Apocalypse.instance.savedStats[5];
        // A hero is created if none exists, so the saved lives and energy are kept until
        // resetLevel copies them to the hero it builds.
        if (player == null) {
            player = new Hero(this);
        }
        player.lives = savedLives;
        player.health = savedEnergy;
    }

    /**
     * Tests the current row's four points in order and records the first point above
     * checkpointIndex whose 150 by 150 box touches the hero. In row 0, a hero touching the box
     * that starts at (430, 930) sets the index to 1. Point 3 of that row is unset, so its box
     * starts at (0, 0).
     */
    private void updateCheckpoint() {
        for (int i = 0; i < checkpointXs[level * stage - 1].length; i++) {
            checkArea.x = checkpointXs[level * stage - 1][i];
            checkArea.y = checkpointYs[level * stage - 1][i];
            // Points at or below the recorded index are skipped, so the index only moves forward,
            // one touched point at a time.
            if (i > checkpointIndex) {
                if (player.heroRect.intersects(checkArea)) {
                    checkpointIndex = i;
                    break;
                }
            }
        }
    }
}
