/*
 * Gathers string constants for the new-product prediction pages: "f"-prefixed field keys, status
 * codes with display names and tips, validation messages, price-position codes with tags, and
 * control keys of the result form. It holds no state or logic; every member is a public static
 * final String that callers read directly.
 */
package kd.ai.ids.core.constants;

public class NewProductConstants {

    //参数
    public static final String PREDICT_ANALYST_FORM = "ids_ns_predict_scheme";//新品预测方案
    public static final String BASE_LEVEL1_GRPUP_KEY = "fbase1level";//天气一级分组
    public static final String BASE_LEVEL2_GRPUP_KEY = "fbase2level";//天气二级分组
    public static final String BASE_LEVEL3_GRPUP_KEY = "fbase3level";//天气三级分组
    /**
     * Only the third level has a companion name key, which is the level-3 key with a "_name"
     * suffix.
     */
    public static final String BASE_LEVEL3_GRPUP_NAME_KEY = "fbase3level_name";//天气三级分组名称
    public static final String BRAND_LEVEL1_GRPUP_KEY = "fbrand1level";//品牌一级分组
    public static final String BRAND_LEVEL2_GRPUP_KEY = "fbrand2level";//品牌二级分组
    public static final String BRAND_LEVEL3_GRPUP_KEY = "fbrand3level";//品牌三级分组
    public static final String FIRSTDISTRIBUTIONDATE_KEY = "ffirstdistributiondate";//首次铺货日期
    public static final String MATERIAL_NUMBER_KEY = "fmaterialid";//产品编码
    public static final String PRICE_KEY = "fprice";//价格
    public static final String PRICE_POSITION_KEY = "fpriceposition";//价格定位
    public static final String FISRT_WEEK_DISTRIBUTION_QTY = "ffirstweekdistributionqty";//初始周铺货量
    public static final String SEASON_PRODUCT_KEY = "fseasonalproducts";
    /**
     * This holds a field value, the literal string "0", rather than a field key like the entries
     * around it; by name it pairs with SEASON_PRODUCT_KEY.
     */
    public static final String SEASON_PRODUCT_NO_KEY = "0";
    /**
     * The three status codes are stored values, and each has a display name below. Only the fail
     * and processing states have tip texts.
     */
    public static final String PREDICT_STATUS_SUCCESS = "success";//predictstatus 预测状态：成功
    public static final String PREDICT_STATUS_FAIL = "fail";//predictstatus 预测状态：失败
    public static final String PREDICT_STATUS_PROCESS = "processing";//predictstatus 预测状态：处理中
    public static final String PREDICT_STATUS_FAIL_TIPS = "无预测结果，请重新打开实时预测，设置合理的预测方案";
    public static final String PREDICT_STATUS_SUCCESS_NAME = "预测成功";
    public static final String PREDICT_STATUS_FAIL_NAME = "预测失败";
    public static final String PREDICT_STATUS_PROCESS_NAME = "预测中";
    public static final String PREDICT_STATUS_PROCESS_TIPS = "请等待预测结果";

    /**
     * The validation messages are finished user-facing text; the backslash-escaped quotes put
     * literal quotation marks around the price label.
     */
    public static final String TIPS_PRICE_LARGE_THAN_ZERO = "\"参考价格\"必须大于0。";
    public static final String TIPS_FISRT_WEEK_DISTRIBUTION_QTY = "初始周铺货量不能为空。";
    public static final String TIPS_PRODUCT_NO_SALE = "新品无销售时，首次铺货日期必须大于等于当前日期。";
    public static final String TIPS_WEEK_DISTRIBUTION_DATE = "首次铺货日期不能为空。";
    public static final String TIPS_IS_NOT_NEW_PRODUCT = "录入物料不是新品，请重新设置。";


    /**
     * Each price-position code is followed by its single-character display tag, so high, middle
     * and low each form a code and tag pair.
     */
    public static final String PRICE_POSITION_HIGH = "high";
    public static final String PRICE_POSITION_HIGH_TAG = "高";
    public static final String PRICE_POSITION_MIDDLE = "middle";
    public static final String PRICE_POSITION_MIDDLE_TAG = "中";
    public static final String PRICE_POSITION_LOW = "low";
    public static final String PRICE_POSITION_LOW_TAG = "低";
    public static final String KEY_START_PREDICT = "bar_start_predict";

    // #region 实时预测表
    public static final String PREDICT_RESULT_FORM = "ids_ns_predict_result";// 实时预测结果表
    public static final String KEY_SKU_ANALYSIS_CONTROL = "ai_ids_ns_price_sku_ana";// SKU分布折线图
    public static final String KEY_MATERIAL_ANALYSIS_CONTROL = "ai_ids_ns_mats_sales_ana";// 托底产品销量图
    public static final String KEY_PREDICT_DATA_CONTROL = "ai_ids_ns_predict_data";// 预测数据列表
    public static final String KEY_PRICE_QTY_CONTROL = "ai_ids_ns_price_qty_ana";// 定价推荐图
    // #endregion

}
