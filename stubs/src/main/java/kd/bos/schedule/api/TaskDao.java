/* Stand-in for the business platform: the store of pending job runs (tasks). */
package kd.bos.schedule.api;

public interface TaskDao {

    void deleteTaskByJobId(String jobId);
}
