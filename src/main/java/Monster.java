/*
 * Runs one enemy's per-tick behaviour and drawing, with positions kept in fixed point with 10
 * fractional bits, so pixel = value >> 10. Each tick update first wakes or sleeps the monster by
 * its distance to the hero, then runs kind-specific movement, shooting and tile collision through
 * world.levelRenderer, then applies player shots via takeHit and hero contact via
 * world.player.checkHit. paint then draws the result offset by the world scroll. Once health
 * reaches zero the state becomes STATE_ATTACK, which plays the anim sprite as a death effect and
 * then sets dead, which callers read through isDead. Spawner and bomber kinds create, update,
 * paint and discard their own child Monster instances.
 */
import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;

public class Monster {

	/**
	 * Tick on which the monster woke, -1 while asleep; because it is set from the current tick, a
	 * homing monster fires on its waking tick and then every 60 ticks.
	 */
	public int engageTick = -1;
	
	public LevelCanvas world;
	/**
	 * Set when a chaser or turret first snaps onto a floor tile below it; after that a tile hit
	 * turns it around instead of snapping.
	 */
	public boolean landed = false;
	/**
	 * Passed to world.player.checkHit with every contact test and handed unchanged to spawned
	 * children.
	 */
	public int range = 100;
	/**
	 * True after a tick in which the box hit a tile; the boss steering reads it before it is
	 * cleared, so it sees the previous tick's result.
	 */
	public boolean bumped = false;

	public final static int STATE_STILL = 0;
	public final static int STATE_MOVING = 1;
	/**
	 * Only paint reads this, to choose how the death effect is laid out.
	 */
	public int mode = STATE_STILL;

	public Sprite sprite = null;
	public Sprite anim = null;
	public Sprite deathAnim = null;
	/**
	 * Pixel x at construction; update turns the monster back when it strays more than 200 px from
	 * here.
	 */
	public int spawnX = 0;
	public Rect box;
	/**
	 * Narrower box used for player shots, inset hitOffset px on each side: a 30 px frame gives
	 * hitOffset 10 and a 10 px wide hit box.
	 */
	public Rect hitBox;
	public int hitOffset = 0; // horizontal inset of the hit box inside the bounding box
	public int startX = 0;
	public int posX = 0;
	public int posY = 0;
	
	public static int DIR_LEFT = -1;
	public static int DIR_RIGHT = 1;

	public int facing = DIR_LEFT;

	/**
	 * Vertical speed in fixed point per tick, positive downward; 2500 is about 2.4 px.
	 */
	public int vy = 2500;
	public int cycleLength = 0;
	public int delay = 0;
	public int idleFrame = 0;
	
	/**
	 * Nine fixed-point offsets indexed by tick%9, bobbing the drawn sprite up to 2 px up and down
	 * without moving posY or box.
	 */
	public int[] yOffsets = {0,-1000,-2000,-1000,0,1000,2000,1000,0};
		
	public int timer = 0;
	public boolean enabled = false;
	/**
	 * Waking sets STATE_ALERT for turrets and chasers and STATE_DEAD for bosses and flyers, both
	 * of which walk; bounceBack sets STATE_CHASE as a short pause; takeHit sets STATE_ATTACK when
	 * health runs out.
	 */
	public int state = STATE_STILL;
	
	public final static int STATE_IDLE = 0;
	public final static int STATE_ALERT = 1;
	public final static int STATE_CHASE = 2;
	public final static int STATE_ATTACK = 3;
	public final static int STATE_HURT = 4;
	public final static int STATE_DEAD = 5;
	
	public int flashTick = -1;
	/**
	 * Tick the current walk cycle began; reset to -1 by bounceBack and by falling asleep so the
	 * cycle restarts from frame 0.
	 */
	public int flashStart = -1;
	public int walkSpeed;
	/**
	 * Tick the current STATE_CHASE pause began, -1 when none is running.
	 */
	public int attackStart = -1;
	
	public boolean awake = false;

	public int health = 3;
	public int damage;
	public boolean dead = false;
	
	/**
	 * Tick the death effect began; paint draws the effect only once this is set.
	 */
	public int actionStart = -1;

	public static final int KIND_SLIME = 0;
	public static final int KIND_GRUNT = 1;
	public static final int KIND_CHASER = 2;
	public static final int KIND_TURRET = 3;
	public static final int KIND_FLYER = 4;
	public static final int KIND_BOSS = 5;
	
	/**
	 * Kinds below 20 share the ground and flyer logic in update; 20 and above have their own
	 * blocks, and paint tests kind >= KIND_FLOATER to pick the floater and diver effect.
	 */
	public static final int KIND_ORBITER = 20;
	public static final int KIND_CIRCLER = 21;
	public static final int KIND_SWARM = 22;
	public static final int KIND_SPAWNER = 23;
	public static final int KIND_STALKER = 24;
	public static final int KIND_SHOOTER = 25;
	public static final int KIND_BOMBER = 26;
	public static final int KIND_FLOATER = 40;
	public static final int KIND_DIVER = 41;
	
	public static final int PHASE_IDLE = 0;
	public static final int PHASE_WALK = 1;
	public static final int PHASE_RUN = 2;
	public static final int PHASE_JUMP = 3;
	
	/**
	 * Tick on which an orbiter landed, used to time its 26-tick stay on the ground.
	 */
	public int landTick = -1;
	/**
	 * Orbiter cycle: -1 not started, 1 falling, 2 on the ground, 3 rising.
	 */
	public int stage = -1;
	
	public int kind = 0;
	public boolean hidden = false;
	/**
	 * Position before this tick's movement; the boss collision code compares it with the new
	 * position to tell from which side a tile was hit.
	 */
	public int originX;
	public int originY;
	
	public static int BONUS_NONE = 0;
	public static int BONUS_LINEAR = 1;
	public static int BONUS_HOMING = 2;
	public int bonusMode = BONUS_NONE;
	/**
	 * A single shot slot, allocated only when bonusMode > BONUS_NONE; null means no shot is in
	 * flight, and firing again replaces any shot still flying.
	 */
	public Rect[] bullets;
	/**
	 * Per-tick shot motion in fixed point: homing shots subtract it, linear shots add stepX.
	 */
	public int stepX;
	public int stepY;
	public int bulletX;
	public int bulletY;
	public int bulletSpeed = 6000;
	/**
	 * Makes paint draw the body only on even ticks; stays true until more than 4 ticks after
	 * hurtTick.
	 */
	public boolean hitPending = false;
	public int shotTick = -1;
	public int hurtTick = -1;
	public int tick = 0;
	
	/**
	 * Swarm kinds keep their five members here; circlers keep their 20 path points.
	 */
	public Rect[] swarm = new Rect[20];
	public Monster[] children = new Monster[10];
	/**
	 * Counts every child ever spawned and never goes down, capping a spawner at 10 and a bomber at
	 * 8 in total.
	 */
	public int spawnCount = 0;
	
	/**
	 * Set once paint has placed the death-effect particles, so they stay put on later frames.
	 */
	public boolean spawned = false;
	public Rect[] particles = new Rect[10];

	/**
	 * Coordinates are in pixels and are shifted into fixed point here. The sprite s is mutated
	 * (transform, position, frame) and kept, so each monster needs its own Sprite instance.
	 * idleFrameIndex is the frame shown at rest.
	 */
	public Monster(int startX, int startY, LevelCanvas world, int movementMode, int speed, int direction, int health, int cycleTicks, int delayTicks, int idleFrameIndex, int spawnType, Sprite s, Sprite a, int topDamage, int bonusMode, int range) {
		// Allocated for every kind, because paint writes into these for any death effect.
		for (int c=0; c<particles.length; c++)
			particles[c] = new Rect(10,10);
		spawnX = startX;
		this.range = range;
		mode = movementMode;
		
		if (spawnType == KIND_FLOATER || spawnType == KIND_DIVER) {
			// About 31 px per tick upward; the floater logic in update halves this each tick
			// before the monster starts falling.
			vy = -32000;
		}
		
		damage = topDamage;
		cycleLength = cycleTicks;
		delay = delayTicks;
		idleFrame = idleFrameIndex;
		kind = spawnType;
		this.health = health;
		this.world = world;
		
		facing = direction;
		// The art faces left, so right-facing monsters are drawn mirrored; update re-applies this
		// each tick as facing changes.
		if (facing == DIR_RIGHT)
			s.setTransform(DirectGraphics.FLIP_HORIZONTAL);
		walkSpeed = speed;
		
		sprite = s;
		anim = a;
		// Built at the origin so hitBox starts out relative to it; update moves both boxes to
		// world pixels.
		box = new Rect(0, 0, s.frameWidth, s.frameHeight);
		
		// Shift into fixed point; 100 px becomes 102400.
		posX = startX << 10;
		posY = startY << 10;

		originX = posX;
		originY = posY;
		
		s.setPosition(startX, startY);
		state = STATE_STILL;
		s.setFrame(idleFrame);
		
		if (spawnType == KIND_SWARM) {
			// Five members scattered around the start point; slots 5 to 19 stay null, and paint
			// and the fall loop skip them.
			for (int d1=0; d1<5; d1++)
				swarm[d1] = new Rect(((posX>>10)+(Apocalypse.nextRandom()%100)), ((posY>>10)+(Apocalypse.nextRandom()%100)), sprite.frameWidth, sprite.frameHeight);
		}
		
		// Flyers and bosses start with no vertical speed; a boss later steers vertically toward
		// the hero.
		if (spawnType == KIND_FLYER || spawnType == KIND_BOSS)
			vy = 0;
				
		this.bonusMode = bonusMode;
		if (bonusMode > BONUS_NONE)
			bullets = new Rect[1];
			
		// Inset of one third of the frame width per side, so the hit box covers the middle third.
		hitOffset = sprite.frameWidth/3;
		hitBox = new Rect(box.x+hitOffset, box.y, box.width-2*hitOffset, box.height);
		
		box.x = startX;
		box.y = startY;
		
		// Path points in world pixels around a square from x 50 to 150 and y 900 to 1000 in 20 px
		// steps, with the last point repeating the first; update moves the circler one point per
		// tick, a lap every 20 ticks.
		if (spawnType == KIND_CIRCLER) {
			swarm[0] = new Rect(50,900,10,10);
			swarm[1] = new Rect(50,920,10,10);
			swarm[2] = new Rect(50,940,10,10);
			swarm[3] = new Rect(50,960,10,10);
			swarm[4] = new Rect(50,980,10,10);
			
			swarm[5] = new Rect(70,1000,10,10);
			swarm[6] = new Rect(90,1000,10,10);
			swarm[7] = new Rect(110,1000,10,10);
			swarm[8] = new Rect(130,1000,10,10);
			swarm[9] = new Rect(150,1000,10,10);
			
			swarm[10] = new Rect(150,980,10,10);
			swarm[11] = new Rect(150,960,10,10);
			swarm[12] = new Rect(150,940,10,10);
			swarm[13] = new Rect(150,920,10,10);
			swarm[14] = new Rect(150,900,10,10);
			
			swarm[15] = new Rect(130,900,10,10);
			swarm[16] = new Rect(110,900,10,10);
			swarm[17] = new Rect(90,900,10,10);
			swarm[18] = new Rect(70,900,10,10);
			swarm[19] = new Rect(50,900,10,10);
		}
	}

	public void paint(Graphics g) {
		// Asleep monsters, children included, draw nothing.
		if (!awake)
			return;
		
		// Scroll is added while still in fixed point, then the sum is shifted to screen pixels.
		sprite.setPosition((posX+world.scrollX)>>10, (posY+world.scrollY)>>10);

		// Death effect for still monsters: one copy of anim at the hit box, bottom-aligned with
		// the sprite.
		if (state == STATE_ATTACK && actionStart != -1 && mode == STATE_STILL) {
			int dx = (world.scrollX>>10)+hitBox.x;
			int dy = ((posY + world.scrollY)>>10)+sprite.frameHeight-anim.frameHeight;
			for (int i=0; i<1; i++) {
				anim.setPosition(dx+i*4, dy);
				anim.draw(g);
			}
		} else {
			// Death effect for moving monsters: three copies at randomised spots near the top-left
			// corner, chosen on the first frame only; the divisor requires frames not exactly 100
			// px wide or high.
			if (state == STATE_ATTACK && actionStart != -1 && mode == STATE_MOVING && kind >= KIND_FLOATER && kind != KIND_ORBITER) {
				int xStart = posX>>10;
				int yStart = posY>>10;
				for (int i=0; i<3; i++) {
					if (!spawned) {
						particles[i].x = xStart+Apocalypse.nextRandom()/(100-sprite.frameWidth);
						particles[i].y = yStart+Apocalypse.nextRandom()/(100-sprite.frameHeight);
					}
					anim.setPosition(particles[i].x+(world.scrollX>>10), particles[i].y+(world.scrollY>>10));
					anim.draw(g);
				}
				spawned = true;
			} else if (state == STATE_ATTACK && actionStart != -1 && mode == STATE_MOVING && kind < KIND_FLOATER && kind != KIND_ORBITER) {
				int xStart = posX>>10;
				int yStart = posY>>10;
				for (int i=0; i<3; i++) {
					if (!spawned) {
						particles[i].x = xStart+Apocalypse.nextRandom()/(100-sprite.frameWidth);
						particles[i].y = yStart+Apocalypse.nextRandom()/(100-sprite.frameHeight);
					}
					anim.setPosition(particles[i].x+(world.scrollX>>10), particles[i].y+(world.scrollY>>10));
					anim.draw(g);
				}
				spawned = true;
			} else if (state == STATE_ATTACK && actionStart != -1 && mode == STATE_MOVING && kind == KIND_ORBITER) {
				sprite.draw(g);
				
				int xStart = posX>>10;
				int yStart = posY>>10;
				if (tick%anim.frameCount == 0) {
					spawned = false;
				}
					for (int i=0; i<10; i++) {
						if (!spawned) {
							particles[i].x = xStart+Apocalypse.nextRandom()/(sprite.frameWidth>>4);
							particles[i].y = yStart+Apocalypse.nextRandom()/(sprite.frameHeight>>2);
						}
						anim.setFrame(tick%anim.frameCount);
						anim.setPosition(particles[i].x+(world.scrollX>>10), particles[i].y+(world.scrollY>>10));
						anim.draw(g);
					}
				spawned = true;
			} else {
				// Draw shot flash if necessary
				if (hitPending) {
					// Blink while hurt; the shot below is still drawn.
					if (tick%2 == 0)
						sprite.draw(g);
				
				} else {
					g.setColor(255, 100, 100);
					if (kind == KIND_CIRCLER) {
						// Draw a trail along the circling path
						for (int d1=0; d1<10; d1++){
							// Ten trail copies at the last ten path points; early ticks go
							// negative, e.g. tick 3 and d1 5 give -2, wrapped to 18.
							int count = (tick-d1)%swarm.length;
							if (count < 0)
								count += swarm.length;
							sprite.setPosition(swarm[count].x+(world.scrollX>>10), swarm[count].y+(world.scrollY>>10));
							sprite.draw(g);
						}

					} else if (kind == KIND_ORBITER && awake) {
						sprite.draw(g);

					} else if (kind == KIND_SWARM){
						for (int d1=0; d1<swarm.length; d1++) {
							if (swarm[d1] != null) {
								sprite.setPosition(swarm[d1].x+(world.scrollX>>10), swarm[d1].y+(world.scrollY>>10));
								sprite.draw(g);
							}
						}
					} else if (kind == KIND_SPAWNER || kind == KIND_BOMBER) {
							// Spawners and bombers have no body of their own and draw only their
							// live children.
							for (int d1=0; d1<children.length; d1++){
								if (children[d1] != null) {
									children[d1].paint(g);
								}
							}
					} else if ((kind == KIND_FLOATER || kind == KIND_DIVER) && awake) {
						sprite.draw(g);
					}

					// Kinds not drawn above draw their body here; orbiters, floaters and divers
					// already drew theirs.
					if (kind != KIND_ORBITER && kind != KIND_SWARM && kind != KIND_SPAWNER && kind != KIND_FLOATER && kind != KIND_DIVER && kind != KIND_BOMBER) {
						sprite.draw(g);
					}
					
				}
				if (bonusMode > BONUS_NONE) {
					if (bullets[0] != null) {
						world.monsterShotSprite.setPosition(bullets[0].x+(world.scrollX>>10), bullets[0].y+(world.scrollY>>10));
						world.monsterShotSprite.draw(g);
					}
				}
			}
		}
	}

	public void update(int tick, boolean alive) {
		
		// Leash: more than 200 px from spawn turns the monster back, unless it is pausing or
		// dying.
		if (Math.abs(spawnX - (posX>>10)) > 200 && state != STATE_CHASE && state != STATE_ATTACK)
			bounceBack();
		
		// Stored before checkAwake, so engageTick records the current tick.
		this.tick = tick;
		
		// The blink lasts from hurtTick through hurtTick + 4.
		if (tick - hurtTick > 4)
			hitPending = false;
			
		checkAwake();
		
		// Snapshot taken before any movement this tick, for the boss collision checks.
		originX = posX;
		originY = posY;

		if (!awake)
			return;
		
		// Kinds 0 to 5: shooting, walking, gravity and tile collision.
		if (kind < KIND_ORBITER) {
			hidden = false;
			if (bonusMode == BONUS_HOMING) {
				// Two-frame sprites show frame 1 when firing and return to frame 0 twenty ticks
				// later.
				if (tick - shotTick == 20 && shotTick != -1) {
					if (sprite.frameCount == 2)
						sprite.setFrame(0);
				}
				if (engageTick != -1 && (tick - engageTick)%60 == 0) {
					if (sprite.frameCount == 2)
						sprite.setFrame(1);
					shotTick = tick;
					if (Storage.getInt("sound") == 0)
						Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.toneMonsterShot);
					bulletX = (hitBox.x << 10);
					bulletY = (hitBox.y + hitBox.height/2) << 10;
					// These first values only pick the dominant axis and signs, from the hero's
					// centre to the monster.
					stepX = (posX - world.player.posX - (Hero.heroWidth/2 << 10))/40;
					stepY = (posY - world.player.posY - (Hero.heroHeight/2 << 10))/40;
					// Fixed speed along the dominant axis, the other axis scaled to aim at the hero
					if (Math.abs(stepX) > Math.abs(stepY)) {
						if (stepX > 0)
							stepX = 3500;
						else
							stepX = -3500;
						// dt is the number of ticks the shot needs on the dominant axis, and the
						// other axis covers its distance in the same ticks: 200 px right and 50 px
						// below gives stepX 3500, dt 58, stepY 882. The zero test avoids dividing
						// by zero when the hero is closer than 3500 on that axis.
						int dt = (posX - world.player.posX)/stepX;
						if (dt != 0)
							stepY = (posY - world.player.posY)/dt;
						else
							stepY = 0;
					} else {
						if (stepY > 0)
							stepY = 3500;
						else
							stepY = -3500;
						int dt = (posY - world.player.posY)/stepY;						
						if (dt != 0)
							stepX = (posX - world.player.posX)/dt;
						else
							stepX = 0;
					}
					bullets[0] = new Rect(bulletX>>10,bulletY>>10,5,5);
				}
				
				if (bullets[0] != null) {
					bulletX -= stepX;
					bulletY -= stepY;
					bullets[0].y = bulletY>>10;
					bullets[0].x = bulletX>>10;
					// Test collision & kill if necessary
					if (world.levelRenderer.selectTile(bullets[0])) {
						bullets[0] = null;
					}
				}
			}
			if (bonusMode == BONUS_LINEAR) {
				// Fire every 60 ticks if linear bonus
				if (tick%60 == 0) {
					bulletX = posX;
					bulletY = posY;
					stepX = facing*bulletSpeed;
					bullets[0] = new Rect(bulletX>>10,bulletY>>10,5,5);
				}
				// Move shot and update draw position
				if (bullets[0] != null) {
					bulletX += stepX;
					bullets[0].x = bulletX>>10;
					// Test collision & kill if necessary
					if (world.levelRenderer.selectTile(bullets[0])) {
						bullets[0] = null;
					}
				}
			}

			// Dying: the first tick only records the start, then frames advance every 2 ticks;
			// with 5 frames, dead is set 10 ticks after the start.
			if (state == STATE_ATTACK) {
				if (actionStart == -1) {
					actionStart = tick;
				} else {
					if ((tick - actionStart < 2*anim.getFrameCount()) && actionStart != -1)
						anim.setFrame(((tick-actionStart)/2)%anim.getFrameCount());
					else {
						dead = true;
					}
				}
			}
			
			// Slimes never move: only their boxes and sprite positions are synced.
			if (kind == KIND_SLIME) {
				box.x = posX >> 10;
				box.y = posY >> 10;
				hitBox.x = box.x+hitOffset;
				hitBox.y = box.y;
				sprite.setPosition((posX + world.scrollX) >> 10, (posY + world.scrollY) >> 10);
				anim.setPosition((posX + world.scrollX) >> 10, (posY + world.scrollY) >> 10);
			} else {
			
				if (kind != KIND_GRUNT) {
					// Fall speed cap of about 7.3 px per tick, applied before vy is added below.
					if (vy > 7500)
						vy = 7500;
				}

				// With no health left, the rest of this tick is skipped, hit tests included; the
				// death animation above has already advanced.
				if (health <= 0) {
					return;
				}
				
				if (facing == DIR_RIGHT)
					sprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
				else
					sprite.setTransform(0);
			
				// Pause after bounceBack: there is no walking for 12 ticks, the first 3 show frame
				// cycleLength+delay-1, then turrets and chasers return to STATE_ALERT and bosses
				// and flyers to STATE_DEAD; other kinds stay in STATE_CHASE.
				if (state == STATE_CHASE) {
					if (attackStart == -1)
						attackStart = tick;
					if (tick - attackStart > 12) {
						if (kind == KIND_TURRET || kind == KIND_CHASER)
							state = STATE_ALERT;
						if (kind == KIND_BOSS || kind == KIND_FLYER)
							state = STATE_DEAD;
						attackStart = -1;
					} else if (tick - attackStart < 3) {
						sprite.setFrame(cycleLength+delay-1);
					} else {
						sprite.setFrame(idleFrame);
					}
				}
				
				if (state == STATE_ALERT || state == STATE_DEAD) {
					if (flashStart == -1)
						flashStart = tick;
					// flashTick wraps every cycleLength*2 ticks and shows frame flashTick/2: with
					// cycleLength 4, ticks 0 to 7 give frames 0,0,1,1,2,2,3,3 if the sprite has
					// four frames, else frame 0 past its last frame.
					flashTick = tick - flashStart;
					if (flashTick > (cycleLength*2)-1) {
						flashStart += cycleLength*2;
						flashTick = tick-flashStart;
					}
					if (flashTick < sprite.frameCount*2)
						sprite.setFrame(flashTick/2);
					else {
						flashTick = 0;
						sprite.setFrame(flashTick/2);
					}

					// walkSpeed is the speed in fixed point, taken from the constructor's speed
					// argument; facing gives it a sign.
					posX += walkSpeed*facing;
				}
				
				if (kind == KIND_BOSS) {
					// Moves down while the boss's bottom is above the hero's, up otherwise; equal
					// bottoms move it up. Contact and last tick's bump suspend steering.
					if (box.y + sprite.frameHeight <= (world.player.heroRect.y+Hero.heroHeight) && !box.intersects(world.player.heroRect) && !bumped)
						vy = 2500;
					if (box.y + sprite.frameHeight >= (world.player.heroRect.y+Hero.heroHeight) && !box.intersects(world.player.heroRect) && !bumped)
						vy = -2500;
					// A walking boss facing away from the hero turns around.
					if (state == STATE_DEAD && (posX < world.player.posX && facing == DIR_LEFT || posX > world.player.posX && facing == DIR_RIGHT) && state != STATE_CHASE) { 
						bounceBack();
					}
				}
				
				posY += vy;
				box.x = posX >> 10;
				box.y = posY >> 10;
				hitBox.x = box.x+hitOffset;
				hitBox.y = box.y;	
	
				// Turrets turn around to face the hero
				if (kind == KIND_TURRET && state == STATE_ALERT && (posX < world.player.posX && facing == DIR_LEFT || posX > world.player.posX && facing == DIR_RIGHT) && state != STATE_CHASE)
					bounceBack();
				
				// Cleared before the test so it reports only this tick's hit.
				bumped = false;
				boolean hit = false;
				
				if (facing == DIR_LEFT) {
					hit = world.levelRenderer.selectTile(box);
				}
				// The box is shifted only for the test and restored, so box still matches the
				// drawn position.
				if (facing == DIR_RIGHT) { // wide sprites test collision one sprite width further right
					if (sprite.frameWidth > 40)
						box.x += sprite.frameWidth;
					hit = world.levelRenderer.selectTile(box);
					if (sprite.frameWidth > 40)
						box.x -= sprite.frameWidth;
				}
				if (hit) {
					bumped = true;
					switch (kind) {
					case KIND_FLYER:
						if (state != STATE_CHASE) {
							bounceBack();
						}
						break;
					case KIND_CHASER:
						// First hit on a tile below the monster's top is a landing: snap the
						// bottom onto the tile. Later hits turn it around. vy is zeroed either
						// way.
						if (world.levelRenderer.selected.y > box.y && !landed) {
							posY = (world.levelRenderer.selected.y - sprite.frameHeight) << 10;
							landed = true;
						} else {
							if (state != STATE_CHASE)
								bounceBack();
						}
						vy = 0;
						break;
					case KIND_TURRET:
						if (world.levelRenderer.selected.y > box.y && !landed) {
							posY = (world.levelRenderer.selected.y - sprite.frameHeight) << 10;
							landed = true;
						} else {
							// Turning waits until the turret has stopped falling.
							if (state != STATE_CHASE && vy == 0)
								bounceBack();
						}
						vy = 0;
						break;
					case KIND_BOSS:
						// Reverse vertically on floors and ceilings, turn around on walls
						if (posY > originY && (originX == posX || (originY>>10)+sprite.frameHeight <= world.levelRenderer.selTop)) {
							posY += -1 * vy;
							vy = -1 * vy;
							break;
						}
						if (posY < originY && (originX == posX || originY>>10 >= world.levelRenderer.selBottom)) {
							posY += -1 * vy;
							vy = -1 * vy;
							break;
						}
						if (posX < originX && (originY == posY || originX>>10 >= world.levelRenderer.selRight)) {
							if (state != STATE_CHASE)
								bounceBack();
							break;
						}
						if (posX > originX && (originY == posY || (originX>>10)+sprite.frameWidth <= world.levelRenderer.selLeft)) {
							if (state != STATE_CHASE)
								bounceBack();
							break;
						}
						break;
					}
				}
				// Turn around when getting close to the edge of a floor level
				if (kind != KIND_FLYER && kind != KIND_BOSS && facing == DIR_LEFT && world.levelRenderer.findTileAt((posX >> 10), (posY >> 10) + sprite.frameHeight+5) == -1 && vy == 0) {
					if (state != STATE_CHASE)
						bounceBack();
				} else if (kind != KIND_FLYER && kind != KIND_BOSS && facing == DIR_RIGHT && world.levelRenderer.findTileAt((posX >> 10) + sprite.frameWidth, (posY >> 10) + sprite.frameHeight+5) == -1 && vy == 0) {
					if (state != STATE_CHASE)
						bounceBack();
				} else {
					if (kind != KIND_BOSS && vy != 0) {
						// accelerate monster when falling
						vy += vy/2;
					}
				}
		
				// Bob up/down for flyers and resting bosses
				if (kind == KIND_FLYER || (kind == KIND_BOSS && vy == 0))
					sprite.setPosition(((posX+world.scrollX)>>10), ((posY+world.scrollY)+yOffsets[tick%9])>>10);
				else
					sprite.setPosition((posX + world.scrollX) >> 10, (posY + world.scrollY) >> 10);
				anim.setPosition((posX + world.scrollX) >> 10, (posY + world.scrollY) >> 10);
			} // End Slime exception
		}
		
		// Floaters and divers: launched upward, then fall and land.
		if ((kind == KIND_FLOATER || kind == KIND_DIVER) && awake) {
			// Accelerate vertically & change animation frame according to the vertical speed
			if (vy != 0) {
				// Upward speed halves each tick, -32000 to -16000 and on down to -250, then flips
				// to 400, then falling grows by half each tick up to 16000. vy 0 stays 0 after
				// landing.
				if (vy < -400)
					vy -= vy/2;
				else if (vy > -400 && vy < 0)
					vy = 400;
				else if (vy >= 400)
					vy += vy/2;
				if (vy > 16000)
					vy = 16000;
			}
			posY += vy;
			
			// The frame follows speed: 0 rising, 1 to 3 falling ever faster, 4 at rest.
			if (vy < -400)
				sprite.setFrame(0);
			else if (vy > 400 && vy <= 3000)
				sprite.setFrame(1);
			else if (vy > 3000 && vy <= 10000)
				sprite.setFrame(2);
			else if (vy > 10000 && vy <= 16000)
				sprite.setFrame(3);
			else if (vy == 0)
				sprite.setFrame(4);
			
			
			box.x = posX >> 10;
			box.y = posY >> 10;
			hitBox.x = box.x+hitOffset;
			hitBox.y = box.y;
	
			// Puts the bottom on the hit tile's top and stops.
			if (world.levelRenderer.selectTile(box)) {
				// Snap to nearest surface
				posY = (world.levelRenderer.selTop - sprite.frameHeight) << 10;
				vy = 0;
			}
			// Probes under the left bottom corner; a moving object found there carries the monster
			// on its top every tick.
			MovingObject lm = world.levelRenderer.findSpriteAt((posX >> 10), (posY >> 10) + sprite.frameHeight,false);		
			// Stand on top of a moving object found under the sprite
			if (lm != null) {
				posY = (lm.bounds.y - sprite.frameHeight) << 10;
			}
			// Perform attack animation if state is attack
			if (state == STATE_ATTACK) {
				if (actionStart == -1) {
					actionStart = tick;
				} else {
					if ((tick - actionStart < 2*anim.getFrameCount()) && actionStart != -1)
						anim.setFrame(((tick-actionStart)/2)%anim.getFrameCount());
					else {
						dead = true;
					}
				}
			}
		}
		
		if (kind == KIND_ORBITER && awake) {
			int mark = tick + 1;
			// && binds tighter: start a drop when not started, or when rising and above y 170.
			if (stage == -1 || stage == 3 && box.y < 170) {
				stage = 1;
				vy = 10000;
				int rand = Apocalypse.nextRandom();
				int selector = rand>>2;
				if (rand%2 == 0) {
					selector *= -1;
				}
				// Shifts x by nextRandom()>>2 in a random direction, kept inside 536 to 1036 px:
				// too far left reverses the shift, too far right resets to 786, the band's middle.
				if ((posX>>10)+selector < 536)
					posX += (selector*-1<<10);
				else if ((posX>>10)+selector > 1036)
					posX = 786<<10;
				else
					posX += (selector<<10);
			}

			// Landing snaps onto the tile and shakes the world until it rises again.
			if (stage == 1 && world.levelRenderer.selectTile(box)) {
				posY = (world.levelRenderer.selected.y - sprite.frameHeight) << 10;
				stage = 2;
				vy = 0;
				landTick = tick;
				world.shaking = true;
			}
			
			// After exactly 26 ticks on the ground it rises at about 4.9 px per tick.
			if (stage == 2 && tick - landTick == 26) {
				stage = 3;
				vy = -5000;
				landTick = tick;
				world.shaking = false;
			}
			// Perform attack animation if state is attack
			if (state == STATE_ATTACK) {
				world.shaking = false;
				if (actionStart == -1) {
					actionStart = tick;
				} else {
					if ((tick - actionStart < 20*anim.getFrameCount()))
						anim.setFrame(((tick-actionStart)/2)%anim.getFrameCount());
					else {
						dead = true;
						world.bossMonster = null;
					}
				}
				if (!world.levelRenderer.selectTile(box))
					vy = 1500;
				else
					vy = 0;
			}
			
			posY += vy;
			box.x = posX >> 10;
			box.y = posY >> 10;
			hitBox.x = box.x+hitOffset;
			hitBox.y = box.y;
		}
		
		if (kind == KIND_CIRCLER && awake) {
			if (state != STATE_ATTACK) {
				// Path points are world pixels, converted back to fixed point.
				posX = swarm[tick%swarm.length].x<<10;
				posY = swarm[tick%swarm.length].y<<10;
			}
			
			
			// Perform attack animation if state is attack
			if (state == STATE_ATTACK) {
				world.shaking = false;
				if (actionStart == -1) {
					actionStart = tick;
				} else {
					if ((tick - actionStart < 20*anim.getFrameCount()))
						anim.setFrame(((tick-actionStart)/2)%anim.getFrameCount());
					else {
						dead = true;
					}
				}
				if (!world.levelRenderer.selectTile(box))
					vy = 1500;
				else
					vy = 0;
			}
			
			posY += vy;
			box.x = posX >> 10;
			box.y = posY >> 10;
			hitBox.x = box.x+hitOffset;
			hitBox.y = box.y;
		}
		
		if (kind == KIND_SWARM && awake) {
			if (state != STATE_ATTACK) {
				// Each member falls 1 px per tick until it rests on a tile; takeHit tests the
				// members, not box.
				for (int d=0; d<swarm.length; d++) {
					if (swarm[d] != null) {
						if (!world.levelRenderer.selectTile(swarm[d]))
							swarm[d].y++;
					}
				}
			}
			
			if (state == STATE_ATTACK) {
				world.shaking = false;
				if (actionStart == -1) {
					actionStart = tick;
				} else {
					if ((tick - actionStart < 20*anim.getFrameCount()))
						anim.setFrame(((tick-actionStart)/2)%anim.getFrameCount());
					else {
						dead = true;
					}
				}
			}
			
			posY += vy;
			box.x = posX >> 10;
			box.y = posY >> 10;
			hitBox.x = box.x+hitOffset;
			hitBox.y = box.y;
		}
		
		if (kind == KIND_SPAWNER && awake) {
			// Shadows the field; it limits spawning to one child per tick.
			boolean spawned = false;
			for (int c=0; c<children.length; c++) {
				// Every 15th tick a diver fills the first free slot. Children are updated here
				// rather than by the world, and are dropped once dead.
				if (tick%15 == 0 && children[c] == null) {
					if (!spawned && spawnCount < 10) {
						children[c] = new Monster(((posX+(Apocalypse.nextRandom()*5*sprite.frameWidth))>>10), ((posY+(Apocalypse.nextRandom()*3*sprite.frameHeight))>>10), world, STATE_MOVING, 2000, DIR_LEFT, 5, 4, 1, 3, KIND_DIVER, AssetLoader.getSprite("dropMonster.kspr"), AssetLoader.getSprite("explosionBig.kspr"), 500, BONUS_NONE, range);
						spawned = true;
						spawnCount++;
					}
				}
				if (children[c] != null) {
					children[c].update(tick, true);
					if (children[c].isDead()) {
						children[c] = null;
					}
				}
			}
		}
		if (kind == KIND_BOMBER && awake) {
			boolean spawned = false;
			for (int c=0; c<children.length; c++) {
				// Every 5th tick a chaser appears at the bomber's position, facing left or right
				// at random.
				if (tick%5 == 0 && children[c] == null) {
					if (!spawned && spawnCount < 8) {
						if (Apocalypse.nextRandom()%2 == 0)
							children[c] = new Monster(((posX)>>10), ((posY)>>10), world, STATE_STILL, 5000, DIR_LEFT, 5, 2, 2, 3, KIND_CHASER, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, BONUS_NONE, range);
						else
							children[c] = new Monster(((posX)>>10), ((posY)>>10), world, STATE_STILL, 5000, DIR_RIGHT, 5, 2, 2, 3, KIND_CHASER, AssetLoader.getSprite("monster3.kspr"), AssetLoader.getSprite("explosion.kspr"), 500, BONUS_NONE, range);
						spawned = true;
						spawnCount++;
					}
				}
				if (children[c] != null) {
					children[c].update(tick, true);
					if (children[c].isDead()) {
						children[c] = null;
					}
				}
			}
		}
		
		// Check for being hit unless attacking
		if (state != STATE_ATTACK || actionStart != -1) {
			// takeHit itself ignores hits once dying.
			takeHit(tick);
		}
		
		// Check for killing hero unless attacking or debugging
		if (state != STATE_ATTACK && !world.showDebug && kind != KIND_SPAWNER && kind != KIND_BOMBER) {
			world.player.checkHit(box,range);
			if (bonusMode != BONUS_NONE) {
				for (int b=0; b<bullets.length; b++) {
					if (bullets[b] != null) {
						if (world.player.checkHit(bullets[b],range))
							bullets[b] = null;
					}
				}
			}
		}
		
	}

	public void takeHit(int ticks) {

		if (state != STATE_ATTACK) {
			int temp = health;
			// A swarm's damage is the sum over all its members.
			if (kind == KIND_SWARM) {
				for (int h=0; h<swarm.length; h++)
					health -= world.player.collideShots(swarm[h]);
			} else
				health -= world.player.collideShots(hitBox);
			// Any drop in health starts the blink; the death state's start tick is recorded on the
			// next update.
			if (temp != health) {
				hitPending = true;
				hurtTick = ticks;
			}
			if (health <= 0) {
				state = STATE_ATTACK;
			}
		}
	}
	
	public void bounceBack() {
		// Starts the pause and restarts the walk cycle before flipping.
		state = STATE_CHASE;
		flashStart = -1;
		facing *= -1;
		// This loop ends only once box leaves the tile, so walkSpeed must be nonzero for non-boss
		// kinds.
		while (world.levelRenderer.selectTile(box) && kind != KIND_BOSS) {
			posX += walkSpeed * facing;
			box.x = posX >> 10;
		}
	}

	private void checkAwake() {
		if (!awake) {
			// Wake distances per kind: orbiters within 200 px across and 50 px of the box's
			// bottom; floaters within 80 by 100; divers within 200 by 1000; the rest within 200 by
			// 200, which also starts them walking.
			if (kind == KIND_ORBITER) {
				if (Math.abs(world.player.heroRect.x - box.x) < 200 && Math.abs(world.player.heroRect.y - (box.y+sprite.frameHeight)) < 50) {
					awake = true;
					engageTick = tick;
				}
			} else if (kind == KIND_FLOATER) {
				if (Math.abs(world.player.heroRect.x - box.x) < 80 && Math.abs(world.player.heroRect.y - box.y) < 100) {
					awake = true;
					engageTick = tick;
				}
			} else if (kind == KIND_DIVER) { 
				if (Math.abs(world.player.heroRect.x - box.x) < 200 && Math.abs(world.player.heroRect.y - box.y) < 1000) {
						awake = true;
						engageTick = tick;
				}
			} else {
				if (Math.abs(world.player.heroRect.x - box.x) < 200 && Math.abs(world.player.heroRect.y - box.y) < 200) {
					awake = true;
					engageTick = tick;
					if (kind == KIND_TURRET || kind == KIND_CHASER)
						state = STATE_ALERT;
					if (kind == KIND_BOSS || kind == KIND_FLYER)
						state = STATE_DEAD;
				}
			}
		} else if (awake && kind < KIND_ORBITER) {
			// Only kinds below KIND_ORBITER sleep again, and only when the hero is beyond 300 px
			// across and 200 px vertically at once.
			if (Math.abs(world.player.heroRect.x - box.x) > 300 && Math.abs(world.player.heroRect.y - box.y) > 200) {
				// If too far away, put monster back to sleep
				awake = false;
				engageTick = -1;
				flashStart = -1;
			}
		}
	}
	
	public boolean isDead() {
		// Set only after the death effect finishes; owners poll this to discard the monster.
		return dead;
	}
}
