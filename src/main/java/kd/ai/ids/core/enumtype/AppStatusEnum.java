/*
 * Defines subscription status codes from -1 through 5, each with a label, and maps an int code
 * back to its constant.
 */
package kd.ai.ids.core.enumtype;

/**
 * IDS订阅应用状态
 */
public enum AppStatusEnum {

    INIT(-1, "未订阅"),
    WAIT_ACTIVE(0, "等待开通-未授权"),
    WAIT_ACTIVE_AUTHORIZED(1, "等待开通-已授权"),
    APPLY_ONLINE(2, "申请上线"),
    ONLINE(3, "已上线"),
    APPLY_OFFLINE(4, "申请下线"),
    OFFLINE(5, "已下线");

    private final int key;
    private final String name;

    AppStatusEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans all constants for an equal code; a code outside -1..5, such as 6, returns null, so
     * callers must null-check.
     */
    public static AppStatusEnum fromKey(int key) {
        for (AppStatusEnum e : AppStatusEnum.values()) {
            if (e.getKey() == key) {
                return e;
            }
        }
        return null;
    }
}
