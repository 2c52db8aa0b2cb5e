/*
 * Holds a schedule plan's string id, name and number, each with a plain getter and setter.
 */
package kd.ai.ids.core.entity.model;

/**
 * 调度计划
 */
public class SchedulePlan {

    private String id;

    private String name;

    private String number;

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
}
