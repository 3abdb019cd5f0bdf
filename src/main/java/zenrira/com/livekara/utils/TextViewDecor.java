/*
 * Builds styled text for a TextView by chaining calls on one SpannableStringBuilder. Colour,
 * typeface style and click handlers are attached either to the first occurrence of a substring or
 * to an explicit start and length. apply then puts the text on a TextView. Each setter returns the
 * same instance for chaining. hasClick records whether any click span was added, so that apply
 * installs LinkMovementMethod, which makes ClickableSpans react to taps, only when one exists.
 */
package zenrira.com.livekara.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

public class TextViewDecor {

    SpannableStringBuilder stringBuilder;
    /**
     * Set by the setClick variants only when a span was really attached, never reset.
     */
    boolean hasClick = false;

    public TextViewDecor(String text) {
        stringBuilder = new SpannableStringBuilder(text);
    }

    public static TextViewDecor create(String text){
        return new TextViewDecor(text);
    }

    /**
     * Only the first occurrence is coloured, and a missing substring leaves the text unchanged.
     * Example: in "Hi Bob, Bob" the colour covers indexes 3 to 6.
     */
    public TextViewDecor setColor(int color, String str) {
        int start = stringBuilder.toString().indexOf(str);
        if (start >= 0) {
            return setColor(color, start, str.length());
        }
        return this;
    }

    /**
     * start and start + length must lie inside the text, or setSpan throws
     * IndexOutOfBoundsException.
     */
    public TextViewDecor setColor(int color, int start, int length) {
        stringBuilder.setSpan(new ForegroundColorSpan(color), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * style is a Typeface style constant such as Typeface.BOLD, applied to the first occurrence of
     * str only.
     */
    public TextViewDecor setStyle(int style, String str){
        int start = stringBuilder.toString().indexOf(str);
        if (start >= 0) {
            return setStyle(style, start, str.length());
        }
        return this;
    }

    public TextViewDecor setStyle(int style, int start, int length){
        stringBuilder.setSpan(new StyleSpan(style), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * The listener receives the matched string itself. A null or empty str is ignored before
     * searching.
     */
    public TextViewDecor setClick(String str, OnClickText clickText){
        if (str == null || str.length() == 0){
            return this;
        }
        
        int start = stringBuilder.toString().indexOf(str);
        int length = str.length();
        if (start >= 0) {
            TextClickableSpan clickableSpan = new TextClickableSpan(str, clickText);
            // INCLUSIVE_INCLUSIVE makes text inserted later at either edge of the range join the
            // clickable span.
            stringBuilder.setSpan(clickableSpan, start, start + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            hasClick = true;
        }
        return this;
    }

    /**
     * The listener receives the covered substring. A negative start adds nothing, but an end past
     * the text makes subSequence throw.
     */
    public TextViewDecor setClick(int start, int length, OnClickText clickText){
        if (start >= 0) {
            CharSequence charSequence = stringBuilder.subSequence(start, start + length);
            TextClickableSpan clickableSpan = new TextClickableSpan(charSequence.toString(), clickText);
            stringBuilder.setSpan(clickableSpan, start, start + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            hasClick = true;
        }
        return this;
    }

    /**
     * Same matching as the string variant, but the listener receives the given object instead of
     * the matched text.
     */
    public TextViewDecor setClick(String str, Object object, OnClickText clickText){
        if (str == null || str.length() == 0){
            return this;
        }

        int start = stringBuilder.toString().indexOf(str);
        int length = str.length();
        if (start >= 0) {
            TextClickableSpan clickableSpan = new TextClickableSpan(object, clickText);
            stringBuilder.setSpan(clickableSpan, start, start + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            hasClick = true;
        }
        return this;
    }



    /**
     * Call this after all setters: spans added to the builder afterwards are not passed to the
     * TextView by this call.
     */
    public void apply(TextView textView){
        textView.setText(stringBuilder);
        if (hasClick) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    public interface OnClickText{
        void onClick(Object object);
    }

    
    /**
     * Hands its stored data to the listener on tap, and does nothing when the listener is null.
     */
    class TextClickableSpan extends ClickableSpan{

        OnClickText onClickText;
        Object data;

        public TextClickableSpan(Object object, OnClickText listener) {
            data = object;
            onClickText = listener;
        }

        @Override
        public void onClick(View widget) {
            if (onClickText != null){
                onClickText.onClick(data);
            }
        }
    }





}
