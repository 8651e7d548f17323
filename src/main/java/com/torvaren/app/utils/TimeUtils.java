package com.torvaren.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every string time here uses yyyyMMddHHmmss in the JVM default time zone.
 */
public class TimeUtils {
    /**
     * Type codes for getTime and getToTime: CURR is the 5-minute slot holding the given time, PRCS
     * types step back one cycle.
     */
    public final static int TYPE_CURR_05MIN = 0;    // 현재 주기 5분
    public final static int TYPE_PRCS_05MIN = 1;    // 이전 주기 5분
    public final static int TYPE_PRCS_15MIN = 2;    // 이전 주기 15분
    public final static int TYPE_PRCS_HOUR = 3;    // 이전 주기 1시간
    public final static int TYPE_PRCS_DAY = 4;    // 이전 주기 1일
    public final static int TYPE_PRCS_MONTH = 5;    // 이전 주기 1개월
    public final static int TYPE_PRCS_YEAR = 6;    // 이전 주기 1년

    /**
     * getCurrentTimeString
     * 현재시간(yyyyMMddHHmmss) 을 String 형태로 리턴
     *
     * @return String (yyyyMMddHHmmss)
     */
    public static String getCurrentTimeString() {
        Calendar cal = Calendar.getInstance();
        // A new SimpleDateFormat is built on each call because one instance must not be shared
        // between threads.
        return (new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime()));
    }

    /**
     * getCurrentTimeString (사용자 지정 Format)
     * 현재시간을 사용자가 지정한 Format 의 String 형태로 리턴
     *
     * @param paramFmt, 사용자 정의 Format
     * @return String
     */
    public static String getCurrentTimeString(String paramFmt) {
        Calendar cal = Calendar.getInstance();
        return (new SimpleDateFormat(paramFmt).format(cal.getTime()));
    }

    /**
     * getCurrentDate
     * 현재 시간을 Date 형태로 리턴
     *
     * @return Date
     */
    public static Date getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }

    /**
     * stringToDate
     * String 형태의 시간 ( yyyyMMddHHmmss ) 을 Date 형태로 변환.
     *
     * @param paramTime
     * @return Date
     */
    public static Date stringToDate(String paramTime) {
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date to = null;
        try {
            // On a parse failure the stack trace is printed and null returned. Callers that pass
            // the result to Calendar.setTime then throw NullPointerException. Parsing is lenient,
            // so an out-of-range field such as minute 75 rolls into the next hour.
            to = transFormat.parse(paramTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return to;
    }

    /**
     * dateToString ( 사용자 지정 Format )
     * Date 형태의 시간을 사용자가 지정한 Format 의 String 형태로 변환
     *
     * @param paramDt
     * @param paramFmt, 사용자 지정 Format
     * @return String
     */
    public static String dateToString(Date paramDt, String paramFmt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(paramDt);
        return (new SimpleDateFormat(paramFmt).format(cal.getTime()));
    }

    /**
     * dateToString
     *
     * @param paramDt
     * @return String(yyyyMMddHHmmss)
     */
    public static String dateToString(Date paramDt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(paramDt);
        return (new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime()));
    }

    /**
     * getCurrentTimeSeconds
     * 시스템 시간을 초 단위로 리턴
     *
     * @return long
     */
    public static long getCurrentTimeSeconds() {
        Calendar cal = Calendar.getInstance();
        // Rounded rather than truncated, so 999 ms past a second counts as the next second.
        return Math.round(cal.getTimeInMillis() / 1000.0);
    }

    /**
     * getCurrentTimeMilliSeconds
     * 시스템 시간을 mili 초 단위로 리턴
     *
     * @return long
     */
    public static long getCurrentTimeMilliSeconds() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }

    /**
     * getFiveMinString ( 사용자 지정 Date )
     * 사용자가 지정한 시간의 5 분 간격 단위 값을 String 형태로 여기서는 처리할 시간을 편하게 설정하기 위해서 사용함.
     *
     * @param paramDt
     * @return String ( yyyyMMddHHmmss )
     */
    public static String getFiveMinString(Date paramDt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(paramDt);
        // Seconds and milliseconds are cleared first so the result falls exactly on the minute
        // boundary.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Example: 10:37:42 gives 10:35:00.
        int min = cal.get(Calendar.MINUTE);
        // 5분단위로 처리
        cal.add(Calendar.MINUTE, -(min % 5));

        return (new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime()));
    }

    /**
     * getFiveMinString
     * 현재 시간의 5 분 간격 단위 값을 String 형태로 여기서는 처리할 시간을 편하게 설정하기 위해서 사용함.
     *
     * @return String ( yyyyMMddHHmmss )
     */
    public static String getFiveMinString() {
        Calendar cal = Calendar.getInstance();
        return (getFiveMinString(cal.getTime()));
    }

    /**
     * getItsTimeString
     * 사용자가 지정한 주기, 차수로 계산된 시간을 String 형태로 리턴
     *
     * @param paramDt 사용자 지정 Date
     * @param cycle   주기(분 단위)
     * @param period  차수
     * @return String
     */
    private static String getItsTimeString(Date paramDt, int cycle, int period) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(paramDt);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Only the minute within the hour is floored, so cycle should divide 60 to land on slot
        // boundaries.
        int min = cal.get(Calendar.MINUTE);

        // 시간 계산
        cal.add(Calendar.MINUTE, -(min % cycle) - (cycle * period));

        return (new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime()));
    }

    /**
     * getItsTimeToString
     * 사용자가 지정한 시간과 타입으로 부터 종료시간을 String 형태로 리턴한다.
     *
     * @param paramDt 사용자 시간
     * @param type    타입
     * @return String
     */
    private static String getItsTimeToString(Date paramDt, int type) {
        // paramDt is expected to be a period start as returned by getTime. The result is the last
        // second of that period, inclusive.
        Calendar cal = Calendar.getInstance();
        cal.setTime(paramDt);

        // An unknown type adds nothing, so the result is just paramDt minus one second.
        switch (type) {
            case TYPE_CURR_05MIN:
                cal.add(Calendar.MINUTE, 5);
                break;
            case TYPE_PRCS_05MIN:
                cal.add(Calendar.MINUTE, 5);
                break;
            case TYPE_PRCS_15MIN:
                cal.add(Calendar.MINUTE, 15);
                break;
            case TYPE_PRCS_HOUR:
                cal.add(Calendar.HOUR_OF_DAY, 1);
                break;
            case TYPE_PRCS_DAY:
                cal.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case TYPE_PRCS_MONTH:
                // From the first of a month at 00:00:00 this ends at 23:59:59 on that month's last
                // day, whatever its length.
                cal.add(Calendar.MONTH, 1);
                break;
            case TYPE_PRCS_YEAR:
                cal.add(Calendar.YEAR, 1);
                break;
        }

        // 1초 뺀다. (ex.11:15:00 -> 11:20:00 -> 11:19:59)
        cal.add(Calendar.SECOND, -1);

        return (new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime()));
    }

    /**
     * getTime
     * 현재 시간
     *
     * @param type, 처리 타입
     * @return String (yyyymmddhhmmss)
     */
    public static String getTime(int type) {
        Calendar cal = Calendar.getInstance();
        return getTime(cal.getTime(), type);
    }

    /**
     * getTime
     * 사용자 지정 시간
     *
     * @param paramStr, String 형태의 시간
     * @param type,     처리 타입
     * @return
     */
    public static String getTime(String paramStr, int type) {
        Calendar cal = Calendar.getInstance();
        // A string that does not parse makes setTime throw here.
        cal.setTime(stringToDate(paramStr));
        return getTime(cal.getTime(), type);
    }

    /**
     * getTime
     * 사용자 지정 시간
     *
     * @param paramDt, Date 형태의 시간
     * @param type,    처리 타입
     * @return
     */
    public static String getTime(Date paramDt, int type) {
        // Returns an empty string for an unknown type.
        switch (type) {
            case TYPE_CURR_05MIN:
                return getItsTimeString(paramDt, 5, 0);
            case TYPE_PRCS_05MIN:
                return getItsTimeString(paramDt, 5, 1);
            case TYPE_PRCS_15MIN:
                return getItsTimeString(paramDt, 15, 1);
            case TYPE_PRCS_HOUR: {
                return getItsTimeString(paramDt, 60, 1);
            }
            case TYPE_PRCS_DAY: {
                // Day, month and year all start from the same instant one day back, then keep the
                // date, month or year digits and zero the rest.
                return getItsTimeString(paramDt, 1440, 1).substring(0, 8) + "000000";
            }
            case TYPE_PRCS_MONTH:
                // The month start of the day before paramDt. On the first of a month this is the
                // previous month; on any other day it is the current one.
                return getItsTimeString(paramDt, 1440, 1).substring(0, 6) + "01000000";
            case TYPE_PRCS_YEAR:
                // Likewise, only the first day of a year yields the previous year.
                return getItsTimeString(paramDt, 1440, 1).substring(0, 4) + "0101000000";
        }

        return "";
    }

    /**
     * getToTime
     * 현재 시간으로부터 종료시간
     *
     * @param type, 처리 타입
     * @return String (yyyymmddhhmmss)
     */
    public static String getToTime(int type) {
        // The current time is aligned to its period start first. getToTime(Date, int) does no
        // alignment, so callers must pass a start themselves.
        String prcsTime = getTime(type);
        return getToTime(prcsTime, type);
    }

    /**
     * getToTime
     * 사용자 지정 시간으로부터 종료시간
     *
     * @param paramStr String 형태의 시간
     * @param type     타입
     * @return String (yyyymmddhhmmss)
     */
    public static String getToTime(String paramStr, int type) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(stringToDate(paramStr));
        return getToTime(cal.getTime(), type);
    }

    /**
     * getToTime
     * 사용자 지정 시간으로부터 종료시간
     *
     * @param paramDt Date 형태의 시간
     * @param type    타입
     * @return String (yyyymmddhhmmss)
     */
    public static String getToTime(Date paramDt, int type) {
        return getItsTimeToString(paramDt, type);
    }

    /**
     * getCurrMin
     * 5분주기 0차수
     *
     * @return String (yyyymmddhhmmss)
     */
    public static String getCurrMin() {
        Calendar cal = Calendar.getInstance();
        return getItsTimeString(cal.getTime(), 5, 0);
    }

    /**
     * getCurrMin
     * 5분주기 0차수
     *
     * @param paramStr String 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String getCurrMin(String paramStr) {
        return getItsTimeString(stringToDate(paramStr), 5, 0);
    }

    /**
     * getCurrMin
     * 5분주기 0차수
     *
     * @param paramDt Date 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String getCurrMin(Date paramDt) {
        return getItsTimeString(paramDt, 5, 0);
    }

    /**
     * get05Min
     * 5분주기 1차수
     *
     * @return
     */
    public static String get05Min() {
        Calendar cal = Calendar.getInstance();
        return (getItsTimeString(cal.getTime(), 5, 1));
    }

    /**
     * get05Min
     * 5분주기 1차수
     *
     * @param paramStr String 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String get05Min(String paramStr) {
        return getItsTimeString(stringToDate(paramStr), 5, 1);
    }

    /**
     * get05Min
     * 5분주기 1차수
     *
     * @param paramDt Date 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String get05Min(Date paramDt) {
        return getItsTimeString(paramDt, 5, 1);
    }

    /**
     * get15Min
     * 15분주기 1차수
     *
     * @return
     */
    public static String get15Min() {
        Calendar cal = Calendar.getInstance();
        return getItsTimeString(cal.getTime(), 15, 1);
    }

    /**
     * get15Min
     * 15분주기 1차수
     *
     * @param paramStr String 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String get15Min(String paramStr) {
        return getItsTimeString(stringToDate(paramStr), 15, 1);
    }

    /**
     * get15Min
     * 15분주기 1차수
     *
     * @param paramDt Date 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String get15Min(Date paramDt) {
        return getItsTimeString(paramDt, 15, 1);
    }

    /**
     * getHour
     * 1시간주기 1차수
     *
     * @return
     */
    public static String getHour() {
        Calendar cal = Calendar.getInstance();
        return (getItsTimeString(cal.getTime(), 60, 1));
    }

    /**
     * getHour
     * 1시간주기 1차수
     *
     * @param paramStr String 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String getHour(String paramStr) {
        return getItsTimeString(stringToDate(paramStr), 60, 1);
    }

    /**
     * getHour
     * 1시간주기 1차수
     *
     * @param paramDt Date 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String getHour(Date paramDt) {
        return getItsTimeString(paramDt, 60, 1);
    }

    /**
     * getDay
     * 1일주기 1차수
     *
     * @return String (yyyymmddhhmmss)
     */
    public static String getDay() {
        Calendar cal = Calendar.getInstance();
        return (getItsTimeString(cal.getTime(), 1440, 1).substring(0, 8) + "000000");
    }

    /**
     * getDay
     * 1일주기 1차수
     *
     * @param paramStr String 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String getDay(String paramStr) {
        return (getItsTimeString(stringToDate(paramStr), 1440, 1).substring(0, 8) + "000000");
    }

    /**
     * getDay
     * 1일주기 1차수
     *
     * @param paramDt Date 형태의 시간
     * @return String (yyyymmddhhmmss)
     */
    public static String getDay(Date paramDt) {
        return getItsTimeString(paramDt, 1440, 1).substring(0, 8) + "000000";
    }

    /**
     * getToString
     * Date 형태의 시간 -1초 가 적용된 처리 시간
     *
     * @param paramDt
     * @return
     */
    public static String getToString(Date paramDt) {
        // Calendar carries the borrow across minute, hour and day boundaries, so 00:00:00 becomes
        // 23:59:59 of the previous day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(paramDt);

        // 1초 뺀다. (ex.11:20:00 -> 11:19:59)
        cal.add(Calendar.SECOND, -1);

        return (new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime()));
    }

    /**
     * getFiveMinToString
     * Date 형태의 시간 5분으로 나누어지며 끝나는 String 형태의 시간
     *
     * @param paramDt
     * @return
     */
    public static String getFiveMinToString(Date paramDt) {
        // The string round trip drops seconds. Example: 10:37:42 floors to 10:35:00 and returns
        // 10:34:59.
        String strFiveMin = getFiveMinString(paramDt);
        Date dtFiveMin = stringToDate(strFiveMin);
        return getToString(dtFiveMin);
    }

    /**
     * getFiveMinToString
     * 현재 시간을 5분으로 나누어지며 끝나는 String 형태의 시간
     *
     * @return
     */
    public static String getFiveMinToString() {
        Calendar cal = Calendar.getInstance();
        return getFiveMinToString(cal.getTime());
    }
}
