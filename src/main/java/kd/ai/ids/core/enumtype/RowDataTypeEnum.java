/*
 * Names the two shapes of data the server returns by string key, and JSONOBJECT keeps the
 * mixed-case key "JSONObject".
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  服务端返回的数据类型枚举
 */
public enum RowDataTypeEnum {
	/**
	 * 表体行数据
	 */
	ROW("row"),
	/**
	 * JSONObject数据
	 */
	JSONOBJECT("JSONObject");

	private final String key;

	RowDataTypeEnum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
