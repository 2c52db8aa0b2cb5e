/*
 * Holds a count and a forceSync value as boxed Integers. Either reads as null when it was never
 * set, so check before unboxing.
 */
package kd.ai.ids.core.response.server;

public class TenantModelInfoDTO {

    private Integer count;
    private Integer forceSync;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getForceSync() {
        return forceSync;
    }

    public void setForceSync(Integer forceSync) {
        this.forceSync = forceSync;
    }
}
