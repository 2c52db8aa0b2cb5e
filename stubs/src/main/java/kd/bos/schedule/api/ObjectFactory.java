/* Stand-in for the business platform: access to the scheduler's stores. */
package kd.bos.schedule.api;

public interface ObjectFactory {

    JobDao getJobDao();

    ScheduleDao getScheduleDao();

    TaskDao getTaskDao();
}
