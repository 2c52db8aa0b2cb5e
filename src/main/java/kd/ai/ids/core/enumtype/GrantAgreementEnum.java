/*
 * Yes/no authorisation flag stored as an int, with NO as 0 and YES as 1.
 */
package kd.ai.ids.core.enumtype;

/**
 * 是否授权，0-否 1-是
 */
public enum GrantAgreementEnum {
    NO(0), YES(1);

    private final int key;

    GrantAgreementEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
