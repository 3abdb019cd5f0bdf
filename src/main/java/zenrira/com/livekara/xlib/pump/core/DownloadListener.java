package zenrira.com.livekara.xlib.pump.core;

/**
 * Part of the Pump download library stand-in. What a download tells: progress in percent, then
 * success or failure; getDownloadInfo() gives the file.
 */
public abstract class DownloadListener {

    DownloadInfo downloadInfo;

    public void setDownloadFile(String path) {
        downloadInfo = new DownloadInfo(new DownloadFile(path));
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }

    public static class DownloadInfo {
        final DownloadFile file;

        DownloadInfo(DownloadFile file) {
            this.file = file;
        }

        public DownloadFile getDownloadFile() {
            return file;
        }
    }

    public static class DownloadFile {
        final String path;

        DownloadFile(String path) {
            this.path = path;
        }

        public String getRealPath() {
            return path;
        }
    }
}
