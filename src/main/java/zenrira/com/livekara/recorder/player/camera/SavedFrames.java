package zenrira.com.livekara.recorder.player.camera;

/**
 * One camera preview buffer. The same array is handed to the camera and compared by identity.
 */
public class SavedFrames {

    private byte[] frameBytesData;

    public SavedFrames(byte[] frameBytesData) {
        this.frameBytesData = frameBytesData;
    }

    public byte[] getFrameBytesData() {
        return frameBytesData;
    }
}
