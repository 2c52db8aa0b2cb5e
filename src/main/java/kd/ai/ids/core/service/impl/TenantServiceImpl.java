/*
 * Fetches tenant details and tenant extras from the server, keeping tenant DTOs in AppCache.
 * getTenantDTO and clearCache build the same key from org id, customer id and data-center id, so
 * the two must stay in step.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.entity.model.TenantExtra;
import kd.ai.ids.core.enumtype.IdsPermissionEnum;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ITenantService;
import kd.ai.ids.core.service.Services;
import kd.bos.util.StringUtils;

public class TenantServiceImpl implements ITenantService {

    @Override
    public TenantDTO getTenantDTO(Long orgId, String customerId, String dbId) {
        // For example, org 1, customer c and data center d give TenantDTO_1/c/d.
        String cacheKey = "TenantDTO_" + orgId + "/" + customerId + "/" + dbId;
        // 先从缓存获取
        String cacheData = AppCache.get().get(cacheKey);
        if (StringUtils.isNotEmpty(cacheData)) {
            return JSON.parseObject(cacheData, TenantDTO.class);
        }

        // 从服务器获取
        TenantDTO tenantDTO = null;
        JSONObject paramsJo = new JSONObject(8);
        paramsJo.put("customerId", customerId);
        paramsJo.put("dataCenterId", dbId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
                "/ids/ids/tenant/query", paramsJo, 3000);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            JSONObject data = baseResult.getDataAsJSONObject();
            tenantDTO = data.toJavaObject(TenantDTO.class);
            // Only successful responses are cached, stored as the raw data JSON and parsed back on
            // a cache hit.
            AppCache.get().put(cacheKey, data.toJSONString(), 5);
        } else if (Objects.equals(baseResult.getErrcode(), BaseResult.SERVICE_UNAVAILABLE) ||
                Objects.equals(baseResult.getErrcode(), BaseResult.NO_PERMISSION)) {
            // Unavailable and no-permission replies return a fresh DTO marked UNAVAILABLE. That
            // DTO is not cached, so the next call asks the server again. Any other error returns
            // null.
            tenantDTO = new TenantDTO();
            tenantDTO.setIdsPermission(IdsPermissionEnum.UNAVAILABLE.getKey());
        }
        return tenantDTO;
    }

    @Override
    public void clearCache(Long orgId, String customerId, String dbId) {
        String cacheKey = "TenantDTO_" + orgId + "/" + customerId + "/" + dbId;
        AppCache.get().remove(cacheKey);
    }

    @Override
    public TenantExtra getTenantExtra(String tenantId) {
        TenantExtra tenantExtra = null;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("tenantId", tenantId);
        BaseResult baseResultByPost = Services.get(IIdsServerService.class).getBaseResultByPost(
                "/ids/clientproxy/tenant/extra/get", paramsJo);
        if (Objects.equals(baseResultByPost.getErrcode(), BaseResult.SUCCESS)) {
            JSONObject dataJo = baseResultByPost.getDataAsJSONObject();
            if (dataJo != null) {
                tenantExtra = JSONObject.parseObject(dataJo.toJSONString(),
                        TenantExtra.class);
            }
        }
        return tenantExtra;
    }
}
