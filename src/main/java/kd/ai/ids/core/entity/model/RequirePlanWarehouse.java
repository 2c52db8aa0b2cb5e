package kd.ai.ids.core.entity.model;

public class RequirePlanWarehouse extends RequirePlanBase{

    public RequirePlanWarehouse(String nodeId){
        super(nodeId);
        this.setNodeType("warehouse");
    }

    public RequirePlanWarehouse(){
        this.setNodeType("warehouse");
    }

    public RequirePlanWarehouse(String nodeId, String nodeName){
        super(nodeId,nodeName);
        this.setNodeType("warehouse");
    }

    @Override
    public String getNodeId() {
        return super.getNodeId();
    }

    @Override
    public String getNodeName() {
        return super.getNodeName();
    }
}
