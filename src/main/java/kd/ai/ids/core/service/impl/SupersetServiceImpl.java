/*
 * Requests a Superset session for a tenant from the server and returns the response data as a
 * JSONObject.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ISupersetService;
import kd.ai.ids.core.service.Services;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class SupersetServiceImpl implements ISupersetService {

    private static final Log logger = LogFactory.getLog(SupersetServiceImpl.class);

    @Override
    public JSONObject getSession(Long orgId, String tenantId) {
        JSONObject paramsJo = new JSONObject(2);
        paramsJo.put("tenantId", tenantId);
        // orgId only routes the call; tenantId is the sole body parameter.
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
                "/ids/clientproxy/superset/session/get", paramsJo);
        // Null is returned when the errcode is not SUCCESS or the data is missing, so callers must
        // check for it.
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }
}
