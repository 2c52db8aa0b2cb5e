/*
 * Holds one node of the entity catalog tree: a directory for a cloud or an app, or an entity node
 * that carries the full Entity structure. Nodes nest through children and point back through
 * parentid.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * 实体目录树节点: 目录(云、应用)或实体,见XtypeEnum
 */
public class EntityCatalog {

    private String id;

    /**
     * Parent node id; the JSON names it parentid in lower case, unlike Entity's parentId.
     */
    private String parentid;

    private String text;

    /**
     * 节点类型 XtypeEnum
     */
    private String xtype;

    /**
     * 实体结构(实体节点)
     */
    private Entity entity;

    /**
     * Child catalog nodes; null when never set, so callers walking the tree must handle that case.
     */
    private List<EntityCatalog> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getXtype() {
        return xtype;
    }

    public void setXtype(String xtype) {
        this.xtype = xtype;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public List<EntityCatalog> getChildren() {
        return children;
    }

    public void setChildren(List<EntityCatalog> children) {
        this.children = children;
    }
}
