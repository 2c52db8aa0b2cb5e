/*
 * Two business-type constants, each carrying the lowercase string key that getKey returns.
 */
package kd.ai.ids.core.enumtype;

/**
 * 业务类型取值枚举
 */
public enum BizTypeEnum {

    TENANT("tenant"), DATASET("dataset");

    private final String key;

    BizTypeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
