/**
 * One placed image in a level map, at pixel position (x, y).
 */
public class Tile
{
	// The X position of this tile
	public int x;
	
	// The Y position of this tile
	public int y;
	
	// The index of the image to be drawn
	public int tileIndex;
	
	/** The rectangle describing the bounds of this tile */
	public Rect bounds;
	
	/** Whether this tile is solid and therefore specified in a bucket */
	public boolean solid;
	
	public final LevelMap owner;
	
	/**
	 * Creates a new tile entry for in the game 
	 * @param owner The level map this tile belongs to
	 */
	Tile(LevelMap owner)
	{
		this.owner = owner;
		this.solid = false;
	}
	
	/**
	 * The size of the bounds comes from the image at levelImages[tileIndex], so that image must be
	 * loaded first.
	 */
	public void updateBounds()
	{
		bounds = new Rect(x,y,LevelMap.getGame(owner).levelImages[tileIndex].getWidth(),LevelMap.getGame(owner).levelImages[tileIndex].getHeight());
	}
}
