/* Stand-in for the business platform: the store of scheduled jobs. */
package kd.bos.schedule.api;

public interface JobDao {

    boolean isExist(String jobId);

    /** Removes the job; false when there was none. */
    boolean delete(String jobId);

    /** Stores the job under its id, replacing one with the same id. */
    boolean save(JobInfo jobInfo);
}
