/*
 * Holds the three backend progress states, success, processing and fail, as lowercase string keys
 * read through getKey.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc: IDS后端处理进度状态枚举类
 */
public enum PredictStatusEnum {
    /**
     * 成功
     */
    SUCCESS("success"),
    /**
     * 处理中
     */
    PROCESSING("processing"),
    /**
     * 失败
     */
    FAIL("fail");
    private final String key;

    PredictStatusEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
