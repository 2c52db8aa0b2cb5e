package kd.ai.ids.core.entity.model;

import com.alibaba.fastjson.JSONObject;

public class RequirePlanMaterial extends RequirePlanBase{

    public RequirePlanMaterial(String nodeId){
        super(nodeId);
        this.setNodeType("material");
    }

    public RequirePlanMaterial(){
        this.setNodeType("material");
    }

    public RequirePlanMaterial(String nodeId, String nodeName){
        super(nodeId,nodeName);
        this.setNodeType("material");
    }

    public RequirePlanMaterial(String nodeId, String nodeName, String nodeType){
        super(nodeId,nodeName, nodeType);
        this.setNodeType("material");
    }

    @Override
    public String getNodeId() {
        return super.getNodeId();
    }

    @Override
    public String getNodeName() {
        return super.getNodeName();
    }

    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
