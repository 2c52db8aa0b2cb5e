/*
 * Holds an algorithm model that is online: its model type id and the result types it produces.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * 已上线的算法模型
 */
public class ModelType {

    /**
     * Model type id as a string; BizAssociateSchemeMsg.modeltypeid and
     * FilterItemQuery.fmodeltypeid use the same type.
     */
    private String fmodeltypeid;

    /**
     * 模型的结果类型
     */
    private List<ResultType> resultTypeList;

    public String getFmodeltypeid() {
        return fmodeltypeid;
    }

    public void setFmodeltypeid(String fmodeltypeid) {
        this.fmodeltypeid = fmodeltypeid;
    }

    public List<ResultType> getResultTypeList() {
        return resultTypeList;
    }

    public void setResultTypeList(List<ResultType> resultTypeList) {
        this.resultTypeList = resultTypeList;
    }
}
