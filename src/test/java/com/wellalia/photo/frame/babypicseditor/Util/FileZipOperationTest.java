/*
 * Checks FileZipOperation.unzip on zips built in memory, through both its stream and its file path
 * forms. One test shows that the first path segment of each entry is dropped, and the other that
 * an entry reaching outside the target folder makes unzip return false without writing it.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileZipOperationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate as entry name, then content. An odd count would make the i + 1 read go
     * past the end of the array.
     */
    static byte[] zip(String... namesAndContents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void entriesLoseTheirFirstPathSegment() throws Exception {
        File dir = tmp.newFolder("Background");
        // For example, pattern1/thumb.png lands as thumb.png and pattern1/sub/a.png as sub/a.png
        // directly inside the target folder.
        assertTrue(FileZipOperation.unzip(new ByteArrayInputStream(
                zip("pattern1/thumb.png", "t", "pattern1/sub/a.png", "a")), dir.getPath()));
        assertArrayEquals("t".getBytes(), Files.readAllBytes(new File(dir, "thumb.png").toPath()));
        assertArrayEquals("a".getBytes(), Files.readAllBytes(new File(dir, "sub/a.png").toPath()));
    }

    @Test
    public void entriesThatEscapeTheTargetAreRefused() throws Exception {
        File dir = tmp.newFolder("Background");
        File zipFile = tmp.newFile("evil.zip");
        try (FileOutputStream out = new FileOutputStream(zipFile)) {
            // After its first segment is dropped, this entry climbs two levels up from the target
            // folder into a sibling folder named Background2.
            out.write(zip("p/../../Background2/x.png", "x"));
        }
        assertFalse(FileZipOperation.unzip(zipFile.getPath(), dir.getPath()));
        // The sibling file must not exist, so the refusal happens before anything is written.
        assertFalse(new File(dir.getParentFile(), "Background2/x.png").exists());
    }
}
