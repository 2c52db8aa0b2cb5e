/*
 * Has one constant, S3, whose id is the string 3.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  客户端模式枚举（0请选择，1负责人，2线下客户，3线上客户）
 */
public enum ClientPatternEnum {
	/**
	 * 线上客户: 数据经服务端给出的S3地址上传
	 */
	S3("3");

	/**
	 * Compared as a string through getId, so it matches "3", not the number 3.
	 */
	private final String id;

	ClientPatternEnum(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
