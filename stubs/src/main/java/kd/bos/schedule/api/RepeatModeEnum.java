/* Stand-in for the business platform: how a schedule plan repeats. */
package kd.bos.schedule.api;

public enum RepeatModeEnum {
    NONE, ByMinutes, ByDays, ByWeeks, ByMonths, ByYears, ByCustomize
}
