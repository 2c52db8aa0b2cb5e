/*
 * Maps bill status to stored ids A and C; Example saves sales out bills with these letters.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  单据状态枚举
 */
public enum BillStatusEnum {
	/**
	 * 暂存
	 */
	STAGING("A"),
	/**
	 * 已审核
	 */
	AUDITED("C");

	private final String id;

	BillStatusEnum(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
