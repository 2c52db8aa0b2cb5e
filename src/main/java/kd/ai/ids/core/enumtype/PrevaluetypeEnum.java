/*
 * Lists three value types, a quantity and two local-currency amounts, each with a lowercase field
 * id and a Chinese display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  参数枚举
 */
public enum PrevaluetypeEnum {
	/**
	 * 数量
	 */
	FQTY("fqty", "数量"),
	/**
	 * 金额（本位币）
	 */
	FAMOUNT_LC("famount_lc", "金额（本位币）"),
	/**
	 * 价税合计(本位币)
	 */
	FALLAMOUNT_LC("fallamount_lc", "价税合计(本位币)");

	private final String id;
	private final String name;

	PrevaluetypeEnum(String id, String name) {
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
