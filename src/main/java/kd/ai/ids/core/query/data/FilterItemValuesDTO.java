/*
 * Pairs a label id with a values string naming related data set ids. It implements Serializable so
 * it can pass through Java serialization.
 */
package kd.ai.ids.core.query.data;

import java.io.Serializable;

public class FilterItemValuesDTO implements Serializable {
    /**
     * 标签id
     */
    private String labelId;

    /**
     * 关联的数据集id
     */
    private String values;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
