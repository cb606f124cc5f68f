/*
 * Static helpers that format, parse, compare and shift java.util.Date and Calendar values, mostly
 * in the default time zone and locale, plus Chinese labels for relative days, weekdays and parts
 * of the day. Parsing tries the DateFormatPattern list in declaration order. The relative
 * formatters toRelativeFromString and formatFriendlyTime parse text first and then pass the
 * instant to formatAgo or relativeDayName. Day comparisons use either Calendar fields or fixed
 * UTC+8 millisecond arithmetic built on the four-year cycle constants. Two static fields written
 * by setFixedNow hold a frozen time and an offset, read by currentMillis, currentDate,
 * nowWithOffset and offsetNow; every other clock-based method reads the system clock directly.
 */
package com.owen.base.datetime;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    /**
     * Default timestamp format, e.g., 2009-09-09 09:09:09
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * add ms3 to {@link #DEFAULT_PATTERN}
     */
    public static final String PATTERN_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * {@link #PATTERN_MILLIS}, but no separators
     */
    public static final String PATTERN_COMPACT_MILLIS = "yyyyMMddHHmmssSSS";
    /**
     * Non-ASCII characters are not SimpleDateFormat pattern letters, so the Chinese year, month
     * and day markers are copied into the output as literal text.
     */
    public static final String PATTERN_CN_YMD = "yyyy年MM月dd日";
    public static final String PATTERN_CN_YM = "yyyy年MM月";
    public static final String PATTERN_DATETIME = DEFAULT_PATTERN;
    /**
     * The plus sign separates date and time; DateFormatPattern has a matching
     * Y4_M2_D2_H2_MIN2_S2_URL entry, so parse accepts this form.
     */
    public static final String PATTERN_DATETIME_PLUS = "yyyy-MM-dd+HH:mm:ss";
    public static final String PATTERN_SHORT_DATETIME = "yy-MM-dd HH:mm:ss";
    public static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_SHORT_MINUTE = "yy-MM-dd HH:mm";
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DOT_DATE = "yyyy.MM.dd";
    public static final String PATTERN_HOUR = "yyyy-MM-dd-HH";
    public static final String PATTERN_MONTH_DAY = "MM-dd";
    public static final String PATTERN_CN_MONTH_DAY = "MM月dd日";
    public static final String PATTERN_YEAR_MONTH = "yyyy-MM";
    public static final String PATTERN_TIME = "HH:mm";
    public static final String PATTERN_SHORT_MONTH_DAY = "M.d";
    public static final String PATTERN_COMPACT_DATE = "yyyyMMdd";
    public static final String PATTERN_COMPACT_TIME = "HHmm";
    /**
     * Zero Epoch.
     */
    public static final Date EPOCH = new Date(0);
    /**
     * Largest instant a Date can hold: Long.MAX_VALUE milliseconds after the epoch.
     */
    public static final Date MAX_DATE = new Date(Long.MAX_VALUE);
    /**
     * 2100-01-01 00:00:00
     */
    public static final Date MAX_SUPPORTED_DATE = DateUtils.parse("2100-01-01 00:00:00");
    public static final long ONE_SECOND = TimeUnit.SECONDS.toMillis(1);
    public static final long ONE_MINUTE = TimeUnit.MINUTES.toMillis(1);
    public static final long ONE_HOUR = TimeUnit.HOURS.toMillis(1);
    /**
     * Offset of UTC+8 from UTC. isSameDayInUtc8 shifts instants by it before splitting them into
     * days, and currentDate treats any fixed time up to it as unset.
     */
    public static final long EIGHT_HOURS = TimeUnit.HOURS.toMillis(8);
    public static final long SIXTEEN_HOURS = TimeUnit.HOURS.toMillis(16);
    public static final long ONE_DAY = TimeUnit.DAYS.toMillis(1);
    public static final long DAY_MILLIS = DateUtils.ONE_DAY;
    public static final long SEVEN_DAYS = TimeUnit.DAYS.toMillis(7);
    public static final long WEEK_MILLIS = DateUtils.SEVEN_DAYS;
    public static final long TWENTY_EIGHT_DAYS = TimeUnit.DAYS.toMillis(28);
    public static final long TWENTY_NINE_DAYS = TimeUnit.DAYS.toMillis(29);
    public static final long THIRTY_DAYS = TimeUnit.DAYS.toMillis(30);
    public static final long THIRTY_ONE_DAYS = TimeUnit.DAYS.toMillis(31);
    public static final long ONE_YEAR = TimeUnit.DAYS.toMillis(365);
    public static final long LEAP_YEAR = TimeUnit.DAYS.toMillis(366);
    public static final long YEAR_MILLIS = DateUtils.ONE_YEAR;
    public static final long TWO_YEARS = DateUtils.YEAR_MILLIS * 2;
    public static final long LEAP_YEAR_MILLIS = DateUtils.LEAP_YEAR;
    /**
     * 1461 days: 1970 and 1971 (common), 1972 (leap) and 1973 (common), counted from the epoch.
     * The same offset within any such cycle is the same month and day.
     */
    public static final long FOUR_YEAR_CYCLE = (DateUtils.YEAR_MILLIS * 3) + DateUtils.LEAP_YEAR_MILLIS;
    /**
     * 789 days, from the start of 1970 to the start of Feb 29 1972: two common years, then January
     * and 28 days of February.
     */
    public static final long FIRST_SPAN = (DateUtils.YEAR_MILLIS * 2) + DateUtils.THIRTY_ONE_DAYS + DateUtils.TWENTY_EIGHT_DAYS;
    /**
     * 790 days, one day past FIRST_SPAN, so offsets in [FIRST_SPAN, SECOND_LEAP_SPAN) are exactly
     * Feb 29 of the cycle's leap year.
     */
    public static final long SECOND_LEAP_SPAN = (DateUtils.YEAR_MILLIS * 2) + DateUtils.THIRTY_ONE_DAYS + DateUtils.TWENTY_NINE_DAYS;
    /**
     * 1972 is a leap year and a suitable base year to calculate leap year offset
     */
    public static final int LEAP_BASE_YEAR = 1972;
    /**
     * 1970 is the EPOCH, GMT Thursday, 1 January 1970
     */
    public static final int EPOCH_YEAR = 1970;
    /**
     * Unit lengths in milliseconds, equal in value to ONE_DAY, ONE_HOUR, ONE_MINUTE and
     * ONE_SECOND; the relative formatters below read the minute and second ones.
     */
    private static long MILLIS_PER_DAY = 60L * 60 * 24 * 1000;
    private static long MILLIS_PER_HOUR = 60L * 60 * 1000;
    private static long MILLIS_PER_MINUTE = 60 * 1000;
    private static long MILLIS_PER_SECOND = 1000;
    /**
     * Process-wide frozen clock value set by setFixedNow. 0 means none, and currentMillis then
     * reads the system clock.
     */
    private static long fixedNowMillis = 0;
    /**
     * Difference between the fixed time and the system clock at the moment setFixedNow ran;
     * offsetNow and nowWithOffset add it to the live clock, so the shifted time keeps advancing.
     */
    private static long nowOffsetMillis = 0;

    /**
     * Milliseconds from b to a.
     */
    public static int diffMillis(Calendar a, Calendar b) {
        // The long difference is cast to int, which keeps only the low 32 bits, so callers keep
        // the span within about plus or minus 24.8 days.
        return (int) (a.getTime().getTime() - b.getTime().getTime());
    }

    /**
     * Hours are not wrapped at 24. Example: 3725 seconds give "01:02:05".
     */
    public static String formatDuration(int seconds) {
        // Each step subtracts what the previous field printed, which amounts to seconds % 3600 and
        // then % 60 written out by hand.
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%02d:", seconds / 3600));
        seconds = seconds - 3600 * (seconds / 3600);
        sb.append(String.format("%02d:", seconds / 60));
        seconds = seconds - 60 * (seconds / 60);
        sb.append(String.format("%02d", seconds));
        return sb.toString();
    }

    public static String formatTimestamp(long timestamp) {
        // The value is read as epoch milliseconds and printed in the default time zone.
        return DateUtils.format(DEFAULT_PATTERN, new Date(timestamp));
    }

    public static String formatMillis(String pattern, long millis) {
        return DateUtils.format(pattern, new Date(millis));
    }

    public static String reformat(String source, String fromPattern, String destPattern) {
        // A null or empty source and unparsable text both give null rather than an exception. One
        // SimpleDateFormat is reused, and its pattern is swapped between the parse and the format.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // The formatter keeps the default leniency, so an out-of-range field such as month 13
        // rolls into the next year instead of failing.
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern(fromPattern);
        Date result = null;
        try {
            result = format.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        if (result == null) {
            return null;
        }
        format.applyPattern(destPattern);
        return format.format(result);
    }

    public static String format(String pattern, Date date) {
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // callers; it uses the default locale and time zone.
        return DateUtils.newFormat(pattern).format(date);
    }

    public static String formatDefault(Date date) {
        return DateUtils.newFormat(DateUtils.PATTERN_DATETIME).format(date);
    }

    public static String formatRelativeDay(Date date, boolean ignoreYear) {
        Calendar cal = Calendar.getInstance();
        String pattern = ignoreYear ? PATTERN_MONTH_DAY : PATTERN_DATE;
        // Today is checked against a fresh Date, not cal. After that, cal walks away from now by
        // cumulative adds.
        if (isMatchingDay(new Date(), date, ignoreYear)) {
            return "今天";
        }
        // Now minus 2 days is the day before yesterday; each later add starts from where the
        // previous one left cal.
        cal.add(Calendar.DAY_OF_MONTH, -2);
        if (isMatchingDay(date, cal.getTime(), ignoreYear)) {
            return "前天";
        }
        // After -2 then +1, cal is at yesterday; the next +2 reaches tomorrow and the final +1 the
        // day after. Reordering any add shifts every later label.
        cal.add(Calendar.DAY_OF_MONTH, +1);
        if (isMatchingDay(date, cal.getTime(), ignoreYear)) {
            return "昨天";
        }
        cal.add(Calendar.DAY_OF_MONTH, +2);
        if (isMatchingDay(date, cal.getTime(), ignoreYear)) {
            return "明天";
        }
        cal.add(Calendar.DAY_OF_MONTH, +1);
        if (isMatchingDay(date, cal.getTime(), ignoreYear)) {
            return "后天";
        }
        // Dates outside the five-day window around now fall back to MM-dd when ignoreYear is true,
        // and to yyyy-MM-dd otherwise.
        return DateUtils.format(pattern, date);
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Patterns are tried in DateFormatPattern declaration order. The first pattern that reads the
     * whole input wins; when none does, the first that reads a prefix of it, ignoring the trailing
     * text. A null input throws at trim(). The result is null when no pattern matches.
     */
    public static Date parse(String input) {
        input = input.trim();
        SimpleDateFormat format = new SimpleDateFormat();
        // Non-lenient, so a field out of range, such as month 13, makes that pattern fail instead
        // of rolling over.
        format.setLenient(false);
        Date prefixMatch = null;
        for (DateFormatPattern df : DateFormatPattern.values()) {
            format.applyPattern(df.pattern);
            // Each pattern gets a fresh ParsePosition. The two-argument parse returns null instead
            // of throwing, and leaves the index just past the last character read.
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(input, position);
            // A pattern that stops early, for example reading only "2024-05-06 10:30" from
            // "2024-05-06 10:30 extra", is only a fallback; later patterns still get a chance to
            // read the whole text.
            if (date != null && position.getIndex() == input.length()) {
                return date;
            }
            // Only the first non-null partial result is kept. A null result leaves prefixMatch
            // null, so a later pattern can still fill it.
            if (prefixMatch == null) {
                prefixMatch = date;
            }
        }
        return prefixMatch;
    }

    public static Date truncateToDay(Calendar cal) {
        // Changes the caller's Calendar in place and returns its time; the date part and the time
        // zone stay as they were.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date addDays(Date date, int amount) {
        return DateUtils.addField(date, Calendar.DAY_OF_MONTH, amount);
    }

    public static Date addField(Date date, int field, int amount) {
        // A null date starts from the current time. Calendar.add carries overflow into larger
        // fields; for example, adding 1 month to Jan 31 gives the last day of February.
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        cal.add(field, amount);
        return cal.getTime();
    }

    public static boolean isWithinDayRange(
            int fromMonth, int fromDay, int toMonth, int toDay,
            int maxDayBefore, int maxDayAfter) {
        // Hold the year and set the month and day of calendar
        Calendar from = Calendar.getInstance();
        // Both ends take the current year and current time of day before month (1-based here,
        // 0-based in Calendar) and day are set, so the caller's year never enters;
        // isWithinYearSpan tries the neighbouring year instead.
        from.set(Calendar.MONTH, fromMonth - 1);
        from.set(Calendar.DAY_OF_MONTH, fromDay);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);

        Calendar to = Calendar.getInstance();
        to.set(Calendar.MONTH, toMonth - 1);
        to.set(Calendar.DAY_OF_MONTH, toDay);
        to.set(Calendar.HOUR_OF_DAY, 0);
        to.set(Calendar.MINUTE, 0);
        to.set(Calendar.SECOND, 0);
        to.set(Calendar.MILLISECOND, 0);
        return isWithinYearSpan(from, to, maxDayBefore, maxDayAfter);
    }

    public static boolean isCloseTo(long time1, long time2) {
        // True when the instants differ by under 5 minutes (300000 ms); exactly 5 minutes apart is
        // not close.
        long span = Math.abs(time1 - time2);
        return span < 1000 * 60 * 5;
    }

    public static boolean isFuture(Timestamp since) {
        // Strictly after the current instant; equal to now gives false.
        return since.after(new Date());
    }

    public static boolean isWithinDays(Calendar from, int month, int day, int maxDayBefore, int maxDayAfter) {
        // Hold the year and set the month and day of calendar
        Calendar to = Calendar.getInstance();
        // from keeps its own year and time of day, while the target takes the current year at
        // midnight; isWithinYearSpan may then shift the target by one year.
        to.set(Calendar.MONTH, month - 1);
        to.set(Calendar.DAY_OF_MONTH, day);
        to.set(Calendar.HOUR_OF_DAY, 0);
        to.set(Calendar.MINUTE, 0);
        to.set(Calendar.SECOND, 0);
        to.set(Calendar.MILLISECOND, 0);
        return isWithinYearSpan(from, to, maxDayBefore, maxDayAfter);
    }

    public static boolean isWithinYearSpan(Calendar fromDate, Calendar toDate, int maxDayBefore, int maxDayAfter) {
        // Positive timeSpan means toDate lies before fromDate. maxDayBefore limits how far back
        // toDate may lie, and maxDayAfter how far ahead, each tried also across one year boundary.
        long timeSpan = fromDate.getTimeInMillis() - toDate.getTimeInMillis();
        long beforeMillis = DateUtils.DAY_MILLIS * maxDayBefore;
        long afterMillis = DateUtils.DAY_MILLIS * maxDayAfter;
        // Example: from Jan 2, to Dec 30 of the same year, both limits 5 days. The span is -362
        // days, too far ahead, so to moves to Dec 30 of the previous year; it now lies 3 days
        // behind from, and the result is true.
        if (timeSpan < 0) {
            if (-timeSpan <= afterMillis) {
                return true;
            }
            // This changes the caller's toDate, which stays shifted after the method returns; it
            // also happens in the forward branch below.
            toDate.add(Calendar.YEAR, -1);
            long newTimeSpan = fromDate.getTimeInMillis() - toDate.getTimeInMillis();
            if (newTimeSpan <= beforeMillis) {
                return true;
            }
        } else {
            // Mirror case, for example from Dec 30 and to Jan 2 of the same year. The span is 362
            // days, so to moves to Jan 2 of the next year, 3 days ahead, and is accepted when
            // maxDayAfter is at least 3.
            if (timeSpan <= beforeMillis) {
                return true;
            }
            toDate.add(Calendar.YEAR, +1);
            long newTimeSpan = toDate.getTimeInMillis() - fromDate.getTimeInMillis();
            if (newTimeSpan <= afterMillis) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNowBetween(Date from, Date to) {
        // Uses the live clock, not the setFixedNow override.
        return isBetween(new Date(), from, to);
    }

    public static boolean isBetween(Date d, Date d1, Date d2) {
        // Both bounds are exclusive: d equal to d1 or d2 gives false.
        return d.after(d1) && d.before(d2);
    }

    /**
     * isSameYmd compares in the default time zone.
     */
    public static boolean isMatchingDay(Date date1, Date date2, boolean ignoreYear) {
        return isMatchingDayMode(date1, date2, ignoreYear, true);
    }

    /**
     * useCalendar selects the Calendar comparison. Otherwise it uses the fixed UTC+8 millisecond
     * arithmetic of isSameDayInUtc8.
     */
    public static boolean isMatchingDayMode(Date date1, Date date2, boolean ignoreYear, boolean useCalendar) {
        return useCalendar ? isSameYmd(date1, date2, ignoreYear) : isSameDayInUtc8(date1, date2, ignoreYear);
    }

    public static int hourOfDayFromMillis(long value) {
        // Plain UTC arithmetic with no time zone: 3725000 ms gives hour 1. A negative value gives
        // a hour of zero or below, because % keeps the sign.
        return (int) ((value % ONE_DAY) / ONE_HOUR);
    }

    public static long todayStartMillis() {
        // Midnight at the start of today in the default time zone, taken from the live clock
        // rather than fixedNowMillis.
        Calendar current = Calendar.getInstance();
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        return current.getTimeInMillis();
    }

    public static Date addMonths(Date date, int amount) {
        return DateUtils.addField(date, Calendar.MONTH, amount);
    }

    public static List<Date> datesAround(Date center, int countBefore, int countAfter) {
        // Returns countBefore + countAfter + 1 consecutive days in ascending order, with center in
        // the middle. A negative count makes the array size or an index invalid, and the call
        // throws.
        Calendar cal = Calendar.getInstance();
        cal.setTime(center);

        int length = countBefore + countAfter + 1;
        // Arrays.asList over a new array gives a fixed-size list of nulls that set() fills; adding
        // or removing elements would throw.
        List<Date> result = Arrays.asList(new Date[length]);
        // The center slot holds the caller's Date object itself, while every other slot is a new
        // Date taken from cal.
        result.set(countBefore, center);

        for (int i = 0; i < countBefore; i++) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
            result.set(countBefore - 1 - i, cal.getTime());
        }

        // cal stands at center minus countBefore days. Adding length moves it to center plus
        // countAfter plus one, so the loop's first -1 lands on the last day.
        cal.add(Calendar.DAY_OF_MONTH, length);
        for (int i = countBefore + 1; i < length; i++) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
            // Example: countBefore=2, countAfter=2 gives length 5 and cal at center+3. i=3 writes
            // center+2 to index 4, and i=4 writes center+1 to index 3, giving c-2, c-1, c, c+1,
            // c+2.
            result.set(length - 1 - i + countBefore + 1, cal.getTime());
        }
        return result;
    }

    public static boolean isGregorianLeapYear(int year) {
        boolean isLeap = false;

        // (year & 3) == 0 tests divisibility by 4; every other year stays non-leap.
        if ((year & 3) == 0) {
            if (year <= 1582) {
                // Years up to 1582 follow the every-fourth-year rule with no century exception, so
                // 1500 is leap.
                isLeap = year < 1582;
            } else {
                // Among multiples of 4, year % 25 == 0 means a multiple of 100. Such a year is
                // leap only when it is also a multiple of 16, which together makes a multiple of
                // 400: 1900 (1900 % 16 = 12) is not, 2000 is.
                if (year % 25 != 0) {
                    isLeap = true;
                } else {
                    isLeap = ((year & 15) == 0);
                }
            }
        }

        return isLeap;
    }

    public static boolean isTodayText(String inDatetime) {
        Date inDate = DateUtils.parse(inDatetime);
        // Unparsable text gives false. The day is compared as yyyy-MM-dd text in the default time
        // zone through isSameDate.
        return inDate != null && isSameDate(inDate, new Date());
    }

    public static boolean isBeforeNow(Timestamp since) {
        return since.before(new Date());
    }

    public static boolean isAfterNow(Date date) {
        return date.after(new Date());
    }

    public static boolean isSameDate(Date date1, Date date2) {
        // Compares formatted yyyy-MM-dd strings, so the time of day is ignored and the default
        // time zone decides which day each instant falls on.
        SimpleDateFormat format = DateUtils.newFormat(PATTERN_DATE);
        String date1Text = format.format(date1);
        String date2Text = format.format(date2);
        return date1Text.equals(date2Text);
    }

    private static boolean isSameYmd(Date date1, Date date2, boolean ignoreYear) {
        // One Calendar is reused: the fields of date1 are read into locals before setTime(date2)
        // replaces them. MONTH is 0-based for both dates, so raw values compare consistently.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(date2);
        boolean sameYear = ignoreYear || year == calendar.get(Calendar.YEAR);
        int targetMonth = calendar.get(Calendar.MONTH);
        int targetDay = calendar.get(Calendar.DAY_OF_MONTH);
        return sameYear && (month == targetMonth) && (day == targetDay);
    }

    public static int leapDaysSince1972(int year) {
        // Counts 1972 and every fourth year after it, up to and including year, with no century
        // rule: 1971 gives 0, 1972 gives 1, 1975 gives 1, 1976 gives 2.
        if (year < EPOCH_YEAR) {
            throw new IllegalArgumentException("year < 1970:" + year);
        }
        return (year < LEAP_BASE_YEAR) ? 0 : (year - LEAP_BASE_YEAR) / 4 + 1;
    }

    public static int minuteOfHour(long value) {
        // UTC arithmetic on epoch milliseconds: 3725000 ms gives minute 2.
        return (int) ((value % ONE_HOUR) / ONE_MINUTE);
    }

    public static String toRelativeFromString(String inDatetime) {
        // When parse matches no pattern it returns null, date.getTime() throws, and the catch
        // returns the input unchanged; parsed text goes on to formatAgo.
        if (TextUtils.isEmpty(inDatetime)) {
            return "";
        }
        try {
            Date date = DateUtils.parse(inDatetime);
            return formatAgo(date.getTime());
        } catch (Exception e) {
            return inDatetime;
        }
    }

    public static Date startOfToday() {
        return new Date(todayStartMillis());
    }

    public static Date addHours(Date date, int amount) {
        return DateUtils.addField(date, Calendar.HOUR_OF_DAY, amount);
    }

    public static boolean isPast(Date date) {
        return date.before(new Date());
    }

    public static boolean isSameYear(Date date, Date date1) {
        // Both years are read in the default time zone, so instants near New Year can land in
        // different years depending on the zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date1);
        return year == calendar.get(Calendar.YEAR);
    }

    /**
     * Compares two instants by the day they fall on in UTC+8, using plain millisecond arithmetic.
     * If ignoreYear == false: both fall on the same day.
     * Else: both have the same month and day, the year ignored, counted within the four-year
     * cycle starting 1970; Feb 29 only matches Feb 29.
     *
     * @param ignoreYear true, the year is ignored
     */
    private static boolean isSameDayInUtc8(Date date1, Date date2, boolean ignoreYear) {
        long time1 = date1.getTime();
        long time2 = date2.getTime();
        if (!ignoreYear) {
            // Slice s covers UTC hours 8s to 8s+8 for non-negative millis, where / rounds down.
            // (s+1)/3 groups slices 2, 3 and 4 into group 1, that is UTC 16:00 to the next 16:00,
            // which is one UTC+8 calendar day.
            long t1Slice = (time1 / EIGHT_HOURS);
            long t2Slice = (time2 / EIGHT_HOURS);
            // The same slice implies the same group, so this check only returns early.
            if (t1Slice == t2Slice) {
                return true;
            } else if (((t1Slice+1) / 3) == ((t2Slice+1) / 3)) {
                return true;
            }
            return false;
        }

        // Adding 8 hours moves to UTC+8, and the remainder places the instant inside a 1461-day
        // cycle whose day 0 is 1970-01-01.
        long time1p = (time1 + EIGHT_HOURS) % FOUR_YEAR_CYCLE;
        long time2p = (time2 + EIGHT_HOURS) % FOUR_YEAR_CYCLE;
        // Offsets below FIRST_SPAN fall in 1970, in 1971, or in 1972 up to Feb 28. All of these
        // share the common-year day index, offset % 365 days.
        if (time1p < FIRST_SPAN) {
            if (time2p < FIRST_SPAN) {
                // both in span1
                return time1p % YEAR_MILLIS / DAY_MILLIS == time2p % YEAR_MILLIS / DAY_MILLIS;
            } else if (time2p >= SECOND_LEAP_SPAN) {
                // not 29th, same day
                return time1p % YEAR_MILLIS / DAY_MILLIS == (time2p - DAY_MILLIS) % YEAR_MILLIS / DAY_MILLIS;
            }
        } else if (time1p >= SECOND_LEAP_SPAN) {
            // Offsets from SECOND_LEAP_SPAN on lie past Feb 29, and subtracting a day removes it.
            // Example: Mar 1 1973 is day 1155; 1154 % 365 = 59, which equals Mar 1 1971, day 424,
            // with 424 % 365 = 59.
            if (time2p < FIRST_SPAN) {
                // not 29th, same day
                return (time1p - DAY_MILLIS) % YEAR_MILLIS / DAY_MILLIS == time2p % YEAR_MILLIS / DAY_MILLIS;
            } else if (time2p >= SECOND_LEAP_SPAN) {
                // When both offsets are past Feb 29 they carry the same extra day, so no
                // correction is applied before comparing.
                return time1p % YEAR_MILLIS / DAY_MILLIS == time2p % YEAR_MILLIS / DAY_MILLIS;
            }
        } else if (time2p >= FIRST_SPAN && time2p < SECOND_LEAP_SPAN) {
            // both on Feb 29
            return true;
        }
        // The remaining pairs are Feb 29 against any other day, and they never match.
        return false;
    }

    public static int secondOfMinute(long value) {
        // UTC arithmetic on epoch milliseconds; for example, 3725000 ms gives second 5.
        return (int) ((value % ONE_MINUTE) / ONE_SECOND);
    }

    public static int dayOfMonth(Date date) {
        // Read in the default time zone, 1-based.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatFriendlyTime(String inDatetime) {
        if (TextUtils.isEmpty(inDatetime)) {
            return "";
        }
        try {
            Date date = DateUtils.parse(inDatetime);
            long last = date.getTime();
            long now = System.currentTimeMillis();
            // Less than a minute ago gives the just-now label. Any future time also lands here,
            // because the difference is negative.
            if (now - last < MILLIS_PER_MINUTE) {
                return "刚刚";
            }
            StringBuilder sb = new StringBuilder();
            // relativeDayName can also return tomorrow, the day after, or a plain date. Those all
            // fall to the last branch here, because only today, yesterday and the day before are
            // matched.
            String day = DateUtils.relativeDayName(date);
            String fmt;
            if (day.equals("今天")) {
                fmt = DateUtils.PATTERN_TIME;
            } else if (day.equals("昨天")) {
                sb.append("昨天");
                fmt = DateUtils.PATTERN_TIME;
            } else if (day.equals("前天")) {
                sb.append("前天");
                fmt = DateUtils.PATTERN_TIME;
            } else {
                boolean sameYear = isSameYear(date, new Date());
                // Other days show month and day with the time, and add the year only when it
                // differs from the current year.
                fmt = sameYear ? PATTERN_CN_MONTH_DAY +" "+ DateUtils.PATTERN_TIME : "yyyy年MM月dd日" +" "+ DateUtils.PATTERN_TIME;
            }
            sb.append(DateUtils.format(fmt, date));
            return sb.toString();
        } catch (Exception e) {
            return inDatetime;
        }
    }

    public static Date addMinutes(Date date, int amount) {
        return DateUtils.addField(date, Calendar.MINUTE, amount);
    }

    public static boolean isCurrentYearLeap() {
        // Uses isLeapYear, which has no 1582 cutoff.
        return isLeapYear(currentYear());
    }

    static public boolean isLeapYear(int year) {
        // Divisible by 4, and either not a multiple of 100 or a multiple of 400, applied to every
        // year, including those before 1582 that isGregorianLeapYear treats differently. Once
        // divisibility by 4 holds, year % 25 and year & 15 stand in for 100 and 400.
        boolean isLeap = ((year & 3) == 0);
        boolean notCentury = (year % 25 != 0);
        boolean divisibleBy16 = ((year & 15) == 0);
        return isLeap && (notCentury || divisibleBy16);
    }

    public static boolean isSameYearMonth(Date date1, Date date2) {
        // Both months are compared as 0-based Calendar values in the default time zone.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int month2 = calendar2.get(Calendar.MONTH);
        return (year1 == year2) && (month1 == month2);
    }

    public static int currentYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    public static int millisOfSecond(long value) {
        // Negative input gives a negative or zero result, because % keeps the sign.
        return (int) (value % ONE_SECOND);
    }

    public static int hourOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static String weekdayName(int weekday) {
        // Takes Calendar.DAY_OF_WEEK values, 1 (Sunday) to 7 (Saturday); any other value gives an
        // empty string.
        switch (weekday) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            default:
                return "";
        }
    }

    public static String formatTimeRange(Date beginTime, Date endTime) {
        // Only the begin time picks the weekday and the period word. The end time adds just its
        // hour and minute, so a range crossing midnight still shows the begin day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(beginTime);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(endTime);

        String timeStr = weekdayName(cal.get(Calendar.DAY_OF_WEEK)) + " ";
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Period buckets are hours 0-5, 6-12, 13-18 and 19-23, the same split that
        // formatWeekdayPeriod and formatPeriodOfDay use.
        if (hour >= 0 && hour < 6) {
            timeStr += "凌晨";
        } else if (hour >= 6 && hour < 13) {
            timeStr += "上午";
        } else if (hour >= 13 && hour < 19) {
            timeStr += "下午";
        } else {
            timeStr += "晚上";
        }

        // 00:24 - 01:25
        timeStr += " " + String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                + ":" + String.format("%02d", cal.get(Calendar.MINUTE))
                + " - " + String.format("%02d", cal2.get(Calendar.HOUR_OF_DAY))
                + ":" + String.format("%02d", cal2.get(Calendar.MINUTE));
        return timeStr;
    }

    private static SimpleDateFormat newFormat(String pattern) {
        // Default locale and time zone; a new instance is created on each call.
        return new SimpleDateFormat(pattern);
    }

    public static int minuteOfHourOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MINUTE);
    }

    public static long currentMillis() {
        // Returns the frozen value set by setFixedNow, which does not advance, unlike offsetNow.
        return fixedNowMillis == 0 ? System.currentTimeMillis() : fixedNowMillis;
    }

    public static long daysCount(long millis) {
        // Whole days, truncated toward zero: 36 hours gives 1.
        return millis / ONE_DAY;
    }

    public static String monthName(int month) {
        // Takes Calendar.MONTH values, 0 (January) to 11; any other value gives an empty string.
        switch (month) {
            case Calendar.JANUARY:
                return "一月";
            case Calendar.FEBRUARY:
                return "二月";
            case Calendar.MARCH:
                return "三月";
            case Calendar.APRIL:
                return "四月";
            case Calendar.MAY:
                return "五月";
            case Calendar.JUNE:
                return "六月";
            case Calendar.JULY:
                return "七月";
            case Calendar.AUGUST:
                return "八月";
            case Calendar.SEPTEMBER:
                return "九月";
            case Calendar.OCTOBER:
                return "十月";
            case Calendar.NOVEMBER:
                return "十一月";
            case Calendar.DECEMBER:
                return "十二月";
            default:
                return "";
        }
    }

    public static String formatHourMinuteRange(Date beginTime, Date endTime) {
        // Unlike formatTimeRange, null input gives an empty string, and no weekday or period word
        // is added.
        if (beginTime == null || endTime == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(beginTime);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(endTime);
        // 00:24-01:25
        return String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                + ":" + String.format("%02d", cal.get(Calendar.MINUTE))
                + "-" + String.format("%02d", cal2.get(Calendar.HOUR_OF_DAY))
                + ":" + String.format("%02d", cal2.get(Calendar.MINUTE));
    }

    public static int secondOfMinuteOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.SECOND);
    }

    public static long nowWithOffset() {
        // A zero offset means no override; otherwise the live clock is shifted by the offset, so
        // it advances from the time given to setFixedNow.
        return nowOffsetMillis == 0 ? System.currentTimeMillis() : nowOffsetMillis + System.currentTimeMillis();
    }

    public static long hoursCount(long millis) {
        // Whole hours, truncated toward zero.
        return millis / ONE_HOUR;
    }

    public static String formatMinSec(int seconds) {
        // Example: 125 gives "02'05''". Minutes are not capped, so 6000 gives "100'00''", and a
        // zero or negative field prints as 00.
        int sec = seconds % 60;
        int min = seconds / 60;

        StringBuilder sb = new StringBuilder();
        if (min <= 0) {
            sb.append("00'");
        } else {
            if (min < 10) {
                sb.append("0");
            }
            sb.append(min).append("'");
        }
        if (sec <= 0) {
            sb.append("00''");
        } else {
            if (sec < 10) {
                sb.append("0").append(sec).append("''");
            } else {
                sb.append(sec).append("''");
            }
        }

        return sb.toString();
    }

    public static long minutesCount(long millis) {
        return millis / ONE_MINUTE;
    }

    /**
     * A fixed time at or below EIGHT_HOURS counts as unset, so 0 from the field's default never
     * returns the epoch.
     */
    public static Date currentDate() {
        if (fixedNowMillis <= EIGHT_HOURS) {
            // no usable fixed time, fall back to the device clock
            return new Date(System.currentTimeMillis());
        } else {
            return new Date(fixedNowMillis);
        }
    }

    public static boolean isTodayDate(Date date) {
        // Compares Calendar fields in the default time zone against the live clock.
        return isMatchingDay(now(), date, false);
    }

    public static long secondsCount(long millis) {
        return millis / ONE_SECOND;
    }

    public static String relativeDayName(Date date) {
        // Year included, so only dates within two days of today get a relative label.
        return formatRelativeDay(date, false);
    }

    public static Date offsetNow() {
        // Unlike nowWithOffset, always adds the offset; both give the live clock when no override
        // has been set.
        return new Date(System.currentTimeMillis() + nowOffsetMillis);
    }

    /**
     * Day of year, counted as if every year had Feb 29.
     */
    public static int dayOfLeapYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int offset = 0;
        int day = cal.get(Calendar.DAY_OF_YEAR);
        if (!isGregorianLeapYear(cal.get(Calendar.YEAR))) {
            int month = cal.get(Calendar.MONTH);
            // MONTH is 0-based, so 2 is March. In a common year March 1 has DAY_OF_YEAR 60 and
            // becomes 61, the same as in a leap year; January and February already align.
            if (month >= 2) {
                offset = 1;
            }
        }
        return offset + day;
    }

    public static String formatHms(long secondsSinceStartOfDay) {
        // 3725 gives "01:02:05". Hours are not wrapped at 24, so 90000 gives "25:00:00".
        int hour = (int) (secondsSinceStartOfDay / 3600);
        long hourRemainders = secondsSinceStartOfDay - 3600 * hour;
        int minutes = (int) (hourRemainders / 60);
        long minuteRemainders = hourRemainders - 60 * minutes;
        int seconds = (int) minuteRemainders;
        return String.format("%02d:%02d:%02d", hour, minutes, seconds);
    }

    public static int monthDayNumber(Date date) {
        // Oct 31 gives 1031, so the values sort in calendar order within a year.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return (month * 100) + day;
    }

    /**
     * mm:ss below one hour, HH:mm:ss below one day, "59:59:59" from one day on,
     * "00:00" for negative input.
     *
     * @param second time in seconds
     */
    public static String formatElapsed(long second) {
        if (second < 0) {
            return "00:00";
        } else if (second < 60) {
            //小于一分钟
            return "00:" + (second <= 9 ? "0" + second : second);
        } else if (second < 60 * 60) {
            //大于一分钟小于一小时
            long minute = second / 60;
            second = second % 60;
            // 125 gives minute 2 and second 5, printed "02:05"; a single-digit field gets its
            // leading zero from the "0" + value concatenation.
            return (minute > 9 ? minute : "0" + minute) + ":" + (second <= 9 ? "0" + second : second);
        } else if (second < 60 * 60 * 24) {
            //大于一小时
            long hour = second / 3600;
            long minute = (second % 3600) / 60;
            second = (second % 3600) % 60;
            // 7384 gives 2 hours, 3 minutes and 4 seconds, printed "02:03:04".
            return (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute) + ":" + (second <= 9 ? "0" + second : second);
        }
        return "59:59:59";
    }

    /**
     * 0~6: Monday ~ Sunday
     *
     * @return weekday index, calendar weekday is rotated to weekdayIndex
     */
    public static int weekdayIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int calWeekday = cal.get(Calendar.DAY_OF_WEEK);
        int weekday;
        if (calWeekday == Calendar.SUNDAY) {
            weekday = 6; //Move sunday to index 6
        } else {
            // DAY_OF_WEEK runs from SUNDAY 1 to SATURDAY 7, so subtracting 2 maps Saturday 7 to 5.
            weekday = calWeekday - 2; // Monday to index 0
        }
        return weekday; // 0 ~ 6
    }


    public static String formatAgo(long inTime) {
        // Only the largest non-zero unit is shown, truncated: 90 minutes ago gives 1 hour, and 25
        // hours ago gives 1 day. Future times and gaps under one second give the just-now label.
        long now = System.currentTimeMillis();
        long interval = now - inTime;
        if (interval < 0) {
            return "刚刚";
        }
        long days = interval / DAY_MILLIS;
        long hours = (interval % DAY_MILLIS) / ONE_HOUR;
        long min = ((interval % DAY_MILLIS) % ONE_HOUR) / MILLIS_PER_MINUTE;
        long sec = (((interval % DAY_MILLIS) % ONE_HOUR) % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;

        StringBuilder sb = new StringBuilder();
        String suffix;
        if (days > 0) {
            sb.append(days);
            suffix = "天前";
        } else if (hours > 0) {
            sb.append(hours);
            suffix = "小时前";
        } else if (min > 0) {
            sb.append(min);
            suffix = "分钟前";
        } else if (sec > 0) {
            sb.append(sec);
            suffix = "秒前";
        } else {
            return "刚刚";
        }
        sb.append(suffix);
        return sb.toString();
    }

    public static String formatRecent(long inTime) {
        // Days are counted as full 24-hour spans, not calendar days. Under one minute, a future
        // time included, gives just now; under a day gives hours or minutes; 24 to 48 hours gives
        // yesterday.
        long now = System.currentTimeMillis();
        long interval = now - inTime;
        if (interval < MILLIS_PER_MINUTE) {
            return "刚刚";
        }
        long days = interval / DAY_MILLIS;
        long hours = (interval % DAY_MILLIS) / ONE_HOUR;
        long min = ((interval % DAY_MILLIS) % ONE_HOUR) / MILLIS_PER_MINUTE;
        long sec = (((interval % DAY_MILLIS) % ONE_HOUR) % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;

        // 48 hours or more shows a date, as month and day within the current year and as
        // yyyy-MM-dd otherwise.
        if (days > 1) {
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(inTime);

            Calendar nowCalendar = Calendar.getInstance();//当前时间

            boolean isSameYear = c1.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR);
            if (isSameYear) {
                return DateUtils.formatMillis("MM月dd日", inTime);
            } else {
                return DateUtils.formatMillis("yyyy-MM-dd", inTime);
            }
        } else if (days == 1) {
            return "昨天";
        } else {
            if (hours > 0) {
                return hours + "小时前";
            } else if (min > 0) {
                return min + "分钟前";
            } else {
                return "刚刚";
            }
        }
    }

    public static Date startOfWeek(Date date) {
        // Setting DAY_OF_WEEK moves within the week the Calendar resolves using its default-locale
        // first day of week, so where weeks start on Sunday a Sunday gives the following Monday.
        // Milliseconds are not cleared.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        Date monday = cal.getTime();
        return monday;
    }

    public static String formatSmart(long inputTime) {
        try {
            long now = System.currentTimeMillis();
            long interval = now - inputTime;

            // Future instants give the just-now label before any calendar work.
            if (interval < 0) {
                return "刚刚";
            }

            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(inputTime);

            Calendar nowCalendar = Calendar.getInstance();
            boolean isSameYear = c1.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR);
            long hours = (interval % DAY_MILLIS) / ONE_HOUR;
            long min = ((interval % DAY_MILLIS) % ONE_HOUR) / MILLIS_PER_MINUTE;
            long sec = (((interval % DAY_MILLIS) % ONE_HOUR) % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;

            // today, yesterday and dayBeforeYesterday are the midnights that start those days in
            // the default time zone; the branches below test c1 against them from oldest to
            // newest.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            yesterday.set(Calendar.HOUR_OF_DAY, 0);
            yesterday.set(Calendar.MINUTE, 0);
            yesterday.set(Calendar.SECOND, 0);
            yesterday.set(Calendar.MILLISECOND, 0);

            Calendar dayBeforeYesterday = Calendar.getInstance();
            dayBeforeYesterday.add(Calendar.DAY_OF_MONTH, -2);
            dayBeforeYesterday.set(Calendar.HOUR_OF_DAY, 0);
            dayBeforeYesterday.set(Calendar.MINUTE, 0);
            dayBeforeYesterday.set(Calendar.SECOND, 0);
            dayBeforeYesterday.set(Calendar.MILLISECOND, 0);

            StringBuilder sb = new StringBuilder();
            // A different calendar year is tested first, so Dec 31 seen on Jan 1 shows the full
            // date, not yesterday.
            if (!isSameYear) {
                // 2020年10月08日 17:06
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
                return sdf.format(c1.getTime());

            } else if (c1.before(dayBeforeYesterday)) {
                // 10月08日 17:06
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                return sdf.format(c1.getTime());

            } else if (c1.before(yesterday)) {
                //  前天 12:41
                SimpleDateFormat sdf = new SimpleDateFormat("前天 HH:mm", Locale.getDefault());
                // The Chinese characters in these patterns are not pattern letters, so
                // SimpleDateFormat copies them as literal text before the time.
                return sdf.format(c1.getTime());

            } else if (c1.before(today)) {
                // 昨天 09:40
                SimpleDateFormat sdf = new SimpleDateFormat("昨天 HH:mm", Locale.getDefault());
                return sdf.format(c1.getTime());

            } else if (hours > 0 || min > 0) {
                // 10:52
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // Here c1 is today and the interval is under one day, so hours and min are the
                // plain elapsed hours and minutes; both zero means under a minute.
                return sdf.format(c1.getTime());

            } else {
                //有可能是当天的几秒钟前之前
                sb.append("刚刚");
            }
            return sb.toString();
        } catch (Exception e) {
            // skip
        }
        // Reached only when a call above throws; the raw millisecond value is returned as text.
        return String.valueOf(inputTime);

    }

    public static Date endOfWeek(Date date) {
        // The result is the day after that week's Saturday at 23:59:59, with milliseconds carried
        // over from date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        // lenient calendar: Saturday plus 47 hours
        cal.set(Calendar.HOUR_OF_DAY, 47);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        Date sunday = cal.getTime();
        return sunday;
    }

    public static int year(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public static void setFixedNow(long relayNowMillis) {
        // Both overrides come from the same moment: currentMillis then returns the frozen value,
        // while offsetNow and nowWithOffset return the live clock shifted so that it read
        // relayNowMillis at this call. Passing 0 clears the frozen value but sets the offset to
        // minus the current time.
        fixedNowMillis = relayNowMillis;
        nowOffsetMillis =  relayNowMillis - System.currentTimeMillis();
    }

    public static int month(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is 0-based, so 1 is added: January gives 1.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static Date firstDayOfMonth(Date date) {
        int month = month(date);
        int year = year(date);
        // cal starts at the current instant, so it keeps the default time zone and the current
        // milliseconds; only the year, month, day, hour, minute and second are overwritten.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    public static Date lastDayOfMonth(Date date) {
        int month = month(date);
        int year = year(date);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based, so setting it as MONTH selects the next month. Day 1 at 00:00 with
        // SECOND -1 then rolls back to 23:59:59 on the last day. Example: Feb 2024 sets MONTH 2
        // (March), and March 1 minus one second is Feb 29 23:59:59.
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        // For December, MONTH 12 carries into January of the next year, and the step back still
        // lands on Dec 31. Milliseconds keep the value they had at the current instant.
        cal.set(Calendar.SECOND, -1);
        return cal.getTime();
    }

    public static String formatYmd(Date date) {
        // Builds the text from Calendar fields with %04d and %02d, which matches PATTERN_DATE in
        // the default time zone; null gives an empty string.
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 2019-10-31
        return String.format("%04d", cal.get(Calendar.YEAR))
                + "-" + String.format("%02d", cal.get(Calendar.MONTH) + 1)
                + "-" + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatMd(Date date) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        //10-31
        return String.format("%02d", cal.get(Calendar.MONTH) + 1)
                + "-" + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatChineseDate(Date date) {
        // Month and day are zero-padded, and the weekday word comes from weekdayName in
        // parentheses.
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        //10月31日(周三)
        return String.format("%02d", cal.get(Calendar.MONTH) + 1)
                + "月" + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) + "日"
                + "(" + weekdayName(cal.get(Calendar.DAY_OF_WEEK)) + ")";
    }

    /**
     * 10月30日 周二
     */
    public static String formatChineseMonthDayWeekday(Date date) {
        // Produces the same text as formatCnMonthDayWeekday: zero-padded month and day, a space,
        // then the weekdayName word.
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return String.format("%02d", cal.get(Calendar.MONTH) + 1)
                + "月" + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) + "日"
                + " " + weekdayName(cal.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * @return "10月30日 周四"
     */
    public static String formatCnMonthDayWeekday(Date date) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return String.format("%02d", cal.get(Calendar.MONTH) + 1)
                + "月" + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) + "日"
                + " " + weekdayName(cal.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * 10.30
     */
    public static String formatMonthDotDay(Date date) {
        // Zero-padded, so Mar 5 gives "03.05", unlike PATTERN_SHORT_MONTH_DAY, whose M.d drops
        // leading zeros.
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return String.format("%02d", cal.get(Calendar.MONTH) + 1)
                + "." + String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatWeekdayPeriod(Date date) {
        // The weekday word is followed directly by the period word with no space, using the same
        // hour buckets as formatTimeRange.
        if (date == null) {
            return "";
        }
        String timeStr = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK is always 1 to 7, so one of the cases always matches.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                timeStr += "星期日";
                break;
            case Calendar.MONDAY:
                timeStr += "星期一";
                break;
            case Calendar.TUESDAY:
                timeStr += "星期二";
                break;
            case Calendar.WEDNESDAY:
                timeStr += "星期三";
                break;
            case Calendar.THURSDAY:
                timeStr += "星期四";
                break;
            case Calendar.FRIDAY:
                timeStr += "星期五";
                break;
            case Calendar.SATURDAY:
                timeStr += "星期六";
                break;
        }

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 6) {
            timeStr += "凌晨";
        } else if (hour >= 6 && hour < 13) {
            timeStr += "上午";
        } else if (hour >= 13 && hour < 19) {
            timeStr += "下午";
        } else {
            timeStr += "晚上";
        }
        return timeStr;
    }

    public static String formatPeriodOfDay(Date date) {
        // Only the period word is returned; the hour is read in the default time zone.
        if (date == null) {
            return "";
        }
        String timeStr = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 6) {
            timeStr += "凌晨";
        } else if (hour >= 6 && hour < 13) {
            timeStr += "上午";
        } else if (hour >= 13 && hour < 19) {
            timeStr += "下午";
        } else {
            timeStr += "晚上";
        }
        return timeStr;
    }

    /**
     * Declaration order is the order parse() tries. Moving a constant changes which pattern claims
     * an input that no pattern reads whole.
     */
    public enum DateFormatPattern {
        Y2_M2_D2_H2_MIN2_S2("yy-MM-dd HH:mm:ss"),
        Y4_M2_D2_H2_MIN2_S2("yyyy-MM-dd HH:mm:ss"),
        Y2_M2_D2_H2_MIN2("yy-MM-dd HH:mm"),
        Y4_M2_D2_H2_M2("yyyy-MM-dd HH:mm"),

        /**
         * This entry comes after the seconds pattern, so text ending in ".SSS" first gives a
         * prefix match at the seconds and is read whole only here, which then wins.
         */
        Y4_M2_D2_H2_MIN2_S2_MS3("yyyy-MM-dd HH:mm:ss.SSS"),
        // Compact DateTime Formats
        Y4M2D2H2MIN2S2MS3("yyyyMMddHHmmssSSS"),
        Y4M2D2("yyyyMMdd"),
        Y4年M2月D2日("yyyy年MM月dd日"),
        Y4_M2_D2_H2_MIN2_S2_URL("yyyy-MM-dd+HH:mm:ss"),
        Y4_M2_D2_H2("yyyy-MM-dd-HH"),
        Y4_M2_D2("yyyy-MM-dd"),
        M2_D2("MM-dd"),
        Y4_M2("yyyy-MM"),
        H2_MIN2("HH:mm"),
        M_D("M.d"),
        H2MIN2("HHmm"),

        /**
         * Dash-separated times such as 2024-05-06-10-30-00 are read whole only here. Earlier
         * entries like Y4_M2_D2_H2 read just a prefix of them, which parse keeps only as a
         * fallback.
         */
        Y4_M2_D2_H2_m2_s2("yyyy-MM-dd-HH-mm-ss");

        /**
         * The pattern that parse applies to its shared formatter, and that format uses for a new
         * one.
         */
        public final String pattern;

        DateFormatPattern(String str) {
            this.pattern = str;
        }

        public String format(Date date) {
            // Builds a new SimpleDateFormat per call, in the default locale and time zone.
            return new SimpleDateFormat(pattern).format(date);
        }
    }
}
