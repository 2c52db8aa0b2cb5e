/*
 * Root holder for the top-level DataModeLevel nodes, with a lookup of one group by its name.
 */
package kd.ai.ids.core.entity.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class DataModeTree {

    private List<DataModeLevel> children = new ArrayList<>();

    public List<DataModeLevel> getChildren() {
        return children;
    }

    public void setChildren(List<DataModeLevel> children) {
        this.children = children;
    }

    /**
     * Searches only the direct children, not nested nodes, comparing nodeName without regard to
     * case, so "Sales" matches "sales". It returns the first match in list order, or null. A null
     * dirName matches the first node whose name is null.
     */
    public DataModeLevel findGroup(String dirName) {
        if (children.isEmpty()) {
            return null;
        }
        List<DataModeLevel> matches = children.stream().filter(e -> StringUtils.equalsIgnoreCase(e.getNodeName(), dirName)).collect(Collectors.toList());
        if (!matches.isEmpty()) {
            return matches.get(0);
        }
        return null;
    }
}
