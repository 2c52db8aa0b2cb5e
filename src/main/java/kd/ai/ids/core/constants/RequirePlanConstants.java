/*
 * Holds the field keys, form ids, status codes, colours, tip texts and lookup tables that the
 * requirement plan bill, its indicator entry, tree, detail view, chart and export refer to by
 * name. Most tables are filled in static blocks, which Java runs in textual order, so a constant
 * derived from a table must come after the block that fills it. Several constants repeat the same
 * string under different names, such as "favgprice" and "materialid", so either name gives the
 * same field. Dimension keys like "fwarehouseid" are translated by the maps into entry columns,
 * tree node types, export columns and detail columns.
 */
package kd.ai.ids.core.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 需求规划常量
 */
public class RequirePlanConstants {

    //region 单据类型
    /**
     * 单据类型，需求规划
     */
    public static final String FORM_ID_IDS_REQUIRE_PLAN = "ids_requireplan";
    /**
     * 单据标题
     */
    public static final String BILL_TITLE_KEY_NAME = "billtitle";
    /**
     * 单据编号
     */
    public static final String BILL_NO_KEY_NAME = "billno";
    /**
     * 需求规划配置标识字段字标
     */
    public static final String CONFIG_KEY_NAME = "config_tag";
    //endregion 单据类型

    //region 需求规划指标
    /**
     * 指标字段
     */
    public static final String REQUIRE_ENTRY_COL_INDICATOR = "indicator";
    /**
     * 指标字段名称
     */
    public static final String REQUIRE_ENTRY_COL_INDICATOR_NAME = "indicator_name";
    /**
     * A different string from REQUIRE_PLAN_ENTRY_ENTITY, which is the name used to qualify the
     * query fields below.
     */
    public static final String FORM_ID_IDS_REQUIRE_PLAN_ENTRY = "ids_requireplan_entry";
    //endregion 需求规划指标

    //region 需求规划基础指标
    /**
     * id 字段
     */
    public static final String ID = "id";
    /**
     * 预测粒度类型（下拉）
     */
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE = "fpredimentype";
    /**
     * 预测时间粒度（下拉）
     */
    public static final String REQUIRE_PLAN_CONFIG_PRE_TIME_TYPE = "fpretimetype";
    /**
     * 生成指标（多选下拉）
     */
    public static final String REQUIRE_PLAN_CONFIG_INDICATORS = "findicators";
    /**
     * 历史销售时间维度
     */
    public static final String REQUIRE_PLAN_CONFIG_HISTORY_TN = "fhistorytntype";
    /**
     * 预测销售时间类型
     */
    public static final String REQUIRE_PLAN_CONFIG_PRE_TN = "ftntype";

    /**
     * 预算粒度类型分录字段
     */
    public static final String REQUIRE_PLAN_PRE_TYPE_CODE = "fpredimentypeCode";

    /**
     * 预算粒度类型分录字段字标名称
     */
    public static final String REQUIRE_PLAN_PRE_TYPE_CODE_NAME = "fpredimentypeCodeName";

    /**
     * 历史期数配置字段
     */
    public static final String REQUIRE_PLAN_HISTORY_PERIODS = "fhistoryperiods";
    /**
     * 预测期数配置字段
     */
    public static final String REQUIRE_PLAN_PRE_PERIODS = "fpreperiods";
    /***
     * 平均售价
     */
    public static final String REQUIRE_PLAN_AVG_PRICE = "favgprice";
    /**
     * 采纳值
     */
    public static final String REQUIRE_PLAN_ADOPTQTY = "fadoptqty";
    /**
     * 预测值
     */
    public static final String REQUIRE_PLAN_PREQTY = "fpreqty";
    /**
     * 预估金额
     */
    public static final String REQUIRE_PLAN_AMOUNT = "famount";
    /**
     * Same value as REQUIRE_PLAN_AVG_PRICE, so both name one field; this one feeds
     * CAN_EDITABLE_METRICS, which becomes the single comma-separated string
     * "famount,favgprice,fadoptqty" rather than a list.
     */
    public static final String REQUIRE_PLAN_AVGPRICE = "favgprice";
    /**
     * 实际值
     */
    public static final String REQUIRE_PLAN_ACTQTY = "factqty";

    /**
     * 填报值
     */
    public static final String REQUIRE_PLAN_FILLQTY = "ffillqty";
    /**
     * 可编辑的指标信息，预估金额，平均售价，采纳值
     */
    public static final String CAN_EDITABLE_METRICS =
            REQUIRE_PLAN_AMOUNT + "," + REQUIRE_PLAN_AVGPRICE + "," + REQUIRE_PLAN_ADOPTQTY;
    /**
     * 绝对百分比误差指标配置字段。
     */
    public static final String REQUIRE_PLAN_APE = "fape";
    /**
     * 需求规划基本信息粒度。
     * 字段名称请与ids_req_indicator_entry分录中保持一致
     */
    public static final String REQUIRE_PLAN_ID = "requireplanid";
    /**
     * Shares the value "materialid" with REQUIRE_PLAN_MATERIAL and with the last column of
     * REQUIRE_PLAN_ENTRY_HEAD_QUERY_FIELDS.
     */
    public static final String REQUIRE_PLAN_MATERIAL_ID = "materialid";
    /**
     * 需求规划单据状态。暂存、已提交、已审核
     */
    public static final String REQUIRE_PLAN_BILL_STATUS = "billstatus";
    /**
     * Draft status code; per the tip texts below, modify and submit need a bill in this status.
     */
    public static final String BILL_STATUS_TEMP = "A";
    /**
     * Submitted status code; per the tip texts, withdraw and audit need a bill in this status.
     */
    public static final String BILL_STATUS_SUBMIT = "B";
    /**
     * Audited status code; among the tip texts, only unaudit starts from this status.
     */
    public static final String BILL_STATUS_AUDIT = "C";
    /**
     * Key name under which plan data is cached; the constant is only the key.
     */
    public static final String REQUIRE_PLAN_DATA_CACHE = "require_plan_data_cache";

    /**
     * 需求规划维度配置，库存组织
     */
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE_INVORG = "finvorgid";
    /**
     * Each *_NAME constant here and below is the display label for the dimension key just above
     * it, so finvorgid is shown as 库存组织.
     */
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE_INVORG_NAME = "库存组织";
    /**
     * 需求规划维度配置，仓库
     */
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE_WAREHOUSE = "fwarehouseid";
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE_WAREHOUSE_NAME = "仓库";
    /**
     * 需求规划维度配置，客户
     */
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE_CUSTOM = "fcustid";
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE_CUSTOM_NAME = "客户";
    /**
     * 需求规划维度配置，物料
     */
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE_MATERIAL = "fmaterialid";
    public static final String REQUIRE_PLAN_CONFIG_PRE_DIM_TYPE_MATERIAL_NAME = "物料";


    // 与需求规划-分录中字段值保持一致
    public static final String REQUIRE_PLAN_ENTRY_ENTITY = "ids_req_indicator_entry";
    /**
     * 需求规划-型号类别
     */
    public static final String REQUIRE_PLAN_MODELTYPEID = "modeltypeid";
    /***
     * 需求规划-型号类别名称
     */
    public static final String REQUIRE_PLAN_MODELTYPENAME = "modeltypename";
    /**
     * 需求规划-当前期间
     */
    public static final String REQUIRE_PLAN_PERIODID = "periodid";
    /**
     * Concatenates to "orgid,warehouseid,custid,materialid", the same strings as
     * REQUIRE_PLAN_INVORG through REQUIRE_PLAN_MATERIAL, listing the four dimension columns in
     * that order.
     */
    public static final String REQUIRE_PLAN_ENTRY_HEAD_QUERY_FIELDS = "orgid" + ","
            + "warehouseid" + "," + "custid" + "," + "materialid";
    /**
     * Filled by the next static block with 25 qualified names: the indicator, 12 value_ fields
     * counting down from value_12, then 12 value fields counting up to value12.
     */
    public static final List<String> REQUIRE_PLAN_QUERY_FIELDS_LIST = new ArrayList<>();

    static {
        // String.format gives "ids_req_indicator_entry.indicator"; each following line qualifies
        // one value column the same way.
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "indicator"));
        // value_12 down to value_1 carry REQUIRE_PRE_HIS_FIELD_FIX, the history prefix, ordered
        // from the highest index to the lowest.
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_12"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_11"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_10"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_9"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_8"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_7"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_6"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_5"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_4"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_3"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_2"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value_1"));
        // value1 up to value12 carry REQUIRE_PRE_FEA_FIELD_FIX, the forecast prefix, ordered from
        // the lowest index; placed right after value_1, the two runs meet at index 1.
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value1"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value2"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value3"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value4"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value5"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value6"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value7"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value8"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value9"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value10"));
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value11"));
        // Last of the 25 entries; any column added to this block also appears in
        // REQUIRE_PLAN_ENTRY_ENTITY_QUERY_FIELDS, which is built from the list.
        REQUIRE_PLAN_QUERY_FIELDS_LIST.add(String.format("%s.%s", REQUIRE_PLAN_ENTRY_ENTITY, "value12"));
    }

    /**
     * Must stay below the static block that fills the list, because static initialisers run in
     * textual order and moving this line up would join an empty list into an empty string. The
     * result is the 25 names joined by commas, beginning
     * "ids_req_indicator_entry.indicator,ids_req_indicator_entry.value_12,".
     */
    public static final String REQUIRE_PLAN_ENTRY_ENTITY_QUERY_FIELDS = StringUtils.join(REQUIRE_PLAN_QUERY_FIELDS_LIST, ",");
    //endregion 需求规划基础指标
    //region 需求规划树
    public static final String REQUIRE_TREE_NODE_TYPE_INVORG = "invorg";
    /**
     * These tree node types are the targets of DETAIL_SUMMARY_TYPE_MAPPING, one for each dimension
     * key.
     */
    public static final String REQUIRE_TREE_NODE_TYPE_WAREHOUSE = "warehouse";
    public static final String REQUIRE_TREE_NODE_TYPE_CUSTOMER = "customer";
    public static final String REQUIRE_TREE_NODE_TYPE_MATERIAL = "material";
    /**
     * Entry column names for the four dimensions, the same strings as the
     * RequireplanEntryFieldKeyConst keys; DIM_TYPE_MAPPING reaches the first three but has no
     * material entry.
     */
    public static final String REQUIRE_PLAN_INVORG = "orgid";
    public static final String REQUIRE_PLAN_WAREHOUSE = "warehouseid";
    public static final String REQUIRE_PLAN_CUSTOMER = "custid";
    public static final String REQUIRE_PLAN_MATERIAL = "materialid";
    public static final String CONTROL_SALE_PRE_ID = "ai_ids_req_value_ana";
    //endregion

    //region 需求规划指标特征工程
    /**
     * 需求规划，基础指标校验历史平均售价的key。
     */
    public static final String REQUIRE_PLAN_LAST_HISTORY_AVG_PRICE_KEY = "value_1";
    //endregion

    //region 需求规划常量值
    /**
     * 需求规划基础指标，分类树展示节点类型，拼接符号。
     */
    public static final String REQUIRE_TREE_NODE_JOIN_SP = "_";
    /**
     * 需求规划预测粒度维度拼接符号
     */
    public static final String REQUIRE_PRE_TYPE_JOIN_SP = "->";
    /**
     * 需求规划历史计算指标前缀
     */
    public static final String REQUIRE_PRE_HIS_FIELD_FIX = "value_";
    /**
     * 需求规划预测计算指标前缀
     */
    public static final String REQUIRE_PRE_FEA_FIELD_FIX = "value";
    /**
     * 需求规划 chart 展示指标
     * key：指标字段（factqty、fpreqty、ffillqty、fadoptqty、fape）
     * value：图表中对应的字段
     */
    public static final Map<String, String> chatShowMetrics = new HashMap<>();
    static {
        // HashMap iteration does not follow insertion order, so code that walks this map sees the
        // five metrics in no fixed sequence; key lookups are unaffected, e.g. "factqty" gives
        // chart field "factvalue".
        chatShowMetrics.put("factqty","factvalue");
        chatShowMetrics.put("fpreqty","fprevalue");
        chatShowMetrics.put("ffillqty","ffillvalue");
        chatShowMetrics.put("fadoptqty","fadoptvalue");
        // fape maps to itself, so its chart field name equals its metric key.
        chatShowMetrics.put("fape","fape");
    }
    /***
     * 需求规划指标提示名称
     */
    public static final Map<String,String> metricTips = new HashMap<>();
    static {
        // Keyed by the same five metrics as chatShowMetrics; a metric added to only one map has no
        // entry in the other, and get on the missing key returns null.
        metricTips.put("factqty","实际值");
        metricTips.put("fpreqty","预测值");
        metricTips.put("ffillqty","业务填报值");
        metricTips.put("fadoptqty","最终采纳值");
        metricTips.put("fape","绝对百分比误差（%）");
    }
    /**
     * 需求规划预测指标支持导出的指标字段，用于分析
     */
    public static final List<String> PRE_EXPORT_METRICS = new ArrayList<>();

    static {
        // ArrayList keeps insertion order, so the nine export metrics are iterated in exactly this
        // sequence.
        PRE_EXPORT_METRICS.add("factqty");
        PRE_EXPORT_METRICS.add("fpreqty");
        PRE_EXPORT_METRICS.add("ffillqty");
        PRE_EXPORT_METRICS.add("fadoptqty");
        PRE_EXPORT_METRICS.add("fape");
        // fae, favgprice, famount and fqoq extend the five chart metrics; favgprice and famount
        // equal REQUIRE_PLAN_AVG_PRICE and REQUIRE_PLAN_AMOUNT, while fae and fqoq have no named
        // constant in this class.
        PRE_EXPORT_METRICS.add("fae");
        PRE_EXPORT_METRICS.add("favgprice");
        PRE_EXPORT_METRICS.add("famount");
        PRE_EXPORT_METRICS.add("fqoq");
    }

    // 导出文件中的维度列名称
    public static final String REQUIRE_EXPORT_COL_INVORG = "export_invorg";
    /**
     * Only the org, warehouse and customer columns are keys of EXPORT_PRE_DIM_TYPE_MAP; the two
     * material columns have no entry there.
     */
    public static final String REQUIRE_EXPORT_COL_WAREHOUSE = "export_warehouse";
    public static final String REQUIRE_EXPORT_COL_MATERIAL_NAME = "export_material_name";
    public static final String REQUIRE_EXPORT_COL_MATERIAL_NUMBER = "export_material_number";
    public static final String REQUIRE_EXPORT_COL_CUSTOMER = "export_customer";
    /**
     * 预测维度
     */
    public static final Map<String, String> DIM_TYPE_MAPPING = new HashMap<>();

    static {
        // Only three dimensions are mapped, so get("fmaterialid") returns null even though the
        // material column is also named materialid.
        DIM_TYPE_MAPPING.put("finvorgid", "orgid");
        DIM_TYPE_MAPPING.put("fwarehouseid", "warehouseid");
        DIM_TYPE_MAPPING.put("fcustid", "custid");
    }

    /**
     * 导出预测维度
     */
    public static final Map<String, String> EXPORT_PRE_DIM_TYPE_MAP = new HashMap<>();

    static {
        // Chained with DIM_TYPE_MAPPING, an export column reaches its entry column:
        // "export_warehouse" gives "fwarehouseid", which gives "warehouseid".
        EXPORT_PRE_DIM_TYPE_MAP.put(REQUIRE_EXPORT_COL_INVORG, "finvorgid");
        EXPORT_PRE_DIM_TYPE_MAP.put(REQUIRE_EXPORT_COL_WAREHOUSE, "fwarehouseid");
        EXPORT_PRE_DIM_TYPE_MAP.put(REQUIRE_EXPORT_COL_CUSTOMER, "fcustid");
    }

    /**
     * 导出文件中历史指标、特征指标的字段前缀
     */
    public static final String REQUIRE_EXPORT_PRE_HIS_FIELD_FIX = "his_";
    /**
     * Prefix for feature metric fields in export files, paired with his_ for history fields.
     */
    public static final String REQUIRE_EXPORT_PRE_FEA_FIELD_FIX = "fea_";
    /**
     * Ends with an underscore, so text appended to it stays apart from the prefix.
     */
    public static final String REQUIRE_EXPORT_ORG_MATERIAL_ROW_INDEX_ = "export_org_material_row_index_";
    /**
     * Filled with five metrics; unlike REQUIRE_PLAN_DETAIL_SHOW_METRICS it also holds famount.
     */
    public static final List<String> REQUIRE_DEFAULT_CANADD_METRICS = new ArrayList<>();
    static {
        // 实际值，预测值，填报值，采纳值，预估金额
        REQUIRE_DEFAULT_CANADD_METRICS.add(REQUIRE_PLAN_ACTQTY);
        // Order follows the comment above: actual, forecast, filled, adopted, then amount.
        REQUIRE_DEFAULT_CANADD_METRICS.add(REQUIRE_PLAN_PREQTY);
        REQUIRE_DEFAULT_CANADD_METRICS.add(REQUIRE_PLAN_FILLQTY);
        REQUIRE_DEFAULT_CANADD_METRICS.add(REQUIRE_PLAN_ADOPTQTY);
        REQUIRE_DEFAULT_CANADD_METRICS.add(REQUIRE_PLAN_AMOUNT);

    }
    // 启用特征预测金额计算
    public static final Boolean ENABLE_FEATURE_PRE_AMOUNT_CALCULATE = Boolean.FALSE;
    /**
     * 启用历史平均售价计算
     */
    public static final Boolean ENABLE_HISTORY_SALE_AVGPRICE_CALCULATE = Boolean.FALSE;
    // 导出文件中的行标记
    public static final String REQUIRE_EXPORT_ROW_INDEX_PRE = "row_material_index";

    /**
     * A path with no host, so it has to be resolved against a base address before use.
     */
    public static final String MARK_ANA_API = "/ids/data/data/mark/analysis/range";

    /**
     * 需求规划，页面上记录单据状态的缓存键
     */
    public static final String BILL_STATUS_CACHE = "billsatus_cache";
    /**
     * 需求规划，记录每个指标，当前是否已修改，这个用于查看时进行状态对比
     */
    public static final String METRIC_VALUE_CHANGE_TYPE = "metric_cell_value_change_type";

    /**
     * 需求规划,已修改的值，标记的颜色
     */
    public static final String METRIC_VALUE_COLOR_CHANGED = "#5582F3";
    /**
     * 需求规划，正常值，指标颜色
     */
    public static final String METRIC_VALUE_COLOR_NORMAL = "#212121";
    /***
     * 指标列标题背景颜色
     */
    public static final String METRIC_COL_TITLE_BACK_COLOR = "#C7E5FF";

    //region 提示信息
    public static final String REQUIRE_MODIFY_TIPS = "单据状态必须为暂存才能修改。";
    /**
     * Each tip names the status an action needs: modify and submit need draft (A), withdraw and
     * audit need submitted (B), unaudit needs audited (C).
     */
    public static final String REQUIRE_SUBMIT_TIPS = "单据状态必须为暂存才能提交。";
    public static final String REQUIRE_UNSUBMIT_TIPS = "单据状态必须为已提交才能撤销。";
    public static final String REQUIRE_AUDIT_TIPS = "单据状态必须为已提交才能审核。";
    public static final String REQUIRE_UNAUDIT_TIPS = "单据状态必须为已审核才能反审核。";
    public static final String PERM_MODIFY = "QXX0003";
    //endregion

    //region 明细配置
    // 设置需求规划的明细的预测维度等信息
    public static final String REQUIRE_ENTRY_DETAIL_COL_ORG = "org";
    /**
     * Detail column names; org, warehouse and customer are keys of DETAIL_PRE_DIM_TYPE_MAP, while
     * the two material columns have no mapping.
     */
    public static final String REQUIRE_ENTRY_DETAIL_COL_WAREHOUSE = "warehouse";
    public static final String REQUIRE_ENTRY_DETAIL_COL_CUSTOMER = "customer";
    public static final String REQUIRE_ENTRY_DETAIL_COL_MATERIAL_NAME = "material_name";
    public static final String REQUIRE_ENTRY_DETAIL_COL_MATERIAL_NUMBER = "material_number";

    // 明细，与需求树一致，多维度预测方式转换关系
    public static final Map<String, String> DETAIL_PRE_DIM_TYPE_MAP = new HashMap<>();

    static {
        // Maps detail columns to the same dimension keys EXPORT_PRE_DIM_TYPE_MAP uses, so
        // "customer" gives "fcustid", which DETAIL_SUMMARY_TYPE_MAPPING turns back into node type
        // "customer".
        DETAIL_PRE_DIM_TYPE_MAP.put(REQUIRE_ENTRY_DETAIL_COL_ORG, "finvorgid");
        DETAIL_PRE_DIM_TYPE_MAP.put(REQUIRE_ENTRY_DETAIL_COL_WAREHOUSE, "fwarehouseid");
        DETAIL_PRE_DIM_TYPE_MAP.put(REQUIRE_ENTRY_DETAIL_COL_CUSTOMER, "fcustid");
    }

    /**
     * 已汇总类型的映射
     */
    public static final Map<String, String> DETAIL_SUMMARY_TYPE_MAPPING = new HashMap<>();

    static {
        // Covers all four dimension keys, fmaterialid included, unlike DIM_TYPE_MAPPING and the
        // export and detail maps.
        DETAIL_SUMMARY_TYPE_MAPPING.put("finvorgid", REQUIRE_TREE_NODE_TYPE_INVORG);
        DETAIL_SUMMARY_TYPE_MAPPING.put("fwarehouseid", REQUIRE_TREE_NODE_TYPE_WAREHOUSE);
        DETAIL_SUMMARY_TYPE_MAPPING.put("fcustid", REQUIRE_TREE_NODE_TYPE_CUSTOMER);
        DETAIL_SUMMARY_TYPE_MAPPING.put("fmaterialid", REQUIRE_TREE_NODE_TYPE_MATERIAL);
    }

    /**
     * 需求规划，明细中前端页面需要指标
     */
    public static final List<String> REQUIRE_PLAN_DETAIL_SHOW_METRICS = new ArrayList<>();

    static {
        // Four metrics shown in the detail; REQUIRE_PLAN_DETAIL_DEFAULT_SHOW_METRIC, fadoptqty, is
        // among them.
        REQUIRE_PLAN_DETAIL_SHOW_METRICS.add(REQUIRE_PLAN_ACTQTY);
        REQUIRE_PLAN_DETAIL_SHOW_METRICS.add(REQUIRE_PLAN_PREQTY);
        REQUIRE_PLAN_DETAIL_SHOW_METRICS.add(REQUIRE_PLAN_FILLQTY);
        REQUIRE_PLAN_DETAIL_SHOW_METRICS.add(REQUIRE_PLAN_ADOPTQTY);
    }

    /**
     * 需求规划，明细配置表 表单标识
     */
    public static final String FORM_ID_IDS_REQUIRE_PLAN_ENTRY_DETAIL = "ids_requireplan_detail";
    /**
     * 需求规划，明细配置表，列打开，默认展示采纳值
     */
    public static final String REQUIRE_PLAN_DETAIL_DEFAULT_SHOW_METRIC = REQUIRE_PLAN_ADOPTQTY;
    /**
     * 需求规划，明细配置表，默认配置携带出的明细
     */
    public static final String REQUIRE_PLAN_DETAIL_YES = "1";
    /**
     * 需求规划，明细配置表，默认配置不携带出的明细
     */
    public static final String REQUIRE_PLAN_DETAIL_NO = "0";

    //endregion
}
