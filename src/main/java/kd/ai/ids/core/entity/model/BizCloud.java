/*
 * Holds a business cloud's string id and its name.
 */
package kd.ai.ids.core.entity.model;

/**
 * 业务云
 */
public class BizCloud {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
