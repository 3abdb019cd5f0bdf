/*
 * Replaces image tags in any text set on the view with inline drawables. setText sends every
 * non-null text through withImages, which copies it into a spannable builder and finds each tag
 * with IMAGE_TAG. It looks up a drawable by the captured name in the app's package and covers the
 * whole tag with an ImageSpan, while the tag characters stay in the text underneath.
 */
package com.tortefen.mykara.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows each "[img src=NAME/]" in its text as the drawable NAME, at the height of
 * the text. Unknown names stay as text.
 */
public class TextViewWithImages extends AppCompatTextView {
    /**
     * The captured name allows only letters, digits and underscores, the characters a resource
     * name is made of.
     */
    static final Pattern IMAGE_TAG = Pattern.compile("\\[img src=([a-zA-Z0-9_]+?)/\\]");

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // SPANNABLE is always passed so the image spans are kept; a null text reaches the
        // superclass unchanged.
        super.setText(text == null ? null : withImages(text), BufferType.SPANNABLE);
    }

    CharSequence withImages(CharSequence text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = IMAGE_TAG.matcher(text);
        int size = (int) getTextSize();
        while (m.find()) {
            // getIdentifier returns 0 when no drawable has that name.
            int id = getResources().getIdentifier(m.group(1), "drawable", getContext().getPackageName());
            Drawable d = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
            if (d == null)
                continue;
            // The width keeps the aspect ratio: a 48x24 drawable at text size 40 gets bounds of
            // 80x40. A drawable with no intrinsic size becomes a size-by-size square.
            d.setBounds(0, 0, d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                    ? size * d.getIntrinsicWidth() / d.getIntrinsicHeight() : size, size);
            sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
