/*
 * Retention periods as integer keys from 1 to 365, with ALL using -1 instead of a length.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  留存时间枚举
 */
public enum RetentionPeriodEnum {
    ALL(-1),
    ONE(1),
    THIRTY(30),
    NINETY(90),
    ONE_YEAR(365);
    private final int key;

    RetentionPeriodEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
