/*
 * Contract for downloading a song's resources, with error code 1 for a cancel and 2 for a network
 * failure.
 */
package zenrira.com.livekara.liveroom.songs.downloaders;

import zenrira.com.livekara.model.data.entity.MSSong;

public interface IResourceDownloader {
    public final static int ERROR_CANCELLED=1;
    public final static int ERROR_NETWORK=2;
    public void startDownloadResource(MSSong song);
    void setTitle(String title);
    void setBackgroundMode();
}
