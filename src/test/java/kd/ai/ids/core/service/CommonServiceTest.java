/*
 * Checks the reads of ICommonService, namely app parameters, model config items and the authority
 * client: the body each one posts, the data it returns, and null or false when the reply fails or
 * has no data. getBooleanValue is checked on its own for a present key, a missing key and a
 * failing errcode.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.IdsTestSupport;

/** Common settings. */
class CommonServiceTest extends IdsTestSupport {

    private static final String PARAMETER_PATH = "/ids/clientproxy/app/config/parameter";
    private static final String ITEM_PATH = "/ids/data/idsbiz/model/config/item";
    private static final String CLIENT_PATH = "/ids/clientproxy/authority/client/get";

    @Test
    void readsParametersConfigItemsAndAuthorityClient() {
        ICommonService service = Services.get(ICommonService.class);
        server.setReply(PARAMETER_PATH, JSON.parseObject("{\"enable_salesplan\":{\"value\":true},\"enable_requireplan\":{\"value\":false}}"));
        // Two comma-joined parameter keys give a result of size 2, one entry per key in the reply.
        assertEquals(2, service.getAppConfigParameter(ORG_ID, "s1", "tenant", "enable_salesplan,enable_requireplan").size());
        assertSent(PARAMETER_PATH, "{\"subServiceId\":\"s1\",\"scope\":\"tenant\",\"parameterKeys\":\"enable_salesplan,enable_requireplan\"}");

        server.setReply(ITEM_PATH, JSON.parseObject("{\"datamark_filteritem\":\"org,material\"}"));
        assertEquals("org,material", service.getModelConfigItem(ORG_ID, "s1", "datamark_filteritem").getString("datamark_filteritem"));
        // The single item key is sent under fitemkeys.
        assertEquals(JSON.parseObject("{\"subServiceId\":\"s1\",\"fitemkeys\":\"datamark_filteritem\"}"), lastBody(ITEM_PATH));

        server.setReply(CLIENT_PATH, JSON.parseObject("{\"clientId\":\"c9\"}"));
        assertEquals("c9", service.getAuthorityClient(ORG_ID, 42L, "sec").getString("clientId"));
        // The app id is sent as the number 42 and the secret as given.
        assertEquals(JSON.parseObject("{\"appId\":42,\"appSecret\":\"sec\"}"), lastBody(CLIENT_PATH));

        // errcode -1 for the items and no data for the client: both reads must give null.
        server.setReply(ITEM_PATH, null, -1, "error");
        server.setReply(CLIENT_PATH, null);
        assertNull(service.getModelConfigItem(ORG_ID, "s1", "datamark_filteritem"));
        assertNull(service.getAuthorityClient(ORG_ID, 42L, "sec"));
    }

    /** The value of the key's object; false when the key or the reply is missing. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "0|{\"enable_salesplan\":{\"value\":true}}|true",
        "0|{\"enable_requireplan\":{\"value\":true}}|false",
        "-1|{\"enable_salesplan\":{\"value\":true}}|false"})
    void booleanValue(int errcode, String reply, boolean expected) {
        // The message is null here, since only errcode and data matter; row two shows that a reply
        // without the asked key gives false, row three that a failing errcode gives false even
        // when the value is true.
        server.setReply(PARAMETER_PATH, JSON.parseObject(reply), errcode, null);
        assertEquals(expected, Services.get(ICommonService.class).getBooleanValue(ORG_ID, "s1", "tenant", "enable_salesplan"));
    }
}
