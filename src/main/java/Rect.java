/**
 * Axis-aligned integer rectangle with public fields, used for pixel hit tests. Edges are
 * half-open: a point at x + width lies outside, and rectangles that only touch along an edge do
 * not intersect.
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
    
    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    public Rect(int width, int height) {
        this(0, 0, width, height);
    }
    
    public boolean contains(int px, int py) {
        return containsPoint(px, py);
    }
    
	public boolean containsPoint(int px, int py) {
		return (px >= x &&
			px-x < width &&
			py >= y &&
			py-y < height);
	}
    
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
