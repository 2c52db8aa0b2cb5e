/* Stand-in for the business platform: the business applications, rows of the entity bos_bizapp. */
package kd.bos.servicehelper.devportal;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.QueryServiceHelper;

public class BizAppServiceHelp {

    /** Rows with id, number, name, description and bizcloud (the cloud's id). */
    public static DynamicObjectCollection getAllBizApps() {
        return QueryServiceHelper.query("bos_bizapp", "id,number,name,description,bizcloud", null, null);
    }
}
