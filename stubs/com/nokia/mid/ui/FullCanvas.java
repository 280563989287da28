// Stand-in for Nokia's device API (not served by any registry): a Canvas that fills the whole
// screen. Only what the game uses.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        // Commands can be added here; Nokia's FullCanvas throws IllegalStateException.
        setFullScreenMode(true);
    }
}
