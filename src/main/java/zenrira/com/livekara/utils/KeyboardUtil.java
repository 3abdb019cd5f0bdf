/*
 * Shows or hides the soft keyboard for an EditText through the application's InputMethodManager,
 * and does nothing if that service is unavailable.
 */
package zenrira.com.livekara.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import zenrira.com.livekara.app.MainApplication;

public class KeyboardUtil {

	public static void hiddenKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) MainApplication.getInstance()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Hiding is addressed by the field's window token rather than the view itself.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
	public static void showKeyboard (EditText editText) {
		InputMethodManager imm = (InputMethodManager) MainApplication.getInstance()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_IMPLICIT requests the keyboard without forcing it, so the system may not show
			// it.
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
