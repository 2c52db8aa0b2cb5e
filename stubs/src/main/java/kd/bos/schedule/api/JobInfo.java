/* Stand-in for the business platform: a scheduled job (what to run). */
package kd.bos.schedule.api;

import java.util.Map;

public class JobInfo {

    private String id;
    private String appId;
    private long runByUserId;
    private String caption;
    private boolean enable;
    private JobType jobType;
    private String name;
    private String scheduleId;
    private String number;
    private String taskClassname;
    private Map<String, Object> params;
    private int retryTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRunByUserId(long runByUserId) {
        this.runByUserId = runByUserId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTaskClassname() {
        return taskClassname;
    }

    public void setTaskClassname(String taskClassname) {
        this.taskClassname = taskClassname;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }
}
