/*
 * Starts the game: the constructor loads texts, stored settings and key bindings from Storage,
 * sets up sound, high scores and sprite set 0, builds the menu canvas and starts a thread that
 * runs run(). That thread shows the intro, loads sprite set 1, builds the LevelCanvas and links it
 * with the menu, then loops forever with one round per pass: reset, restore a loaded save if one
 * is pending, run the level, then send the menu to high-score entry or the plain menu. Static
 * fields hold shared state such as key bindings, the sound flag and round flags. saveState and
 * loadState move the six progress values between the canvas, savedStats and Storage.
 */
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Main entry point
 */
public class Apocalypse extends MIDlet implements Runnable, CommandListener {
    /**
     * Saved game state, the defaults are for a new game
     * [0] - Level
     * [1] - Stage
     * [2] - Lives
     * [3] - Energy
     * [4] - Crystals
     * [5] - Score
     */
    public int[] savedStats = new int[]{1, 1, 3, 16384, 0, 0};
    /**
     * Built in the constructor. gameScreen stays null until the game thread builds it in run(), so
     * saveState must not run before then.
     */
    public GameCanvas menuScreen;
    public LevelCanvas gameScreen;
    public Thread gameThread;
    /**
     * The running MIDlet
     */
    public static Apocalypse instance;
    public static Image logoImage;
    /**
     * Width in pixels of the visible screen area (game world)
     */
    public static final int screenWidth = 176;
    /**
     * Height in pixels of the visible screen area (game world)
     */
    public static final int screenHeight = 208;
    /**
     * The HighScores class
     */
    public static HighScores highScores;
    /**
     * Specifies if the sound is on or off
     */
    public static boolean soundOn = true;
    /**
     * Cleared before each round starts.
     */
    public static boolean roundEnded = false;
    public boolean commandPressed = false;
    /**
     * Seeded with the start time, so sequences differ between launches.
     */
    public static Random random = new Random(System.currentTimeMillis());
    //keys used in the game, the first entry of each is read from the storage
    public static int[] defaultKeyLeft = new int[]{'4', -3};
    public static int[] defaultKeyRight = new int[]{'6', -4};
    public static int[] defaultKeyJump = new int[]{'2', -1};
    public static int[] defaultKeyDuck = new int[]{'8', -2};
    public static int[] defaultKeyFire = new int[]{'5', -5};
    public static int[] softKeyLeft = new int[]{-6};
    public static int[] softKeyRight = new int[]{-7};
    /**
     * The live bindings start as copies of the defaults. The constructor replaces only index 0
     * with the stored code, so index 1 keeps its default.
     */
    public static int[] keyLeft = new int[]{defaultKeyLeft[0], defaultKeyLeft[1]};
    public static int[] keyRight = new int[]{defaultKeyRight[0], defaultKeyRight[1]};
    public static int[] keyJump = new int[]{defaultKeyJump[0], defaultKeyJump[1]};
    public static int[] keyDuck = new int[]{defaultKeyDuck[0], defaultKeyDuck[1]};
    public static int[] keyFire = new int[]{defaultKeyFire[0], defaultKeyFire[1]};
    /**
     * Set by loadState and cleared after each round, so a loaded save is restored for the next
     * round only.
     */
    public static boolean needsReload = false;
    /**
     * Single-entry bindings whose index 0 is replaced from storage, like the others.
     */
    public static int[] keyJumpRight = new int[]{'3'};
    public static int[] keyJumpLeft = new int[]{'1'};
    /**
     * The SoundPlayer instance
     */
    public static SoundPlayer soundPlayer;

    public Apocalypse() {
        // Texts load first because HighScores fills its static name table from Language when the
        // class is first used below.
        Language.loadLanguage();
        // On a first run no store exists, so defaults for the sound flag, progress values and key
        // codes are written and saved. Otherwise only keys and sound are read here; the progress
        // values are read by loadState.
        if (Storage.load()) {
            keyLeft[0] = Storage.getInt("keyLeft");
            keyRight[0] = Storage.getInt("keyRight");
            keyJumpLeft[0] = Storage.getInt("keyJumpLeft");
            keyJumpRight[0] = Storage.getInt("keyJumpRight");
            keyFire[0] = Storage.getInt("keyFire");
            keyDuck[0] = Storage.getInt("keyDuck");
            keyJump[0] = Storage.getInt("keyJump");
            // A stored 0 means sound on and any other value means off; the defaults branch writes
            // 0.
            if (Storage.getInt("sound") == 0) {
                soundOn = true;
            } else {
                soundOn = false;
            }
        } else {
            Storage.setInt("sound", 0);
            Storage.setInt("Level", 1);
            Storage.setInt("Stage", 1);
            Storage.setInt("Lives", 3);
            Storage.setInt("Energy", 16384);
            Storage.setInt("Crystals", 0);
            Storage.setInt("Score", 0);
            Storage.setInt("keyLeft", defaultKeyLeft[0]);
            Storage.setInt("keyRight", defaultKeyRight[0]);
            Storage.setInt("keyJumpLeft", keyJumpLeft[0]);
            Storage.setInt("keyJumpRight", keyJumpRight[0]);
            Storage.setInt("keyFire", defaultKeyFire[0]);
            Storage.setInt("keyDuck", defaultKeyDuck[0]);
            Storage.setInt("keyJump", defaultKeyJump[0]);
            Storage.save();
        }
        soundPlayer = new SoundPlayer();
        soundPlayer.loadTones();
        highScores = new HighScores();
        instance = this;
        AssetLoader.loadSprites(0);
        menuScreen = new GameCanvas(true);
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Linear search. With the default bindings, contains(-3, keyLeft) is true and contains(-3,
     * keyRight) is false. An empty array gives false.
     */
    public static boolean contains(int a, int[] p) {
        for (int i = 0; i < p.length; i++) {
            if (p[i] == a) {
                return true;
            }
        }
        return false;
    }

    /**
     * Masking with 0x3ff keeps the low ten bits, so the result is always 0 to 1023. When Math.abs
     * returns the still-negative Integer.MIN_VALUE, its low ten bits are zero, giving 0.
     */
    public static int nextRandom() {
        return Math.abs(random.nextInt()) & 0x3ff;
    }

    public void destroyApp(boolean unconditional) {
        // Clears the display before telling the platform the MIDlet is finished.
        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
    }

    public void startApp() {
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    public void run() {
        System.out.println("lige inden intro run");
        menuScreen.showMessage("", true, GameCanvas.STATE_HIDDEN);
        menuScreen.onIdle();
        AssetLoader.loadSprites(1);
        gameScreen = new LevelCanvas();

        menuScreen.setGame(gameScreen);
        gameScreen.setMenu(menuScreen);

        while (true) {
            // Each pass of this endless loop plays one round.
            gameScreen.resetToMenu();
            // a saved state was loaded, restore it
            if (Apocalypse.needsReload) {
                gameScreen.restoreSave();
            }
            Apocalypse.roundEnded = false;

            System.out.println("lige inden game run");
         
            Display.getDisplay(this).setCurrent(gameScreen);
            gameScreen.runLoop();
            int score = gameScreen.getScore();

            // Cleared here so a later round does not restore the same save unless loadState is
            // called again.
            Apocalypse.needsReload = false;

            // STATE_HIGHSCORE opens high-score entry and STATE_MENU returns to the menu; a score
            // equal to the lowest table entry qualifies.
            if (!highScores.qualifies(score)) {
                System.out.println("show menu");
                menuScreen.showMessage("", false, GameCanvas.STATE_MENU);
            } else {
                System.out.println("edit highscore");
                menuScreen.showMessage("", false, GameCanvas.STATE_HIGHSCORE);
            }
        }
    }

    public static Font smallFont() {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public static Font boldFont() {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    public void pauseApp() {
        notifyPaused();
    }

    /**
     * This method takes care of commands given
     * by the user.
     */
    public void commandAction(Command command, Displayable disp) {
        // Any command sets this flag, whichever it is; nothing here clears it.
        commandPressed = true;
    }
    
    /**
     * Copies level, stage, lives, health, crystals and score from the running canvas into
     * savedStats, then writes them under the keys the constructor's defaults use, with player
     * health stored as Energy. Needs gameScreen, which exists only once run() has built it.
     */
    public void saveState() {
        savedStats[0] = gameScreen.level;
        savedStats[1] = gameScreen.stage;
        savedStats[2] = gameScreen.player.lives;
        savedStats[3] = gameScreen.player.health;
        savedStats[4] = gameScreen.player.crystalsCollected;
        savedStats[5] = gameScreen.score;

        // commit data to store
        Storage.setInt("Level", savedStats[0]);
        Storage.setInt("Stage", savedStats[1]);
        Storage.setInt("Lives", savedStats[2]);
        Storage.setInt("Energy", savedStats[3]);
        Storage.setInt("Crystals", savedStats[4]);
        Storage.setInt("Score", savedStats[5]);
        Storage.save();
    }
    
    /**
     * Only fills savedStats and flags needsReload. The values reach the game when run() next calls
     * restoreSave at the start of a round.
     */
    public void loadState() {
        // load data from storage
        savedStats[0] = Storage.getInt("Level");
        savedStats[1] = Storage.getInt("Stage");
        savedStats[2] = Storage.getInt("Lives");
        savedStats[3] = Storage.getInt("Energy");
        savedStats[4] = Storage.getInt("Crystals");
        savedStats[5] = Storage.getInt("Score");

        needsReload = true;
    }
    
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

}
