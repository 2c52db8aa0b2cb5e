/*
 * One node in a tree of data-model entries. Each node holds a type, a name, a table type, a
 * warehouse level from DataModeConstants.DwLevel and a mutable list of child nodes. Trees of any
 * depth are built by adding nodes to getChildren(), and DataModeTree keeps the top-level list.
 */
package kd.ai.ids.core.entity.model;

import java.util.ArrayList;
import java.util.List;

import kd.ai.ids.core.constants.DataModeConstants;

public class DataModeLevel {

    private String nodeId;
    private String nodeType;
    private String nodeName;
    private String tblType;
    private DataModeConstants.DwLevel dwLevel;
    /**
     * Starts as an empty ArrayList so getChildren().add works on a new node; setChildren may
     * replace it with any list, including null.
     */
    private List<DataModeLevel> children = new ArrayList<>();

    public String getTblType() {
        return tblType;
    }

    public void setTblType(String tblType) {
        this.tblType = tblType;
    }

    public DataModeConstants.DwLevel getDwLevel() {
        return dwLevel;
    }

    public void setDwLevel(DataModeConstants.DwLevel dwLevel) {
        this.dwLevel = dwLevel;
    }

    /**
     * Leaves nodeId, nodeType and nodeName null; only children is initialised.
     */
    public DataModeLevel() {
    }

    /**
     * The id is type and name joined with no separator: type "dir" and name "sales" give
     * "dirsales". A null argument becomes the text "null" through String.format.
     */
    public DataModeLevel(String nodeType, String nodeName) {
        this.nodeId = String.format("%s%s", nodeType, nodeName);
        this.nodeType = nodeType;
        this.nodeName = nodeName;
    }

    public List<DataModeLevel> getChildren() {
        return children;
    }

    public void setChildren(List<DataModeLevel> children) {
        this.children = children;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
