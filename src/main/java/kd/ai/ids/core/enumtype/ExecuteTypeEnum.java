/*
 * Execution trigger kind: scheduled is 0 and manual is 1, matching each constant's ordinal().
 */
package kd.ai.ids.core.enumtype;

/**
 * 执行类型
 */
public enum ExecuteTypeEnum {
    //定时
    CRONTAB(0),
    //手动
    MANUAL(1);

    private final int key;

    ExecuteTypeEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
