/*
 * Checks the label service. It reads a tenant's label types, saves them back, and flattens them
 * into the type-to-keys array that the selector request uses. The read result is passed unchanged
 * into the save query, so the test also covers the round trip of the label structure.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.query.label.LabelQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.label.LabelTypeDTO;

/** Labels (the platform code by edition is tested with the app ids in DataappServiceTest). */
class LabelServiceTest extends IdsTestSupport {

    private static final String TAG_PATH = "/ids/label/relation/list/biz/tag";

    @Test
    void listsAndSavesTheTenantsLabels() {
        ILabelService service = Services.get(ILabelService.class);
        // Two label types; the second holds labels a and b.
        server.setReply(TAG_PATH, JSON.parseArray("[{\"labelType\":\"source\",\"labelDTOList\":[{\"labelKey\":\"erp\"}]},"
                + "{\"labelType\":\"Cosmic_customer\",\"labelDTOList\":[{\"labelKey\":\"a\"},{\"labelKey\":\"b\"}]}]"));
        List<LabelTypeDTO> types = service.getTenantTagList(ORG_ID, "t1");
        assertEquals("b", types.get(1).getLabelDTOList().get(1).getLabelKey());
        // The tenant id is sent as bizId with bizType "tenant".
        assertSent(TAG_PATH, "{\"bizId\":\"t1\",\"bizType\":\"tenant\"}");

        LabelQuery query = new LabelQuery();
        query.setBizId("t1");
        query.setBizType("tenant");
        // The types just read are saved back as they are.
        query.setLabelTypeDTOList(types);
        server.setReply("/ids/label/save", true);
        BaseResult saved = service.save(ORG_ID, query);
        assertEquals(BaseResult.SUCCESS, saved.getErrcode());
        JSONObject body = lastBody("/ids/label/save");
        assertEquals("t1", body.getString("bizId"));
        // The first label of the second type survives into the saved body.
        assertEquals("a", body.getJSONArray("labelTypeDTOList").getJSONObject(1).getJSONArray("labelDTOList")
                .getJSONObject(0).getString("labelKey"));
    }

    @Test
    void labelTypeKeysLeaveOutTypesWithoutLabels() {
        // A type with an empty label list and a type with no list at all are both dropped. Only
        // source remains, mapped to its keys erp and pos.
        server.setReply(TAG_PATH, JSON.parseArray("[{\"labelType\":\"source\",\"labelDTOList\":[{\"labelKey\":\"erp\"},{\"labelKey\":\"pos\"}]},"
                + "{\"labelType\":\"empty\",\"labelDTOList\":[]},{\"labelType\":\"none\"}]"));
        assertEquals(JSON.parseArray("[{\"source\":[\"erp\",\"pos\"]}]"),
                Services.get(ILabelService.class).getLabelTypeKeysJa(ORG_ID, "t1"));

        server.setReply(TAG_PATH, null, -1, "error");
        // A failing reply gives an empty array rather than null, since size() is called on it.
        assertEquals(0, Services.get(ILabelService.class).getLabelTypeKeysJa(ORG_ID, "t1").size());
    }
}
