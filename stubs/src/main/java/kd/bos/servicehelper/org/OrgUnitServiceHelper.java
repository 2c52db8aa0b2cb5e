/* Stand-in for the business platform: the organisation service; the root org comes from the setting kd.org.rootOrgId. */
package kd.bos.servicehelper.org;

public final class OrgUnitServiceHelper {

    /** The organisation service's view used by the library. */
    public interface OrgService {
        long getRootOrgId();
    }

    private OrgUnitServiceHelper() {
    }

    public static OrgService getOrgService() {
        return () -> Long.getLong("kd.org.rootOrgId", 100000L);
    }
}
