/*
 * Loads one stage of a level and answers drawing and hit-test queries about it. loadStage decodes
 * the level's tile images from a resource file, parses the stage's map bytes into per-column tile
 * entries, and files the bounds of solid tiles into collision buckets. It then creates the stage's
 * moving objects, and addSprite registers each object's bounds in the nearby buckets as well. The
 * map is cut into 56 columns, each TILE_SIZE pixels wide, and render, the find and select methods,
 * and addSprite all pick columns by dividing an x coordinate by TILE_SIZE. Tile bounds are sized
 * from game.levelImages, so images must be loaded before the map is parsed.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelMap
{
	/**
	 * Owning canvas; supplies levelImages, camera, player, level and stage, and must be set before
	 * loadStage runs.
	 */
	public LevelCanvas game;
	/**
	 * Tile entries grouped by column: row b holds tiles whose x / TILE_SIZE equals b, up to 130
	 * per column, filled from slot 0 up to entryCounts[b].
	 */
	public Tile[][] tileEntries;
	/**
	 * Raw map bytes for the stage being parsed; set only while loadStage builds the entries and
	 * nulled right after.
	 */
	public byte[] mapData;
	/**
	 * Collision rectangles per column, 140 slots each: first the bounds of solid tiles in that
	 * column, then the bounds of sprites registered by addSprite. Only the first bucketCounts[b]
	 * slots of row b are searched.
	 */
	public Rect[][] buckets;
	public int[] stageIndexes;
	/**
	 * Filled slot count per buckets row; loadStage replaces it with zeros before solid tiles and
	 * sprites are added again.
	 */
	public int[] bucketCounts;
	/**
	 * Tile entries parsed into each column, counted alongside entryCounts.
	 */
	public int[] bucketTileCounts;
	/**
	 * Filled slots per tileEntries row; render and the solid-tile pass in loadStage loop up to
	 * this count.
	 */
	public int[] entryCounts;
	/**
	 * Image count indexed by [level - 1][stage - 1]; loadStage sizes levelImages from it when it
	 * reads images from the resource file.
	 */
	public int[][] tileCounts;
	
	/**
	 * Byte length of each level 1 image in the order they are read from the level's tile file; its
	 * 40 entries match tileCounts for level 1.
	 */
	public int[] level1TileSizes = {646,281,451,479,294,381,1777,316,441,417,440,346,450,190,514,191,189,189,279,581,427,326,233,222,511,465,476,359,281,288,839,625,1959,861,696,473,976,334,1016,236};
	/**
	 * Byte lengths of the level 2 images in read order; 44 entries, matching tileCounts for level
	 * 2.
	 */
	public int[] level2TileSizes = {290,469,433,401,464,429,409,650,641,577,532,645,655,561,728,618,612,626,679,663,620,1153,1141,1016,176,217,226,391,402,404,522,486,424,592,400,335,698,699,829,955,650,446,480,788};
	/**
	 * Byte lengths of the level 3 images in read order; 42 entries, matching tileCounts for level
	 * 3.
	 */
	public int[] level3TileSizes = {646,283,270,260,265,329,333,339,332,595,561,695,378,292,406,350,413,413,363,299,299,360,381,308,315,444,664,838,927,874,1642,479,290,492,279,2677,881,1016,789,750,646,788};

	/* Tile/sprite selection relevant stuff */
	public int hitTop = -1;
	/**
	 * Edges of the last rectangle found by findTile, findTileInBucket or findTileAt, relative to
	 * offsetX and offsetY. A miss sets top and left to -1 but leaves bottom and right as they
	 * were, and findTileAt only ever writes top and left.
	 */
	public int hitLeft = -1;
	public int hitBottom = -1;
	public int hitRight = -1;
	/**
	 * Edges of the rectangle last chosen by selectTile or selectTileInBucket, relative to the
	 * offsets; a failed selection leaves these fields and selected unchanged.
	 */
	public int selTop = -1;
	public int selLeft = -1;
	public int selBottom = -1;
	public int selRight = -1;
	/**
	 * The bucket Rect object itself from the last successful selection, so it shares state with
	 * the tile or sprite that owns it.
	 */
	public Rect selected = null;
	/**
	 * Subtracted from every hit and selection coordinate; nothing in this class assigns them, so
	 * they stay 0 unless set from outside.
	 */
	public int offsetX;
	public int offsetY;

	/**
	 * Column width in pixels: x / TILE_SIZE gives the row in tileEntries and buckets, so x = 1375
	 * falls in column 13. With 56 columns, bucketed x values must stay below 5600.
	 */
	public static final int TILE_SIZE = 100;
	
	/** Holds all the moving objects of the current stage */
	public MovingObject[] sprites;

	/**
	 * Creates a level map and loads the game's current level and stage
	 * @param game The game that owns this level map
	 * @param t Not used
	 */
	public LevelMap(LevelCanvas game, Image[] t)
	{
		// All arrays are created before loadStage runs because it indexes them directly;
		// tileEntries and entryCounts are allocated only here, while bucketCounts is replaced
		// again inside loadStage.
		buckets = new Rect[56][140];
		stageIndexes = new int[] {0,1};
		bucketCounts = new int[56];
		bucketTileCounts = new int[56];
		mapData = null;
		// Each column takes up to 130 tile entries, while buckets rows hold 140 slots shared by
		// solid tile bounds and sprite bounds.
		tileEntries = new Tile[56][130];
		entryCounts = new int[56];
		tileCounts = new int[4][4];
		// Starts empty so addSprite can grow it one element at a time by copying.
		sprites = new MovingObject[0];

		// Level 1 stages use 40 images, level 2 uses 44 and level 3 uses 42, the same count for
		// all four stages of a level and the same as the lengths of the size tables.
		tileCounts[0][0] = 40;
		tileCounts[0][1] = 40;
		tileCounts[0][2] = 40;
		tileCounts[0][3] = 40;		
		tileCounts[1][0] = 44;
		tileCounts[1][1] = 44;
		tileCounts[1][2] = 44;
		tileCounts[1][3] = 44;
		tileCounts[2][0] = 42;
		tileCounts[2][1] = 42;
		tileCounts[2][2] = 42;
		tileCounts[2][3] = 42;
		
		// Assigned before loadStage, which reads game.level, game.stage and game.levelImages.
		this.game = game;
		
		loadStage(game.level, game.stage);
	}
	
	/**
	 * Renders all the visible tiles and sprites in the level
	 * @param g A graphics context to draw to
	 * @param screenX The X offset added to the level coordinates when drawing
	 * @param screenY The Y offset added to the level coordinates when drawing
	 */
	public void render(Graphics g, int screenX, int screenY)
	{
		// Column under the window's home position in level space; subtracting screenX converts
		// screen to level coordinates. With windowHomeX - screenX = 730, index is 7 and the loop
		// draws columns 5 to 9, so tiles starting up to two columns left or right of it are still
		// considered.
		int index = (game.player.windowHomeX - screenX) / TILE_SIZE;
		int end = index;
		if (index > 0)
			index -= 2;
		
		// end stays within the array: up to column 53 it moves two columns right, and from column
		// 54 on it is pinned to 55, the last column.
		if (end < entryCounts.length - 2)
			end += 2;
		else
			end = entryCounts.length - 1;
		
		// A negative index appears when screenX exceeds windowHomeX; it is clamped so the scan
		// starts at column 0.
		if (index < 0)
			index = 0;
		
		int ents = 0;

		for (int i=index; i<=end; i++)
		{
			for (int j=0; j<entryCounts[i]; j++)
			{
				// Only tiles whose level-space bounds overlap game.camera are drawn; the draw
				// position then adds screenX and screenY to the tile's level position.
				if (tileEntries[i][j].bounds.intersects(game.camera))
				{
					// Anchor 0 draws the image with its top-left corner at the given point.
					g.drawImage(game.levelImages[tileEntries[i][j].tileIndex], tileEntries[i][j].x + screenX, tileEntries[i][j].y + screenY, 0);
				}
			}
		}

		// Sprites are culled against the player's scrollWindow rather than the camera; their
		// positions are fixed point and >>10 yields pixels.
		for (int i=0; i<sprites.length; i++)
		{
			if (sprites[i] != null)
			{
				// A sprite passes when x lies from 180 px left of the shifted window to 100 px
				// past its right edge, and y within 100 px above or below it. For scrollWindow.x =
				// 500, screenX = 0 and width 240, x from 320 to 840 passes.
				if ((sprites[i].currentX>>10) >= game.player.scrollWindow.x - screenX - 180 && (sprites[i].currentX>>10) <= game.player.scrollWindow.x - screenX + game.player.scrollWindow.width + 100)
					if ((sprites[i].currentY>>10) >= game.player.scrollWindow.y - screenY - 100 && (sprites[i].currentY>>10) <= game.player.scrollWindow.y - screenY + game.player.scrollWindow.height + 100)
				{
					sprites[i].draw(g);
				}
			}
		}
	}

	/** Finds the first tile in the buckets around x that contains the specified point
	 * 
	 * @param x The X coordinate of the point
	 * @param y The Y coordinate of the point
	 * @return The top of the tile found relative to offsetY, returns -1 if no tile is found
	 */
	public int findTileAt(int x, int y)
	{
		// Java division truncates toward zero, so x from -99 to 99 maps to column 0 and only x of
		// -100 or less is rejected. The scan covers the column before, at and after x's column: x
		// = 250 searches columns 1, 2 and 3, while x = 50 searches 0 and 1.
		int index = x/TILE_SIZE;
		if (index < 0 || index >= buckets.length)
			return -1;
		
		int i = index;
		if (index!=0)
			i--;
		
		// The i < buckets.length guard stops the scan at column 55 when x lies in the last column.
		for (; i<index+2 && i<buckets.length; i++)
		{
			for (int j=0; j<bucketCounts[i]; j++)
			{
				if (buckets[i][j] != null)
				{
					if (buckets[i][j].contains(x,y))
					{
						// The first containing rectangle wins, in column order and then slot
						// order, so solid tiles, which loadStage files before any sprite, are
						// matched before sprites in the same column.
						hitTop = buckets[i][j].y - offsetY;
						hitLeft = buckets[i][j].x - offsetX;
						return buckets[i][j].y - offsetY;
					}
				}
			}
		}
		// On a miss only top and left are reset; hitBottom and hitRight keep whatever an earlier
		// call stored.
		hitTop = -1;
		hitLeft = -1;
		return -1;
	}
	
	/**
	 * Collision test for a rectangle: searches the column holding rect.x, then the column before
	 * it through findTileInBucket, since a tile filed in the previous column can reach into this
	 * one. The first intersecting rectangle fills all four hit fields. Columns to the right of
	 * rect.x's column are not searched.
	 */
	public boolean findTile(Rect rect)
	{
		// rect.x = 345 gives column 3 and column 2 is tried second; rect.x of -100 or less gives a
		// negative column and returns false at once.
		int index = rect.x/TILE_SIZE;
		if (index < 0 || index >= buckets.length)
			return false;
		
		for (int i=0; i<bucketCounts[index]; i++)
		{
			if (buckets[index][i] != null)
			{
				if (buckets[index][i].intersects(rect))
				{
					hitTop = buckets[index][i].y - offsetY;
					hitLeft = buckets[index][i].x - offsetX;
					hitBottom = buckets[index][i].y + buckets[index][i].height - offsetY;
					hitRight = buckets[index][i].x + buckets[index][i].width - offsetX;
					return true;
				}
			}
		}
		
		// Check the previous bucket if there were no tiles within the current one
		if (index!=0)
		{
			// Column 0 has no previous column, so a miss there falls straight through to the reset
			// below.
			if (findTileInBucket(rect, index-1))
			return true;
		}

		hitTop = -1;
		hitLeft = -1;
		
		return false;
	}
	
	/**
	 * Searches one column only and fills all four hit fields from the first intersecting
	 * rectangle. A column outside 0 to 55 returns false without touching the hit fields; an
	 * in-range miss sets hitTop and hitLeft to -1.
	 */
	public boolean findTileInBucket(Rect rect, int bucket)
	{
		if (bucket < 0 || bucket >= buckets.length)
			return false;

		for (int i=0; i<bucketCounts[bucket]; i++)
		{
			if (buckets[bucket][i] != null)
			{
				if (buckets[bucket][i].intersects(rect))
				{
					hitTop = buckets[bucket][i].y - offsetY;
					hitLeft = buckets[bucket][i].x - offsetX;
					hitBottom = buckets[bucket][i].y + buckets[bucket][i].height - offsetY;
					hitRight = buckets[bucket][i].x + buckets[bucket][i].width - offsetX;
					return true;
				}
			}
		}
		hitTop = -1;
		hitLeft = -1;
		return false;
	}
	
	/**
	 * Same column search as findTile, but a hit is stored in selected and the sel fields instead
	 * of the hit fields, so collision queries and selections do not overwrite each other. A miss
	 * returns false and leaves the earlier selection in place.
	 */
	public boolean selectTile(Rect rect)
	{
		int index = rect.x/TILE_SIZE;
		if (index < 0 || index >= buckets.length)
			return false;
		
		boolean found = false;
		
		for (int i=0; i<bucketCounts[index]; i++)
		{
			if (buckets[index][i] != null)
			{
				if (buckets[index][i].intersects(rect))
				{
					selected = buckets[index][i]; 
					selTop = buckets[index][i].y - offsetY;
					selLeft = buckets[index][i].x - offsetX;
					selBottom = buckets[index][i].y + buckets[index][i].height - offsetY;
					selRight = buckets[index][i].x + buckets[index][i].width - offsetX;
					return true;
				}
			}
		}
		
		// Check the previous bucket if there were no tiles within the current one
		if (index!=0)
		{
			// The previous column's result is returned as it is; for column 0 found stays false.
			found = selectTileInBucket(rect, index-1);
		}

		return found;
	}	

	/**
	 * Single-column selection used by selectTile; a column outside 0 to 55 returns false, and a
	 * miss clears nothing.
	 */
	public boolean selectTileInBucket(Rect rect, int bucket)
	{
		if (bucket < 0 || bucket >= buckets.length)
			return false;

		int pe = bucket;
		for (int i=0; i<bucketCounts[pe]; i++)
		{
			if (buckets[pe][i] != null)
			{
				if (buckets[pe][i].intersects(rect))
				{
					selected = buckets[pe][i]; 
					selTop = buckets[pe][i].y - offsetY;
					selLeft = buckets[pe][i].x - offsetX;
					selBottom = buckets[pe][i].y + buckets[pe][i].height - offsetY;
					selRight = buckets[pe][i].x + buckets[pe][i].width - offsetX;
					return true;
				}
			}
		}

		return false;
	}	
	/**
	 * loads all tiles for the specified stage
	 * @param level The level whose tiles will be loaded
	 * @param stage The stage whose tiles will be loaded
	 */
	public void loadStage(int level, int stage)
	{
		// Level and stage are 1-based and become tileCounts indexes here, so stage must be 1 to 4;
		// only levels 1 to 3 have counts, size tables and sprite layouts.
		System.out.println("-----------------------LEVEL: "+(level-1)+" -------STAGE: "+(stage-1)+" -----COUNT: "+tileCounts[level-1][stage-1]);
		if (level == 1)
		{
			// Total progress steps are one per image plus three after parsing, bucketing and
			// sprite creation: 40 + 3 = 43 for level 1, 44 + 3 = 47 for level 2 and 42 + 3 = 45
			// for level 3.
			Apocalypse.instance.menuScreen.setTotalLoadSize(43);
			// Images are read again on stage 1 of a level or when Apocalypse.needsReload is set;
			// later stages keep the images already in game.levelImages.
			if (stage == 1 || Apocalypse.needsReload)
			{
				System.out.println("------------------------------ STOOOOOOOOOOOORE NAAAAAAAAAAAAAR§!");
				game.levelImages = new Image[40];
			}
		}
		if (level == 2)
		{
			Apocalypse.instance.menuScreen.setTotalLoadSize(47);
			if (stage == 1 || Apocalypse.needsReload)
			{
				game.levelImages = new Image[44];
			}
		}
			
		if (level == 3)
		{
			Apocalypse.instance.menuScreen.setTotalLoadSize(45);
			if (stage == 1 || Apocalypse.needsReload)
			{
				game.levelImages = new Image[42];
			}
		}
		
		// startRepaintLoop is called before the slow work below, which advances
		// menuScreen.loadProgress one step at a time.
		Apocalypse.instance.menuScreen.startRepaintLoop();
		System.out.println("fisse: "+level+"  "+stage);
		// Collision slot counts start from zero for the new stage, so the bucket rows are
		// overwritten from slot 0.
		bucketCounts = new int[56];

		InputStream fis;
		
		// needsReload still holds the value tested above, since only the else branch clears it, so
		// this takes the same path as the image-array choice at the top.
		if ((stage != 1 && !Apocalypse.needsReload))
		{
			// The level images are already loaded, only the progress is advanced
			if (level == 1)
			{
				Apocalypse.instance.menuScreen.setTotalLoadSize(43);
			}

			if (level == 2)
			{
				Apocalypse.instance.menuScreen.setTotalLoadSize(47);
			}
			
			if (level == 3)
			{
				Apocalypse.instance.menuScreen.setTotalLoadSize(45);
			}
				
			// With the images already loaded, progress still advances once per image, 40 ms apart,
			// so the bar runs through the same number of steps as on a real load.
			for (int i=0; i<game.levelImages.length; i++)
			{
				Apocalypse.instance.menuScreen.loadProgress++;
				try
				{
					Thread.sleep(40);
				}
				catch (Exception e) {}
			}
		}
		else
		{
			System.out.println("loaded: "+Apocalypse.needsReload);
			if (Apocalypse.needsReload)
			{
				// Cleared so later stages of this level reuse the images read now.
				Apocalypse.needsReload = false;
				
			}

			// The path depends only on the level, for example /res/level2/Tiles2.dat for level 2,
			// so all stages of a level share one file and one image set.
			fis = "".getClass().getResourceAsStream("/res/level"+level+"/Tiles"+level+".dat");
			// Sized from tileCounts, so the loop reads exactly as many images as the level's size
			// table has entries.
			game.levelImages = new Image[tileCounts[level-1][stage-1]];
			for (int i=0; i<game.levelImages.length; i++)
			{
				try
				{
					byte[] tmp;
					// Images are read one after another from the same stream, and the table says
					// how many bytes belong to each: for level 2, image 0 takes the first 290
					// bytes and image 1 the next 469.
					if (level==1)
						tmp = new byte[level1TileSizes[i]];
					else if (level==2)
						tmp = new byte[level2TileSizes[i]];
					else if (level==3)
						tmp = new byte[level3TileSizes[i]];
					else
						tmp=null;
					int offset=0;
					while(true)
					{
						// InputStream.read may return fewer bytes than requested, so the loop
						// keeps filling the rest of the buffer until it is full or the stream
						// ends.
						int read = fis.read(tmp, offset, tmp.length-offset);
						offset+=read;
						if(read == -1 || offset>=tmp.length)
							break;
					}
					// An exception while reading or decoding is caught below for this image alone;
					// its slot stays null and loading moves on to the next image.
					game.levelImages[i] = Image.createImage(tmp, 0, tmp.length);
					tmp = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					System.out.println("error reading image");
				}

				try
				{
					// A 90 ms pause per image, followed by one progress step.
					Thread.sleep(90);
				}
				catch (Exception e) {}
				Apocalypse.instance.menuScreen.loadProgress++;
			}
			
			try
			{
				fis.close();
			}
			catch (Exception e) {}

			fis = null;
		}
		
		
		// The stage's map bytes come from AssetLoader, with loadLevel called for the same level
		// and stage before getLevelData.
		AssetLoader.loadLevel(level, stage);
		
		mapData = AssetLoader.getLevelData(level, stage);
		// bucket and x live outside the loop because one entry spans three 2-byte steps: the
		// column chosen from x is still needed when the y and index pairs arrive.
		int i2=0, bucket = 0, x=0, y=0;
		
		System.out.println("FISSSSSSSSSSSSSE-----------------------------sdæflsfd søldf----");
		// Each tile entry takes 6 bytes: x and y as little-endian 16-bit values, the image index and the solid flag
		for (int i=0; i<mapData.length; i+=2)
		{
			// i%6 picks the field: 0 is x, 2 is y, 4 is the image index plus the solid byte. With
			// toUnsigned values 44 and 1, x = (1 << 8) + 44 = 300, which is column 3.
			if (i%6 < 2)
			{
				x = (AssetLoader.toUnsigned(mapData[i+1])<<8)+AssetLoader.toUnsigned(mapData[i]);
				bucket = x / TILE_SIZE;
				// The new Tile goes into the first free slot of its column; entryCounts is not
				// advanced until the third pair, so the y and index steps write to this same
				// entry.
				tileEntries[bucket][entryCounts[bucket]] = new Tile(this);
				tileEntries[bucket][entryCounts[bucket]].x = x;
			}
			
			if (i%6 < 4 && i%6>=2)
			{
				// y uses the same low-byte-first order as x, giving values from 0 to 65535.
				tileEntries[bucket][entryCounts[bucket]].y = (AssetLoader.toUnsigned(mapData[i+1])<<8)+AssetLoader.toUnsigned(mapData[i]);
			}

			if (i%6 < 6 && i%6>=4)
			{
				// updateBounds takes width and height from levelImages[tileIndex], which is why
				// the images are loaded before the map is parsed.
				tileEntries[bucket][entryCounts[bucket]].tileIndex = AssetLoader.toUnsigned(mapData[i]);
				tileEntries[bucket][entryCounts[bucket]].updateBounds();
				
				// Any nonzero second byte marks the tile solid; only solid tiles get collision
				// rectangles in the pass below.
				if (AssetLoader.toUnsigned(mapData[i+1]) != 0)
					tileEntries[bucket][entryCounts[bucket]].solid = true;
				
				// Both counters advance once per complete 6-byte entry.
				bucketTileCounts[bucket]++;
				entryCounts[bucket]++;
			}
		}
		
		System.out.println("Lort 1");
		mapData = null;
		System.out.println("Lort 2");
		// First of the three progress steps that follow the images.
		Apocalypse.instance.menuScreen.loadProgress++;
		
		int counter = 0;
		// adds the bounds of all solid tiles to their respective buckets
		for (int i=0; i<tileEntries.length; i++)
		{
			for (int j=0; j<entryCounts[i]; j++)
			{
				if (tileEntries[i][j].solid)
				{
					// Solid tile bounds go into the same column as their entry, before any sprite
					// is added, so within each column tiles come before sprites and win the
					// first-match searches.
					buckets[i][bucketCounts[i]] = tileEntries[i][j].bounds;
					bucketCounts[i]++;
				}
			}
		}
		
		System.out.println("Lort 3");
		// Second pass over every filled slot replaces an entry whose bounds is null with null;
		// entryCounts keeps its value.
		for (int i=0; i<tileEntries.length; i++)
		{
			for (int j=0; j<entryCounts[i]; j++)
			{
				if (tileEntries[i][j].bounds == null)
					tileEntries[i][j] = null;
			}
		}
		System.out.println("Lort 4");
		// Second of the three post-image progress steps.
		Apocalypse.instance.menuScreen.loadProgress++;
		System.out.println("size bucket 5: "+buckets[5].length);

		// Each stage places its objects by hand in the same order: type 0 objects with
		// setMovement, then type 3 objects with createCrystals(n), then type 1 objects with
		// addExtra(n), so addition order, and with it findSpriteAt priority, follows that order.
		// Level 1 uses image 0 for type 0 objects and image 1 for the rest.
		if (level == 1)
		{
			if (stage == 1)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[0]}, 820, 948, 0);
				change.setMovement(944, 948, 40, true);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 824, 577, 0);
				change.setMovement(824, 700, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 924, 577, 0);
				change.setMovement(924, 700, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 2720, 600, 0);
				change.setMovement(2720, 300, 50, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 392, 577, 0);
				change.setMovement(392, 340, 50, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 340, 340, 0);
				change.setMovement(340, 118, 50, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1375, 575, 0);
				change.setMovement(1375, 957, 70, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 432, 880, 3);
				change.createCrystals(2);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 512, 880, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 592, 880, 3);
				change.createCrystals(2);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 553, 802, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 480, 560, 3);
				change.createCrystals(3);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 736, 560, 3);
				change.createCrystals(3);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1296, 960, 3);
				change.createCrystals(2);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1488, 560, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1584, 960, 3);
				change.createCrystals(4);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2448, 784, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2192, 480, 3);
				change.createCrystals(5);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2352, 261, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1200, 320, 3);
				change.createCrystals(2);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1790, 223, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2350, 92, 3);
				change.createCrystals(3);
				addSprite(change);

				// The numbers passed to addExtra across all stages are 2, 3, 4 and 20.
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 690, 88, 1);
				change.addExtra(2);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1552, 544, 1);
				change.addExtra(20);
				addSprite(change);	
			}
			if (stage == 2)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1443, 277, 0);
				change.setMovement(1443, 637, 80, true);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1762, 637, 0);
				change.setMovement(1762, 277, 80, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 3086, 277, 0);
				change.setMovement(3086, 720, 120, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 2300, 709, 0);
				change.setMovement(2300, 408, 120, true);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1225, 721, 0);
				change.setMovement(1225, 564, 40, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1169, 601, 0);
				change.setMovement(1169, 440, 50, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1108, 652, 0);
				change.setMovement(1108, 552, 45, true);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 368, 736, 3);
				change.createCrystals(4);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 800, 736, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 976, 368, 3);
				change.createCrystals(3);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1152, 736, 3);
				change.createCrystals(1);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1520, 832, 3);
				change.createCrystals(1);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1840, 832, 3);
				change.createCrystals(1);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1968, 736, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2176, 368, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2608, 832, 3);
				change.createCrystals(2);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2928, 832, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3184, 256, 3);
				change.createCrystals(3);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2176, 256, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2980, 240, 1);
				change.addExtra(20);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1568, 640, 1);
				change.addExtra(20);
				addSprite(change);
			}
			if (stage == 3)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[0]}, 2248, 514, 0);
				change.setMovement(2248, 270, 60, true);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 2854, 112, 0);
				change.setMovement(2854, 770, 100, false);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 360, 700, 0);
				change.setMovement(360, 296, 70, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1094, 954, 0);
				change.setMovement(1372, 954, 70, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 2475, 240, 0);
				change.setMovement(2475, 350, 60, true);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 2685, 476, 0);
				change.setMovement(2685, 616, 60, true);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 624, 64, 3);
				change.createCrystals(1);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1280, 288, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1472, 288, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1632, 160, 3);
				change.createCrystals(1);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1808, 272, 3);
				change.createCrystals(2);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2688, 608, 3);
				change.createCrystals(5);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2688, 624, 3);
				change.createCrystals(5);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2464, 384, 3);
				change.createCrystals(4);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1705, 572, 3);
				change.createCrystals(3);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1216, 572, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 548, 684, 3);
				change.createCrystals(4);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 340, 888, 3);
				change.createCrystals(4);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1517, 936, 3);
				change.createCrystals(2);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 436, 696, 1);
				change.addExtra(20);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1424, 272, 1);
				change.addExtra(2);
				addSprite(change);
			}
			if (stage == 4)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1380, 320, 0);
				change.setMovement(1380, 208, 60, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 2520, 448, 0);
				change.setMovement(2520, 616, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 764, 808, 0);
				change.setMovement(656, 720, 60, true);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[0]}, 1460, 560, 0);
				change.setMovement(1460, 720, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 282, 208, 3);
				change.createCrystals(3);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 46, 352, 3);
				change.createCrystals(5);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1152, 368, 3);
				change.createCrystals(3);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1488, 208, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1776, 144, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2432, 432, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2176, 624, 3);
				change.createCrystals(1);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2096, 544, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1552, 544, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1008, 529, 3);
				change.createCrystals(4);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1120, 608, 3);
				change.createCrystals(3);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 162, 662, 3);
				change.createCrystals(3);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 250, 662, 3);
				change.createCrystals(3);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1056, 928, 3);
				change.createCrystals(4);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1424, 928, 3);
				change.createCrystals(2);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2224, 960, 3);
				change.createCrystals(3);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1776, 128, 1);
				change.addExtra(20);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1280, 592, 1);
				change.addExtra(2);
				addSprite(change);
			}
		}

		if (level == 2)
		{
			if (stage == 1)
			{
				// Level 2 draws its type 0 objects with image 43, the last of its 44 images; type
				// 3 and type 1 objects still use image 1.
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[43]}, 592, 1136, 0);
				change.setMovement(374, 1136, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 735, 1472, 0);
				change.setMovement(579, 1472, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 1055, 913, 0);
				change.setMovement(1055, 1278, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 2624, 736, 0);
				change.setMovement(2824, 736, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 2944, 736, 0);
				change.setMovement(3144, 736, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 3264, 736, 0);
				change.setMovement(3464, 736, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 800, 816, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 912, 880, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 880, 1120, 3);
				change.createCrystals(3);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 192, 1152, 3);
				change.createCrystals(1);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 880, 1456, 3);
				change.createCrystals(2);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1134, 1456, 3);
				change.createCrystals(1);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1632, 992, 3);
				change.createCrystals(2);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2016, 912, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2336, 720, 3);
				change.createCrystals(4);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2848, 928, 3);
				change.createCrystals(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3168, 928, 3);
				change.createCrystals(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3488, 928, 3);
				change.createCrystals(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 4591, 288, 3);
				change.createCrystals(2);
				addSprite(change);		
			
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 688, 1104, 1);
				change.addExtra(20);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1168, 880, 1);
				change.addExtra(4);
				addSprite(change);				
			}
			if (stage == 2)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[43]}, 1538, 1678, 0);
				change.setMovement(1538, 1470, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 1908, 1678, 0);
				change.setMovement(1908, 1406, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 2290, 1422, 0);
				change.setMovement(2290, 1692, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 2480, 1692, 0);
				change.setMovement(2634, 1692, 40, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 3104, 990, 0);
				change.setMovement(3104, 928, 20, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 4256, 590, 0);
				change.setMovement(4256, 288, 70, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 2914, 1360, 0);
				change.setMovement(2914, 1150, 70, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 448, 1680, 3);
				change.createCrystals(3);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 576, 1600, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 894, 1602, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 816, 1536, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1136, 1680, 3);
				change.createCrystals(1);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1744, 1392, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2384, 1680, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2832, 1632, 3);
				change.createCrystals(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2864, 1376, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2928, 784, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3328, 656, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3984, 672, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 4816, 352, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 528, 1664, 1);
				change.addExtra(3);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2176, 1376, 1);
				change.addExtra(4);
				addSprite(change);					
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3056, 1120, 1);
				change.addExtra(20);
				addSprite(change);					
			}
			if (stage == 3)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[43]}, 2690, 1744, 0);
				change.setMovement(2690, 1904, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 162, 256, 0);
				change.setMovement(162, 586, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 1120, 1088, 0);
				change.setMovement(1120, 1354, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[43]}, 1554, 1648, 0);
				change.setMovement(1554, 1880, 60, true);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 320, 240, 3);
				change.createCrystals(3);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 256, 592, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 560, 592, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 832, 608, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 944, 816, 3);
				change.createCrystals(1);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 960, 944, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1008, 1072, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1024, 1360, 3);
				change.createCrystals(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1456, 1632, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1696, 1888, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2080, 1792, 3);
				change.createCrystals(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2816, 1728, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3040, 1600, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3232, 1424, 3);
				change.createCrystals(2);
				addSprite(change);	
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3390, 1392, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 224, 576, 1);
				change.addExtra(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1456, 1616, 1);
				change.addExtra(20);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3360, 1376, 1);
				change.addExtra(2);
				addSprite(change);		
			}
			// This stage has a single type 0 object, followed by eight type 3 objects and two type
			// 1 objects.
			if (stage == 4)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[43]}, 1346, 1482, 0);
				change.setMovement(1346, 1196, 60, false);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 976, 848, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1376, 720, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1088, 496, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 640, 384, 3);
				change.createCrystals(2);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 208, 1248, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 624, 1568, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 992, 1568, 3);
				change.createCrystals(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1136, 1168, 3);
				change.createCrystals(3);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 544, 368, 1);
				change.addExtra(20);
				addSprite(change);					
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 208, 1232, 1);
				change.addExtra(20);
				addSprite(change);					
			}
		}
		if (level == 3)
		{
			if (stage == 1)
			{
				// Level 3 draws its type 0 objects with image 41, the last of its 42 images; other
				// types use image 1.
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[41]}, 642, 1154, 0);
				change.setMovement(642, 924, 60, true);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 928, 1186, 0);
				change.setMovement(1066, 1186, 60, false);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 1326, 1154, 0);
				change.setMovement(1326, 924, 60, false);
				addSprite(change);
	
				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 1938, 448, 0);
				change.setMovement(1938, 302, 60, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 240, 1168, 3);
				change.createCrystals(2);
				addSprite(change);	

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 848, 1168, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1152, 1168, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 896, 912, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1184, 912, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1200, 640, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1984, 640, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2000, 288, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2000, 224, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1872, 244, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1872, 288, 3);
				change.createCrystals(3);
				addSprite(change);	
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3152, 640, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3552, 256, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 4128, 192, 3);
				change.createCrystals(2);
				addSprite(change);		
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 256, 1152, 1);
				change.addExtra(3);
				addSprite(change);					
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1152, 624, 1);
				change.addExtra(3);
				addSprite(change);					
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2418, 624, 1);
				change.addExtra(20);
				addSprite(change);					
			}
			if (stage == 2)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[41]}, 1344, 1680, 0);
				change.setMovement(1584, 1680, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 2242, 1684, 0);
				change.setMovement(2242, 1312, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 2738, 948, 0);
				change.setMovement(2738, 1312, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 2864, 200, 0);
				change.setMovement(2864, 482, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 1216, 1281, 0);
				change.setMovement(1216, 880, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 690, 1682, 0);
				change.setMovement(690, 1280, 60, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 336, 672, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 912, 864, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1076, 1264, 3);
				change.createCrystals(3);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1230, 1664, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2096, 1662, 3);
				change.createCrystals(2);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2447, 1295, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2559, 928, 3);
				change.createCrystals(2);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2816, 464, 3);
				change.createCrystals(1);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2720, 192, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2736, 176, 1);
				change.addExtra(20);
				addSprite(change);		
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2640, 912, 1);
				change.addExtra(2);
				addSprite(change);		
								
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2448, 1280, 1);
				change.addExtra(3);
				addSprite(change);		
								
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1088, 1248, 1);
				change.addExtra(20);
				addSprite(change);		
								
			}
			if (stage == 3)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[41]}, 2305, 1200, 0);
				change.setMovement(2305, 1668, 120, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 2416, 1298, 0);
				change.setMovement(2416, 1668, 90, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 720, 192, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1408, 320, 3);
				change.createCrystals(2);
				addSprite(change);		
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1712, 336, 3);
				change.createCrystals(2);
				addSprite(change);		
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1904, 336, 3);
				change.createCrystals(2);
				addSprite(change);		
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1834, 542, 3);
				change.createCrystals(2);
				addSprite(change);		
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1920, 704, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2096, 880, 3);
				change.createCrystals(1);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2160, 1072, 3);
				change.createCrystals(1);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2208, 1184, 3);
				change.createCrystals(2);
				addSprite(change);		
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1872, 1648, 3);
				change.createCrystals(3);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2960, 1376, 3);
				change.createCrystals(3);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3184, 1194, 3);
				change.createCrystals(2);
				addSprite(change);		
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3280, 1024, 3);
				change.createCrystals(1);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3616, 942, 3);
				change.createCrystals(2);
				addSprite(change);			
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 735, 176, 1);
				change.addExtra(2);
				addSprite(change);		
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1936, 320, 1);
				change.addExtra(20);
				addSprite(change);		
								
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2176, 1168, 1);
				change.addExtra(20);
				addSprite(change);		
								
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2423, 976, 1);
				change.addExtra(3);
				addSprite(change);		
								
			}

			if (stage == 4)
			{
				MovingObject change = new MovingObject(game, new Image[]{game.levelImages[41]}, 1568, 672, 0);
				change.setMovement(1568, 270, 60, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 1204, 880, 0);
				change.setMovement(1204, 470, 140, false);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 2978, 892, 0);
				change.setMovement(2978, 672, 60, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[41]}, 4016, 1048, 0);
				change.setMovement(4016, 688, 60, false);
				addSprite(change);
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 240, 192, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 448, 272, 3);
				change.createCrystals(1);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 720, 384, 3);
				change.createCrystals(2);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 640, 256, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1296, 416, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1280, 864, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1648, 864, 3);
				change.createCrystals(3);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1920, 944, 3);
				change.createCrystals(2);
				addSprite(change);			
	
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 2352, 784, 3);
				change.createCrystals(3);
				addSprite(change);			

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3200, 816, 3);
				change.createCrystals(2);
				addSprite(change);		

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3360, 752, 3);
				change.createCrystals(1);
				addSprite(change);		
								
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3968, 1024, 3);
				change.createCrystals(2);
				addSprite(change);		
								
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3870, 1008, 1);
				change.addExtra(3);
				addSprite(change);

				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 3968, 1008, 1);
				change.addExtra(20);
				addSprite(change);				
				
				change = new MovingObject(game, new Image[]{game.levelImages[1]}, 1520, 640, 1);
				change.addExtra(2);
				addSprite(change);
			}
		}
		// Last of the three post-image progress steps, bringing loadProgress to the total set at
		// the top.
		Apocalypse.instance.menuScreen.loadProgress++;
		
		try
		{
			// The loading screen stays up a further 2 s before loadingScreen is cleared; the
			// collection request follows after mapData and the image buffers were dropped.
			Thread.sleep(2000);
		}
		catch (Exception e) {}
		Apocalypse.instance.menuScreen.loadingScreen = false;
		System.gc();
	}

	/**
	 * Updates every sprite with time 0, with no distance filter; every slot holds an object passed
	 * to addSprite.
	 */
	public void tickSprites()
	{
		for (int t=0; t<sprites.length; t++)
		{
			sprites[t].update(0);
		}
	}
	
	/**
	 * Updates every sprite at currentTime. Crystals are only updated while within 100 px
	 * horizontally and 30 px vertically of the player. The distances are fixed point, so >>10
	 * turns them into pixels.
	 */
	public void updateSprites(int currentTime)
	{
		for (int t=0; t<sprites.length; t++)
		{
			if (sprites[t] != null)
			{
				// crystals are only updated when they are near the player
				if (sprites[t].type == MovingObject.TYPE_CRYSTALS)
				{
					// The shift binds tighter than <, so the pixel distance is compared: a crystal
					// 102400 units right of the player gives 102400 >> 10 = 100, which is not
					// below 100, so it is skipped this frame.
					if (Math.abs(sprites[t].currentX - game.player.posX)>>10 < 100)
					{
						if (Math.abs(sprites[t].currentY - game.player.posY)>>10 < 30)
						{
							sprites[t].update(currentTime);
						}
					}
				}
				else
					sprites[t].update(currentTime);
			}
		}
	}
	
	/** Adds a sprite reference to the buckets around its start position and the sprites reference table */
	public void addSprite(MovingObject newSprite)
	{
		// Registers the sprite in the columns from four left of its start column to three right of
		// it. For startX >> 10 = 820, the start column is 8 and columns 4 to 11 receive the
		// bounds. After the adjustments ex is the first column and sx one past the last.
		int sx = (newSprite.startX>>10) / TILE_SIZE;
		int ex = sx;
		if (sx>0)
			ex -= 4;
		// From start column 52 on, the range runs up to the last column, 55; start column 52
		// covers columns 48 to 55.
		if (sx<52)
			sx += 4;
		else
			sx = buckets.length;

		// Start columns 1 to 3 give a negative lower end, clamped to 0; start column 0 is never
		// decremented and covers columns 0 to 3.
		if (ex<0)
			ex = 0;
		
		for (int k=ex; k<sx; k++)
		{
			// Each slot stores the Rect object newSprite.bounds refers to at this call; tiles and
			// sprites in a column share the 140 slots of its row.
			buckets[k][bucketCounts[k]] = newSprite.bounds;
			bucketCounts[k]++;
		}
		
		// The array grows by one per call with every earlier entry copied, so sprites keep the
		// order they were added in.
		MovingObject[] tmp = new MovingObject[sprites.length + 1];
		System.arraycopy(sprites,0,tmp,0,sprites.length);
		tmp[sprites.length] = newSprite;

		sprites=tmp;
	}
	
	/**
	 * Returns the first sprite, in addition order, whose bounds contain the point or the point 5
	 * or 10 px lower, so a point just above a sprite still matches. With click set, every sprite
	 * examined is disabled first: sprites before the hit and the hit itself end with enabled false
	 * before the hit's activate call, and sprites after it are untouched. With no match it returns
	 * null, having disabled every sprite in click mode.
	 */
	public MovingObject findSpriteAt(int scrX, int scrY, boolean click)
	{
		for (int i=0; i<sprites.length; i++)
		{
			if (click)
				sprites[i].enabled = false;
			if (sprites[i].bounds.contains(scrX, scrY))
			{
				if (click)
					sprites[i].activate();
				return sprites[i];
			}

			// All three probes are tried for one sprite before the next sprite is examined.
			if (sprites[i].bounds.contains(scrX, scrY + 5))
			{
				if (click)
					sprites[i].activate();
				return sprites[i];
			}
			
			if (sprites[i].bounds.contains(scrX, scrY + 10))
			{
				if (click)
					sprites[i].activate();
				return sprites[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Calls reset on every moving platform.
	 */
	public void resetPlatforms()
	{
		for (int i=0; i<sprites.length; i++)
		{
			// Sprites of any other type keep their state.
			if (sprites[i].type == MovingObject.TYPE_PLATFORM)
			{
				sprites[i].reset();
			}
		}
	}
	
	/**
	 * Frees all system resources used by this level map
	 */
	public void unload()
	{
		// Drops every row and then both outer arrays; after this render, the find and select
		// methods, addSprite and loadStage would index null arrays, so the instance cannot be
		// drawn or loaded again.
		for (int i=0; i<buckets.length; i++)
		{
			buckets[i] = null;
		}

		for (int i=0; i<tileEntries.length; i++)
		{
			tileEntries[i] = null;
		}

		tileEntries = null;
		buckets = null;
		System.gc();
	}

	/** Returns the game that owns the given level map */
	public static LevelCanvas getGame(LevelMap map)
	{
		// Tile.updateBounds goes through this to read game.levelImages from the tile's owner map.
		return map.game;
	}
}
