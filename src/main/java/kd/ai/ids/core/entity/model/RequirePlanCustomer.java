/*
 * Requirement-plan tree node of the customer type. Each constructor calls setNodeType with the
 * customer constant after the base constructor runs, so the type does not depend on what the base
 * set.
 */
package kd.ai.ids.core.entity.model;

import kd.ai.ids.core.constants.RequirePlanConstants;

public class RequirePlanCustomer extends RequirePlanBase{

    public RequirePlanCustomer(String nodeId){
        super(nodeId);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_CUSTOMER);
    }

    public RequirePlanCustomer(){
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_CUSTOMER);
    }

    public RequirePlanCustomer(String nodeId, String nodeName){
        super(nodeId,nodeName);
        this.setNodeType(RequirePlanConstants.REQUIRE_TREE_NODE_TYPE_CUSTOMER);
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
