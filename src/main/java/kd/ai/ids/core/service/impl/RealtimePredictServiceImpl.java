/*
 * Supplies the inputs and calls for a remote new-product sales prediction service, and decides
 * whether a material is new or has been sold. Each remote method builds a JSON request with the
 * org and warehouse numbers, a sub-service id resolved from the current RequestContext, and the
 * material's group numbers at levels 1 to 3, then posts it with the context org id. The group
 * numbers come from walking the material group tree upward, starting from a standard id read from
 * remote app configuration, so every group lookup also makes that configuration request. The
 * sales-history methods load audited sales-out bills for an org and filter their entries in memory
 * by material and warehouse. genPredictNumber builds sequence-numbered keys for prediction records
 * from existing record numbers.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import kd.ai.ids.core.constants.NewProductConstants;
import kd.ai.ids.core.enumtype.BillEnableEnum;
import kd.ai.ids.core.enumtype.BillStatusEnum;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.IDataappService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IRealtimePredictService;
import kd.ai.ids.core.service.ITenantService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.DateUtils;
import kd.ai.ids.core.utils.StrUtils;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 实时预测
 */
public class RealtimePredictServiceImpl implements IRealtimePredictService {

    /**
     * Every remote request and response below is written to this logger as JSON, which is the main
     * trace of what was sent to the prediction server.
     */
    private static final Log logger = LogFactory.getLog(RealtimePredictServiceImpl.class);


    /**
     * 获取标准档案Id，分别是品牌辅助视图和基础辅助视图
     */
    @Override
    public Map<String, String> getLevelStandardIdMap() {
        // This makes a remote call on every invocation, and each group lookup calls this method,
        // so methods that need both base and brand groups fetch the configuration twice.
        JSONObject configJo = appConfigParameter();
        Map<String,String> result = new HashMap<>();
        if (configJo != null && !configJo.isEmpty()) {
            // The configuration holds each parameter as a nested object, and its "value" field
            // carries the standard id as a string.
            result.put("fbrandlevel_standardfid",configJo.getJSONObject("fbrandlevel_standardfid").getString("value"));
            result.put("fbaselevel_standardfid",configJo.getJSONObject("fbaselevel_standardfid").getString("value"));
        } else {
            // Both keys are always present in the result; they hold empty strings when the
            // configuration returned nothing.
            result.put("fbrandlevel_standardfid","");
            result.put("fbaselevel_standardfid","");
        }
        return result;
    }

    /**
     * 获取商品的价位
     */
    @Override
    public JSONObject getPricePosition(String orgNumber,String warehouseNumber,Long materialMasterId,String firstdistributiondate, BigDecimal price) {
        // Only base groups are sent here; a level the material's group chain does not reach is
        // sent as a null value.
        Map<String, String> baseGroups = this.getMaterialBaseGroups(materialMasterId);
        // The sub-service id is resolved again on each call; getSubserviceId keeps no cache.
        String subServiceId = getSubserviceId();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("forgid",orgNumber);
        paramsJo.put("fwarehouseid",warehouseNumber);
        paramsJo.put("subServiceId",subServiceId);
        paramsJo.put("fbase1level",baseGroups.get("fbase1level"));
        paramsJo.put("fbase2level",baseGroups.get("fbase2level"));
        paramsJo.put("fbase3level",baseGroups.get("fbase3level"));
        paramsJo.put("ffirstdistributiondate",firstdistributiondate);
        paramsJo.put("fprice",price);
        logger.info("get price position request:{}",paramsJo.toJSONString());
        // The post uses the org id from the current request context, not the orgNumber passed in,
        // which only travels inside the request body.
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(this.getOrgId(),"/ids/data/new/product/price/position", paramsJo);
        logger.info("get price position response:{}",JSONObject.toJSONString(baseResult));
        // When the response carries no data, an empty object is returned instead of null, so
        // callers can read fields without a null check on the result.
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return new JSONObject();
    }

    /**
     * 获取商品品牌分组信息
     */
    @Override
    public Map<String, String> getMaterialBrandGroups(Long materialMasterId) {
        // The brand standard id from configuration is parsed as a long and used together with the
        // master material id to find the material's group assignment under that standard.
        Map<String,String> levelStandardMap = this.getLevelStandardIdMap();
        String fbrandlevelStandardfid = levelStandardMap.get("fbrandlevel_standardfid");
        // Only the "group" reference is loaded from the assignment row; its id is then used to
        // reload the group with status filters.
        DynamicObject brandMaterialGroupDetail = BusinessDataServiceHelper.loadSingle("bd_materialgroupdetail","group",new QFilter[]{
                new QFilter("standard","=",Long.parseLong(fbrandlevelStandardfid)),
                new QFilter("material","=",materialMasterId)
        });
        if (brandMaterialGroupDetail != null) {
            DynamicObject group = brandMaterialGroupDetail.getDynamicObject("group");
            Long brandGroupId = group.getLong("id");
            // The group is reloaded only if it is audited and enabled; otherwise lastGroup is null
            // and the result stays empty.
            DynamicObject lastGroup = BusinessDataServiceHelper.loadSingle("bd_materialgroup","id,name,number,longnumber,parent,level,isleaf,enable,status",new QFilter[]{
                    new QFilter("id","=",brandGroupId),
                    new QFilter("status","=",BillStatusEnum.AUDITED.getId()),
                    new QFilter("enable","=",BillEnableEnum.ENABLE.getId())
            });
            Map<String,String> result = new HashMap<>();
            // For a leaf group at level 3 whose parent and grandparent pass the filters, this
            // fills fbrand3level, fbrand2level and fbrand1level with group numbers plus matching
            // _name keys.
            this.handleMutilGroups(result,lastGroup,"brand");
            return result;
        }
        return new HashMap<>();
    }

    /**
     * Maps an inventory-info record id to its master material id, read from the masterid field.
     */
    private Long queryMaterialMasterId(Long materialId) {
        DynamicObject materialinvinfo = BusinessDataServiceHelper.loadSingle(materialId, "bd_materialinvinfo");
        return materialinvinfo.getLong("masterid");
    }

    /**
     * 获取商品基础分组信息
     */
    @Override
    public Map<String, String> getMaterialBaseGroups(Long materialMasterId) {
        // Same lookup as the brand version, but with the base standard id and "base" key prefixes,
        // giving keys such as fbase1level and fbase1level_name.
        Map<String,String> levelStandardMap = this.getLevelStandardIdMap();
        String fbaselevelStandardfid = levelStandardMap.get("fbaselevel_standardfid");
        DynamicObject baseMaterialGroupDetail = BusinessDataServiceHelper.loadSingle("bd_materialgroupdetail","group",new QFilter[]{
                new QFilter("standard","=",Long.parseLong(fbaselevelStandardfid)),
                new QFilter("material","=",materialMasterId)
        });
        if (baseMaterialGroupDetail != null) {
            DynamicObject group = baseMaterialGroupDetail.getDynamicObject("group");
            Long baseGroupId = group.getLong("id");
            DynamicObject lastGroup = BusinessDataServiceHelper.loadSingle("bd_materialgroup","id,name,number,longnumber,parent,level,isleaf,enable,status",new QFilter[]{
                    new QFilter("id","=",baseGroupId),
                    new QFilter("status","=",BillStatusEnum.AUDITED.getId()),
                    new QFilter("enable","=",BillEnableEnum.ENABLE.getId())
            });
            Map<String,String> result = new HashMap<>();
            this.handleMutilGroups(result,lastGroup,"base");
            return result;
        }
        return new HashMap<>();
    }

    /**
     * 递归获取多级分组
     */
    private void handleMutilGroups(Map<String, String> groups, DynamicObject lastGroup,String groupType) {
        // 分组未审核或已禁用时不再向上取
        if (lastGroup == null) {
            return;
        }
        // The walk goes from the leaf upward: the current group is recorded, then its parent is
        // reloaded with the audited and enabled filters and handled the same way. It stops at a
        // group with no parent, or when a parent fails the filters and comes back null, so an
        // unaudited or disabled middle level also drops every level above it.
        DynamicObject parent = lastGroup.getDynamicObject("parent");
        if (parent != null) {
            // The current group is recorded before recursing, so both branches record it and the
            // root is recorded last.
            this.setLevelGroup(groups,lastGroup,groupType);
            long parentId = parent.getLong("id");
            // The parent reference on the group only gives the id; the full record with level,
            // number and name is reloaded through queryMaterialGroup.
            DynamicObject parentGroup = this.queryMaterialGroup(parentId);
            this.handleMutilGroups(groups,parentGroup,groupType);
        } else {
            this.setLevelGroup(groups,lastGroup,groupType);
        }
    }

    /**
     * Keys are built from the group's own level field, not from recursion depth: a base group at
     * level 2 gives "fbase2level" and "fbase2level_name". Two groups reporting the same level
     * overwrite each other, and any groupType other than base or brand writes nothing.
     */
    private void setLevelGroup(Map<String, String> groups, DynamicObject lastGroup,String groupType) {
        int level = lastGroup.getInt("level");
        String number = lastGroup.getString("number");
        String name = lastGroup.getString("name");
        if (StringUtils.equalsIgnoreCase(groupType,"base")) {
            groups.put(String.format("fbase%slevel",level), number);
            groups.put(String.format("fbase%slevel_name",level), name);
        } else if (StringUtils.equalsIgnoreCase(groupType,"brand")) {
            groups.put(String.format("fbrand%slevel",level), number);
            groups.put(String.format("fbrand%slevel_name",level), name);
        }
    }

    /**
     * Returns null when the group is missing, unaudited or disabled, and handleMutilGroups treats
     * that as the end of the chain.
     */
    private DynamicObject queryMaterialGroup(Long groupId) {
        return BusinessDataServiceHelper.loadSingle("bd_materialgroup","id,name,number,longnumber,parent,level,isleaf,enable,status",new QFilter[]{
                new QFilter("id","=",groupId),
                new QFilter("status","=",BillStatusEnum.AUDITED.getId()),
                new QFilter("enable","=",BillEnableEnum.ENABLE.getId())
        });
    }

    /**
     * 获取商品基础分组名称
     */
    @Override
    public Map<String, String> getMaterialBaseGroupsName(Long materialMasterId) {
        // Performs the same lookup as getMaterialBaseGroups; the returned map holds both the group
        // numbers and the _name entries.
        Map<String,String> levelStandardMap = this.getLevelStandardIdMap();
        String fbaselevelStandardfid = levelStandardMap.get("fbaselevel_standardfid");

        DynamicObject baseMaterialGroupDetail = BusinessDataServiceHelper.loadSingle("bd_materialgroupdetail","group",new QFilter[]{
                new QFilter("standard","=",Long.parseLong(fbaselevelStandardfid)),
                new QFilter("material","=",materialMasterId)
        });
        if (baseMaterialGroupDetail != null) {
            DynamicObject group = baseMaterialGroupDetail.getDynamicObject("group");
            Long baseGroupId = group.getLong("id");
            DynamicObject lastGroup = BusinessDataServiceHelper.loadSingle("bd_materialgroup","id,name,number,longnumber,parent,level,isleaf,enable,status",new QFilter[]{
                    new QFilter("id","=",baseGroupId),
                    new QFilter("status","=",BillStatusEnum.AUDITED.getId()),
                    new QFilter("enable","=",BillEnableEnum.ENABLE.getId())
            });
            Map<String,String> result = new HashMap<>();
            this.handleMutilGroups(result,lastGroup,"base");
            return result;
        }
        return new HashMap<>();
    }

    /**
     * 获取季节款标识
     */
    @Override
    public String getSeasonProductFlag(String orgNumber, String warehouseNumber, Long materialMasterId, String ffirstdistributiondate) {
        // The material flag is read only when the server's dynamic feature list contains
        // "fseasonalproducts" with enable equal to 1; getIntValue yields 0 for a missing enable
        // field.
        JSONArray array = this.getDynamicFeature(orgNumber,warehouseNumber,materialMasterId,ffirstdistributiondate);
        String flag = "";
        if (array != null && !array.isEmpty()) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                String id = item.getString("id");
                int enable = item.getIntValue("enable");
                logger.info("dynamic feature key :{},value :{}",id,enable);
                // The loop keeps scanning after a match, so a second matching item triggers
                // another material load with the same result.
                if (id.equals("fseasonalproducts") && enable == 1) {
                    logger.info("season product flag enable :{}",enable);
                    flag = this.getSeasonProductFlag(materialMasterId);
                }
            }
        }
        // The result falls back to "0" when the feature list is empty, the feature is disabled, or
        // the material field is empty or null.
        if (StringUtils.isEmpty(flag)) {
            flag = "0";    // 默认值
        }
        return flag;
    }

    /**
     * Loads the material by master id and reads the custom seasonal field. Any exception during
     * the load or read, such as a form without that field, is logged and the default "0" is kept.
     */
    private String getSeasonProductFlag(Long materialMasterId) {
       String flag = "0";
        try {
            DynamicObject material = BusinessDataServiceHelper.loadSingle(materialMasterId,"bd_material");
            if (material != null) {
                flag = material.getString("axnz_seasonalproducts");
            }
        }catch (Exception e) {
            logger.error("can't find field axnz_seasonalproducts");
        }
       return flag;
    }


    /**
     * 获取初配时间
     */
    @Override
    public Date getFirstDistributiondate(Long org, Long materialId, Long warehouseId) {
        // All audited sales-out bills of the org with supplytrans "0" are loaded, ordered by
        // biztime ascending; material and warehouse are matched in memory per entry, not in the
        // query.
        DynamicObject[] collection = BusinessDataServiceHelper.load("im_saloutbill",
                "biztime,billentry.id,billentry.baseqty,billentry.material,billentry.warehouse",
                new QFilter[]{
                        new QFilter("org","=",org),
                        new QFilter("billstatus","=",BillStatusEnum.AUDITED.getId()),
                        new QFilter("supplytrans","=","0")
                },"biztime asc");
        if (collection != null && collection.length != 0) {
            List<Date> dates = new ArrayList<>();
            Arrays.stream(collection).forEach(new Consumer<DynamicObject>() {
                @Override
                public void accept(DynamicObject object) {
                    DynamicObjectCollection subCollection = object.getDynamicObjectCollection("billentry");
                    subCollection.stream().forEach(new Consumer<DynamicObject>() {
                        @Override
                        public void accept(DynamicObject subObject) {
                            DynamicObject material = subObject.getDynamicObject("material");
                            DynamicObject warehouse = subObject.getDynamicObject("warehouse");
                            if (material != null && warehouse != null) {
                                long mId = material.getLong("id");
                                long whId = warehouse.getLong("id");
                                // materialId and warehouseId are Long, so == here unboxes them and
                                // compares values, not references.
                                if (mId == materialId && whId == warehouseId) {
                                    Date biztime = object.getDate("biztime");
                                    // A bill with two matching entries adds its date twice;
                                    // duplicates do not affect finding the earliest date.
                                    dates.add(biztime);
                                }
                            }
                        }
                    });

                }
            });
            logger.info("format dates : {}", JSONObject.toJSONString(dates));
            // Dates are compared as yyyyMMdd integers, so only the calendar day counts: a later
            // day always gives a larger fixed-width number, and two times on the same day compare
            // equal, keeping their load order because List.sort is stable.
            dates.sort(new Comparator<Date>() {
                @Override
                public int compare(Date o1, Date o2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    return Integer.parseInt(sdf.format(o1)) - Integer.parseInt(sdf.format(o2));
                }
            });
            // Returns the earliest matching day, or null when no entry matched the material and
            // warehouse.
            if (!dates.isEmpty()) {
                return dates.get(0);
            }
            return null;
        }
        return null;
    }

    /**
     * 获取首周配货
     * @param firstDistributiondate 初配时间
     * @param orgId 组织
     * @param materialId 物料
     * @param warehouseId 仓库
     */
    @Override
    public BigDecimal getFirstweekdistributionqty(Date firstDistributiondate, Long orgId, Long materialId, Long warehouseId) {
        // A null first distribution date gives null, which callers can tell apart from the zero
        // returned when nothing was distributed.
        if (firstDistributiondate == null) {
            return null;
        }
        List<Date> weeks = DateUtils.dateToWeek(firstDistributiondate);
        Date startDate = weeks.get(0);    // 初配所在周的第一天
        Date endDate = weeks.get(weeks.size() - 1);  // 初配所在周的最后一天

        // Both bounds are inclusive, so bills dated exactly on the first or last day of the week
        // are counted.
        QFilter start = new QFilter("biztime", ">=", startDate);
        QFilter end = new QFilter("biztime", "<=", endDate);
        QFilter org = new QFilter("org", "=", orgId);

        // This query carries the same audited and supplytrans filters as the other sales-out
        // loads, plus the week range.
        DynamicObject[] collection = BusinessDataServiceHelper.load("im_saloutbill",
                "id,biztime,billentry.id,billentry.baseqty,billentry.material,billentry.warehouse",
                new QFilter[]{ org,start,end,new QFilter("billstatus","=",BillStatusEnum.AUDITED.getId()),new QFilter("supplytrans","=","0") });
        // A one-element array holds the running total because the anonymous Consumer classes can
        // only capture effectively final locals.
        BigDecimal[] totalQty = {new BigDecimal(0)};
        if (collection != null && collection.length != 0) {
            Arrays.stream(collection).forEach(new Consumer<DynamicObject>() {
                @Override
                public void accept(DynamicObject dynamicObject) {
                    DynamicObjectCollection subCollection = dynamicObject.getDynamicObjectCollection("billentry");
                    subCollection.stream().forEach(new Consumer<DynamicObject>() {
                        @Override
                        public void accept(DynamicObject subObject) {
                            DynamicObject material = subObject.getDynamicObject("material");
                            DynamicObject warehouse = subObject.getDynamicObject("warehouse");
                            if (material != null && warehouse != null) {
                                long mId = material.getLong("id");
                                long whId = warehouse.getLong("id");
                                if (mId == materialId && whId == warehouseId) {
                                    BigDecimal qty = subObject.getBigDecimal("baseqty");
                                    // The base quantity of every matching entry in the week is
                                    // summed; with no matches the total stays zero.
                                    totalQty[0] = totalQty[0].add(qty);
                                }
                            }
                        }
                    });
                }
            });
        }
        return totalQty[0];
    }

    /**
     * 获取小票最后一次记录价格
     */
    @Override
    public BigDecimal getPrice(Long org, Long materialId, Long warehouseId) {
        // Same bill query as getFirstDistributiondate, but the entry price is loaded so the most
        // recent recorded price can be picked.
        DynamicObject[] collection = BusinessDataServiceHelper.load("im_saloutbill",
                "biztime,billentry.id,billentry.material,billentry.price,billentry.warehouse,billentry.actualprice",
                new QFilter[]{
                        new QFilter("org","=",org),
                        new QFilter("billstatus","=",BillStatusEnum.AUDITED.getId()),
                        new QFilter("supplytrans","=","0")
                },"biztime asc");
        if (collection != null && collection.length != 0) {
            // datePrice keeps one price per yyyyMMdd day; because bills arrive in ascending
            // biztime order, the last matching entry of a day overwrites earlier ones that day.
            Map<String,BigDecimal> datePrice = new HashMap<>();
            List<String> dates = new ArrayList<>();
            Arrays.stream(collection).forEach(new Consumer<DynamicObject>() {
                @Override
                public void accept(DynamicObject dynamicObject) {
                    DynamicObjectCollection subCollection = dynamicObject.getDynamicObjectCollection("billentry");
                    subCollection.stream().forEach(new Consumer<DynamicObject>() {
                        @Override
                        public void accept(DynamicObject subObject) {
                            DynamicObject material = subObject.getDynamicObject("material");
                            DynamicObject warehouse = subObject.getDynamicObject("warehouse");
                            if (material != null && warehouse != null) {
                                long mId = material.getLong("id");
                                long whId = warehouse.getLong("id");
                                if (mId == materialId && whId == warehouseId) {
                                    BigDecimal price = subObject.getBigDecimal("price");
                                    Date biztime = dynamicObject.getDate("biztime");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    datePrice.put(sdf.format(biztime),price);
                                    dates.add(sdf.format(biztime));
                                }
                            }
                        }
                    });
                }
            });
            // Days are sorted newest first by comparing the yyyyMMdd strings as integers; the list
            // can contain the same day several times.
            dates.sort(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return Integer.parseInt(o2) - Integer.parseInt(o1);
                }
            });
            if (!dates.isEmpty()) {
                String lastDate = dates.get(0);
                BigDecimal newPrice = datePrice.get(lastDate);
                // If the newest day's price is null or zero, days are scanned from newest to
                // oldest for the first non-zero price. Example: newest day 0, previous day 12.5,
                // oldest 10 gives 12.5. If every day is zero or null, the newest day's value is
                // returned as is.
                if (newPrice == null || newPrice.signum() == 0) {
                    for (int i = 0; i <dates.size(); i++) {
                        String date = dates.get(i);
                        BigDecimal price = datePrice.get(date);
                        if (price != null && price.signum() != 0) {
                            logger.info("last bill price:{}, date :{}",price,date);
                            return price;
                        }
                    }
                }
                return newPrice;
            }
            // Null is returned both when the org has no bills and when no entry matched the
            // material and warehouse.
            return null;
        }
        return null;
    }

    /**
     * 动态特征
     */
    @Override
    public JSONArray getDynamicFeature(String orgNumber,String warehouseNumber,Long materialMasterId,String ffirstdistributiondate) {
        // Sends both base and brand levels 1 to 3 plus the first distribution date;
        // getSeasonProductFlag reads the returned array.
        String subServiceId = getSubserviceId();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("forgid",orgNumber);
        paramsJo.put("fwarehouseid",warehouseNumber);
        paramsJo.put("subServiceId",subServiceId);
        // Each of these group lookups repeats the remote configuration request before querying the
        // group tree.
        Map<String, String> baseGroups = this.getMaterialBaseGroups(materialMasterId);
        paramsJo.put("fbase1level",baseGroups.get("fbase1level"));
        paramsJo.put("fbase2level",baseGroups.get("fbase2level"));
        paramsJo.put("fbase3level",baseGroups.get("fbase3level"));
        Map<String, String> brandGroups = this.getMaterialBrandGroups(materialMasterId);
        paramsJo.put("fbrand1level",brandGroups.get("fbrand1level"));
        paramsJo.put("fbrand2level",brandGroups.get("fbrand2level"));
        paramsJo.put("fbrand3level",brandGroups.get("fbrand3level"));
        paramsJo.put("ffirstdistributiondate",ffirstdistributiondate);
        logger.info("get dynamic feature request:{}",paramsJo.toJSONString());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(this.getOrgId(),"/ids/data/new/product/dynamic/feature", paramsJo);
        logger.info("get dynamic feature response:{}",JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONArray();
        }
        // An empty array rather than null is returned when the server sends no data.
        return new JSONArray();
    }

    /**
     * 提交预测任务
     */
    @Override
    public JSONObject submitPredict(String orgNumber,String warehouseNumber,String materialNumber,Long materialMasterId,String firstdistributiondate,BigDecimal price,String fpriceposition,BigDecimal ffirstweekdistributionqty,String fseasonalproducts) {
        // Only the group levels are computed here; price, price position, first-week quantity and
        // the seasonal flag are sent as the caller passed them, so the caller has to gather those
        // from the other methods first.
        String subServiceId = getSubserviceId();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId",subServiceId);
        paramsJo.put("forgid",orgNumber);
        paramsJo.put("fwarehouseid",warehouseNumber);
        paramsJo.put("fmaterialid",materialNumber);
        paramsJo.put("ffirstdistributiondate",firstdistributiondate);
        paramsJo.put("fprice",price);
        paramsJo.put("fpriceposition",fpriceposition);
        paramsJo.put("ffirstweekdistributionqty",ffirstweekdistributionqty);
        paramsJo.put("fseasonalproducts",fseasonalproducts);
        Map<String, String> baseGroups = this.getMaterialBaseGroups(materialMasterId);
        paramsJo.put("fbase1level",baseGroups.get("fbase1level"));
        paramsJo.put("fbase2level",baseGroups.get("fbase2level"));
        paramsJo.put("fbase3level",baseGroups.get("fbase3level"));
        Map<String, String> brandGroups = this.getMaterialBrandGroups(materialMasterId);
        paramsJo.put("fbrand1level",brandGroups.get("fbrand1level"));
        paramsJo.put("fbrand2level",brandGroups.get("fbrand2level"));
        paramsJo.put("fbrand3level",brandGroups.get("fbrand3level"));
        logger.info("submit single predict request:{}",paramsJo.toJSONString());
        // The returned object is passed back unchanged; any request id in it is what
        // singlePredictData expects, but this method does not read it.
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(this.getOrgId(),"/ids/data/new/product/predict/data", paramsJo);
        logger.info("submit single predict response:{}",JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return new JSONObject();
    }

    /**
     * 获取单个预测数据
     */
    @Override
    public JSONObject singlePredictData(String requestId) {
        // Fetches the stored result for one prediction request; the body holds only the
        // sub-service id and the request id.
        String subServiceId = getSubserviceId();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("requestId", requestId);

        logger.info("single predict data request:{}", paramsJo.toJSONString());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(this.getOrgId(), "/ids/data/new/product/predict/data/get", paramsJo);
        logger.info("single predict data response:{}", JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return new JSONObject();
    }

    /**
     * 价格和商品数量统计分析
     */
    @Override
    public JSONObject priceSkuAnalysis(String orgNumber, String warehouseNumber,Long materialMasterId) {
        // The three analysis methods build the same request, with org, warehouse, sub-service id
        // and base levels 1 to 3, and differ only in the endpoint path.
        String subServiceId = getSubserviceId();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("forgid",orgNumber);
        paramsJo.put("fwarehouseid",warehouseNumber);
        paramsJo.put("subServiceId",subServiceId);
        Map<String, String> baseGroups = this.getMaterialBaseGroups(materialMasterId);
        paramsJo.put("fbase1level",baseGroups.get("fbase1level"));
        paramsJo.put("fbase2level",baseGroups.get("fbase2level"));
        paramsJo.put("fbase3level",baseGroups.get("fbase3level"));
        logger.info("price sku analyst request:{}",paramsJo.toJSONString());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(this.getOrgId(),"/ids/data/new/product/price/sku/analysis", paramsJo);
        logger.info("price sku analyst response:{}",JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return new JSONObject();

    }

    /**
     * 商品销售统计分析
     */
    @Override
    public JSONObject materialSalesAnalysis(String orgNumber, String warehouseNumber, Long materialMasterId) {
        // Same request shape as priceSkuAnalysis, posted to the sales analysis endpoint.
        String subServiceId = getSubserviceId();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("forgid",orgNumber);
        paramsJo.put("fwarehouseid",warehouseNumber);
        paramsJo.put("subServiceId",subServiceId);
        Map<String, String> baseGroups = this.getMaterialBaseGroups(materialMasterId);
        paramsJo.put("fbase1level",baseGroups.get("fbase1level"));
        paramsJo.put("fbase2level",baseGroups.get("fbase2level"));
        paramsJo.put("fbase3level",baseGroups.get("fbase3level"));
        logger.info("material sales analyst request:{}",paramsJo.toJSONString());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(this.getOrgId(),"/ids/data/new/product/material/sales/analysis", paramsJo);
        logger.info("material sales analyst response:{}",JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return new JSONObject();

    }

    /**
     * 获取价格和数量分布关系
     */
    @Override
    public JSONObject priceQtyAnalysis(String orgNumber, String warehouseNumber, Long materialMasterId) {
        // Same request shape as priceSkuAnalysis, posted to the price and quantity endpoint.
        String subServiceId = getSubserviceId();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("forgid",orgNumber);
        paramsJo.put("fwarehouseid",warehouseNumber);
        paramsJo.put("subServiceId",subServiceId);
        Map<String, String> baseGroups = this.getMaterialBaseGroups(materialMasterId);
        paramsJo.put("fbase1level",baseGroups.get("fbase1level"));
        paramsJo.put("fbase2level",baseGroups.get("fbase2level"));
        paramsJo.put("fbase3level",baseGroups.get("fbase3level"));
        logger.info("price qty analyst request:{}",paramsJo.toJSONString());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(this.getOrgId(),"/ids/data/new/product/price/qty/analysis", paramsJo);
        logger.info("price qty analyst response:{}",JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return new JSONObject();
    }

    /**
     * 获取分组标准档案配置参数
     */
    @Override
    public JSONObject appConfigParameter() {
        // Resolves the sub-service id the same way getSubserviceId does, then asks the server for
        // the two standard id parameters that getLevelStandardIdMap reads.
        RequestContext rc = RequestContext.get();
        TenantDTO tenantDTO = Services.get(ITenantService.class).getTenantDTO(rc.getOrgId(), rc.getTenantId(), rc.getAccountId());
        IDataappService dataappService = Services.get(IDataappService.class);
        String salesForecastAppId = dataappService.getSalesForecastAppIdByPlatformCode();
        String subServiceId = dataappService.getSubServiceId(rc.getOrgId(), tenantDTO.getTenantId(), salesForecastAppId);
        JSONObject paramsJo = new JSONObject();
        // The comma-separated parameter keys must match the keys getLevelStandardIdMap reads from
        // the response, or those reads find nothing.
        paramsJo.put("scope","modelResultParameter");
        paramsJo.put("parameterKeys","fbrandlevel_standardfid,fbaselevel_standardfid");
        paramsJo.put("subServiceId", subServiceId);
        logger.info("app config parameter request:{}", paramsJo.toJSONString());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(rc.getOrgId(), "/ids/clientproxy/app/config/parameter", paramsJo);
        logger.info("app config parameter response:{}", JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return new JSONObject();
    }

    /**
     * 生成预测商品编号
     */
    @Override
    public String genPredictNumber(Long materialId,String materialNumber) {
        // Numbers have the form materialNumber-yyyyMMdd-NNN. Existing prediction records of the
        // material are loaded, numbers from today are kept, and the highest sequence plus one is
        // used, padded to three digits; predictNumberPlus then checks for an exact clash.
        QFilter materialFilter = new QFilter("materialid","=",materialId);
        DynamicObject[] collection = BusinessDataServiceHelper.load(NewProductConstants.PREDICT_ANALYST_FORM,
                "id,materialid,number", new QFilter[]{ materialFilter });
        String date = DateFormatUtils.format(new Date(), "yyyyMMdd");
        List<String> numberList = new ArrayList<>();
        String genNumber = "";
        logger.info("find material predict size:{}",collection != null ? collection.length : 0);
        // When records exist but none carry a number, numberList stays empty and genNumber keeps
        // its initial value.
        if (collection != null && collection.length > 0) {
            Arrays.stream(collection).forEach(new Consumer<DynamicObject>() {
                @Override
                public void accept(DynamicObject object) {
                    String number = object.getString("number");
                    if (!StringUtils.isEmpty(number)) {
                        numberList.add(number);
                    }
                }
            });
            String currentDate = DateFormatUtils.format(new Date(), "yyyyMMdd");
            if (numberList != null && !numberList.isEmpty()) {
                List<String> filters = numberList.stream().filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) {
                        // With materialNumber "M01" and an 8-character date, a number needs at
                        // least 12 characters; this guard keeps the substring calls below within
                        // bounds.
                        if (s.length() < materialNumber.length() + 1 + currentDate.length()) {
                            return false;
                        }
                        // The date is read from just after "materialNumber-", so for
                        // "M01-<today>-004" substring(4) starts at the date and its first 8
                        // characters are compared with today.
                        String dateStr = s.substring(materialNumber.length() + 1);
                        String date = dateStr.substring(0, 8);
                        // The material number may appear anywhere in the string, but the date is
                        // still read at the position that follows its length.
                        boolean flag = s.indexOf(materialNumber) != -1 && StringUtils.equalsIgnoreCase(date,currentDate);
                        return flag;
                    }
                }).collect(Collectors.toList());

                if (filters != null && !filters.isEmpty()) {
                    OptionalInt optionalInt = filters.stream().mapToInt(s -> {
                        int needLength = materialNumber.length() + 1 + currentDate.length();
                        // A number that is exactly prefix and date with no sequence counts as
                        // sequence 0.
                        if (s.length() <= needLength) {
                            return 0;
                        }
                        // The sequence starts after "materialNumber-date-": for "M01-<today>-004"
                        // that is index 3+1+8+1 = 13, giving "004" and the value 4.
                        String seqStr = s.substring(materialNumber.length() + 1 + currentDate.length() + 1);
                        return Integer.parseInt(seqStr);
                    }).max();

                    if (optionalInt.isPresent()) {
                        int seq = optionalInt.getAsInt() + 1;
                        // Above 999 the width equals the sequence's own digit count, so 1000 is
                        // written as "1000" without extra zeros.
                        if (seq > 999) {
                            int length = String.valueOf(seq).length();
                             genNumber = materialNumber + "-" + currentDate + "-" + StrUtils.leftAddChar("0",seq,length);
                        } else {
                            genNumber = materialNumber + "-" + currentDate + "-" + StrUtils.leftAddChar("0",seq,3);
                        }
                    }
                } else {
                    // Records exist but none are from today, so today's first sequence 001 is
                    // used.
                    genNumber = materialNumber + "-" + currentDate + "-" + StrUtils.leftAddChar("0",1,3);
                }

            }
        } else {
            // No records for this material at all; the date here was formatted at method start,
            // separately from currentDate.
            genNumber = materialNumber + "-" + date + "-001";
        }
        return predictNumberPlus(genNumber);
    }

    /**
     * Queries records whose number equals genNumber exactly. On a match, the part before the last
     * hyphen is kept and the largest suffix plus one is appended: "M01-<today>-005" existing gives
     * "M01-<today>-006". One check is made, and the incremented number is returned without
     * querying again.
     */
    private String predictNumberPlus(String genNumber) {
        QFilter numberFilter = new QFilter("number","=",genNumber);
        DynamicObject[] collection = BusinessDataServiceHelper.load(NewProductConstants.PREDICT_ANALYST_FORM,
                "id,materialid,number", new QFilter[]{ numberFilter });
        if (collection != null && collection.length > 0) {
            String numberPrefix = genNumber.substring(0,genNumber.lastIndexOf("-"));
            OptionalInt optionalInt = Arrays.stream(collection).map(s -> s.getString("number")).collect(Collectors.toList())
                .stream().mapToInt(new ToIntFunction<String>() {
                @Override
                public int applyAsInt(String value) {
                    int index = value.lastIndexOf("-");
                    String seqStr = value.substring(index + 1);
                    return Integer.parseInt(seqStr);
                }
            }).max();

            if (optionalInt.isPresent()) {
                int seq = optionalInt.getAsInt() + 1;
                if (seq > 999) {
                    int length = String.valueOf(seq).length();
                    return numberPrefix + "-" + StrUtils.leftAddChar("0",seq,length);
                } else {
                    return numberPrefix + "-" + StrUtils.leftAddChar("0",seq,3);
                }
            }
            // Reached only if the stream yields no value, which cannot happen once the collection
            // has entries.
            return genNumber;
        }

        return genNumber;
    }


    /**
     * 判断商品是否是新品
     */
    @Override
    public boolean materialIsNewProduct(Long orgId, Long warehouseId, Long materialId) {
        // Loads the same audited, non-supplytrans sales-out bills as the other history methods,
        // without ordering, since the dates are sorted afterwards.
        DynamicObject[] collection = BusinessDataServiceHelper.load("im_saloutbill",
                "biztime,billentry.id,billentry.material,billentry.price,billentry.warehouse",
                new QFilter[]{new QFilter("org","=",orgId),new QFilter("billstatus","=",BillStatusEnum.AUDITED.getId()),new QFilter("supplytrans","=","0") });
        if (collection != null && collection.length != 0) {
            // Array holders let the anonymous classes set the match flag; each time the flag is
            // set a date is also added, so dates is non-empty whenever the flag is true.
            Boolean[] flags = new Boolean[1];
            flags[0] = false;
            List<Date> dates = new ArrayList<>();
            Arrays.stream(collection).forEach(new Consumer<DynamicObject>() {
                @Override
                public void accept(DynamicObject dynamicObject) {
                    DynamicObjectCollection subCollection = dynamicObject.getDynamicObjectCollection("billentry");
                    subCollection.stream().forEach(new Consumer<DynamicObject>() {
                        @Override
                        public void accept(DynamicObject subObject) {
                            DynamicObject material = subObject.getDynamicObject("material");
                            DynamicObject warehouse = subObject.getDynamicObject("warehouse");
                            if (material != null && warehouse != null) {
                                long mId = material.getLong("id");
                                long whId = warehouse.getLong("id");
                                if (mId == materialId && whId == warehouseId) {
                                    flags[0] = true;
                                    Date biztime = dynamicObject.getDate("biztime");
                                    dates.add(biztime);
                                }
                            }
                        }
                    });
                }
            });
            // A material with no matching entry in this org, or with no bills in the org at all,
            // counts as new.
            if (!flags[0]) {
                return true;    // 没有配货记录的都是新品
            }
            logger.info("format dates : {}", JSONObject.toJSONString(dates));
            // Same day-level sort as in getFirstDistributiondate, putting the earliest matching
            // day first.
            dates.sort(new Comparator<Date>() {
                @Override
                public int compare(Date o1, Date o2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    return Integer.parseInt(sdf.format(o1)) - Integer.parseInt(sdf.format(o2));
                }
            });
            if (!dates.isEmpty()) {
                Date firstDate = dates.get(0);
                Date nowDate = new Date();
                try {
                    long day = DateUtils.getDistanceDays(firstDate, nowDate);
                    // The material stays new while the distance from its earliest sale day to now,
                    // as reported by getDistanceDays, is at most 30: a first sale 10 days back
                    // gives true, 45 days back gives false.
                    if (day > 30) {
                        return false;
                    }
                    return true;
                }catch (Exception e) {
                    logger.info(CommonUtil.getStackTrace(e));
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * 判断商品是否有销售记录
     */
    @Override
    public boolean materialHasSale(Long orgId, Long warehouseId, Long materialId) {
        // True as soon as any entry matches, though forEach keeps scanning the rest. This is not
        // the inverse of materialIsNewProduct: a material first sold within 30 days is both new
        // and has a sale.
        DynamicObject[] collection = BusinessDataServiceHelper.load("im_saloutbill",
                "biztime,billentry.id,billentry.material,billentry.price,billentry.warehouse",
                new QFilter[]{new QFilter("org","=",orgId),new QFilter("billstatus","=",BillStatusEnum.AUDITED.getId()),new QFilter("supplytrans","=","0") });
        if (collection != null && collection.length != 0) {
            Boolean[] flags = new Boolean[1];
            flags[0] = false;
            Arrays.stream(collection).forEach(new Consumer<DynamicObject>() {
                @Override
                public void accept(DynamicObject dynamicObject) {
                    DynamicObjectCollection subCollection = dynamicObject.getDynamicObjectCollection("billentry");
                    subCollection.stream().forEach(new Consumer<DynamicObject>() {
                        @Override
                        public void accept(DynamicObject subObject) {
                            DynamicObject material = subObject.getDynamicObject("material");
                            DynamicObject warehouse = subObject.getDynamicObject("warehouse");
                            if (material != null && warehouse != null) {
                                long mId = material.getLong("id");
                                long whId = warehouse.getLong("id");
                                if (mId == materialId && whId == warehouseId) {
                                    flags[0] = true;
                                }
                            }
                        }
                    });
                }
            });
            return flags[0];
        }
        return false;
    }


    /**
     * Resolves tenant, sales-forecast app id and sub-service id from the current RequestContext on
     * every call, so it must run on a thread with a request context.
     */
    private String getSubserviceId() {
        RequestContext rc = RequestContext.get();
        TenantDTO tenantDTO = Services.get(ITenantService.class).getTenantDTO(rc.getOrgId(), rc.getTenantId(), rc.getAccountId());
        IDataappService dataappService = Services.get(IDataappService.class);
        String salesForecastAppId = dataappService.getSalesForecastAppIdByPlatformCode();
        return dataappService.getSubServiceId(rc.getOrgId(), tenantDTO.getTenantId(), salesForecastAppId);
    }

    /**
     * Org id from the current request context, used as the first argument of every server post in
     * this class.
     */
    private long getOrgId() {
        RequestContext rc = RequestContext.get();
        return rc.getOrgId();
    }
}
