/*
 * Loads packed sprite frames and level map bytes from bundled resources into static tables that
 * the rest of the game reads. loadSprites picks a name row by level index and then reads one
 * record per name, in the same order, from the matching resource pack, so the record order in the
 * pack must match the row. getSprite finds a sprite by name, handing out the stored instance the
 * first time and a new Sprite sharing its images after that. loadLevel reads a map header and
 * vertex bytes into levelData, and getLevelData returns that buffer. The sound helpers play or
 * stop only when the stored "sound" setting is 0.
 */
import com.nokia.mid.sound.Sound;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class AssetLoader {
  /**
   * Row 0 is paired with /res/intro.dat and row 1 with /res/game.dat; a name's position in its row
   * is the position of its record in that pack.
   */
  public static String[][] spriteNames = { 
   { "kiloosplash.kspr", "jambasplash.kspr", 
  	 "lightning.kspr", "arrow.kspr",
  	 "tilbage.kspr", "flueben.kspr" },
   { "HeroLeft.kspr", "HeroStand.kspr", "HeroDuck.kspr", "HeroJump.kspr", 
    	"singleShot.kspr", "monster1.kspr", "monster3.kspr", "energy.kspr", 
    	"digits.kspr" , "Life.kspr", "monster4.kspr", "walker.kspr", "badguy.kspr",
    	"wallShooter.kspr", "extra.kspr", "powerup-heart.kspr", "HandBoss.kspr", "explosion.kspr",
      "explosionBig.kspr", "monsterShot.kspr", "ExtraTriple.kspr",
      "ExtraSingle.kspr", "ExtraFlame.kspr", "shotHit.kspr", "crystal.kspr", "flameShot.kspr",
      "dropMonster.kspr", "dims.kspr", "krabbe.kspr", "robot.kspr", "heroComplete.kspr"} 
  };
  
  /**
   * loadLevel replaces this with a buffer of numVertices*6 bytes; before that it holds 2000 zero
   * bytes.
   */
  public static byte[] levelData = new byte[2000];
  
  /**
   * Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example (byte)0xC8 is -56
   * and becomes 200, which the multi-byte fields below depend on.
   */
  public static final int toUnsigned(byte b) {
    if (b < 0) return b + 256;
    return b;
  }
  
	public static Sprite[] sprites;
	public static boolean[] spriteLoaded;
  
  public static int levelWidth, levelHeight;
	public static String[] currentSpriteNames;

  public static void initialize() {
  }

  /**
   * The old arrays are dropped before System.gc() so their images can be reclaimed before the new
   * ones are allocated. levelNum must be 0 or 1, because it indexes both spriteNames and the file
   * list; the spriteNames lookup runs outside the try, so a bad index throws to the caller.
   */
  public static void loadSprites(int levelNum) {
  	spriteLoaded = null;
  	sprites = null;
  	System.gc();
  	currentSpriteNames = spriteNames[levelNum];	
  	spriteLoaded = new boolean[currentSpriteNames.length];
  	sprites = new Sprite[spriteLoaded.length];
  	
  	String[] filenames = { "/res/intro.dat", "/res/game.dat" };
	try {
		// Each pass over a name reads an 8-byte header, then for each frame a 4-byte big-endian
		// length followed by that many bytes of image data.
		InputStream is = "".getClass().getResourceAsStream(filenames[levelNum]);
		byte[] data = new byte[8];
		int numBytesRead, offset;
		Sprite cSprite = null;
		int type;
        int numFrames;
		for (int i = 0; i < currentSpriteNames.length; i++) {
    		offset = 0;
    		numBytesRead = offset;
    		// A single read may return fewer bytes than asked for, so this repeats until the
    		// header is full or the stream reports its end.
    		do {
    			numBytesRead = is.read(data, offset,
        		data.length-offset); 
    			offset += numBytesRead;
    		} while (numBytesRead != -1 && offset < data.length);
    		type = toUnsigned(data[3]);
    		// header: [2] frame count, [3] sprite type, [4..5] frame width, [6..7] frame height
    		if (type == 17) {
    			numFrames = toUnsigned(data[2]);
    			// Width and height are big-endian 16-bit values: the bytes 0x01, 0x20 give 256 +
    			// 32 = 288.
    			int frameWidth = (toUnsigned(data[4]) << 8) + (toUnsigned(data[5]));
    			int frameHeight = (toUnsigned(data[6]) << 8) + (toUnsigned(data[7]));
    
    			cSprite = new Sprite();
    			cSprite.images = new Image[numFrames];
    			cSprite.frameWidth = frameWidth;
    			cSprite.frameHeight = frameHeight;
    			cSprite.frameCount = numFrames;
    			for (int j = 0; j < numFrames; j++) {
    				// The frame length is a big-endian 32-bit value: the bytes 00 00 01 F4 give
    				// 500. Casting read()'s int to byte and passing it through toUnsigned leaves
    				// 0..255 unchanged.
    				int imageSize = (toUnsigned((byte)is.read()) << 24) 
    				+ (toUnsigned((byte)is.read()) << 16) 
    				+ (toUnsigned((byte)is.read()) << 8) 
    				+ (toUnsigned((byte)is.read())); 
    				byte[] imageData = new byte[imageSize];
    				offset = 0;
    				numBytesRead = offset;
    				do {
    				   	numBytesRead = is.read(imageData, offset,
    					imageData.length-offset);
    				  	offset += numBytesRead;
    				} while (numBytesRead != -1 && offset < imageData.length);
    				// Image.createImage decodes the whole buffer as one encoded image file into an
    				// immutable Image.
    				cSprite.images[j] = Image.createImage(imageData, 0, imageData.length); 
    			}
    		} else {
    			System.out.println("Unknown sprite");
    		}
    		// Every slot starts unclaimed, so the first getSprite call for each name gets this
    		// exact instance.
    		spriteLoaded[i] = false;
    		sprites[i] = cSprite;
  	  }
  	  is.close();
  	} catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Linear search by name. The first request returns the stored Sprite and marks it claimed; later
   * requests get new Sprite(...) objects that share the images array but keep their own position
   * and frame. An unknown name prints a message and returns null. loadSprites must run first, or
   * currentSpriteNames is null.
   */
  public static Sprite getSprite(String name) {
    int index = 0;
    while (index < currentSpriteNames.length && !name.equals(currentSpriteNames[index])) {
      index++;
    }
    if (index < currentSpriteNames.length) {
   	 	if (spriteLoaded[index] == false) {
    		spriteLoaded[index] = true;
    		return sprites[index];
    	} else {
    		return new Sprite(sprites[index]);
    	}
	} else {
    	System.out.println(name + " not found.");
	}
	return null;
  }

  public static void playSound(Sound sound, int repeat) {
    // A stored "sound" value of 0 means sound is on.
    if (Storage.getInt("sound") == 0) {
    	sound.play(repeat);
    }
  }
	
	public static void stopSound(Sound sound) {
    if (Storage.getInt("sound") == 0) {
    	sound.stop();
    }
  }
	
    /**
     * For levelNum 2 and stageNum 3 the path is /res/level2/level2-3.map. The 6-byte header is
     * little-endian: width in [0..1], height in [2..3] and vertex count in [4..5], so the bytes
     * 0x40, 0x01 give 64 + 256 = 320.
     */
    public static void loadLevel(int levelNum, int stageNum) {
    	System.out.println("loading level");
    	InputStream is = null;
    	int offset, numBytesRead;
        String fileName = "/res/level" + levelNum + "/level" + levelNum + "-" + stageNum + ".map";
        System.out.println("-----------------------------------: " + fileName);
    	try {
    		System.out.println("load 1");
    		is = "".getClass().getResourceAsStream(fileName);
			System.out.println("load 2");
    		for (int countLevels = 0; countLevels < 1; countLevels++) {    			
    			byte[] data = new byte[6];
				System.out.println("load 3");
    			offset = 0;
        		numBytesRead = offset;
        		do {
            		numBytesRead = is.read(data, offset,
                		data.length-offset); 
            		offset += numBytesRead;
        		} while (numBytesRead != -1 && offset < data.length);
				System.out.println("load 4: " + data.length);
				int numVertices = (toUnsigned(data[5]) << 8) + (toUnsigned(data[4]));
    			levelWidth = (toUnsigned(data[1]) << 8) + (toUnsigned(data[0]));
    			levelHeight = (toUnsigned(data[3]) << 8) + (toUnsigned(data[2])); 
    	  		
				// Each vertex takes 6 bytes, so a count of 150 gives a 900-byte buffer.
				levelData = new byte[numVertices*6];
				System.out.println("datalength: " + numVertices*6);
    			offset = 0;
        		numBytesRead = offset;
        		do {
            		numBytesRead = is.read(levelData, offset,
            		levelData.length-offset); 
            		offset += numBytesRead;
        		} while (numBytesRead != -1 && offset < levelData.length);
				System.out.println("offset: " + offset);
				System.out.println("load 7");
			}
    		is.close();
    		System.out.println("level loaded");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	System.gc();
    }
    
    /**
     * Neither parameter is used; the result is the buffer from the last loadLevel call.
     */
    public static byte[] getLevelData(int levelNum, int stageNum) {
    	System.out.println("length: " + levelData.length);
    	return levelData;
    }
}
