/*
 * Runs the game's title and menu screens, its text pages, the options and key setup, the save and
 * load prompts, high-score name entry and a falling-block loading animation, all on a 176x208
 * full-screen canvas. showMessage is handed a target state, sets the matching flags, then blocks
 * in a 40 ms loop until `running` is cleared, usually by keyPressed. Each pass of that loop
 * scrolls the backgrounds, animates lightning, types the next character of `messageText` into
 * `textLines` and requests a repaint. paint reads the same shared fields (screenState, menuIndex,
 * menuPage, the text buffers and flags) to decide what to draw. keyPressed changes those fields
 * and calls resetText to restart or continue typing. While `loadingScreen` is set, paint draws
 * only the block animation, which setTotalLoadSize must reset first; startRepaintLoop keeps it
 * redrawing.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A single canvas serves the intro, menu, text pages and loading screen; screenState, menuIndex
 * and menuPage together select which of these paint shows.
 */
public class GameCanvas extends FullCanvas {

	/**
	 * Set when a showMessage loop ends; from then on that loop repaints the game screen instead of
	 * this canvas.
	 */
	public boolean started = false;
	/**
	 * Holds one of the STATE_* values, and stays -1 until showMessage first runs. paint draws
	 * content only for STATE_TEXT and STATE_MENU, and keyPressed treats any value of
	 * STATE_WORLD1_INTRO or above as a screen that starts loading.
	 */
	public int screenState = -1;
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_WAITING = 1;
	public static final int STATE_TEXT = 2;
	public static final int STATE_MENU = 3;
	public static final int STATE_HIGHSCORE = 4;
	public static final int STATE_SAVE = 5;
	public boolean loadMenuOpen = false;
	public boolean loadConfirmed = false;
	public boolean loadAttempted = false;
	public boolean saveMenuOpen = false;
	/**
	 * Grey level of the falling loading blocks. It starts at 0 (black) and rises by 3 per loading
	 * frame to fade the blocks in.
	 */
	public int fadeShade = 0;
	public int maxLives = 5;
	public static final int STATE_WORLD1_INTRO = 6;
	public static final int STATE_WORLD2_INTRO = 7;
	public static final int STATE_WORLD3_INTRO = 8;
	public static final int STATE_GAME_COMPLETE = 9;

	public int introDelay = 50;

	/**
	 * The 13 rows by 11 columns match 16-pixel loading cells: 11*16 = 176 wide and 13*16 = 208
	 * high, 143 cells in all.
	 */
	public int[][] fillGrid = new int[13][11];
	public boolean soundInitialized = false;
	/**
	 * Current key codes indexed by the ROW_KEY_* constants. The ROW_SOUND slot holds no key.
	 */
	public int[] keyBindings = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
	public int lastKey = -1;

	public Image alphaOverlay;
	public Sprite[] splashSprites = new Sprite[2];
	public Sprite arrowSprite;

	public int splashIndex = 0;
	public int frameCount;
	public boolean showingSplash = false;


	public boolean running;

	public Image bgTopImage;
	public Image bgMidImage;

	public Image bgBotImage;
	public Sprite lightningSprite = null;
	/**
	 * Sprites drawn over cells 28 and 29 of the name-entry grid. They are loaded at field
	 * initialisation, outside the constructor's try block.
	 */
	public Sprite checkSprite = AssetLoader.getSprite("flueben.kspr");
	public Sprite backSprite = AssetLoader.getSprite("tilbage.kspr");
	public boolean fromGameCanvas;
	public LevelCanvas game;
	public Image splashImage;
	public int lastKeyFrame = -1;

	/**
	 * Per-tick scroll for the top, middle and bottom background layers in thousandths of a pixel,
	 * so 500 moves the top layer half a pixel per 40 ms tick.
	 */
	public int[] bgScrollSpeeds = {500, 800, 1500};
	public int[] bgScrollOffsets = {0, 0, 0};

	public int lightningFrame = -1;
	/**
	 * Lightning x in thousandths of a pixel, which moves with the top layer. lightningTimer serves
	 * as the fixed y in the same units, so 45000 places the sprite at y 45.
	 */
	public int lightningPos = 20000;
	public int lightningTimer = 45000;
	/**
	 * Countdown lowered by 4900 per loop tick; when it reaches zero, showMessage starts forcing
	 * the full-size text page.
	 */
	public int introTimer = 180000;

	public Image logoImage = null;

	/**
	 * A full-screen quad that paint fills with translucent black behind the "Please wait" text.
	 */
	public int[] loadingPolyX = {0, 176, 176, 0};
	public int[] loadingPolyY = {0, 0, 208, 208};

	/**
	 * The translucent bar behind the selected options row. keyPressed moves every y value by
	 * lineHeight as the cursor moves.
	 */
	public int[] highlightPolyX;
	public int[] highlightPolyY;


	public String[] optionLabels = {Language.getString("Sounds"), "Key Setup"};

	/**
	 * Row indices of the options page. A key row's cursor position is its index plus one, because
	 * the sound row and a blank line come first.
	 */
	public static int ROW_SOUND = 0;
	public static int ROW_KEY_LEFT = 1;
	public static int ROW_KEY_RIGHT = 2;
	public static int ROW_KEY_JUMP_LEFT = 3;
	public static int ROW_KEY_JUMP_RIGHT = 4;
	public static int ROW_KEY_JUMP = 5;
	public static int ROW_KEY_DUCK = 6;
	public static int ROW_KEY_FIRE = 7;

	public int keyLeftRow = ROW_KEY_LEFT;
	/**
	 * Ranges from 0 to 10. 0 is the sound row, 2 to 8 are the seven key rows and 10 resets the
	 * defaults; 1 and 9 fall on blank lines and are skipped.
	 */
	public int keySetupCursor = ROW_SOUND;
	public boolean soundOn = false;
	/**
	 * 14 text lines of 12 pixels fill exactly the 168-pixel-high full text box (208 - 2*20).
	 */
	public int lineHeight = 12;

	/**
	 * Box position and size for each intro caption, indexed by introIndex. Index 1 is six lines
	 * high and ends at y 190.
	 */
	public int[] introRectX = {2, 2, 50, 80};
	public int[] introRectY = {190, 190 - lineHeight * 6, 190, 190};
	public int[] introRectWidth = {160, 140, 120, 120};
	public int[] introRectHeight = {lineHeight * 1, lineHeight * 6, lineHeight * 1, lineHeight * 1};
	public String[] introTexts = new String[introRectX.length];
	public int introIndex = 0;
	
	public String messageText = "";
	public int textPos = 0;
	public StringBuffer[] textLines = new StringBuffer[14];
	public int currentLine = 0;
	/**
	 * Pixel width of the current line, measured after each typed character; paint draws the cursor
	 * block there.
	 */
	public int cursorX = 0;
	public Rect textBox = null;
	/**
	 * The rest of the current word, from textPos through the next space, used to decide whether
	 * the word still fits on the line.
	 */
	public StringBuffer wordBuffer = new StringBuffer("");
	public Font font = null;
	/**
	 * Frame of the last typed '.'; typing pauses for 40 frames after it, and the cursor blinks
	 * during the pause.
	 */
	public int lastPeriodFrame = -1;
	public int introStartFrame = -1;
	public static final int MENU_VISIBLE_LIMIT = 20;
	public boolean optionToggled = false;

	/**
	 * Menu labels indexed by the MENU_* constants, which are also the menu selection values.
	 */
	public String[] menuItems = new String[7];

	/**
	 * -1 during the intro, -2 while a text page opened from the menu is shown, otherwise the
	 * MENU_* item shown on the menu strip.
	 */
	public int menuIndex = -1;
	public int introElapsed;
	public int visibleLines;
	/**
	 * The page last opened from the menu. Leaving a page with the right soft key restores
	 * menuIndex to this value.
	 */
	public int menuPage = MENU_START;

	public static final int MENU_START = 0;
	public static final int MENU_HIGHSCORE = 1;
	public static final int MENU_INSTRUCTIONS = 2;
	public static final int MENU_ABOUT = 3;
	public static final int MENU_OPTIONS = 4;
	public static final int MENU_EXIT = 5;
	public static final int MENU_LOAD = 6;


	public String[] highscoreEntries = HighScores.scores;
	public String[] highscoreLines = HighScores.names;
	/**
	 * Grey level of the full-screen fill after the splashes; showMessage steps it down from 255.
	 */
	public int fadeAlpha = 255;
	/**
	 * Set by a soft-left or fire press; the typing loop then fills the rest of the page in one
	 * tick.
	 */
	public boolean skipTextRequested = false;
	/**
	 * Set when a page is full or the text has ended past frame 600. It switches the left soft
	 * label from Ok to Next and stops typing.
	 */
	public boolean textFinished = false;
	/**
	 * Cleared when typing stops. paint shows the save values, the name grid and the Yes/No choice
	 * only after that point.
	 */
	public boolean cursorVisible = true;
	public boolean awaitingKeyPress = false;

	public boolean loadingScreen = false;

	/**
	 * Loading progress in the same units as totalLoadSize; this class only resets it.
	 */
	public int loadProgress = 0;
	public int totalLoadSize = 0;
	public int loadedBlocksBase = 0;
	public int loadStartX = 0;
	public int loadedBlocks = 0;
	public int lastLoadedBlocks = 0;
	public int newBlocks = 0;
	public int loadTickCount = 0;
	

	/**
	 * Becomes true once block 0 reaches loadTopRow; the filled cells are then marked in fillGrid.
	 */
	public boolean loadColumnFilled = false;

	/**
	 * One entry per falling block: column, current y, target y and a fourth value set to 8. -1
	 * marks a block that has not been placed yet.
	 */
	public int[][] loadBars = new int[143][4];
	/**
	 * Pixel y of the last unfilled cell in the grid scan, that is, the row just above the filled
	 * area.
	 */
	public int loadTopRow = 12;
	/**
	 * Length of the green band's edge lines; it eases toward 196 and the percentage text appears
	 * once it passes 150.
	 */
	public int loadBarLength = 0;

	/**
	 * nextAllowed gates the Next label and page advance; okAllowed gates the Ok label.
	 */
	public boolean nextAllowed = true;
	public boolean okAllowed = true;

	public boolean nameEntryMode = false;
	/**
	 * Character grid for name entry, 4 rows of 8. The constructor fills it with character codes.
	 */
	public int[][] nameGrid = new int[4][8];

	/**
	 * Name cursor as {column, row}.
	 */
	public int[] nameCursor = new int[]{0, 0};
	/**
	 * Frame when the last character was added; for six frames afterwards paint draws a growing
	 * square around the cursor.
	 */
	public int lastNameCharFrame = -1;
	public String playerName = "";

	/**
	 * The save prompt's Yes/No choice; left selects Yes and right selects No.
	 */
	public boolean saveYes = false;
	public boolean saveConfirmed = false;

	public SoundPlayer soundPlayer = null;
	public boolean worldIntro = false;
	public boolean blankScreen = false;
	public boolean gameCompleted = false;
	
	/**
	 * Starts a thread that repaints the game screen every 60 ms while loadingScreen is true, and
	 * resets the name cursor first. Set loadingScreen before calling, or the thread exits
	 * immediately.
	 */
	public void startRepaintLoop() {
		nameCursor[0] = 0;
		nameCursor[1] = 0;
        Runnable r = new Runnable() {
            public void run() {
                while (loadingScreen) {
                    try { Thread.sleep(60); } catch (Exception e) {}
                    Apocalypse.instance.gameScreen.repaint();
                }
            }
        };
        new Thread(r).start();
    }

	/**
	 * Loads tones, the sound setting, key bindings, localized texts, layout and images. Any
	 * loading screen then needs loadProgress to be advanced elsewhere.
	 */
	public GameCanvas(boolean fromGameCanvas) {


		soundPlayer = Apocalypse.soundPlayer;
		soundPlayer.loadTones();

		// The stored "sound" value 0 means sound on; any other value means off.
		if (Storage.getInt("sound") == 0) {
			soundOn = true;
		} else {
			soundOn = false;
		}

		// Fills the cells by index x + y*8: indices 0 to 25 get 65 plus the index, which gives 'A'
		// to 'Z'; 26 gets a space, 27 '.', 28 '0', 29 '1', and 30 and 31 '#'. For example, row 1,
		// column 2 is index 10, which gives 75, 'K'.
		for (int _y = 0; _y < nameGrid.length; _y++) {
			for (int _x = 0; _x < nameGrid[_y].length; _x++) {
				if (_x + _y * nameGrid[_y].length <= 25) {
					nameGrid[_y][_x] = 65 + _x + _y * nameGrid[_y].length;
					System.out.println("character: " + (char) nameGrid[_y][_x]);
				}
				if (_x + _y * nameGrid[_y].length == 26) {
					nameGrid[_y][_x] = 32;
				}
				if (_x + _y * nameGrid[_y].length == 27) {
					nameGrid[_y][_x] = 46;
				}
				
				
				if (_x + _y * nameGrid[_y].length == 28) {
					nameGrid[_y][_x] = 48;
				}
				if (_x + _y * nameGrid[_y].length == 29) {
					nameGrid[_y][_x] = 49;
				}
				
				if (_x + _y * nameGrid[_y].length == 30) {
					nameGrid[_y][_x] = 35;
				}
				
				if (_x + _y * nameGrid[_y].length == 31) {
					nameGrid[_y][_x] = 35;
				}
			}
		}
		
		// Puts the loading animation into its initial state, sized for 50 units.
		setTotalLoadSize(50);

		// Copies the first code of each of Apocalypse's key arrays into the options table.
		keyBindings[ROW_KEY_DUCK] = Apocalypse.keyDuck[0];
		keyBindings[ROW_KEY_JUMP] = Apocalypse.keyJump[0];
		keyBindings[ROW_KEY_LEFT] = Apocalypse.keyLeft[0];
		keyBindings[ROW_KEY_RIGHT] = Apocalypse.keyRight[0];
		keyBindings[ROW_KEY_FIRE] = Apocalypse.keyFire[0];
		keyBindings[ROW_KEY_JUMP_LEFT] = Apocalypse.keyJumpLeft[0];
		keyBindings[ROW_KEY_JUMP_RIGHT] = Apocalypse.keyJumpRight[0];

		introTexts[0] = Language.getString("IntroText1");
		introTexts[1] = Language.getString("IntroText2");

		menuItems[0] = Language.getString("Start");
		menuItems[2] = Language.getString("Instructions_menu");
		menuItems[3] = Language.getString("About_menu");
		menuItems[4] = Language.getString("Options");
		menuItems[5] = Language.getString("Exit");
		menuItems[1] = Language.getString("Highscore");
		menuItems[6] = Language.getString("LoadGame");

		int rx = 17;
		int ry = 20;


		textBox = new Rect(rx, ry, 176 - rx * 2, 208 - ry * 2);

		highlightPolyX = new int[] {textBox.x, textBox.x + textBox.width, textBox.x + textBox.width, textBox.x};
		highlightPolyY = new int[] {textBox.y + lineHeight, textBox.y + lineHeight, textBox.y + 2 * lineHeight, textBox.y + 2 * lineHeight};

		// Replaced by a small one-line box near the bottom for the intro; showMessage resizes it
		// later.
		textBox = new Rect(50, 190, 120, lineHeight);

		loadingPolyX = new int[] {0, 176, 176, 0};
		loadingPolyY = new int[] {0, 0, 208, 208};

		for (int i = 0; i < textLines.length; i++) {
			textLines[i] = new StringBuffer("");
		}
        // Any failure here is swallowed, and the images and sprites not yet loaded stay null.
        try {
			arrowSprite = AssetLoader.getSprite("arrow.kspr");
			// Centres the arrow on y 139, the middle of the menu strip that paint fills from 129
			// to 149.
			arrowSprite.y = 104 - arrowSprite.frameHeight / 2 + 35;

			splashSprites[0] = AssetLoader.getSprite("jambasplash.kspr");
			splashSprites[1] = AssetLoader.getSprite("kiloosplash.kspr");

			bgTopImage = Image.createImage("/res/bgTop.png");
			bgMidImage = Image.createImage("/res/bgMid.png");
			bgBotImage = Image.createImage("/res/bgBot.png");

			alphaOverlay = Image.createImage("/res/alpha.png");



			logoImage = Image.createImage("/res/logo.png");


			
			lightningSprite = AssetLoader.getSprite("lightning.kspr");

			lightningSprite.setPosition(10, 30);

        } catch (Exception e) {

        }

		frameCount = 0;


	}

	

	/**
	 * Clears every counter of the loading animation, so it starts empty. paint divides by `size`,
	 * so it must be positive.
	 */
	public void setTotalLoadSize(int size) {
    	loadColumnFilled = false;
		loadBars = new int[143][4];
		loadTopRow = 12;
		loadBarLength = 0;
		loadProgress = 0;
		totalLoadSize = 0;
		loadedBlocksBase = 0;
		loadStartX = 0;
		loadedBlocks = 0;
		lastLoadedBlocks = 0;
		newBlocks = 0;
		loadTickCount = 0;
		totalLoadSize = size;
		fadeShade = 0;

		int todo = 0;
		// -1 in every slot marks each block as not yet placed; the falling step checks this in the
		// target-y column.
		for (int i = 0; i < loadBars.length; i++ ) {
			for (int j = 0; j < loadBars[i].length; j++ ) {
				loadBars[i][j] = -1;
			}
		}
	}

	/**
	 * Draws one frame and advances frameCount; the typing loop and the splash and fade steps
	 * depend on that count. Either the loading animation is drawn and the method returns, or the
	 * screen is built from the background, splash or fade, text page or menu.
	 */
	public synchronized void paint(Graphics g) {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
	    g.setClip(0, 0, 176, 208);

		// 102400 is 100*1024, so the shifted value is the percentage loaded. For example, with
		// total 50 and progress 25: 102400/50 = 2048, times 25 = 51200, and 51200 >> 10 = 50%. The
		// loading screen shows only once this reaches 1%.
		if (loadingScreen && (102400 / totalLoadSize * loadProgress) >> 10 > 0) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 208);
			g.setColor(255, 255, 255);
			boolean newBlocksAdded = false;
			int maxBlocks = 143;
			int col = 0;
			int row = 0;
			int i = 0;
			// 146432 is 143*1024, so this is the number of the 143 cells that should be filled.
			// With total 50 and progress 25: 146432/50 = 2928, times 25 = 73200, and 73200 >> 10 =
			// 71 blocks.
			loadedBlocks = (((146432 / totalLoadSize) * loadProgress) >> 10);
			if (loadedBlocks != lastLoadedBlocks) {
				newBlocks = loadedBlocks - lastLoadedBlocks;
				lastLoadedBlocks = loadedBlocks;
				newBlocksAdded = true;
				loadColumnFilled = false;
			}

			// Scans the cells top to bottom with columns right to left. Counter i is filled once
			// it reaches 143 minus the block count, so the fill rises from the bottom. With 71
			// blocks, cells 72 to 142 fill: row 6 columns 4 to 0, and rows 7 to 12 completely.
			for (row = 0; row < 13; row++) {
				for (col = 10; col >= 0; col--) {
					if (i >= maxBlocks - (((146432 / totalLoadSize) * loadProgress) >> 10)) {
						if (loadColumnFilled) {
							fillGrid[row][col] = 1;
						}
						// On the first filled cell reached, spawns one falling block for each
						// newly added block. The k-th block goes to column col-k, wrapping to the
						// next row by adding 11 when that is negative. It starts at y -200+45k, so
						// the blocks arrive one after another, and it stops at row*16.
						if (newBlocksAdded) {
							for (int j = loadedBlocks - newBlocks; j < loadedBlocks; j++ ) {
								int sx = col - (j - (loadedBlocks - newBlocks));
								int sy = row;
								if (sx < 0) {
									sx += 11;
									sy++;
								}

								loadBars[j][0] = sx;
								loadBars[j][1] = -200 + (j - (loadedBlocks - newBlocks)) * 45;
								loadBars[j][2] = 0 + sy * 16;
								loadBars[j][3] = 8;
							}
							// Cleared so the blocks are spawned only once per change in count.
							newBlocksAdded = false;
						}
					} else {
						fillGrid[row][col] = 0;
						loadTopRow = row * 16;
					}
					i++;
				}
			}

			int tieBreak = 0;
			// Moves each placed block down 11 pixels per frame and clamps it at its target.
			// tieBreak counts the blocks that have landed.
			for (int index = 0; index <= loadedBlocks; index++ ) {
				
				g.setColor(fadeShade, fadeShade, fadeShade);
				
				if (loadBars[index][2] != -1) {
					loadBars[index][1] += 11;
				}

				if (loadBars[0][1] >= loadTopRow) {
					loadColumnFilled = true;
				}

				if (loadBars[index][1] >= loadBars[index][2]) {
					loadBars[index][1] = loadBars[index][2];
				}

				g.fillRect(loadBars[index][0] * 16, loadBars[index][1], 16, 16);
				if (loadBars[index][1] == loadBars[index][2] ) {
					tieBreak++;
				}
			}

			
			g.setColor(0, fadeShade, 0);
			

			// Draws a translucent green band from y 49 to 65 using a DirectGraphics ARGB fill,
			// with edge lines growing in from opposite sides.
			g.setColor(0, 40, 0);
			dg.fillPolygon(new int[] {0, 176, 176, 0}, 0,
					   new int[] {49, 49, 65, 65}, 0, 4, 0xDD004000);
			g.setColor(0, 180, 0);
			g.drawLine(0, 49, loadBarLength, 49);
			g.drawLine(176, 65, 176 - loadBarLength, 65);

			// Closes a quarter of the remaining gap each frame: 0, 49, 85, 112, 133, 148, 160, so
			// the text appears on the sixth step.
			if (loadBarLength < 196) {
				loadBarLength = loadBarLength + ((196 - loadBarLength) >> 2);
			}

			g.setColor(0, 255, 0);
			if (loadBarLength > 150) {
				g.setFont(Apocalypse.boldFont());
				// Values of 96 or more are shown as 100%.
				if (((102400 / totalLoadSize) * loadProgress) >> 10 < 96) {
					g.drawString(Language.getString("Loading") + (((102400 / totalLoadSize) * loadProgress) >> 10) + "%",
						 0, 52, 0);
				} else {
					g.drawString(Language.getString("Loading") + 100 + "%",
						 0, 52, 0);
				}
			}

			// Once 140 blocks have landed, block 142 is drawn directly at column 10, y 0, instead
			// of falling.
			if (tieBreak >= 140) {
				g.setColor(fadeShade, fadeShade, fadeShade);

				loadBars[142][0] = 10;
				loadBars[142][1] = 0;
				g.fillRect(loadBars[142][0] * 16, loadBars[142][1], 16, 16);
			}

			if (fadeShade < 253) {
				fadeShade = fadeShade + 3;
			}

			// Returns early so that nothing else is drawn during loading.
			frameCount++;
			return;
		} else {

			

			// A dark 16-pixel strip at the top; the background layers start below it at y 16.
			g.setColor(0x070707);
			g.fillRect(0, 0, 176, 16);
		}


		// Nothing more is drawn until showMessage first sets showingSplash.
		if (!showingSplash) {
			return;
		}
		// A single splash image, then the splash sprites by splashIndex. showMessage sets
		// splashIndex to Integer.MAX_VALUE afterwards, which skips these and enables the fade
		// below.
		if (splashImage != null) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(splashImage, (getWidth() - splashImage.getWidth()) / 2, (getHeight() - splashImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			return;
		}
		
		if (splashSprites != null && splashIndex < splashSprites.length) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, getWidth(), getHeight());
			splashSprites[splashIndex].setPosition((getWidth() - splashSprites[splashIndex].getWidth()) / 2, (getHeight() - splashSprites[splashIndex].getHeight()) / 2);
			splashSprites[splashIndex].draw(g);
			return;
		}
		// fade out after the splash screens
		if (screenState == STATE_HIDDEN && splashIndex == Integer.MAX_VALUE) {
			// Fills the screen with the current fadeAlpha grey until it drops to 5 or less.
			if (fadeAlpha > 5) {
				g.setColor(fadeAlpha, fadeAlpha, fadeAlpha);
				g.fillRect(0, 0, 176, 208);
				return;
			}
		}

		// Each layer is tiled at 80-pixel spacing from its offset in thousandths. Four copies
		// cover 320 pixels, so an offset between 0 and -80 always covers the 176-pixel width.
		for (int i = 0; i < 4; i++) {
			g.drawImage(bgTopImage, bgScrollOffsets[0] / 1000 + i * 80, 16, 0);
			g.drawImage(bgMidImage, bgScrollOffsets[1] / 1000 + i * 80, 97, 0);
			g.drawImage(bgBotImage, bgScrollOffsets[2] / 1000 + i * 80, 178, 0);
		}

		lightningSprite.draw(g);

		// visibleLines is height/20, so the clip grows to about the full height over 20 frames: a
		// 168-high box grows 8 pixels per frame and reaches 160. Boxes shorter than 20 pixels get
		// no opening growth.
		introElapsed = frameCount - introStartFrame;
		visibleLines = textBox.height / 20;

		if (running) {
			// Box-opening animation for the first 20 frames after introStartFrame, before any text
			// is drawn.
			if (introElapsed <= 20 && introStartFrame != -1) {
				g.setColor(0, 0, 0);

				g.setClip(textBox.x, textBox.y, textBox.width, introElapsed * visibleLines);

				for (int x = 0; x < 3; x++) {
					for (int y = 0; y < 5; y++) {
						g.drawImage(alphaOverlay, textBox.x + x * alphaOverlay.getWidth(), textBox.y + y * alphaOverlay.getHeight(), 0);
					}
				}

				g.setColor(0x003c14);
				g.fillRect(textBox.x, textBox.y, textBox.width, lineHeight);

				

				font = g.getFont();
			}

			if (screenState == STATE_TEXT && introElapsed > 20) {

				g.setFont(Apocalypse.boldFont());
				g.setColor(0, 0, 0);

				g.setClip(textBox.x, textBox.y, textBox.width, textBox.height);


				for (int x = 0; x < 3; x++) {
					for (int y = 0; y < 5; y++) {
						g.drawImage(alphaOverlay, textBox.x + x * alphaOverlay.getWidth(), textBox.y + y * alphaOverlay.getHeight(), 0);
					}
				}

				g.setColor(0x003c14);
				g.fillRect(textBox.x, textBox.y, textBox.width, lineHeight);

				if (menuPage == MENU_OPTIONS) {
					dg.fillPolygon(highlightPolyX, 0, highlightPolyY, 0, 4, 0x88054505);
				}
				g.setColor(0, 255, 0);

				for (int i = 0; i < textLines.length; i++) {
					if (i == 0) {
						g.setColor(0, 255, 100);
					} else {
						g.setColor(0, 180, 0);
						if (menuPage == MENU_OPTIONS) {
							g.setColor(0, 180, 0);
						}
					}

					g.drawString(textLines[i].toString(), textBox.x, textBox.y + i * lineHeight, 0);
				}

				font = g.getFont();

				// For 40 frames after a period, the cursor blinks (on 3 of every 8 frames);
				// otherwise it is solid while visible.
				if (frameCount - lastPeriodFrame <= 40) {
					if (frameCount % 8 < 3 && cursorVisible) {
						g.fillRect(textBox.x + cursorX, textBox.y + currentLine * lineHeight, 4, lineHeight);
					}
				} else {
					if (cursorVisible) {
						g.fillRect(textBox.x + cursorX, textBox.y + currentLine * lineHeight, 4, lineHeight);
					}
				}

				// The save prompt's values appear only after typing stops, in rows 4 to 8 at x+80.
				// The method then returns early, so no other page content is drawn.
				if (saveMenuOpen && !saveConfirmed) {
					if (!cursorVisible) {
						if (frameCount % 6 >= 3) {
							g.setColor(0xFFFFFF);
						} else {
							g.setColor(0, 180, 0);
						}

						g.setColor(0, 180, 0);

						g.drawString("" + game.level, textBox.x + 80, textBox.y + 4 * lineHeight, 0);
						g.drawString("" + game.stage, textBox.x + 80, textBox.y + 5 * lineHeight, 0);
						g.drawString("" + game.player.lives, textBox.x + 80, textBox.y + 6 * lineHeight, 0);
						// Health is scaled so that 16384 reads as 100%: 16384*100 >> 10 = 1600,
						// and 1600/16 = 100.
						g.drawString("" + ((game.player.health * 100) >> 10) / 16  + "%", textBox.x + 80, textBox.y + 7 * lineHeight, 0);
						g.drawString("" + game.score, textBox.x + 80, textBox.y + 8 * lineHeight, 0);

						// Blinks a block behind the chosen answer on 3 of every 6 frames.
						if (saveYes) {
							if (frameCount % 6 > 2) {
								g.fillRect(textBox.x + 50, textBox.y + 12 * lineHeight, font.stringWidth(Language.getString("Yes")), lineHeight);
							}
						} else {
							if (frameCount % 6 > 2) {
								g.fillRect(textBox.x + 90, textBox.y + 12 * lineHeight, font.stringWidth(Language.getString("No")), lineHeight);
							}
						}

						g.drawString(Language.getString("Yes"), textBox.x + 50, textBox.y + 12 * lineHeight, 0);
						g.drawString(Language.getString("No"), textBox.x + 90, textBox.y + 12 * lineHeight, 0);
					}

					if (!textFinished) {
						g.setClip(0, 0, 176, 208);
						g.setColor(0xFFFFFF);
						g.drawString(Language.getString("Ok"), 0, 208 - lineHeight, 0);
					}


					frameCount++;
					return;
				}

				// The name-entry grid draws on a 15-pixel pitch once typing has stopped, and the
				// method then returns early.
				if (nameEntryMode) {
					if (!cursorVisible) {
						if (frameCount % 6 >= 3) {
							g.setColor(0xFFFFFF);
						} else {
							g.setColor(0, 180, 0);
						}

						g.drawRect(22 + nameCursor[0] * 15, 59 + nameCursor[1] * 15, 11, 11);

						g.setColor(0, 180, 0);

						// Cells up to index 27 are drawn as characters, and cells 28 and 29 as the
						// check and back sprites. Cells 30 and 31 ('#') are left blank.
						for (int _x = 0; _x < nameGrid[0].length; _x++) {
							for (int _y = 0; _y < nameGrid.length; _y++) {
								if (_x + _y * nameGrid[_y].length <= 27) {
									g.drawString("" + (char) nameGrid[_y][_x], 25 + _x * 15, 60 + _y * 15, 0);
								}
								if (_x + _y * nameGrid[_y].length == 28) {
									checkSprite.setPosition(22 + _x * 15, 60 + _y * 15);
									checkSprite.draw(g);
								}
								if (_x + _y * nameGrid[_y].length == 29) {
									backSprite.setPosition(22 + _x * 15, 60 + _y * 15);
									backSprite.draw(g);
								}
							}
						}

						// Grows the highlight from 15 to 19 to 23 pixels over six frames after a
						// character is added, then clears the timer.
						if (lastNameCharFrame != -1) {
							if (frameCount - lastNameCharFrame < 2) {
								g.drawRect(20 + nameCursor[0] * 15, 57 + nameCursor[1] * 15, 15, 15);
							} else if (frameCount - lastNameCharFrame >= 2 && frameCount - lastNameCharFrame < 4) {
								g.drawRect(18 + nameCursor[0] * 15, 55 + nameCursor[1] * 15, 19, 19);
							} else if (frameCount - lastNameCharFrame >= 4 && frameCount - lastNameCharFrame < 6) {
								g.drawRect(16 + nameCursor[0] * 15, 53 + nameCursor[1] * 15, 23, 23);
							} else {
								lastNameCharFrame = -1;
							}
						}

						g.drawString(playerName, 25, 170, 0);
					}

					if (okAllowed && !textFinished) {
						g.setClip(0, 0, 176, 208);
						g.setColor(0xFFFFFF);
						g.drawString(Language.getString("Ok"), 0, 208 - lineHeight, 0);
					}

					frameCount++;
					return;
				}

				if (menuPage == MENU_OPTIONS) {
					String selected = "";
					if (soundOn) {
						selected = Language.getString("On");
					} else {
						selected = Language.getString("Off");
					}
					g.drawString(selected, textBox.x + textBox.width - font.stringWidth(selected), textBox.y + lineHeight, 0);

					g.drawString(keyNameOf(keyBindings[ROW_KEY_LEFT]), textBox.x + textBox.width - font.stringWidth(keyNameOf(keyBindings[ROW_KEY_LEFT])), textBox.y + (ROW_KEY_LEFT + 2) * lineHeight, 0);
					g.drawString(keyNameOf(keyBindings[ROW_KEY_RIGHT]), textBox.x + textBox.width - font.stringWidth(keyNameOf(keyBindings[ROW_KEY_RIGHT])), textBox.y + (ROW_KEY_RIGHT + 2) * lineHeight, 0);
					g.drawString(keyNameOf(keyBindings[ROW_KEY_JUMP_LEFT]), textBox.x + textBox.width - font.stringWidth(keyNameOf(keyBindings[ROW_KEY_JUMP_LEFT])), textBox.y + (ROW_KEY_JUMP_LEFT + 2) * lineHeight, 0);
					g.drawString(keyNameOf(keyBindings[ROW_KEY_JUMP_RIGHT]), textBox.x + textBox.width - font.stringWidth(keyNameOf(keyBindings[ROW_KEY_JUMP_RIGHT])), textBox.y + (ROW_KEY_JUMP_RIGHT + 2) * lineHeight, 0);
					g.drawString(keyNameOf(keyBindings[ROW_KEY_JUMP]), textBox.x + textBox.width - font.stringWidth(keyNameOf(keyBindings[ROW_KEY_JUMP])), textBox.y + (ROW_KEY_JUMP + 2) * lineHeight, 0);
					g.drawString(keyNameOf(keyBindings[ROW_KEY_DUCK]), textBox.x + textBox.width - font.stringWidth(keyNameOf(keyBindings[ROW_KEY_DUCK])), textBox.y + (ROW_KEY_DUCK + 2) * lineHeight, 0);
					g.drawString(keyNameOf(keyBindings[ROW_KEY_FIRE]), textBox.x + textBox.width - font.stringWidth(keyNameOf(keyBindings[ROW_KEY_FIRE])), textBox.y + (ROW_KEY_FIRE + 2) * lineHeight, 0);
					
					if (awaitingKeyPress) {
						g.drawString(Language.getString("PressKey"), (textBox.x + textBox.width) / 2 - font.stringWidth(Language.getString("PressKey")) / 2, textBox.y + 13 * lineHeight, 0);
					}
				}

				// Shows the stored save in rows 3 to 7 and the Yes/No choice, until a load has
				// been attempted.
				if (menuPage == MENU_LOAD && textFinished && loadMenuOpen && !loadAttempted) {
					g.drawString(Storage.getInt("Level") + "", textBox.x + 80, textBox.y + 3 * lineHeight, 0);
					g.drawString(Storage.getInt("Stage") + "", textBox.x + 80, textBox.y + 4 * lineHeight, 0);
					g.drawString(Storage.getInt("Lives") + "", textBox.x + 80, textBox.y + 5 * lineHeight, 0);
					g.drawString(((Storage.getInt("Energy") * 100) >> 10) / 16 + "%", textBox.x + 80, textBox.y + 6 * lineHeight, 0);
					g.drawString(Storage.getInt("Score") + "", textBox.x + 80, textBox.y + 7 * lineHeight, 0);
					g.drawString(Language.getString("WantToLoad"), textBox.x + 10, textBox.y + 10 * lineHeight, 0);
					if (loadConfirmed) {
						if (frameCount % 6 > 2) {
							g.fillRect(textBox.x + 50, textBox.y + 12 * lineHeight, font.stringWidth(Language.getString("Yes")), lineHeight);
						}
					} else {
						if (frameCount % 6 > 2) {
							g.fillRect(textBox.x + 90, textBox.y + 12 * lineHeight, font.stringWidth(Language.getString("No")), lineHeight);
						}
					}

					g.drawString(Language.getString("Yes"), textBox.x + 50, textBox.y + 12 * lineHeight, 0);
					g.drawString(Language.getString("No"), textBox.x + 90, textBox.y + 12 * lineHeight, 0);
				}
				// highscores
				if (menuPage == MENU_HIGHSCORE) {
					// The scores are right-aligned on rows 2 to 10, beside the names that the
					// high-score message puts on those same lines.
					g.drawString("" + highscoreEntries[0], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[0]), textBox.y + 2 * lineHeight, 0);
					g.drawString("" + highscoreEntries[1], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[1]), textBox.y + 3 * lineHeight, 0);
					g.drawString("" + highscoreEntries[2], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[2]), textBox.y + 4 * lineHeight, 0);
					g.drawString("" + highscoreEntries[3], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[3]), textBox.y + 5 * lineHeight, 0);
					g.drawString("" + highscoreEntries[4], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[4]), textBox.y + 6 * lineHeight, 0);
					g.drawString("" + highscoreEntries[5], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[5]), textBox.y + 7 * lineHeight, 0);
					g.drawString("" + highscoreEntries[6], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[6]), textBox.y + 8 * lineHeight, 0);
					g.drawString("" + highscoreEntries[7], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[7]), textBox.y + 9 * lineHeight, 0);
					g.drawString("" + highscoreEntries[8], textBox.x + textBox.width - 2 - font.stringWidth("" + highscoreEntries[8]), textBox.y + 10 * lineHeight, 0);
				}

  
				

				// Soft-key labels for text pages. Back appears on the right except on the intro,
				// name, save and completion screens. The left shows Next when a page is full and
				// Ok while typing.
				if (menuIndex == -2) {
					g.setColor(0xFFFFFF);
					g.setClip(0, 0, 176, 208);
					if (!worldIntro && !nameEntryMode && !saveMenuOpen && !gameCompleted) {
						g.drawString(Language.getString("Back"), 176 - font.stringWidth(Language.getString("Back")), 208 - lineHeight, 0);
					}
					if (textFinished) {
						if (nextAllowed) {
							g.drawString(Language.getString("Next"), 0, 208 - lineHeight, 0);
						}
					} else {
						if (okAllowed) {
							g.drawString(Language.getString("Ok"), 0, 208 - lineHeight, 0);
						}
					}
				}

				// During the intro, Ok appears after frame 450; on world intros and the save
				// prompt, it appears after frame 500.
				if (menuIndex == -1 && frameCount > 450) {
					g.setClip(0, 0, 176, 208);
					g.setColor(0xFFFFFF);
					g.drawString(Language.getString("Ok"), 0, 208 - lineHeight, 0);
				} else if (okAllowed && frameCount > 500 && (worldIntro || saveMenuOpen)) {
					g.setClip(0, 0, 176, 208);
					g.setColor(0xFFFFFF);
					g.drawString(Language.getString("Ok"), 0, 208 - lineHeight, 0);
				}

			} // endif 2
			
			
			
			// The menu screen draws the current item centred at y 133 between two arrows (frames 0
			// and 1), with the logo at the top.
			if (screenState == STATE_MENU) {
				g.setFont(Apocalypse.boldFont());
				font = g.getFont();
				g.setColor(0, 0, 0);
				g.fillRect(0, 129, 176, 20);

				g.setColor(0, 255, 0);
				
				g.drawString(menuItems[menuIndex], 88 - font.stringWidth(menuItems[menuIndex]) / 2, 104 - lineHeight / 2 + 35, 0);
				
				arrowSprite.y = 104 - arrowSprite.frameHeight / 2 + 35;
				arrowSprite.x = 40;
				arrowSprite.setFrame(0);
				arrowSprite.draw(g);
				arrowSprite.x = 136 - arrowSprite.frameWidth;
				arrowSprite.setFrame(1);
				arrowSprite.draw(g);

				g.drawImage(logoImage, (getWidth() - logoImage.getWidth()) / 2, 20, 0);
			} 
		} else {
			// Once the showMessage loop has ended, a dimmed "Please wait" is shown, or plain black
			// for the states that set blankScreen.
			if (!blankScreen) {
				System.out.println("LOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOORT");

				dg.fillPolygon(loadingPolyX, 0, loadingPolyY, 0, 4, 0x88000000);

				g.setColor(0, 255, 0);
				g.drawString(Language.getString("PleaseWait"), 88 - font.stringWidth(Language.getString("PleaseWait")) / 2, 104 - lineHeight / 2, 0);
			} else {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 176, 208);
			}
		}

		frameCount++;
	}
	public void onIdle() {
    }

    /**
     * The world-intro states and the save prompt read `game`, so it must be set before showMessage
     * is called with them.
     */
    public void setGame(LevelCanvas gcan) {
		game = gcan;
	}

	public void setFromGameCanvas(boolean b) {fromGameCanvas = b;}

	/**
	 * Blocks the calling thread until `running` is cleared, by keyPressed or by the intro key
	 * check. It first sets up the requested state, and for any state not listed at the end it
	 * plays the splashes and fade.
	 */
	public void showMessage(String string, boolean loading, int state) {

		if (state == STATE_MENU) {
			menuIndex = MENU_START;
		}
		
		// Restarts the block fade and the progress, so a later loading screen begins from zero.
		fadeShade = 0;
		loadProgress = 0;
		screenState = state;

		// High-score entry: the name grid becomes usable once the congratulation text has finished
		// typing.
		if (state == STATE_HIGHSCORE) {
			blankScreen = true;

			resetText(false);
			messageText = Language.getString("HighscoreWon");
			nameEntryMode = true;
			playerName = "";
			System.out.println("HIGHSCORE");
			okAllowed = true;
		} else {
			nameEntryMode = false;

		}

		// Sets menuIndex to -2, so the completion text gets the text-page soft labels and paging.
		if (state == STATE_GAME_COMPLETE) {
			if (Storage.getInt("sound") == 0)
				Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.toneTheme);

			blankScreen = true;

			resetText(false);

			messageText =  Language.getString("GameCompleted") + " \n" + Language.getString("IntroWorldComplete");
			gameCompleted = true;
			nextAllowed = true;
			menuIndex = -2;
		} else {
			gameCompleted = false;
		}

		// Save prompt; keyPressed handles the Yes/No choice, and the next key after confirming
		// ends the loop.
		if (state == STATE_SAVE) {
			blankScreen = true;
			resetText(false);
			saveMenuOpen = true;
			messageText = Language.getString("SaveGame") + " \n" +
						  " \n" + Language.getString("Level") +
						  " \n" + Language.getString("Stage") +
						  " \n" + Language.getString("Lifes") +
						  " \n" + Language.getString("Energy") +
						  " \n" + Language.getString("Score");
			
			System.out.println("--------------------------CURRENTFRAME: " + frameCount);
			okAllowed = true;
		} else {
			saveMenuOpen = false;
		}

		// The intro text includes game.stage, so setGame must have been called first.
		if (state == STATE_WORLD1_INTRO || state == STATE_WORLD2_INTRO || state == STATE_WORLD3_INTRO) {
			blankScreen = true;
			worldIntro = true;
			resetText(false);

			if (state == STATE_WORLD1_INTRO)
				messageText = Language.getString("GetReady") + " \n" +
						  Language.getString("World") + Language.getString("World1") + " \n" +
						  Language.getString("StageIntro") + game.stage + " \n" +
						  " \n" + Language.getString("IntroWorld1");

			if (state == STATE_WORLD2_INTRO)
				messageText = Language.getString("GetReady") + " \n" +
						  Language.getString("World") + Language.getString("World2") + " \n" +
						  Language.getString("StageIntro") + game.stage + " \n" +
						  " \n" + Language.getString("IntroWorld2");	
			
			if (state == STATE_WORLD3_INTRO)
				messageText = Language.getString("GetReady") + " \n" +
						  Language.getString("World") + Language.getString("World3") + " \n" +
						  Language.getString("StageIntro") + game.stage + " \n" +
						  " \n" + Language.getString("IntroWorld3");	

			if (Storage.getInt("sound") == 0)
				Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.toneStageIntro);
			
			okAllowed = true;
		} else {
			worldIntro = false;
		}

		// For any other state, shows the splash image and sprites, then fades and frees them. The
		// splash array is then null, so later calls skip the splash part.
		if (state != STATE_MENU && state != STATE_HIGHSCORE && state != STATE_SAVE && state != STATE_WORLD1_INTRO && state != STATE_WORLD2_INTRO && state != STATE_WORLD3_INTRO && state != STATE_GAME_COMPLETE) {
			screenState = STATE_HIDDEN;
			// Each splash stays for 1.5 s. It is repainted through the level canvas when called
			// from there.
			if (splashSprites != null) {
				if (splashImage != null) {
					showingSplash = true;
					repaint();
					try {Thread.sleep(1500);}catch(Exception e){}
				}
				splashImage = null;

				for (int i = 0; i < splashSprites.length; i++) {
					showingSplash = true;

					splashIndex = i;

					if (!fromGameCanvas) {
						repaint();
					} else {
						game.repaint();
					}
					try {Thread.sleep(1500);}catch(Exception e){}
				}
				splashIndex = Integer.MAX_VALUE;
			}

			// Steps the fade from 255 by 5 every 20 ms until it is 6 or less, which takes 50 steps
			// or about one second.
			fadeAlpha = 255;
			while (fadeAlpha > 6) {
				repaint();
				try {Thread.sleep(20);}catch(Exception e){}
				fadeAlpha = fadeAlpha - 5;
			}
			screenState = STATE_WAITING;

			// remove the splashes
			for (int i = 0; splashSprites != null && i < splashSprites.length; i++) {
				splashSprites[i] = null;
				
			}
			splashSprites = null;
			System.gc();
		}

		// Starts the theme only once per canvas, and only when the stored setting is on.
		if (Storage.getInt("sound") == 0 && !soundInitialized) {
			Apocalypse.soundPlayer.playTone(Apocalypse.soundPlayer.toneTheme);
			soundInitialized = true;
		}

		running = true;
		
		while (running) {
			try {
				Thread.sleep(40);
			} catch (Exception e) {
			}

			// BIG INTRODUCTION
			if (frameCount < 500) {
				if (frameCount == 50) {
					screenState = STATE_TEXT;
					introStartFrame = frameCount;
					messageText = introTexts[introIndex];
					textBox.x = introRectX[introIndex];
					textBox.y = introRectY[introIndex];
					textBox.width = introRectWidth[introIndex];
					textBox.height = introRectHeight[introIndex];
					introIndex++;
				}
				if (frameCount == 150) {
					resetText(false);
					screenState = STATE_WAITING;
				}
				if (frameCount == 250) {
					screenState = STATE_TEXT;
					introStartFrame = frameCount;

					messageText = introTexts[introIndex];

					textBox.x = introRectX[introIndex];
					textBox.y = introRectY[introIndex];
					textBox.width = introRectWidth[introIndex];
					textBox.height = introRectHeight[introIndex];
					introIndex++;
				}
				if (frameCount == 450) {
					messageText = Language.getString("IntroText3");
					screenState = STATE_WAITING;
					resetText(false);
					
					

				}

			}

			// 180000/4900 rounds up to 37 ticks. After that, every tick from frame 500 on, unless
			// the menu is showing, rebuilds the full-size text box and forces the text page.
			if (introTimer > 0) {
				introTimer -= 4900;
			} else {
				if (frameCount >= 500 && screenState != STATE_MENU) {
					int rx = 17;
					int ry = 20;
					textBox = new Rect(rx, ry, 176 - rx * 2, 208 - ry * 2);
					screenState = STATE_TEXT;
					okAllowed = true;
					if (introStartFrame == -1) {
						introStartFrame = frameCount;
					}
				}
			}

			bgScrollOffsets[0] = bgScrollOffsets[0] - bgScrollSpeeds[0];

			lightningPos = lightningPos - bgScrollSpeeds[0];
			bgScrollOffsets[1] = bgScrollOffsets[1] - bgScrollSpeeds[1];
			bgScrollOffsets[2] = bgScrollOffsets[2] - bgScrollSpeeds[2];

			// Wraps each layer back by 80 pixels, one tile, so the tiling never runs out. The
			// lightning is shifted with the top layer.
			if (bgScrollOffsets[0] < -80 * 1000) {
				bgScrollOffsets[0] = bgScrollOffsets[0] + 80 * 1000;
				lightningPos = lightningPos + 80 * 1000;
			}
			if (bgScrollOffsets[1] < -80 * 1000) {
				bgScrollOffsets[1] = bgScrollOffsets[1] + 80 * 1000;
			}
			if (bgScrollOffsets[2] < -80 * 1000) {
				bgScrollOffsets[2] = bgScrollOffsets[2] + 80 * 1000;
			}

			// Starts a strike at random while none is showing. It records the start frame and
			// flips the sprite on about half the strikes.
			if (Apocalypse.nextRandom() < 40 && lightningFrame == -1 && !lightningSprite.isVisible()) {
				lightningPos = Apocalypse.nextRandom() * 176;
				lastKeyFrame = frameCount;
				lightningSprite.setVisible(true);
				if (Apocalypse.nextRandom() < 512) {
					lightningSprite.setTransform(0);
				} else {
					lightningSprite.setTransform(DirectGraphics.FLIP_HORIZONTAL);
				}
			}
			// Shows sprite frames 0 to 4 (two ticks each) over the strike's first 8 frames, then
			// hides the sprite.
			lightningFrame = frameCount - lastKeyFrame;
			if (lightningFrame <= 8 && lightningFrame != -1) {
				lightningSprite.setFrame(lightningFrame / 2);
			} else if (lightningFrame > 8) {
				lightningFrame = -1;
				lightningSprite.setVisible(false);

			}
			lightningSprite.setPosition(lightningPos / 1000, lightningTimer / 1000);

			// Zero means nothing has been typed this tick. Any increment ends the loop below
			// unless a skip is in progress.
			int textSpeed = 0;

			// types one step of the text, or keeps going while skipping
			while ((skipTextRequested || textSpeed == 0) && !textFinished) {
                if (!skipTextRequested) {
                    textSpeed++;
                } else {
                    frameCount++;
                }

				// Types only on a text page, with text remaining, outside a period pause, and
				// after the box-opening frames.
				if (screenState == STATE_TEXT && frameCount % 1 == 0 && textPos < messageText.length() && (frameCount - lastPeriodFrame > 40) && frameCount - introStartFrame > 20 && introStartFrame != -1) {
					if (messageText.charAt(textPos) != '.' && messageText.charAt(textPos) != '\n') {
						int twPos = textPos;
						char curChar = '1';

						// Copies the rest of the word, up to and including the next space, for the
						// fit check.
						while (curChar != ' ' && twPos < messageText.length()) {
							wordBuffer.append(messageText.charAt(twPos));
							curChar = messageText.charAt(twPos);
							twPos++;
						}

						// Moves to the next line when the current one is already wider than the
						// box, or when the rest of the word would overrun it. Both checks allow 5
						// pixels of slack.
						if (cursorX > textBox.width + 5) {
							currentLine++;
							if (currentLine == textLines.length) {
								if (frameCount > 600) {
									textFinished = true;
								}

								if (!skipTextRequested && !textFinished) {
									resetText(true);
								}

								skipTextRequested = false;
								cursorVisible = false;
								textPos--;
								textSpeed++;
								currentLine = 1;
							}

						} else if (cursorX + font.stringWidth(wordBuffer.toString()) > textBox.width + 5) {
							currentLine++;
							if (currentLine == textLines.length) {
								if (frameCount > 600) {
									textFinished = true;
								}

								if (!skipTextRequested && !textFinished) {
									resetText(true);
								}
								
								skipTextRequested = false;
								
								cursorVisible = false;
								textPos--;
								textSpeed++;
								currentLine = 1;
							} 
						}

						wordBuffer = new StringBuffer("");
						textLines[currentLine].append(messageText.charAt(textPos));
						textPos++;

					} else {
						// A period starts the 40-frame pause; a newline only advances the line,
						// with the same full-page handling.
						if (messageText.charAt(textPos) == '.') {
							lastPeriodFrame = frameCount;
							textLines[currentLine].append(messageText.charAt(textPos));
							textPos++;
						} else if (messageText.charAt(textPos) == '\n'){
							currentLine++;
							if (currentLine == textLines.length) {

								if (frameCount > 600 && !textFinished) {
									textFinished = true;
								}

								if (!skipTextRequested) {
									resetText(true);
								}

								skipTextRequested = false;
								cursorVisible = false;
								textPos--;
								textSpeed++;
								currentLine = 1;
							}
							textPos++;
						}
					}

                    cursorX = font.stringWidth(textLines[currentLine].toString());

                    // At the end of the text, Next is disabled. Past frame 600 the page is
                    // finished and textPos returns to 0, which tells keyPressed that the text has
                    // ended rather than just filled a page.
                    if (textPos == messageText.length()) {
						nextAllowed = false;

						if (frameCount > 600 && !textFinished) {
							textFinished = true;
						}

						if (!skipTextRequested && frameCount > 600 && !textFinished) {
							resetText(false);
							currentLine = 0;
						}
						
						if (frameCount > 600) {
							skipTextRequested = false;
							textSpeed++;
							textPos = 0;
                        }
                        cursorVisible = false;
					}


				}


            }



            ///// ENDE WHILE (TEXT)


			if (started)
				Apocalypse.instance.gameScreen.repaint();
			else
				repaint();

		}
		// Stops all sound when the loop ends; `started` redirects later repaints.
		soundPlayer.stopCurrent();
		soundPlayer.stopTheme();
		
		System.gc();
		started = true;

		return;
	}

	public synchronized void keyReleased(int keyCode) {
	}

	/**
	 * The checks run in priority order, and many return early: completion screen, world intro,
	 * save prompt, name entry, loading, intro states, key capture, then menu and page navigation.
	 */
	public synchronized void keyPressed(int keyCode) {
		if (gameCompleted && (Apocalypse.contains(keyCode, Apocalypse.softKeyRight))) {
			return;
		} else if (gameCompleted && (Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire))) {
			running = false;
		}

		System.out.println("--------------KEYPRESSED: " + keyCode);
		// Soft-left on a world intro finishes the typing first. Once the text is finished, it
		// switches the display to the level, ends the loop and starts loading.
		if (worldIntro && (Apocalypse.contains(keyCode, Apocalypse.softKeyLeft))) {
			if (textFinished) {
				Display.getDisplay(Apocalypse.instance).setCurrent(game);
				running = false;
				loadingScreen = true;
				worldIntro = false;
				return;
			}
			skipTextRequested = true;
		}

		// After a save choice is confirmed, any key closes the prompt and ends the loop.
		if (saveMenuOpen && !loadMenuOpen) {
			if (saveConfirmed) {
				saveMenuOpen = false;
				saveConfirmed = false;
				running = false;
				textFinished = false;
				return;
			}

			if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyLeft)) {
				saveYes = true;
				return;
			}
			if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyRight)) {
				saveYes = false;
				return;
			}

			

			// Fire commits the choice only after the prompt text has finished, then types the
			// result message keeping the header.
			if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire) && textFinished) {
				if (saveYes == true) {
					Apocalypse.instance.saveState();
					messageText = Language.getString("GameSaved");
					resetText(true);
					screenState = STATE_TEXT;
					textFinished = false;
				} else {
					messageText = Language.getString("GameNotSaved");

					resetText(true);
					screenState = STATE_TEXT;
					textFinished = false;
				}
				saveConfirmed = true;
				return;
			}

			if ((Apocalypse.contains(keyCode, Apocalypse.softKeyLeft) && !textFinished)) {
				skipTextRequested = true;
			}
		}

		// Name entry takes every key, and returns at the end.
		if (nameEntryMode) {
			if ((Apocalypse.contains(keyCode, Apocalypse.softKeyLeft)) && !textFinished) {
				skipTextRequested = true;
				okAllowed = false;
			}


			if (textFinished) {
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyLeft)) {
					// Java's % keeps the sign, so a negative result is moved into range: at column
					// 0, left gives (0-1) % 8 = -1, and adding 8 gives 7.
					nameCursor[0] = (nameCursor[0] - 1) % nameGrid[0].length;
					if (nameCursor[0] < 0) {
						nameCursor[0] += nameGrid[0].length;
					}

					// Landing on a '#' cell sends the opposite direction through keyPressed, which
					// moves straight back, so '#' cells can never be selected.
					if (nameGrid[nameCursor[1]][nameCursor[0]] == '#') {
						keyPressed(Apocalypse.defaultKeyRight[0]);
					}
				}
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyRight)) {
					nameCursor[0] = (nameCursor[0] + 1) % nameGrid[0].length;
					
					if (nameGrid[nameCursor[1]][nameCursor[0]] == '#') {
						keyPressed(Apocalypse.defaultKeyLeft[0]);
					}
				}
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyJump)) {
					nameCursor[1] = (nameCursor[1] - 1) % nameGrid.length;
					if (nameCursor[1] < 0) {
						nameCursor[1] += nameGrid.length;
					}

					if (nameGrid[nameCursor[1]][nameCursor[0]] == '#') {
						keyPressed(Apocalypse.defaultKeyDuck[0]);
					}
				}
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyDuck)) {
					nameCursor[1] = (nameCursor[1] + 1) % nameGrid.length;
					if (nameGrid[nameCursor[1]][nameCursor[0]] == '#') {
						keyPressed(Apocalypse.defaultKeyJump[0]);
					}
				}
				
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire)) {
					if (nameGrid[nameCursor[1]][nameCursor[0]] == 0) {
						return;
					}
					
					// The '1' cell stores the score and switches to the menu on the high-score
					// item. Re-sending the same key then runs the menu branch, which opens the
					// high-score page.
					if (nameGrid[nameCursor[1]][nameCursor[0]] == '1') {
						Apocalypse.highScores.addScore(playerName, Apocalypse.instance.gameScreen.getScore());
						Apocalypse.highScores.saveScores();
						screenState = STATE_MENU;
						nameEntryMode = false;
						menuIndex = MENU_HIGHSCORE;

						textFinished = false;
						
						keyPressed(keyCode);
					} else if (nameGrid[nameCursor[1]][nameCursor[0]] == '0' && playerName.length() > 0) {
						playerName = playerName.substring(0, playerName.length() - 1);
					}
					else if (playerName.length() < 10 && nameGrid[nameCursor[1]][nameCursor[0]] != '0') {
						playerName += (char) nameGrid[nameCursor[1]][nameCursor[0]];
						lastNameCharFrame = frameCount;
						System.out.println("selected char: " + (char) nameGrid[nameCursor[1]][nameCursor[0]]);
					}
				}

			}
			return;
		}

		if (loadingScreen) {
			return;
		}

		// On world-intro or completion states, any remaining key starts the loading screen and
		// ends the loop.
		if (screenState >= STATE_WORLD1_INTRO) {
			System.out.println("HALOOOOO--------------------------------- 222222");
			loadingScreen = true;
			running = false;
			return;
		}

		if (awaitingKeyPress) {
			
			System.out.println("key selected: " + keyCode + " " + keyNameOf(keyCode));

			// Only keys that keyNameOf can name are accepted; any other key leaves capture
			// waiting.
			if (keyNameOf(keyCode) != "") {
				// The cursor minus one gives the ROW_KEY_* index; for example, cursor 2 sets
				// keyBindings[ROW_KEY_LEFT] and Apocalypse.keyLeft.
				keyBindings[keySetupCursor - 1] = keyCode;
				awaitingKeyPress = false;
				if (keySetupCursor - 1 == ROW_KEY_DUCK) {
					Apocalypse.keyDuck = new int[]{keyCode};
				}
				if (keySetupCursor - 1 == ROW_KEY_JUMP) {
					Apocalypse.keyJump = new int[]{keyCode};
				}
				if (keySetupCursor - 1 == ROW_KEY_LEFT) {
					Apocalypse.keyLeft = new int[]{keyCode};
				}
				if (keySetupCursor - 1 == ROW_KEY_RIGHT) {
					Apocalypse.keyRight = new int[]{keyCode};
				}
				if (keySetupCursor - 1 == ROW_KEY_FIRE) {
					Apocalypse.keyFire = new int[]{keyCode};
				}

				if (keySetupCursor - 1 == ROW_KEY_JUMP_LEFT) {
					Apocalypse.keyJumpLeft = new int[]{keyCode};
				}
				if (keySetupCursor - 1 == ROW_KEY_JUMP_RIGHT) {
					Apocalypse.keyJumpRight = new int[]{keyCode};
				}

			}

			return;
		}

		if (screenState >= STATE_WORLD1_INTRO) {
			return;
		}

		// Left and right cycle through the seven menu items with wrap-around.
		if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyLeft) && screenState == STATE_MENU) {
			menuIndex--;
			if (menuIndex < 0) {
				menuIndex = menuItems.length - 1;
			}
		}

		if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyRight) && screenState == STATE_MENU) {
			// A pending option toggle absorbs this right press instead of moving the menu.
			if (optionToggled) {
				optionToggled = !optionToggled;
				return;
			}
			menuIndex++;
			if (menuIndex == menuItems.length) {
				menuIndex = 0;
			}
		}

		
		if (menuPage == MENU_OPTIONS && (screenState == STATE_TEXT)) {
			// Fire on a key row (cursor 1 to 8) starts capturing the next key press.
			if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire) && keySetupCursor + 1 > 1 && keySetupCursor + 1 < 10) {
				awaitingKeyPress = true;
				return;
			}
			// Fire on the last row restores the default key arrays, with jump-left and jump-right
			// set to the key codes of '1' and '3'.
			if (keySetupCursor == 10 && Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire)) {

				System.out.println("reset to default keys");
				Apocalypse.keyDuck = Apocalypse.defaultKeyDuck;
				Apocalypse.keyJump = Apocalypse.defaultKeyJump;
				Apocalypse.keyJumpLeft = new int[]{'1'};
				Apocalypse.keyJumpRight = new int[]{'3'};
				Apocalypse.keyLeft = Apocalypse.defaultKeyLeft;
				Apocalypse.keyRight = Apocalypse.defaultKeyRight;
				Apocalypse.keyFire = Apocalypse.defaultKeyFire;


				keyBindings[ROW_KEY_DUCK] = Apocalypse.keyDuck[0];
				keyBindings[ROW_KEY_JUMP] = Apocalypse.keyJump[0];
				keyBindings[ROW_KEY_LEFT] = Apocalypse.keyLeft[0];
				keyBindings[ROW_KEY_RIGHT] = Apocalypse.keyRight[0];
				keyBindings[ROW_KEY_FIRE] = Apocalypse.keyFire[0];


				keyBindings[ROW_KEY_JUMP_LEFT] = Apocalypse.keyJumpLeft[0];
				keyBindings[ROW_KEY_JUMP_RIGHT] = Apocalypse.keyJumpRight[0];
			}

			// Any key other than a right soft press on the options page, or any key while
			// capturing, is handled here and returns. A right soft press falls through to leave
			// the page.
			if (!Apocalypse.contains(keyCode, Apocalypse.softKeyRight) || screenState != STATE_TEXT || menuIndex != -2 || awaitingKeyPress) {
				// Down moves the cursor and the highlight one line, skipping the blank lines at 1
				// and 9: from 0, a press goes to 1, then on to 2, moving the highlight two lines.
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyDuck) && !awaitingKeyPress) {
					if (keySetupCursor + 1 <= 10) {
						keySetupCursor++;
						for (int i = 0; i < highlightPolyY.length; i++) {
							highlightPolyY[i] += lineHeight;
						}
					}
					if (keySetupCursor == 1) {
						keySetupCursor = 2;
						for (int i = 0; i < highlightPolyY.length; i++) {
							highlightPolyY[i] += lineHeight;
						}
					}

					if (keySetupCursor == 9) {
						keySetupCursor = 10;
						for (int i = 0; i < highlightPolyY.length; i++) {
							highlightPolyY[i] += lineHeight;
						}
					}
				}

				
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyJump) && !awaitingKeyPress) {
					if (keySetupCursor - 1 >= 0) {
						keySetupCursor--;

						for (int i = 0; i < highlightPolyY.length; i++) {
							highlightPolyY[i] -= lineHeight;
						}
					}

					if (keySetupCursor == 1) {
						keySetupCursor = 0;
						for (int i = 0; i < highlightPolyY.length; i++) {
							highlightPolyY[i] -= lineHeight;
						}
					}

					if (keySetupCursor == 9) {
						keySetupCursor = 8;
						for (int i = 0; i < highlightPolyY.length; i++) {
							highlightPolyY[i] -= lineHeight;
						}
					}
				}

				// Toggles sound, storing 0 for on and -1 for off, and stops any playing tone when
				// turned off.
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire) && keySetupCursor == ROW_SOUND) {

					soundOn = !soundOn;

					if (soundOn) {
						Storage.setInt("sound", 0);
						Apocalypse.soundOn = true;
					} else {
						Storage.setInt("sound", -1);
						Apocalypse.soundOn = false;

						Apocalypse.soundPlayer.stopCurrent();
					}
				}
				
				if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire) && keySetupCursor == ROW_KEY_LEFT) {
					optionToggled = !optionToggled;
				}			

				if ((Apocalypse.contains(keyCode, Apocalypse.softKeyLeft)) && !awaitingKeyPress) {
					skipTextRequested = true;
				}
				
				return;
			}

			// Leaving the page returns to its menu item. For the options page, the key bindings
			// are also written to Storage and saved.
			screenState = STATE_MENU;
			menuIndex = menuPage;
			optionToggled = false;
			loadMenuOpen = false;
			
			textFinished = false;

			if (menuPage == MENU_OPTIONS) {
				Storage.setInt("keyLeft", Apocalypse.keyLeft[0]);
				Storage.setInt("keyRight", Apocalypse.keyRight[0]);

				Storage.setInt("keyJumpLeft", Apocalypse.keyJumpLeft[0]);
				Storage.setInt("keyJumpRight", Apocalypse.keyJumpRight[0]);
				Storage.setInt("keyFire", Apocalypse.keyFire[0]);

				Storage.setInt("keyDuck", Apocalypse.keyDuck[0]);
				Storage.setInt("keyJump", Apocalypse.keyJump[0]);

				Storage.save();

				System.out.println("saving");
			}
		}
		
		// On the load prompt, after the text has finished, left selects Yes and right selects No.
		if (loadMenuOpen && textFinished) {
			if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyLeft)) {
				loadConfirmed = true;
				return;
			}
			if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyRight)) {
				loadConfirmed = false;
				return;
			}
			if ((Apocalypse.contains(keyCode, Apocalypse.softKeyLeft))) {
				skipTextRequested = true;
			}

			// Fire either loads the saved state and ends the loop, or shows the not-loaded
			// message. loadAttempted then hides the saved details.
			if (Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire)) {
				if (loadConfirmed) {
					Apocalypse.instance.loadState();

					textFinished = false;
					running = false;
					loadMenuOpen = false;
				} else {
					messageText = Language.getString("LoadGame") + "\n" + Language.getString("GameNotLoaded");
					resetText(false);
					screenState = STATE_TEXT;
					textFinished = false;
				}
				loadAttempted = true;
				return;
			}
			
		}

		

		// Soft-left and fire act as select.
		if ((Apocalypse.contains(keyCode, Apocalypse.softKeyLeft)) || Apocalypse.contains(keyCode, Apocalypse.defaultKeyFire)) {
			if (menuIndex == -2 && screenState == STATE_TEXT) {
				if (!textFinished) {
					skipTextRequested = true;
				}
				
				// Advances a finished page. textPos 0 means the text has ended, so it restarts
				// from the beginning; otherwise it continues, keeping the header line.
				if (textFinished && nextAllowed) {

					System.out.println("sur fisse");
					textFinished = false;
					if (textPos == 0) {
						resetText(false);
					} else {
						resetText(true);
					}
				}
			} else {
				if (nextAllowed) {
					textFinished = false;
				}
			}

			
			// On the menu, select opens the chosen page by setting its message, resetting the
			// typing and marking menuIndex -2. Start ends the loop instead.
			if (screenState == STATE_MENU) {
				nextAllowed = true;
				if (menuIndex == MENU_START) {
					menuPage = MENU_START;
                    textFinished = false;
                    running = false;
				}

				if (menuIndex == MENU_INSTRUCTIONS) {
					menuPage = MENU_INSTRUCTIONS;
					messageText = Language.getString("Instructions_menu")
							+ "\n" + Language.getString("Instructions");
					resetText(false);
					screenState = STATE_TEXT;
					menuIndex = -2;
				}
				
				if (menuIndex == MENU_HIGHSCORE) {
					menuPage = MENU_HIGHSCORE;

					messageText = Language.getString("Highscore") + "\n "
							+ " \n" + highscoreLines[0]
							+ " \n" + highscoreLines[1]
							+ " \n" + highscoreLines[2]
							+ " \n" + highscoreLines[3]
							+ " \n" + highscoreLines[4]
							+ " \n" + highscoreLines[5]
							+ " \n" + highscoreLines[6]
							+ " \n" + highscoreLines[7]
							+ " \n" + highscoreLines[8];
					
					resetText(false);
					screenState = STATE_TEXT;
					menuIndex = -2;
				}
				
				if (menuIndex == MENU_ABOUT) {
					menuPage = MENU_ABOUT;
					messageText = Language.getString("About_menu") + "\n"
							+ Language.getString("About");

					resetText(false);
					screenState = STATE_TEXT;
					menuIndex = -2;
				}

				if (menuIndex == MENU_OPTIONS) {
					nextAllowed = false;
					okAllowed = true;
					menuPage = MENU_OPTIONS;
					messageText = Language.getString("Options") + "\n"
							+ Language.getString("Sounds") + "\n"
							+ " \n" + Language.getString("MoveLeft")
							+ " \n" + Language.getString("MoveRight")
							+ " \n" + Language.getString("JumpLeft")
							+ " \n" + Language.getString("JumpRight")
							+ " \n" + Language.getString("Jump")
							+ " \n" + Language.getString("Duck")
							+ " \n" + Language.getString("Fire")
							+ " \n" + " \n" + Language.getString("DefaultKeys");

					resetText(false);
					screenState = STATE_TEXT;
					menuIndex = -2;
				}

				if (menuIndex == MENU_LOAD) {
					menuPage = MENU_LOAD;
					messageText = Language.getString("LoadGame") + "\n"
							+ Language.getString("AvailGame") + " \n\n"
							+ Language.getString("Level")
							+ " \n" + Language.getString("Stage")
							+ " \n" + Language.getString("Lifes")
							+ " \n" + Language.getString("Energy")
							+ " \n" + Language.getString("Score");
					
					resetText(false);
					screenState = STATE_TEXT;
					loadMenuOpen = true;
					loadAttempted = false;
					menuIndex = -2;
				}

				// Exit stops sound, clears the display and destroys the MIDlet.
				if (menuIndex == MENU_EXIT) {
					System.out.println("fisse");
					menuPage = MENU_EXIT;
					soundPlayer.stopCurrent();
					Display.getDisplay(Apocalypse.instance).setCurrent(null);
					Apocalypse.instance.destroyApp(true);
				}
			}

			// Reads as (text page and menuIndex -1) or frameCount between 15 and 500. Either case
			// skips the intro: adding 1500 moves frameCount past the 450, 500 and 600 thresholds,
			// and the full-size menu box is set.
			if (screenState == STATE_TEXT && menuIndex == -1 || (frameCount < 500 && frameCount > 15)) {
				frameCount += 1500;

				menuIndex = MENU_START;
                screenState = STATE_MENU;
				int rx = 17;
				int ry = 20;
				textBox = new Rect(rx, ry, 176 - rx * 2, 208 - ry * 2);
			}
		}

		if (menuPage != MENU_OPTIONS || screenState == STATE_MENU) {
			okAllowed = true;
		}

		// Right soft on a text page returns to the menu on that page's item. It re-allows Next if
		// a finished page still had text left.
		if (Apocalypse.contains(keyCode, Apocalypse.softKeyRight) && screenState == STATE_TEXT && menuIndex == -2) {
			if (textFinished && textPos != messageText.length()) {
				nextAllowed = true;
			}
			screenState = STATE_MENU;
			textFinished = false;
			menuIndex = menuPage;
			loadMenuOpen = false;
			loadAttempted = false;
			return;
		}
	}
	
	private void resetText(boolean keepText) {
		textFinished = false;
		cursorVisible = true;
		skipTextRequested = false;
		if (!keepText) {
			textPos = 0;
		}
		cursorX = 0;
		currentLine = 0;
		int start = 0;
		if (keepText) {
			start = 1;
			currentLine = 1;
		}

		for (int i = start; i < textLines.length; i++) {
			textLines[i] = new StringBuffer("");
		}
	}
	
	public void resetFrameCounter() {frameCount = 0;}

	/**
	 * Maps the digit, '#' and '*' codes and the negative codes -1 to -5 to the labels Up, Down,
	 * Left, Right and Fire. Any other code returns "", which the key capture treats as a key it
	 * will not bind.
	 */
	public String keyNameOf(int keyCode) {
		if (keyCode == 48) {
			return "0";
		}
		if (keyCode == 49) {
			return "1";
		}
		if (keyCode == 50) {
			return "2";
		}
		if (keyCode == 51) {
			return "3";
		}
		if (keyCode == 52) {
			return "4";
		}
		if (keyCode == 53) {
			return "5";
		}
		if (keyCode == 54) {
			return "6";
		}
		if (keyCode == 55) {
			return "7";
		}
		if (keyCode == 56) {
			return "8";
		}
		if (keyCode == 57) {
			return "9";
		}
		if (keyCode == 35) {
			return "#";
		}
		if (keyCode == 42) {
			return "*";
		}
		
		if (keyCode == -2) {
			return "Down";
		}
		if (keyCode == -1) {
			return "Up";
		}
		if (keyCode == -3) {
			return "Left";
		}
		if (keyCode == -4) {
			return "Right";
		}
		if (keyCode == -5) {
			return "Fire";
		}
		
		return "";
	}
}
