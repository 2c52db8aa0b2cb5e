/*
 * Lists the four indicators used for sales plan release weights: forecast and filled-in quantity,
 * and forecast and filled-in amount. Each has a lowercase field id and a Chinese name.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  销售计划单-下达指标权重枚举
 */
public enum SalesplanIndicatorEnum {
	/**
	 * 预测销售数量
	 */
	FPREQTY("fpreqty", "预测销售数量"),
	/**
	 * 业务填报数量
	 */
	FFILLQTY("ffillqty", "业务填报数量"),
	/**
	 * 预测销售金额
	 */
	FPREAMOUNT("fpreamount", "预测销售金额"),
	/**
	 * 业务填报金额
	 */
	FFILLAMOUNT("ffillamount", "业务填报金额");

	private final String id;
	private final String name;

	SalesplanIndicatorEnum(String id, String name) {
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
