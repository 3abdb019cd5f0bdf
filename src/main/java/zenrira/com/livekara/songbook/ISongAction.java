/*
 * Callbacks that song lists raise for more, report and register actions.
 */
package zenrira.com.livekara.songbook;

public interface ISongAction {
    void onClickMore(Object object);

    void onReportSong(Object object);

    void onRegisterSong(int actionId, Object object);
}
