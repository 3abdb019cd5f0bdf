/*
 * Runnable that pauses every player of the given controller, each first given rejectEvent(6,
 * 1000), and then marks the controller paused whatever its previous state was.
 */
package zenrira.com.livekara.recorder.player.players;

import zenrira.com.livekara.xlib.xUtils;

class PauseAllPlayersTask implements Runnable {
    final KaraPlaybackController KaraController;

    PauseAllPlayersTask(KaraPlaybackController karaController) {
        KaraController = karaController;
    }

    @Override
    public void run() {
        for (IPlayer player : KaraController._players) {
            player.rejectEvent(6, 1000);
            player.pause();
        }
        KaraController._state = 6;
        xUtils.trace("KaraController set player as PAUSING 2");
    }
}
