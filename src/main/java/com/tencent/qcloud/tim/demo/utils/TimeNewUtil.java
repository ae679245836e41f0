/*
 * Static date and time helpers built on java.util.Calendar and SimpleDateFormat. They shift
 * millisecond timestamps by days, weeks or months, snap them to day or month boundaries, convert
 * between date strings and epoch milliseconds, format elapsed durations and build chat-style time
 * labels. The methods share no state. Each formatting method builds a new SimpleDateFormat per
 * call, and all of them use the device's default time zone except longTS. Most parsing helpers
 * catch failures and return 0, "" or the input, while isTimeNinety, isTimeSize and
 * isTimeCompareSize let ParseException escape to the caller. getChatTime picks a label style from
 * the day gap and delegates to getHourAndMin, getWeek and getTime.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeNewUtil {
    public static final long MILS_OF_SECOND = 1000;
    public static final long MILS_OF_MINUTE = MILS_OF_SECOND * 60;
    public static final long MILS_OF_HOUR = MILS_OF_MINUTE * 60;
    /**
     * A fixed 86,400,000 ms; every whole-day count in this class divides by it, so a span over a
     * 23- or 25-hour daylight-saving day can be truncated one day short.
     */
    public static final long MILS_OF_DAY = MILS_OF_HOUR * 24;
    /**
     * Threshold for isCloseEnough: 3 × 60,000 = 180,000 ms.
     */
    private static final long INTERVAL_IN_MILLISECONDS = 3 * MILS_OF_MINUTE;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0 and Saturday
     * (7) to index 6.
     */
    public static final String[] weeks = new String[7];

    static {
        weeks[0] = "日";
        weeks[1] = "一";
        weeks[2] = "二";
        weeks[3] = "三";
        weeks[4] = "四";
        weeks[5] = "五";
        weeks[6] = "六";
    }

    /**
     * 获取今天0点0分
     */
    public static long getDayStart() {
        // Only hour, minute and second are zeroed; Calendar.MILLISECOND keeps the current value,
        // so the result can lie up to 999 ms past local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 上一天 0
     * 下一天 1
     */
    public static long getDay_Q(long time, int dDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Only 0 moves back; any other value, not just 1, moves one day forward.
        if (dDay==0){
            cal.add(Calendar.DATE, -1);//0
        }else{
            cal.add(Calendar.DATE, +1);//1
        }
        return cal.getTimeInMillis();
    }
    /**
     * Same rule as getDay_Q, but the step is seven days.
     */
    public static long getZhou_Q(long time, int dDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        if (dDay==0){
            cal.add(Calendar.DATE, -7);//0
        }else{
            cal.add(Calendar.DATE, +7);//1
        }
        return cal.getTimeInMillis();
    }
    /**
     * Month steps clamp the day to the target month's length, so the 31st minus one month lands on
     * the last day of the shorter month.
     */
    public static long getYue_Q(long time, int dDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        if (dDay==0){
            cal.add(Calendar.MONTH, -1);//0
        }else{
            cal.add(Calendar.MONTH, +1);//1
        }
        return cal.getTimeInMillis();
    }
    /**
     * 获取某天0点0分
     */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取某天23点59分59秒
     */
    public static long getDayEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Sets 23:59:59 on the same local day; milliseconds are left as they were, so the value is
        // not necessarily the last millisecond of the day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }

    //获得周前时间
    public static long getDayStartToZhou(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Adding to DAY_OF_YEAR rolls across year boundaries: the 3rd of January minus 7 days
        // gives the 27th of December of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR,-7);
        Date d=calendar.getTime();
        return d.getTime();
    }
    /**
     * 获取周前时间
     */
    public static String getDayStartToZhouL(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_YEAR,-7);
        Date d=calendar.getTime();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String firstDay=dateFormat.format(d);
        return firstDay;
    }
    //获得周前时间
    public static String getDayStartToZhouNoN(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_YEAR,-7);
        Date d=calendar.getTime();
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd");//设置日期格式
        String firstDay=dateFormat.format(d);
        return firstDay;
    }
    /**
     * Same step back, formatted with Chinese month and day markers, e.g. "03月05日".
     */
    public static String getDayStartToZhouNoN_z(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_YEAR,-7);
        Date d=calendar.getTime();
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM月dd日");//设置日期格式
        String firstDay=dateFormat.format(d);
        return firstDay;
    }

    //获得某个月的第一天
    public static long getFirstDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Only the day of month changes, so the time of day of the input is carried into the
        // result.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    //获得某个月的最后一天
    public static long getLastDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // getActualMaximum depends on month and year: 31 for January, 30 for April, 29 for
        // February in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * 字符串转时间,直接转long
     *
     * @param time
     * @return
     */
    public static long dataStrandLong(String time) {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        long millis = 0;
        try {
            date = sdFormat.parse(time);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Date-only variant: the result is local midnight of that day, or 0 if parsing fails.
     */
    public static long dataStrandLongDay(String time) {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = null;
        long millis = 0;
        try {
            date = sdFormat.parse(time);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * The string must hold epoch milliseconds; a non-numeric value throws NumberFormatException,
     * which is caught, and "" is returned.
     */
    public static String longFormatStr(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }
    /**
     * Same parse-and-format path as longFormatStr, with Chinese year, month and day markers.
     */
    public static String longFormatStr_z(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }

    public static String longFormatStrHour(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }

    /**
     * Year and month only; days and time of day are dropped.
     */
    public static String longFormat_Y_M(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }
    public static String longFormat_Y_M_z(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }
    public static String longRi(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }
    public static String longRi_z(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }
    /**
     * Hour and minute of the timestamp in the default zone, on a 24-hour clock.
     */
    public static String longT(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }

    /**
     * Formats in GMT, so the number reads as an elapsed duration: 3,725,000 ms gives "01:02:05".
     * It wraps at 24 hours: 90,000,000 ms gives "01:00:00".
     */
    public static String longTS(String time) {
        try {
            long millis = Long.parseLong(time);
            SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm:ss");
            sdFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return sdFormat.format(millis);
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return "";
    }

    /**
     * @param runnerTime 时间差
     * @return String
     * @Description:时间差
     */
    public static String formatDuring(long runnerTime) {
        // Whole days are computed but left out of the result, and hours are only the remainder
        // after days: 90,000,000 ms gives "01:00:00", while 3,725,000 ms gives "01:02:05".
        long days = runnerTime / MILS_OF_DAY;//天
        long hours = (runnerTime % MILS_OF_DAY) / MILS_OF_HOUR;//时
        long minutes = (runnerTime % MILS_OF_HOUR) / MILS_OF_MINUTE;//分
        long seconds = (runnerTime % MILS_OF_MINUTE) / MILS_OF_SECOND;//秒

        return (hours < 10 ? "0" + hours : "" + hours) + ":"
                + (minutes < 10 ? "0" + minutes : "" + minutes) + ":"
                + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    public static String formatDayDuring(long runnerTime) {
        // Truncating division: 47 hours gives "1" and anything under 24 hours gives "0".
        long days = runnerTime / MILS_OF_DAY;//天
        return "" + days;
    }

    /**
     * The pattern comes from the caller; the SimpleDateFormat constructor throws
     * IllegalArgumentException for an invalid pattern, and it is not caught here.
     */
    public static String format(long time, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return simpleDateFormat.format(time);
    }

    /**
     * Uses the default locale and zone, unlike the Locale.CHINA helpers above.
     */
    public static String getNowDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date());
    }
    public static String getNowDateW() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return sDateFormat.format(new Date());
    }
    public static String getZ_NowYDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM月dd日");
        return sDateFormat.format(new Date());
    }
    public static String getNowYDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
        return sDateFormat.format(new Date());
    }
    public static String getNowDateYue() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
        return sDateFormat.format(new Date());
    }
    public static String getNowDateYue_z() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月");
        return sDateFormat.format(new Date());
    }

    /**
     * Wall-clock time now in the default zone, unlike longTS, which formats in GMT.
     */
    public static String getNowSecondDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
        return sDateFormat.format(new Date());
    }

    /**
     * Parses and reformats, so single-digit months and days come back zero-padded (3 becomes 03);
     * if parsing fails, the input string is returned unchanged.
     */
    public static String formatDay(String time){
        SimpleDateFormat formatter = null;
        String rTime = "";
        try {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            rTime = formatter.format(formatter.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            rTime = time;
        }
        return rTime;
    }
    /**
     * 根据String返回日期格式
     *
     * @param date 时间
     * @return yyyy-MM-dd HH:mm
     */
    public static String getYearMonthDayHour(String date) {
        String whichDay = "";
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            whichDay = formatter.format(formatter.parse(date));
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return whichDay;
    }

    /**
     * 根据String返回日期格式
     *
     * @param date 时间
     * @return MM-dd
     */
    public static String getMonthDay(String date) {
        String whichDay = "";
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.CHINA);
            whichDay = formatter.format(formatter.parse(date));
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return whichDay;
    }


    public static String getHour(String date) {
        String whichDay = "";
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
            whichDay = formatter.format(formatter.parse(date));
        } catch (Exception e) {
            String localizedMessage = e.getMessage();
        }
        return whichDay;
    }

    /**
     * getStartTime and getEndTime both delegate to dataStrandLong, so they return the same value
     * for the same string.
     */
    public static long getStartTime(String data) {
        return TimeNewUtil.dataStrandLong(data);
    }

    public static long getEndTime(String data) {
        return TimeNewUtil.dataStrandLong(data);
    }

    /**
     * Whole days elapsed since the given time: a time 30 hours ago gives "1".
     */
    public static String getChatDay(long time){
        return formatDayDuring(System.currentTimeMillis()-time);
    }
    /**
     * 判断是否超过90天
     */
    public static int isTimeNinety(String startStr, String endStr) throws ParseException {
        // Return codes: 1 when the end is more than 90 whole days after the start, 2 when the
        // start is after the end, and 3 otherwise. A span of exactly 90 days gives 3, and 91 days
        // gives 1. A reversed order never reaches 1, because its day count is negative.
        int result = 2;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = sdf.parse(startStr);
        Date date2 = sdf.parse(endStr);
        long date1ms = startDate.getTime();
        long date2ms = date2.getTime();
        long betweenMs = date2ms - date1ms;
        int betweenDays = (int) (betweenMs / MILS_OF_DAY);
        if (betweenDays > 90) {
            result = 1;
        } else if (date1ms > date2ms) {
            result = 2;
        } else {
            result = 3;
        }
        return result;
    }

    public static String isTimeSize(String timeStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = sdf.parse(timeStr);
        // Today's date is reformatted and then parsed back, so date2 is local midnight of today,
        // matching date1's midnight.
        Date date2 = sdf.parse(TimeNewUtil.getNowDate());
        long date1ms = date1.getTime();
        long date2ms = date2.getTime();
        long betweenMs = date2ms - date1ms;
        // Whole days are divided by 365 and truncated, ignoring leap days: 729 days gives "1" and
        // 730 gives "2". A future date gives "0" or a negative number.
        int betweenDays = (int) (betweenMs / MILS_OF_DAY) / 365;
        return "" + betweenDays;
    }

    /**
     * 判断大小
     */
    public static int isTimeCompareSize(String startStr, String endStr) throws ParseException {
        // Returns 2 only when the start is strictly later than the end; equal dates give 3, like
        // an earlier start.
        int result = 2;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = sdf.parse(startStr);
        Date date2 = sdf.parse(endStr);
        long date1ms = startDate.getTime();
        long date2ms = date2.getTime();
        if (date1ms > date2ms) {
            result = 2;
        } else {
            result = 3;
        }
        return result;
    }

    public static String getChatTime(long timestamp){
        String result = "";
        long time = System.currentTimeMillis();
        // This compares local calendar days: each time is shifted by the default time zone's offset
        // before the whole-day count. A future timestamp gives a negative count and falls to the
        // default branch.
        TimeZone tz = TimeZone.getDefault();
        int days = (int) ((time + tz.getOffset(time)) / MILS_OF_DAY - (timestamp + tz.getOffset(timestamp)) / MILS_OF_DAY);
        // Days 3 to 6 put the weekday character straight against the time with no space, while the
        // yesterday and day-before labels include a trailing space.
        switch (days){
            case 0:
                result = getHourAndMin(timestamp);
                break;
            case 1:
                result = "昨天 "+getHourAndMin(timestamp);
                break;
            case 2:
                result = "前天 "+getHourAndMin(timestamp);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                result = "星期"+getWeek(timestamp)+getHourAndMin(timestamp);
                break;
            // Covers a gap of 7 or more days, and also a negative gap from a future timestamp.
            default:
                result = getTime(timestamp);
                break;
        }
        return result;
    }

    /**
     * Compares year and month in the default zone through Date.getYear and getMonth. The same
     * month gives a fixed label, the same year gives the month only, and any other year gives year
     * and month. A parse failure returns "".
     */
    public static String getChatMonthTime(String endDate) {
        String str = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date nowdate = new Date(System.currentTimeMillis());
            Date enddate = sdf.parse(endDate);
            if (nowdate.getYear() == enddate.getYear()) {
                if (nowdate.getMonth() == enddate.getMonth()) {
                    str = "本月";
                } else {
                    sdf = new SimpleDateFormat("MM月", Locale.CHINA);//月
                    str = sdf.format(enddate);
                }
            } else {
                sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);//年月
                str = sdf.format(enddate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    public static String getTime(long timestamp){
        SimpleDateFormat ysdf = new SimpleDateFormat("yy");
        Date nowdate = new Date(System.currentTimeMillis());
        Date date = new Date(timestamp);
        // Compares two-digit years, so only the last two digits of the year decide whether it is
        // shown.
        boolean isyear = Integer.parseInt(ysdf.format(nowdate)) == Integer.parseInt(ysdf.format(date));
        if (isyear){
            ysdf = new SimpleDateFormat("MM月dd日 HH:mm");
        }else {
            ysdf = new SimpleDateFormat("yy年MM月dd日 HH:mm");
        }
        return ysdf.format(new Date(timestamp));
    }

    public static String getWeek(long timestamp){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        int week = cal.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 to 7, so week-1 always falls inside the seven-entry array.
        return weeks[week-1];
    }

    public static String getHourAndMin(long timestamp){
        SimpleDateFormat ysdf = new SimpleDateFormat("HH:mm");
        return ysdf.format(new Date(timestamp));
    }

    public static String formatTime(String dateStr, String oldFormat, String newFormat) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(oldFormat, Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat, Locale.CHINA);
        String str = "";
        try {
            str = sdf2.format(sdf1.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 两个时间的差值, 格式 HH:mm:ss
     */
    public static String formatDuration(String startDate, String endDate, String formatStr) {
        // Both strings must match formatStr. A null for either one returns "" before any parsing,
        // and a parse failure also returns "".
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        String result = "";
        if (startDate == null || endDate == null) {
            return result;
        }
        try {
            Date sjStart = sdf.parse(startDate);
            Date sjEnd = sdf.parse(endDate);
            long del = sjEnd.getTime() - sjStart.getTime();
            // Hours are not capped at 24, so 26 hours gives "26:00:00". Minutes and seconds are
            // what remains after whole hours and minutes are taken off: 3,725,000 ms gives 1 hour,
            // 2 minutes and 5 seconds.
            long hours = del / MILS_OF_HOUR;
            long min = del / MILS_OF_MINUTE - hours * 60;
            long seconds = del / MILS_OF_SECOND;
            seconds = seconds - hours * 3600 - min * 60;

            return (hours < 10 ? "0" + hours : hours + "") + ":" + (min < 10 ? "0" + min : min + "") + ":" + (seconds < 10 ? "0" + seconds : seconds + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String intervalMonthFormat(String date, int interval) {
        // Default shape: a full "yyyy-MM-dd HH:mm:ss" input comes out as month and day only.
        return intervalMonthFormat(date, interval, "yyyy-MM-dd HH:mm:ss", "MM-dd");
    }

    public static String intervalMonthFormat(String date, int interval, String oldFormat, String newFormat) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(oldFormat, Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat, Locale.CHINA);
        String str = "";
        try {
            // An unparsable date is caught and the method returns "".
            Date sTime = sdf1.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(sTime);
            // November plus 3 becomes February of the next year, and a day past the target month's
            // end becomes its last day: Jan 31 plus 1 gives Feb 28 or 29.
            cal.add(Calendar.MONTH, interval);
            str = sdf2.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static boolean isCloseEnough(long time1,long time2){
        // Absolute difference, so the order of the two arguments does not matter; exactly 180,000
        // ms apart is not close enough, because the comparison is strict.
        long delta = time1-time2;
        if(delta<0){
            delta = -delta;
        }
        return delta<INTERVAL_IN_MILLISECONDS;
    }
}
