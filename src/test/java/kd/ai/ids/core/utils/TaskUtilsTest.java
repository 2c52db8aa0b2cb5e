/*
 * Checks TaskUtils' scheduling helpers against the scheduler's job, plan and task maps, and checks
 * ThreadUtils' context handling. Tests create jobs and plans through TaskUtils or
 * JobDispatcherProxy. They then read back the scheduler state, the plan lookup of ITaskService,
 * and the requests that the IDS server from IdsTestSupport recorded. SCHEDULER is one static
 * instance, so whatever a test leaves there is visible to the tests after it; for that reason the
 * deletePlan test removes its leftover plan and tasks at the end.
 */
package kd.ai.ids.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.entity.model.SchedulePlan;
import kd.ai.ids.core.service.ITaskService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.RepeatModeEnum;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.schedule.server.ScheduleService;

class TaskUtilsTest extends IdsTestSupport {

    private static final String EXTRA_PATH = "/ids/clientproxy/tenant/extra/saveorupdate";
    /**
     * One instance for the whole class: the size checks below count every entry left in its maps,
     * not just this test's.
     */
    private static final ScheduleService SCHEDULER = ScheduleService.getInstance();

    @Test
    void createCommonTaskReplacesFixedJobAndTellsServerPlanAndCron() {
        // Gives the saveorupdate request, which the createCommonTask calls send, a reply of true.
        server.setReply(EXTRA_PATH, true);
        TaskUtils.createCommonTask(tenant(), 7L, ORG_ID);
        // Taken between the two calls, because the plan checked below comes from the second call,
        // so its start must fall after this moment.
        LocalDateTime before = LocalDateTime.now();
        TaskUtils.createCommonTask(tenant(), 8L, ORG_ID);

        JobInfo job = SCHEDULER.getJobs().get("ids_common_maintain_job_id");
        // Two calls under the fixed job and plan ids leave exactly one job, one plan and one task,
        // and the job params hold the second caller's user, 8.
        assertEquals(1, SCHEDULER.getJobs().size());
        assertEquals(8L, job.getParams().get("executeUserId"));
        assertEquals("dc1", job.getParams().get("dbId"));
        assertEquals(2, job.getParams().get("taskType"));
        PlanInfo plan = SCHEDULER.getPlans().get("ids_common_maintain_plan_id");
        assertEquals(1, SCHEDULER.getPlans().size());
        assertEquals(job.getId(), plan.getJobId());
        assertEquals(Collections.singletonList(job.getId()), new ArrayList<>(SCHEDULER.getTasks().values()),
                "the old plan's task is gone");
        String cron = plan.getCronExpression();
        // Seconds 0 to 58, minute 0 to 9 and the four fixed hours, for example "37 4 8,13,18,21 *
        // * ?".
        assertTrue(cron.matches("([0-9]|[1-4][0-9]|5[0-8]) [0-9] 8,13,18,21 \\* \\* \\?"), cron);
        String[] secMin = cron.split(" ");
        // Rebuilds the expected start by stepping one hour at a time from today at 08:mm:ss until
        // the time is after before and its hour shows up in the hour list; for example, with
        // before at 09:00 and the cron above, 08:04:37 is too early and 09 to 12 are not listed,
        // giving 13:04:37.
        LocalDateTime next = before.toLocalDate().atTime(8, Integer.parseInt(secMin[1]), Integer.parseInt(secMin[0]));
        while (!next.isAfter(before) || "8,13,18,21".indexOf(String.valueOf(next.getHour())) < 0) {
            next = next.plusHours(1);
        }
        assertEquals(Date.from(next.atZone(ZoneId.systemDefault()).toInstant()), plan.getStartTime().getTime());

        // The server receives the plan id and the same cron the plan holds, sent with a non-empty
        // token header.
        JSONObject body = lastBody(EXTRA_PATH);
        assertEquals("ids_common_maintain_plan_id", body.getString("commonTaskId"));
        assertEquals(cron, body.getString("commonTaskCron"));
        assertEquals(TENANT_ID, body.getString("tenantId"));
        assertFalse(lastRequest(EXTRA_PATH).getHeader("token").isEmpty());

        // The plan is read back through ITaskService by id, and its name must equal the job's
        // taskName param.
        SchedulePlan found = Services.get(ITaskService.class).getPlanInfo("ids_common_maintain_plan_id");
        assertEquals("ids_common_maintain_plan_id", found.getId());
        assertEquals(job.getParams().get("taskName"), found.getName());
    }

    /**
     * Units 0 to 6 map one to one onto the modes, and 7, past that range, gets ByDays.
     */
    @ParameterizedTest
    @CsvSource({"0, NONE", "1, ByMinutes", "2, ByDays", "3, ByWeeks", "4, ByMonths", "5, ByYears", "6, ByCustomize",
        "7, ByDays"})
    void repeatModeByUnit(int unit, RepeatModeEnum mode) {
        assertEquals(mode, TaskUtils.getRepeatModeByExecuteIntervalUnit(unit));
    }

    /** In CRON mode (6) the start is the cron's next Quartz fire time; otherwise the given time, and the cron is dropped. */
    @ParameterizedTest
    @CsvSource({"6, 0 0 12 1 1 ? 2099, 2099-01-01 12:00:00, ", "3, 0 0 12 1 1 ? 2099, 2030-05-06 07:08:09, ByWeeks"})
    void fillPlanInfoStartAndMode(int unit, String cron, String start, RepeatModeEnum mode) {
        PlanInfo plan = new PlanInfo();
        // The arguments are start, end, interval 2, unit, job id, name, plan id, a flag, the plan
        // to fill and the cron; with unit 6 the cron "0 0 12 1 1 ? 2099" next fires at 2099-01-01
        // 12:00, which replaces the given start, and the empty CSV cell makes the expected mode
        // null.
        TaskUtils.fillPlanInfo("2030-05-06 07:08:09", "2031-01-01 00:00:00", 2, unit, "job1", "name1", "plan1", true, plan, cron);
        assertEquals(DateUtils.parseDate(start, "yyyy-MM-dd HH:mm:ss"), plan.getStartTime().getTime());
        assertEquals(mode, plan.getRepeatMode());
        assertEquals(unit == 6 ? cron : null, plan.getCronExpression());
        assertEquals("plan1", plan.getId());
        assertEquals("job1", plan.getJobId());
    }

    @ParameterizedTest
    @CsvSource({"abc, ids_abc_SKDP_S", "IDS_abc, IDS_abc_SKDP_S"})
    void deletePlanRemovesJobPlanTasksAndCompanion(String jobId, String companion) throws InterruptedException {
        JobInfo job = new JobInfo();
        TaskUtils.fillJobInfo(1L, jobId, new HashMap<String, Object>(), "t", true, job);
        // The job goes straight into the job DAO rather than through a TaskUtils create call.
        SCHEDULER.getObjectFactory().getJobDao().save(job);
        JobDispatcherProxy proxy = new JobDispatcherProxy();
        // Creates plans for the job id, its companion and an unrelated "other", each number
        // serving as both plan id and job id; as the two CSV rows show, the companion is "ids_" +
        // id + "_SKDP_S" for "abc" but just id + "_SKDP_S" for an id already starting with "IDS_".
        for (String number : new String[] {jobId, companion, "other"}) {
            PlanInfo plan = new PlanInfo();
            TaskUtils.fillPlanInfo("2030-01-01 00:00:00", "2031-01-01 00:00:00", 1, 2, number, "t", number, true, plan, null);
            proxy.createPlan(plan);
        }

        assertTrue(TaskUtils.deletePlan(jobId));
        assertTrue(TaskUtils.deletePlan("missing"), "a plan already gone counts as deleted");

        assertFalse(SCHEDULER.getJobs().containsKey(jobId));
        assertNull(Services.get(ITaskService.class).getPlanInfo(jobId));
        // Polls up to 100 times at 50 ms (about 5 s) for the companion to disappear, so it need
        // not be gone the moment deletePlan returns.
        for (int i = 0; i < 100 && SCHEDULER.getObjectFactory().getScheduleDao().existedByNumber(companion); i++) {
            Thread.sleep(50);
        }
        assertFalse(SCHEDULER.getObjectFactory().getScheduleDao().existedByNumber(companion));
        assertFalse(SCHEDULER.getPlans().containsKey(jobId));
        assertFalse(SCHEDULER.getTasks().containsValue(jobId));
        // Deleting one job id must leave other plans and their tasks in place.
        assertTrue(SCHEDULER.getPlans().containsKey("other") && SCHEDULER.getTasks().containsValue("other"));
        // Removes the leftover "other" plan and its tasks from the shared scheduler so later tests
        // do not see them.
        proxy.deletePlan("other");
        SCHEDULER.getObjectFactory().getTaskDao().deleteTaskByJobId("other");
    }

    @Test
    void poolTasksRunUnderTheSubmittersContext() throws Exception {
        // The context pinned on the next line is taken while the tenant property says "submitter";
        // the property then goes back to TENANT_ID, so the pool threads report "submitter" only if
        // they run with the context pinned here.
        System.setProperty("kd.context.tenantId", "submitter");
        RequestContext.set(RequestContext.get());
        System.setProperty("kd.context.tenantId", TENANT_ID);
        try {
            CompletableFuture<String> executed = new CompletableFuture<>();
            CompletableFuture<String> scheduled = new CompletableFuture<>();
            // Timing starts just before submission, so the elapsed check shows the scheduled task
            // did not run before its 200 ms delay.
            long start = System.nanoTime();
            ThreadUtils.execute(() -> executed.complete(RequestContext.get().getTenantId()));
            ThreadUtils.schedule(() -> scheduled.complete(RequestContext.get().getTenantId()), 200, TimeUnit.MILLISECONDS);
            assertEquals("submitter", executed.get(5, TimeUnit.SECONDS));
            assertEquals("submitter", scheduled.get(5, TimeUnit.SECONDS));
            assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        } finally {
            // Clears the pinned context so later tests on this thread do not inherit it.
            RequestContext.set(null);
        }
    }
}
