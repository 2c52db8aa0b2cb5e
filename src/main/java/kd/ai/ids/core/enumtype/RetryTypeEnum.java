/*
 * Marks an upload as normal or as a retry, using int keys 0 and 1 read through getKey.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc: 上传数据重试类型枚举类
 */
public enum RetryTypeEnum {
    /**
     * 普通
     */
    NORMAL(0),
    /**
     * 重试
     */
    RETRY(1);
    private final int key;

    RetryTypeEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
