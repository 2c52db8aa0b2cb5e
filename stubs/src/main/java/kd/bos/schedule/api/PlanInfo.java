/* Stand-in for the business platform: a schedule plan (when a job runs). */
package kd.bos.schedule.api;

import java.util.Calendar;

/** Keeps what the scheduler stand-in and the tests read back; the other setters take their value and drop it. */
public class PlanInfo {

    private String id;
    private String number;
    private String name;
    private String jobId;
    private String cronExpression;
    private RepeatModeEnum repeatMode;
    private Calendar startTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public RepeatModeEnum getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(RepeatModeEnum repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setPeriod(int period) {
    }

    public void setEnable(boolean enable) {
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Calendar endTime) {
    }
}
