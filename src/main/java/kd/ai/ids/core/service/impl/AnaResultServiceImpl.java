/*
 * Forwards analysis-result queries to the IDS server through the shared IIdsServerService, posting
 * a JSON body to a fixed path per method under the caller's org id. Most methods unwrap the reply:
 * if the error code equals BaseResult.SUCCESS and data is non-null, they return the data as a JSON
 * object or array. Otherwise they return null, so a failed call and one with no data give the same
 * result. getHomeOverview, getLastDetailList and getLastDetailListSummary instead return the raw
 * BaseResult. The export methods call the export and export-progress endpoints, while the
 * export-file link is built locally.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

import kd.ai.ids.core.query.data.FilterItemQuery;
import kd.ai.ids.core.query.data.FilterItemValuesDTO;
import kd.ai.ids.core.query.data.HomeOverviewQuery;
import kd.ai.ids.core.query.data.PredictDetailExportProgressQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IAnaResultService;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.bos.util.StringUtils;

public class AnaResultServiceImpl implements IAnaResultService {

    @Override
    public JSONArray getAllSchemeList(Long orgId, String subServiceId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/modscheme/list", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONArray();
        }
        return null;
    }

    /**
     * Same request shape as getAllSchemeList with a different endpoint path; both return null on a
     * non-success code or missing data.
     */
    @Override
    public JSONArray getOnlineSchemeList(Long orgId, String subServiceId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/mod/scheme/select/list", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONArray();
        }
        return null;
    }

    @Override
    public JSONObject getFilterItem(Long orgId, String subServiceId, String fmodeltypeid, boolean needFilterItem) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fmodeltypeid", fmodeltypeid);
        paramsJo.put("needFilterItem", needFilterItem);
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/filter/item", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    /**
     * page and pageSize are sent as current and size, so page 2 of size 20 posts current=2 and
     * size=20, and the paging base is whatever the server uses. search is added only when
     * non-empty, and filterItemValuesDTOList only when non-null and non-empty. labelId is put in
     * every case.
     */
    @Override
    public JSONObject getFilterItemValueLevel(Long orgId, String subServiceId, String fmodeltypeid, int page,
            int pageSize, String labelId, String search, List<FilterItemValuesDTO> filterItemValuesDTOList,
            boolean fisOutlier) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fmodeltypeid", fmodeltypeid);
        paramsJo.put("fisOutlier", fisOutlier);
        paramsJo.put("current", page);
        paramsJo.put("size", pageSize);
        paramsJo.put("labelId", labelId);
        if (StringUtils.isNotEmpty(search)) {
            paramsJo.put("search", search);
        }
        if (filterItemValuesDTOList != null && !filterItemValuesDTOList.isEmpty()) {
            paramsJo.put("filterItemValuesDTOList", filterItemValuesDTOList);
        }
        // nameAssemblyNumber is fixed to false for every call from this method.
        paramsJo.put("nameAssemblyNumber", false);
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/filter/item/value/level", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    @Override
    public JSONObject getYearTrend(Long orgId, FilterItemQuery filterItemQuery) {
        // A serialize-then-parse round trip turns the query bean into a mutable JSONObject of its
        // serialized properties, which methods such as getInfluenceFactor extend with extra keys.
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/year/trend", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    @Override
    public JSONObject getLastTrend(Long orgId, FilterItemQuery filterItemQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/last/trend", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    /**
     * Posts the same serialized filter query as getLastTrend; only the endpoint path differs.
     */
    @Override
    public JSONObject getLastTrendDetail(Long orgId, FilterItemQuery filterItemQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/last/trend/detail", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    @Override
    public JSONObject getInfluenceFactor(Long orgId, FilterItemQuery filterItemQuery, String parentId) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));
        // parentId is added on top of the query's own fields; if the bean also serializes a
        // parentId, this put overwrites it.
        paramsJo.put("parentId", parentId);
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/sf/influence/factor", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    /**
     * Unlike the trend lookups, the algorithm error data is returned as an array.
     */
    @Override
    public JSONArray getAlgorithmError(Long orgId, FilterItemQuery filterItemQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/sf/algorithm/error", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONArray();
        }
        return null;
    }

    /**
     * Returns the server result unfiltered, so a non-success code or null data reaches the caller
     * unchanged.
     */
    @Override
    public BaseResult getHomeOverview(Long orgId, HomeOverviewQuery homeOverviewQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(homeOverviewQuery));
        return Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/sf/home/overview/detail", paramsJo);
    }

    @Override
    public BaseResult getLastDetailList(Long orgId, FilterItemQuery filterItemQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));
        return Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/last/detail/list", paramsJo);
    }

    /**
     * Posts the same filter query as getLastDetailList to the export endpoint and returns its data
     * object, or null on failure.
     */
    @Override
    public JSONObject getLastDetailListExport(Long orgId, FilterItemQuery filterItemQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/last/detail/list/export", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    /**
     * The whole progress query bean is serialized as the body; the returned object is the server's
     * data for that export.
     */
    @Override
    public JSONObject getLastDetailListExportProgress(Long orgId, PredictDetailExportProgressQuery predictDetailExportProgressQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(predictDetailExportProgressQuery));
        BaseResult baseResult = Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/last/detail/list/export/progress", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }

    /**
     * Builds the link locally from the org's IDS parameters and makes no server call. The token
     * comes from IAuthService for those parameters and travels in the query string with
     * auth_type=token. Example: a token a+b/c encodes to a%2Bb%2Fc, giving
     * ...?subServiceId=S&requestId=R&auth_type=token&token=a%2Bb%2Fc. subServiceId and requestId
     * are inserted as given.
     */
    @Override
    public String getLastDetailListExportFileUrl(Long orgId, String subServiceId, String requestId) {
        IdsParameter idsParameter = Services.get(IIdsParameterService.class).getIdsParameter(orgId);
        String token = Services.get(IAuthService.class).getAccessToken(idsParameter);
        // 令牌放在查询串中，需先进行URL编码
        try {
            // Every Java platform must support UTF-8, and charset names match case-insensitively,
            // so this catch is not reached in practice.
            token = URLEncoder.encode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            CommonUtil.getStackTrace(e);
        }
        // No separator is added, so the configured server URL and this path join directly.
        String url = idsParameter.getIdsServerUrl() + "/ids/data/anaresults/last/detail/list/export/file";
        return String.format("%s?subServiceId=%s&requestId=%s&auth_type=token&token=%s",
                url, subServiceId, requestId, token);
    }

    /**
     * Like getLastDetailList, posts the serialized filter query and returns the BaseResult as
     * received.
     */
    @Override
    public BaseResult getLastDetailListSummary(Long orgId, FilterItemQuery filterItemQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));
        return Services.get(IIdsServerService.class)
                .getBaseResultByPost(orgId, "/ids/data/anaresults/last/detail/list/summary", paramsJo);
    }
}
