/*
 * Root of a requirement-plan tree. It holds the top-level RequirePlanBase nodes and an ordered
 * list of level names, and offers helpers to add nodes and to add, remove or test levels.
 */
package kd.ai.ids.core.entity.model;

import java.util.ArrayList;
import java.util.List;

public class RequirePlanTree {

    private List<RequirePlanBase> children = new ArrayList<>();
    private List<String> levels = new ArrayList<String>();

    public List<RequirePlanBase> getChildren() {
        return children;
    }

    public List<String> getLevels() {
        return levels;
    }

    public void setLevels(List<String> levels) {
        this.levels = levels;
    }

    public void setChildren(List<RequirePlanBase> children) {
        this.children = children;
    }

    public void addChild(RequirePlanBase child){
        this.children.add(child);
    }

    /**
     * Appends in order; passing null throws NullPointerException from ArrayList.addAll.
     */
    public void addChildren(List<RequirePlanBase> children){
        this.children.addAll(children);
    }

    /**
     * Duplicates are allowed, so adding the same level twice stores it twice.
     */
    public void addLevel(String level){
        this.levels.add(level);
    }

    /**
     * List.remove(Object) drops only the first equal entry: after adding "material" twice, one
     * removal still leaves one.
     */
    public void removeLevel(String level){
        this.levels.remove(level);
    }

    /**
     * Uses equals, so the match is case-sensitive.
     */
    public boolean containsLevel(String level){
        return levels.contains(level);
    }
}
