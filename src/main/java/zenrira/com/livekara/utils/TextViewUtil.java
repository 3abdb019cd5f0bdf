/*
 * Formats TextView text for account names, activity lines and relative times. The instance methods
 * mark caller-computed character ranges of a string as bold, coloured or clickable. Their click
 * spans are MyCustomSpannable, which report a VTAccount or VTActivity to the IUsernameClick or
 * IUserActivityClick listener. They then set LinkMovementMethod so those spans get taps. The
 * static methods turn a Unix time in seconds into relative-time text from string resources, draw
 * an icon over the first character, and pick a language-dependent word. Range arguments are
 * offsets, or lengths that add up to offsets, into the string passed in.
 */
package zenrira.com.livekara.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import java.util.Locale;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivity;

public class TextViewUtil {

    /**
     * Matches the default locale's language code against "vn" or "vi" to return the Vietnamese
     * word, and returns "ago" for any other language.
     */
    public static String ago() {
        String languageCode = Locale.getDefault().getLanguage();
        if (languageCode.indexOf("vn") >= 0 || languageCode.indexOf("vi") >= 0)
            return "trước";
        else
            return "ago";
    }


    /**
     * The image span covers the first character, so the icon is drawn in place of that character.
     * text must hold at least one character or setSpan throws.
     */
    public static void setTextWithIcon(TextView tv, String text, int icon) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ImageSpan imageSpan = new ImageSpan(MainApplication.getInstance(), icon, ImageSpan.ALIGN_BASELINE) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                Drawable b = getDrawable();
                // save and restore keep the translation from shifting whatever the canvas draws
                // next.
                canvas.save();

                // Starts with the drawable's bottom on the line bottom, then for baseline
                // alignment lifts it by the font descent. Example: bottom 60, drawable bottom 40,
                // descent 10 gives transY 10, so the drawable ends at 50, the baseline. For
                // ALIGN_CENTER the negative ascent is added, moving it up.
                int transY = bottom - b.getBounds().bottom;
                if (mVerticalAlignment == ALIGN_BASELINE) {
                    transY -= paint.getFontMetricsInt().descent;
                } else if (mVerticalAlignment == ALIGN_CENTER) {
                    transY += paint.getFontMetricsInt().ascent;
                }


                canvas.translate(x, transY);
                b.draw(canvas);
                canvas.restore();
            }
        };
        builder.setSpan(imageSpan, 0, 1, 0);
        tv.setText(builder);
    }


    /**
     * String1 is the length of the name at the start of id. Example: id "Bob liked your song" with
     * String1 3 makes "Bob" bold and clickable, reporting VTAccount to iUsernameClick.
     */
    public void setTextBold(VTAccount VTAccount, TextView tv, boolean addAgo, int String1, String id, IUsernameClick iUsernameClick) {
        if (addAgo) {
            // addAGO returns its input unchanged, so addAgo does not alter the text.
            id = addAGO(id);
        }
        SpannableStringBuilder SS = new SpannableStringBuilder(id);
        SS.setSpan(new MyCustomSpannable(VTAccount, iUsernameClick), 0, String1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.BOLD), 0, String1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // compareTo gives 0 only for an exact, case-sensitive "Admin". Username must be non-null
        // here.
        if (VTAccount.Username.compareTo("Admin") == 0)
            SS.setSpan(new ForegroundColorSpan(Color.RED), 0, String1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A subscribed admin gets both colour spans on the same range.
        if (VTAccount.isSubscriptedHV()) {
            int primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
            SS.setSpan(new ForegroundColorSpan(primaryColor), 0, String1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Two name ranges, each given as a start offset plus a length. Example: id "Ann and Bob" with
     * String1 0, name1 3, String2 8, name2 3. Only the first account is checked for "Admin", while
     * both are checked for subscription.
     */
    public void setTextBold2(TextView tv, VTAccount VTAccount, int String1, int name1, VTAccount VTAccount2, int String2, int name2, String id, IUsernameClick iUsernameClick) {
        SpannableStringBuilder SS = new SpannableStringBuilder(id);
        SS.setSpan(new MyCustomSpannable(VTAccount, iUsernameClick), String1, String1 + name1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SS.setSpan(new MyCustomSpannable(VTAccount2, iUsernameClick), String2, String2 + name2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SS.setSpan(new StyleSpan(Typeface.BOLD), String1, String1 + name1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.BOLD), String2, String2 + name2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (VTAccount.Username.compareTo("Admin") == 0)
            SS.setSpan(new ForegroundColorSpan(Color.RED), String1, String1 + name1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (VTAccount.isSubscriptedHV()) {
            int primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
            SS.setSpan(new ForegroundColorSpan(primaryColor), String1, String1 + name1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (VTAccount2.isSubscriptedHV()) {
            int primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
            SS.setSpan(new ForegroundColorSpan(primaryColor), String2, String2 + name2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * The second name starts endUSName + 2 characters after the first name ends. Example: name1 3,
     * endUSName 5, name2 3 makes 0..3 and 10..13 clickable. This variant adds no bold span.
     */
    public void setTextBold(VTAccount VTAccount, VTAccount VTAccount2, TextView tv, boolean addAGO, int name1, int endUSName, int name2, String id, IUsernameClick iUsernameClick) {
        if (addAGO) {
            id = addAGO(id);
        }
        SpannableStringBuilder SS = new SpannableStringBuilder(id);
        MyCustomSpannable mySpannable = new MyCustomSpannable(VTAccount, iUsernameClick);
        MyCustomSpannable mySpannable2 = new MyCustomSpannable(VTAccount2, iUsernameClick);

        if (VTAccount2.Username.compareTo("Admin") == 0)
            SS.setSpan(new ForegroundColorSpan(Color.RED), 0, name1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(mySpannable, 0, name1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SS.setSpan(mySpannable2, name1 + endUSName + 2, name1 + endUSName + 2 + name2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        if (VTAccount.isSubscriptedHV()) {
            int primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
            SS.setSpan(new ForegroundColorSpan(primaryColor), 0, name1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (VTAccount2.isSubscriptedHV()) {
            int primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
            SS.setSpan(new ForegroundColorSpan(primaryColor), name1 + endUSName + 2, name1 + endUSName + 2 + name2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Sets no click handler, only bold. Example: String1 3, String2 7, String3 4 bolds 0..3 and
     * 10..14, and the 7 characters between stay plain.
     */
    public void setTextBold(TextView tv, boolean admin, int String1, int String2, int String3, String usname1) {
        if (admin) {
            usname1 = addAGO(usname1);
        }
        SpannableStringBuilder SS = new SpannableStringBuilder(usname1);
        MyCustomSpannable mySpannable = new MyCustomSpannable();
        MyCustomSpannable mySpannable2 = new MyCustomSpannable();
        SS.setSpan(new StyleSpan(Typeface.BOLD), 0, String1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.BOLD), String1 + String2, String1 + String2 + String3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The first range reports VTAccount to iUsernameClick. The second range reports a null
     * VTActivity to iUserActivityClick, and its false check flag keeps it from being painted red.
     */
    public void setTextBold(TextView tv, boolean admin, VTAccount VTAccount, int String1, int String2, int String3, String usname1, IUsernameClick iUsernameClick, IUserActivityClick iUserActivityClick) {
        if (admin) {
            usname1 = addAGO(usname1);
        }
        SpannableStringBuilder SS = new SpannableStringBuilder(usname1);
        SS.setSpan(new MyCustomSpannable(VTAccount, iUsernameClick), 0, String1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        MyCustomSpannable mySpannable2 = new MyCustomSpannable(null, false, iUserActivityClick);
        SS.setSpan(mySpannable2, String1 + String2, String1 + String2 + String3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.BOLD), 0, String1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SS.setSpan(new StyleSpan(Typeface.BOLD), String1 + String2, String1 + String2 + String3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (VTAccount.isSubscriptedHV()) {
            int primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
            SS.setSpan(new ForegroundColorSpan(primaryColor), 0, String1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both ranges report the same VTActivity. The first range is painted red by MyCustomSpannable
     * when adminClick is true. The second range is never red, and uses exclusive edges so inserted
     * text does not join it.
     */
    public void setTextBold(VTActivity VTActivity, HelveticaNeueLightTextView tv, String usname1, int String1, int String2, int String3, boolean adminClick, IUserActivityClick iUserActivityClick) {
        SpannableStringBuilder SS = new SpannableStringBuilder(usname1);
        SS.setSpan(new MyCustomSpannable(VTActivity, adminClick, iUserActivityClick), 0, String1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        MyCustomSpannable mySpannable2 = new MyCustomSpannable(VTActivity, false, iUserActivityClick);
        SS.setSpan(mySpannable2, String1 + String2, String1 + String2 + String3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * title holds three parts, laid out back to back by length: name, comment and time. Example:
     * "Ann great song 2h" with nameUser 4, nameCM 11, time 2 makes 0..4 and 15..17 clickable and
     * greys 4..15.
     */
    public void setTextGrayComment(VTActivity VTActivity, TextView tv, String title, int nameUser, int nameCM, int time, boolean checkStyle, IUserActivityClick iUserActivityClick, boolean isAdmin) {
        String badgeText = title;
        SpannableStringBuilder SS = new SpannableStringBuilder(badgeText);
        SS.setSpan(new MyCustomSpannable(VTActivity, checkStyle, iUserActivityClick), 0, nameUser, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (isAdmin) {
            int primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
            SS.setSpan(new ForegroundColorSpan(primaryColor), 0, nameUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        MyCustomSpannable mySpannable2 = new MyCustomSpannable(VTActivity, false, iUserActivityClick);
        SS.setSpan(mySpannable2, nameUser + nameCM, nameUser + nameCM + time, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new ForegroundColorSpan(Color.GRAY), nameUser, nameUser + nameCM, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Both clickable ranges report the same VTActivity. The offsets must satisfy 0 <= start <= end
     * <= start2 <= end2 <= id length for the grey ranges below to be valid.
     */
    public void setTextGrayCommentBirthday(VTActivity VTActivity, TextView tv, String id, int start, int end, int start2, int end2, boolean checkStyle, IUserActivityClick iUserActivityClick) {
        SpannableStringBuilder SS = new SpannableStringBuilder(id);
        MyCustomSpannable mySpannable2 = new MyCustomSpannable(VTActivity, checkStyle, iUserActivityClick);
        MyCustomSpannable mySpannable3 = new MyCustomSpannable(VTActivity, checkStyle, iUserActivityClick);
        SS.setSpan(mySpannable2, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SS.setSpan(mySpannable3, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Each grey range meets the clickable ranges beside it. Example: with start=10, end=15,
        // start2=20 and end2=25, grey covers 0..10, 15..20 and 25 to the end. An empty grey
        // range, such as when start is 0, is ignored by setSpan.
        SS.setSpan(new ForegroundColorSpan(Color.GRAY), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new ForegroundColorSpan(Color.GRAY), end, start2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new ForegroundColorSpan(Color.GRAY), end2, id.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTextNotifyCMH(TextView tv, String badgeText, int start, int end) {
        SpannableStringBuilder SS = new SpannableStringBuilder(badgeText);
        int primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
        // Colours start..end with the app's primary colour, and end must not exceed the text
        // length.
        SS.setSpan(new ForegroundColorSpan(primaryColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * start and end are paired by index, so end must have at least as many entries as start.
     * Example: start {0, 8}, end {3, 11} bolds two three-character ranges.
     */
    public void setTextBoldArray(TextView tv, String id, int start[], int end[]) {

        SpannableStringBuilder SS = new SpannableStringBuilder(id);
        for (int i = 0; i < start.length; i++) {
            SS.setSpan(new StyleSpan(Typeface.BOLD), start[i], end[i], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tv.setText(SS);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns its argument unchanged, so every add-ago or admin flag that routes text through here
     * leaves it as it was.
     */
    static String addAGO(String s) {
        return s;
    }


    /**
     * Each constructor sets at most one listener, and onClick calls whichever is non-null.
     * updateDrawState does not call super, so ClickableSpan's link colour and underline are never
     * applied. The text keeps its own colour or any ForegroundColorSpan, unless mCheck paints it
     * red.
     */
    class MyCustomSpannable extends ClickableSpan {

        VTAccount VTAccount = null;
        VTActivity VTActivity = null;
        private IUsernameClick iUsernameClick;
        private IUserActivityClick iUserActivityClick;
        String Username = null;
        private boolean mCheck;

        /**
         * Leaves both listeners null, so a tap on such a span does nothing.
         */
        public MyCustomSpannable() {
        }

        public MyCustomSpannable(VTAccount VTAccount, IUsernameClick iUsernameClick) {
            this.VTAccount = VTAccount;
            this.iUsernameClick = iUsernameClick;
        }

        public MyCustomSpannable(VTActivity VTActivity, boolean checkStyle, IUserActivityClick iUserActivityClick) {
            this.VTActivity = VTActivity;
            this.iUserActivityClick = iUserActivityClick;
            this.mCheck = checkStyle;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // set to false to remove underline
            if (mCheck) {
                ds.setColor(Color.RED);
            }
        }

        @Override
        public void onClick(View widget) {
            if (iUsernameClick != null) {
                iUsernameClick.onUsernameClick(VTAccount);
            }
            if (iUserActivityClick != null) {
                iUserActivityClick.onUserActivityClick(VTActivity);
            }
        }
    }

    public static String getAccountDecorString(VTAccount account) {
        return "";
    }


    public static void setUsernameWithVipIcon(VTAccount account, TextView tv) {
        tv.setText(account.Username);
    }


    public static void setTextWithTimerClock(TextView tv, String text) {

    }

    /**
     * Subtracts the given Unix time in seconds from the current time and picks the first matching
     * bucket. Examples: 45 gives just now, 7200 gives 2 plus the hour text, 90000 gives yesterday,
     * and 200000 gives 2 days. A difference exactly equal to a threshold, such as 3600, matches no
     * branch and keeps the initial just-now text. A future time gives a negative difference, which
     * also reads as just now.
     */
    public static String getTimeStamp(long inSeconds, Context context) {

        String timeAgo = context.getResources().getString(R.string.just_now);
        String ago = " " + context.getResources().getString(R.string.ago);

        // currentTimeMillis divided by 1000 is Unix seconds, so inSeconds must be in seconds
        // rather than milliseconds. The result is narrowed to int.
        int totalTimeFromPosted = (int) ((Long.valueOf(System.currentTimeMillis() / 1000) - inSeconds));


        // yearSeconds is about 365.24 days, and monthSeconds is one twelfth of it with the
        // fraction dropped. Integer division floors each count, so 5000000 seconds gives 1 month.
        int yearSeconds = 31556926;
        int monthSeconds = 2629743;
        int daySeconds = 86400;
        int hours = 3600;
        int minutes = 60;


        if (totalTimeFromPosted > yearSeconds) {
            timeAgo = totalTimeFromPosted / yearSeconds + " " + context.getResources().getString(R.string.years) + ago;
        } else if (yearSeconds > totalTimeFromPosted && totalTimeFromPosted > monthSeconds) {
            timeAgo = totalTimeFromPosted / monthSeconds + " " + context.getResources().getString(R.string.month) + ago;
        } else if (monthSeconds > totalTimeFromPosted && totalTimeFromPosted > daySeconds * 2) {
            timeAgo = totalTimeFromPosted / daySeconds + " " + context.getResources().getString(R.string.days) + ago;
        } else if (daySeconds * 2 > totalTimeFromPosted && totalTimeFromPosted > daySeconds) {
            timeAgo = context.getResources().getString(R.string.yesterday);
        } else if (daySeconds > totalTimeFromPosted && totalTimeFromPosted > hours) {
            timeAgo = totalTimeFromPosted / hours + " " + context.getResources().getString(R.string.hour) + ago;
        } else if (hours > totalTimeFromPosted && totalTimeFromPosted > minutes * 2) {
            timeAgo = totalTimeFromPosted / minutes + " " + context.getResources().getString(R.string.mins) + ago;
        } else if (minutes * 2 > totalTimeFromPosted && totalTimeFromPosted > minutes) {
            timeAgo = context.getResources().getString(R.string.min) + ago;
        } else if (minutes > totalTimeFromPosted) {
            timeAgo = context.getResources().getString(R.string.just_now);
        }
        return timeAgo;
    }

    /**
     * Same buckets as getTimeStamp, but it returns from each branch. A difference exactly equal to
     * a threshold, such as 60 or 86400, reaches the end and returns null.
     */
    public static String getTimeStampWithAgo(long timeAgo, Context context) {
        int totalTimeFromPosted = (int) ((Long.valueOf(System.currentTimeMillis() / 1000) - timeAgo));
        int yearSeconds = 31556926;
        int monthSeconds = 2629743;
        int daySeconds = 86400;
        int hours = 3600;
        int minutes = 60;
        String ago = " " + context.getResources().getString(R.string.ago);

        if (totalTimeFromPosted > yearSeconds) {
            return totalTimeFromPosted / yearSeconds + " " + context.getResources().getString(R.string.years) + ago;
        } else if (yearSeconds > totalTimeFromPosted && totalTimeFromPosted > monthSeconds) {
            return totalTimeFromPosted / monthSeconds + " " + context.getResources().getString(R.string.month) + ago;
        } else if (monthSeconds > totalTimeFromPosted && totalTimeFromPosted > daySeconds * 2) {
            return totalTimeFromPosted / daySeconds + " " + context.getResources().getString(R.string.days) + ago;
        } else if (daySeconds * 2 > totalTimeFromPosted && totalTimeFromPosted > daySeconds) {
            return context.getResources().getString(R.string.yesterday);
        } else if (daySeconds > totalTimeFromPosted && totalTimeFromPosted > hours) {
            return totalTimeFromPosted / hours + " " + context.getResources().getString(R.string.hour) + ago;
        } else if (hours > totalTimeFromPosted && totalTimeFromPosted > minutes * 2) {
            return totalTimeFromPosted / minutes + " " + context.getResources().getString(R.string.mins) + ago;
        } else if (minutes * 2 > totalTimeFromPosted && totalTimeFromPosted > minutes) {
            return context.getResources().getString(R.string.min) + ago;
        } else if (minutes > totalTimeFromPosted) {
            return context.getResources().getString(R.string.just_now);
        }
        return null;
    }


    /**
     * Same buckets and null result on exact thresholds as getTimeStampWithAgo, but no ago word is
     * appended.
     */
    public static String getTimeStampWithoutAgo(long inSeconds, Context context) {
        int totalTimeFromPosted = (int) ((Long.valueOf(System.currentTimeMillis() / 1000) - inSeconds));
        int yearSeconds = 31556926;
        int monthSeconds = 2629743;
        int daySeconds = 86400;
        int hours = 3600;
        int minutes = 60;

        if (totalTimeFromPosted > yearSeconds) {
            return totalTimeFromPosted / yearSeconds + " " + context.getResources().getString(R.string.years);
        } else if (yearSeconds > totalTimeFromPosted && totalTimeFromPosted > monthSeconds) {
            return totalTimeFromPosted / monthSeconds + " " + context.getResources().getString(R.string.month);
        } else if (monthSeconds > totalTimeFromPosted && totalTimeFromPosted > daySeconds * 2) {
            return totalTimeFromPosted / daySeconds + " " + context.getResources().getString(R.string.days);
        } else if (daySeconds * 2 > totalTimeFromPosted && totalTimeFromPosted > daySeconds) {
            return context.getResources().getString(R.string.yesterday);
        } else if (daySeconds > totalTimeFromPosted && totalTimeFromPosted > hours) {
            return totalTimeFromPosted / hours + " " + context.getResources().getString(R.string.hour);
        } else if (hours > totalTimeFromPosted && totalTimeFromPosted > minutes * 2) {
            return totalTimeFromPosted / minutes + " " + context.getResources().getString(R.string.mins);
        } else if (minutes * 2 > totalTimeFromPosted && totalTimeFromPosted > minutes) {
            return "" + context.getResources().getString(R.string.min);
        } else if (minutes > totalTimeFromPosted) {
            return context.getResources().getString(R.string.just_now);
        }

        return null;
    }


    /**
     * Receives the account whose name range was tapped in the setTextBold variants.
     */
    public interface IUsernameClick {
        void onUsernameClick(VTAccount VTAccount);
    }

    /**
     * Receives the activity of the tapped range. The value can be null, since one setTextBold
     * variant builds its span with null.
     */
    public interface IUserActivityClick {
        void onUserActivityClick(VTActivity VTActivity);
    }

    /**
     * Maps VIP levels 1 to 6 to inline image markup, and returns an empty string for any other
     * level, including 0 and negatives.
     */
    public String getVipTextImageUri(int level) {
        switch (level) {
            case 1:
                return "[img src=viplevel_1/]";
            case 2:
                return "[img src=viplevel_2/]";
            case 3:
                return "[img src=viplevel_3/]";
            case 4:
                return "[img src=viplevel_4/]";
            case 5:
                return "[img src=viplevel_5/]";
            case 6:
                return "[img src=viplevel_6/]";
            default:
                return "";
        }
    }
}
