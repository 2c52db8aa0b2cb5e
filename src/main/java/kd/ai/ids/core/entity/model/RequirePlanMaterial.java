/*
 * Requirement-plan tree node of the material type that also carries a fastjson JSONObject. Each
 * constructor calls setNodeType with the material constant after the base constructor runs.
 */
package kd.ai.ids.core.entity.model;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.constants.RequirePlanConstants;

public class RequirePlanMaterial extends RequirePlanBase{

    public RequirePlanMaterial(String nodeId){
        super(nodeId);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_MATERIAL);
    }

    public RequirePlanMaterial(){
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_MATERIAL);
    }

    public RequirePlanMaterial(String nodeId, String nodeName){
        super(nodeId,nodeName);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_MATERIAL);
    }

    /**
     * The nodeType argument goes to the base constructor, but setNodeType is then called with the
     * material constant, as in every constructor here.
     */
    public RequirePlanMaterial(String nodeId, String nodeName, String nodeType){
        super(nodeId,nodeName, nodeType);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_MATERIAL);
    }

    @Override
    public String getNodeId() {
        return super.getNodeId();
    }

    @Override
    public String getNodeName() {
        return super.getNodeName();
    }

    /**
     * Null until setData is called; the object is stored as passed, without any copy.
     */
    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
