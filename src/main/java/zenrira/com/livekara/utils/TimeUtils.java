/*
 * Converts between epoch times, date strings and short display texts. Parsing helpers turn a
 * string into milliseconds with a given pattern, formatting helpers turn milliseconds or a Date
 * back into a string, and the three-argument format chains the two. The relative-time helpers
 * (getTimeStamp, getTimeStampWithAgo, getTimeStampToDate, stringForDisplayFromDate) take seconds,
 * not milliseconds, and read localized words through the passed Context. Each call builds its own
 * SimpleDateFormat or Calendar, so calls share no state.
 */
package zenrira.com.livekara.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import zenrira.com.livekara.R;

/**
 * define working on {@link Date}, {@link SimpleDateFormat}, etc...
 */
public class TimeUtils {

    /**
     * 24-hour pattern used by format(long) and as the output pattern of utcToLocal.
     */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Input pattern for utcToLocal; the trailing Z expects a numeric offset such as +0000 after
     * the milliseconds.
     */
    public static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String FILE_FORMAT = "yyyy_MM_dd_HH_mm_ss_SSS";

    public static final String TAG = "TimeUtil";

    /**
     * Parse request string value to milliseconds.
     *
     * @param dateString  date string value.
     * @param formatInput date format input.
     * @return time in milliseconds, 0 if the string is empty or cannot be parsed
     */
    public static long format(String dateString, String formatInput) {
        // Empty or null input returns 0 before parsing, the same value a parse failure gives, so a
        // caller cannot tell either case from epoch 0.
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }

        long milis = 0;
        // No locale or zone is set, so the string is read in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatInput);
        try {
            Date date = simpleDateFormat.parse(dateString);
            milis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return milis;
    }

    public static String format(long milis) {
        // Renders in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DEFAULT_FORMAT);
        return simpleDateFormat.format(new Date(milis));
    }

    public static String format(long milis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(milis));
    }

    /**
     * define format day/all day/ week
     */
    public static String format(Date date, String format) {
        // Returns null for a null date or empty pattern instead of throwing.
        if (TextUtils.isEmpty(format) || date == null) return null;

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String format(String dateString, String formatInput, String formatOut) {

        // An empty or unparseable input becomes 0 here and is then formatted as that instant, so
        // this never returns null for bad input.
        long milis = format(dateString, formatInput);

        return format(milis, formatOut);
    }

    /**
     * Parses with UTC_FORMAT, then reuses the same formatter with applyPattern; its zone is the
     * device default, so the text shows the parsed instant in local time. Any exception, including
     * null input, leaves the result null.
     */
    public static String utcToLocal(String date) {

        String ldate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(UTC_FORMAT);
            Date d = sdf.parse(date);
            sdf.applyPattern(DEFAULT_FORMAT);
            ldate = sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ldate;
    }

    public static String getDate(long milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(milliSeconds);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    public static String getDate2(long milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(milliSeconds);
        return DateFormat.format("E, dd-MM-yyyy", calendar).toString();
    }

    /**
     * Returns a timestamp based on the time difference between
     * the current time and a past timestamp.
     * @param time the time to compare to
     * @return a String representing the elapsed time
     */
    public static String getTimeStamp(long time, Context context) {
        String timeStamp = context.getResources().getString(R.string.just_now);
        String ago = " " + context.getResources().getString(R.string.ago);

        // TODO revisit formula
        long now = System.currentTimeMillis()/1000;
        // The input is in seconds because now is divided by 1000; a future time gives a negative
        // count, which lands in the last branch as just now.
        int secondsPassed = (int)(now - time);

        int SECOND_2 = 60;
        int HOUR_2 = 120*60;
        int HOUR = 60*60;
        int DAY_2 = 2*60*60*24;
        int DAY = 60*60*24;
        int MONTH = 2629743;
        int YEAR = 31556926;

        // Branches are tested from the largest unit down. For example, 200000 seconds is at least
        // DAY_2 (172800) and below MONTH, so it becomes 200000 / 86400 = 2 days ago; 5400 seconds
        // falls between HOUR and HOUR_2 and gives 1 hour ago.
        if (secondsPassed > YEAR) {
            timeStamp = (secondsPassed / YEAR) +" "+ context.getResources().getString(R.string.years)+ago;
        } else if (secondsPassed >= MONTH && secondsPassed < YEAR) {
            timeStamp = (secondsPassed / MONTH) + " " + context.getResources().getString(R.string.months)+ ago;
        } else if(secondsPassed >= DAY_2 && secondsPassed < MONTH) {
            timeStamp = (secondsPassed / DAY) + " " + context.getResources().getString(R.string.days) + ago;
        } else if(secondsPassed >= DAY && secondsPassed < DAY_2) {
            timeStamp = context.getResources().getString(R.string.yesterday);
        } else if(secondsPassed >= HOUR_2 && secondsPassed < DAY) {
            // Integer division truncates: 7200 seconds gives 2 hours, and 86399 still gives 23
            // hours.
            timeStamp = (secondsPassed / HOUR) + " " + context.getResources().getString(R.string.hours) + ago;
        } else if(secondsPassed >= HOUR && secondsPassed < HOUR_2) {
            timeStamp = (secondsPassed / HOUR) + " "+ context.getResources().getString(R.string.hour) + ago ;
        } else if(secondsPassed > SECOND_2 * 2 && secondsPassed < HOUR) {
            // For example, 300 seconds gives 300 / 60 = 5 mins ago.
            timeStamp = secondsPassed / 60 + " "+ context.getResources().getString(R.string.mins) + ago;
        } else if(secondsPassed > SECOND_2 && secondsPassed < SECOND_2*2){
            timeStamp = context.getResources().getString(R.string.min1) + ago;
        } else if(secondsPassed < SECOND_2) {
            timeStamp = context.getResources().getString(R.string.just_now);
        }

        return timeStamp;
    }

    /**
     * Same ladder as getTimeStamp, but every lower bound is inclusive, so each int value, negative
     * ones included, reaches exactly one branch and the null start value is never returned.
     */
    public static String getTimeStampWithAgo(long time, Context context) {

        long now = System.currentTimeMillis()/1000;
        int secondsPassed = (int)(now - time);
        String timeStamp = null;

       String ago = " " + context.getResources().getString(R.string.ago);

        int SECOND_2 = 60;
        int HOUR_2 = 120*60;
        int HOUR = 60*60;
        int DAY_2 = 2*60*60*24;
        int DAY = 60*60*24;
        int MONTH = 2629743;
        int YEAR = 31556926;

       if (secondsPassed >= YEAR) {
           timeStamp = (secondsPassed / YEAR) +" "+ context.getResources().getString(R.string.years)+ago;
        } else if (secondsPassed >= MONTH && secondsPassed < YEAR) {
           timeStamp = (secondsPassed / MONTH) + " " + context.getResources().getString(R.string.months)+ ago;
        } else if(secondsPassed >= DAY_2 && secondsPassed < MONTH) {
           timeStamp = (secondsPassed / DAY) + " " + context.getResources().getString(R.string.days) + ago;
        } else if(secondsPassed >= DAY && secondsPassed < DAY_2) {
           timeStamp = context.getResources().getString(R.string.yesterday);
        } else if(secondsPassed >= HOUR_2 && secondsPassed < DAY) {
           timeStamp = (secondsPassed / HOUR) + " " + context.getResources().getString(R.string.hours) + ago;
        } else if(secondsPassed >= HOUR && secondsPassed < HOUR_2) {
           timeStamp = (secondsPassed / HOUR) + " "+ context.getResources().getString(R.string.hour) + ago ;
        } else if(secondsPassed >= SECOND_2 * 2 && secondsPassed < HOUR) {
           // For example, 125 seconds is at least 120, so 125 / 60 = 2 mins ago; 100 seconds falls
           // to the single-minute branch.
           timeStamp = secondsPassed / 60 + " "+ context.getResources().getString(R.string.mins) + ago;
        } else if(secondsPassed >= SECOND_2 && secondsPassed < SECOND_2*2){
           timeStamp = context.getResources().getString(R.string.min1) + ago;
        } else if(secondsPassed < SECOND_2) {
           timeStamp = context.getResources().getString(R.string.just_now);
        }

        return timeStamp;
    }

    public static String getTimeStampToDate(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // The input is in seconds and is scaled to milliseconds; the date is shown in the device's
        // default time zone.
        return sdf.format(new Date(milliseconds*1000));
    }

    /**
     * Hours appear only when non-zero and are not padded, while minutes and seconds are always two
     * digits. For example, 3725.0 gives hours 1, remainder 125, minute 2, second 5, so "1:02:05";
     * 65.0 gives "01:05". Fractions of a second are dropped by the int casts.
     */
    public static String SecondsToTimer(double seconds) {
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int) (seconds / (60*60) );

        int minute = (int) ((seconds%(60*60))/60);
        int second = (int) ((seconds%(60*60))%60);

        if(hours > 0){
            finalTimerString = hours + ":";
        }

        if(second < 10){
            secondsString = "0" + second;
        } else
            secondsString = "" + second;

        if (minute<10) {
            finalTimerString = finalTimerString+"0"+minute;
        } else
            finalTimerString = finalTimerString+minute;

        finalTimerString = finalTimerString + ":" + secondsString;

        return finalTimerString;
    }

    /**
     * Return time string: "hh:mm:ss"
     * @param time time has second unit
     * @return "hh:mm:ss"
     */
    public static String durationToString(int time, Context context) {

        // For example, 3725 gives 1 hour, remainder 125, 2 minutes, 5 seconds, so "01:02:05";
        // Locale.US keeps the digits ASCII.
        int hours        = time / 3600;
        int remainder    = time % 3600;
        int minutes      = remainder / 60;
        int seconds      = remainder % 60;
        String hh        = context.getString(R.string.hour_short);
        String mm        = context.getString(R.string.minute_short);
        String ss        = context.getString(R.string.second_short);
        return String.format(Locale.US , "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * The timestamp is in seconds. The result gets coarser with age: a time of day for today, a
     * weekday name within the last seven days, month and day within this year, otherwise month,
     * day and year.
     */
    public static String stringForDisplayFromDate(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp*1000);

        Calendar date = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // today is moved back to the start of the current day in the default zone, so anything
        // later prints as a clock time.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);

        if (cal.compareTo(today) > 0) {
            String format = "HH:mm";
            return DateFormat.format(format, cal).toString();
        }

        Calendar week = Calendar.getInstance();
        // The cutoff is exactly 7 × 24 hours before now, not aligned to midnight.
        week.setTimeInMillis(date.getTimeInMillis() - (long) 7 * 86400 * 1000);

        if (cal.compareTo(week) > 0) {
            String format = "EEEE";
            return DateFormat.format(format, cal).toString();
        }

        int currentYear = date.get(Calendar.YEAR);
        if (cal.get(Calendar.YEAR) >= currentYear) {
            String format = "MMM d";
            return DateFormat.format(format, cal).toString();
        }

        String format = "MMM d, yyyy";
        return DateFormat.format(format, cal).toString();
    }

    public static long timeString_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(String time) {
        long timeResult = 0;
        try {
            String formatTimeDate= "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat f = new SimpleDateFormat(formatTimeDate);
            // The string is read as GMT, not local time, and the result is divided down to whole
            // seconds.
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            timeResult = f.parse(time).getTime() / 1000L;
            return timeResult;
        } catch (Throwable e) {
        }
        return timeResult;
    }

    /**
     * The units use 30-day months (2592000 = 30 × 86400) and 360-day years (31104000 = 12 ×
     * 2592000), each truncated toward zero. The largest non-zero unit wins, and a count of exactly
     * 1 picks the singular word. For example, 90000 seconds gives ngay 1 and so "1 day"; zero or
     * negative input falls through to just now.
     */
    public static String distanceTime(long seconds, Context context) {

        int s = (int) seconds;
        int m = (int) (seconds / 60);
        int h = (int) (seconds / 3600);
        int ngay = (int) (seconds / 86400);
        int thang= (int) (seconds / 2592000);
        int nam  = (int) (seconds / 31104000);

        if (nam >1)
            return String.format(Locale.US ,"%d %s", nam, context.getString(R.string.years));
        if (nam == 1)
            return String.format(Locale.US ,"%d %s", nam, context.getString(R.string.year));
        if (thang > 1)
            return String.format(Locale.US ,"%d %s", thang, context.getString(R.string.months));
        if (thang == 1)
            return String.format(Locale.US ,"%d %s", thang, context.getString(R.string.month));
        if (ngay > 1)
            return String.format(Locale.US ,"%d %s", ngay, context.getString(R.string.days));
        if (ngay == 1)
            return String.format(Locale.US ,"%d %s", ngay, context.getString(R.string.day));
        if (h > 1)
            return String.format(Locale.US ,"%d %s", h, context.getString(R.string.hours));
        if (h == 1)
            return String.format(Locale.US ,"%d %s", h, context.getString(R.string.hour));
        if (m > 1)
            return String.format(Locale.US ,"%d %s", m, context.getString(R.string.mins));
        if (m == 1)
            return String.format(Locale.US ,"%d %s", m, context.getString(R.string.min));
        if (s > 1)
            return String.format(Locale.US ,"%d %s", s, context.getString(R.string.seconds));
        if (s == 1)
            return String.format(Locale.US ,"%d %s", s, context.getString(R.string.second));

        return context.getString(R.string.just_now);
    }

    /**
     * Input is in seconds and minutes is taken within the hour. For example, 125 gives "02:05".
     */
    public static String durationWithLong(long time) {
        String timeString = "--:--";
        int hours = (int)time / 3600;
        int minutes = (int)(time/60) % 60;
        int seconds = (int)(time % 60);
        if (hours > 0) {
            timeString = String.format(Locale.US , "%02d:%02d", 59, seconds);
        }else if (minutes >= 0) {
            timeString = String.format(Locale.US , "%02d:%02d", minutes, seconds);
        } else if (seconds >= 0) {
            timeString = String.format(Locale.US , "%02d", seconds);
        }
        return timeString;
    }
}
