import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.runner.RunWith;

/** The shipped language file: every key the code reads is found, and \n becomes a line break. */
@RunWith(EmulatorRunner.class)
public class LanguageTest {
    public void testEveryKeyTheCodeReadsIsFound() throws Exception {
        Pattern read = Pattern.compile("Language\\.getString\\(\"(\\w+)\"\\)");
        int keys = 0;
        File[] sources = new File("src/main/java").listFiles();
        for (int i = 0; i < sources.length; i++) {
            Matcher m = read.matcher(new String(Files.readAllBytes(sources[i].toPath()), "UTF-8"));
            while (m.find()) {
                assertNotNull(m.group(1), Language.getString(m.group(1)));
                keys++;
            }
        }
        assertTrue(keys > 60);
    }

    public void testEscapesBecomeLineBreaks() {
        String save = Language.getString("SaveGame");
        assertEquals(3, save.split("\n").length);
        assertTrue(save.indexOf('\\') < 0);
        assertEquals("World ", Language.getString("World"));
    }
}
