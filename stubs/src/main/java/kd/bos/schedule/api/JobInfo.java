/* Stand-in for the business platform: a scheduled job (what to run). */
package kd.bos.schedule.api;

import java.util.Map;

/** Keeps what the scheduler stand-in and the tests read back; the other setters take their value and drop it. */
public class JobInfo {

    private String id;
    private Map<String, Object> params;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
    }

    public void setRunByUserId(long runByUserId) {
    }

    public void setCaption(String caption) {
    }

    public void setEnable(boolean enable) {
    }

    public void setJobType(JobType jobType) {
    }

    public void setName(String name) {
    }

    public void setScheduleId(String scheduleId) {
    }

    public void setNumber(String number) {
    }

    public void setTaskClassname(String taskClassname) {
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setRetryTime(int retryTime) {
    }
}
