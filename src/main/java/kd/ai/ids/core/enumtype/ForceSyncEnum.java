/*
 * Sync modes coded 0 to 2: no update, forced update, and forced update during an upgrade.
 */
package kd.ai.ids.core.enumtype;

/**
 * 是否强制同步，0-不更新 1-强制更新，2-升级的强制更新
 */
public enum ForceSyncEnum {
    DO_NOT_UPDATE(0), FORCE_UPDATE(1), UPGRADE_FORCE_UPDATE(2);

    private final int key;

    ForceSyncEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
