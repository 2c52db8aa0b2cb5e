/* Stand-in for the business platform: the business clouds, rows of the entity bos_bizcloud. */
package kd.bos.servicehelper.devportal;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.QueryServiceHelper;

public class BizCloudServiceHelp {

    public static DynamicObjectCollection getAllBizClouds() {
        return QueryServiceHelper.query("bos_bizcloud", "id,name", null, null);
    }
}
