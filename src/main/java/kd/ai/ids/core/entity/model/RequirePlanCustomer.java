package kd.ai.ids.core.entity.model;

public class RequirePlanCustomer extends RequirePlanBase{

    public RequirePlanCustomer(String nodeId){
        super(nodeId);
        this.setNodeType("customer");
    }

    public RequirePlanCustomer(){
        this.setNodeType("customer");
    }

    public RequirePlanCustomer(String nodeId, String nodeName){
        super(nodeId,nodeName);
        this.setNodeType("customer");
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
