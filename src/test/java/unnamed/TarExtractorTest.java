package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TarExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File tarGz(String... nameAndText) throws Exception {
        File file = tmp.newFile();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            for (int i = 0; i < nameAndText.length; i += 2) {
                byte[] data = nameAndText[i + 1].getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry entry = new TarArchiveEntry(nameAndText[i]);
                entry.setSize(data.length);
                out.putArchiveEntry(entry);
                out.write(data);
                out.closeArchiveEntry();
            }
        }
        return file;
    }

    @Test
    public void extractsFoldersAndFiles() throws Exception {
        File dest = new File(tmp.getRoot(), "out");
        assertTrue(TarExtractor.extractTar(tarGz("bundle/", "", "bundle/main.js", "run()").getPath(), dest.getPath()));
        assertEquals("run()", new String(Files.readAllBytes(new File(dest, "bundle/main.js").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void stopsAtAPathLeavingTheTarget() throws Exception {
        File dest = new File(tmp.getRoot(), "out");
        assertFalse(TarExtractor.extractTar(tarGz("a.txt", "a", "../evil.txt", "x").getPath(), dest.getPath()));
        assertTrue(new File(dest, "a.txt").exists());
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
