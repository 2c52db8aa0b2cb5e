/*
 * Has one constant, S3, stored as the lower-case id s3.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  文件存放位置枚举
 */
public enum UploadLocationEnum {
	/**
	 * S3对象存储
	 */
	S3("s3");

	private final String id;

	UploadLocationEnum(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
