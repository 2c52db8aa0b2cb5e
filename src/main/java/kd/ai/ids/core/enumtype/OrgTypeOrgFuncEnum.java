/*
 * Maps organization field keys to two-digit function codes and Chinese names, and fromOrgType
 * finds a constant by its field key. The codes skip "07", so the eleven constants use 01 to 06 and
 * 08 to 12.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc: 组织形态-业务属性枚举
 */
public enum OrgTypeOrgFuncEnum {

	/**
	 * 行政组织
	 */
	FADMINORGID("fadminorgid", "01", "行政组织"),
	/**
	 * 采购组织
	 */
	FPURORGID("fpurorgid", "02", "采购组织"),
	/**
	 * 销售组织
	 */
	FSALEORGID("fsaleorgid", "03", "销售组织"),
	/**
	 * 生产组织
	 */
	FPRODORGID("fprodorgid", "04", "生产组织"),
	/**
	 * 库存组织
	 */
	FINVORGID("finvorgid", "05", "库存组织"),
	/**
	 * 质检组织
	 */
	FQUALORGID("fqualorgid", "06", "质检组织"),
	/**
	 * 资金组织
	 */
	FFUNDORGID("ffundorgid", "08", "资金组织"),
	/**
	 * 资产组织
	 */
	FASSETORGID("fassetorgid", "09", "资产组织"),
	/**
	 * 核算组织
	 */
	FACCORGID("faccorgid", "10", "核算组织"),
	/**
	 * HR组织
	 */
	FHRORGID("fhrorgid", "11", "HR组织"),
	/**
	 * 共享中心
	 */
	FSHAREORGID("fshareorgid", "12", "共享中心");

	private final String orgType;
	private final String orgFunc;
	private final String name;

	OrgTypeOrgFuncEnum(String orgType, String orgFunc, String name) {
		this.orgType = orgType;
		this.orgFunc = orgFunc;
		this.name = name;
	}

	public String getOrgType() {
		return orgType;
	}

	public String getOrgFunc() {
		return orgFunc;
	}

	public String getName() {
		return name;
	}

	/**
	 * Scans values() in declaration order and compares with equals, so matching is case-sensitive.
	 * For example, "finvorgid" returns FINVORGID, whose code is "05". A null or unknown key
	 * matches nothing and returns null.
	 */
	public static OrgTypeOrgFuncEnum fromOrgType(String orgType) {
		for (OrgTypeOrgFuncEnum orgTypeOrgFunc : OrgTypeOrgFuncEnum.values()) {
			if (orgTypeOrgFunc.getOrgType().equals(orgType)) {
				return orgTypeOrgFunc;
			}
		}
		return null;
	}

}
