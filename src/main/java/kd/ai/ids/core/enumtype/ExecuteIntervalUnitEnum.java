/*
 * Interval units coded 0 to 6 in declared order, so each key equals its ordinal().
 */
package kd.ai.ids.core.enumtype;

/**
 * 执行频率单位枚举
 */
public enum ExecuteIntervalUnitEnum {

    NONE(0),
    MINUTE(1),
    DAY(2),
    WEEK(3),
    MONTH(4),
    YEAR(5),
    CRON(6);

    private final int key;

    ExecuteIntervalUnitEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
