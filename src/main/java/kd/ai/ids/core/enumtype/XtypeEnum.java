/*
 * Tree node types keyed by lowercase string, with catalog for directories and entity for entities.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  树节点类型枚举类
 */
public enum XtypeEnum {
	/**
	 * 目录
	 */
	CATALOG("catalog"),
	/**
	 * 实体
	 */
	ENTITY("entity");

	private final String key;

	XtypeEnum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
