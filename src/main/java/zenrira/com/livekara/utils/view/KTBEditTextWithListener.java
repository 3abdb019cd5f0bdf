/*
 * Gives the chat input its own EditText type, while all three constructors pass straight to
 * AppCompatEditText, so XML inflation and styling behave as for that class.
 */
package zenrira.com.livekara.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input field.
 */
public class KTBEditTextWithListener extends AppCompatEditText {

    public KTBEditTextWithListener(Context context) {
        super(context);
    }

    public KTBEditTextWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KTBEditTextWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
