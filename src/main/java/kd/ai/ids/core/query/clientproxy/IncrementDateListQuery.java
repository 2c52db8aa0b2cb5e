/*
 * Wraps a single model version id, the only input for looking up the list of increment dates.
 */
package kd.ai.ids.core.query.clientproxy;

public class IncrementDateListQuery {
    /**
     *模型版本id
     */
    private String modelVersionId;

    public String getModelVersionId() {
        return modelVersionId;
    }

    public void setModelVersionId(String modelVersionId) {
        this.modelVersionId = modelVersionId;
    }
}
