package kd.ai.ids.core.entity.model;

public class RequirePlanInv extends RequirePlanBase{

    public RequirePlanInv(String nodeId){
        super(nodeId);
        this.setNodeType("invorg");
    }

    public RequirePlanInv(){
        this.setNodeType("invorg");
    }

    public RequirePlanInv(String nodeId, String nodeName){
        super(nodeId,nodeName);
        this.setNodeType("invorg");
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
