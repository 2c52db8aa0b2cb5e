/* Stand-in for the business platform: creates and deletes schedule plans in the in-memory scheduler. */
package kd.bos.schedule.server;

import kd.bos.schedule.api.PlanInfo;

public class JobDispatcherProxy {

    /** Stores the plan and returns its id (the PlanInfo's id when set, else a new one). */
    public String createPlan(PlanInfo planInfo) {
        return ScheduleService.getInstance().createPlan(planInfo);
    }

    /** Removes the plan; false when there was none. */
    public boolean deletePlan(String scheduleId) {
        return ScheduleService.getInstance().deletePlan(scheduleId);
    }
}
