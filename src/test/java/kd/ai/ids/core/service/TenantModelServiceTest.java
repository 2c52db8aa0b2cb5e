/*
 * Checks the tenant model sync. The cloud, app and entity object rows saved once in saveCatalog
 * are posted as a catalog tree. Then one structure body is posted per entity the sync can build,
 * stamped with the model version from the catalog reply. sync sets the tenant extra reply, which
 * may carry sync ranges, runs syncTenantModel and returns only the structure bodies posted during
 * that run. field picks one field by name out of a structure's field array.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.response.server.TenantModelInfoDTO;
import kd.bos.dataentity.entity.DynamicObject;

class TenantModelServiceTest extends IdsTestSupport {

    private static final String STRUCT_PATH = "/ids/ids/entity/struct/sync";

    @BeforeAll
    static void saveCatalog() {
        // HR gets no app, so it must be dropped from the posted catalog tree.
        DynamicObject scm = save("bos_bizcloud", "id", "SCM", "name", "Supply chain");
        save("bos_bizcloud", "id", "HR", "name", "Cloud without apps");
        save("bos_bizapp", "id", "im", "number", "im", "name", "Inventory", "bizcloud", scm);
        save("bos_bizapp", "id", "ids", "number", "ids", "name", "Analysis", "bizcloud", scm);
        // xx_unknown is listed under the ids app, but the sync sends no structure for it, and the
        // entity after it must still be sent.
        entityObject("xx_unknown", "ids");
        entityObject("im_saloutbill", "im");
        entityObject("ids_requireplan", "ids");
        // The v8 in the catalog reply is expected in every structure body, and the struct path
        // answers null.
        server.setReply("/ids/ids/entity/catalog/sync", JSON.parseObject("{\"tenantModelVersion\":\"v8\"}"));
        server.setReply(STRUCT_PATH, null);
    }

    private static void entityObject(String number, String appId) {
        // Id, number and name are the same text, and the table name is t_ plus the number, for
        // example t_im_saloutbill.
        save("bos_entityobject", "id", number, "number", number, "name", number, "bizappid", appId, "tablename", "t_" + number);
    }

    /** The struct sync bodies the server receives during the sync. */
    private static List<JSONObject> sync(JSONObject tenantExtra) {
        server.setReply("/ids/clientproxy/tenant/extra/get", tenantExtra);
        // Requests made before the sync are excluded, so each test sees only its own structure
        // posts.
        int before = server.getRequests().size();
        Services.get(ITenantModelService.class).syncTenantModel(ORG_ID, "nightly", TENANT_ID, "8.0");
        return bodies(before, STRUCT_PATH);
    }

    private static JSONObject field(JSONArray fields, String fieldName) {
        for (int i = 0; i < fields.size(); i++) {
            // Returns the first field with that name, or null, which the locale-field check relies
            // on.
            if (fieldName.equals(fields.getJSONObject(i).getString("fieldName"))) {
                return fields.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    void syncsCatalogThenEachKnownEntityStructure() {
        // The reply's count of 3 must come back through the DTO.
        server.setReply("/ids/ids/tenant/model/info", JSON.parseObject("{\"count\":3,\"forceSync\":1}"));
        TenantModelInfoDTO info = Services.get(ITenantModelService.class).getTenantModelInfo(ORG_ID, TENANT_ID);
        assertEquals(Integer.valueOf(3), info.getCount());
        assertEquals(TENANT_ID, lastBody("/ids/ids/tenant/model/info").getString("tenantId"));

        // An empty extra sets no range, so every cloud with apps and every entity is in scope.
        List<JSONObject> structs = sync(new JSONObject());

        JSONObject catalogBody = lastBody("/ids/ids/entity/catalog/sync");
        assertEquals("nightly", catalogBody.getString("description"));
        assertEquals("8.0", catalogBody.getString("k3CloudVersion"));
        JSONArray clouds = JSON.parseObject(catalogBody.getString("catalog")).getJSONArray("children");
        assertEquals(1, clouds.size(), "a cloud without apps is left out");
        JSONArray apps = clouds.getJSONObject(0).getJSONArray("children");
        // Apps follow save order: im holds im_saloutbill, and ids holds xx_unknown and
        // ids_requireplan, hence a size of 2.
        assertEquals("im_saloutbill", apps.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("id"));
        assertEquals(2, apps.getJSONObject(1).getJSONArray("children").size());

        assertEquals(2, structs.size(), "the unknown entity is skipped, the next one still sent");
        assertEquals("ids_requireplan", structs.get(1).getString("entityId"));
        JSONObject body = structs.get(0);
        assertEquals("im_saloutbill", body.getString("entityId"));
        assertEquals("v8", body.getString("tenantModelVersion"));
        assertEquals("t_im_saloutbill", body.getString("tableName"));
        assertFalse(lastRequest(STRUCT_PATH).getHeader("token").isEmpty());

        // The structure is itself a JSON string inside the body, so it is parsed a second time.
        JSONObject head = JSON.parseObject(body.getString("struct"));
        assertEquals("id", head.getString("pkFieldName"));
        // A reference field is split into subfields: org.id carries the referenced entity and its
        // column key, and org.number is a plain string.
        JSONObject org = field(head.getJSONArray("fields"), "org.id");
        assertEquals("bos_org", org.getString("refEntityId"));
        assertEquals("forgid_fid", org.getString("key"));
        assertEquals("STRING", field(head.getJSONArray("fields"), "org.number").getString("fieldType"));
        assertNull(field(head.getJSONArray("fields"), "org.name"), "locale fields are left out");
        assertEquals("DATETIME", field(head.getJSONArray("fields"), "biztime").getString("fieldType"));

        // The first child is the entry table, and the first field of its array is the foreign key
        // id, which maps to column fid.
        JSONObject entry = head.getJSONArray("children").getJSONObject(0);
        assertEquals("t_im_saloutbillentry", entry.getString("tableName"));
        assertEquals("billentry.id", entry.getString("pkFieldName"));
        JSONObject foreignKey = entry.getJSONArray("fields").getJSONObject(0);
        assertEquals(Arrays.asList("id", "fid"), Arrays.asList(foreignKey.getString("fieldName"), foreignKey.getString("key")));
        assertEquals("bd_materialinvinfo", field(entry.getJSONArray("fields"), "billentry.material.id").getString("refEntityId"));
        assertEquals("DECIMAL", field(entry.getJSONArray("fields"), "billentry.baseqty").getString("fieldType"));
    }

    @Test
    void syncRangesOfTheTenantLimitCloudsAppsAndEntities() {
        JSONObject extra = new JSONObject();
        // catalogSyncRange is a JSON tree rooted at id 0 that keeps only the ids app under SCM;
        // entitySyncRange is a comma-separated list of entity numbers.
        extra.put("catalogSyncRange", "{\"id\":\"0\",\"children\":[{\"id\":\"SCM\",\"children\":[{\"id\":\"ids\"}]}]}");
        extra.put("entitySyncRange", "ids_requireplan,im_saloutbill");

        List<JSONObject> structs = sync(extra);

        JSONArray apps = JSON.parseObject(lastBody("/ids/ids/entity/catalog/sync").getString("catalog"))
                .getJSONArray("children").getJSONObject(0).getJSONArray("children");
        assertEquals(1, apps.size());
        assertEquals("ids", apps.getJSONObject(0).getString("id"));
        // im_saloutbill is in the entity range, but its app im is outside the catalog range, so
        // only ids_requireplan is sent.
        assertEquals(1, structs.size());
        assertEquals("ids_requireplan", structs.get(0).getString("entityId"));
    }
}
