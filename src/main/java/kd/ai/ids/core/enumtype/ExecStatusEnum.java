/*
 * Two execution outcomes with lowercase string keys, "success" and "fail", returned by getKey.
 */
package kd.ai.ids.core.enumtype;

/**
 * 执行状态
 */
public enum ExecStatusEnum {
    SUCCESS("success"), FAIL("fail");

    private final String key;

    ExecStatusEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
