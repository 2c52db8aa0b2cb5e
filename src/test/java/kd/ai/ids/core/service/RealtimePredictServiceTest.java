/*
 * Tests the realtime new-product prediction service against data saved once in saveData, plus
 * stub-server replies. Material groups form parent chains under two standards, brand and base,
 * whose ids the service reads from the app config reply. Sales-out bills supply the first
 * distribution date, first-week quantity, price and the new-product checks.
 * submitsPredictionBuiltFromSavedData feeds each lookup's output into submitPredict, so those
 * calls must run in that order. The tests share static ids and the config object, and the
 * group-walk test restores the config reply in a finally block so later tests still see both
 * standards.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.service.KDDateUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class RealtimePredictServiceTest extends IdsTestSupport {

    private static final String CONFIG_PATH = "/ids/clientproxy/app/config/parameter";
    private static final String FEATURE_PATH = "/ids/data/new/product/dynamic/feature";
    /**
     * Kept so the test that swaps in an empty config can restore it, and so the base standard id
     * can be reused when saving more group details.
     */
    private static JSONObject config;
    /**
     * Primary keys of the saved org, warehouses and materials, and of the inventory-info rows that
     * the bills point to.
     */
    private static long org, w1, w2, m1, m2, m3, inv1, inv2;

    @BeforeAll
    static void saveData() {
        // The tenant and sub-service replies give the SUB-1 id that later request bodies are
        // checked for.
        server.setReply("/ids/ids/tenant/query", JSON.parseObject("{\"tenantId\":\"T-1\"}"));
        server.setReply("/ids/clientproxy/subservice/get", JSON.parseObject("{\"subServiceId\":\"SUB-1\"}"));
        DynamicObject brand = save("bd_materialgroupstandard");
        DynamicObject base = save("bd_materialgroupstandard");
        // Both standard ids go in as {value: id} objects, one per parameter key.
        config = JSON.parseObject("{\"fbrandlevel_standardfid\":{\"value\":\"" + brand.getPkValue()
                + "\"},\"fbaselevel_standardfid\":{\"value\":\"" + base.getPkValue() + "\"}}");
        server.setReply(CONFIG_PATH, config);
        // B1 <- B2 <- B3 is a three-level base chain; R1 <- R2 is a two-level brand chain with no
        // level 3.
        DynamicObject b1 = group("B1", 1, null);
        DynamicObject b2 = group("B2", 2, b1);
        DynamicObject b3 = group("B3", 3, b2);
        DynamicObject r2 = group("R2", 2, group("R1", 1, null));
        // Only M1 carries the seasonal flag "1"; M3 gets no group detail at all.
        DynamicObject mat1 = save("bd_material", "number", "M1", "name", "Mat 1", "axnz_seasonalproducts", "1");
        DynamicObject mat2 = save("bd_material", "number", "M2", "name", "Mat 2");
        m1 = (Long) mat1.getPkValue();
        m2 = (Long) mat2.getPkValue();
        m3 = (Long) save("bd_material", "number", "M3", "name", "Mat 3").getPkValue();
        // M1 sits at B3 under the base standard and at R2 under the brand standard. M2 sits at B2,
        // so its walk reaches only levels 2 and 1.
        save("bd_materialgroupdetail", "standard", base, "material", mat1, "group", b3);
        save("bd_materialgroupdetail", "standard", brand, "material", mat1, "group", r2);
        save("bd_materialgroupdetail", "standard", base, "material", mat2, "group", b2);

        org = (Long) save("bos_org", "number", "O1", "name", "Org 1").getPkValue();
        w1 = (Long) save("bd_warehouse", "number", "W1").getPkValue();
        w2 = (Long) save("bd_warehouse", "number", "W2").getPkValue();
        // Bills reference these inventory-info ids, not the material ids; each maps back to M1 or
        // M2 through masterid.
        inv1 = (Long) save("bd_materialinvinfo", "masterid", m1).getPkValue();
        inv2 = (Long) save("bd_materialinvinfo", "masterid", m2).getPkValue();
        // The expectations below leave out the w2 bill and the status-A bill. The three status-C
        // bills in w1 therefore decide the first date (the earliest of them), the first-week
        // quantity (3 + 4 = 7, with the last bill's 5 falling outside) and the price (11, since
        // the newest price is 0).
        bill("C", day("2024-03-04"), w2, inv1, "1", "9");
        bill("A", day("2024-03-01"), w1, inv1, "2", "8");
        bill("C", day("2024-03-06"), w1, inv1, "3", "10");
        bill("C", day("2024-03-10"), w1, inv1, "4", "11");
        bill("C", day("2024-03-11"), w1, inv1, "5", "0");
        // Dated five days before today, so inv2 counts as a new product in w1; inv2 has no bill in
        // w2.
        bill("C", KDDateUtils.addDays(KDDateUtils.today(), -5), w1, inv2, "2", "7");
    }

    /**
     * Saves an enabled group with status C, named as its number plus " name", linked to the given
     * parent or to none.
     */
    private static DynamicObject group(String number, int level, DynamicObject parent) {
        return save("bd_materialgroup", "number", number, "name", number + " name", "level", level,
                "parent", parent, "status", "C", "enable", "1");
    }

    /**
     * Turns yyyy-MM-dd text into a java.util.Date at the start of that day in the default time
     * zone.
     */
    private static Date day(String text) {
        return new Date(java.sql.Date.valueOf(text).getTime());
    }

    /**
     * Saves one sales-out bill for the shared org, with a single entry carrying the warehouse, the
     * inventory-info id, the base quantity and the price.
     */
    private static void bill(String status, Date bizTime, long warehouse, long material, String qty, String price) {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("im_saloutbill");
        bill.set("org", org);
        bill.set("billstatus", status);
        bill.set("supplytrans", "0");
        bill.set("biztime", bizTime);
        DynamicObject entry = bill.getDynamicObjectCollection("billentry").addNew();
        entry.set("material", material);
        entry.set("warehouse", warehouse);
        entry.set("baseqty", new BigDecimal(qty));
        entry.set("price", new BigDecimal(price));
        SaveServiceHelper.save(new DynamicObject[] {bill});
    }

    @Test
    void submitsPredictionBuiltFromSavedData() {
        // With the fseasonalproducts feature enabled, the flag comes from M1's saved value "1".
        server.setReply(FEATURE_PATH, JSON.parseArray("[{\"id\":\"fseasonalproducts\",\"enable\":1}]"));
        server.setReply("/ids/data/new/product/price/position", JSON.parseObject("{\"level\":\"P3\"}"));
        server.setReply("/ids/data/new/product/predict/data", JSON.parseObject("{\"requestId\":\"R-1\"}"));
        IRealtimePredictService service = Services.get(IRealtimePredictService.class);

        // Each result below feeds a later call: the first date sets the week window and the day
        // text, and the price goes to the price-position lookup.
        Date first = service.getFirstDistributiondate(org, inv1, w1);
        String firstDay = new SimpleDateFormat("yyyy-MM-dd").format(first);
        BigDecimal qty = service.getFirstweekdistributionqty(first, org, inv1, w1);
        BigDecimal price = service.getPrice(org, inv1, w1);
        String season = service.getSeasonProductFlag("O1", "W1", m1, firstDay);
        String position = service.getPricePosition("O1", "W1", m1, firstDay, price).getString("level");
        JSONObject result = service.submitPredict("O1", "W1", "M1", m1, firstDay, price, position, qty, season);

        assertEquals("R-1", result.getString("requestId"));
        JSONObject body = lastBody("/ids/data/new/product/predict/data");
        assertEquals("SUB-1", body.getString("subServiceId"));
        assertEquals("2024-03-06", body.getString("ffirstdistributiondate"));
        // compareTo ignores scale, so 7 and 7.00 both match.
        assertEquals(0, new BigDecimal("7").compareTo(body.getBigDecimal("ffirstweekdistributionqty")));
        assertEquals(0, new BigDecimal("11").compareTo(body.getBigDecimal("fprice")));
        assertEquals("P3", body.getString("fpriceposition"));
        assertEquals("1", body.getString("fseasonalproducts"));
        // Levels B1 to B3 come from the base chain and R1, R2 from the brand chain; each value is
        // the group's number.
        assertEquals("B1,B2,B3,R1,R2", String.join(",", body.getString("fbase1level"), body.getString("fbase2level"),
                body.getString("fbase3level"), body.getString("fbrand1level"), body.getString("fbrand2level")));
        // R2 is level 2 with nothing below it, so no third brand level is sent.
        assertFalse(body.containsKey("fbrand3level"));
        // Both standard keys are requested in one config call, joined by a comma.
        assertEquals("fbrandlevel_standardfid,fbaselevel_standardfid", lastBody(CONFIG_PATH).getString("parameterKeys"));
        // The predict call must carry a non-empty token header.
        assertFalse(lastRequest("/ids/data/new/product/predict/data").getHeader("token").isEmpty());

        server.setReply("/ids/data/new/product/predict/data/get", JSON.parseObject("{\"qty\":5}"));
        // The single-result lookup posts the sub-service and request id and returns the reply
        // data.
        assertEquals(5, service.singlePredictData("R-1").getIntValue("qty"));
        assertSent("/ids/data/new/product/predict/data/get", "{\"subServiceId\":\"SUB-1\",\"requestId\":\"R-1\"}");
    }

    /** Each analysis sends the material's base groups and gives the server's data. */
    @ParameterizedTest
    @ValueSource(strings = {"price/sku", "material/sales", "price/qty"})
    void analysesSendTheBaseGroups(String analysis) {
        // Builds the endpoint from the analysis name; for example, "price/sku" gives
        // /ids/data/new/product/price/sku/analysis.
        String path = "/ids/data/new/product/" + analysis + "/analysis";
        server.setReply(path, JSON.parseObject("{\"rows\":[1,2]}"));
        IRealtimePredictService service = Services.get(IRealtimePredictService.class);
        // Picks the service method that matches the analysis; any other name falls to
        // materialSalesAnalysis.
        JSONObject result = analysis.equals("price/sku") ? service.priceSkuAnalysis("O1", "W1", m2)
                : analysis.equals("price/qty") ? service.priceQtyAnalysis("O1", "W1", m2) : service.materialSalesAnalysis("O1", "W1", m2);
        assertEquals(JSON.parseObject("{\"rows\":[1,2]}"), result);
        // M2's group is B2, so the walk adds B2 and its parent B1 and nothing for level 3; no
        // brand groups are sent.
        assertSent(path, "{\"forgid\":\"O1\",\"fwarehouseid\":\"W1\",\"subServiceId\":\"SUB-1\",\"fbase1level\":\"B1\","
                + "\"fbase2level\":\"B2\"}");
    }

    @Test
    void walksGroupLevelsUpThroughParentAndCopesWithGaps() {
        IRealtimePredictService service = Services.get(IRealtimePredictService.class);
        // Expected map for M1: a code entry and a name entry for each base level from 1 to 3.
        Map<String, String> expected = new HashMap<>();
        for (int level = 1; level <= 3; level++) {
            expected.put("fbase" + level + "level", "B" + level);
            expected.put("fbase" + level + "level_name", "B" + level + " name");
        }
        assertEquals(expected, service.getMaterialBaseGroups(m1));
        // M2 stops at level 2, so its map is M1's without the level-3 entries.
        expected.remove("fbase3level");
        expected.remove("fbase3level_name");
        assertEquals(expected, service.getMaterialBaseGroupsName(m2));
        assertEquals("R1 name", service.getMaterialBrandGroups(m1).get("fbrand1level_name"));
        // M3 has no group detail and M2 has no brand group, so both give empty maps.
        assertTrue(service.getMaterialBaseGroups(m3).isEmpty(), "a material with no group");
        assertTrue(service.getMaterialBrandGroups(m2).isEmpty());
        // The helper saves D1 enabled; it is then disabled and saved again.
        DynamicObject disabled = group("D1", 1, null);
        disabled.set("enable", "0");
        SaveServiceHelper.save(new DynamicObject[] {disabled});
        DynamicObject mat4 = save("bd_material", "number", "M4");
        // The base standard id is read back from config, so M4's group counts under the base
        // standard.
        save("bd_materialgroupdetail", "standard", config.getJSONObject("fbaselevel_standardfid").getLong("value"),
                "material", mat4, "group", group("D2", 2, disabled));
        Map<String, String> walk = service.getMaterialBaseGroups((Long) mat4.getPkValue());
        // Walking up from D2 stops at the disabled D1, leaving only level 2.
        assertEquals("D2", walk.get("fbase2level"), "a disabled parent group ends the walk");
        assertFalse(walk.containsKey("fbase1level"));

        server.setReply(FEATURE_PATH, JSON.parseArray("[{\"id\":\"fseasonalproducts\",\"enable\":0}]"));
        // With the feature disabled, the flag is "0" even though M1 is saved as seasonal.
        assertEquals("0", service.getSeasonProductFlag("O1", "W1", m1, "2024-03-06"));

        // An empty config reply leaves both standard ids as empty strings; the finally block puts
        // the original reply back for the other tests.
        server.setReply(CONFIG_PATH, new JSONObject());
        try {
            Map<String, String> none = new HashMap<>();
            none.put("fbrandlevel_standardfid", "");
            none.put("fbaselevel_standardfid", "");
            assertEquals(none, service.getLevelStandardIdMap(), "no standard configured");
        } finally {
            server.setReply(CONFIG_PATH, config);
        }
    }

    @Test
    void analysesAuditedSalesOutBillsOfOneWarehouse() {
        IRealtimePredictService service = Services.get(IRealtimePredictService.class);

        // In w2 the only inv1 bill has price 9, so that price is returned.
        assertEquals(0, new BigDecimal("9").compareTo(service.getPrice(org, inv1, w2)), "the last price when it is not 0");
        // inv2 has no bill in w2, so there is no first distribution date.
        assertEquals(null, service.getFirstDistributiondate(org, inv2, w2));

        // inv1's first w1 sale lies outside the 30-day window named in the message. inv2 sold five
        // days ago, and it also counts as new in w2, where it never sold.
        assertFalse(service.materialIsNewProduct(org, w1, inv1), "first sold more than 30 days ago");
        assertTrue(service.materialIsNewProduct(org, w1, inv2), "first sold 5 days ago");
        assertTrue(service.materialIsNewProduct(org, w2, inv2), "never sold there");
        // A sale needs a bill in that warehouse: inv2 has one in w1 but none in w2.
        assertTrue(service.materialHasSale(org, w1, inv2));
        assertFalse(service.materialHasSale(org, w2, inv2));
    }

    @Test
    void numbersPredictionsPerMaterialAndDay() {
        // A predict number is the material number, today as yyyyMMdd, and a three-digit counter.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // An existing -002 scheme for M1 today makes the next number -003, while M2 has none and
        // starts at -001.
        save("ids_ns_predict_scheme", "number", "M1-" + today + "-002", "materialid", m1);
        IRealtimePredictService service = Services.get(IRealtimePredictService.class);

        assertEquals("M1-" + today + "-003", service.genPredictNumber(m1, "M1"));
        assertEquals("M2-" + today + "-001", service.genPredictNumber(m2, "M2"));
    }
}
