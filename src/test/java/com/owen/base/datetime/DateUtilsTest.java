/*
 * Pins the behaviour of DateUtils: parsing strings in several layouts, formatting and
 * reformatting, field arithmetic, leap year rules, relative day names and duration texts. Expected
 * dates are built through the date helper in the default time zone, so parse results are compared
 * as instants in that zone. relativeDayNames depends on the current clock and builds its
 * expectations from new Date().
 */
package com.owen.base.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

  private static Date date(int year, int month, int day, int hour, int minute, int second, int millis) {
    // Calendar months are zero-based, so month - 1 lets callers write 9 for September.
    // Milliseconds are set separately because the constructor has no parameter for them.
    Calendar cal = new GregorianCalendar(year, month - 1, day, hour, minute, second);
    cal.set(Calendar.MILLISECOND, millis);
    return cal.getTime();
  }

  private static String millisText(Date date) {
    return DateUtils.format(DateUtils.PATTERN_MILLIS, date);
  }

  @Test
  public void parseReadsEachInputWithItsOwnPattern() {
    assertEquals(date(2009, 9, 9, 0, 0, 0, 0), DateUtils.parse("2009-09-09"));
    // Surrounding spaces are accepted, so the input is trimmed before matching.
    assertEquals(date(2009, 9, 9, 9, 9, 9, 0), DateUtils.parse(" 2009-09-09 09:09:09 "));
    // A year-month input falls on the first of the month at midnight.
    assertEquals(date(2019, 10, 1, 0, 0, 0, 0), DateUtils.parse("2019-10"));
    assertEquals(date(2024, 1, 31, 0, 0, 0, 0), DateUtils.parse("20240131"));
    // Seventeen digits are read as yyyyMMddHHmmssSSS: 2024, 01, 31, 10, 20, 30, 123.
    assertEquals(date(2024, 1, 31, 10, 20, 30, 123), DateUtils.parse("20240131102030123"));
    assertEquals(date(2024, 1, 31, 0, 0, 0, 0), DateUtils.parse("2024年01月31日"));
    assertEquals(date(2024, 1, 31, 10, 20, 30, 0), DateUtils.parse("2024-01-31-10-20-30"));
    assertEquals(date(2024, 1, 31, 10, 20, 30, 123), DateUtils.parse("2024-01-31 10:20:30.123"));
    // Text matching no pattern yields null rather than an exception.
    assertNull(DateUtils.parse("not a date"));
  }

  @Test
  public void formatAndReformat() {
    Date date = date(2024, 1, 31, 10, 20, 30, 0);
    assertEquals("2024-01-31 10:20:30", DateUtils.formatDefault(date));
    assertEquals("2024-01-31 10:20:30", DateUtils.formatTimestamp(date.getTime()));
    assertEquals("2024.01.31", DateUtils.reformat("20240131", "yyyyMMdd", DateUtils.PATTERN_DOT_DATE));
    // A string too short for the source pattern gives null, and so does the empty string.
    assertNull(DateUtils.reformat("2024", DateUtils.PATTERN_DATE, DateUtils.PATTERN_DOT_DATE));
    assertNull(DateUtils.reformat("", DateUtils.PATTERN_DATE, DateUtils.PATTERN_DOT_DATE));
  }

  @Test
  public void addFieldArithmetic() {
    Date date = date(2024, 1, 31, 10, 20, 30, 0);
    // 10:20:30 plus 45 minutes is 11:05:30. Plus 23 hours crosses midnight into 1 February.
    assertEquals("2024-01-31 11:05:30.000", millisText(DateUtils.addMinutes(date, 45)));
    assertEquals("2024-02-01 09:20:30.000", millisText(DateUtils.addHours(date, 23)));
    assertEquals("2024-03-01 10:20:30.000", millisText(DateUtils.addDays(date, 30)));
    // 31 January plus one month is clamped to 29 February, since 2024 is leap. Plus 30 days lands
    // on 1 March.
    assertEquals("2024-02-29 10:20:30.000", millisText(DateUtils.addMonths(date, 1)));
  }

  @Test
  public void leapYears() {
    assertTrue(DateUtils.isLeapYear(2000));
    assertTrue(DateUtils.isLeapYear(2024));
    // 1900 divides by 100 but not by 400, so it is not leap; 2000 divides by 400, so it is.
    assertFalse(DateUtils.isLeapYear(1900));
    assertFalse(DateUtils.isLeapYear(2023));
    // Before the 1582 cutover every fourth year is leap, 1500 included.
    assertTrue(DateUtils.isGregorianLeapYear(1500));
    // 1700 comes after the cutover, so the century rule applies.
    assertFalse(DateUtils.isGregorianLeapYear(1700));
    // The leap years from 1972 to 1976 are 1972 and 1976, so both end years are counted.
    assertEquals(2, DateUtils.leapDaysSince1972(1976));
    // 1 March 2023 is day 60 of that year, but 61 here, because February is counted with 29 days.
    assertEquals(61, DateUtils.dayOfLeapYear(date(2023, 3, 1, 0, 0, 0, 0)));
  }

  @Test
  public void relativeDayNames() {
    Date now = new Date();
    String[] names = {"前天", "昨天", "今天", "明天", "后天"};
    for (int offset = -2; offset <= 2; offset++) {
      // Offsets -2 to 2 map to names[0] to names[4], hence the index offset + 2.
      assertEquals(names[offset + 2], DateUtils.relativeDayName(DateUtils.addDays(now, offset)));
    }
    Date far = DateUtils.addDays(now, 10);
    // Beyond two days away, the plain date text is returned.
    assertEquals(DateUtils.format(DateUtils.PATTERN_DATE, far), DateUtils.relativeDayName(far));
    assertTrue(DateUtils.isTodayText(DateUtils.format(DateUtils.PATTERN_DATE, now)));
    assertFalse(DateUtils.isTodayText("garbage"));
    // A date-only string gets the long year, month and day form followed by 00:00.
    assertEquals("2020年10月08日 00:00", DateUtils.formatFriendlyTime("2020-10-08"));
    assertEquals("昨天" + DateUtils.format(DateUtils.PATTERN_TIME, DateUtils.addDays(now, -1)),
        DateUtils.formatFriendlyTime(DateUtils.formatDefault(DateUtils.addDays(now, -1))));
    // Unparseable input is returned unchanged.
    assertEquals("garbage", DateUtils.formatFriendlyTime("garbage"));
  }

  @Test
  public void durationTexts() {
    // 3725 seconds is 1 hour, 2 minutes and 5 seconds.
    assertEquals("01:02:05", DateUtils.formatDuration(3725));
    assertEquals("01:02:05", DateUtils.formatHms(3725));
    // 125 seconds is 2 minutes and 5 seconds, with ' and '' as the unit marks.
    assertEquals("02'05''", DateUtils.formatMinSec(125));
    assertEquals("00'00''", DateUtils.formatMinSec(0));
    assertEquals("00:05", DateUtils.formatElapsed(5));
    // formatElapsed leaves out the hours field under an hour and shows it from 3600 seconds on.
    assertEquals("02:05", DateUtils.formatElapsed(125));
    assertEquals("01:02:05", DateUtils.formatElapsed(3725));
    // A full day of 86400 seconds is capped at 59:59:59, and negative input shows as 00:00.
    assertEquals("59:59:59", DateUtils.formatElapsed(86400));
    assertEquals("00:00", DateUtils.formatElapsed(-1));
  }
}
