/*
 * Permission check results: 0 for no, 1 for yes, and -502 when the check is unavailable.
 */
package kd.ai.ids.core.enumtype;

/**
 * IDS数据权限返回类型
 */
public enum IdsPermissionEnum {
    NO(0),
    YES(1),
    UNAVAILABLE(-502);

    private final int key;

    IdsPermissionEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
