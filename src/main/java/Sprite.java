/*
 * Holds one animated image strip: a shared array of frames, the current frame index, a pixel
 * position, visibility and a DirectGraphics transform. The copy constructor and copy() share the
 * images array but start at frame 0, position 0,0, visible, with transform 0, so several objects
 * can animate independently from one loaded set. draw renders the current frame with its top-left
 * corner at x, y.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    public int frameWidth;
    public int frameHeight;

    public int x;
    public int y; 

    public int frame = 0;
    public int frameCount;
    public Image[] images;
    public boolean visible = true;
    public int transform = 0;
    
    public boolean isVisible() {
    	return visible;
    }
    
    public int getFrame() {
    	return frame;
    }
    
    public int getWidth() {
    	return frameWidth;
    }
    
    public int getHeight() {
    	return frameHeight;
    }
    
    public int getX() {
    	return x;
    }
    
    public int getY() {
    	return y;
    }
    
    public int getFrameCount() {
    	return frameCount;
    }
    
    public Image image;
    
    public Sprite() {
    	
    }
    
    public Sprite(Sprite sprite) {
    	this.images = sprite.images;
    	this.frameCount = sprite.frameCount;
    	this.frameWidth = sprite.frameWidth;
        this.frameHeight = sprite.frameHeight;
    }
    
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Values past the end are clamped to the last frame: with frameCount 3, setFrame(5) gives
     * frame 2.
     */
    public void setFrame(int frame) {
        this.frame = frame;
    	if (frame >= frameCount) {
        	this.frame = frameCount-1;
    	}
    }
    
    public Sprite copy() {
        Sprite s = new Sprite();
        s.frameWidth = frameWidth;
        s.frameHeight = frameHeight;
        s.frameCount = frameCount;
        s.images = images;
        return s;
    }
    
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    public void setTransform(int transform) {
        this.transform = transform;
    }
    
    public int getTransform() {
        return transform;
    }
    
    /**
     * The transform is passed to DirectGraphics.drawImage unchanged. An invisible sprite draws
     * nothing.
     */
    public void draw(Graphics g) {
        DirectGraphics d = DirectUtils.getDirectGraphics(g);
    	if (!visible) return;
        d.drawImage(images[frame], x, y, Graphics.TOP | Graphics.LEFT, transform);
    }
}
