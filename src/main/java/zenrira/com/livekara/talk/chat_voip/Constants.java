/*
 * Holds a log tag and two integer command codes.
 */
package zenrira.com.livekara.talk.chat_voip;

public class Constants {
    public static final String TAG = "jumble";
    public static int CMD_Sitdown = 1;
    public static int CMD_Talking = 2;
}
