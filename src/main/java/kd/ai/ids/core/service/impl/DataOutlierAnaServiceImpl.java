/*
 * Client for the IDS server's outlier-analysis and data-mark endpoints. It holds no state. Each
 * method packs its arguments into a JSONObject and posts it for the given org through the
 * IIdsServerService looked up from Services on every call. The query methods unwrap the BaseResult
 * into its data object, while saveMark and outlierTagCheck hand back the raw BaseResult.
 * checkTagUseDetail builds on outlierTagCheck and turns its reply into the list of tag codes that
 * are still in use.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.ai.ids.core.query.data.CheckOutlierTagQuery;
import kd.ai.ids.core.query.data.SaveDataMarkQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IDataOutlierAnaService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;

import org.apache.commons.lang3.StringUtils;

public class DataOutlierAnaServiceImpl implements IDataOutlierAnaService {

    @Override
    public JSONObject getMaterialSaleTrendNomodeltype(Long orgId, String subServiceId,
                                                      String modeltypeId, String fpredimentypeCode) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fpredimentypeCode", fpredimentypeCode);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(
                orgId, "/ids/data/material/sale/trend/nomodeltype", paramsJo
        );
        // Both a SUCCESS errcode and a non-null data payload are required. Any other reply,
        // including a success with no data, gives null rather than an exception, so callers must
        // null-check.
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }

        return null;
    }

    @Override
    public JSONObject getOutlierBillEntry(Long orgId, String subServiceId, String fpredimentypeCode,
                                          String fbiztime, int current, int size, String listType,
                                          String fstartDate, String fendDate) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fpredimentypeCode", fpredimentypeCode);
        // current and size are the paging values and are forwarded unchanged. The date-range
        // bounds are sent as plain strings and are not parsed here.
        paramsJo.put("current", current);
        paramsJo.put("size", size);
        paramsJo.put("listType", listType);
        paramsJo.put("fstartDate", fstartDate);
        paramsJo.put("fendDate", fendDate);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(
                orgId, "/ids/data/data/mark/bill/entry/list", paramsJo
        );
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }

        return null;
    }

    @Override
    public JSONObject getBillEntryNoModeltype(Long orgId, String subServiceId, String fpredimentypeCode,
                                          String fbiztime, int current, int size, String listType,
                                          String fstartDate, String fendDate) {
        // Builds the same paging and date-range parameters as getOutlierBillEntry and posts them
        // to the same list endpoint, with the same null-on-failure rule.
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fpredimentypeCode", fpredimentypeCode);
        paramsJo.put("current", current);
        paramsJo.put("size", size);
        paramsJo.put("listType", listType);
        paramsJo.put("fstartDate", fstartDate);
        paramsJo.put("fendDate", fendDate);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(
                orgId, "/ids/data/data/mark/bill/entry/list", paramsJo
        );
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }

        return null;
    }

    @Override
    public BaseResult saveMark(Long orgId, SaveDataMarkQuery saveDataMarkQuery) {
        // Serializing the query bean to a JSON string and parsing it back turns its properties
        // into a JSONObject, so the request body holds whatever fields fastjson serializes from
        // the bean.
        JSONObject paramsJo = JSONObject.parseObject(JSON.toJSONString(saveDataMarkQuery));
        // The BaseResult comes back without an errcode check, so the caller decides what counts as
        // success.
        return Services.get(IIdsServerService.class).getBaseResultByPost(
                orgId, "/ids/data/data/mark/save", paramsJo
        );
    }

    @Override
    public BaseResult outlierTagCheck(Long orgId, CheckOutlierTagQuery checkOutlierTagQuery) {
        JSONObject paramsJo = JSONObject.parseObject(JSON.toJSONString(checkOutlierTagQuery));
        return Services.get(IIdsServerService.class).getBaseResultByPost(
                orgId, "/ids/data/data/mark/tag/check", paramsJo
        );
    }

    /**
     * 校验数据标签及明细是否被使用
     *
     * @param rc 请求上下文
     * @param fnumberList 数据标签编码列表
     * @param subServiceId 子服务id
     * @return 被使用过的数据标签编码列表
     */
    @Override
    public List<String> checkTagUseDetail(RequestContext rc, List<String> fnumberList, String subServiceId) {
        // The list starts empty, so a failed check or an empty reply gives an empty list, never
        // null.
        List<String> usedNumberList = new ArrayList<>();
        // 先校验是否被使用
        CheckOutlierTagQuery checkOutlierTagQuery = new CheckOutlierTagQuery();
        checkOutlierTagQuery.setSubServiceId(subServiceId);
        // fnumberList must be non-null. The codes go out as one comma-joined string, for example
        // ["A01","B02"] becomes "A01,B02".
        checkOutlierTagQuery.setFnumbers(StringUtils.join(fnumberList.toArray(), ","));
        BaseResult baseResult = this.outlierTagCheck(
                rc.getOrgId(),
                checkOutlierTagQuery
        );
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS)) {
            JSONArray dataJa = baseResult.getDataAsJSONArray();
            if (dataJa != null && dataJa.size() > 0) {
                for (Object obj : dataJa) {
                    // Each array element is cast to a JSONObject that should carry fnumber and
                    // count keys. An element of any other type makes the cast throw.
                    JSONObject jo = (JSONObject) obj;
                    // Only entries with a positive count are treated as used. A missing count
                    // reads as 0 and is skipped.
                    if (jo.getIntValue("count") > 0) {
                        usedNumberList.add(jo.getString("fnumber"));
                    }
                }
                // 去重
                usedNumberList = usedNumberList.stream().distinct().collect(Collectors.toList());
            }
        }

        return usedNumberList;
    }
}
