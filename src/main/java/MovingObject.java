/*
 * Drives level objects that share one class and are told apart by type: platforms that move back
 * and forth between a start point and a target point, an extras box that releases pickups once it
 * is shot, a row of crystals that drops onto the ground and is collected on touch, and a looping
 * sprite animation. Positions are fixed point with 10 fractional bits (pixels << 10), and screen
 * positions add the canvas scroll offset, which is also fixed point. Each tick the game calls
 * update with a time count and then draw. A platform needs setMovement before it moves, a crystal
 * object needs createCrystals before update or draw, and addExtra fills up to three pickup slots.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A level object whose kind is chosen by type: TYPE_PLATFORM a moving platform, TYPE_EXTRAS an
 * extras container, TYPE_CRYSTALS a row of crystals, TYPE_ANIMATED an animated sprite.
 */
public class MovingObject {
    public LevelCanvas game;
    public Image[] frames;
    public Sprite sprite;
    public Sprite heartSprite;
	public Sprite tripleSprite;
	public Sprite flameSprite;
	public Sprite flameSprite2;
	public boolean crystalFallen = false;
    /**
     * Fixed point; the constructor shifts the pixel arguments left by 10.
     */
    public int startX, startY;
    public Rect bounds = null;
    public int yDirection, xDirection;
    /**
     * setMovement stores one of these markers in xDirection and yDirection, and update compares
     * against them to choose which end is the lower clamp and which the upper.
     */
    public int yUpLimit = -1, yDownLimit = 1, xLeftLimit = -1, xRightLimit = 1;
    public int type = -1;
    public static final int TYPE_PLATFORM = 0;
    public static final int TYPE_EXTRAS = 1;
    public static final int TYPE_TWO = 2;
	public static final int TYPE_CRYSTALS = 3;
	public static final int TYPE_ANIMATED = 4;
    /**
     * -1 means no wait is running; otherwise it holds the tick at which the current platform pause
     * began.
     */
    public int waitStart = -1;
    public int targetX, targetY;
    public int currentX, currentY;
    public int velocityX, velocityY;
    public boolean activated = false;
    /**
     * After each move this holds the x displacement of that tick (new currentX minus old), in
     * fixed point.
     */
    public int previousX = 0;
    public boolean moving = false;
	public int crystalCount = 1;
	public Rect[] crystals;
	public int[] crystalStates;
	/**
	 * Each slot holds a pickup code, or -1 when empty. The codes 20, 2, 3 and 4 are drawn and
	 * applied, and extraBounds[i] becomes null once that pickup is collected.
	 */
	public int[] extraSlots = new int[3];
	public Rect[] extraBounds = new Rect[3];
    public static final int SPEED_LIMIT = 20;
    public static final int DIR_UP = 1;
    public static final int DIR_DOWN = 2;
    public static final int DIR_LEFT = 3;
    public static final int DIR_RIGHT = 4;

    
    public boolean enabled = true;
    public boolean returning = false;
    public int currentTime = -1;
	public boolean landed = false;
	
	/**
	 * Fixed-point y shared by all pickups. It drops by 500 each tick after activation, so the
	 * pickups rise about half a pixel per tick (500/1024).
	 */
	public int fallY = 0;

	/**
	 * startX and startY arrive in pixels. For TYPE_EXTRAS the pickup rectangles are laid out left
	 * to right, frameWidth + 4 pixels apart: with a 12-pixel heart they sit at startX, startX + 16
	 * and startX + 32. ExtraFlame.kspr is requested twice, so the second object is a copy that can
	 * be positioned separately.
	 */
	public MovingObject(LevelCanvas game, Image[] frames, int startX, int startY, int movingObjectType) {
		this.frames = frames;
		this.startX = (startX) << 10;
		this.startY = (startY) << 10;
		this.currentX = this.startX;
		this.currentY = this.startY;
        this.game = game;
        this.type = movingObjectType;
        if (this.frames != null) {
            this.bounds = new Rect(startX >> 10,
                startY >> 10,
                this.frames[0].getWidth(),
                this.frames[0].getHeight());
        } else {
            this.bounds = new Rect(startX >> 10,
                startY >> 10,
                10,
                10);
        }    
		if (movingObjectType == TYPE_CRYSTALS) {
			this.sprite = AssetLoader.getSprite("crystal.kspr");
		}
		if (movingObjectType == TYPE_EXTRAS) {
            fallY = currentY;
			this.sprite = AssetLoader.getSprite("extra.kspr");
            sprite.setPosition(startX, startY);
            heartSprite = AssetLoader.getSprite("powerup-heart.kspr");
			tripleSprite = AssetLoader.getSprite("ExtraTriple.kspr");
			flameSprite = AssetLoader.getSprite("ExtraFlame.kspr");
            flameSprite2 = AssetLoader.getSprite("ExtraFlame.kspr");
            for (int i = 0; i < extraSlots.length; i++) {
                extraSlots[i] = -1;
                extraBounds[i] = new Rect(startX + (i*(heartSprite.frameWidth+4)), startY, heartSprite.frameWidth, heartSprite.frameHeight);
            }
            activated = false;
		} 
	}
	
    /**
     * A platform draws frame 0 at its pixel position plus the scroll offset. An extras box always
     * draws itself but draws its pickups only after activation, choosing the sprite by slot code.
     */
    public void draw(Graphics g) {
        switch (this.type) {
            case TYPE_PLATFORM:
                for (int i = 0; i < 1; i++) {
                    g.drawImage(this.frames[0],
                        (this.currentX >> 10) + (this.game.scrollX >> 10) + i*this.frames[0].getWidth(),
                        (this.currentY >> 10) + (this.game.scrollY >> 10),
                        0);
                }
            break;
            case TYPE_EXTRAS: 
                sprite.setPosition((startX + this.game.scrollX) >> 10, (startY + this.game.scrollY) >> 10);
                sprite.draw(g);
                if (activated) {
                    for (int i = 0; i < extraSlots.length; i++) {
                        if (extraBounds[i] != null) {
                    	if (extraSlots[i] == 20) {
                            heartSprite.setPosition(extraBounds[i].x + (this.game.scrollX >> 10), extraBounds[i].y + (game.scrollY >> 10));
							heartSprite.draw(g);
						}
						if (extraSlots[i] == 2) {
                            tripleSprite.setPosition(extraBounds[i].x + (this.game.scrollX >> 10), extraBounds[i].y + (game.scrollY >> 10));
							tripleSprite.draw(g);
						}
						if (extraSlots[i] == 3) {
                            flameSprite.setPosition(extraBounds[i].x + (this.game.scrollX >> 10), extraBounds[i].y + (game.scrollY >> 10));
                            flameSprite.draw(g);
						}
                        if (extraSlots[i] == 4) {
                            flameSprite2.setPosition(extraBounds[i].x + (this.game.scrollX >> 10), extraBounds[i].y + (game.scrollY >> 10));
                            flameSprite2.draw(g);
						}
                        }
                    }
                }
                break;
			case TYPE_CRYSTALS: 
				g.setColor(255, 255, 255);
				for (int i = 0; i < crystalCount; i++) {
					if (crystals[i] != null) {
						boolean blink;
						blink = false;
						// A blink starts only on a resting crystal, and only when
						// Apocalypse.nextRandom() returns more than 980.
						if (crystalStates[i] == 0 && Apocalypse.nextRandom() > 980) blink = true;
						sprite.setPosition((this.currentX >> 10) + i*sprite.frameWidth + (this.game.scrollX >> 10),
							(this.currentY >> 10) + (this.game.scrollY >> 10));	
						sprite.setFrame(0);
						// Once started, a blink shows frames 1,1,2,2,1,1 over six draws while the
						// state counts from 0 to 6; at state 6 it resets to 0, and frame 0 shows
						// for that draw.
						if (blink || crystalStates[i] != 0) {
	                        if (crystalStates[i] <= 1) {
	                        	sprite.setFrame(1);
	                        	crystalStates[i]++;
	                        } else if (crystalStates[i] <= 3) {
	                        	sprite.setFrame(2);
	                        	crystalStates[i]++;
	                        } else if (crystalStates[i] <= 5) {                     
	                        	sprite.setFrame(1);
	                        	crystalStates[i]++;
	                        } else if (crystalStates[i] <= 7) {
	                        	crystalStates[i] = 0;
	                        }
                        }
						sprite.draw(g);
					}
				}
			break;
			case TYPE_ANIMATED: 
				sprite.draw(g);
			break;
        }
    }
    
	/**
	 * currentTime is the tick count from the caller. It drives the platform wait timer and the
	 * frame of an animated object.
	 */
	public void update(int currentTime) {
		this.currentTime = currentTime;
        if (this.type == TYPE_PLATFORM) {
            if (enabled && activated && returning) {

            } else {
                // While the platform is not returning, the wait ends on exactly the 100th tick
                // after it began, and the platform switches to returning.
                if (this.waitStart == -1) waitStart = currentTime;
                else if ((currentTime - this.waitStart) == 100) {
                    this.returning = true;
                    this.waitStart = -1;
                }
            }   
            if (enabled || moving || returning) {
            	// pause when the hero is about as far away as at the start or target point
            	if (returning) {
                	// distStart is the hero's distance to the nearer end of the route, measured at
                	// the hero's feet; distCurrent is the distance to the platform. When the two
                	// differ by less than 5000 (about 4.9 pixels) on both axes, the platform stops
                	// and starts a new wait.
                	int distStartX = Math.min(Math.abs(startX - game.player.posX), Math.abs(targetX - game.player.posX)); 
                	int distStartY = Math.min(Math.abs(startY - (game.player.posY + (Hero.heroHeight << 10))), 
                		Math.abs(targetY - (game.player.posY + (Hero.heroHeight << 10))));
                	int distCurrentX = Math.abs(currentX - game.player.posX); 
                	int distCurrentY = Math.abs(currentY - (game.player.posY + (Hero.heroHeight << 10)));                	

                	if (Math.abs(distCurrentY-distStartY) < 5000 && Math.abs(distCurrentX-distStartX) < 5000) {
                        waitStart = currentTime;
                        this.returning = false;
                        return;
                	}
            	}
                previousX = currentX;
            	currentX += velocityX;
				currentY += velocityY;
				// On a rightward route currentX must stay in [startX, targetX]; an overshoot is
				// clamped and the velocity is flipped. For example, with startX 0, targetX 10240
				// and velocityX 3072, a step from 9216 to 12288 is clamped to 10240 and velocityX
				// becomes -3072.
				if (xDirection == xRightLimit && (currentX > targetX || currentX < startX)) {
					if (currentX > targetX) currentX = targetX;
					if (currentX < startX) currentX = startX;
    				velocityX *= -1;
    			}
    			if (xDirection == xLeftLimit && (currentX > startX || currentX < targetX)) {
					if (currentX > startX) currentX = startX;
					if (currentX < targetX) currentX = targetX;
    				velocityX *= -1;
    			}
    			
				if (yDirection == yDownLimit && (currentY > targetY || currentY < startY)) {
					if (currentY > targetY) currentY = targetY;
					if (currentY < startY) currentY = startY;
    				velocityY *= -1;
    			}
    			if (yDirection == yUpLimit && (currentY > startY || currentY < targetY)) {
					if (currentY > startY) currentY = startY;
					if (currentY < targetY) currentY = targetY;
    				velocityY *= -1;
    			}
    			// Equal to currentX minus the x before the move.
    			previousX = -1*(previousX - currentX);
    			bounds.x = currentX >> 10;
    			bounds.y = currentY >> 10;    	
            }
		}
		if (type == TYPE_CRYSTALS) {
			Rect tempBounds;
			// Only on the first update, a probe rectangle moves down 2 pixels at a time until
			// levelRenderer.findTile reports a tile. The row is then placed with its bottom on
			// hitTop, and landed keeps this search from running again.
			if (!landed) {
				tempBounds = new Rect(currentX >> 10, currentY >> 10, sprite.frameWidth, sprite.frameHeight);
				while (!crystalFallen) {
					tempBounds.y += 2;
					if (this.game.levelRenderer.findTile(tempBounds)) {
						currentY = (this.game.levelRenderer.hitTop-sprite.frameHeight) << 10;
						for (int i = 0; i < crystals.length; i++) {
							crystals[i].y = currentY >> 10;
						}
						crystalFallen = true;
					}
				}
				landed = true;
			}
			for (int i = 0; i < crystals.length; i++) {
				if (crystals[i] != null) {
					System.out.println("crystal[i].y: " + crystals[i].y + " currentY: " + (currentY >> 10));
					// Touching a crystal adds 100 to the score and plays the pickup tone when the
					// sound setting is 0. Its slot is then set to null, so it is neither drawn nor
					// counted again.
					if (crystals[i].intersects(this.game.player.heroRect)) {
						this.game.score += 100;
						if (Storage.getInt("sound") == 0) {		
	                    	Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.tonePickup);
						}
						crystals[i] = null;
					}
				}
			}
		}
		if (type == TYPE_EXTRAS) {
			for (int i = 0; i < extraSlots.length; i++) {
				if (extraSlots[i] != -1 && extraBounds[i] != null) {
                    // All pickups share fallY, so they move together.
                    extraBounds[i].y = (fallY) >> 10;
                    // A player shot hitting any occupied slot activates the box and switches it to
                    // frame 1. Pickups can be collected only after activation.
                    if (this.game.player.collideShots(extraBounds[i]) > 0) {
                        activated = true;
                        sprite.setFrame(1);
                    }
					if (this.game.player.heroRect.intersects(extraBounds[i]) && activated) {
						if (Storage.getInt("sound") == 0) {		
                        	Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.tonePickup);
					    }
						// Code 20 adds a life; codes 4, 3 and 2 set the weapon to MODE_NONE,
						// MODE_FLAME and MODE_SINGLE.
						if (extraSlots[i] == 20) {
                           game.player.lives++;
		 				}
		 				if (extraSlots[i] == 4) {
                    		game.player.setWeaponMode(Hero.MODE_NONE);
                        }
                        if (extraSlots[i] == 3) {
                            game.player.setWeaponMode(Hero.MODE_FLAME);
                        }
                        if (extraSlots[i] == 2) {
                            game.player.setWeaponMode(Hero.MODE_SINGLE);
                        }
		 				extraBounds[i] = null;
					}
                    
                }
			}
            if (activated) {
                fallY -= 500;
            }
		}
		// The frame follows the tick count: with 4 frames, tick 10 shows frame 2.
		if (type == TYPE_ANIMATED) sprite.setFrame(currentTime % sprite.frameCount);
    }
    
    /**
     * Stores the code in the first empty slot; when all three are full, or the type is not
     * TYPE_EXTRAS, nothing is stored.
     */
    public void addExtra(int extra) {
        if (type == TYPE_EXTRAS) {
            for (int i = 0; i < extraSlots.length; i++) {
                if (extraSlots[i] == -1) {
                extraSlots[i] = extra;
                return;
                }
            }
        }
    }
    
    public void setSprite(Sprite s) {
        this.sprite = s;
        this.sprite.setPosition(startX >> 10, startY >> 10);
    }
	
	/**
	 * Targets are given in pixels. The per-tick velocity is distance/delay, so delay must not be
	 * 0. velocityX is then cut down to whole pixels and velocityY is recomputed from the resulting
	 * step count, so both axes arrive together. For example, from (0,0) to (100,50) pixels with
	 * delay 30: 102400/30 = 3413 becomes 3072, the step count is 102400/3072 = 33, and velocityY
	 * is 51200/33 = 1551.
	 */
	public void setMovement(int newTargetX, int newTargetY, int delay, boolean movingg) {
		moving = movingg;
		System.out.println("fisse 1");
		targetX = newTargetX << 10;
		targetY = newTargetY << 10;
		System.out.println("fisse 2");
		if (targetX < startX) xDirection = xLeftLimit;
		else xDirection = xRightLimit;
		if (targetY < startY) yDirection = yUpLimit;
		else yDirection = yDownLimit;
		System.out.println("fisse 3");
		velocityX = (targetX-startX);
		velocityX /= delay;
		System.out.println("fisse 4");
		velocityY = (targetY-startY);
		velocityY /= delay;
		System.out.println("fisse 5");
		velocityX = (velocityX >> 10) << 10;
		System.out.println("fisse 6");
		if (velocityX != 0) {
			int dist = (targetX-startX) / velocityX;
			velocityY = (targetY-startY) / dist;
		}
		System.out.println("fisse 8");
	}
	
	/**
	 * Places numCrystals rectangles side by side, one frameWidth apart, starting at the start
	 * pixel; this needs the crystal sprite set by the constructor.
	 */
	public void createCrystals(int numCrystals) {
        if (type == TYPE_CRYSTALS) {
            crystalCount = numCrystals;
            crystals = new Rect[numCrystals];
            crystalStates = new int[numCrystals];
            for (int i = 0; i < numCrystals; i++) {
                crystals[i] = new Rect((startX>>10) + i*sprite.frameWidth, bounds.y>>10, sprite.frameWidth, sprite.frameHeight);
    			crystalStates[i] = 0;
            }
        }
	}
    
    public void activate() {
        this.activated = true;
        this.enabled = true;
    }
    
    /**
     * Moves the object back to its start and updates bounds to match. Velocity, direction and the
     * wait state stay as they are.
     */
    public void reset() {
        currentX = startX;
        currentY = startY;
        bounds.x = currentX >> 10;
        bounds.y = currentY >> 10;
    }
}
