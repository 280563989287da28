/*
 * Runs the player character for a fixed-point platform game, one beat per update() call. update()
 * moves through a chain of states: level complete, camera easing, death explosion, respawn, the
 * spawn-in animation and then normal play. Normal play covers input, jumping and gravity, floor,
 * wall and platform collision against gc.levelRenderer, camera scrolling and up to five shot
 * slots. The hero's level position is kept in posX/posY and the camera offset in xpos/ypos, which
 * update() mirrors into gc.scrollX/scrollY. paint() draws whatever state the latest update() left.
 * findFreeShot() arms a shot that the next update() launches, while collideShots() and checkHit()
 * let the canvas resolve hits between shots, enemies and the hero.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

// Positions and velocities are fixed-point values with 10 fractional bits.
public class Hero {

    /**
     * This is the full-health value. update() refills health toward it while spawning and copies it
     * into health when spawning ends.
     */
    public int fullHealth = 256 * 64;
    /**
     * Last beatCounter passed to update(). paint() and checkHit() read it to time the blink and
     * explosion animations.
     */
    public int currentBeat = 0;
    /**
     * Camera offset in fixed point, added to posX to get screen x. update() and setPosition()
     * clamp it so it is never positive, and mirror it into gc.scrollX.
     */
    public int xpos = 0;
    public int ypos = 0;
    /**
     * Hero's left edge in level coordinates, fixed point. The constructor and setPosition()
     * overwrite this initial value.
     */
    public int posX;
    public int posY = 51200;
    public int savedY;
    public int knockHeight = 50;
    /**
     * Positions from before this beat's movement. They are used as the start of swept line checks
     * and as the distance the camera scrolls.
     */
    public int prevX;
    public int prevY = 0;
    public static int DIR_LEFT = -1;
    public static int DIR_RIGHT = 1;
    public static int DIR_NONE = 0;
    public static int fire = 1;
    /**
     * On-screen box in screen pixels (x 48, y 54, 80 wide, 100 tall). When the hero leaves it, the
     * camera scrolls. update() eases its x and y toward windowHomeX/windowHomeY plus or minus 50.
     */
    public Rect scrollWindow;
    public int facing = 1;
    /**
     * Vertical speed in fixed point per beat, positive downward. update() caps it at 9500 before
     * applying it.
     */
    public int yVelocity = 0;
    /**
     * Multiplier for the jump impulse: 5500 × 4 = 22000 upward.
     */
    public static int jumpDuration = 4;
    public static int lastFacing;
    public boolean airborne = false;
    public static int heroHeight = 43;
    public static int heroWidth = 35;
    public int state = 0;
    public static final int STATE_STAND = 0;
    public static final int STATE_AIR = 1;
    public static final int STATE_RUN = 2;
    public static final int STATE_DUCK = 3;
    public static final int STATE_COMPLETE = 7;
    public static final int STATE_DONE = 8;
    /**
     * Four translucent bars drawn during the spawn-in. positionSpawnBars() sets their x and y, and
     * update() moves them down.
     */
    public Rect[] spawnBars = new Rect[4];
    /**
     * Beat at which the level-complete animation started, or -1 while it has not started.
     */
    public int completeStart = -1;
    public static final int STATE_SPAWNING = 5;
    public int spawnBeat = -1;
    public static final int STATE_DYING = 6;
    public Rect heroRect;
    /**
     * Vertical offset in pixels from the hero's top at which a normal shot appears, indexed by the
     * hero state at the moment of firing: stand 16, air 10, run 16, duck 24.
     */
    public int[] shotOffsets = new int[]{16, 10, 16, 24};
    /**
     * These are the spawn offsets used by MODE_FLAME, indexed by state in the same way as
     * shotOffsets.
     */
    public int[] flameOffsets = new int[]{4, -4, 4, 12};
    /**
     * Shot x per slot in fixed point. In MODE_SINGLE the three sub-shots of a slot share this one
     * value.
     */
    public int[] shotX = new int[5];
    /**
     * Each shot slot has three sub-shots. MODE_SINGLE uses all three, sharing one shotX and
     * keeping separate y values. The other modes use only column 0.
     */
    public int[][] shotY = new int[5][3];
    /**
     * Travel direction per slot, DIR_LEFT or DIR_RIGHT. update() multiplies it by 10 px per beat.
     */
    public int[] shotDir = new int[5];
    public int fireDelay = 1;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_FLAME = 2;
    public static final int MODE_SPECIAL = 3;
    /**
     * Current weapon, one of the MODE_ constants. setWeaponMode() changes it together with
     * shotSprite, and a death resets it to MODE_NONE.
     */
    public int fireMode = 0;
    public boolean wasRunning = false;
    /**
     * 7680 × 20 = 153600, which is 150 px with 10 fractional bits. update() uses the same number
     * as the distance at which a flying shot is recycled.
     */
    public static final int PROJECTILE_MAX_X = 7680 * 20;
    /**
     * Starts at 16384 and is overwritten in the constructor from gc.savedEnergy. Damage in
     * checkHit() takes it to zero or below, which starts a death.
     */
    public int health = 256 * 64;
    public int lives = 3;
    public boolean spdRight = false;
    public int crystalsCollected = 0;

    public Sprite currentSprite;
    public Sprite standSprite;
    public Sprite jumpSprite;
    public Sprite duckSprite;
    public Sprite walkSprite;
    public Sprite completeSprite;
    public Sprite shotSprite;
    public Sprite singleShotSprite;
    public Sprite flameShotSprite;
    public Sprite explosionSprite;
    /**
     * Beat at which the current run animation cycle started. runBeats is the number of beats since
     * then, and both are -1 when no run is in progress.
     */
    public int runStartBeat = -1;
    public int runBeats = -1;
    /**
     * Shot states stored in shotState. They reuse the numbers 0 to 3 of the hero states but form a
     * separate set. Any value above STATE_ACTIVE, which is STATE_FIRED, means the shot is in
     * flight.
     */
    public static int STATE_READY = 0;
    public static int STATE_HIT = 1;
    public static int STATE_ACTIVE = 2;
    public static int STATE_FIRED = 3;
    public LevelCanvas gc;
    public int savedX;
    public boolean shotPending = false;
    /**
     * State of each of three sub-shots in each of five slots. update() moves and recycles them,
     * findFreeShot() reads them, and collideShots() marks hits.
     */
    public int[][] shotState = new int[5][3];
    /**
     * Collision boxes of the sub-shots in level pixels, built with the shot sprite's frame size.
     * update() refreshes width and height every beat, so a weapon change resizes them.
     */
    public Rect[][] shotRects = new Rect[5][3];
    public int shotSlotIndex = -1;
    public boolean outOfLives = false;
    /**
     * Set for one beat when a rising hero strikes a ceiling while prevY is above the renderer's
     * hitBottom. It keeps the run cycle counting, blocks the wall push-back and can switch back to
     * the run sprite on landing.
     */
    public boolean bounceHold = false;
    /**
     * One reusable rectangle for probing the left and right wall strips, so update() allocates
     * nothing per beat.
     */
    public Rect wallProbe = new Rect(0, 0, 0, 0);
    /**
     * Beat on which health reached zero, or -1. The explosion frame is the number of beats since
     * then, halved.
     */
    public int deathBeat = -1;
    public boolean hitBlink = false;
    public int hitBlinkBeat = -1;
    /**
     * Counts jump starts while the jump button stays down. A new jump needs it at zero, and
     * releasing the button or touching ground clears it.
     */
    public int jumpPresses = 0;
    public int velocityMax = 0;
    /**
     * Home position of scrollWindow saved at construction. The easing code moves the window toward
     * these values plus or minus 50 px.
     */
    public int windowHomeX;
    public int windowHomeY;
    public boolean explosionPlaced = false;
    /**
     * Level-pixel positions of the three death explosions, randomised on the first dying frame
     * painted.
     */
    public Rect[] explosionRects = new Rect[3];
    /**
     * Forces the stand sprite for the one beat on which spawning finishes. update() clears it
     * after use.
     */
    public boolean showStandSprite = false;
    public int lastYVelocity;

    /**
     * The constructor loads sprites and copies lives, health and crystalsCollected from the saved
     * values on the canvas. The hero starts in STATE_SPAWNING, so update() plays the spawn sequence
     * before control is given.
     */
    public Hero(LevelCanvas gc) {
        // Shot slots start at STATE_READY so findFreeShot() can use any of them at once.
        int i;
        for (i = 0; i < explosionRects.length; ++i) {
            explosionRects[i] = new Rect(10, 10);
        }
        explosionSprite = AssetLoader.getSprite("explosionBig.kspr");
        this.state = STATE_SPAWNING;
        this.spawnBars[0] = new Rect(37, 19);
        this.spawnBars[1] = new Rect(37, 11);
        this.spawnBars[2] = new Rect(37, 7);
        this.spawnBars[3] = new Rect(37, 4);
        for (i = 0; i < this.shotState.length; ++i) {
            for (int j = 0; j < this.shotState[i].length; ++j) {
                this.shotState[i][j] = STATE_READY;
            }
        }
        // Lives, health and crystal count carry over between stages through the canvas's saved
        // values.
        this.lives = gc.savedLives;
        this.health = gc.savedEnergy;
        this.crystalsCollected = gc.savedCrystals;
        this.heroRect = new Rect(0, 0, heroWidth, heroHeight);
        // The camera window is fixed here and saved as its home position below. setPosition()
        // rebuilds the same rectangle on every respawn.
        this.scrollWindow = new Rect(48, 54, 80, 100);
        this.windowHomeX = this.scrollWindow.x;
        this.windowHomeY = this.scrollWindow.y;
        System.out.println("-------------------------´´´´´--------- Rectangle x: " + this.scrollWindow.x + " y: " + this.scrollWindow.y);
        this.gc = gc;
        this.walkSprite = AssetLoader.getSprite("HeroLeft.kspr");
        this.walkSprite.setPosition(50, 50);
        this.currentSprite = this.walkSprite;
        this.standSprite = AssetLoader.getSprite("HeroStand.kspr");
        this.jumpSprite = AssetLoader.getSprite("HeroJump.kspr");
        this.duckSprite = AssetLoader.getSprite("HeroDuck.kspr");
        this.completeSprite = AssetLoader.getSprite("heroComplete.kspr");
        this.standSprite.setPosition(50, 50);
        this.jumpSprite.setPosition(50, 50);
        this.duckSprite.setPosition(50, 50);
        // The factor 1024 converts pixels to fixed point, so this start is at 230 px and 948 px in
        // level pixels.
        this.posX = 2 * 1024 * 115;
        this.posY = 2 * 1024 * 474;
        this.singleShotSprite = AssetLoader.getSprite("singleShot.kspr");
        this.flameShotSprite = AssetLoader.getSprite("flameShot.kspr");
        // fireMode is still MODE_NONE at this point, so the single-shot sprite is selected. Its
        // frame size gives the shot rectangles their starting size.
        if (this.fireMode != MODE_FLAME) {
            this.shotSprite = this.singleShotSprite;
        }
        if (this.fireMode == MODE_FLAME) {
            this.shotSprite = this.flameShotSprite;
        }
        for (i = 0; i < this.shotRects.length; ++i) {
            for (int j = 0; j < this.shotRects[i].length; ++j) {
                this.shotRects[i][j] = new Rect(0, 0, this.shotSprite.frameWidth, this.shotSprite.frameHeight);
            }
        }
    }

    /**
     * Drawing depends on the state. A dying hero draws only explosions and returns, a spawning
     * hero draws only the four bars, and every other state draws the hero, possibly blinking, plus
     * all visible shots. Screen position is the level position plus the camera offset.
     */
    public void paint(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        int i;
        if (this.state == STATE_DYING) {
            for (i = 0; i < 3; ++i) {
                // The three explosion spawnBars are randomised only on the first painted frame of
                // a death. explosionPlaced then freezes them until the respawn clears it.
                if (!this.explosionPlaced) {
                    // The random offsets are divided by 65 (100 − heroWidth) horizontally and 57
                    // (100 − heroHeight) vertically before being added to the hero's pixel
                    // position.
                    this.explosionRects[i].x = (this.posX >> 10) + Apocalypse.nextRandom() / (100 - heroWidth);
                    this.explosionRects[i].y = (this.posY >> 10) + Apocalypse.nextRandom() / (100 - heroHeight);
                }
                this.explosionSprite.setPosition(this.explosionRects[i].x + (this.gc.scrollX >> 10), this.explosionRects[i].y + (this.gc.scrollY >> 10));
                // The explosion advances one frame every 2 beats and is drawn until its frames run
                // out. For example, with 12 frames it stops after beat 24 of the death.
                if ((this.currentBeat - this.deathBeat) / 2 < this.explosionSprite.frameCount) {
                    this.explosionSprite.draw(g);
                }
            }
            this.explosionPlaced = true;
            return;
        }
        int[] xP;
        int[] yP;
        // While spawning, four translucent bars are drawn from spawnBars[], offset by the camera.
        // The colour is passed as a packed ARGB value.
        if (this.state == STATE_SPAWNING) {
            g.setColor(255, 255, 255);
            xP = new int[]{this.spawnBars[0].x + (xpos >> 10), this.spawnBars[0].x + this.spawnBars[0].width + (xpos >> 10), this.spawnBars[0].x + this.spawnBars[0].width + (xpos >> 10), this.spawnBars[0].x + (xpos >> 10)};
            yP = new int[]{this.spawnBars[0].y + (ypos >> 10), this.spawnBars[0].y + (ypos >> 10), this.spawnBars[0].y + this.spawnBars[0].height + (ypos >> 10), this.spawnBars[0].y + this.spawnBars[0].height + (ypos >> 10)};
            dg.fillPolygon(xP, 0, yP, 0, xP.length, -1442788352);
            xP = new int[]{this.spawnBars[1].x + (xpos >> 10), this.spawnBars[1].x + this.spawnBars[1].width + (xpos >> 10), this.spawnBars[1].x + this.spawnBars[1].width + (xpos >> 10), this.spawnBars[0].x + (xpos >> 10)};
            yP = new int[]{this.spawnBars[1].y + (ypos >> 10), this.spawnBars[1].y + (ypos >> 10), this.spawnBars[1].y + this.spawnBars[1].height + (ypos >> 10), this.spawnBars[1].y + this.spawnBars[1].height + (ypos >> 10)};
            dg.fillPolygon(xP, 0, yP, 0, xP.length, -1442788352);
            xP = new int[]{this.spawnBars[2].x + (xpos >> 10), this.spawnBars[2].x + this.spawnBars[2].width + (xpos >> 10), this.spawnBars[2].x + this.spawnBars[2].width + (xpos >> 10), this.spawnBars[2].x + (xpos >> 10)};
            yP = new int[]{this.spawnBars[2].y + (ypos >> 10), this.spawnBars[2].y + (ypos >> 10), this.spawnBars[2].y + this.spawnBars[2].height + (ypos >> 10), this.spawnBars[2].y + this.spawnBars[2].height + (ypos >> 10)};
            dg.fillPolygon(xP, 0, yP, 0, xP.length, -1442788352);
            xP = new int[]{this.spawnBars[3].x + (xpos >> 10), this.spawnBars[3].x + this.spawnBars[3].width + (xpos >> 10), this.spawnBars[3].x + this.spawnBars[3].width + (xpos >> 10), this.spawnBars[3].x + (xpos >> 10)};
            yP = new int[]{this.spawnBars[3].y + (ypos >> 10), this.spawnBars[3].y + (ypos >> 10), this.spawnBars[3].y + this.spawnBars[3].height + (ypos >> 10), this.spawnBars[3].y + this.spawnBars[3].height + (ypos >> 10)};
            dg.fillPolygon(xP, 0, yP, 0, xP.length, -1442788352);
        } else {
            // After a hit, the hero is drawn only on even beats since hitBlinkBeat, which makes it
            // blink for about 4 beats.
            if (this.hitBlink) {
                if ((this.currentBeat - this.hitBlinkBeat) % 2 == 0) {
                    this.currentSprite.draw(g);
                }
            } else {
                this.currentSprite.draw(g);
            }
            for (i = 0; i < this.shotState.length; ++i) {
                // The addition happens before the shift, so level x and camera offset are summed
                // in fixed point and then turned into screen pixels.
                this.shotSprite.setPosition(this.shotX[i] + this.xpos >> 10, this.shotY[i][0] + this.ypos >> 10);
                if (this.fireMode == MODE_NONE || this.fireMode == MODE_FLAME) {
                    if (this.shotState[i][0] == STATE_FIRED || this.shotState[i][0] == STATE_ACTIVE) {
                        this.shotSprite.draw(g);
                    }
                    // A shot that hit something shows the shared hit sprite for one beat in
                    // MODE_NONE. Flame shots show no hit sprite.
                    if ((this.shotState[i][0] == STATE_HIT || this.shotState[i][0] == STATE_ACTIVE) && this.fireMode != MODE_FLAME) {
                        this.gc.shotHitSprite.setPosition(this.shotSprite.x, this.shotSprite.y);
                        this.gc.shotHitSprite.draw(g);
                    }
                }
                // Each of the three sub-shots of a slot is drawn at its own y, so a fired triple
                // shot fans out vertically as update() spreads the sub-shots apart.
                if (this.fireMode == MODE_SINGLE) {
                    for (int j = 0; j < 3; ++j) {
                        if (this.shotState[i][j] == STATE_FIRED) {
                            this.shotSprite.setPosition(this.shotX[i] + this.xpos >> 10, this.shotY[i][j] + this.ypos >> 10);
                            this.shotSprite.draw(g);
                        }
                        if (this.shotState[i][j] == STATE_HIT || this.shotState[i][j] == STATE_ACTIVE) {
                            this.gc.shotHitSprite.setPosition(this.shotX[i] + this.xpos >> 10, this.shotY[i][j] + this.ypos >> 10);
                            this.gc.shotHitSprite.draw(g);
                        }
                    }
                }
            }
            // The blink is cleared here in paint() once 4 beats have passed since it began.
            if (this.currentBeat - this.hitBlinkBeat >= 4 && this.hitBlinkBeat != -1) {
                this.hitBlink = false;
                this.hitBlinkBeat = -1;
            }
        }
    }

    /**
     * findFreeShot picks a slot for the next shot and arms shotPending, and update() then
     * launches the shot. In modes 0 and 2 a slot is free when column 0 is ready. In mode 1 all
     * three columns must be ready. If no slot is free, nothing changes and no shot is fired.
     */
    public void findFreeShot() {
        // Slots are scanned from index 0, so the lowest free slot is chosen.
        for (int i = 0; i < this.shotState.length; ++i) {
            int slotsOccupied = 0;
            if (this.fireMode == MODE_NONE || this.fireMode == MODE_FLAME) {
                if (this.shotState[i][0] == STATE_READY) {
                    this.shotSlotIndex = i;
                    this.shotPending = true;
                    return;
                }
            } else if (this.fireMode == MODE_SINGLE) {
                for (int j = 0; j < 3; ++j) {
                    if (this.shotState[i][j] == STATE_READY) {
                        ++slotsOccupied;
                    }
                }
                if (slotsOccupied == 3) {
                    this.shotSlotIndex = i;
                    this.shotPending = true;
                    return;
                }
            } else {
                this.shotSlotIndex = 0;
            }
        }
    }

    /**
     * Processes one beat in a fixed order, and several phases return early. The order is level
     * complete, camera easing, death explosion, respawn, spawn animation and then normal play.
     * Normal play runs through shot movement and recycling, input and running, jumping, gravity
     * and ceiling bounce, walking off edges, walls, platforms, landing, camera scrolling,
     * launching a pending shot and the level bounds. beatCounter must increase by one per call for
     * the animation timings to hold.
     */
    public void update(int beatCounter) {
        int jumpWasRequested = 0;
        int horizontalBoostApplied = 0;
        if (this.gc.goalReached || this.state == STATE_COMPLETE) {
            // Level and stage are 1-based, hence the -1 when indexing the goal areas. goalBottom
            // is the bottom edge of the current goal area in level pixels.
            int goalBottom = this.gc.goalAreas[this.gc.level - 1][this.gc.stage - 1].y + this.gc.goalAreas[this.gc.level - 1][this.gc.stage - 1].height;
            // Completion starts only when the hero's feet are within 3 px of the goal bottom,
            // vertical speed is zero and no completion is running yet. For example, heroRect.y 200
            // gives feet at 243, and with goalBottom 245 the difference is 2.
            if (Math.abs(this.heroRect.y + heroHeight - goalBottom) < 4 && this.yVelocity == 0 && this.completeStart == -1) {
                // In level 3 stage 4 the goal is accepted only after gc.bossMonster has become
                // null.
                if (this.gc.level == 3 && this.gc.stage == 4) {
                    if (this.gc.bossMonster == null) {
                        this.gc.scrollUp = false;
                        this.gc.scrollDown = false;
                        this.completeStart = beatCounter;
                        this.state = STATE_COMPLETE;
                        this.completeSprite.setPosition(this.currentSprite.x, this.currentSprite.y);
                        this.currentSprite = this.completeSprite;
                        return;
                    }
                } else {
                    this.gc.scrollUp = false;
                    this.gc.scrollDown = false;
                    this.completeStart = beatCounter;
                    this.state = STATE_COMPLETE;
                    this.completeSprite.setPosition(this.currentSprite.x, this.currentSprite.y);
                    this.currentSprite = this.completeSprite;
                    return;
                }
            } else if (beatCounter - this.completeStart < this.completeSprite.frameCount && this.completeStart != -1) {
                this.currentSprite.setFrame((beatCounter - this.completeStart) % this.completeSprite.frameCount);
                return;
            } else if (beatCounter - this.completeStart == 50 && this.completeStart != -1) {
                this.state = STATE_DONE;
                return;
            }
            if (this.completeStart != -1) return;
        }
        if (this.state != STATE_SPAWNING) {
            // Facing left, the window eases right toward windowHomeX + 50 by a quarter of the
            // remaining gap each beat, and xpos moves by the same amount. From 48 toward 98 the
            // steps are 12, 9, 7 and so on. The last condition stops this near the right end of
            // the level.
            if (this.facing == DIR_LEFT && this.scrollWindow.x < this.windowHomeX + 50 && (this.posX >> 10) + heroWidth < this.gc.levelWidth - 176 + this.scrollWindow.width) {
                int delta = this.windowHomeX + 50 - this.scrollWindow.x >> 2;
                this.scrollWindow.x += delta;
                this.xpos += delta << 10;
                this.gc.scrollX = this.xpos;
            }
            // Facing right mirrors this toward windowHomeX − 50. Arithmetic shift of a negative
            // gap rounds down, so a gap of −50 gives a step of −13.
            if (this.facing == DIR_RIGHT && this.scrollWindow.x > this.windowHomeX - 50 && this.posX >> 10 > this.gc.levelLeft + 176 - this.scrollWindow.width) {
                int delta = this.windowHomeX - 50 - this.scrollWindow.x >> 2;
                this.scrollWindow.x += delta;
                this.xpos += delta << 10;
                this.gc.scrollX = this.xpos;
            }
            // Ducking lowers the window toward windowHomeY − 50, so the view shifts to show more
            // below the hero. This stops once the view would pass the level's height.
            if (this.state == STATE_DUCK && (this.scrollWindow.y > this.windowHomeY - 50 && this.posY >> 10 > 208 - this.scrollWindow.height || this.ypos < 300000) && Math.abs(this.ypos >> 10) <= this.gc.levelHeight - 208) {
                int delta = this.windowHomeY - 50 - this.scrollWindow.y >> 2;
                this.scrollWindow.y += delta;
                this.ypos += delta << 10;
                this.gc.scrollY = this.ypos;
            }
            // Outside ducking, the window eases back to windowHomeY by a quarter of the gap per
            // beat, while the window bottom stays above screen y 198.
            if (this.state != STATE_DUCK && this.scrollWindow.y < this.windowHomeY && this.scrollWindow.y + this.scrollWindow.height + (this.ypos >> 10) < 198) {
                int delta = this.windowHomeY - this.scrollWindow.y >> 2;
                this.scrollWindow.y += delta;
                this.ypos += delta << 10;
                this.gc.scrollY = this.ypos;
            }
        }
        this.currentBeat = beatCounter;
        // For the first 25 beats of a death only the explosion frame advances: frame = beats since
        // deathBeat ÷ 2, giving 0 to 12. The hero does not move.
        if (this.deathBeat != -1 && this.state == STATE_DYING && beatCounter - this.deathBeat < 25) {
            int fFrame = (beatCounter - this.deathBeat) / 2;
            this.explosionSprite.setFrame(fFrame);
            this.gc.shaking = false;
            return;
        }
        // After the explosion, the weapon resets to MODE_NONE and the hero respawns 48 px below
        // the spawn area's top, entering the spawn sequence.
        if (this.state == STATE_DYING && beatCounter - this.deathBeat >= 25) {
            this.fireMode = MODE_NONE;
            this.deathBeat = -1;
            this.setPosition(this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].x, this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y + 48);
            this.state = STATE_SPAWNING;
            this.explosionPlaced = false;
            this.spawnBeat = beatCounter;
            this.positionSpawnBars();
            return;
        }
        if (this.spawnBeat != -1 && this.state == STATE_SPAWNING && beatCounter - this.spawnBeat < 25) {
            this.fireMode = MODE_NONE;
            if (this.spawnBars[0].y <= this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y + this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].height - 20 - 1) {
                this.spawnBars[0].y += 5;
            }
            if (this.spawnBars[1].y <= this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y + this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].height - 32 - 1) {
                this.spawnBars[1].y += 5;
            }
            if (this.spawnBars[2].y <= this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y + this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].height - 40 - 1) {
                this.spawnBars[2].y += 5;
            }
            if (this.spawnBars[3].y <= this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y + this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].height - 45 - 1) {
                this.spawnBars[3].y += 5;
            }
            this.health += this.fullHealth / 25;
            if (this.health > this.fullHealth) {
                this.health = this.fullHealth;
            }
            return;
        }
        // Spawning ends after 25 beats, health is set to full, and showStandSprite makes the stand
        // sprite show this beat.
        if (this.state == STATE_SPAWNING && beatCounter - this.spawnBeat >= 25) {
            this.showStandSprite = true;
            this.spawnBeat = -1;
            this.state = STATE_STAND;
            this.currentSprite = this.standSprite;
            this.health = this.fullHealth;
            this.fullHealth = 16384;
            return;
        }
        // These are the start points for this beat's swept collision lines and the amounts the
        // camera scrolls.
        this.prevX = this.posX;
        this.prevY = this.posY;
        int j;
        for (j = 0; j < this.shotState.length; ++j) {
            int finalState = 0;
            // Shots in flight move 10 px per beat. The product dir × 10 is shifted, so a left shot
            // gets −10240.
            if ((this.fireMode == MODE_NONE || this.fireMode == MODE_FLAME) && this.shotState[j][0] > STATE_ACTIVE) {
                this.shotX[j] += this.shotDir[j] * 10 << 10;
                this.shotRects[j][0].x = this.shotX[j] >> 10;
                this.shotRects[j][0].y = this.shotY[j][0] >> 10;
                this.shotRects[j][0].width = this.shotSprite.frameWidth;
                this.shotRects[j][0].height = this.shotSprite.frameHeight;
            }
            // In MODE_SINGLE each sub-shot rectangle is parked at 0,0 and placed at the shot's
            // position only while that sub-shot is in flight.
            if (this.fireMode == MODE_SINGLE) {
                for (int k = 0; k < this.shotRects[j].length; ++k) {
                    this.shotRects[j][k].x = 0;
                    this.shotRects[j][k].y = 0;
                    this.shotRects[j][k].width = this.shotSprite.frameWidth;
                    this.shotRects[j][k].height = this.shotSprite.frameHeight;
                    if (this.shotState[j][k] > STATE_ACTIVE) {
                        // The shared shotX moves only once per slot, even though up to three
                        // sub-shots are in flight.
                        if (finalState == 0) {
                            this.shotX[j] += this.shotDir[j] * 10 << 10;
                            finalState = 1;
                        }
                        // Sub-shot 1 drifts down 1 px per beat and sub-shot 2 up 1 px, while
                        // sub-shot 0 flies straight, so the triple shot spreads out.
                        if (k == 1) {
                            this.shotY[j][k] += 1024;
                        }
                        if (k == 2) {
                            this.shotY[j][k] -= 1024;
                        }
                        this.shotRects[j][k].x = this.shotX[j] >> 10;
                        this.shotRects[j][k].y = this.shotY[j][k] >> 10;
                    }
                }
            }
        }
        // A shot that was HIT or ACTIVE last beat becomes READY now, so the hit sprite shows for
        // one beat. A flying shot that touches a tile becomes HIT, and one more than 150 px from
        // the hero horizontally returns to READY.
        for (j = 0; j < this.shotRects.length; ++j) {
            if (this.fireMode == MODE_NONE || this.fireMode == MODE_FLAME) {
                if (this.shotState[j][0] != STATE_HIT && this.shotState[j][0] != STATE_ACTIVE) {
                    if (this.shotState[j][0] > STATE_ACTIVE && this.gc.levelRenderer.findTile(this.shotRects[j][0])) {
                        this.shotState[j][0] = STATE_HIT;
                    } else if (Math.abs(this.posX - this.shotX[j]) > 153600) {
                        this.shotState[j][0] = STATE_READY;
                    }
                } else {
                    this.shotState[j][0] = STATE_READY;
                }
            }
            if (this.fireMode == MODE_SINGLE) {
                for (int k = 0; k < 3; ++k) {
                    if (this.shotState[j][k] != STATE_HIT && this.shotState[j][k] != STATE_ACTIVE) {
                        if (this.shotState[j][k] > STATE_ACTIVE && this.gc.levelRenderer.findTile(this.shotRects[j][k])) {
                            this.shotState[j][k] = STATE_HIT;
                            continue;
                        }
                        if (Math.abs(this.posX - this.shotX[j]) <= 153600) continue;
                        this.shotState[j][k] = STATE_READY;
                        continue;
                    }
                    this.shotState[j][k] = STATE_READY;
                }
            }
        }
        // Letting go of duck returns the hero to standing before input is read.
        if (!this.gc.ducking && this.state == STATE_DUCK) {
            this.currentSprite = this.standSprite;
            this.state = STATE_STAND;
        }
        // Running moves the hero 6 px (6144) per beat. Transform 0 faces left and FLIP_HORIZONTAL
        // mirrors the sprite to face right.
        if (this.gc.movingLeft) {
            // Any horizontal input while not in the air clears jumpPresses.
            if (this.state != STATE_AIR) {
                this.jumpPresses = 0;
            }
            if (!this.airborne && this.state != STATE_DUCK) {
                this.state = STATE_RUN;
                this.currentSprite = this.walkSprite;
                // runStartBeat restarts the run cycle unless a run is already in progress or a
                // bounce is held. The frame is the number of beats since then, modulo 8.
                if (!this.isRunCycleStarted() && !this.bounceHold && this.jumpPresses < 3) {
                    this.runStartBeat = beatCounter;
                }
                this.runBeats = beatCounter - this.runStartBeat;
                this.currentSprite.setFrame(this.runBeats % 8);
            }
            // Ducking blocks the 6 px move, but the hero still turns to face the pressed
            // direction.
            if (this.state != STATE_DUCK) {
                this.posX -= 6144;
            }
            this.currentSprite.setTransform(0);
            this.facing = DIR_LEFT;
        } else if (this.gc.movingRight) {
            if (this.state != STATE_AIR) {
                this.jumpPresses = 0;
            }
            if (!this.airborne && this.state != STATE_DUCK) {
                this.state = STATE_RUN;
                this.currentSprite = this.walkSprite;
                if (!this.isRunCycleStarted() && !this.bounceHold && this.jumpPresses < 3) {
                    this.runStartBeat = beatCounter;
                }
                this.runBeats = beatCounter - this.runStartBeat;
                this.currentSprite.setFrame(this.runBeats % 8);
            }
            if (this.state != STATE_DUCK) {
                this.posX += 6144;
            }
            this.currentSprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
            this.facing = DIR_RIGHT;
        } else if (this.gc.ducking && !this.airborne && !this.gc.movingLeft && !this.gc.movingRight) {
            this.state = STATE_DUCK;
            this.jumpPresses = 0;
            System.out.println("ducking fisse");
            this.currentSprite = this.duckSprite;
            this.airborne = false;
            if (this.facing == DIR_RIGHT) {
                this.currentSprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
            } else {
                this.currentSprite.setTransform(0);
            }
            if (!this.bounceHold) {
                this.runStartBeat = -1;
                this.runBeats = -1;
            }
        } else {
            // With no input the hero stands, but only when not airborne. In the air the current
            // sprite is kept and only its facing is updated.
            if (!this.airborne) {
                this.currentSprite = this.standSprite;
                this.state = STATE_STAND;
            }
            if (this.facing == DIR_RIGHT) {
                this.currentSprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
            } else {
                this.currentSprite.setTransform(0);
            }
            if (!this.bounceHold) {
                this.runStartBeat = -1;
                this.runBeats = -1;
            }
        }
        // bounceHold is still set from the previous beat here, so a ceiling bounce keeps the run
        // animation counting.
        if (this.bounceHold) {
            this.runBeats = beatCounter - this.runStartBeat;
            this.currentSprite.setFrame(this.runBeats % 8);
        }
        // Clearing it here means it is true later in this beat only when the ceiling bounce below
        // sets it again.
        this.bounceHold = false;
        // A jump starts with an upward speed of 22000, which is 5500 × 4, or about 21 px per beat.
        // jumpPresses stops a held button from jumping again until it is released.
        if (this.gc.jumping && !this.airborne && this.jumpPresses == 0) {
            this.airborne = true;
            if (this.jumpPresses == 0) {
                this.yVelocity = -(5500 * jumpDuration);
                jumpWasRequested = 1;
            }
            this.currentSprite = this.jumpSprite;
            if (this.facing == DIR_RIGHT) {
                this.currentSprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
            } else {
                this.currentSprite.setTransform(0);
            }
            this.runStartBeat = -1;
            this.runBeats = -1;
            ++this.jumpPresses;
        }
        // Releasing the jump button re-arms jumping for the next press.
        if (!this.gc.jumping) {
            this.jumpPresses = 0;
        }
        if (this.jumpPresses >= 3) {
            this.runBeats = beatCounter - this.runStartBeat;
        }
        // Looks for a moving object under the centre of the hero's feet, in level pixels. The
        // result decides walking off edges, wall push-back and platform riding.
        MovingObject platform = this.gc.levelRenderer.findSpriteAt((this.posX >> 10) + heroWidth / 2, (this.posY >> 10) + heroHeight, true);
        // Fall speed is capped at 9500, about 9.3 px per beat.
        if (this.yVelocity > 9500) {
            this.yVelocity = 9500;
        }
        this.posY += this.yVelocity;
        this.lastYVelocity = this.yVelocity;
        if (this.airborne) {
            this.state = STATE_AIR;
            // While rising faster than 800, a tile crossed by the head's path from prevY to posY
            // bounces the hero. The speed is negated and half of it is applied at once. Otherwise,
            // except on the jump beat itself, rising slows by a third each beat: 22000, 14667,
            // 9778, 6519 and so on.
            if (this.yVelocity < -800) {
                if (Collision.lineCheck((this.posX >> 10) + heroWidth / 2, this.posY >> 10, (this.prevX >> 10) + heroWidth / 2, this.prevY >> 10, this.gc.levelRenderer)
                        && this.prevY > this.posY) {
                    this.yVelocity = -1 * this.yVelocity;
                    this.posY += this.yVelocity / 2;
                    this.airborne = true;
                    if (this.prevY < this.gc.levelRenderer.hitBottom) {
                        this.bounceHold = true;
                    }
                } else if (jumpWasRequested == 0) {
                    this.yVelocity -= this.yVelocity / 3;
                }
            } else if (this.yVelocity > -800) {
                this.yVelocity += 1000;
            }
            if (this.yVelocity > 800) {
                this.yVelocity += this.yVelocity / 2;
            }
        }
        // On the ground the feet's path from the previous position is checked. With no floor under
        // it, no vertical speed and no platform, the hero falls, starting 4 px lower at 5500.
        if (!this.airborne) {
            if (!Collision.lineCheck(
                    (this.posX >> 10) + heroWidth / 2,
                    (this.posY >> 10) + heroHeight,
                    (this.prevX >> 10) + heroWidth / 2,
                    (this.prevY >> 10) + heroHeight,
                    this.gc.levelRenderer
            )) {
                if (this.yVelocity == 0 && platform == null) {
                    // Walked off an edge: start falling
                    this.airborne = true;
                    this.state = STATE_AIR;
                    this.posY += 4096;
                    this.currentSprite = this.jumpSprite;
                    if (this.gc.movingLeft) {
                        this.currentSprite.setTransform(0);
                    }
                    if (this.gc.movingRight) {
                        this.currentSprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
                    }
                    this.yVelocity = 5500;
                } else {
                    this.yVelocity += this.yVelocity / 5;
                }
            } else if (this.state != STATE_DUCK && this.prevY < this.posY) {
                this.posY = this.gc.levelRenderer.hitTop - heroHeight << 10;
            }
        }

        // Side walls
        this.wallProbe.x = (this.posX >> 10) + heroWidth / 8;
        this.wallProbe.y = this.posY >> 10;
        this.wallProbe.width = heroWidth / 4;
        this.wallProbe.height = heroHeight;
        if (this.gc.levelRenderer.findTile(this.wallProbe) && (this.facing == DIR_LEFT && this.gc.movingLeft || platform != null) && !this.bounceHold) {
            this.posX += 6144;
        }
        // The right probe starts at the hero's middle, 17 px in, and undoes a rightward 6 px step
        // the same way.
        this.wallProbe.x = (this.posX >> 10) + heroWidth / 2;
        if (this.gc.levelRenderer.findTile(this.wallProbe) && (this.facing == DIR_RIGHT && this.gc.movingRight || platform != null) && !this.bounceHold) {
            this.posX -= 6144;
        }

        // The four scroll flags are recomputed below from this beat's movement, so the canvas sees
        // only the current direction.
        this.gc.scrollUp = false;
        this.gc.scrollDown = false;
        this.gc.scrollRight = false;
        this.gc.scrollLeft = false;
        // Riding a platform: platform.previousX is added to posX unshifted, and the feet are
        // placed on the platform's top edge.
        if (platform != null && this.state != STATE_AIR) {
            this.posX += platform.previousX;
            this.posY = platform.bounds.y - heroHeight << 10;
        }
        // Floor landing
        if (Collision.lineCheck(
                (this.posX >> 10) + heroWidth / 2,
                (this.posY + this.yVelocity >> 10) + heroHeight,
                (this.prevX >> 10) + heroWidth / 2,
                (this.prevY >> 10) + heroHeight,
                this.gc.levelRenderer
        ) && this.yVelocity > 0 && (this.posX >> 10) + heroWidth / 2 >= this.gc.levelRenderer.hitLeft) {
            this.yVelocity = 0;
            this.airborne = false;
            if (this.posY > this.prevY) {
                this.posY = this.gc.levelRenderer.hitTop - heroHeight << 10;
            }
        }
        // When the hero leaves the on-screen window in scrollWindow, the camera scrolls by the
        // distance the hero just moved. The level edges stop this scrolling.
        if (posX + xpos >> 10 < scrollWindow.x && (posX >> 10) - scrollWindow.x >= gc.levelLeft) {
            gc.scrollRight = true;
            xpos += Math.abs(prevX - posX);
            gc.scrollX = xpos;
        } else {
            gc.scrollRight = false;
        }
        // The hero scrolls the view once its screen x passes 93 (48 + 80 − 35). The second
        // condition keeps the 176 px wide view from passing levelWidth.
        if (posX + xpos >> 10 > scrollWindow.x + scrollWindow.width - heroWidth && (posX >> 10) + currentSprite.frameWidth + (176 - (scrollWindow.x + scrollWindow.width)) <= gc.levelWidth) {
            gc.scrollLeft = true;
            xpos -= Math.abs(prevX - posX);
            gc.scrollX = xpos;
        } else {
            gc.scrollLeft = false;
        }
        // Leaving the top of the window raises the camera by the distance moved, but not more than
        // 300 px above the level's top. scrollDown is set only if the offset really changed.
        if (posY + ypos >> 10 < scrollWindow.y && (posY >> 10) - scrollWindow.y >= -300) {
            ypos += Math.abs(prevY - posY);
            if (gc.scrollY != ypos) {
                gc.scrollDown = true;
            }
            gc.scrollY = ypos;
        } else {
            gc.scrollDown = false;
        }
        // This is a 208 px tall view. Downward scrolling stops where the level height ends.
        if ((posY + ypos >> 10) + heroHeight > scrollWindow.y + scrollWindow.height && (posY >> 10) + currentSprite.frameHeight + (208 - (scrollWindow.y + scrollWindow.height)) <= gc.levelHeight) {
            if (Math.abs(ypos >> 10) <= gc.levelHeight - 208) {
                ypos -= Math.abs(prevY - posY);
                if (gc.scrollY != ypos) {
                    gc.scrollUp = true;
                }
                gc.scrollY = ypos;
            }
        } else {
            gc.scrollUp = false;
        }
        // A pending shot launches left from one shot-sprite width left of the hero, at a height
        // that depends on mode and state. In MODE_SINGLE all three sub-shots start at the same
        // point.
        if (facing == DIR_LEFT && shotPending) {
            if (fireMode == MODE_NONE || fireMode == MODE_FLAME) {
                shotState[shotSlotIndex][0] = STATE_FIRED;
                if (fireMode == MODE_FLAME) {
                    shotY[shotSlotIndex][0] = posY + (flameOffsets[state] << 10);
                } else {
                    shotY[shotSlotIndex][0] = posY + (shotOffsets[state] << 10);
                }
                shotX[shotSlotIndex] = posX - (shotSprite.frameWidth << 10);
                shotDir[shotSlotIndex] = DIR_LEFT;
                shotRects[shotSlotIndex][0].x = shotX[shotSlotIndex] >> 10;
                shotRects[shotSlotIndex][0].y = shotY[shotSlotIndex][0] >> 10;
            }
            if (fireMode == MODE_SINGLE) {
                shotState[shotSlotIndex][1] = STATE_FIRED;
                shotState[shotSlotIndex][2] = STATE_FIRED;
                shotState[shotSlotIndex][0] = STATE_FIRED;
                shotY[shotSlotIndex][1] = posY + (shotOffsets[state] << 10);
                shotY[shotSlotIndex][2] = posY + (shotOffsets[state] << 10);
                shotY[shotSlotIndex][0] = posY + (shotOffsets[state] << 10);
                shotX[shotSlotIndex] = posX - (shotSprite.frameWidth << 10);
                shotDir[shotSlotIndex] = DIR_LEFT;
                shotRects[shotSlotIndex][0].x = shotX[shotSlotIndex] >> 10;
                shotRects[shotSlotIndex][0].y = shotY[shotSlotIndex][0] >> 10;
                shotRects[shotSlotIndex][1].x = shotX[shotSlotIndex] >> 10;
                shotRects[shotSlotIndex][1].y = shotY[shotSlotIndex][0] >> 10;
                shotRects[shotSlotIndex][2].x = shotX[shotSlotIndex] >> 10;
                shotRects[shotSlotIndex][2].y = shotY[shotSlotIndex][0] >> 10;
            }
            shotPending = false;
            shotSprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
        }
        // A rightward shot starts at the hero's right edge, posX + 35 px. The same block serves
        // MODE_NONE, MODE_FLAME and MODE_SINGLE, with the extra sub-shots added only for the last.
        if (facing == DIR_RIGHT && shotPending) {
            shotState[shotSlotIndex][0] = STATE_FIRED;
            if (fireMode == MODE_FLAME) {
                shotY[shotSlotIndex][0] = posY + (flameOffsets[state] << 10);
            } else {
                shotY[shotSlotIndex][0] = posY + (shotOffsets[state] << 10);
            }
            if (fireMode == MODE_SINGLE) {
                shotState[shotSlotIndex][1] = STATE_FIRED;
                shotState[shotSlotIndex][2] = STATE_FIRED;
                shotY[shotSlotIndex][1] = posY + (shotOffsets[state] << 10);
                shotY[shotSlotIndex][2] = posY + (shotOffsets[state] << 10);
            }
            shotX[shotSlotIndex] = posX + (heroWidth << 10);
            shotDir[shotSlotIndex] = DIR_RIGHT;
            shotRects[shotSlotIndex][0].x = shotX[shotSlotIndex] >> 10;
            shotRects[shotSlotIndex][0].y = shotY[shotSlotIndex][0] >> 10;
            if (fireMode == MODE_SINGLE) {
                shotRects[shotSlotIndex][1].x = shotX[shotSlotIndex] >> 10;
                shotRects[shotSlotIndex][2].x = shotX[shotSlotIndex] >> 10;
                shotRects[shotSlotIndex][1].y = shotY[shotSlotIndex][1] >> 10;
                shotRects[shotSlotIndex][2].y = shotY[shotSlotIndex][2] >> 10;
            }
            shotPending = false;
            shotSprite.setTransform(0);
        }
        // Crossing levelLeft or the right end of the level pushes the hero back by one 6 px step.
        if (posX >> 10 < gc.levelLeft) {
            posX += 6144;
        }
        if ((posX >> 10) + heroWidth > gc.levelWidth) {
            posX -= 6144;
        }
        // Landing on the beat of a ceiling bounce switches to the run sprite, mirrored only when
        // lastFacing agrees with the pressed direction.
        if (bounceHold && yVelocity == 0 && airborne == false) {
            state = STATE_RUN;
            currentSprite = walkSprite;
            if (lastFacing == DIR_RIGHT && gc.movingRight) {
                currentSprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
            }
            if (lastFacing == DIR_LEFT && gc.movingLeft) {
                currentSprite.setTransform(0);
            }
        }
        // heroRect holds the level-pixel box that checkHit() and the goal test use.
        heroRect.x = posX >> 10;
        heroRect.y = posY >> 10;

        if (showStandSprite) {
            currentSprite = standSprite;
            showStandSprite = false;
        }
        // The sprite is drawn at the level position plus the camera offset, converted to screen
        // pixels.
        currentSprite.setPosition(posX + xpos >> 10, posY + ypos >> 10);
        if (lives == 0) {
            outOfLives = true;
            gc.scrollUp = false;
            gc.scrollDown = false;
        }
        // The camera offset is never positive after update(), so the view never shows space left
        // of level x 0.
        if (xpos > 0) {
            xpos = 0;
            gc.scrollX = xpos;
        }
    }

    /**
     * setPosition places the hero in level pixels, adds 8 px to x, and centres the camera so the
     * hero sits at the scrollWindow origin on screen.
     */
    public void setPosition(int xpos, int yCor) {
        // Rebuilding the window resets any easing that update() applied back to the home
        // rectangle.
        this.scrollWindow = new Rect(48, 54, 80, 100);
        xpos += 8;
        // The offset puts the hero at the window's top-left corner on screen. For example, yCor
        // 300 gives ypos −(300 − 54) px = −246 px, which is −251904 in fixed point.
        this.ypos = -1 * (yCor - this.scrollWindow.y << 10);
        this.xpos = -1 * (xpos - this.scrollWindow.x << 10);
        System.out.println("yCor: " + this.ypos);
        this.gc.scrollX = this.xpos;
        this.gc.scrollY = this.ypos;
        this.posX = xpos << 10;
        this.posY = yCor << 10;
        this.heroRect.x = xpos;
        this.heroRect.y = yCor;
        System.out.println("yCor: " + Math.abs(this.ypos >> 10));
        System.out.println("UDREGNING: " + (208 + Math.abs(this.ypos >> 10)));
        // The vertical offset is clamped so the 208 px view stays inside levelHeight. For example,
        // with levelHeight 400 and an offset of -250, 208 + 250 - 400 = 58 px is added back.
        if (208 + Math.abs(this.ypos >> 10) > this.gc.levelHeight) {
            this.ypos += 208 + Math.abs(this.ypos >> 10) - this.gc.levelHeight << 10;
        }
        this.gc.scrollY = this.ypos;
        if (this.xpos > 0) {
            this.xpos = 0;
            this.gc.scrollX = this.xpos;
        }
        this.currentSprite.setPosition(xpos, yCor);
        // gc.camera is set in plain pixels from the negated offsets, shifted 25 px right and 25 px
        // up.
        this.gc.camera.x = (-1 * this.xpos >> 10) + 25;
        this.gc.camera.y = (-1 * this.ypos >> 10) - 25;
        this.currentSprite = this.standSprite;
        this.currentSprite.setPosition(xpos + -1 * this.xpos, yCor + -1 * this.ypos);
    }

    /**
     * The four spawn bars start 7 px right of the spawn area and at staggered heights above it.
     * update() then drops them in.
     */
    public void positionSpawnBars() {
        // All four bars share the same x. Their start heights are 23, 40, 53 and 63 px above the
        // spawn area's top.
        this.spawnBars[0].x = this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].x + 7;
        this.spawnBars[1].x = this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].x + 7;
        this.spawnBars[2].x = this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].x + 7;
        this.spawnBars[3].x = this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].x + 7;
        this.spawnBars[0].y = this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y - 20 - 3;
        this.spawnBars[1].y = this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y - 37 - 3;
        this.spawnBars[2].y = this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y - 50 - 3;
        this.spawnBars[3].y = this.gc.spawnAreas[this.gc.level - 1][this.gc.stage - 1].y - 60 - 3;
    }

    /**
     * Returns the fixed-point y that would stand the hero's feet on the tile found under the
     * centre of its feet, or -1 when findTileAt returns -1.
     */
    private int findGroundY() {
        int groundY = this.gc.levelRenderer.findTileAt((this.posX >> 10) + heroWidth / 2, (this.posY >> 10) + heroHeight);
        if (groundY != -1) {
            return groundY - heroHeight << 10;
        }
        return -1;
    }

    /**
     * True only while a horizontal key is held without jump or duck, jumpPresses is below 3 and a
     * run cycle already has a runBeats count. update() then keeps the existing runStartBeat.
     */
    public boolean isRunCycleStarted() {
        if (!this.gc.jumping && this.state != STATE_DUCK && (this.gc.movingLeft || this.gc.movingRight) && this.jumpPresses < 3) {
            return this.runBeats != -1;
        }
        return false;
    }

    /**
     * collideShots marks each shot touching rect as STATE_ACTIVE and returns the damage count. A
     * flame shot counts 2.
     */
    public int collideShots(Rect rect) {
        // A hit moves the shot to STATE_ACTIVE, and the next update() returns it to READY. Only
        // in-flight shots count, and in MODE_SPECIAL nothing counts, so the result is 0.
        int hitCount = 0;
        for (int i = 0; i < this.shotState.length; ++i) {
            if (this.fireMode == MODE_NONE && this.shotState[i][0] > STATE_ACTIVE && this.shotRects[i][0].intersects(rect)) {
                this.shotState[i][0] = STATE_ACTIVE;
                ++hitCount;
            }
            if (this.fireMode == MODE_FLAME && this.shotState[i][0] > STATE_ACTIVE && this.shotRects[i][0].intersects(rect)) {
                this.shotState[i][0] = STATE_ACTIVE;
                hitCount += 2;
            }
            if (this.fireMode != MODE_SINGLE) continue;
            for (int j = 0; j < 3; ++j) {
                if (this.shotState[i][j] <= STATE_ACTIVE || !this.shotRects[i][j].intersects(rect)) continue;
                this.shotState[i][j] = STATE_ACTIVE;
                ++hitCount;
            }
        }
        return hitCount;
    }

    public boolean isAirborne() {
        return this.airborne;
    }

    /**
     * The sprite follows the mode. MODE_SPECIAL keeps whatever sprite was set before.
     */
    public void setWeaponMode(int type) {
        this.fireMode = type;
        if (type == MODE_SINGLE) {
            this.shotSprite = this.singleShotSprite;
        }
        if (type == MODE_NONE) {
            this.shotSprite = this.singleShotSprite;
        }
        if (type == MODE_FLAME) {
            this.shotSprite = this.flameShotSprite;
        }
    }

    /**
     * Lowers health without any check. A death starts only through checkHit().
     */
    public void drainEnergy(int amount) {
        this.health -= amount;
    }

    public boolean isOutOfLives() {
        return this.outOfLives;
    }

    /**
     * Returns true on any contact with heroRect, even when health is already zero. While ducking,
     * a rect whose top is 15 px or more above the hero's top is ignored.
     */
    public boolean checkHit(Rect rect, int damage) {
        if (rect.intersects(this.heroRect) && (this.state == STATE_DUCK && rect.y + 15 - this.heroRect.y > 0 || this.state != STATE_DUCK)) {
            // A new blink starts only after the previous one has run its 4 beats.
            if (this.currentBeat - this.hitBlinkBeat >= 4 || this.hitBlinkBeat == -1) {
                this.hitBlink = true;
                this.hitBlinkBeat = this.currentBeat;
            }
            // Damage applies only while health is above zero. Reaching zero costs a life and
            // starts the death explosion timed from deathBeat.
            if (this.health > 0) {
                this.health -= damage;
                if (this.health <= 0) {
                    --this.lives;
                    this.gc.scrollUp = false;
                    this.gc.scrollDown = false;
                    this.state = STATE_DYING;
                    // The life-lost tone plays only when the stored "sound" setting is 0.
                    if (Storage.getInt("sound") == 0) {
                        Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.toneLifeLost);
                    }
                    this.deathBeat = this.currentBeat;
                    this.hitBlink = false;
                    this.hitBlinkBeat = -1;
                    if (this.lives == 0) {
                        this.outOfLives = true;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
