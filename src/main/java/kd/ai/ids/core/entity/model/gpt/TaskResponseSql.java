/*
 * Carries the outcome of one generated SQL step: the model's raw content, an execution status with
 * error text, a type tag, and the produced data as a fastjson object, a table, a chart and an
 * insight string. It is a plain mutable bean, and the getters return the stored references, so a
 * caller that edits the returned JSONObject changes this object's state.
 */
package kd.ai.ids.core.entity.model.gpt;

import com.alibaba.fastjson.JSONObject;

public class TaskResponseSql {
    private String gptContent;
    /**
     * A free string, so any value a caller sets is kept as-is; this class does not restrict it to
     * a fixed set.
     */
    private String executeStatus;
    private String error;
    private String dataType;
    /**
     * Free-form JSON whose keys are not constrained by this class.
     */
    private JSONObject inlineData;
    private SqlTable table;
    private SqlChart chart;
    private String insight;

    public String getGptContent() {
        return gptContent;
    }

    public void setGptContent(String gptContent) {
        this.gptContent = gptContent;
    }

    public String getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(String executeStatus) {
        this.executeStatus = executeStatus;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public JSONObject getInlineData() {
        return inlineData;
    }

    public void setInlineData(JSONObject inlineData) {
        this.inlineData = inlineData;
    }

    public SqlTable getTable() {
        return table;
    }

    public void setTable(SqlTable table) {
        this.table = table;
    }

    public SqlChart getChart() {
        return chart;
    }

    public void setChart(SqlChart chart) {
        this.chart = chart;
    }

    public String getInsight() {
        return insight;
    }

    public void setInsight(String insight) {
        this.insight = insight;
    }
}
