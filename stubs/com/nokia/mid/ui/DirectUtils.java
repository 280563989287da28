// Stand-in for Nokia's device API (not served by any registry): hands out the DirectGraphics
// view of a MIDP Graphics. Only what the game uses.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {
    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
