/*
 * Upload scope as int keys, where 0 uploads all data and 1 uploads only incremental data.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  上传类型枚举类
 */
public enum UploadTypeEnum {
	/**
	 * 上传全部数据
	 */
	ALL(0),
	/**
	 * 上传增量数据
	 */
	INCREMENT(1);

	private final int key;

	UploadTypeEnum(int key) {
		this.key = key;
	}
	public int getKey() {
		return key;
	}

}
