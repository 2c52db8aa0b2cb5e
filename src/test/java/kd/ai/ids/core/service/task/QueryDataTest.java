package kd.ai.ids.core.service.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.service.ITaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mq.MQFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

/** ITaskExecuteService.queryData against the platform and IDS server stand-ins. */
class QueryDataTest extends IdsTestSupport {

    private static final String EXEC_STATUS = "/ids/clientproxy/execute/log/update/status";
    private static final String DETAIL_STATUS = "/ids/clientproxy/execute/detail/log/update/status";
    private static final long DAY = 24L * 3600 * 1000;

    private int firstRequest;

    @BeforeEach
    void replies() {
        DeleteServiceHelper.delete("ids_result_all", null);
        DeleteServiceHelper.delete("ids_biz_associate_scheme", null);
        server.setReply("/ids/clientproxy/execute/log/init", JSON.parseObject("{\"id\":31}"));
        server.setReply(EXEC_STATUS, true);
        server.setReply("/ids/clientproxy/execute/detail/log/init", JSON.parseObject("{\"id\":41}"));
        server.setReply(DETAIL_STATUS, true);
        server.setReply("/ids/ids/object/auth/dowload/path", JSON.parseObject("{\"downLoadPath\":\"${baseUrl}/s3/results/r.txt\"}"));
        server.putObject("results/r.txt", "a\u0001b\nc\u0001d");
        firstRequest = server.getRequests().size();
    }

    /**
     * Two result types, each exported to a file: the history is cleared by each one's policy, the file is fetched
     * from the download URL; saving its lines stops at the emptied property name in initResultData
     * (dynamicObject.set("", ...)), so each result type's logs stay FAIL and the app's schemes do not run.
     */
    @Test
    void fetchesResultFilesClearsHistoryAndKeepsAFailedSaveFailed() throws InterruptedException {
        onlineModel("{\"id\":\"rA\",\"retentionPeriod\":-1},{\"id\":\"rB\",\"retentionPeriod\":1}");
        exportLogs(exportLog("rA", 20, "/res/rA.txt"), exportLog("rB", 20, "/res/rB.txt"));
        result("rA", new Date());
        result("rB", new Date());
        scheme("S1", "im_saloutbill", "rA", "org", "billstatus");

        queryData();

        assertEquals(Arrays.asList("rA"), column(QueryServiceHelper.query("ids_result_all", "modelid", null, null), "modelid"));
        List<JSONObject> downloads = bodies("/ids/ids/object/auth/dowload/path");
        assertEquals(Arrays.asList("res/rA.txt", "res/rB.txt"), column(downloads, "path"));
        assertEquals(TENANT_ID, downloads.get(0).getString("tenantId"));
        assertEquals(2, requests(firstRequest, "/s3/results/r.txt").size());
        List<JSONObject> logs = bodies("/ids/clientproxy/execute/log/init");
        assertEquals(Arrays.asList("rA", "rB"), column(logs, "modelId"));
        assertEquals("sub1", logs.get(0).getString("subServiceId"));
        assertEquals("m1", logs.get(0).getString("fmodeltypeid"));
        assertEquals(Arrays.asList(10, 30, 10, 30), column(bodies(DETAIL_STATUS), "executeStatus"));
        assertEquals(Arrays.asList(10, 30, 10, 30), column(bodies(EXEC_STATUS), "executeStatus"));
        Thread.sleep(300);
        assertTrue(MQFactory.getPublished("ids", "q-S1").isEmpty());
    }

    /** N days deletes the result type's rows older than N days and today's (ALL and ONE: the test above). */
    @Test
    void clearsHistoryOlderThanTheRetentionPeriodAndToday() {
        onlineModel("{\"id\":\"rX\",\"retentionPeriod\":30}");
        exportLogs(exportLog("rX", 20, "/res/rX.txt"));
        for (int daysAgo : new int[] {0, 10, 40}) {
            result("rX", new Date(System.currentTimeMillis() - daysAgo * DAY));
        }
        result("other", new Date(System.currentTimeMillis() - 40 * DAY));

        queryData();

        List<String> left = new ArrayList<>();
        for (DynamicObject row : QueryServiceHelper.query("ids_result_all", "modelid,createtime", null, "createtime desc")) {
            if ("rX".equals(row.getString("modelid"))) {
                left.add(String.valueOf((System.currentTimeMillis() - row.getDate("createtime").getTime() + DAY / 2) / DAY));
            }
        }
        assertEquals("10", String.join(",", left));
        assertEquals(1, QueryServiceHelper.query("ids_result_all", "id", new QFilter("modelid", "=", "other").toArray(), null).size());
    }

    /**
     * No exported result (no export log, a failed one, an empty file list): no scheme runs, the retry path is taken.
     * It first drops the retry job and plan, numbered subServiceId + "" (an emptied suffix, so the query task's own
     * job and plan), and then stops at the emptied time text: the "too late today" check compares with
     * parseDateTime(today + ""), i.e. midnight, so no retry plan is ever made.
     */
    @ParameterizedTest
    @CsvSource({"none, 30, ''", "failed, 30, export failed", "nofile, 20, ''"})
    void takesTheRetryPathWhenNoResultWasExported(String exportCase, int execStatus, String failMsg) throws InterruptedException {
        onlineModel("{\"id\":\"rA\",\"retentionPeriod\":1}");
        if ("none".equals(exportCase)) {
            exportLogs();
        } else {
            JSONObject log = exportLog("rA", "failed".equals(exportCase) ? 30 : 20, "failed".equals(exportCase) ? "/res/rA.txt" : "");
            exportLogs(log.fluentPut("failMsg", "export failed"));
        }
        result("rA", new Date());
        scheme("S-" + exportCase, "im_saloutbill", "rA", "org", "billstatus");
        JobInfo job = new JobInfo();
        job.setId("sub1");
        ScheduleService.getInstance().getObjectFactory().getJobDao().save(job);
        PlanInfo plan = new PlanInfo();
        plan.setNumber("sub1");
        new JobDispatcherProxy().createPlan(plan);

        queryData();

        JSONObject status = bodies(EXEC_STATUS).get(1);
        assertEquals(execStatus, status.getIntValue("executeStatus"));
        assertEquals(failMsg, status.getString("failMsg") == null ? "" : status.getString("failMsg"));
        assertTrue(requests(firstRequest, "/s3/results/r.txt").isEmpty());
        for (int i = 0; i < 50 && ScheduleService.getInstance().getObjectFactory().getScheduleDao().existedByNumber("sub1"); i++) {
            Thread.sleep(100);
        }
        assertFalse(ScheduleService.getInstance().getObjectFactory().getJobDao().isExist("sub1"));
        assertFalse(ScheduleService.getInstance().getObjectFactory().getScheduleDao().existedByNumber("sub1"));
        assertTrue(MQFactory.getPublished("ids", "q-S-" + exportCase).isEmpty());
    }

    private static void onlineModel(String resultTypes) {
        server.setReply("/ids/clientproxy/model/result/online/model",
                JSON.parseArray("[{\"fmodeltypeid\":\"m1\",\"resultTypeList\":[" + resultTypes + "]}]"));
    }

    private static JSONObject exportLog(String resultType, int executeStatus, String filePaths) {
        return new JSONObject().fluentPut("fmodeltypeid", "m1").fluentPut("resultType", resultType)
                .fluentPut("executeStatus", executeStatus).fluentPut("totalCount", 2).fluentPut("filePaths", filePaths)
                .fluentPut("metadata", "{\"columnDetails\":[{\"fieldName\":\"model_id\"},{\"fieldName\":\"data\"}]}");
    }

    private static void exportLogs(JSONObject... logs) {
        server.setReply("/ids/clientproxy/result/export/log/list", new JSONArray(Arrays.asList((Object[]) logs)));
    }

    private static void result(String resultType, Date createTime) {
        save("ids_result_all", "appid", "app1", "modelid", resultType, "fstoreid", "m1", "createtime", createTime,
                "data_tag", "[{\"org\":\"1\",\"qty\":\"2\"}]");
    }

    private static void queryData() {
        Services.get(ITaskExecuteService.class).queryData(ORG_ID, "sub1", "app1", tenant(), "query task", 1, 0, 1L);
    }

    private List<JSONObject> bodies(String path) {
        return bodies(firstRequest, path);
    }
}
