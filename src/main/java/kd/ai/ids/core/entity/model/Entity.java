/*
 * Describes one entity as a tree of nodes. Each node holds its id, key and name, its table with
 * primary key name and type, its upload mode and increment field, its fields, and child entities.
 * Child nodes carry a parentId, so the header holds its bodies and each body holds its sub-bodies.
 * Plain getters and setters fill and read every member.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * 实体结构: 单据头,其子节点为单据体,单据体的子节点为子单据体
 */
public class Entity {

    private String id;

    /**
     * The key is kept apart from the id, so an entity can be looked up by either.
     */
    private String key;

    private String name;

    private String parentId;

    /**
     * Table name and primary key name and type describe where this node's rows are stored; the
     * type is a string, not an enum.
     */
    private String tableName;

    private String pkFieldName;

    private String pkFieldType;

    /**
     * A boxed Integer, so it is null when unset; code unboxing it or isFormGroup must check for
     * null first.
     */
    private Integer uploadType;     // 0 全量 1 增量

    /**
     * The field whose value marks progress when uploading incrementally; IncrementCondition pairs
     * such a field with its last synced value.
     */
    private String incrementField;

    private Integer isFormGroup;

    private List<Field> fields;

    /**
     * Holds child entities of the same shape, so walking the whole structure needs recursion; the
     * list is null when never set.
     */
    private List<Entity> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getPkFieldName() {
        return pkFieldName;
    }

    public void setPkFieldName(String pkFieldName) {
        this.pkFieldName = pkFieldName;
    }

    public String getPkFieldType() {
        return pkFieldType;
    }

    public void setPkFieldType(String pkFieldType) {
        this.pkFieldType = pkFieldType;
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

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public List<Entity> getChildren() {
        return children;
    }

    public void setChildren(List<Entity> children) {
        this.children = children;
    }
}
