/*
 * Task availability as int keys, with 0 for disabled and 1 for available, read through getKey.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  任务状态枚举
 */
public enum TaskStatusEnum {
    /**
     * 禁用
     */
    DISABLE(0),
    /**
     * 可用
     */
    AVAILABLE(1);

    private final int key;

    TaskStatusEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
