/*
 * Static file-system helpers built on java.io. Most operations take either a full path or a folder
 * and name, which path() joins with a slash. Writes go through write(), which first creates the
 * parent folders and then replaces or appends. Reads go through readAll() and copy(), which stream
 * in 32 KB chunks. Errors are caught and returned as false or null rather than thrown.
 * readResource uses the context stored by setFileManager, so that method must be called before any
 * asset is read.
 */
package zenrira.com.livekara.xlib;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static file helpers. A file is named by its full path or by folder and name; resources are the
 * app's assets (setFileManager gives the context).
 */
public class xFileManager {

    static Context mContext;

    public static void setFileManager(Context context) {
        // Stores the application context when one is available, so that the static field does not
        // hold on to the context that was passed in.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static String path(String folder, String name) {
        return folder + "/" + name;
    }

    public static void createAllDirs(String folder) {
        // Creates every missing parent as well; whether this succeeded is not returned.
        new File(folder).mkdirs();
    }

    public static void createFolder(String folder) {
        createAllDirs(folder);
    }

    public static void createDirOnExternalStore(String folder) {
        createAllDirs(folder);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExist(String folder, String name) {
        return isFileExist(path(folder, name));
    }

    /** 0 when the file does not exist. */
    public static int getFileSize(String path) {
        // File.length() gives 0 for a missing file, which is where the 0 comes from; a null path
        // also gives 0.
        return path == null ? 0 : (int) new File(path).length();
    }

    public static int getFileSize(String folder, String name) {
        return getFileSize(path(folder, name));
    }

    public static boolean removeFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean removeFile(String folder, String name) {
        return removeFile(path(folder, name));
    }

    public static void removeContentsOfFolder(String folder) {
        File[] files = new File(folder).listFiles();
        // listFiles gives null for a missing folder or a plain file, so nothing is removed in that
        // case.
        if (files == null) return;
        for (File f : files) {
            // Subfolders are emptied first by recursion, because File.delete removes only an empty
            // directory.
            if (f.isDirectory()) removeFolderAndChilren(f.getPath());
            else f.delete();
        }
    }

    public static void removeFolderAndChilren(String folder) {
        removeContentsOfFolder(folder);
        new File(folder).delete();
    }

    /** Replaces the destination; falls back to copy and delete across file systems. */
    public static boolean renameFile(String from, String to) {
        File dest = new File(to);
        // The destination is deleted first, because renameTo can fail when the target exists.
        dest.delete();
        if (new File(from).renameTo(dest)) return true;
        // Fallback when renameTo fails, for example across mounts; the source is removed only
        // after the copy succeeds.
        return copyFile(from, to) && removeFile(from);
    }

    public static boolean copyFile(String from, String to) {
        // try-with-resources closes both streams, even when copy throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[32768];
        // Reads until read returns -1 at the end of the stream.
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }

    public static File[] listAllFiles(String folder) {
        File[] files = new File(folder).listFiles();
        // Returns an empty array instead of null, so callers can loop without checking.
        return files != null ? files : new File[0];
    }

    // ---------------------------------------------------------------- writing

    /** Creates the folder when needed and replaces the file. */
    public static boolean saveFile(byte[] data, int offset, int length, String folder, String name) {
        return saveFile(data, offset, length, path(folder, name));
    }

    public static boolean saveFile(byte[] data, int offset, int length, String path) {
        return write(data, offset, length, path, false);
    }

    public static boolean saveFile(xDataOutput data, String folder, String name) {
        return saveFile(data.getBytes(), 0, data.size(), folder, name);
    }

    public static boolean appendDataToFile(byte[] data, int offset, int length, String folder, String name) {
        return write(data, offset, length, path(folder, name), true);
    }

    static boolean write(byte[] data, int offset, int length, String path, boolean append) {
        File file = new File(path);
        // Parents are created first so that saving into a new folder works; a bare file name has
        // no parent and skips this step.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        // With append false the file is truncated; with true the bytes are added at its end.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(data, offset, length);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    // ---------------------------------------------------------------- reading

    /** Null when the file cannot be read. */
    public static byte[] readFileAsBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (Throwable e) {
            // Any failure, including a missing file, gives null.
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /** Null when the file cannot be read. */
    public static xDataInput readFile(String folder, String name) {
        // The whole file is read into memory before it is wrapped.
        byte[] data = readFileAsBytes(path(folder, name));
        return data == null ? null : new xDataInput(data, 0, data.length);
    }

    public static String readFileAsString(String path) {
        byte[] data = readFileAsBytes(path);
        return data == null ? null : new String(data, xDataOutput.UTF8);
    }

    public static String readFileAsString(String folder, String name) {
        return readFileAsString(path(folder, name));
    }

    /** Appends the first size bytes of the file (fewer when it is shorter). */
    public static void readFileWithSize(xDataOutput output, int size, String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[size];
            // A read may return fewer bytes than asked for, so the loop goes on until size bytes
            // are in or the stream ends; a 10-byte file read with size 100 appends 10 bytes.
            int total = 0, n;
            while (total < size && (n = in.read(buf, total, size - total)) > 0) total += n;
            output.write(buf, 0, total);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** An asset of the app, also named as file:///android_asset/NAME; null when missing. */
    public static xDataInput readResource(String name) {
        try (InputStream in = mContext.getAssets().open(name.replaceFirst("^file:/*(android_asset/)?", ""))) {
            byte[] data = readAll(in);
            return new xDataInput(data, 0, data.length);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String readResourceAsString(String name) {
        xDataInput data = readResource(name);
        // getBytes hands back the read array itself here, because the input covers it whole.
        return data == null ? null : new String(data.getBytes(), xDataOutput.UTF8);
    }
}
