/*
 * Integer codes for configuration progress; the codes skip 0, going from -1 straight to 1.
 */
package kd.ai.ids.core.enumtype;

/**
 * 应用配置状态：-1-未申请  1-已申请-未配置  2-已配置-未上线  3-已上线
 */
public enum ConfigStatusEnum {
    UN_APPLY(-1), APPLYED_UN_CONFIG(1), CONFIGED_UN_ONLINE(2), ONLINE(3);

    private final int key;

    ConfigStatusEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
