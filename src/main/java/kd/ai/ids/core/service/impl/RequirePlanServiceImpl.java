/*
 * Builds the requirement-plan view data from stored plan entries and fetches mark-analysis data
 * from the remote server. loadingRequireData loads ids_requireplan_entry rows for one plan. For
 * each row it fills shared lookup dictionaries for org, warehouse, customer and material, and
 * builds a record of indicator values keyed by the row's dimension path. loadMarkAnaData posts
 * query parameters to the server, using getSubserviceId for the sub-service and getOrgId to route
 * the call. Both helpers read the current RequestContext, so they need a request context set on
 * the calling thread.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kd.ai.ids.core.constants.RequirePlanConstants;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.IDataappService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IRequirePlanService;
import kd.ai.ids.core.service.ITenantService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.apache.commons.lang3.StringUtils;

public class RequirePlanServiceImpl implements IRequirePlanService {

    private static final Log logger = LogFactory.getLog(RequirePlanServiceImpl.class);

    /**
     * Resolves the sub-service id for the current request. The tenant DTO is fetched with the
     * request's tenant id passed as the customer id and its account id as the data-center id. Its
     * tenant id and the sales-forecast app id then select the sub-service.
     */
    private String getSubserviceId() {
        RequestContext rc = RequestContext.get();
        TenantDTO tenantDTO = Services.get(ITenantService.class).getTenantDTO(rc.getOrgId(), rc.getTenantId(), rc.getAccountId());
        IDataappService dataappService = Services.get(IDataappService.class);
        String salesForecastAppId = dataappService.getSalesForecastAppIdByPlatformCode();
        return dataappService.getSubServiceId(rc.getOrgId(), tenantDTO.getTenantId(), salesForecastAppId);
    }

    private long getOrgId() {
        RequestContext rc = RequestContext.get();
        return rc.getOrgId();
    }

    @Override
    public JSONObject loadingRequireData(long requirePlanId, List<String> preDimLists,Map<String, Object> condition) {
        JSONObject data = new JSONObject();
        JSONObject dic = new JSONObject();
        data.put("dic",dic);
        dic.put("finvorgid",new JSONObject());
        dic.put("fwarehouseid",new JSONObject());
        dic.put("fcustid",new JSONObject());
        dic.put("fmaterialid",new JSONObject());

        JSONObject preDataJo = new JSONObject();
        data.put("data",preDataJo);

        // Each condition key is treated as an entry field name and adds an equality filter beside
        // the plan-id filter.
        QFilter requireidFilter = new QFilter(RequirePlanConstants.REQUIRE_PLAN_ID,"=",requirePlanId);
        List<QFilter> filters = new ArrayList<>();
        filters.add(requireidFilter);
        if (condition != null && !condition.isEmpty()) {
            condition.keySet().stream().forEach(new Consumer<String>() {
                @Override
                public void accept(String field) {
                    QFilter filter = new QFilter(field,"=",condition.get(field));
                    filters.add(filter);
                }
            });

        }
        // The list is copied into an array because load takes a QFilter array.
        QFilter[] queryFilters = new QFilter[filters.size()];
        for (int i = 0; i < filters.size(); i++) {
            queryFilters[i] = filters.get(i);
        }

        // The four dimension references are requested ahead of the shared field list from
        // RequirePlanConstants because each row reads them as objects below.
        DynamicObject[] entries = BusinessDataServiceHelper.load(RequirePlanConstants.FORM_ID_IDS_REQUIRE_PLAN_ENTRY
                ,RequirePlanConstants.REQUIRE_PLAN_ENTRY_HEAD_QUERY_FIELDS + "," + RequirePlanConstants.REQUIRE_PLAN_ENTRY_ENTITY_QUERY_FIELDS,queryFilters);
        // When no rows match, data is returned with four empty dic maps and an empty data map.
        if (entries != null && entries.length > 0) {
            JSONObject orgJo = dic.getJSONObject("finvorgid");
            JSONObject warehouseJo = dic.getJSONObject("fwarehouseid");
            JSONObject customerJo = dic.getJSONObject("fcustid");
            JSONObject materialJo = dic.getJSONObject("fmaterialid");


            Arrays.stream(entries).forEach(new Consumer<DynamicObject>() {
                @Override
                public void accept(DynamicObject object) {
                    // The path lists are rebuilt for every row. Each level's key is the previous
                    // level's joined path plus its own id. For example, org 10, warehouse 20,
                    // customer 30 and material 40 give the keys 10, 10_20, 10_20_30 and
                    // 10_20_30_40.
                    List<String> preDimTypeCodes = new LinkedList<>();
                    List<String> preDimTypeCodeNames = new LinkedList<>();
                    List<String> orgDimTypeIds = new LinkedList<>();
                    List<String> warehousePreDimTypeIds = new LinkedList<>();
                    List<String> customerPreDimTypeIds = new LinkedList<>();
                    List<String> materialPreDimTypeIds = new LinkedList<>();

                    Object pk = object.getPkValue();
                    DynamicObject orgObj = object.getDynamicObject("orgid");
                    if (orgObj != null) {
                        String name = orgObj.getString("name");
                        String number = orgObj.getString("number");
                        // The primary key is cast to long. The org item keeps id as a number,
                        // while the warehouse and customer items store it as a string.
                        long id = (long) orgObj.getPkValue();

                        JSONObject item = new JSONObject();
                        item.put("name",name);
                        item.put("number",number);
                        item.put("id",id);

                        // Codes and names accumulate in level order and are joined with "->"
                        // further down, so they spell out the row's chain from org to material.
                        preDimTypeCodes.add(number);
                        preDimTypeCodeNames.add(name);
                        orgDimTypeIds.add(String.valueOf(id));
                        orgJo.put(String.valueOf(id),item);
                    }
                    DynamicObject warehouseidObj = object.getDynamicObject("warehouseid");
                    if (warehouseidObj != null) {
                        String name = warehouseidObj.getString("name");
                        String number = warehouseidObj.getString("number");
                        long id = (long) warehouseidObj.getPkValue();

                        JSONObject item = new JSONObject();
                        item.put("name",name);
                        item.put("number",number);
                        item.put("id",String.valueOf(id));
                        // parent_org records the org path, which is the key of the matching entry
                        // in finvorgid.
                        item.put("parent_org",StringUtils.join(orgDimTypeIds,"_"));

                        preDimTypeCodes.add(number);
                        preDimTypeCodeNames.add(name);

                        warehousePreDimTypeIds.add(StringUtils.join(orgDimTypeIds,"_"));
                        warehousePreDimTypeIds.add(String.valueOf(id));

                        // The key joins org id and warehouse id, so the same warehouse under two
                        // orgs gives two entries; repeated rows with the same pair overwrite one
                        // entry.
                        warehouseJo.put(StringUtils.join(warehousePreDimTypeIds,"_"),item);
                    }
                    DynamicObject custidObj = object.getDynamicObject("custid");
                    if (custidObj != null) {
                        String name = custidObj.getString("name");
                        String number = custidObj.getString("number");
                        long id = (long) custidObj.getPkValue();

                        JSONObject item = new JSONObject();
                        item.put("name",name);
                        item.put("number",number);
                        item.put("id",String.valueOf(id));
                        item.put("parent_org",StringUtils.join(orgDimTypeIds,"_"));
                        // parent_warehouse is the full org_warehouse path, which matches a key in
                        // fwarehouseid.
                        item.put("parent_warehouse",StringUtils.join(warehousePreDimTypeIds,"_"));

                        preDimTypeCodes.add(number);
                        preDimTypeCodeNames.add(name);
                        customerPreDimTypeIds.add(StringUtils.join(warehousePreDimTypeIds,"_"));
                        customerPreDimTypeIds.add(String.valueOf(id));
                        customerJo.put(StringUtils.join(customerPreDimTypeIds,"_"),item);
                    }
                    DynamicObject materialidObj = object.getDynamicObject("materialid");
                    if (materialidObj != null) {
                        String name = materialidObj.getString("name");
                        String number = materialidObj.getString("number");
                        long id = (long) materialidObj.getPkValue();

                        JSONObject item = new JSONObject();
                        item.put("name",name);
                        item.put("number",number);
                        item.put("id",id);
                        item.put("parent_org",StringUtils.join(orgDimTypeIds,"_"));
                        item.put("parent_warehouse",StringUtils.join(warehousePreDimTypeIds,"_"));
                        item.put("parent_customer",StringUtils.join(customerPreDimTypeIds,"_"));

                        preDimTypeCodes.add(number);
                        preDimTypeCodeNames.add(name);
                        // Without a customer, the material hangs off the warehouse path, e.g.
                        // 10_20_40 instead of 10_20_30_40. This same path later keys the row in
                        // data.
                        if (customerPreDimTypeIds.isEmpty()){
                            materialPreDimTypeIds.add(StringUtils.join(warehousePreDimTypeIds,"_"));
                            materialPreDimTypeIds.add(String.valueOf(id));
                            materialJo.put(StringUtils.join(materialPreDimTypeIds,"_"),item);
                        }else {
                            materialPreDimTypeIds.add(StringUtils.join(customerPreDimTypeIds,"_"));
                            materialPreDimTypeIds.add(String.valueOf(id));
                            materialJo.put(StringUtils.join(materialPreDimTypeIds,"_"),item);
                        }
                    }

                    // Rows without indicator sub-entries stop here. Their dictionary entries have
                    // already been added, so they appear in dic but not in data.
                    DynamicObjectCollection subs =  object.getDynamicObjectCollection(RequirePlanConstants.REQUIRE_PLAN_ENTRY_ENTITY);
                    if (subs == null || subs.isEmpty()) {
                        return;
                    }
                    JSONObject indicatorData = new JSONObject();
                    JSONObject entryIdData = new JSONObject();
                    subs.stream().forEach(new Consumer<DynamicObject>() {
                        @Override
                        public void accept(DynamicObject entity) {
                            String indicator = entity.getString(RequirePlanConstants.REQUIRE_ENTRY_COL_INDICATOR);
                            JSONObject predata = new JSONObject();
                            // Each indicator sub-row yields 24 values, value_1 to value_12 and
                            // value1 to value12, copied under their own field names.
                            for (int i = 0; i < 12; i++) {
                                BigDecimal bd = entity.getBigDecimal(String.format("%s%s", RequirePlanConstants.REQUIRE_PRE_HIS_FIELD_FIX, i + 1));
                                predata.put(String.format("%s%s", RequirePlanConstants.REQUIRE_PRE_HIS_FIELD_FIX, i + 1),bd);
                            }
                            for (int i = 0; i < 12; i++) {
                                BigDecimal bd = entity.getBigDecimal(String.format("%s%s", RequirePlanConstants.REQUIRE_PRE_FEA_FIELD_FIX, i + 1));
                                predata.put(String.format("%s%s", RequirePlanConstants.REQUIRE_PRE_FEA_FIELD_FIX, i + 1),bd);
                            }
                            // Values are keyed by indicator code, so a later sub-row with the same
                            // code replaces the earlier one in both indicatorData and entryIdData.
                            indicatorData.put(indicator,predata);
                            entryIdData.put(indicator, entity.getPkValue());
                        }

                    });

                    // dimData and materialProp are attached to materialData while still empty.
                    // They are filled further down, and only for the dimensions named in
                    // preDimLists.
                    JSONObject dimData = new JSONObject();
                    JSONObject materialProp = new JSONObject();
                    JSONObject materialData = new JSONObject();
                    if (materialidObj != null) {
                        long id = (long) materialidObj.getPkValue();
                        materialData.put("id",String.valueOf(id));
                        materialData.put("name",materialidObj.getString("name"));
                        materialData.put("number",materialidObj.getString("number"));
                    }

                    materialData.put("indicator",indicatorData);
                    materialData.put("dim",dimData);
                    materialData.put("materialProp",materialProp);
                    // fid is the entry row's primary key, and entryids maps each indicator code to
                    // its sub-row's primary key.
                    materialData.put("fid",pk);
                    materialData.put("entryids",entryIdData);
                    // A missing dimension gives empty names and numbers here rather than null.
                    materialData.put("orgName",orgObj != null ? orgObj.getString("name") :"");
                    materialData.put("warehouseName",warehouseidObj != null ? warehouseidObj.getString("name") :"");
                    materialData.put("customerName",custidObj != null ? custidObj.getString("name") :"");
                    materialData.put("orgNumber",orgObj != null ? orgObj.getString("number") :"");
                    materialData.put("warehouseNumber",warehouseidObj != null ? warehouseidObj.getString("number") :"");
                    materialData.put("customerNumber",custidObj != null ? custidObj.getString("number") :"");

                    materialData.put(RequirePlanConstants.REQUIRE_PLAN_PRE_TYPE_CODE,StringUtils.join(preDimTypeCodes,RequirePlanConstants.REQUIRE_PRE_TYPE_JOIN_SP));
                    materialData.put(RequirePlanConstants.REQUIRE_PLAN_PRE_TYPE_CODE_NAME,StringUtils.join(preDimTypeCodeNames,RequirePlanConstants.REQUIRE_PRE_TYPE_JOIN_SP));

                    // preDimLists must be non-null whenever a row has indicator sub-entries,
                    // because contains is called on it. fmaterialid is not checked; material
                    // appears through the row key instead.
                    if (preDimLists.contains("finvorgid")) {
                        dimData.put("finvorgid",StringUtils.join(orgDimTypeIds,"_"));
                        if (orgObj != null) {
                            materialProp.put("finvorgid",orgObj.getPkValue());
                        }
                    }
                    if (preDimLists.contains("fwarehouseid")) {
                        dimData.put("fwarehouseid", StringUtils.join(warehousePreDimTypeIds, "_"));
                        // Unlike the org branch, warehouse and customer add their materialProp key
                        // even when the dimension is absent, with a null value.
                        materialProp.put("fwarehouseid",warehouseidObj != null ? warehouseidObj.getPkValue() : null);
                    }
                    if (preDimLists.contains("fcustid")) {
                        dimData.put("fcustid", StringUtils.join(customerPreDimTypeIds, "_"));
                        materialProp.put("fcustid",custidObj != null ? custidObj.getPkValue() : null);
                    }
                    // The row is stored under its material path. Rows with the same path overwrite
                    // each other, so the last one loaded stays.
                    preDataJo.put(StringUtils.join(materialPreDimTypeIds,"_"),materialData);

                }
            });
        }

        return data;
    }

    @Override
    public JSONObject loadMarkAnaData(String fpredimentypeCode,String fpretimetype,String fstartDate,String fendDate) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("fpredimentypeCode", fpredimentypeCode);
        paramsJo.put("fpretimetype", fpretimetype);
        // getSubserviceId repeats its tenant and data-app lookups on every call.
        paramsJo.put("subServiceId", getSubserviceId());
        paramsJo.put("fstartDate", fstartDate);
        paramsJo.put("fendDate", fendDate);

        // Request and response are both logged in full as JSON.
        logger.info("load mark ana data request:{}", paramsJo.toJSONString());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(getOrgId(), RequirePlanConstants.MARK_ANA_API, paramsJo);
        logger.info("load mark ana data response:{}", JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return new JSONObject();
    }

}
