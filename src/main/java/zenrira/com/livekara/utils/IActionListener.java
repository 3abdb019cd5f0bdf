/*
 * Callback contract: onAction receives the sender, an event code such as EVT_OK or EVT_CANCEL, and
 * free-form data.
 */
package zenrira.com.livekara.utils;

public interface IActionListener
{
	static final int EVT_CANCEL = 0;
	static final int EVT_OK = 1;

	void onAction(Object sender, int event, Object data);
}
