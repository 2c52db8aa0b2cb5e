/*
 * Lists the application configuration parameters, each pairing a lowercase key string with a
 * Chinese label that describes it and, for the switches, a default of false. The enum holds no
 * parameter values itself; it only names the keys, and it has no lookup from key back to constant,
 * so callers compare getId() themselves.
 */
package kd.ai.ids.core.enumtype;

/**
 * IDS应用配置参数
 */
public enum AppConfigParameterEnum {

    //是否启用【数据标注-权重值】，默认false， true-是  false-否
    ENABLE_MARK_WEIGHT("enable_mark_weight", "是否启用【数据标注-权重值】，默认false， true-是  false-否"),
    //是否启用【标注前后整体预测误差统计】，默认false， true-是  false-否
    ENABLE_MARK_ERROR("enable_mark_error", "是否启用【标注前后整体预测误差统计】，默认false， true-是  false-否"),
    //是否需要销售计划单，默认 false
    ENABLE_SALESPLAN("enable_salesplan", "是否启用【销售计划单】，默认false， true-是  false-否"),
    //是否需要需求计划单，默认 false
    ENABLE_REQUIREPLAN("enable_requireplan", "是否启用【需求计划单】，默认false， true-是  false-否"),
    // 物料代理品牌分类FID
    FBRANDLEVEL_STANDARDFID("fbrandlevel_standardfid", "物料分类标准 - 代理品牌分类FID"),
    // 物料基本分类标准FID
    FBASELEVEL_STANDARDFID("fbaselevel_standardfid", "物料分类标准 - 基本分类标准FID"),

    /**
     * Like the four switches above, these two are true/false flags that default to false, per
     * their labels.
     */
    ENABLE_NEW_PRODUCT_FORECAST("enable_new_product_forecast", "是否启用【新品预测】，默认false， true-是  false-否"),
    ENABLE_NS_REALTIME_PREDICT("enable_ns_realtime_predict", "是否启用【新品实时预测】，默认false， true-是  false-否");

    private final String id;
    private final String name;

    AppConfigParameterEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
