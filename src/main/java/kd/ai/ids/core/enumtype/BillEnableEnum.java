/*
 * Maps a bill's enable state to its stored id: 0 for disabled, 1 for enabled.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  单据使用状态枚举
 */
public enum BillEnableEnum {
	/**
	 * 禁用
	 */
	DISABLE("0"),
	/**
	 * 可用
	 */
	ENABLE("1");

	/**
	 * The stored id is a string, so comparisons go through getId and equals, not through numbers.
	 */
	private final String id;

	BillEnableEnum(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
