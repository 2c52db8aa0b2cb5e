/*
 * Holds a result as a type tag plus two optional payloads, one SQL-shaped and one text; nothing
 * here ties the tag to which payload is set.
 */
package kd.ai.ids.core.entity.model.gpt;

public class TaskResponseData {
    /**
     * Every field starts null and each setter accepts null, so readers must null-check both
     * payloads.
     */
    private String dataType;
    private TaskResponseSql sql;
    private TaskResponseText text;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public TaskResponseSql getSql() {
        return sql;
    }

    public void setSql(TaskResponseSql sql) {
        this.sql = sql;
    }

    public TaskResponseText getText() {
        return text;
    }

    public void setText(TaskResponseText text) {
        this.text = text;
    }
}
