/*
 * Checks the model-result, export-log and predict-target-scheme services against a stub server.
 * Each test sets a canned reply for a path, calls the service, then checks both the parsed result
 * and the JSON body the service posted. Replies are JSON arrays or objects that the services turn
 * into entity lists, raw JSON or keyed maps. The last test points every path at an error reply and
 * expects null, or an empty map for the keyed lookup, rather than an exception.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.entity.model.ModelType;
import kd.ai.ids.core.entity.model.PredictTargetScheme;
import kd.ai.ids.core.entity.model.ResultExportLog;

/** Models, result export logs and the predict target scheme. */
class ModelResultServiceTest extends IdsTestSupport {

    /**
     * Endpoint paths on the stub server; replies are registered under these exact strings, so they
     * must match the paths the services post to.
     */
    private static final String ONLINE_PATH = "/ids/clientproxy/model/result/online/model";
    private static final String CONFIG_PATH = "/ids/data/model/result/config/get";
    private static final String LOG_PATH = "/ids/clientproxy/result/export/log/list";
    private static final String SCHEME_PATH = "/ids/data/predict/target/scheme/get";

    @Test
    void readsOnlineModelsResultConfigAndScheme() {
        // Two models: m1 has two result types, only the first carrying retentionPeriod, and m2 has
        // an empty list, so nested lists and missing fields are both parsed.
        server.setReply(ONLINE_PATH, JSON.parseArray("[{\"fmodeltypeid\":\"m1\",\"resultTypeList\":[{\"id\":\"r1\",\"retentionPeriod\":30},"
                + "{\"id\":\"r2\"}]},{\"fmodeltypeid\":\"m2\",\"resultTypeList\":[]}]"));
        List<ModelType> models = Services.get(IModelResultService.class).getOnlineModel(ORG_ID, "s1");
        assertEquals("m2", models.get(1).getFmodeltypeid());
        assertEquals(30, models.get(0).getResultTypeList().get(0).getRetentionPeriod().intValue());
        assertEquals("r2", models.get(0).getResultTypeList().get(1).getId());
        // Only subServiceId goes into the body; the org id passed to the service is not part of
        // it.
        assertSent(ONLINE_PATH, "{\"subServiceId\":\"s1\"}");

        server.setReply(CONFIG_PATH, JSON.parseArray("[{\"resultType\":\"r1\"},{\"resultType\":\"r2\"}]"));
        assertEquals("r2", Services.get(IModelResultService.class).getResultConfig(ORG_ID, "s1").getJSONObject(1).getString("resultType"));

        server.setReply(SCHEME_PATH, JSON.parseObject("{\"subServiceId\":\"s1\",\"fpretimetype\":\"month\",\"fprevaluetype\":\"qty\"}"));
        PredictTargetScheme scheme = Services.get(IPredictTargetSchemeService.class).getPredictTargetScheme(ORG_ID, "t1", "s1");
        assertEquals("month", scheme.getFpretimetype());
        assertEquals("qty", scheme.getFprevaluetype());
        // The body holds subServiceId alone, so the "t1" argument is not sent to this path.
        assertEquals(JSON.parseObject("{\"subServiceId\":\"s1\"}"), lastBody(SCHEME_PATH));
    }

    @Test
    void exportLogsAreKeyedByModelTypeAndResultType() {
        // Four rows: a duplicate m1/r2 pair (totalCount 4, then 6) and an r3 row with no
        // fmodeltypeid, which the map check below relies on.
        server.setReply(LOG_PATH, JSON.parseArray("[{\"fmodeltypeid\":\"m1\",\"resultType\":\"r1\",\"totalCount\":5},"
                + "{\"fmodeltypeid\":\"m1\",\"resultType\":\"r2\",\"totalCount\":4},{\"resultType\":\"r3\",\"totalCount\":7},"
                + "{\"fmodeltypeid\":\"m1\",\"resultType\":\"r2\",\"totalCount\":6}]"));
        IResultExportLogService service = Services.get(IResultExportLogService.class);
        // The plain list keeps all four rows, duplicate included, and posts the export date
        // alongside subServiceId.
        assertEquals(4, service.selectResultExportLogList(ORG_ID, "s1", "2024-01-02").size());
        assertEquals(JSON.parseObject("{\"subServiceId\":\"s1\",\"exportDate\":\"2024-01-02\"}"), lastBody(LOG_PATH));

        Map<String, ResultExportLog> map = service.getFmodeltypeidResultTypeResultExportLogMap(ORG_ID, "s1", "2024-01-02");
        // Keys join fmodeltypeid and resultType with a double underscore. The row lacking
        // fmodeltypeid is keyed by its resultType alone, and the two m1/r2 rows share one key,
        // leaving three.
        assertEquals(new HashSet<>(Arrays.asList("m1__r1", "m1__r2", "r3")), map.keySet());
        // Of the duplicate m1__r2 rows, the later one (totalCount 6) replaces the earlier 4.
        assertEquals(6L, map.get("m1__r2").getTotalCount().longValue());
    }

    @Test
    void serverErrorsGiveNothing() {
        for (String path : Arrays.asList(ONLINE_PATH, CONFIG_PATH, LOG_PATH, SCHEME_PATH)) {
            // A null payload with code -1 and a message makes the call on each path fail.
            server.setReply(path, null, -1, "error");
        }
        assertNull(Services.get(IModelResultService.class).getOnlineModel(ORG_ID, "s1"));
        assertNull(Services.get(IModelResultService.class).getResultConfig(ORG_ID, "s1"));
        assertNull(Services.get(IResultExportLogService.class).selectResultExportLogList(ORG_ID, "s1", "2024-01-02"));
        // Unlike the other calls, the keyed lookup gives an empty map rather than null when its
        // list call fails.
        assertTrue(Services.get(IResultExportLogService.class).getFmodeltypeidResultTypeResultExportLogMap(ORG_ID, "s1", "2024-01-02").isEmpty());
        assertNull(Services.get(IPredictTargetSchemeService.class).getPredictTargetScheme(ORG_ID, "t1", "s1"));
    }
}
