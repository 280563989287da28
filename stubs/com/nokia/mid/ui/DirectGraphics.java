// Stand-in for Nokia's device API (not served by any registry): image mirroring and translucent
// polygons, drawn through plain MIDP 2.0 Graphics. Only what the game uses.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {
    public static final int FLIP_HORIZONTAL = 8192;

    private final Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    /** Draws the image; manipulation 0 as it is, FLIP_HORIZONTAL mirrored left to right. */
    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        // Manipulation bits other than FLIP_HORIZONTAL are ignored here; Nokia's DirectGraphics
        // also flips vertically and rotates.
        int transform = (manipulation & FLIP_HORIZONTAL) != 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }

    /**
     * Fills the polygon with the colour argb, blended by its alpha over what is drawn: through an
     * RGB image, since drawRGB on the emulator's screen replaces pixels without blending.
     */
    public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argb) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i < nPoints; i++) {
            minX = Math.min(minX, xPoints[xOffset + i]);
            maxX = Math.max(maxX, xPoints[xOffset + i]);
            minY = Math.min(minY, yPoints[yOffset + i]);
            maxY = Math.max(maxY, yPoints[yOffset + i]);
        }
        minX = Math.max(minX, g.getClipX());
        minY = Math.max(minY, g.getClipY());
        maxX = Math.min(maxX, g.getClipX() + g.getClipWidth());
        maxY = Math.min(maxY, g.getClipY() + g.getClipHeight());
        if (minX >= maxX || minY >= maxY) {
            return;
        }
        int w = maxX - minX, h = maxY - minY;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (inside(xPoints, xOffset, yPoints, yOffset, nPoints, minX + x + 0.5, minY + y + 0.5)) {
                    pixels[y * w + x] = argb;
                }
            }
        }
        g.drawImage(Image.createRGBImage(pixels, w, h, true), minX, minY, Graphics.TOP | Graphics.LEFT);
    }

    /** Even-odd rule: does a ray from the point cross the polygon's edges an odd number of times. */
    private static boolean inside(int[] xs, int xOffset, int[] ys, int yOffset, int n, double px, double py) {
        boolean in = false;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double xi = xs[xOffset + i], yi = ys[yOffset + i], xj = xs[xOffset + j], yj = ys[yOffset + j];
            if ((yi > py) != (yj > py) && px < (xj - xi) * (py - yi) / (yj - yi) + xi) {
                in = !in;
            }
        }
        return in;
    }
}
