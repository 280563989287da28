import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;

/**
 * What the tests do as a player would: press keys on the shown canvas and wait, with a generous
 * time-out, until the game reaches a state. No lambdas here: the emulator's class loader rewrites
 * these classes with a bytecode library older than them.
 */
public class Play {
    /**
     * Key codes as keyPressed receives them: negative for arrows and soft keys, characters for
     * digits.
     */
    public static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2, FIRE = -5, OK = -6, BACK = -7;
    public static final int KEY_3 = '3', KEY_9 = '9';

    public abstract static class Until {
        public abstract boolean holds();
    }

    public static void waitFor(String what, Until until) {
        waitFor(what, until, 60000);
    }

    /**
     * Polls every 20 ms and fails once millis have passed. The condition is tested before the
     * deadline, so one that holds at the last poll still passes.
     */
    public static void waitFor(String what, Until until, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!until.holds()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting for " + what);
            }
            pause(20);
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrows unchecked, so callers need not declare the interruption.
            throw new RuntimeException(e);
        }
    }

    public static GameCanvas menu() {
        return Apocalypse.instance.menuScreen;
    }

    public static LevelCanvas level() {
        return Apocalypse.instance.gameScreen;
    }

    public static Hero hero() {
        return level().player;
    }

    public static Displayable shown() {
        return Display.getDisplay(Apocalypse.instance).getCurrent();
    }

    /** Presses and releases a key on the canvas that is shown. */
    public static void press(int key) {
        hold(key);
        release(key);
        // 60 ms after the release gives the game thread time to act before the next key.
        pause(60);
    }

    /** Holds a key for a few game ticks, long enough for the hero to act on it. */
    public static void tap(int key) {
        hold(key);
        pause(200);
        release(key);
    }

    /**
     * Goes to whichever canvas is current; with any other Displayable shown, such as a Form, the
     * cast throws ClassCastException.
     */
    public static void hold(int key) {
        Displayable d = shown();
        if (d instanceof LevelCanvas) {
            ((LevelCanvas) d).keyPressed(key);
        } else {
            ((GameCanvas) d).keyPressed(key);
        }
    }

    public static void release(int key) {
        Displayable d = shown();
        if (d instanceof LevelCanvas) {
            ((LevelCanvas) d).keyReleased(key);
        } else {
            ((GameCanvas) d).keyReleased(key);
        }
    }

    /** Starts a game unless one runs already, and pauses it, so a test can drive the game's objects. */
    public static void startPaused() {
        if (level() == null) {
            toMenu();
            startGame();
        }
        // Back toggles the pause, so it is pressed only while play runs.
        if (!level().paused) {
            press(BACK);
        }
    }

    /** Pauses play, places the hero with its own setPosition (level pixels), and resumes. */
    public static void teleport(int x, int y) {
        press(BACK);
        // Waiting for the pause keeps the move from landing in the middle of a game tick.
        waitFor("the pause", new Until() {
            public boolean holds() {
                return level().paused;
            }
        });
        hero().setPosition(x, y);
        // The second Back resumes play.
        press(BACK);
    }

    /** With the debug readout on, 9 puts the hero at the goal; waits for the stage to complete. */
    public static void completeStage() {
        // Any change of stage number means the stage ended. Needs typeDebugCode first, or 9 does
        // not reach the goal.
        final int stage = level().stage;
        press(KEY_9);
        waitFor("the stage completed", new Until() {
            public boolean holds() {
                return level().stage != stage;
            }
        });
    }

    /** Answers the save prompt between stages: Yes or No, Fire, then a key to close it. */
    public static void answerSavePrompt(boolean yes) {
        waitFor("the save prompt", new Until() {
            public boolean holds() {
                return menu().saveMenuOpen && menu().textFinished;
            }
        });
        // Left selects Yes and Right No; Fire confirms, and Ok closes the message.
        press(yes ? LEFT : RIGHT);
        press(FIRE);
        press(OK);
    }

    /** Pause, then Quit: the round ends, and with a score too low for the table the menu returns. */
    public static void quitToMenu() {
        // Back pauses, and Ok picks Quit.
        press(BACK);
        press(OK);
        waitFor("the main menu", new Until() {
            public boolean holds() {
                return menu().running && menu().screenState == GameCanvas.STATE_MENU;
            }
        });
    }

    /** From the main menu: LoadGame, Yes once the stored game is shown, and play from there. */
    public static void loadSavedGame() {
        openMenuEntry(GameCanvas.MENU_LOAD);
        waitFor("the stored game shown", new Until() {
            public boolean holds() {
                return menu().loadMenuOpen && menu().textFinished;
            }
        });
        // Left selects Yes.
        press(LEFT);
        press(FIRE);
        skipWorldIntro();
        waitForPlay();
    }

    /** Types the debug code, which turns the readout on or off. */
    public static void typeDebugCode() {
        // Typing the code again turns the readout off, so a round should type it once.
        int[] code = {'8', '8', '7', '8', '5', '3', '7'};
        for (int i = 0; i < code.length; i++) {
            press(code[i]);
        }
    }

    /** Waits for the intro to run, then skips it with Ok. */
    public static void toMenu() {
        waitFor("the intro", new Until() {
            public boolean holds() {
                // instance stays null until the MIDlet is built; more than 20 frames means the
                // intro is running before Ok is pressed.
                return Apocalypse.instance != null && menu().running && menu().frameCount > 20 && shown() == menu();
            }
        });
        press(OK);
        waitFor("the main menu", new Until() {
            public boolean holds() {
                return menu().screenState == GameCanvas.STATE_MENU;
            }
        });
    }

    /** Moves the menu to an entry with Right and opens it with Fire. */
    public static void openMenuEntry(int entry) {
        // Right cycles the entries; entry must be one the menu reaches, as this loop has no
        // time-out.
        while (menu().menuIndex != entry) {
            press(RIGHT);
        }
        press(FIRE);
    }

    /** From the main menu: Start, Ok through the world intro once it has typed, play begins. */
    public static void startGame() {
        openMenuEntry(GameCanvas.MENU_START);
        skipWorldIntro();
        waitForPlay();
    }

    public static void skipWorldIntro() {
        waitFor("the world intro", new Until() {
            public boolean holds() {
                return menu().worldIntro && menu().textFinished;
            }
        });
        press(OK);
    }

    /** Waits until the stage is loaded and the hero stands on the ground after dropping in. */
    public static void waitForPlay() {
        Until standing = new Until() {
            public boolean holds() {
                return level().state == LevelCanvas.STATE_PLAYING && !menu().loadingScreen && level().player != null
                        && hero().state == Hero.STATE_STAND && !hero().airborne;
            }
        };
        // Checked twice with a pause between, so a hero that touches down and bounces is not taken
        // as standing.
        waitFor("play", standing);
        pause(300);
        waitFor("the hero on the ground", standing);
    }
}
