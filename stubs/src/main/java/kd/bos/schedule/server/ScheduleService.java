/* Stand-in for the business platform: the scheduler, holding jobs, plans and pending tasks in memory; each plan is also a sch_schedule record. */
package kd.bos.schedule.server;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.JobDao;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.ObjectFactory;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.ScheduleDao;
import kd.bos.schedule.api.TaskDao;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public final class ScheduleService {

    private static final ScheduleService INSTANCE = new ScheduleService();

    private final Map<String, JobInfo> jobs = new LinkedHashMap<>();
    private final Map<String, PlanInfo> plans = new LinkedHashMap<>();
    /** Pending runs: task id to the id of the job it runs. */
    private final Map<String, String> tasks = new LinkedHashMap<>();

    private final ObjectFactory objectFactory = new ObjectFactory() {
        @Override
        public JobDao getJobDao() {
            return jobDao;
        }

        @Override
        public ScheduleDao getScheduleDao() {
            return scheduleDao;
        }

        @Override
        public TaskDao getTaskDao() {
            return taskDao;
        }
    };

    private final JobDao jobDao = new JobDao() {
        @Override
        public boolean isExist(String jobId) {
            synchronized (ScheduleService.this) {
                return jobs.containsKey(jobId);
            }
        }

        @Override
        public boolean delete(String jobId) {
            synchronized (ScheduleService.this) {
                return jobs.remove(jobId) != null;
            }
        }

        @Override
        public boolean save(JobInfo jobInfo) {
            synchronized (ScheduleService.this) {
                jobs.put(jobInfo.getId(), jobInfo);
                return true;
            }
        }
    };

    private final ScheduleDao scheduleDao = new ScheduleDao() {
        @Override
        public boolean existedByNumber(String number) {
            return getIdByNumber(number) != null;
        }

        @Override
        public String getIdByNumber(String number) {
            synchronized (ScheduleService.this) {
                for (PlanInfo plan : plans.values()) {
                    if (plan.getNumber() != null && plan.getNumber().equals(number)) {
                        return plan.getId();
                    }
                }
                return null;
            }
        }
    };

    private final TaskDao taskDao = new TaskDao() {
        @Override
        public void deleteTaskByJobId(String jobId) {
            synchronized (ScheduleService.this) {
                for (Iterator<String> it = tasks.values().iterator(); it.hasNext(); ) {
                    if (it.next().equals(jobId)) {
                        it.remove();
                    }
                }
            }
        }
    };

    private ScheduleService() {
    }

    public static ScheduleService getInstance() {
        return INSTANCE;
    }

    public ObjectFactory getObjectFactory() {
        return objectFactory;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Stores the plan under its id (a new id when it has none), as a sch_schedule record too, and queues a pending task for its job. */
    synchronized String createPlan(PlanInfo planInfo) {
        if (planInfo.getId() == null || planInfo.getId().isEmpty()) {
            planInfo.setId(newId());
        }
        plans.put(planInfo.getId(), planInfo);
        DynamicObject schedule = BusinessDataServiceHelper.newDynamicObject("sch_schedule");
        schedule.set("id", planInfo.getId());
        schedule.set("number", planInfo.getNumber());
        schedule.set("name", planInfo.getName());
        SaveServiceHelper.save(new DynamicObject[] {schedule});
        if (planInfo.getJobId() != null) {
            tasks.put(newId(), planInfo.getJobId());
        }
        return planInfo.getId();
    }

    /** Removes the plan and its sch_schedule record; false when there was none. */
    synchronized boolean deletePlan(String planId) {
        if (planId == null || plans.remove(planId) == null) {
            return false;
        }
        DeleteServiceHelper.delete("sch_schedule", new QFilter("id", "=", planId).toArray());
        return true;
    }

    /** Read-back: a snapshot of the saved jobs by id. */
    public synchronized Map<String, JobInfo> getJobs() {
        return new LinkedHashMap<>(jobs);
    }

    /** Read-back: a snapshot of the created plans by id. */
    public synchronized Map<String, PlanInfo> getPlans() {
        return new LinkedHashMap<>(plans);
    }

    /** Read-back: a snapshot of the pending tasks, task id to job id. */
    public synchronized Map<String, String> getTasks() {
        return new LinkedHashMap<>(tasks);
    }
}
