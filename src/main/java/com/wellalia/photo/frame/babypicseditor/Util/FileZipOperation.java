/*
 * Extracts a ZIP archive into a directory, either from an already open stream such as an asset or
 * from a file path; both overloads run the same loop. For each entry the first path segment is
 * dropped, the result is checked to stay inside the target directory, missing folders are created,
 * and file contents are copied in 2048-byte chunks. Both return true when every entry was written
 * and false on the first IOException, which leaves the entries written before it on disk. Both
 * close the ZIP stream, which also closes the stream it wraps.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileZipOperation {
    private static final int BUFFER_SIZE = 2048;
    private static String TAG = "FileZipOperation";

 /* Unzips a file. */

    public static Boolean unzip(InputStream inputStream, String dirLocation) {
        ZipInputStream in = null;
        try {
            // First open the ZIP file for reading:
            in = new ZipInputStream(inputStream);

            // Create buffer for reading
            byte[] buffer = new byte[BUFFER_SIZE];
            // Loop over all of the entries in the zip file
            int count;
            ZipEntry entry;
            // The canonical form resolves "..", symbolic links and redundant separators, so the
            // prefix test below compares real locations.
            String dirPath = new File(dirLocation).getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                String fileName = entry.getName();
                Log.e(TAG, fileName + "--");
                // Drops everything up to and including the first slash: "pattern1/thumb.png"
                // becomes "thumb.png", "pattern1/" becomes empty and so names the target directory
                // itself, and "a.png" has no slash, so indexOf gives -1 and the name stays whole.
                fileName = fileName.substring(fileName.indexOf("/") + 1);
                File file = new File(dirLocation, fileName);
                // Reject entries that would land outside the target directory
                String filePath = file.getCanonicalPath();
                // The added separator stops a sibling such as "Background2" from matching a
                // directory "Background". An entry that resolves to the directory itself is
                // allowed.
                if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
                    throw new FileNotFoundException("Invalid path: " + file.getAbsolutePath());
                }
                File parent;
                if (entry.isDirectory()) {
                    parent = file;
                } else {
                    parent = file.getParentFile();
                }
                // Creates the folder itself for a directory entry, or the file's parent otherwise,
                // so a file's folders need not appear earlier in the archive.
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new FileNotFoundException("Invalid path: " + parent.getAbsolutePath());
                }
                if (!entry.isDirectory()) {

                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so this loop copies exactly one file.
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage() + "..");
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Same steps as the stream overload, but it reads the archive from the zipFile path through a
     * buffered file stream.
     */
    public static Boolean unzip(String zipFile, String dirLocation) {
        ZipInputStream in = null;
        try {
            // First open the ZIP file for reading:
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

            // Create buffer for reading
            byte[] buffer = new byte[BUFFER_SIZE];
            // Loop over all of the entries in the zip file
            int count;
            ZipEntry entry;
            String dirPath = new File(dirLocation).getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                String fileName = entry.getName();
                Log.e(TAG, fileName + "--");
                fileName = fileName.substring(fileName.indexOf("/") + 1);
                File file = new File(dirLocation, fileName);
                // Reject entries that would land outside the target directory
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
                    throw new FileNotFoundException("Invalid path: " + file.getAbsolutePath());
                }
                File parent;
                if (entry.isDirectory()) {
                    parent = file;
                } else {
                    parent = file.getParentFile();
                }
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new FileNotFoundException("Invalid path: " + parent.getAbsolutePath());
                }
                if (!entry.isDirectory()) {

                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage() + "..");
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
