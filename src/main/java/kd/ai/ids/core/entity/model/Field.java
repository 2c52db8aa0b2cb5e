/*
 * Describes one field of a business entity: a key, a display name, a column name and type, a
 * base-data key, a map of enum values, and an optional referenced entity. getName builds the
 * display label from the name and, when a reference exists, from the referenced entity's name and
 * id.
 */
package kd.ai.ids.core.entity.model;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Field {
	private static final long serialVersionUID = 1L;
	private String key;
	private String name;
	private String fieldName;
	private String fieldType;

	private String baseFieldKey = "";//基础资料的内码编号
	/**
	 * Starts as an empty HashMap so entries can be put directly; setEnumKv may replace it with
	 * null.
	 */
	private Map<String, Object> enumKv = new HashMap<>();

	private String refEntityId;//关联的业务对象ID
	private String refEntityName;//关联的业务对象名称

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * When refEntityId is non-empty, a fixed suffix is appended: name "customer", refEntityName
	 * "cust" and refEntityId "c01" give "customer  【关联业务对象：cust(c01)】". A null refEntityName
	 * prints as "null". Passing getName() back into setName appends the suffix a second time.
	 */
	public String getName() {
        if(StringUtils.isNotEmpty(this.getRefEntityId())){
            return this.name +"  【关联业务对象："+this.getRefEntityName()+"("+this.getRefEntityId()+")】";
        }

		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public String getBaseFieldKey() {
		return baseFieldKey;
	}
	public void setBaseFieldKey(String baseFieldKey) {
		this.baseFieldKey = baseFieldKey;
	}
	public Map<String, Object> getEnumKv() {
		return enumKv;
	}
	public void setEnumKv(Map<String, Object> enumKv) {
		this.enumKv = enumKv;
	}
	public String getRefEntityId() {
		return refEntityId;
	}
	public void setRefEntityId(String refEntityId) {
		this.refEntityId = refEntityId;
	}
	public String getRefEntityName() {
		return refEntityName;
	}
	public void setRefEntityName(String refEntityName) {
		this.refEntityName = refEntityName;
	}
}
