/*
 * A yes/no flag held as int keys, 0 for NO and 1 for YES.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  是否枚举
 */
public enum YesNoEnum {
	/**
	 * 否
	 */
	NO(0),
	/**
	 * 是
	 */
	YES(1);

	private final int key;

	YesNoEnum(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	/**
	 * Returns the key as text, giving "0" for NO and "1" for YES.
	 */
	public String getKeyStr() {
		return String.valueOf(key);
	}
}
