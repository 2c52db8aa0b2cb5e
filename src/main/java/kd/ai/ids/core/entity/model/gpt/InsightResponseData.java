/*
 * Holds a result as a type tag plus a text payload, exposed through plain getters and setters that
 * do no checks and set no defaults.
 */
package kd.ai.ids.core.entity.model.gpt;

/**
 * 智能洞察返回结果
 */
public class InsightResponseData {
    private String dataType;
    private InsightResponseText text;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public InsightResponseText getText() {
        return text;
    }

    public void setText(InsightResponseText text) {
        this.text = text;
    }
}
