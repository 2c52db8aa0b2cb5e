/* Stand-in for the business platform: app parameters, read from the setting kd.appparam.<appId> (a JSON object). */
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.entity.param.AppParam;

public final class SystemParamServiceHelper {

    private SystemParamServiceHelper() {
    }

    /** A new mutable map of the app's parameters (empty when the setting is unset); read on every call. */
    public static Map<String, Object> loadAppParameterFromCache(AppParam param) {
        Map<String, Object> values = new HashMap<>();
        String json = System.getProperty("kd.appparam." + param.getAppId());
        if (json != null && !json.trim().isEmpty()) {
            values.putAll(JSON.parseObject(json));
        }
        return values;
    }
}
