package kd.ai.ids.core.service.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.service.ITaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import stubs.idsserver.IdsServerStandIn.RecordedRequest;

/** ITaskExecuteService.uploadData against the platform and IDS server stand-ins. */
class UploadDataTest extends IdsTestSupport {

    private static final String PUT_PATH = "/s3/upload/page.txt";
    private static final String DETAIL_INIT = "/ids/clientproxy/execute/detail/log/init";

    private int firstRequest;

    @BeforeEach
    void replies() {
        for (String entity : new String[] {"im_saloutbill", "ids_requireplan_entry", "bos_entityobject"}) {
            DeleteServiceHelper.delete(entity, null);
        }
        server.setReply("/ids/clientproxy/execute/log/init", JSON.parseObject("{\"id\":11}"));
        server.setReply("/ids/clientproxy/execute/log/update/status", true);
        server.setReply("/ids/clientproxy/execute/detail/log/last", null);
        server.setReply(DETAIL_INIT, JSON.parseObject("{\"id\":21}"));
        server.setReply("/ids/clientproxy/execute/detail/log/update/status", true);
        server.setReply("/ids/clientproxy/execute/detail/log/inc/count", true);
        server.setReply("/ids/ids/object/auth/upload/path", JSON.parseObject("{\"upload\":\"${baseUrl}" + PUT_PATH + "?sign=x\"}"));
        server.setReply("/ids/ids/app/customer/task/runwork", true);
        firstRequest = server.getRequests().size();
    }

    @Test
    void uploadsHeadAndEntryRowsOfTwoEntitiesThenRunsWork() {
        DynamicObject org = save("bos_org", "number", "O1");
        DynamicObject bill1 = bill(org, new Date(), "1.5", "2");
        DynamicObject bill2 = bill(org, new Date(), "3");
        DynamicObject req = BusinessDataServiceHelper.newDynamicObject("ids_requireplan_entry");
        req.set("billno", "R1");
        req.getDynamicObjectCollection("ids_req_indicator_entry").addNew().set("indicator", "fpreqty");
        req.getDynamicObjectCollection("ids_req_indicator_entry").addNew().set("indicator", "ffillqty");
        SaveServiceHelper.save(new DynamicObject[] {req});
        setCatalog(catalog(saloutbill(0, null), entity("ids_requireplan_entry", "t_ids_requireplan_entry", "id", "LONG",
                0, null, "fid:id:LONG", "fbillno:billno:STRING").fluentPut("children", new JSONArray(Arrays.asList(
                entity("ids_req_indicator_entry", "t_ids_req_indicator_entry", "ids_req_indicator_entry.id", "LONG", 0, null,
                        "fid:id:LONG", "fentryid:ids_req_indicator_entry.id:LONG", "findicator:ids_req_indicator_entry.indicator:STRING"))))));

        upload();

        Object b1 = bill1.getPkValue(), b2 = bill2.getPkValue(), r = req.getPkValue(), o = org.getPkValue();
        assertEquals(Arrays.asList(line(b1, "C", o) + "\n" + line(b2, "C", o),
                line(b1, entryPk(bill1, 0), "1.5") + "\n" + line(b1, entryPk(bill1, 1), "2") + "\n" + line(b2, entryPk(bill2, 0), "3"),
                line(r, "R1"),
                line(r, entryPk(req, 0), "fpreqty") + "\n" + line(r, entryPk(req, 1), "ffillqty")), puts());
        List<JSONObject> details = bodies(DETAIL_INIT);
        assertEquals(Arrays.asList(2, 3, 1, 2), column(details, "totalCount"));
        assertEquals(Arrays.asList("im_saloutbill", "im_saloutbill", "ids_requireplan_entry", "ids_requireplan_entry"), column(details, "entityId"));
        assertEquals(Arrays.asList(2, 3, 1, 2), column(bodies("/ids/clientproxy/execute/detail/log/inc/count"), "syncCount"));
        JSONObject runwork = lastBody("/ids/ids/app/customer/task/runwork");
        assertNotNull(lastRequest("/ids/ids/app/customer/task/runwork").getHeader("token"));
        assertEquals("mv1", runwork.getString("modelVersionId"));
        assertEquals("db1", runwork.getString("dbName"));
        JSONArray tables = runwork.getJSONArray("tableList");
        assertEquals(Arrays.asList("t_im_saloutbill", "t_im_saloutbillentry", "t_ids_requireplan_entry", "t_ids_req_indicator_entry"),
                column(tables, "tableName"));
        assertEquals("fbaseqty", tables.getJSONObject(1).getJSONArray("fields").getJSONObject(2).getString("fieldName"));
        assertEquals(Arrays.asList(10, 20), column(bodies("/ids/clientproxy/execute/log/update/status"), "executeStatus"));
    }

    /** A page upload that the storage server refuses (405 off /s3/) or that cannot connect leaves head and entry logs FAIL. */
    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void failedPageUploadsMarkTheDetailLogsFail(boolean refused) throws IOException {
        String url = "${baseUrl}/no-s3/page.txt";
        if (!refused) {
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                url = "http://127.0.0.1:" + closed.getLocalPort() + PUT_PATH;
            }
        }
        server.setReply("/ids/ids/object/auth/upload/path", JSON.parseObject("{\"upload\":\"" + url + "\"}"));
        bill(save("bos_org", "number", "O4"), new Date(), "1");
        setCatalog(catalog(saloutbill(0, null)));

        upload();

        assertEquals(Arrays.asList(10, 30, 10, 30), column(bodies("/ids/clientproxy/execute/detail/log/update/status"), "executeStatus"));
    }

    @Test
    void emptyCatalogLogsTheRunAndUploadsNothing() {
        setCatalog(catalog());
        upload();
        assertEquals(1, bodies("/ids/clientproxy/execute/log/init").size());
        assertTrue(bodies(DETAIL_INIT).isEmpty());
        assertTrue(bodies("/ids/ids/app/customer/task/runwork").isEmpty());
    }

    /** More heads than one page (100000): the heads go up in two pages by primary key, the entries in the same pk ranges. */
    @Test
    void pagesHeadsByPrimaryKeyAndEntriesByTheHeadPages() {
        DynamicObject org = save("bos_org", "number", "O2");
        int n = 100001;
        DynamicObject[] bills = new DynamicObject[n];
        for (int i = 0; i < n; i++) {
            bills[i] = BusinessDataServiceHelper.newDynamicObject("im_saloutbill");
            bills[i].set("billstatus", "C");
            bills[i].set("org", org);
            if (i == 0 || i == n - 1) {
                bills[i].getDynamicObjectCollection("billentry").addNew().set("baseqty", BigDecimal.valueOf(i));
            }
        }
        SaveServiceHelper.save(bills);
        setCatalog(catalog(saloutbill(0, null)));

        upload();

        List<String> puts = puts();
        assertEquals(4, puts.size());
        assertEquals(100000, puts.get(0).split("\n").length);
        assertTrue(puts.get(0).startsWith(line(bills[0].getPkValue(), "C", org.getPkValue()) + "\n"));
        assertEquals(line(bills[n - 1].getPkValue(), "C", org.getPkValue()), puts.get(1));
        assertEquals(line(bills[0].getPkValue(), entryPk(bills[0], 0), "0"), puts.get(2));
        assertEquals(line(bills[n - 1].getPkValue(), entryPk(bills[n - 1], 0), String.valueOf(n - 1)), puts.get(3));
        assertEquals(Arrays.asList(n, 2), column(bodies(DETAIL_INIT), "totalCount"));
    }

    @Test
    void pagesStringKeysAsText() {
        DynamicObject b = save("bos_entityobject", "id", "key-b", "number", "B");
        DynamicObject a = save("bos_entityobject", "id", "key-a", "number", "A");
        setCatalog(catalog(entity("bos_entityobject", "t_meta_entityobject", "id", "STRING", 0, null,
                "fid:id:STRING", "fnumber:number:STRING")));
        upload();
        assertEquals(Arrays.asList(line(a.getPkValue(), "A") + "\n" + line(b.getPkValue(), "B")), puts());
        assertEquals(Arrays.asList(2), column(bodies(DETAIL_INIT), "totalCount"));
    }

    /**
     * The last detail log's increment condition counts only when that upload was incremental and the value is
     * not empty; its value is parsed with the emptied pattern (DateUtils.parseDate(value, "")), i.e. to null, so
     * the condition "biztime > null" passes no row. The table's own increment value is formatted with an emptied
     * pattern too, so the condition handed to the server is empty.
     */
    @ParameterizedTest
    @CsvSource({"0, 2020-01-01 00:00:00, 2", "1, '', 2", "1, 2020-01-01 00:00:00, 0"})
    void lastIncrementalConditionFiltersTheHeadsAndEntries(int lastUploadType, String lastValue, int expectedHeads) {
        DynamicObject org = save("bos_org", "number", "O3");
        bill(org, new Date(), "1");
        bill(org, new Date(), "2");
        server.setReply("/ids/clientproxy/execute/detail/log/last", new JSONObject().fluentPut("uploadType", lastUploadType)
                .fluentPut("incrementCondition", new JSONObject().fluentPut("fbiztime", lastValue).toJSONString()));
        setCatalog(catalog(saloutbill(1, "fbiztime")));

        upload();

        List<JSONObject> details = bodies(DETAIL_INIT);
        assertEquals(Arrays.asList(expectedHeads, expectedHeads), column(details, "totalCount"));
        assertEquals(expectedHeads == 0 ? 0 : 2, puts().size());
        assertEquals(expectedHeads == 0 ? null : "{\"fbiztime\":\"\"}", details.get(0).getString("incrementCondition"));
    }

    private static DynamicObject bill(DynamicObject org, Date biztime, String... qtys) {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("im_saloutbill");
        bill.set("billstatus", "C");
        bill.set("biztime", biztime);
        bill.set("org", org);
        for (String qty : qtys) {
            bill.getDynamicObjectCollection("billentry").addNew().set("baseqty", new BigDecimal(qty));
        }
        return (DynamicObject) SaveServiceHelper.save(new DynamicObject[] {bill})[0];
    }

    private static JSONObject saloutbill(int uploadType, String incrementField) {
        JSONObject head = entity("im_saloutbill", "t_im_saloutbill", "id", "LONG", uploadType, incrementField,
                "fid:id:LONG", "fbillstatus:billstatus:STRING", "forgid:org.id:LONG");
        if (incrementField != null) {
            head.getJSONArray("fields").add(field(incrementField + ":biztime:DATETIME"));
        }
        JSONObject entry = entity("billentry", "t_im_saloutbillentry", "billentry.id", "LONG", uploadType, null,
                "fid:id:LONG", "fentryid:billentry.id:LONG", "fbaseqty:billentry.baseqty:DECIMAL");
        return head.fluentPut("children", new JSONArray(Arrays.asList((Object) entry)));
    }

    /** An entity structure as the server keeps it: fields "column:property path:type". */
    private static JSONObject entity(String id, String table, String pk, String pkType, int uploadType, String incrementField,
                                     String... fields) {
        JSONArray fieldArray = new JSONArray();
        for (String f : fields) {
            fieldArray.add(field(f));
        }
        return new JSONObject().fluentPut("id", id).fluentPut("name", id).fluentPut("tableName", table)
                .fluentPut("pkFieldName", pk).fluentPut("pkFieldType", pkType).fluentPut("uploadType", uploadType)
                .fluentPut("incrementField", incrementField).fluentPut("fields", fieldArray);
    }

    private static JSONObject field(String spec) {
        String[] parts = spec.split(":");
        return new JSONObject().fluentPut("key", parts[0]).fluentPut("fieldName", parts[1]).fluentPut("fieldType", parts[2])
                .fluentPut("name", parts[0]);
    }

    /** A catalog root with one app node holding an entity node for each structure. */
    private static JSONObject catalog(JSONObject... entities) {
        JSONArray nodes = new JSONArray();
        for (JSONObject entity : entities) {
            nodes.add(new JSONObject().fluentPut("id", entity.getString("id")).fluentPut("xtype", "entity").fluentPut("entity", entity));
        }
        JSONObject app = new JSONObject().fluentPut("id", "app").fluentPut("xtype", "catalog").fluentPut("children", nodes);
        return new JSONObject().fluentPut("id", "0").fluentPut("xtype", "catalog")
                .fluentPut("children", new JSONArray(Arrays.asList((Object) app)));
    }

    private static void setCatalog(JSONObject catalog) {
        JSONArray tables = new JSONArray();
        for (String table : new String[] {"T_IM_SALOUTBILL", "t_im_saloutbillentry", "t_ids_requireplan_entry",
                "t_ids_req_indicator_entry", "t_meta_entityobject"}) {
            tables.add(new JSONObject().fluentPut("uuid", "u-" + table).fluentPut("tableName", table));
        }
        server.setReply("/ids/ids/app/customer/task/param/get", new JSONObject().fluentPut("tenantId", TENANT_ID)
                .fluentPut("modelVersionId", "mv1").fluentPut("modelName", "model").fluentPut("dbName", "db1")
                .fluentPut("data", catalog.toJSONString()).fluentPut("tableInfoList", tables));
    }

    private static void upload() {
        Services.get(ITaskExecuteService.class).uploadData(ORG_ID, "mv1", tenant(), "app1", "upload task", 1);
    }

    private static String line(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            sb.append(sb.length() == 0 ? "" : "\u0001").append(value);
        }
        return sb.toString();
    }

    private List<String> puts() {
        List<String> puts = new ArrayList<>();
        for (RecordedRequest request : requests(firstRequest, PUT_PATH)) {
            puts.add(request.getBody());
        }
        return puts;
    }

    private List<JSONObject> bodies(String path) {
        return bodies(firstRequest, path);
    }

    private static Object entryPk(DynamicObject head, int i) {
        String entry = head.getDynamicObjectType().getProperty("billentry") != null ? "billentry" : "ids_req_indicator_entry";
        return head.getDynamicObjectCollection(entry).get(i).getPkValue();
    }
}
