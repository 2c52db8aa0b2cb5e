/*
 * Marks whether a field is incremental: NO is 0 and YES is 1.
 */
package kd.ai.ids.core.enumtype;

/**
 * 增量字段枚举
 */
public enum IncrementFieldEnum {
    NO(0), YES(1);

    private final int key;

    IncrementFieldEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
