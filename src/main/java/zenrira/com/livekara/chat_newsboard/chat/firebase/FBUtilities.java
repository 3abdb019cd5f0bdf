/*
 * Static helpers for the Firebase chat. They build and split "smaller_larger" conversation IDs,
 * keep an NTP-corrected clock, convert chat timestamps (seconds since the 2001 reference) to
 * seconds, milliseconds or date forms, and read loosely typed values from snapshots, maps or
 * objects. The readers return 0 or null instead of throwing. getCurrentNetworkTime falls back to
 * the device clock while a background NTP query runs. Once a query succeeds, it adds elapsed
 * device time to the stored server time, and getTimeAsDouble builds every chat timestamp on it.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import android.net.Uri;

import com.google.firebase.database.DataSnapshot;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.xlib.xUtils;

public class FBUtilities {
    public static long baseNetworkTime;
    public static long baseNetworkTimeBegin;
    static int networkTimeTryCount;
    /**
     * For "7_42", returns "42" when our ID is 7 and "7" otherwise. If the first part does not
     * parse, or there is no second part, the caught exception leads to returning the first part.
     */
    public static String peerIDFrom(String conversationID, VTAccount me)
    {
        String[] peerIDs = conversationID.split("[_]");
        try
        {
            if (Integer.parseInt(peerIDs[0]) == me.getID())
            {
                return peerIDs[1];
            }
        }
        catch (Throwable e) {}

        return peerIDs[0];
    }
    public static String conversationWith(VTAccount me, long peerID) {
        return String.format("%d_%d", Math.min(me.getID(), peerID), Math.max(me.getID(), peerID));
    }
    public static String conversationWithID(String from, String to)
    {
        int nFrom = xUtils.stringToInt(from);
        int nTo = xUtils.stringToInt(to);
        return String.format("%d_%d", Math.min(nFrom, nTo), Math.max(nFrom, nTo));
    }

    public static final String TIME_SERVER = "pool.ntp.org";
    public static final long secondsFrom70_01 = 978307200L;
    public static long getCurrentNetworkTime()
    {
        // Extrapolates from the last NTP reading. If the server said 1,000,000 ms when the device
        // clock read 500, a device reading of 800 gives 1,000,300.
        if (baseNetworkTime > 0) {
            long curTime = System.currentTimeMillis();
            long dif = curTime - baseNetworkTimeBegin;
            long assumedTime = baseNetworkTime + dif;
            xUtils.trace("get TIME: " + assumedTime);
            return assumedTime;

        }
        // Each call made before any success resets the retry count and starts another background
        // query, and returns the device clock in the meantime.
        networkTimeTryCount = 0;
        // lazy
        _getRemoteNTP();
        long curTime = System.currentTimeMillis();
        xUtils.trace("TIME: " + curTime);
        return curTime;
    }
    static void _getRemoteNTP()
    {
        // The counter rises once per attempt, and a failed attempt retries while it is below 5, so
        // a chain runs at most five attempts, each 500 ms after the previous failure.
        networkTimeTryCount ++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                NTPUDPClient client = new NTPUDPClient();
                // time out if a response takes longer than 3 seconds
                client.setDefaultTimeout(3000);
                try {
                    client.open();
                    // the backend setting moves the time server onto its host and port (UDP)
                    Uri server = Uri.parse(Global.onConfigHost("ntp://" + TIME_SERVER + ":123"));
                    InetAddress inetAddress = InetAddress.getByName(server.getHost());
                    TimeInfo timeInfo = client.getTime(inetAddress, server.getPort());
                    // The server's transmit timestamp in Unix milliseconds becomes the base. The
                    // device time taken on the next line marks when that base was valid.
                    long returnTime = timeInfo.getMessage().getTransmitTimeStamp().getTime();   //server time
                    baseNetworkTime = returnTime;
                    baseNetworkTimeBegin = System.currentTimeMillis();
                    xUtils.trace("get NTP TIME success: " + returnTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    xUtils.trace("get NTP TIME failed: " + networkTimeTryCount);
                    if (networkTimeTryCount < 5) {
                        try {
                            Thread.sleep(500);
                            _getRemoteNTP();
                        } catch (Throwable e1) {
                        }
                    }
                } finally {
                    client.close();
                }
            }
        }).start();
    }

    public static double roundDouble(double value, int places)
    {
        // Going through Double.toString rounds the printed decimal value rather than the binary
        // expansion, so 0.1234565 at six places rounds half-up to 0.123457.
        BigDecimal decimal = new BigDecimal(Double.toString(value));
        decimal = decimal.setScale(places, RoundingMode.HALF_UP);
        return decimal.doubleValue();
    }
    //seconds since 2001.1.1
    public static double getTimeAsDouble()
    {
        // Milliseconds become seconds, then the offset is subtracted and the result is kept to
        // microseconds. For example, 978307200500 ms gives 0.5.
        return roundDouble((double)getCurrentNetworkTime() / 1000 -  secondsFrom70_01, 6);
    }
    public static String doubleTimeToString(double timestamp)
    {
        // The sum is cast to long before being multiplied by 1000, so fractional seconds are
        // dropped. firebaseTimeToMs keeps them: 0.75 gives 978307200750 there but 978307200000
        // here.
        return xUtils.timeLongLocalToLocalDateFormat_yyyyMMddHHmmss((long)(timestamp + secondsFrom70_01) * 1000);
    }
    public static String doubleTimeToDateString(double timestamp)
    {
        return xUtils.timeLongLocalToLocalDateFormat_yyyyMMdd((long)(timestamp + secondsFrom70_01) * 1000);
    }
    public static long dateNumberFromTime(double timestamp)
    {
        Calendar cal = Calendar.getInstance();

        cal.setTime(new Date((long)(timestamp + secondsFrom70_01) * 1000));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Packs year, month and day into one int with 8 bits each for month and day. For example,
        // month 3 and day 7 give low bits 768 | 7 = 775.
        int yearMonthDay = ((year << 16) | (month << 8) | day);
        return xUtils.dateToNumber(yearMonthDay);
    }
    public static long getLongInSnapshot(DataSnapshot ds, String key)
    {
        try
        {
            Object o = ds.child(key).getValue();
            // Only numeric values are read. A numeric string, a missing value or any other type
            // yields 0.
            if (o instanceof Number) {
                return ((Number) o).longValue();
            }
        }
        catch (Throwable e)
        {
        }
        return 0;
    }
    public static int getIntInSnapshot(DataSnapshot ds, String key)
    {
        try
        {
            Object o = ds.child(key).getValue();
            if (o instanceof Number) {
                return ((Number) o).intValue();
            }
            // Non-numeric values are parsed from their text. A missing value throws on toString
            // and so yields 0.
            return xUtils.stringToInt(o.toString());
        }
        catch (Throwable e)
        {
            return 0;
        }
    }
    public static int getIntInHashmap(HashMap map, String key)
    {
        try
        {
            Object o = map.get(key);
            if (o instanceof Number) {
                return ((Number) o).intValue();
            }
            return xUtils.stringToInt(o.toString());
        }
        catch (Throwable e)
        {
            return 0;
        }
    }
    public static double getDoubleInSnapshot(DataSnapshot ds, String key)
    {
        try
        {
            Object o = null;
            // A null key reads the snapshot's own value instead of a child.
            if (key != null) {
                 o = ds.child(key).getValue();
            }
            else
                o = ds.getValue();
            if (o instanceof Number) {
                return ((Number) o).doubleValue();
            }
            if (o instanceof String) {
                return Double.parseDouble((String) o);
            }
        }
        catch (Throwable e)
        {
        }
        return 0;
    }
    public static double getDoubleInHashmap(HashMap map, String key)
    {
        try
        {
            Object o = map.get(key);
            if (o instanceof Number) {
                return ((Number) o).doubleValue();
            }
            if (o instanceof String) {
                return Double.parseDouble((String) o);
            }
        }
        catch (Throwable e)
        {
        }
        return 0;
    }
    public static double getDoubleFromObject(Object value)
    {
        try
        {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            if (value instanceof String) {
                return Double.parseDouble((String) value);
            }
        }
        catch (Throwable e)
        {
        }
        return 0;
    }
    public static String getStringInSnapshot(DataSnapshot ds, String key)
    {
        try
        {
            Object o = ds.child(key).getValue();
            // A value that is not a String fails the cast and yields null.
            return (String)o;
        }
        catch (Throwable e)
        {
            return null;
        }
    }
    public static int getIntInSnapshot(DataSnapshot ds)
    {
        try
        {
            Object o = ds.getValue();
            if (o instanceof Number) {
                return ((Number) o).intValue();
            }
        }
        catch (Throwable e)
        {
        }
        return 0;
    }
    public static  int getIntFromObject(Object value)
    {
        try
        {
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value instanceof String) {
                // Integer.parseInt rejects decimal text such as "1.5", which then yields 0.
                return Integer.parseInt((String)value);
            }
        }
        catch (Throwable e)
        {
        }
        return 0;
    }
    public static long doubleTimeToLongTime(double timestamp)
    {
        // Returns whole Unix seconds, with any fraction truncated.
        return (long)(timestamp + FBUtilities.secondsFrom70_01);
    }
    public static long firebaseTimeToMs(double timestamp)
    {
        return (long)((timestamp + FBUtilities.secondsFrom70_01) * 1000);
    }
}
