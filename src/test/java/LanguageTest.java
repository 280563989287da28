/*
 * Checks Language lookups in the running game. The first test scans the game's sources for literal
 * getString keys, and the second checks escape handling on shipped strings. The third swaps the
 * emulator's resource class loader for one that serves a temporary file, reloads the language,
 * then puts the loader back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.runner.RunWith;

/**
 * The language file: every key the code reads is found, \n becomes a line break, and wide
 * characters and an escaped backslash read right.
 */
@RunWith(EmulatorRunner.class)
public class LanguageTest {
    public void testEveryKeyTheCodeReadsIsFound() throws Exception {
        // Matches only literal keys made of word characters; keys built at run time are not
        // checked.
        Pattern read = Pattern.compile("Language\\.getString\\(\"(\\w+)\"\\)");
        int keys = 0;
        // The path is relative to the working directory, and listFiles reads only files directly
        // inside src/main/java.
        File[] sources = new File("src/main/java").listFiles();
        for (int i = 0; i < sources.length; i++) {
            Matcher m = read.matcher(new String(Files.readAllBytes(sources[i].toPath()), "UTF-8"));
            while (m.find()) {
                assertNotNull(m.group(1), Language.getString(m.group(1)));
                keys++;
            }
        }
        // Guards against a scan that silently matched nothing.
        assertTrue(keys > 60);
    }

    public void testEscapesBecomeLineBreaks() {
        String save = Language.getString("SaveGame");
        // Three parts mean two \n escapes became real line breaks, with no backslash left behind.
        assertEquals(3, save.split("\n").length);
        assertTrue(save.indexOf('\\') < 0);
        assertEquals("World ", Language.getString("World"));
    }

    public void testWideCharactersAndEscapedBackslash() throws Exception {
        // another language file, served by the emulator's resource loader (the copy on the class
        // path, which the game's resource calls reach)
        File folder = Files.createTempDirectory("language").toFile();
        new File(folder, "res").mkdir();
        // UTF-16LE with a byte-order mark and a CRLF ending; the doubled backslash in the value
        // must read back as one.
        Files.write(new File(folder, "res/language.txt").toPath(), "\uFEFFTitle = \"\u0100\u0400 a\\\\b\"\r\n".getBytes("UTF-16LE"));
        // Reached through the system loader because this test class itself was loaded by the
        // MIDlet's loader.
        Field served = ClassLoader.getSystemClassLoader().loadClass("org.microemu.app.util.MIDletResourceLoader").getField("classLoader");
        Object shipped = served.get(null);
        // A null parent means only the temporary folder is searched.
        served.set(null, new URLClassLoader(new URL[] {folder.toURI().toURL()}, null));
        try {
            // Language keeps the keys and values it loaded; clearing them makes loadLanguage read
            // the new file.
            Language.keys.removeAllElements();
            Language.values.removeAllElements();
            Language.loadLanguage();
            assertEquals("\u0100\u0400 a\\b", Language.getString("Title"));
        } finally {
            // Restored so later lookups use the shipped file again.
            served.set(null, shipped);
            new File(folder, "res/language.txt").delete();
            new File(folder, "res").delete();
            folder.delete();
        }
    }
}
