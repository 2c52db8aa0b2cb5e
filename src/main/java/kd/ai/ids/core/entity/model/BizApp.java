/*
 * Holds one business app: its id, name, number, description and the id of the cloud it belongs to,
 * each with a plain getter and setter.
 */
package kd.ai.ids.core.entity.model;

/**
 * 业务应用
 */
public class BizApp {

    /**
     * All ids here are strings, like BizCloud's id, which cloudId refers to.
     */
    private String id;

    private String name;

    private String number;

    private String description;

    /**
     * 所属云id
     */
    private String cloudId;

    /**
     * Getters return the stored reference as is, null when never set.
     */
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }
}
