/*
 * A dashboard group as sent to the server when a group is saved: its id (empty for a new group),
 * the sub-service it belongs to and its name. Dashboard.fgroupId points at the id.
 */
package kd.ai.ids.core.entity.model;

public class DashboardGroup {

    private Long id;

    private String subServiceId;

    private String fname;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
