/*
 * A node of the require plan tree (RequirePlanTree): its id, name and type. The subclasses fix the
 * type (invorg, warehouse, customer, material).
 */
package kd.ai.ids.core.entity.model;

public class RequirePlanBase {

    private String nodeId;

    private String nodeName;

    private String nodeType;

    public RequirePlanBase() {
    }

    public RequirePlanBase(String nodeId) {
        this.nodeId = nodeId;
    }

    public RequirePlanBase(String nodeId, String nodeName) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
    }

    public RequirePlanBase(String nodeId, String nodeName, String nodeType) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.nodeType = nodeType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
}
