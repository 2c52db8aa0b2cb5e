/*
 * Task kinds as int keys 0 to 3: upload, request-parameter query, common task and tenant model
 * sync.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  任务类型枚举
 */
public enum TaskTypeEnum {
    /**
     * 上传
     */
    UPLOAD(0),
    /**
     * 查询请求参数数据
     */
    QUERY(1),
    /**
     * 通用任务
     */
    COMMON(2),
    /**
     * 同步租户下的模型
     */
    SYNC_TENANT_MODEL(3);

    private final int key;

    TaskTypeEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
