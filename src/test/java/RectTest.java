/*
 * Pins Rect's edge rules: a point at x + width or y + height lies outside, an empty rect holds no
 * point, and rects that share only an edge do not intersect.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rect's edges: contains is half-open, and rects that only touch do not intersect. */
public class RectTest {
    @Test
    public void containsIsHalfOpen() {
        Rect r = new Rect(10, 20, 5, 4);
        assertTrue(r.contains(10, 20));
        assertTrue(r.contains(14, 23));
        // x 10 with width 5 puts the last inside column at 14, so 15 is outside.
        assertFalse(r.contains(15, 20));
        assertFalse(r.contains(10, 24));
        assertFalse(new Rect(3, 3, 0, 0).contains(3, 3));
    }

    @Test
    public void touchingRectsDoNotIntersect() {
        Rect r = new Rect(0, 0, 10, 10);
        assertFalse(r.intersects(new Rect(10, 0, 5, 5)));
        assertFalse(r.intersects(new Rect(0, 10, 5, 5)));
        assertTrue(r.intersects(new Rect(9, 9, 5, 5)));
        // A rect that covers the other entirely also intersects it.
        assertTrue(r.intersects(new Rect(-5, -5, 30, 30)));
    }
}
