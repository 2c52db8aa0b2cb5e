/*
 * Tests the new-product and prediction-object services by replaying canned stub-server replies and
 * checking what each service posts. Batch prediction data and the forecast flag come straight from
 * the server reply, and a failed reply turns into null or false. The four prediction-object calls
 * share one parameterized test fed by predictObjCalls. That method pairs each path suffix with a
 * lambda invoking the service and the body the call should post.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.query.data.NewProductBatchGetPredictDataQuery;
import kd.ai.ids.core.query.data.PredictObjCheckQuery;
import kd.ai.ids.core.query.data.PredictObjConfigQuery;
import kd.ai.ids.core.query.data.PredictObjListQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.bos.context.RequestContext;

/** Prediction objects and new products. */
class PredictObjAndNewProductServiceTest extends IdsTestSupport {

    /**
     * Batch prediction-data and new-product config endpoints, used both to register replies and to
     * read back posted bodies.
     */
    private static final String BATCH = "/ids/data/new/product/predict/data/get/batch";
    private static final String CONFIG = "/ids/clientproxy/new/product/config";

    private static INewProductService newProducts() {
        return Services.get(INewProductService.class);
    }

    @Test
    void batchPredictDataForTheSubServiceGiven() {
        NewProductBatchGetPredictDataQuery query = new NewProductBatchGetPredictDataQuery();
        // This differs from the argument passed below: the checked body carries "sub1", so the
        // subServiceId argument overrides the one set on the query.
        query.setSubServiceId("other");
        query.setRequestIdList(Arrays.asList("r1", "r2"));
        JSONObject data = JSON.parseObject("{r1:{qty:3},r2:{qty:4}}");
        server.setReply(BATCH, data);

        // The service's result equals the reply data registered just above.
        assertEquals(data, newProducts().batchGetPredictData(ORG_ID, "sub1", query));
        // needData is never set on the query yet is posted as false, so the query defaults it to
        // false.
        assertSent(BATCH, "{subServiceId:'sub1',requestIdList:['r1','r2'],needData:false}");
        // A 500 code with a message turns the same call into a null result.
        server.setReply(BATCH, null, 500, "bad");
        assertNull(newProducts().batchGetPredictData(ORG_ID, "sub1", query));
    }

    @Test
    void newProductForecastEnabledOnlyWhenServerSaysSo() {
        // The flag mirrors the server's enableNewProductForecast value; a true reply gives true
        // and a false reply gives false.
        server.setReply(CONFIG, JSON.parseObject("{enableNewProductForecast:true}"));
        assertTrue(newProducts().enableNewProductForecast(RequestContext.get(), "sub1"));
        assertEquals(JSON.parseObject("{subServiceId:'sub1'}"), lastBody(CONFIG));
        server.setReply(CONFIG, JSON.parseObject("{enableNewProductForecast:false}"));
        assertFalse(newProducts().enableNewProductForecast(RequestContext.get(), "sub1"));
        server.setReply(CONFIG, null, 500, "bad");
        // A failed config call counts as disabled rather than throwing.
        assertFalse(newProducts().enableNewProductForecast(RequestContext.get(), "sub1"));
    }

    /**
     * Supplies one case per prediction-object endpoint: the path suffix, a call on
     * IPredictObjService, and the body that call must post.
     */
    static Stream<Arguments> predictObjCalls() {
        PredictObjListQuery list = new PredictObjListQuery();
        list.setSubServiceId("sub1");
        list.setFmodeltypeid("mt1");
        list.setSearch("pen");
        list.setCurrent(2L);
        list.setSize(10L);
        PredictObjConfigQuery config = new PredictObjConfigQuery();
        config.setSubServiceId("sub1");
        config.setFmodeltypeid("mt1");
        config.setFpredimentypeCodeList(Arrays.asList("P1", "P2"));
        config.setFaction("add");
        config.setFuserid("u1");
        // The check query uses sub2/mt2, so its body cannot be mistaken for the config case's.
        PredictObjCheckQuery check = new PredictObjCheckQuery();
        check.setSubServiceId("sub2");
        check.setFmodeltypeid("mt2");
        check.setFpredimentypeCodeList(Arrays.asList("P3", "P4"));
        // The list and config/list calls take the same query, so both must post this body, with
        // current and size as numbers.
        String listBody = "{subServiceId:'sub1',fmodeltypeid:'mt1',search:'pen',current:2,size:10}";
        return Stream.of(
                arguments("list", (Function<IPredictObjService, BaseResult>) s -> s.getPredictObjDetailList(ORG_ID, list), listBody),
                arguments("config/list", (Function<IPredictObjService, BaseResult>) s -> s.getPredictObjConfigList(ORG_ID, list), listBody),
                arguments("config", (Function<IPredictObjService, BaseResult>) s -> s.configPredictObj(ORG_ID, config),
                        "{subServiceId:'sub1',fmodeltypeid:'mt1',fpredimentypeCodeList:['P1','P2'],faction:'add',fuserid:'u1'}"),
                arguments("check", (Function<IPredictObjService, BaseResult>) s -> s.getPredictObjConfigCheck(ORG_ID, check),
                        "{subServiceId:'sub2',fmodeltypeid:'mt2',fpredimentypeCodeList:['P3','P4']}"));
    }

    /** The reply, errors included, is passed on as it came (IdsServerServiceTest). */
    @ParameterizedTest(name = "{0}")
    @MethodSource("predictObjCalls")
    void predictObjPostsQueryAndPassesReply(String path, Function<IPredictObjService, BaseResult> call, String body) {
        // Each suffix is appended to the shared prefix; for example, "config/list" gives
        // /ids/data/predict/obj/config/list.
        path = "/ids/data/predict/obj/" + path;
        server.setReply(path, JSON.parseArray("[{fnumber:'P1'},{fnumber:'P2'}]"));
        // The array reply comes back as the BaseResult's data, compared by equality.
        assertEquals(JSON.parseArray("[{fnumber:'P1'},{fnumber:'P2'}]"), call.apply(Services.get(IPredictObjService.class)).getData());
        // Comparing parsed objects makes the key order in the expected body text irrelevant.
        assertEquals(JSON.parseObject(body), lastBody(path));
    }
}
