/*
 * Extracts zip archives into an existing folder, and copies single files through gzip compression
 * or decompression using fixed-size buffers in read-write loops. upZipFile reports failure with an
 * IOException. gzip and ungzip print errors and return normally. Both gzip methods close their
 * streams through closeQuitely.
 */
package com.dorvinia.lizhifm.weexsdk.util;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WeexZipUtil {
    /**
     * Precondition: folderPath must already exist, because it is not created here. Entries are
     * written in archive order. A failing entry stops the extraction, and files written earlier
     * stay on disk.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            throw new IOException("the folderPath is not exists");
        }
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry e;
            File dir;
            File file;

            byte[] buffer = new byte[512 * 10];
            while ((e = zis.getNextEntry()) != null) {
                // Each entry name is resolved under desDir and then compared by canonical path. A
                // name such as ../x that resolves outside the folder is rejected. An entry that
                // resolves to the folder itself passes.
                file = new File(desDir, e.getName());
                // reject entries that would be written outside the target folder
                String desPath = desDir.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(desPath) && !filePath.startsWith(desPath + File.separator)) {
                    throw new IOException("Illegal zip entry: " + e.getName());
                }
                // For a file entry, the directory ensured below is its parent, so a nested name
                // such as a/b/c.txt gets a/b created even without separate directory entries.
                if (e.isDirectory()) {
                    dir = file;
                } else {
                    dir = file.getParentFile();
                }
                if (dir.exists()) {
                    dir.delete();
                }
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
                if (!e.isDirectory()) {
                    FileOutputStream fout = new FileOutputStream(file);

                    try {
                        int count;
                        // zis.read returns -1 at the end of the current entry, not at the end of
                        // the archive, so this loop copies exactly one entry's bytes.
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        throw new IOException("Failed to unzip file");
                    } finally {
                        fout.close();
                    }

                }
            }
        } catch (Exception ex) {
            // Every exception from the loop is printed and replaced by a new IOException that
            // carries only the generic message. This includes the rejected-entry IOException
            // above.
            ex.printStackTrace();
            throw new IOException("Failed to unzip file");
        } finally {
            zis.close();
        }
    }

    /**
     * Compresses src into target as gzip. Errors are printed and not rethrown, so target may then
     * hold partial output.
     */
    public static void gzip(File src, File target) {
        FileInputStream in = null;
        GZIPOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new GZIPOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuitely(in);
            // Closing out also writes the gzip trailer, so this close must run even after the copy
            // loop succeeds.
            closeQuitely(out);
        }
    }

    /**
     * Reverse of gzip: inflates file into dest, with the same print-and-return error handling.
     */
    public static void ungzip(File file, File dest) {
        GZIPInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new GZIPInputStream(new FileInputStream(file));
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuitely(in);
            closeQuitely(out);
        }
    }

    /**
     * Closes any non-null Closeable and prints an IOException instead of throwing it. A null
     * argument is ignored, which lets the finally blocks call this when a stream was never opened.
     */
    public static void closeQuitely(Closeable cloaseable) {
        try {
            if (cloaseable != null) {
                cloaseable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
