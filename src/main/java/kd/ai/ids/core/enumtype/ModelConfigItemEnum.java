/*
 * Enumerates model configuration items, each pairing a string id with a Chinese display name read
 * through getId and getName. The last two ids end with an underscore, unlike the other three.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  模型配置项枚举
 */
public enum ModelConfigItemEnum {
	/**
	 * 数据标注预测项-产品维度
	 */
	DATAMARK_PRE_DIMEN_TYPE("datamark_predimentype", "数据标注预测项-产品维度"),
	/**
	 * 数据标注预测项-筛选维度
	 */
	DATAMARK_FILTER_ITEM("datamark_filteritem", "数据标注预测项-筛选维度"),
	/**
	 * 数据标注预测项-数据维度字段定义
	 */
	DATAMARK_PREDICT_ITEM_DATA_FIELDS("datamark_predictItemDataFields", "数据标注预测项-数据维度字段定义"),
	/**
	 * 销售计划单配置
	 */
	SALES_PLAN_CONFIG_PREFIX("sales_plan_config_", "销售计划单配置"),

	/**
	 * 需求计划单配置
	 */
	REQUIRE_PLAN_CONFIG_PREFIX("require_plan_config_", "需求计划单配置");

	/**
	 * The id is the lookup key; no method in this enum maps an id back to its constant.
	 */
	private final String id;
	private final String name;

	ModelConfigItemEnum(String id, String name) {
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
