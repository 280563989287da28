public class Collision {
  public static int cldResultx, cldResulty;
  public static Rect cldRect = new Rect(0, 0, 0, 0);

  // checks the bounding box spanned by both end points against the level
  public static boolean lineCheck(int x0, int y0, int x1, int y1, LevelMap field) {
    cldRect.x = Math.min(x0, x1);
    cldRect.y = Math.min(y0, y1);
    cldRect.width = Math.max(x0, x1) - Math.min(x0, x1) + 1;
    cldRect.height = Math.max(y0, y1) - Math.min(y0, y1) + 1;  
    if (field.findTile(cldRect)) return true;
    return false;
  }
}
