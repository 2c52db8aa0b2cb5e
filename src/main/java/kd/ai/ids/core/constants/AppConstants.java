/*
 * Holds the constants shared across the ids application: form, entity and table identifiers, menu
 * node ids and menu JSON, date patterns, colours, and paging, export and retry limits. It also
 * holds lookup maps and lists that static initializer blocks fill once, when the class is first
 * loaded. The maps turn stored option keys, such as dimension, period and measure codes, into
 * display labels. predictTargetSchemeTypeKvMap nests five of those maps under a scheme-type key,
 * so a label is found in two lookups. The integer lists group java.sql.Types codes by the kind of
 * Java value a column holds. The private constructor keeps the class from being instantiated.
 */
package kd.ai.ids.core.constants;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ai.ids.core.enumtype.DimFilterTypeEnum;
import kd.ai.ids.core.enumtype.ModelTypeIdEnum;

/**
 * @description 应用常量
 */
public class AppConstants {

    /**
     * Starts empty, and nothing in this class adds to it, so any entries come from callers at
     * runtime.
     */
    public static final List<String> tenantModelEntityIdList = new ArrayList<>();

    /* IDS主体ID */
    public static final String IDS_APP_ID = "1ZY6U=RCHA6Y";

    /* 应用号 */
    public static final String IDS_APP_NUMBER = "ids";

    /* 数据来源应用id */
    public static final String IDS_DATAAPP_IDS_RESULT = "ids_result_all";

    /* 业务关联方案表单 */
    public static final String FORM_ID_IDS_BIZ_ASSOCIATE_SCHEME = "ids_biz_associate_scheme";

    /* 字段映射分录 */
    public static final String FORM_ID_IDS_FIELD_MAPPING_ENTRY = "field_mapping_entry";

    /* 异常数据标识表单 */
    public static final String FORM_ID_IDS_MARK_OUTLIER_TAG = "ids_mark_outlier_tag";

    /* 数据标识明细表单 */
    public static final String FORM_ID_IDS_OUTLIER_MARK_DETAIL = "ids_outlier_mark_detail";

    /* 公有云商品智能预测方案表单 */
    public static final String FORM_ID_IDS_NS_PREDICT_SCHEME = "ids_ns_predict_scheme";

    /* 公有云商品智能预测方案--预测结果表单 */
    public static final String FORM_ID_IDS_NS_PREDICT_RESULT = "ids_ns_predict_result";

    /* 公有云商品智能预测方案--智能预测方案分析 */
    public static final String FORM_ID_IDS_NS_MULTI_SCHEME_ANA = "ids_ns_multi_scheme_ana";

    /* 销售计划配置期间表单 */
    public static final String FORM_ID_IDS_SALESPLAN_PERIOD = "ids_salesplan_period";
    /* aidb数据库路由 */
    public static final String DB_ROUTE_AIDB = "aidb";

    /* 销售计划配置期间-历史断点表 */
    public static final String TABLE_NAME_T_IDS_SALESPLAN_PERIOD = "t_ids_salesplan_period";

    /* 销售计划单表单 */
    public static final String FORM_ID_IDS_SALESPLAN = "ids_salesplan";
    /* 下推销售计划单弹窗 */
    public static final String FORM_ID_IDS_SALESPLAN_PUSH_DLG = "ids_salesplan_push_dlg";
    /* 需求计划单表单 */
    public static final String FORM_ID_IDS_REQUIREPLAN = "ids_requireplan";
    /* 需求计划单表单分录 */
    public static final String FORM_ID_IDS_REQUIREPLAN_ENTRY = "ids_requireplan_entry";
    //定时维护任务ID
    public static final String IDS_COMMON_JOB_ID = "ids_common_maintain_job_id";
    //定时维护计划ID
    public static final String IDS_COMMON_PLAN_ID = "ids_common_maintain_plan_id";
    /* BOS组织 */
    public static final String BOS_ORG = "bos_org";

    /* 定时任务后缀 */
    public static final String IDS_JOB_SUFFIX = "_SKDJ_S";

    /* 调度计划后缀 */
    public static final String IDS_PLAN_SUFFIX = "_SKDP_S";

    /**
     * Time of day in HH:mm:ss form, set for the common maintenance plan by its name.
     */
    public static final String IDS_COMMON_PLAN_EXECUTE_TIME = "21:00:02";

    /**
     * Written in the NORMAL_DATETIME_FORMAT layout, using the last second a four-digit yyyy
     * pattern can express, so the plan has no practical end.
     */
    public static final String IDS_COMMON_PLAN_END_TIME = "9999-12-31 23:59:59";

    /**
     * Display name given to the common maintenance task.
     */
    public static final String IDS_COMMON_TASK_NAME = "智能数据服务_定时维护任务";

    /**
     * Fully qualified class name kept as a string, so the plugin is referenced by name rather than
     * through a compile-time import.
     */
    public static final String IDS_JOB_EXECUTION_PLUGIN = "kd.ai.ids.plugin.job.TaskExecutionJobPlugin";

    /**
     * Fully qualified class name of the export task, also kept as a string rather than a class
     * reference.
     */
    public static final String PREDICT_DETAIL_EXPORT_TASK = "kd.ai.ids.plugin.form.PredictDetailExportTask";

    /*
     * HttpClient默认建立连接超时时间
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT = Integer.getInteger("httpclient.connectionTimeout", 3000);

    /* IDS应用数据库表 */

    public static final String IDS_TABLE_NAME_IDS_RESULT = "T_IDS_RESULT";


    /* 日期时间常量 */
    public static final String NORMAL_DATE_FORMAT_NO_SPLIT = "yyyyMMdd";

    /**
     * The patterns below use the standard date-format letters, where MM is month, mm is minute, HH
     * is a 24-hour hour and SSS is milliseconds.
     */
    public static final String NORMAL_DATE_FORMAT = "yyyy-MM-dd";

    public static final String NORMAL_DATE_FORMAT_SHORT = "yy-MM-dd";

    public static final String NORMAL_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The time part is literal text, so formatting any instant with this pattern gives that day at
     * 00:00:00. For example, a value at 14:35 on some day formats to that same day followed by
     * 00:00:00.
     */
    public static final String NORMAL_DATETIME_FORMAT_BEGINOFDAY = "yyyy-MM-dd 00:00:00";

    /**
     * Literal time part, so any instant formats to the last second of its day.
     */
    public static final String NORMAL_DATETIME_FORMAT_ENDOFDAY = "yyyy-MM-dd 23:59:59";

    /**
     * Literal time part, so any instant formats to 23:00:00 of its day.
     */
    public static final String NORMAL_DATETIME_FORMAT_OFDAY_23 = "yyyy-MM-dd 23:00:00";

    /**
     * Like NORMAL_DATETIME_FORMAT, with three millisecond digits after a dot.
     */
    public static final String NORMAL_DATETIME_MS_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /* 公有云站点参数表单 */
    public static final String KEY_FORMID_IDS_SERVICE_AGREEMENT = "ids_service_agreement";

    /* 智能数据服务基础项配置 */
    public static final String KEY_FORMID_IDS_APPLICATION_CONFIG = "ids_application_config";

    /**
     * Form id of the sales-forecast home page.
     */
    public static final String KEY_FORMID_IDS_SALE_FORECAST_HOME = "ids_sale_forecast_home";

    /* 预测目标配置表单 */
    public static final String KEY_FORMID_IDS_PREDICT_OBJ_CONFIG = "ids_predict_obj_config";

    /**
     * Menu tree node ids are kept as decimal strings, so they can be spliced into the menu JSON
     * below and compared with node ids without numeric conversion.
     */
    public static final String KEY_TREE_MENU_NODE_ID_SALES_FORECAST = "1372405781785266176";

    /**
     * The standard menu JSON writes this same id as a literal instead of referencing this
     * constant, so changing the value here does not change that menu.
     */
    public static final String KEY_TREE_MENU_NODE_ID_SALES_FORECAST_STANDARD = "1754263965904455680";

    /**
     * Referenced by both menu JSON strings, so a change here reaches both menus.
     */
    public static final String KEY_TREE_MENU_NODE_ID_PVA ="1705728749221195776";

    public static final String KEY_TREE_MENU_NODE_ID_DATA_ANALYSIS_REPORT = "1399091351399713792";

    public static final String KEY_TREE_MENU_NODE_ID_SALE_FORECAST_HOME_DIR = "1510043386243974144";

    public static final String KEY_TREE_MENU_NODE_ID_SALE_FORECAST_HOME_PAGE = "1509488229718473728";

    public static final String KEY_TREE_MENU_NODE_ID_NEW_PRODUCT_DIR = "1615961939677036544";

    public static final String KEY_TREE_MENU_NODE_ID_NEW_PRODUCT_FORECAST = "1615962277746328576";

    /**
     * Referenced, together with the basic-data node below, only by the BIC menu JSON.
     */
    public static final String KEY_TREE_MENU_NODE_ID_SALESPLAN = "1677610996102859776";
    public static final String KEY_TREE_MENU_NODE_ID_BASEDATA = "1545660613508791296";

    public static final String KEY_TREE_MENU_NODE_ID_SALESPLAN_PERIOD = "1677415194004823040";

    /**
     * Also referenced only by the BIC menu JSON.
     */
    public static final String KEY_TREE_MENU_NODE_ID_REQUIREPLAN = "1681342993614784512";

    /**
     * A JSON array of {id, text} objects, one per top-level menu node, in display order. It is
     * built by concatenation so the node-id constants above supply their ids. This variant has
     * eight nodes, including basic data, sales plan and requirement plan. Two node ids are written
     * literally and do not come from constants.
     */
    public static final String KEY_IDS_VERSION_BIC_TREE_MENU = "[{\"id\":\"1372341349340203008\",\"text\":\"应用管理\"},"
            + "{\"id\":\"" + KEY_TREE_MENU_NODE_ID_SALES_FORECAST + "\",\"text\":\"智能销售预测\"},"
            + "{\"id\":\"" + KEY_TREE_MENU_NODE_ID_PVA + "\",\"text\":\"商品分析\"},"
            +"{\"id\":\"1421714198320172032\",\"text\":\"业务关联方案\"},"
            + "{\"id\":\"" + KEY_TREE_MENU_NODE_ID_BASEDATA + "\",\"text\":\"基础资料\"},"
            + "{\"id\":\"" + KEY_TREE_MENU_NODE_ID_SALESPLAN + "\",\"text\":\"销售计划\"},"
            + "{\"id\":\"" + KEY_TREE_MENU_NODE_ID_REQUIREPLAN + "\",\"text\":\"需求计划\"},"
            + "{\"id\":\"1ZY6YB43XFE#hpce\",\"text\":\"帮助中心\"}]";

    /**
     * Same shape as the BIC menu, but with five nodes: application management, sales forecast,
     * product analysis, business association scheme and help centre. The basic-data, sales-plan
     * and requirement-plan nodes are absent.
     */
    public static final String KEY_IDS_VERSION_STANDARD_TREE_MENU = "[{\"id\":\"1372341349340203008\","
            + "\"text\":\"应用管理\"},"
            + "{\"id\":\"1754263965904455680\","
            + "\"text\":\"智能销售预测\"},"
            + "{\"id\":\"" + KEY_TREE_MENU_NODE_ID_PVA + "\",\"text\":\"商品分析\"},"
            +"{\"id\":\"1421714198320172032\",\"text\":\"业务关联方案\"},"
            + "{\"id\":\"1ZY6YB43XFE#hpce\",\"text\":\"帮助中心\"}]";

    /* 对象维度. --> 维度信息 */
    public static final Map<String, String> orgDimKvMap = new HashMap<>();

    /**
     * Product dimension keys are the material, material group and sales group field names.
     */
    public static final Map<String, String> productDimKvMap = new HashMap<>();

    /**
     * Period keys map to the month, week and day labels.
     */
    public static final Map<String, String> predictPeriodKvMap = new HashMap<>();

    /**
     * Keys are the forecast horizon as a string. Each label names its unit, and the units line up
     * with the periods: 3 is months, 7 is days and 4 is weeks.
     */
    public static final Map<String, String> predictLengthKvMap = new HashMap<>();

    /**
     * Keys join several measure field names with underscores. Each label lists the same measures,
     * separated by slashes.
     */
    public static final Map<String, String> predictValueKvMap = new HashMap<>();

    /**
     * Maps a scheme-type key to one of the maps above. For example, get("predict_period") followed
     * by get("fweek") yields the week label.
     */
    public static final Map<String, Map<String, String>> predictTargetSchemeTypeKvMap = new HashMap<>();

    /**
     * Keys are single measure fields. The amount keys carry an _lc suffix, unlike the combined
     * keys in predictValueKvMap.
     */
    public static final Map<String, String> prevaluetypeFilterKvMap = new HashMap<>();

    static {
        /* 对象维度. --> 维度信息 */
        orgDimKvMap.put("fsaleorgid", "销售组织");
        // Composite keys join field names with underscores, in the same order as the plus-joined
        // parts of the label.
        orgDimKvMap.put("fsaleorgid_fcustid", "销售组织+客户");
        orgDimKvMap.put("fsaleorgid_fsaledeptid", "销售组织+销售部门");
        orgDimKvMap.put("fsaleorgid_fcustgroup", "销售组织+客户分组");

        productDimKvMap.put("fmaterialid", "物料");
        productDimKvMap.put("fmaterialgroup", "物料分组");
        productDimKvMap.put("fsalgroup", "销售分组");

        predictPeriodKvMap.put("fmonth", "月");
        predictPeriodKvMap.put("fweek", "周");
        predictPeriodKvMap.put("fdate", "日");

        //预测长度. --> 预测长度信息
        predictLengthKvMap.put("3", "T+3(未来3个月)");
        predictLengthKvMap.put("7", "T+7(未来7天)");
        predictLengthKvMap.put("4", "T+4(未来4周)");

        //预测度量值. --> 预测度量值信息
        predictValueKvMap.put("fqty_fallamount", "数量/价税合计(本位币)");
        predictValueKvMap.put("fqty_famount_fallamount", "数量/金额(本位币)/价税合计(本位币)");

        // The nested values are the same map instances, not copies, so an entry later put into
        // orgDimKvMap is also visible through this map.
        predictTargetSchemeTypeKvMap.put("org_dim", orgDimKvMap);
        predictTargetSchemeTypeKvMap.put("product_dim", productDimKvMap);
        predictTargetSchemeTypeKvMap.put("predict_period", predictPeriodKvMap);
        predictTargetSchemeTypeKvMap.put("predict_length", predictLengthKvMap);
        predictTargetSchemeTypeKvMap.put("predict_value", predictValueKvMap);

        prevaluetypeFilterKvMap.put("fqty", "数量");
        prevaluetypeFilterKvMap.put("famount_lc", "金额（本位币）");
        prevaluetypeFilterKvMap.put("fallamount_lc", "价税合计(本位币)");
    }

    /*
     * 结果文件S3地址
     */
    public static final String IDS_RESULT_S3_URL = "https://bj2-api.vendor.example/dap/get";


    /* 工作台-产品预测-预测结果表单标识-明细模式 */
    public static final String FORMID_IDS_PREDICT_DETAILS = "ids_predict_details";

    /* 工作台-产品预测-异常检测结果以及预测调整表单标识-明细模式 */
    public static final String FORMID_IDS_DATA_MARK_DETAILS = "ids_data_mark_details";

    /* 工作台-产品预测-预测结果表单标识-列表模式 */
    public static final String FORMID_IDS_PREDICT_DETAIL_LIST = "ids_predict_detail_list";

    /* 工作台-产品预测-模型对比分析标识表单标识 */
    public static final String FORMID_IDS_MODEL_ANALYSIS = "ids_model_analysis";

    /* 工作台-产品预测-异常检测结果标识表单标识 */
    public static final String FORMID_IDS_MARK_OUTLIER_TAG_DLG = "ids_mark_outlier_tag_dlg";

    public static final String FORMID_IDS_PREDICT_OBJ_DETAILS = "ids_predict_obj_details";

    /* 物料信息表标识 */
    public static final String ENTITY_ID_BD_MATERIALPURCHASEINFO = "bd_materialpurchaseinfo";

    public static final String FIELD_KEY_STATUS = "status";

    public static final String SCHEME_CODE_PREFIX = "SCHEME-";

    public static final String TAG_PREFIX = "tag-";

    /**
     * Each list holds java.sql.Types codes, so a column's JDBC type code can be classified by
     * which list contains it.
     */
    public static final List<Integer> INT_LIST = new ArrayList<Integer>();

    /**
     * Despite the element type, this list holds a single type code, BIGINT.
     */
    public static final List<Integer> LONG_LIST = new ArrayList<Integer>();

    /**
     * Floating-point and fixed-point decimal codes share one list.
     */
    public static final List<Integer> FLOAT_LIST = new ArrayList<Integer>();

    public static final List<Integer> CHAR_LIST = new ArrayList<Integer>();

    public static final List<Integer> DATE_LIST = new ArrayList<Integer>();


    public static final List<Integer> DATETIME_LIST = new ArrayList<Integer>();

    static {
        // BIT is grouped with the small integer types rather than treated as a boolean.
        INT_LIST.add(Types.BIT);
        INT_LIST.add(Types.TINYINT);
        INT_LIST.add(Types.SMALLINT);
        INT_LIST.add(Types.INTEGER);

        LONG_LIST.add(Types.BIGINT);

        FLOAT_LIST.add(Types.FLOAT);
        FLOAT_LIST.add(Types.REAL);
        FLOAT_LIST.add(Types.DOUBLE);
        FLOAT_LIST.add(Types.NUMERIC);
        FLOAT_LIST.add(Types.DECIMAL);

        CHAR_LIST.add(Types.CHAR);
        CHAR_LIST.add(Types.NCHAR);
        CHAR_LIST.add(Types.VARCHAR);
        CHAR_LIST.add(Types.NVARCHAR);
        CHAR_LIST.add(Types.LONGNVARCHAR);

        DATE_LIST.add(Types.DATE);

        // Only TIMESTAMP counts as date-time, and only DATE counts as a plain date.
        DATETIME_LIST.add(Types.TIMESTAMP);
    }

    public static final String[] ALGORITHM_ERROR_ARR = {"me", "mpe", "mae", "mape", "smape", "wmape", "wmape_amt"};

    /**
     * Holds the actual value, the predicted value, and four numbered prevalue fields.
     */
    public static final String[] PREDICT_DETAIL_SUMMARY_FIELD_ARR = {"actvalue", "prevalue", "prevalue1", "prevalue2",
            "prevalue3", "prevalue4"};

    /**
     * Holds the single fixed field of the data-mark detail view.
     */
    public static final String[] DATA_MARK_DETAIL_FIXED_FIELD_ARR = {"ismark"};

    public static final String SPLIT_ARROW = "->";

    public static final String SPLIT_DIAGONAL = "/";

    public static final String SPLIT_ARROW_REPLACE = "====";

    /**
     * Suffix for rerun tasks. For example, a schedule type id X becomes X_r.
     */
    public static final String IDS_QUERY_TASK_SCHEDULE_TYPE_ID_SUFFIX = "_r";//重跑任务

    /**
     * Number of times a task is rerun.
     */
    public static final int IDS_TASK_RETRY_TIME = 3; //重跑任务次数


    /**
     * The colour constants are hex RGB strings. Case is mixed, and #ffffff is lowercase.
     */
    public static final String COLOR_YELLOW_OUTLIER = "#FFF1D4";

    /**
     * A property name rather than a hex value, unlike the constants around it.
     */
    public static final String COLOR_THEME_COLOR = "themeColor";

    public static final String COLOR_THEME_DEFALUT_COLOR = "#5582F3";

    public static final String COLOR_999999 = "#999999";

    public static final String COLOR_333333 = "#333333";

    public static final String COLOR_FFFFFF = "#ffffff";

    public static final String COLOR_LINK_BLUE = "#0E5FD8";

    public static final String COLOR_GREEN = "#1BA854";

    public static final String COLOR_RED = "#FB2323";

    public static final String COLOR_BLACK = "#212121";

    public static final String FIELD_FMATERIAL_TAG = "fmaterial_tag";

    //OTL的租户名
    public static final String MYBIC_TENANT_NAME = "mybic";

    // 分页数量默认20
    public static final int PAGE_SIZE_20 = 20;

    /* 时间筛选器：最近3个月，以月为周期时 */
    public static final String TIME_FILTER_LAST_3_MONTH = "24";

    //智能概要支持的滚动周模型

    public static final List<String> rollWeekModeltypeIdList = new ArrayList<>();

    static {
        // Model type ids come from ModelTypeIdEnum, so the list follows that enum's ids rather
        // than repeating literals.
        rollWeekModeltypeIdList.add(ModelTypeIdEnum.ZNSJ001010.getId()); //滚动周预测算法
        rollWeekModeltypeIdList.add(ModelTypeIdEnum.ZNSJ001012.getId()); //供应计划算法
    }

    /**
     * 组织类型和组织功能的映射
     */

    public static final Map<String, String> orgTypeOrgFuncMap = new HashMap<String, String>();

    static {
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FINVORGID.getId(), "01");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FSALEORGID.getId(), "02");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FSALEORGID.getId(), "03");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FSALEORGID.getId(), "04");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FSALEORGID.getId(), "05");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FINVORGID.getId(), "06");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FSALEORGID.getId(), "07");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FSALEORGID.getId(), "08");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FSALEORGID.getId(), "09");
        orgTypeOrgFuncMap.put(DimFilterTypeEnum.FSALEORGID.getId(), "10");
    }

    // 销售计划配置
    public static final String IDS_SALESPLAN_CONFIG_SUMMARY = "销售计划单配置";

    // 需求计划配置
    public static final String IDS_REQUIREPLAN_CONFIG_SUMMARY = "需求计划单配置";

    /**
     * Key of the list form.
     */
    public static final String BOS_LIST = "bos_list";

    /**
     * Key of the bill list control.
     */
    public static final String KEY_BILLLIST = "billlistap";

    // 网格
    public static final String KEY_GRIDVIEW = "gridview";
    /**
     * Common field keys for the row sequence and the bill number.
     */
    public static final String COMMON_FIELD_KEY_SEQ = "seq";
    public static final String COMMON_FIELD_KEY_BILLNO = "billno";
    /**
     * Key of the view operation.
     */
    public static final String COMMON_OPERATE_KEY_VIEW = "view";
    public static final String KEY_SUBMAINTAB = "_submaintab_";
    /**
     * Key of the toolbar control.
     */
    public static final String KEY_TOOLBARAP = "toolbarap";
    //导出最大限制条目数
    public static final long EXPORT_MAX_COUNT = 1000000L;
    //导出任务最大超时时间
    public static final int EXPORT_TIMEOUT_MINS = 10;

    // 标签方向
    public static final String KEY_LABEL_DIRECTION_V = "v";
    /**
     * The vertical and horizontal label directions are the single letters v and h.
     */
    public static final String KEY_LABEL_DIRECTION_H = "h";

    /**
     * Fixed request id for unit tests.
     */
    public final static String REQUEST_ID_FOR_UNITTEST = "unittestrequestid";

    // 管理员的fid
    public static final Long ADMINISTRATOR_FID = 1L;

    /**
     * Private, so the class only serves its static members.
     */
    private AppConstants() {
    }


}
