/*
 * Tests the analysis app service. It builds the visible app list from the selector reply and looks
 * up sub-apps with the tenant's labels. App ids and the label service's platform code come from
 * the kd.license.modeType system property. The service keeps a per-app cache of sub-services and
 * fetches model and config status. Tests that change the edition property reset it to "1" in
 * finally, because the other tests expect the edition 1 ids such as 10004.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.entity.model.EntityCatalog;

/** Analysis apps (and the edition rule it shares with the label service's platform code). */
class DataappServiceTest extends IdsTestSupport {

    private static final String SELECTOR_PATH = "/ids/dataapp/app/selector";
    private static final String SUB_LIST_PATH = "/ids/ids/app/customer/sub/list";
    private static final String SUB_SERVICE_PATH = "/ids/clientproxy/subservice/get";

    /**
     * The selector reply holds the apps as a list of strings, given here separated by ';'.
     */
    private static void replyApps(String apps) {
        JSONObject data = new JSONObject();
        data.put("apps", Arrays.asList(apps.split(";")));
        server.setReply(SELECTOR_PATH, data);
    }

    @Test
    void subAppListAsksForTheVisibleAppsWithTheTenantsLabels() {
        // The tenant label reply that the service turns into labelKeys for the selector request.
        server.setReply("/ids/label/relation/list/biz/tag",
                JSON.parseArray("[{\"labelType\":\"source\",\"labelDTOList\":[{\"labelKey\":\"erp\"}]}]"));
        // With apps 10004, 10005, 20001, 10008, PVA 10008 and RFM 10005 swap places. The request
        // then carries 10004,10008,20001,10005.
        replyApps("10004;10005;20001;10008");
        server.setReply(SUB_LIST_PATH, JSON.parseObject("{\"subApps\":[{\"appId\":\"10004\"},{\"appId\":\"10008\"}]}"));

        JSONObject subApps = Services.get(IDataappService.class).getSubAppList(ORG_ID, "c1", "t1");

        assertEquals(2, subApps.getJSONArray("subApps").size());
        // The selector body carries the labels grouped by type, in the shape that
        // getLabelTypeKeysJa produces.
        assertEquals(JSON.parseObject("{\"labelKeys\":[{\"source\":[\"erp\"]}]}"), lastBody(SELECTOR_PATH));
        // App ids are sent as one comma-joined string in the visible order.
        assertSent(SUB_LIST_PATH, "{\"customerId\":\"c1\",\"tenantId\":\"t1\",\"appIds\":\"10004,10008,20001,10005\"}");
    }

    /** PVA (x0008) is placed before RFM (x0005), the other apps keep their places (swapped in the test above). */
    @ParameterizedTest
    @CsvSource({"10008;1;20005, 10008;1;20005", "10005;1;2, 10005;1;2", "1;2;20008, 1;2;20008"})
    void visibleAppsPutPvaBeforeRfm(String apps, String expected) {
        // Each case leaves the order unchanged. In the first, 10008 already comes first. The
        // second has no 10008, and the third has neither 10005 nor 10008.
        replyApps(apps);
        assertEquals(Arrays.asList(expected.split(";")),
                Services.get(IDataappService.class).getVisibleAppIdList(ORG_ID, "t1"));
    }

    @ParameterizedTest
    @CsvSource({"1, 10004, 10005, 10008, Cosmic", "2, 20004, 20005, 20008, K3CloudUltimate",
        "0, 30004, 30005, 30008, Constellation"})
    void appIdsAndPlatformCodeFollowTheEdition(String modeType, String ssf, String rfm, String pva, String platform) {
        // The property is process-wide, so the finally block restores it.
        System.setProperty("kd.license.modeType", modeType);
        try {
            IDataappService service = Services.get(IDataappService.class);
            assertEquals(ssf, service.getSalesForecastAppIdByPlatformCode());
            // Platform code lookup ignores case: "SSF", "rfm" and "Pva" all match. An unknown code
            // gives null.
            assertEquals(ssf, service.getAppIdByPlatformCode("SSF"));
            assertEquals(rfm, service.getAppIdByPlatformCode("rfm"));
            assertEquals(pva, service.getAppIdByPlatformCode("Pva"));
            assertNull(service.getAppIdByPlatformCode("other"));
            // Each predicate accepts its own edition's id and rejects the other two.
            assertTrue(service.appIsSalesForecast(ssf) && service.appIsRfm(rfm) && service.appIsPva(pva));
            assertFalse(service.appIsRfm(pva) || service.appIsPva(ssf) || service.appIsSalesForecast(rfm));
            assertEquals(platform, Services.get(ILabelService.class).getPlatformCode());
        } finally {
            System.setProperty("kd.license.modeType", "1");
        }
    }

    @Test
    void subServiceIsCachedUntilRemoved() {
        IDataappService service = Services.get(IDataappService.class);
        // Status 3 counts as online. The request body sends the app id and tenant id.
        server.setReply(SUB_SERVICE_PATH, JSON.parseObject("{\"subServiceId\":\"s1\",\"status\":3}"));
        assertTrue(service.appIsOnline(ORG_ID, "t1", "10004"));
        assertEquals(JSON.parseObject("{\"appId\":\"10004\",\"tenantId\":\"t1\"}"), lastBody(SUB_SERVICE_PATH));

        server.setReply(SUB_SERVICE_PATH, JSON.parseObject("{\"subServiceId\":\"s2\",\"status\":5}"));
        // The new reply is not seen yet because the sub-service for this tenant and app is still
        // cached.
        assertEquals("s1", service.getSubServiceId(ORG_ID, "t1", "10004"));
        // A null app id clears every app of the tenant, so both 10004 and 10005 are fetched again
        // and get s2.
        service.removeSubserviceCache(ORG_ID, "t1", null);
        assertEquals("s2", service.getSubServiceId(ORG_ID, "t1", "10004"));
        // Status 5 is not online.
        assertFalse(service.appIsOnline(ORG_ID, "t1", "10004"));
        assertEquals("s2", service.getSubServiceId(ORG_ID, "t1", "10005"));

        // A failing reply, after clearing only 10004, gives an empty id and offline for it, while
        // 10005 keeps its cached s2.
        server.setReply(SUB_SERVICE_PATH, null, -1, "not subscribed");
        service.removeSubserviceCache(ORG_ID, "t1", "10004");
        assertEquals("", service.getSubServiceId(ORG_ID, "t1", "10004"));
        assertFalse(service.appIsOnline(ORG_ID, "t1", "10004"));
        assertEquals("s2", service.getSubServiceId(ORG_ID, "t1", "10005"), "other apps stay cached");
    }

    @Test
    void modelDataAndConfigStatus() {
        IDataappService service = Services.get(IDataappService.class);
        JSONObject model = new JSONObject();
        // The model arrives as a JSON string inside the data object and is parsed into a catalog
        // with its children.
        model.put("model", "{\"id\":\"c1\",\"xtype\":\"cloud\",\"children\":[{\"id\":\"e1\"},{\"id\":\"e2\"}]}");
        server.setReply("/ids/ids/app/customer/model/cloud/get", model);
        EntityCatalog catalog = service.getModelData(ORG_ID, "t1", "10004");
        assertEquals("c1", catalog.getId());
        assertEquals("e2", catalog.getChildren().get(1).getId());
        assertEquals("10004", lastBody("/ids/ids/app/customer/model/cloud/get").getString("appId"));

        // A failing reply gives a null catalog.
        server.setReply("/ids/ids/app/customer/model/cloud/get", null, -1, "none");
        assertNull(service.getModelData(ORG_ID, "t1", "10004"));

        server.setReply("/ids/clientproxy/subservice/config/status", JSON.parseObject("{\"configured\":true}"));
        assertTrue(service.getConfigStatus(ORG_ID, "s1").getDataAsJSONObject().getBooleanValue("configured"));
        assertEquals("s1", lastBody("/ids/clientproxy/subservice/config/status").getString("subServiceId"));
    }
}
