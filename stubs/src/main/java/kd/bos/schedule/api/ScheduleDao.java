/* Stand-in for the business platform: looks up schedule plans by number. */
package kd.bos.schedule.api;

public interface ScheduleDao {

    boolean existedByNumber(String number);

    /** The id of a plan with the number; null when there is none. */
    String getIdByNumber(String number);
}
