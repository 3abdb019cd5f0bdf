/*
 * Maps URLs to files in a cache folder (workingFolder) and stores, looks up, moves and prunes
 * them. Every store and lookup derives the file name through getFilenameFromUrl, so the two sides
 * agree on where a URL's data lives. workingFolder must be set before use. The avatar helpers read
 * folderAvatarCache, which only isCached assigns. When free storage is below MIN_FREE_SPACE_MB,
 * storing first deletes up to ten of the oldest files in workingFolder.
 */
package zenrira.com.livekara.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class HttpCacher {

    /**
     * Root of the cache; it is null here, and the app must assign it before any call builds a path
     * from it.
     */
    public static String workingFolder;
    /**
     * Free-space threshold in MB, checked by both cacheFile overloads.
     */
    public static int MIN_FREE_SPACE_MB = 164;
    /**
     * Byte sizes as computed: 65,536 here, 1,048,576 for SIZE_MB_1 and SIZE_MB_2, and 2,097,152
     * for SIZE_MB_3.
     */
    public static int SIZE_MB_0_5 = 1024 * 64;
    public static int SIZE_MB_1 = 1024 * 1024;
    public static int SIZE_MB_2 = 1024 * 1024;
    public static int SIZE_MB_3 = 1024 * 1024 * 2;
    /**
     * Set to workingFolder/avatars on each isCached call and null until then; the image* helpers
     * build their paths from it.
     */
    public static String folderAvatarCache;

    public HttpCacher() {
    }

    /**
     * Deletes only the copy under workingFolder; a copy in folderAvatarCache stays.
     */
    public static void removeCacheWithUrl(String url) {
        if(url == null || url.length() == 0) {
            return;
        }
        String cachedfile = getFilenameFromUrl(url);
        xFileManager.removeFile(workingFolder, cachedfile);
    }

    /**
     * True if the cache file for url exists with at least one byte. Failing that, a url starting
     * with '/' is checked as a local file. Each call also sets folderAvatarCache and creates that
     * directory.
     */
    public static boolean isCached(String url)	{

        if(url == null || url.length() == 0) {
            return false;
        }

		// cache filename from url
        String cachedfile = getFilenameFromUrl(url);

        // read from cache
        folderAvatarCache = String.format("%s/avatars", workingFolder);
        xFileManager.createAllDirs(folderAvatarCache);
        boolean isCached = false;

        try {
            File f = new File(workingFolder, cachedfile);
            if (f.exists() && f.length() > 0) {
                return true;
            }
        } catch (Throwable e)	{
        }

        // is that a LOCAL file
        if(url.charAt(0) == '/') {
            // A path like "/sdcard/song.mp3" counts as cached when that file exists, even with
            // nothing in the cache.
            return xFileManager.isFileExist(url);
        }

        return isCached;
    }

    /**
     * Same as isCached(url), except the cached file must be longer than fileLengthToSkip bytes;
     * passing 0 behaves like the one-argument form.
     */
    public static boolean isCached(String url, int fileLengthToSkip)	{

        if(url == null || url.length() == 0) {
            return false;
        }

		// cache filename from url
        String cachedfile = getFilenameFromUrl(url);

        // read from cache
        folderAvatarCache = String.format("%s/avatars", workingFolder);
        xFileManager.createAllDirs(folderAvatarCache);
        boolean isCached = false;

        try {
            File f = new File(workingFolder, cachedfile);
            if (f.exists() && f.length() > fileLengthToSkip) {
                return true;
            }
        } catch (Throwable e)	{
        }

        // is that a LOCAL file
        if(url.charAt(0) == '/') {
            return xFileManager.isFileExist(url);
        }

        return isCached;
    }

    /**
     * Strips at most one leading prefix, then passes the rest through getFilenameFromPath(…,
     * false) and stringToInt. Only a positive number counts as a record ID.
     */
    static boolean filenameContainsRecordID(String filename) {
        if(filename == null) {
            return false;
        }
        // "selfie" is tried before "selfiethumb" and the loop stops at the first match, so
        // "selfiethumb12" is cut to "thumb12", not "12".
        String[] prefixs = {"audio", "selfie","selfiethumb"};
        for(String prefix : prefixs) {
            if (filename.indexOf(prefix) == 0) {
                filename = filename.substring(prefix.length());
                break;
            }
        }

        filename = xUtils.getFilenameFromPath(filename, false);
        int recordID = xUtils.stringToInt(filename);
        return recordID > 0;
    }

    /**
     * Names with a record ID keep their path-derived name (getFilenameFromPath with true); every
     * other URL goes through urlToFilename.
     */
    public static String getFilenameFromUrl(String url) {
        String cachedfile;
        // detect url contains songid
        String filename =  xUtils.filenameFromUrl(url);
        if (filenameContainsRecordID(filename)) {
            cachedfile = xUtils.getFilenameFromPath(url, true);
        } else {
            cachedfile = xUtils.urlToFilename(url);
        }
        return cachedfile;
    }

	public static String getWorkingFolder() {
		return workingFolder;
    }

    /**
     * Moves a downloaded file into workingFolder under the URL's cache name, replacing any
     * existing entry. Nothing happens when the source already is that path, compared ignoring
     * case.
     */
    public static void moveFileToCache(String filepath, String url) {
        if (xUtils.isNullString(filepath))
            return;
        String cachedfile = getWorkingFolder() + "/" + getFilenameFromUrl(url);
        if (!filepath.equalsIgnoreCase(cachedfile)) {
            try {
                // The old entry is deleted first so the renamed file takes its place.
                xFileManager.removeFile(cachedfile);
                File oldFile = new File(filepath);
                if (oldFile != null)
                    oldFile.renameTo(new File(cachedfile));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves bytes[off, off+len) as the cache file for url. Space is pruned when free storage is
     * under the threshold and then checked again. The save needs strictly more than
     * MIN_FREE_SPACE_MB free, so at exactly 164 MB nothing is pruned and nothing is written.
     */
    public static void cacheFile(final byte[] bytes, final int off, final int len, final String url) {
        if (len == 0)
            return;
        if (xUtils.getFreeStorageInMB() < MIN_FREE_SPACE_MB) {
            cleanupOldFiles(workingFolder);
        }
        if (xUtils.getFreeStorageInMB() > MIN_FREE_SPACE_MB) {
            String cachedfile = getFilenameFromUrl(url);
            // Makes sure workingFolder exists before saveFile writes into it.
            xFileManager.createDirOnExternalStore(workingFolder);
            xFileManager.saveFile(bytes, off, len, workingFolder, cachedfile);
        }
    }

    // caches from downloadfile
    public static void cacheFile(final String filepath, final String url) {
        // A zero-size source is skipped. After that, the same prune-then-recheck rule as the byte
        // overload decides whether the rename happens.
        if (xFileManager.getFileSize(filepath) == 0)
            return;
        if (xUtils.getFreeStorageInMB() < MIN_FREE_SPACE_MB) {
            cleanupOldFiles(workingFolder);
        }
        if (xUtils.getFreeStorageInMB() > MIN_FREE_SPACE_MB) {
            String cachedfile = getFilenameFromUrl(url);
            xFileManager.createDirOnExternalStore(workingFolder);
            xFileManager.renameFile(filepath, cachedfile);
        }
    }

    /**
     * Uses a default minimum of 64 bytes, so a cached file must be larger than that to count.
     */
    public static String getCachedfileFromCache(final String url) {
        return getCachedfileFromCache(url, 64);
    }
	
	/**
	 * Returns a usable path or null. A non-http string naming a non-empty file is returned
	 * unchanged. Otherwise the cache copy is returned only if its size exceeds minSize, so with
	 * minSize 64 a 64-byte file gives null.
	 */
	public static String getCachedfileFromCache(String url, int minSize)	{
		if (url == null) {
			return null;
        }

        if (!url.contains("http") && xFileManager.getFileSize(url) > 0) {
			return url;
        }

        String filename = getFilenameFromUrl(url);

		if(xFileManager.isFileExist(workingFolder, filename)) {
			String fullPath = workingFolder + "/" + filename;
			int filesize = xFileManager.getFileSize(fullPath);
			String ext = xUtils.extensionFromUrl(url);
			if (ext != null)
				ext.toLowerCase();
			if(filesize > minSize) {
				return fullPath;
			}
			
		}
		return null;
	}

    /**
     * Opens the cache file if it exists, whatever its size, or returns null; the caller owns and
     * must close the stream.
     */
    public static InputStream getInputStreamFromCache(String url) {

        String filename = getFilenameFromUrl(url);

        // read from cache
        try {
            File f = new File(workingFolder, filename);
            if (f.exists()) {
                return new FileInputStream(f);
            }
        } catch (Throwable e) {
        }

        return null;
    }

    ////////////////////////////////////////////////////////////////////
    // CLEANUP
    ////////////////////////////////////////////////////////////////////
    // deletes up to 10 of the oldest files in dir
    public static void cleanupOldFiles(String dir) {
        // A null listing means there is nothing to delete.
        File[] files = xFileManager.listAllFiles(dir);
        if (files == null)
            return;
        Vector<File> vec = new Vector<>();
        for(int i = 0; i < files.length; i++) {
            vec.add(files[i]);
        }
        // Each of the ten rounds removes the file with the smallest lastModified. On a tie the
        // earliest file in the list goes, because the comparison is strict. With three files all
        // three are deleted and the remaining rounds do nothing.
        for(int j = 0; j < 10; j++) {
            if (vec.size() > 0) {
                long minLastModified = vec.elementAt(0).lastModified();
                int minIndex = 0;
                for (int i = 1; i < vec.size(); i++) {
                    long lastModified = vec.elementAt(i).lastModified();
                    if (minLastModified > lastModified) {
                        minLastModified = lastModified;
                        minIndex = i;
                    }
                }
                // Deletes by name inside dir, then drops the Vector entry so the next round finds
                // the next oldest file.
                xFileManager.removeFile(dir, vec.elementAt(minIndex).getName());
                vec.removeElementAt(minIndex);
            }
        }
    }

    /**
     * Returns the avatar copy's path only if that file is larger than 2048 bytes, else null.
     * isCached must have run first, because it is what sets folderAvatarCache.
     */
    public static String imageGetFileCachedFromUrl(String url) {
        String filename = getFilenameFromUrl(url);
        String filenameCache = String.format("%s/%s", folderAvatarCache, filename);
        if(xFileManager.getFileSize(filenameCache) > (2*1024)) {
            return filenameCache;
        }
        return null;
    }

    /**
     * Moves filepath into the avatar folder under the URL's cache name, replacing any existing
     * copy; a move onto the same path (ignoring case) is skipped.
     */
    public static void imageAddFileToCache(String filepath, String url) {
        String filename = getFilenameFromUrl(url);
        // Put file to cache
        String filenameCache = String.format("%s/%s", folderAvatarCache, filename);
        if(!filepath.equalsIgnoreCase(filenameCache)) {
            try {
                xFileManager.removeFile(filenameCache);
                File oldFile = new File(filepath);
                if(oldFile != null)oldFile.renameTo(new File(filenameCache));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
