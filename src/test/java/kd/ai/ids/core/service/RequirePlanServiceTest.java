/*
 * Tests how the require-plan service loads plan entries into nested JSON, with dictionaries and
 * data rows keyed by dimension paths, and its mark-analysis call to the stub server. saveEntries
 * stores four entries once: three for PLAN, one of them without indicators, and one for another
 * plan. The path helper rebuilds the expected keys by joining primary keys, so the assertions
 * follow whatever ids the save assigns.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class RequirePlanServiceTest extends IdsTestSupport {

    /**
     * The plan the entries are saved under; PLAN + 1 serves as another plan and PLAN + 2 as a plan
     * with no entries.
     */
    private static final long PLAN = 7001L;
    /**
     * The saved orgs, warehouses, customer and materials, plus the first entry, whose
     * indicator-row id the tests compare.
     */
    private static DynamicObject o1, o2, w1, w2, c1, m1, m2, firstEntry;

    @BeforeAll
    static void saveEntries() {
        o1 = save("bos_org", "number", "O1", "name", "Org 1");
        o2 = save("bos_org", "number", "O2", "name", "Org 2");
        w1 = save("bd_warehouse", "number", "W1", "name", "Wh 1");
        w2 = save("bd_warehouse", "number", "W2", "name", "Wh 2");
        c1 = save("bd_customer", "number", "C1", "name", "Cust 1");
        m1 = save("bd_material", "number", "M1", "name", "Mat 1");
        m2 = save("bd_material", "number", "M2", "name", "Mat 2");
        // Only the first entry has a customer; the third has no indicator row, and the fourth
        // belongs to another plan.
        firstEntry = entry(PLAN, o1, w1, c1, m1, "fpreqty", "5");
        entry(PLAN, o1, w2, null, m2, "factqty", "6");
        entry(PLAN, o2, w1, null, m1, null, null);
        entry(PLAN + 1, o2, w2, null, m2, "fpreqty", "9");
    }

    /**
     * Saves one plan entry. When an indicator is given, it adds one indicator row with value1 set
     * to the value and value_3 to its negation, for example 5 and -5.
     */
    private static DynamicObject entry(long plan, DynamicObject org, DynamicObject warehouse, DynamicObject customer,
                                       DynamicObject material, String indicator, String value) {
        DynamicObject entry = BusinessDataServiceHelper.newDynamicObject("ids_requireplan_entry");
        entry.set("requireplanid", plan);
        entry.set("orgid", org);
        entry.set("warehouseid", warehouse);
        entry.set("custid", customer);
        entry.set("materialid", material);
        if (indicator != null) {
            DynamicObject row = entry.getDynamicObjectCollection("ids_req_indicator_entry").addNew();
            row.set("indicator", indicator);
            row.set("value1", new BigDecimal(value));
            row.set("value_3", new BigDecimal(value).negate());
        }
        // Returns the saved object so its assigned keys, the indicator row's included, can be
        // read.
        return (DynamicObject) SaveServiceHelper.save(new DynamicObject[] {entry})[0];
    }

    /**
     * Joins primary keys with underscores in the order given; for example, pks 10 and 20 give
     * "10_20", the same shape as the service's keys for each dimension level.
     */
    private static String path(DynamicObject... objects) {
        StringBuilder key = new StringBuilder();
        for (DynamicObject object : objects) {
            key.append(key.length() == 0 ? "" : "_").append(object.getPkValue());
        }
        return key.toString();
    }

    private static Set<String> keys(JSONObject data, String name) {
        return data.getJSONObject(name).keySet();
    }

    private static Set<String> set(String... keys) {
        return new HashSet<>(Arrays.asList(keys));
    }

    @Test
    void loadsPlanEntriesKeyedByDimensionPathWithDictionaries() {
        // Lists three dimensions and passes null conditions, so every PLAN entry is loaded.
        JSONObject result = Services.get(IRequirePlanService.class)
                .loadingRequireData(PLAN, Arrays.asList("finvorgid", "fwarehouseid", "fcustid"), null);

        JSONObject dic = result.getJSONObject("dic");
        // The org dictionary has each org once, and the warehouse dictionary is keyed
        // org_warehouse.
        assertEquals(set(path(o1), path(o2)), keys(dic, "finvorgid"));
        assertEquals(set(path(o1, w1), path(o1, w2), path(o2, w1)), keys(dic, "fwarehouseid"));
        // Only the entry with a customer adds a customer key, and its parent_warehouse points to
        // the org_warehouse path above it.
        assertEquals(set(path(o1, w1, c1)), keys(dic, "fcustid"));
        assertEquals(path(o1, w1), dic.getJSONObject("fcustid").getJSONObject(path(o1, w1, c1)).getString("parent_warehouse"));
        // Material keys skip a missing customer level, so entries without a customer give
        // org_warehouse_material.
        assertEquals(set(path(o1, w1, c1, m1), path(o1, w2, m2), path(o2, w1, m1)), keys(dic, "fmaterialid"));

        JSONObject data = result.getJSONObject("data");
        // Data holds only PLAN rows with indicators: the third entry appears in the dictionaries
        // but not here, and the other plan's entry appears nowhere.
        assertEquals(set(path(o1, w1, c1, m1), path(o1, w2, m2)), data.keySet(), "rows with indicators of this plan");
        JSONObject row = data.getJSONObject(path(o1, w1, c1, m1));
        // Codes and names along the path are joined with "->".
        assertEquals("O1->W1->C1->M1", row.getString("fpredimentypeCode"));
        assertEquals("Org 1->Wh 1->Cust 1->Mat 1", row.getString("fpredimentypeCodeName"));
        assertEquals(0, new BigDecimal("5").compareTo(row.getJSONObject("indicator").getJSONObject("fpreqty").getBigDecimal("value1")));
        assertEquals(0, new BigDecimal("-5").compareTo(row.getJSONObject("indicator").getJSONObject("fpreqty").getBigDecimal("value_3")));
        // entryids maps each indicator to its indicator-row pk, and fid is the entry's own pk.
        assertEquals(firstEntry.getDynamicObjectCollection("ids_req_indicator_entry").get(0).getPkValue(),
                row.getJSONObject("entryids").get("fpreqty"));
        assertEquals(firstEntry.getPkValue(), row.get("fid"));
        // dim holds the path for each listed dimension, while materialProp holds the raw customer
        // pk.
        assertEquals(path(o1, w1, c1), row.getJSONObject("dim").getString("fcustid"));
        assertEquals(c1.getPkValue(), row.getJSONObject("materialProp").get("fcustid"));
    }

    @Test
    void conditionsFilterEntriesAndOnlyListedDimensionsAreFilled() {
        IRequirePlanService service = Services.get(IRequirePlanService.class);
        // The condition map filters entries by warehouseid = w2, leaving one PLAN entry.
        JSONObject result = service.loadingRequireData(PLAN, Collections.singletonList("finvorgid"),
                Collections.<String, Object>singletonMap("warehouseid", w2.getPkValue()));

        JSONObject data = result.getJSONObject("data");
        assertEquals(set(path(o1, w2, m2)), data.keySet());
        // Only the listed dimension goes into dim, yet the warehouse dictionary is still filled,
        // for the filtered entry only.
        assertEquals(set("finvorgid"), data.getJSONObject(path(o1, w2, m2)).getJSONObject("dim").keySet());
        assertEquals(set(path(o1, w2)), keys(result.getJSONObject("dic"), "fwarehouseid"));

        // A plan with no entries, loaded with a null dimension list and null conditions, gives
        // empty data and an empty dictionary for each of the four dimensions.
        JSONObject none = service.loadingRequireData(PLAN + 2, null, null);
        assertEquals(0, none.getJSONObject("data").size());
        for (String dim : new String[] {"finvorgid", "fwarehouseid", "fcustid", "fmaterialid"}) {
            assertEquals(0, keys(none.getJSONObject("dic"), dim).size());
        }
    }

    @Test
    void loadsMarkAnalysisForTheSubService() {
        // The tenant reply's T-9 must reach the sub-service request, whose SUB-9 then goes into
        // the mark-analysis body.
        server.setReply("/ids/ids/tenant/query", JSON.parseObject("{\"tenantId\":\"T-9\"}"));
        server.setReply("/ids/clientproxy/subservice/get", JSON.parseObject("{\"subServiceId\":\"SUB-9\"}"));
        server.setReply("/ids/data/data/mark/analysis/range", JSON.parseObject("{\"marks\":[3,4]}"));

        // The last argument becomes fendDate in the posted body.
        JSONObject result = Services.get(IRequirePlanService.class).loadMarkAnaData("O1->W1", "month", "2024-01", "2024-03");

        assertEquals(JSON.parseArray("[3,4]"), result.getJSONArray("marks"));
        JSONObject body = lastBody("/ids/data/data/mark/analysis/range");
        assertEquals("SUB-9", body.getString("subServiceId"));
        assertEquals("O1->W1", body.getString("fpredimentypeCode"));
        assertEquals("2024-03", body.getString("fendDate"));
        assertEquals("T-9", lastBody("/ids/clientproxy/subservice/get").getString("tenantId"));
        // The mark-analysis request must carry a non-empty token header.
        assertFalse(lastRequest("/ids/data/data/mark/analysis/range").getHeader("token").isEmpty());
    }
}
