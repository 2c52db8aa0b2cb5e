/*
 * One label type with its labels, an item of the tag tree that the server returns for a business
 * object.
 */
package kd.ai.ids.core.response.label;

import java.util.List;

public class LabelTypeDTO {

    private String labelType;

    private List<LabelDTO> labelDTOList;

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public List<LabelDTO> getLabelDTOList() {
        return labelDTOList;
    }

    public void setLabelDTOList(List<LabelDTO> labelDTOList) {
        this.labelDTOList = labelDTOList;
    }
}
