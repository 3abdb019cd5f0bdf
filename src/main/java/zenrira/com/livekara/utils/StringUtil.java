package zenrira.com.livekara.utils;

import zenrira.com.livekara.app.global.Global;

/**
 * Checks for what a user types on the sign-up, profile and report screens.
 */
public class StringUtil {

    public static boolean isValidEmail(String email) {
        return email != null && Global.isValidEmail(email);
    }

    /**
     * 6 to 32 characters, none of them blank.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{6,32}");
    }

    /**
     * 3 to 30 letters, digits, spaces, dots or underscores, starting with a letter or digit.
     */
    public static boolean isValidUsername(String username) {
        return username != null && username.matches("[\\p{L}\\p{N}][\\p{L}\\p{N} ._]{2,29}");
    }

    public static String diamondsByDouble(double diamonds) {
        return Global.diamondsByDouble(diamonds);
    }
}
