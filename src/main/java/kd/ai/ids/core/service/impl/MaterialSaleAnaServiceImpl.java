/*
 * Fetches sales-analysis schemes, dimension values and analysis results from the
 * IIdsServerService, each call keyed by orgId and subServiceId and, for most, a scheme number.
 * Every method builds a fresh JSONObject of parameters and sends it under its own path. It hands
 * back the data only when the error code equals BaseResult.SUCCESS and data is non-null, and
 * otherwise returns null, so callers must null-check.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Objects;

import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IMaterialSaleAnaService;
import kd.ai.ids.core.service.Services;
import kd.bos.util.StringUtils;

/**
 * @description :料品销售分析结果服务
 */
public class MaterialSaleAnaServiceImpl implements IMaterialSaleAnaService {
    /**
     * Returns the data as a JSON array; both a failed call and absent data give null rather than
     * an empty array.
     */
    @Override
    public JSONArray getMaterialSaleSchemeList(Long orgId, String subServiceId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/sf/material/sale/scheme/list", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONArray();
        }
        return null;
    }

    /**
     * Same flow as the material sale scheme list, sent to the contribute scheme path.
     */
    @Override
    public JSONArray getSaleContributeSchemeList(Long orgId, String subServiceId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/sf/sale/contribute/scheme/list", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONArray();
        }
        return null;
    }

    /**
     * Asks for page 1 with size Integer.MAX_VALUE so that one page holds every dimension value,
     * with no level filter or search. Only the records array of the paged data object is returned.
     */
    @Override
    public JSONArray getDim1levelList(Long orgId, String subServiceId, String fschemeNumber, String fdimtype) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fschemeNumber", fschemeNumber);
        paramsJo.put("current",1);
        paramsJo.put("size",Integer.MAX_VALUE);
        // The filter and search keys are put explicitly as null, unlike the paged variant, which
        // leaves them out when empty.
        paramsJo.put("fdim1levelList",null);
        paramsJo.put("search",null);
        paramsJo.put("fdimtype",fdimtype);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/sf/material/sale/ana/dim/list", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject().getJSONArray("records");
        }
        return null;
    }

    /**
     * Both level lists are put as given, with no null or empty check, unlike the paged dimension
     * query.
     */
    @Override
    public JSONObject getMaterialSaleAnaData(Long orgId, String subServiceId, String fschemeNumber, String ftimetype, List<String> fdim1levelList,List<String> fdim2levelList) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fschemeNumber", fschemeNumber);
        paramsJo.put("fdim1levelList", fdim1levelList);
        paramsJo.put("fdim2levelList", fdim2levelList);
        paramsJo.put("ftimetype", ftimetype);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/sf/material/sale/ana/detail", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    /**
     * Paged form of getDim1levelList on the same path: page and pageSize go in as current and
     * size. The whole data object is returned, records plus any paging fields it carries.
     */
    @Override
    public JSONObject getFilterItemValueLevel(Long orgId, String subServiceId, String fschemeNumber, int page, int pageSize, String fdimtype, String search, List<String> fdim1levelList) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fschemeNumber", fschemeNumber);
        paramsJo.put("current", page);
        paramsJo.put("size", pageSize);
        paramsJo.put("fdimtype", fdimtype);
        // Search text and the level-1 filter are added only when non-empty, so a blank search or
        // an empty list sends no key at all.
        if(StringUtils.isNotEmpty(search)){
            paramsJo.put("search", search);
        }
        if(fdim1levelList != null && !fdim1levelList.isEmpty()){
            paramsJo.put("fdim1levelList", fdim1levelList);
        }
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/sf/material/sale/ana/dim/list", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    /**
     * Sends the scheme and time type to the contribute analysis path and returns the data object,
     * or null on a non-success code or missing data.
     */
    @Override
    public JSONObject getSaleContributeAna(Long orgId, String subServiceId, String fschemeNumber, String ftimetype) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fschemeNumber", fschemeNumber);
        paramsJo.put("ftimetype", ftimetype);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/sf/sale/contribute/ana", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }
}
