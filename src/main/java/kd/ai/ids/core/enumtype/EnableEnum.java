/*
 * Enabled flag as an int: INVALID maps to 0 and AVAIL to 1.
 */
package kd.ai.ids.core.enumtype;

/**
 * 是否启用，1-启用 0-禁用
 */
public enum EnableEnum {
    INVALID(0), AVAIL(1);

    private final int key;

    EnableEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
