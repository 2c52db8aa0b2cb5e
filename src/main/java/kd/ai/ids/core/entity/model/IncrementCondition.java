/*
 * Holds an incremental sync condition: the key of a field and the value last synced for it.
 */
package kd.ai.ids.core.entity.model;

/**
 * 增量同步条件: 字段标识和上次同步到的值
 */
public class IncrementCondition {

    private String fieldKey;

    /**
     * The value is kept as a string whatever the field's own type, so callers convert it when
     * comparing.
     */
    private String fieldValue;

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
