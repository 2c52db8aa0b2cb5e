/*
 * Requirement-plan tree node of the inventory-organisation type. Each constructor calls
 * setNodeType with the INVORG constant after the base constructor runs, so the type is fixed to
 * it.
 */
package kd.ai.ids.core.entity.model;

import kd.ai.ids.core.constants.RequirePlanConstants;

public class RequirePlanInv extends RequirePlanBase{

    public RequirePlanInv(String nodeId){
        super(nodeId);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_INVORG);
    }

    public RequirePlanInv(){
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_INVORG);
    }

    public RequirePlanInv(String nodeId, String nodeName){
        super(nodeId,nodeName);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_INVORG);
    }

    /**
     * Pure delegation to RequirePlanBase; nothing is changed.
     */
    @Override
    public String getNodeId() {
        return super.getNodeId();
    }

    @Override
    public String getNodeName() {
        return super.getNodeName();
    }
}
