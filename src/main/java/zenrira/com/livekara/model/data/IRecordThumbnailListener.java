/*
 * Listener called with a path string once a record thumbnail has loaded.
 */
package zenrira.com.livekara.model.data;

public interface IRecordThumbnailListener {
    void onLoaded(String path);
}
