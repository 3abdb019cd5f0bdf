/*
 * Unpacks a zip archive into a folder, entry by entry, on the calling thread, reusing one 8 KB
 * buffer. Entries whose path resolves outside the folder are skipped. An IOException stops the
 * remaining entries, but files already written stay and the delegate is still called.
 */
package zenrira.com.livekara.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzipper {

    public interface IUnzipDelegate {
        void onComplete();
    }

    /**
     * Unpacks on the calling thread, then calls onComplete, also when the zip was broken: the
     * caller checks for the files it needs.
     */
    public static void unzip(File zipFile, File targetDir, IUnzipDelegate delegate) {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" points outside targetDir
                // and is skipped; the separator stops a sibling like "target2" from matching.
                if (!out.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator))
                    continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the folders a file needs even when the archive holds no entry for them.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zin, os, buffer);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (delegate != null)
            delegate.onComplete();
    }

    static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // A ZipInputStream read ends at the end of the current entry, so this copies one entry
        // only.
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
    }
}
