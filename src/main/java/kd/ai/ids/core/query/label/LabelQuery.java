/*
 * The labels to save for one business object (bizId and bizType, as the tag list call names it),
 * in the same label type tree that the tag list returns.
 */
package kd.ai.ids.core.query.label;

import java.util.List;

import kd.ai.ids.core.response.label.LabelTypeDTO;

public class LabelQuery {

    private String bizId;

    private String bizType;

    private List<LabelTypeDTO> labelTypeDTOList;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public List<LabelTypeDTO> getLabelTypeDTOList() {
        return labelTypeDTOList;
    }

    public void setLabelTypeDTOList(List<LabelTypeDTO> labelTypeDTOList) {
        this.labelTypeDTOList = labelTypeDTOList;
    }
}
