/*
 * Date helpers on java.util.Date: parsing text with a pattern, listing the Monday-to-Sunday week
 * around a date, and counting calendar days between two dates. The week and distance methods both
 * convert through the system default time zone, so their results depend on the JVM zone.
 */
package kd.ai.ids.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日期工具类
 */
public final class DateUtils {

  /**
   * 一周的天数
   */
  private static final int DAYS_OF_WEEK = 7;

  /**
   * 工具类，隐藏构造函数
   */
  private DateUtils() {

  }

  /**
   * 按格式解析日期
   *
   * @param text    日期文本
   * @param pattern 格式，如 yyyy-MM-dd HH:mm:ss
   * @return 日期，文本为空或不符合格式时返回null
   */
  public static Date parseDate(final String text, final String pattern) {
    if (text == null || text.isEmpty()) {
      return null;
    }
    try {
      // A new SimpleDateFormat per call, as that class is not thread-safe; it is lenient by
      // default, so an out-of-range part such as month 13 rolls over instead of failing.
      return new SimpleDateFormat(pattern).parse(text);
    } catch (ParseException e) {
      return null;
    }
  }

  /**
   * 日期所在周(周一至周日)的每一天
   *
   * @param date 日期
   * @return 7个日期(当天零点)，第一个为周一，最后一个为周日
   */
  public static List<Date> dateToWeek(final Date date) {
    final ZoneId zone = ZoneId.systemDefault();
    // previousOrSame keeps a Monday as is and moves a Sunday back six days, so Sunday closes its
    // week rather than opening the next.
    final LocalDate monday = date.toInstant().atZone(zone).toLocalDate()
        .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    final List<Date> week = new ArrayList<>(DAYS_OF_WEEK);
    for (int i = 0; i < DAYS_OF_WEEK; i++) {
      week.add(Date.from(monday.plusDays(i).atStartOfDay(zone).toInstant()));
    }
    return week;
  }

  /**
   * 两个日期相差的自然天数(不计时分秒)
   *
   * @param date1 日期1
   * @param date2 日期2
   * @return 相差天数，不分先后
   */
  public static long getDistanceDays(final Date date1, final Date date2) {
    final ZoneId zone = ZoneId.systemDefault();
    final LocalDate day1 = date1.toInstant().atZone(zone).toLocalDate();
    final LocalDate day2 = date2.toInstant().atZone(zone).toLocalDate();
    // Both dates become local days first, so 23:59 one day and 00:01 the next count as 1, two
    // times on the same day count as 0, and abs makes argument order irrelevant.
    return Math.abs(ChronoUnit.DAYS.between(day1, day2));
  }
}
