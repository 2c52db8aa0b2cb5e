package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.utils.DateUtils;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.RepeatModeEnum;
import kd.bos.schedule.server.ScheduleService;
import stubs.idsserver.IdsServerStandIn;

class TaskListSyncTest extends IdsTestSupport {

    private static final String LIST_PATH = "/ids/ids/app/customer/task/querybatch";
    private static final String MOD_PATH = "/ids/ids/app/customer/task/mod";
    /**
     * A process-wide singleton, so jobs and plans made by one test stay visible to later ones.
     */
    private static final ScheduleService SCHEDULER = ScheduleService.getInstance();

    /**
     * Builds one task as the server lists it, with fixed execute and end times and an interval of
     * 2; only the kind, ids, status, mod flag, unit and cron vary.
     */
    private static JSONObject task(int taskType, String modelVersionId, String subServiceId, int status, boolean mod,
            int unit, String cron) {
        JSONObject task = new JSONObject();
        task.put("tenantId", TENANT_ID);
        task.put("appId", "app1");
        task.put("taskType", taskType);
        task.put("modelVersionId", modelVersionId);
        task.put("subServiceId", subServiceId);
        task.put("name", "task " + subServiceId);
        task.put("status", status);
        task.put("mod", mod);
        task.put("executeTime", "2030-01-01 08:00:00");
        task.put("endTime", "2031-01-01 00:00:00");
        task.put("executeInterval", 2);
        task.put("executeIntervalUnit", unit);
        task.put("cron", cron);
        return task;
    }

    /** Syncs the given tasks and gives the bodies the server was sent on the mod path. */
    private static List<JSONObject> sync(JSONObject... tasks) {
        // The varargs array becomes the list reply, and the mod path answers true so reporting
        // succeeds.
        server.setReply(LIST_PATH, new JSONArray(java.util.Arrays.<Object>asList(tasks)));
        server.setReply(MOD_PATH, true);
        // Requests recorded before this sync are skipped when collecting headers and bodies.
        int seen = server.getRequests().size();
        Services.get(ITaskExecuteService.class).syncNeedUpdateTaskList2K3Cloud(tenant(), 9L, ORG_ID);
        for (IdsServerStandIn.RecordedRequest request : requests(seen, MOD_PATH)) {
            // Every report to the mod path must carry a non-empty token header.
            assertFalse(request.getHeader("token").isEmpty());
        }
        return bodies(seen, MOD_PATH);
    }

    @Test
    void changedTasksBecomeJobsAndPlansAndServerIsTold() {
        // The first task is type 0 with unit 2 and no cron, the second is type 1 with a cron, and
        // the third has mod false and must be ignored.
        List<JSONObject> told = sync(task(0, "mv1", "ss1", 1, true, 2, null),
                task(1, "mv2", "ss2", 1, true, 6, "0 0 12 1 1 ? 2099"), task(1, "mv3", "ss3", 1, false, 2, null));

        JobInfo upload = SCHEDULER.getJobs().get("mv1");
        JobInfo query = SCHEDULER.getJobs().get("ss2");
        assertEquals("ss1", upload.getParams().get("subServiceId"));
        assertEquals("mv2", query.getParams().get("modelVersionId"));
        assertEquals(1, query.getParams().get("taskType"));
        PlanInfo daily = SCHEDULER.getPlans().get("mv1");
        // Unit 2 without a cron gives a by-days plan starting at the task's executeTime,
        // 2030-01-01 08:00.
        assertEquals(RepeatModeEnum.ByDays, daily.getRepeatMode());
        assertEquals(DateUtils.parseDate("2030-01-01 08:00:00", "yyyy-MM-dd HH:mm:ss"), daily.getStartTime().getTime());
        PlanInfo cron = SCHEDULER.getPlans().get("ss2");
        assertEquals("0 0 12 1 1 ? 2099", cron.getCronExpression());
        // With a cron the start is its first firing, 2099-01-01 12:00, not the executeTime.
        assertEquals(DateUtils.parseDate("2099-01-01 12:00:00", "yyyy-MM-dd HH:mm:ss"), cron.getStartTime().getTime());
        assertEquals("task ss2", Services.get(ITaskService.class).getPlanInfo("ss2").getName());
        assertEquals(2, SCHEDULER.getJobs().size(), "the unchanged task is left alone");

        // Only the two changed tasks are reported, in list order, carrying the tenant's customer
        // id and mod reset to false.
        assertEquals(2, told.size());
        assertEquals("mv1", told.get(0).getString("modelVersionId"));
        assertEquals("ss2", told.get(1).getString("subServiceId"));
        assertEquals("c1", told.get(1).getString("customerId"));
        assertEquals(Boolean.FALSE, told.get(1).getBoolean("mod"));
    }

    @Test
    void disabledTaskRemovesItsJobAndPlan() {
        // A first sync creates the job and plan for ss4, so the second sync has something to
        // remove.
        sync(task(1, "mv4", "ss4", 1, true, 2, null));
        assertEquals("task ss4", Services.get(ITaskService.class).getPlanInfo("ss4").getName());

        // The same ids with status 0 and mod true mark the task as disabled.
        List<JSONObject> told = sync(task(1, "mv4", "ss4", 0, true, 1, null));

        assertFalse(SCHEDULER.getJobs().containsKey("ss4"));
        assertFalse(SCHEDULER.getTasks().containsValue("ss4"));
        assertNull(Services.get(ITaskService.class).getPlanInfo("ss4"));
        assertEquals("ss4", told.get(0).getString("subServiceId"));
    }
}
