/*
 * Holds one lazily created MediaUploader in a static field; destroyMediaUploader clears it, so the
 * next getInstance builds a new one.
 */
package zenrira.com.livekara.chat_newsboard.chat;

public class MediaUploader {
    static MediaUploader uploader;

    static public MediaUploader getInstance() {
        if (uploader == null) {
            uploader = new MediaUploader();
        }

        return uploader;
    }

    static public void destroyMediaUploader() {
        uploader = null;
    }
}
