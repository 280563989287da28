// Writes the game's placeholder resources into src/main/resources/res: the language file, the
// two sprite packs (intro.dat, game.dat), the flat-colour images, the three tile sets and the
// twelve stage maps. Every image is a plain rectangle of one colour; no art is drawn.
// Run from the project root: java tools/GenerateResources.java
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * main drives the builders below. Each builder returns a byte array, and only write touches the
 * disk, so one run replaces every generated file under OUT.
 */
public class GenerateResources {
    /**
     * The path is relative, so the tool must run from the project root.
     */
    static final File OUT = new File("src/main/resources/res");

    // Keys read through Language.getString, in short plain English.
    static final String[][] LANGUAGE = {
        {"Start", "Start"}, {"Highscore", "Highscore"}, {"Instructions_menu", "Instructions"},
        {"About_menu", "About"}, {"Options", "Options"}, {"Exit", "Exit"}, {"LoadGame", "Load game"},
        {"Instructions", "Reach the end of every stage. Shoot the monsters and collect the crystals. Open the boxes with a shot to find extras.\\n"
            + "4 or Left: move left\\n6 or Right: move right\\n2 or Up: jump\\n1 and 3: jump left and right\\n"
            + "8 or Down: duck\\n5 or Fire: shoot\\nRight soft key: pause\\nLeft soft key: ok and next\\n"
            + "Every crystal gives 100 points. A heart gives a life, the other extras a new weapon. "
            + "Falling out of a stage or losing all energy costs a life, and high scores give extra lives."},
        {"About", "Apocalypse\\nA platform game for phones with a 176 x 208 screen.\\nThe pictures are placeholders."},
        {"IntroText1", "The year is 2099."},
        {"IntroText2", "The cities are ruins. Monsters rule the land. One hero is left to fight them."},
        {"IntroText3", "Fight your way through three worlds. Shoot the monsters, collect the crystals and reach the end of each stage."},
        {"IntroWorld1", "The ruined city."}, {"IntroWorld2", "The caves below."}, {"IntroWorld3", "The fortress."},
        {"IntroWorldComplete", "The monsters are gone and the world is saved."},
        {"GameCompleted", "Well done!"}, {"GetReady", "Get ready!"}, {"World", "World "},
        {"World1", "1"}, {"World2", "2"}, {"World3", "3"}, {"StageIntro", "Stage "},
        {"Loading", "Loading "}, {"PleaseWait", "Please wait"}, {"GameOver", "Game Over"},
        {"Pause", "Pause"}, {"Quit", "Quit"}, {"Back", "Back"}, {"Next", "Next"}, {"Ok", "Ok"},
        {"Yes", "Yes"}, {"No", "No"}, {"On", "On"}, {"Off", "Off"},
        {"SaveGame", "Save game?\\nYour progress is\\nkept on the phone."},
        {"GameSaved", "Game saved."}, {"GameNotSaved", "Game not saved."},
        {"AvailGame", "Saved game:"}, {"WantToLoad", "Load this game?"}, {"GameNotLoaded", "Game not loaded."},
        {"Level", "Level"}, {"Stage", "Stage"}, {"Lifes", "Lives"}, {"Energy", "Energy"}, {"Score", "Score"},
        {"HighscoreWon", "New highscore!\\nEnter your name:"},
        {"Sounds", "Sounds"}, {"MoveLeft", "Move left"}, {"MoveRight", "Move right"},
        {"JumpLeft", "Jump left"}, {"JumpRight", "Jump right"}, {"Jump", "Jump"}, {"Duck", "Duck"},
        {"Fire", "Fire"}, {"DefaultKeys", "Default keys"}, {"PressKey", "Press a key"},
        {"MenuHighScoreElement1", "ACE"}, {"MenuHighScoreElement2", "BLAZE"}, {"MenuHighScoreElement3", "CYBER"},
        {"MenuHighScoreElement4", "DUSK"}, {"MenuHighScoreElement5", "ECHO"}, {"MenuHighScoreElement6", "FLINT"},
        {"MenuHighScoreElement7", "GHOST"}, {"MenuHighScoreElement8", "HAWK"}, {"MenuHighScoreElement9", "IRIS"},
    };

    // name, frames, width, height, colour; in the order of AssetLoader.spriteNames[0] and [1]
    static final Object[][] INTRO_SPRITES = {
        {"kiloosplash", 1, 120, 60, 0x204080}, {"jambasplash", 1, 120, 60, 0x802040},
        {"lightning", 5, 20, 60, 0xe0e0ff}, {"arrow", 2, 8, 12, 0x00ff00},
        {"tilbage", 1, 11, 11, 0xff4040}, {"flueben", 1, 11, 11, 0x40ff40},
    };
    /**
     * Each row gives one sprite whose frames are all the same flat image; the order, frame counts
     * and sizes decide the bytes of game.dat.
     */
    static final Object[][] GAME_SPRITES = {
        {"HeroLeft", 8, 35, 43, 0x3060ff}, {"HeroStand", 1, 35, 43, 0x3060ff}, {"HeroDuck", 1, 35, 43, 0x3050d0},
        {"HeroJump", 1, 35, 43, 0x4070ff}, {"singleShot", 1, 8, 4, 0xffff00}, {"monster1", 4, 40, 40, 0xc02020},
        {"monster3", 4, 30, 30, 0xc04020}, {"energy", 16, 4, 8, 0x00e000}, {"digits", 10, 8, 10, 0xffffff},
        {"Life", 1, 10, 10, 0xff6060}, {"monster4", 4, 36, 28, 0xa02060}, {"walker", 4, 24, 32, 0xd03030},
        {"badguy", 4, 30, 40, 0x902020}, {"wallShooter", 2, 20, 24, 0xb06020}, {"extra", 2, 16, 16, 0xc0a000},
        {"powerup-heart", 1, 12, 12, 0xff2080}, {"HandBoss", 4, 60, 60, 0x800000}, {"explosion", 13, 24, 24, 0xff8000},
        {"explosionBig", 13, 32, 32, 0xffa000}, {"monsterShot", 1, 5, 5, 0xff00ff}, {"ExtraTriple", 1, 12, 12, 0x00ffff},
        {"ExtraSingle", 1, 12, 12, 0x80ff80}, {"ExtraFlame", 1, 12, 12, 0xff4000}, {"shotHit", 1, 8, 8, 0xffffa0},
        {"crystal", 3, 12, 16, 0x40ffff}, {"flameShot", 1, 12, 6, 0xff6000}, {"dropMonster", 4, 24, 24, 0xa04040},
        {"dims", 4, 20, 20, 0xc06060}, {"krabbe", 4, 32, 20, 0xe04040}, {"robot", 4, 28, 40, 0x808080},
        {"heroComplete", 8, 35, 43, 0x80a0ff},
    };

    // Byte length of each tile image, as in LevelMap.levelNTileSizes.
    static final int[][] TILE_SIZES = {
        {646,281,451,479,294,381,1777,316,441,417,440,346,450,190,514,191,189,189,279,581,427,326,233,222,511,465,476,359,281,288,839,625,1959,861,696,473,976,334,1016,236},
        {290,469,433,401,464,429,409,650,641,577,532,645,655,561,728,618,612,626,679,663,620,1153,1141,1016,176,217,226,391,402,404,522,486,424,592,400,335,698,699,829,955,650,446,480,788},
        {646,283,270,260,265,329,333,339,332,595,561,695,378,292,406,350,413,413,363,299,299,360,381,308,315,444,664,838,927,874,1642,479,290,492,279,2677,881,1016,789,750,646,788},
    };
    /**
     * Index of the platform tile in the sets of world 1, 2 and 3; that tile gets a 60 by 12 image.
     */
    static final int[] PLATFORM_TILE = {0, 43, 41};
    static final int BOX_TILE = 1;
    static final int GROUND_TILE = 2;
    /**
     * Each ground slab fills one 100-pixel strip with this image; the bottom row sits at height -
     * GROUND_HEIGHT.
     */
    static final int GROUND_WIDTH = 100, GROUND_HEIGHT = 20;
    static final int STRIP = 100;
    /**
     * Highest rise climb allows between neighbouring slabs.
     */
    static final int STEP = 40;

    // Per stage, from LevelCanvas and LevelMap: spawn x, y, goal x, y, rightmost and lowest
    // object or monster, and where a boss needs it, the strips and height of a floor under it;
    // then the strips holding the start of a crystal row.
    static final int[][] STAGES = {
        {23, 768, 2703, 16, 2720, 960}, {4, 5, 7, 12, 14, 15, 17, 21, 23, 24},
        {39, 160, 39, 640, 3184, 832}, {3, 8, 9, 11, 15, 18, 19, 21, 26, 29, 31},
        {23, 0, 1863, 952, 2854, 954}, {3, 5, 6, 12, 14, 15, 16, 17, 18, 24, 26},
        {23, 33, 2479, 832, 2520, 960}, {0, 1, 2, 10, 11, 14, 15, 17, 20, 21, 22, 24},
        {471, 816, 4775, 206, 4771, 1472}, {1, 8, 9, 11, 16, 20, 23, 28, 31, 34, 45},
        {279, 1600, 5063, 336, 5016, 1692}, {4, 5, 8, 11, 17, 23, 28, 29, 33, 39, 48},
        {3511, 1312, 487, 160, 3390, 1904}, {2, 3, 5, 8, 9, 10, 14, 16, 20, 28, 30, 32, 33},
        {807, 768, 807, 1088, 1400, 1648}, {2, 6, 9, 10, 11, 13},
        {135, 1088, 4359, 112, 4144, 1186}, {2, 8, 11, 12, 18, 19, 20, 31, 35, 41},
        {2551, 113, 135, 592, 2864, 1684}, {3, 9, 10, 12, 20, 24, 25, 27, 28},
        {391, 112, 3719, 912, 3616, 1668}, {7, 14, 17, 18, 19, 20, 21, 22, 29, 31, 32, 36},
        {3671, 944, 247, 336, 4016, 1048, 10, 5, 400}, {2, 4, 6, 7, 12, 16, 19, 23, 32, 33, 39},
    };

    public static void main(String[] args) throws IOException {
        OUT.mkdirs();
        writeLanguage();
        write("intro.dat", spritePack(INTRO_SPRITES));
        write("game.dat", spritePack(GAME_SPRITES));
        write("bgTop.png", png(80, 81, 0xff302040));
        write("bgMid.png", png(80, 81, 0xff402830));
        write("bgBot.png", png(80, 30, 0xff201818));
        // alpha.png is the only translucent image: black with alpha 0xa0.
        write("alpha.png", png(48, 34, 0xa0000000));
        write("logo.png", png(120, 40, 0xff00a000));
        int[] backgrounds = {0xff202840, 0xff281c14, 0xff182818};
        for (int level = 1; level <= 3; level++) {
            write("baggrund-lvl" + level + ".png", png(176, 208, backgrounds[level - 1]));
            write("level" + level + "/Tiles" + level + ".dat", tileSet(level));
            for (int stage = 1; stage <= 4; stage++) {
                // Two STAGES rows per stage: world 2 stage 3 gives ((2 - 1) * 4 + 3 - 1) * 2 = 12,
                // so it uses rows 12 and 13.
                int row = ((level - 1) * 4 + stage - 1) * 2;
                write("level" + level + "/level" + level + "-" + stage + ".map", stageMap(STAGES[row], STAGES[row + 1]));
            }
        }
    }

    /**
     * Writes one key = "value" line per entry, each ended by CR LF; the \\n in the values stays as
     * the two characters backslash and n.
     */
    static void writeLanguage() throws IOException {
        StringBuilder text = new StringBuilder();
        for (String[] entry : LANGUAGE) {
            text.append(entry[0]).append(" = \"").append(entry[1]).append("\"\r\n");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // FF FE is the UTF-16LE byte order mark, which getBytes with UTF_16LE does not write
        // itself.
        out.write(0xff);
        out.write(0xfe);
        out.write(text.toString().getBytes(StandardCharsets.UTF_16LE));
        write("language.txt", out.toByteArray());
    }

    static byte[] spritePack(Object[][] sprites) throws IOException {
        // Each sprite gets an 8-byte header, then its PNG once per frame, each copy preceded by
        // its length as a big-endian int; digits writes 10 copies.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] s : sprites) {
            int frames = (Integer) s[1], w = (Integer) s[2], h = (Integer) s[3];
            // The header holds two zero bytes, the frame count in one byte (so at most 255), the
            // value 17, then width and height as big-endian 16-bit values.
            out.write(new byte[] {0, 0, (byte) frames, 17, (byte) (w >> 8), (byte) w, (byte) (h >> 8), (byte) h});
            byte[] image = png(w, h, 0xff000000 | (Integer) s[4]);
            for (int i = 0; i < frames; i++) {
                writeInt(out, image.length);
                out.write(image);
            }
        }
        return out.toByteArray();
    }

    static byte[] tileSet(int level) throws IOException {
        // Each tile image is padded to exactly its listed length, so the file's size is the sum of
        // the table's entries.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] sizes = TILE_SIZES[level - 1];
        for (int i = 0; i < sizes.length; i++) {
            byte[] image;
            // The platform check comes first, so in world 1, where PLATFORM_TILE is 0, tile 0 is
            // the platform; BOX_TILE and GROUND_TILE are the same in every world.
            if (i == PLATFORM_TILE[level - 1]) {
                image = png(60, 12, 0xffa0a0a0);
            } else if (i == BOX_TILE) {
                image = png(16, 16, 0xffc0a000);
            } else if (i == GROUND_TILE) {
                image = png(GROUND_WIDTH, GROUND_HEIGHT, 0xff606060);
            } else {
                image = png(16, 16, 0xff404040);
            }
            // padded throws when the flat image plus the overhead of its text chunk exceeds the
            // listed size.
            out.write(padded(image, sizes[i]));
        }
        return out.toByteArray();
    }

    /**
     * The plainest playable stage: a ground row along the bottom with one strip-wide gap away from
     * the path and from every crystal row, and a path of ground slabs from the spawn area to the
     * goal area, each at most STEP higher than the one before it in the walking direction.
     */
    static byte[] stageMap(int[] stage, int[] crystalStrips) {
        // The slabs under the spawn and the goal sit 96 pixels below their given y.
        int spawnX = stage[0], spawnGround = stage[1] + 96, goalX = stage[2], goalGround = stage[3] + 96;
        // The width, in whole strips rounded up, reaches 150 past the further of spawn and goal
        // and 100 past the rightmost object. Stage 1 takes max(2703 + 150, 2720 + 100) = 2853,
        // which gives 29 strips.
        int strips = (Math.max(Math.max(spawnX, goalX) + 150, stage[4] + 100) + STRIP - 1) / STRIP;
        // The height is at least 200 below the lowest floor or object, rounded down to whole
        // strips. Stage 1 takes max(864, 112, 960) = 960, and (960 + 200) / 100 * 100 = 1100.
        int height = (Math.max(Math.max(spawnGround, goalGround), stage[5]) + 200) / STRIP * STRIP;
        List<int[]> slabs = new ArrayList<>();
        // Adding 25 before dividing moves the last 25 pixels of a strip into the next one: x 2703
        // gives strip 27, and x 23 gives strip 0.
        int spawnStrip = (spawnX + 25) / STRIP, goalStrip = (goalX + 25) / STRIP;
        int first, last;
        if (spawnStrip == goalStrip) {
            // Goal straight below the spawn: step off the spawn slab to the right, drop to the
            // goal's floor and walk back under it.
            slabs.add(new int[] {spawnStrip, spawnGround});
            // The max with 0 keeps the floor from starting at strip -1 when the goal is in strip
            // 0.
            for (int s = Math.max(0, goalStrip - 1); s <= goalStrip + 2; s++) {
                slabs.add(new int[] {s, goalGround});
            }
            first = goalStrip - 1;
            last = goalStrip + 2;
        } else {
            // dir is the walking direction; the slab behind the spawn leaves room to stand on
            // either side.
            int dir = goalStrip > spawnStrip ? 1 : -1;
            slabs.add(new int[] {spawnStrip - dir, spawnGround});
            slabs.add(new int[] {spawnStrip, spawnGround});
            // Only the nine-entry row, world 3 stage 4, has these fields. There the path climbs to
            // height stage[8] by strip 10, stays level to strip 5, then heads for the goal.
            if (stage.length > 6) {
                // the boss wakes only with the hero near its height: a floor for that on the way
                climb(slabs, dir, stage[6], stage[8]);
                climb(slabs, dir, stage[7], stage[8]);
            }
            // climb stops one strip short, so the goal strip and the one past it come out level at
            // goalGround.
            climb(slabs, dir, goalStrip - dir, goalGround);
            slabs.add(new int[] {goalStrip, goalGround});
            slabs.add(new int[] {goalStrip + dir, goalGround});
            // Walking left with the goal in strip 0 adds strip -1, and such slabs are dropped.
            slabs.removeIf(slab -> slab[0] < 0);
            first = Math.min(spawnStrip, goalStrip) - 1;
            last = Math.max(spawnStrip, goalStrip) + 1;
        }
        int gap = -1;
        // From the right end, looks for one bottom-row strip to leave open: it must lie more than
        // one strip outside the path's range and hold no crystal row. In stage 1 the path spans
        // strips -1 to 28, so none of strips 0 to 28 qualifies.
        for (int s = strips - 1; s >= 0 && gap < 0; s--) {
            if ((s < first - 1 || s > last + 1) && !contains(crystalStrips, s)) {
                gap = s;
            }
        }
        if (gap < 0) {
            // With no room, the gap becomes a new strip at the right end, which widens the map by
            // one strip: stage 1 gets gap 29 and a width of 3000.
            gap = strips++;
        }
        for (int s = 0; s < strips; s++) {
            if (s != gap) {
                slabs.add(new int[] {s, height - GROUND_HEIGHT});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes width, height and slab count as little-endian 16-bit values. Each slab then gets
        // its x and y, the ground tile index and the value 1.
        writeShortLE(out, strips * STRIP);
        writeShortLE(out, height);
        writeShortLE(out, slabs.size());
        for (int[] slab : slabs) {
            writeShortLE(out, slab[0] * STRIP);
            writeShortLE(out, slab[1]);
            out.write(GROUND_TILE);
            out.write(1);
        }
        return out.toByteArray();
    }

    /**
     * Lays slabs strip by strip from the last one up to strip `to` at height y, spreading the
     * rise or drop evenly; a rise of more than STEP between neighbours cannot be jumped.
     */
    static void climb(List<int[]> slabs, int dir, int to, int y) {
        // Each step takes the straight-line height at fraction i / n toward y, but no more than
        // STEP above the previous slab, since a smaller y is higher. Rising from 500 to 400 over 3
        // strips gives 467, 434, 400. Over 2 strips it gives 460, then 420, which misses 400 and
        // throws. With n of 0, any change of height throws.
        int[] last = slabs.get(slabs.size() - 1);
        int n = Math.abs(to - last[0]);
        int previous = last[1];
        for (int i = 1; i <= n; i++) {
            int height = Math.max(previous - STEP, last[1] + (y - last[1]) * i / n);
            slabs.add(new int[] {last[0] + i * dir, height});
            previous = height;
        }
        if (previous != y) {
            throw new IllegalStateException("a rise too steep to jump before strip " + to);
        }
    }

    static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /** A PNG of one flat colour (ARGB), 8-bit RGBA, without compression tricks. */
    static byte[] png(int w, int h, int argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            // PNG needs a filter byte at the start of each row; 0 leaves the row unfiltered.
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(argb >> 16);
                raw.write(argb >> 8);
                raw.write(argb);
                // write keeps the low byte, so the shifts pick R, G and B, and >>> 24 puts the
                // ARGB alpha last, as RGBA order needs.
                raw.write(argb >>> 24);
            }
        }
        Deflater deflater = new Deflater(9);
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // One deflate call may not drain all output; each call writes only the count it returned.
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        // Bit depth 8 and colour type 6 (RGBA), followed by compression, filter and interlace
        // methods of 0.
        ihdr.write(new byte[] {8, 6, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed eight-byte signature that starts every PNG.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** Pads a PNG to exactly size bytes with a tEXt chunk placed before IEND. */
    static byte[] padded(byte[] png, int size) throws IOException {
        // Besides its data, a chunk costs 12 bytes of length, type and CRC, and the data starts
        // with the keyword and a zero byte; spaces fill the rest. A 100-byte image padded to 190
        // gets 190 - 100 - 12 - 8 = 70 spaces.
        int fill = size - png.length - 12 - "Comment".length() - 1;
        if (fill < 0) {
            throw new IllegalStateException("image of " + png.length + " bytes does not fit " + size);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        text.write("Comment".getBytes(StandardCharsets.ISO_8859_1));
        text.write(0);
        for (int i = 0; i < fill; i++) {
            text.write(' ');
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The last 12 bytes of a PNG are its empty IEND chunk, so the text chunk goes just before
        // them.
        out.write(png, 0, png.length - 12);
        chunk(out, "tEXt", text.toByteArray());
        out.write(png, png.length - 12, 12);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data but not the length.
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        // getValue returns the unsigned CRC in a long; the int cast keeps its four low bytes.
        writeInt(out, (int) crc.getValue());
    }

    static void writeInt(ByteArrayOutputStream out, int v) {
        // Big-endian, as PNG and the sprite pack lengths use.
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    static void writeShortLE(ByteArrayOutputStream out, int v) {
        // Little-endian, low byte first; only the low 16 bits of v are written.
        out.write(v);
        out.write(v >> 8);
    }

    static void write(String name, byte[] data) throws IOException {
        File file = new File(OUT, name);
        // Creates subfolders such as level1 before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
