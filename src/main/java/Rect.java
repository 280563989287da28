/**
 * Axis-aligned rectangle in integer pixels.
 */
public class Rect {
    public int x;
    public int y;
    public int width;
    public int height;
    
    public Rect() {
        this(0, 0, 0, 0);
    }
    
    public Rect(Rect r) {
        this(r.x, r.y, r.width, r.height);
    }
    
    public Rect(int xx, int yy, int widthh, int heightt) {
        x = xx;
        y = yy;
        width = widthh;
        height = heightt;
    }
    
    public Rect(int widthh, int heightt) {
        this(0, 0, widthh, heightt);
    }
    
    public boolean contains(int xx, int yy) {
        return containsPoint(xx, yy);
    }
    
	/**
	 * Edges are half-open: x is inside, x + width is not, so a zero-size rect contains nothing.
	 */
	public boolean containsPoint(int xx, int yy) {
		return (xx >= x &&
			xx-x < width &&
			yy >= y &&
			yy-y < height);
	}
    
    /**
     * Strict comparisons mean rectangles that only touch at an edge do not intersect.
     */
    public boolean intersects(Rect r) {
        if ((r.x + r.width) > x  &&
            (r.y + r.height) > y &&
            (r.x < x + width)      &&
            (r.y < y + height)) {
            return true;
        }
        return false;
    }
}
