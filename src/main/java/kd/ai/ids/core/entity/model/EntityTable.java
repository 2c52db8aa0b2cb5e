/*
 * Describes the table behind a business entity. It holds the entity id, name and table name, the
 * primary key column name and type, the TableField columns, the upload mode and its increment
 * field, a form-group flag, a key and a parent entity id. It is a plain bean: getters return the
 * stored values and setters replace them without checks.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

public class EntityTable {

    private static final long serialVersionUID = 1L;
    private String entityId;
    private String name;
    private String tableName;
    private String pkFiledName;
    private String pkFieldType;
    /**
     * Null until setFields is called, so code that iterates getFields() must handle null.
     */
    private List<TableField> fields;
    /**
     * Defaults to 0, so a new instance counts as full upload until it is set to 1; other values
     * are not rejected.
     */
    private Integer uploadType = 0;     // 0 全量 1 增量
    /**
     * Stored independently of uploadType; nothing here requires it to be set when uploadType is 1.
     */
    private String incrementField;
    /**
     * Boxed Integer that is null unless set; no values are checked.
     */
    private Integer isFormGroup;
    private String key;
    /**
     * Held as an id string only; no object reference to a parent EntityTable is kept.
     */
    private String parentEntityId;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getPkFiledName() {
        return pkFiledName;
    }

    public void setPkFiledName(String pkFiledName) {
        this.pkFiledName = pkFiledName;
    }

    public String getPkFieldType() {
        return pkFieldType;
    }

    public void setPkFieldType(String pkFieldType) {
        this.pkFieldType = pkFieldType;
    }

    public List<TableField> getFields() {
        return fields;
    }

    public void setFields(List<TableField> fields) {
        this.fields = fields;
    }

    public Integer getUploadType() {
        return uploadType;
    }

    public void setUploadType(Integer uploadType) {
        this.uploadType = uploadType;
    }

    public String getIncrementField() {
        return incrementField;
    }

    public void setIncrementField(String incrementField) {
        this.incrementField = incrementField;
    }

    public Integer getIsFormGroup() {
        return isFormGroup;
    }

    public void setIsFormGroup(Integer isFormGroup) {
        this.isFormGroup = isFormGroup;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getParentEntityId() {
        return parentEntityId;
    }

    public void setParentEntityId(String parentEntityId) {
        this.parentEntityId = parentEntityId;
    }
}
