/*
 * Label-type keys: one plain source key and three customer keys, one per platform, whose strings
 * keep mixed case around an underscore.
 */
package kd.ai.ids.core.enumtype;

/**
 * 标签表标签类型取值枚举
 */
public enum LabelTypeEnum {
    SOURCE("source"),
    K3CLOUDULTIMATE_CUSTOMER("K3CloudUltimate_customer"),
    COSMIC_CUSTOMER("Cosmic_customer"),
    CONSTELLATION_CUSTOMER("Constellation_customer");

    private final String key;

    LabelTypeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
