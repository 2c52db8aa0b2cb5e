/*
 * Lists the eight indicators used for demand plan release weights, each with a lowercase field id
 * and a Chinese name.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  需求计划单-下达指标权重枚举
 */
public enum RequireplanIndicatorEnum {
	/**
	 * 实际销售数量
	 */
	FACTQTY("factqty", "实际销售数量"),
	/**
	 * 预测销售数量
	 */
	FPREQTY("fpreqty", "预测销售数量"),
	/**
	 * 业务填报数量
	 */
	FFILLQTY("ffillqty", "业务填报数量"),
	/**
	 * 最终采纳数量
	 */
	FADOPTQTY("fadoptqty", "最终采纳数量"),
	/**
	 * 销售金额
	 */
	FAMOUNT("famount", "销售金额"),
	/**
	 * 销售均价
	 */
	FAVGPRICE("favgprice", "销售均价"),
	/**
	 * 绝对误差
	 */
	FAE("fae", "绝对误差"),
	/**
	 * 绝对百分比误差
	 */
	FAPE("fape", "绝对百分比误差");

	/**
	 * FPREQTY and FFILLQTY use the same ids, "fpreqty" and "ffillqty", as the matching constants
	 * in SalesplanIndicatorEnum.
	 */
	private final String id;
	private final String name;

	RequireplanIndicatorEnum(String id, String name) {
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
