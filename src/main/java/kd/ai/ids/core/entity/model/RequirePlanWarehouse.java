package kd.ai.ids.core.entity.model;

import kd.ai.ids.core.constants.RequirePlanConstants;

/**
 * Requirement-plan tree node of the warehouse type. Each constructor calls setNodeType with the
 * warehouse constant after the base constructor runs, so the type is fixed to it.
 */
public class RequirePlanWarehouse extends RequirePlanBase{

    public RequirePlanWarehouse(String nodeId){
        super(nodeId);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_WAREHOUSE);
    }

    public RequirePlanWarehouse(){
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_WAREHOUSE);
    }

    public RequirePlanWarehouse(String nodeId, String nodeName){
        super(nodeId,nodeName);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_WAREHOUSE);
    }

    /**
     * Only delegates to RequirePlanBase; it adds no behaviour.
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
