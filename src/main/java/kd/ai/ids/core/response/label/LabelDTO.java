/*
 * One label of a label type as the server lists it for a business object; the label service reads
 * its key.
 */
package kd.ai.ids.core.response.label;

public class LabelDTO {

    private String labelKey;

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }
}
