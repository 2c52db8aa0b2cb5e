/*
 * Execution states coded in steps of ten (0, 10, 20, 30), so each key differs from its ordinal().
 */
package kd.ai.ids.core.enumtype;

/**
 * 执行状态
 */
public enum ExecuteStatusEnum {
    //初始
    INIT(0),
    //执行中
    EXECUTING(10),
    //成功
    SUCCESS(20),
    //失败
    FAIL(30);

    private final int key;

    ExecuteStatusEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
