/*
 * Asks the IDS server, through the shared IIdsServerService, whether an algorithm agreement has
 * been granted to a tenant, posting under the request context's org id.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IAgreementService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;

/**
 * @description：IAgreementService的实现类，算法协议授权服务
 * 
 */
public class AgreementServiceImpl implements IAgreementService {

    @Override
    public boolean hasGrantAgreement(RequestContext rc, String tenantId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("tenantId", tenantId);
        final BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(Long.valueOf(rc.getOrgId()), "/ids/clientproxy/agreement/grant/get", paramsJo);
        // Only a non-null data payload counts as granted; the error code is not checked here.
        return baseResult.getData() != null;
    }
}
