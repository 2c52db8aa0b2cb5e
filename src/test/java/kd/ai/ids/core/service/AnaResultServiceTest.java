/*
 * Drives IAnaResultService against the test server and checks, for each call, the JSON body it
 * posts to its path and what it makes of the reply. query() and QUERY_BODY describe the same
 * FilterItemQuery, so most cases expect QUERY_BODY as the sent body. Calls that give JSON return
 * the reply data, or null when the errcode fails or data is missing, while calls that give a
 * BaseResult pass the reply on. The export file URL is checked against the base URL, the ids and
 * the access token cached in AppCache.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.query.data.FilterItemQuery;
import kd.ai.ids.core.query.data.FilterItemValuesDTO;
import kd.ai.ids.core.query.data.HomeOverviewQuery;
import kd.ai.ids.core.query.data.PredictDetailExportProgressQuery;
import kd.ai.ids.core.response.BaseResult;

/** Analysis results. */
class AnaResultServiceTest extends IdsTestSupport {

    private static final String RESULTS = "/ids/data/anaresults/";
    private static final String EXPORT = RESULTS + "last/detail/list/export";
    /**
     * Written in the relaxed JSON that fastjson parses, with unquoted keys and single quotes; it
     * must match query() field for field, both filter values included, since it is the expected
     * body of every call that sends query().
     */
    private static final String QUERY_BODY = "{subServiceId:'sub1',fmodeltypeid:'mt1',search:'north',current:2,size:50,"
            + "filterItemValuesDTOList:[{labelId:'L1',values:'a,b'},{labelId:'L2',values:'c'}]}";

    private static IAnaResultService service() {
        return Services.get(IAnaResultService.class);
    }

    private static FilterItemValuesDTO value(String labelId, String values) {
        FilterItemValuesDTO dto = new FilterItemValuesDTO();
        dto.setLabelId(labelId);
        dto.setValues(values);
        return dto;
    }

    private static FilterItemQuery query() {
        FilterItemQuery query = new FilterItemQuery();
        query.setSubServiceId("sub1");
        query.setFmodeltypeid("mt1");
        query.setSearch("north");
        query.setCurrent(2L);
        query.setSize(50L);
        query.setFilterItemValuesDTOList(Arrays.asList(value("L1", "a,b"), value("L2", "c")));
        return query;
    }

    @Test
    void exportsDetailListFollowsProgressAndGivesFileUrlWithTokenInQuery() throws IOException {
        server.setReply(EXPORT, JSON.parseObject("{requestId:'r7',total:2}"));
        server.setReply(EXPORT + "/progress", JSON.parseObject("{progress:100}"));

        // requestId comes from the export reply, r7, and is fed into the progress query and the
        // file URL, so the three calls must run in this order.
        String requestId = service().getLastDetailListExport(ORG_ID, query()).getString("requestId");
        assertSent(EXPORT, QUERY_BODY);
        PredictDetailExportProgressQuery progress = new PredictDetailExportProgressQuery();
        progress.setSubServiceId("sub1");
        progress.setRequestId(requestId);
        assertEquals(100, service().getLastDetailListExportProgress(ORG_ID, progress).getIntValue("progress"));
        assertSent(EXPORT + "/progress", "{subServiceId:'sub1',requestId:'r7'}");

        String url = service().getLastDetailListExportFileUrl(ORG_ID, "sub1", requestId);
        // The token is taken from AppCache and URL-encoded as UTF-8, so characters such as + or /
        // in it come through in the query string.
        assertEquals(server.getBaseUrl() + EXPORT + "/file?subServiceId=sub1&requestId=r7&auth_type=token&token="
                + URLEncoder.encode(AppCache.get().get("AccessToken"), "UTF-8"), url);
    }

    static Stream<Arguments> jsonCalls() {
        // substring(1) drops the opening brace of QUERY_BODY so parentId can be put in front,
        // giving {parentId:'p1',subServiceId:'sub1',...}.
        String parentBody = "{parentId:'p1'," + QUERY_BODY.substring(1);
        // Each case gives the path, the call, the body it must post and a reply; getFilterItem and
        // the two scheme lists read only some fields of the query, so their bodies are shorter,
        // and the replies mix objects and arrays so both shapes are checked.
        return Stream.of(
                arguments(RESULTS + "year/trend", call((s, q) -> s.getYearTrend(ORG_ID, q)), QUERY_BODY, "{x:[1,2]}"),
                arguments(RESULTS + "last/trend", call((s, q) -> s.getLastTrend(ORG_ID, q)), QUERY_BODY, "{x:[3]}"),
                arguments(RESULTS + "last/trend/detail", call((s, q) -> s.getLastTrendDetail(ORG_ID, q)), QUERY_BODY, "{d:1}"),
                arguments(EXPORT, call((s, q) -> s.getLastDetailListExport(ORG_ID, q)), QUERY_BODY, "{requestId:'r8'}"),
                arguments(RESULTS + "sf/influence/factor", call((s, q) -> s.getInfluenceFactor(ORG_ID, q, "p1")),
                        parentBody, "{f:[{n:'price'}]}"),
                arguments(RESULTS + "sf/algorithm/error", call((s, q) -> s.getAlgorithmError(ORG_ID, q)), QUERY_BODY,
                        "[{e:1},{e:2}]"),
                arguments(RESULTS + "filter/item", call((s, q) -> s.getFilterItem(ORG_ID, q.getSubServiceId(),
                        q.getFmodeltypeid(), true)), "{subServiceId:'sub1',fmodeltypeid:'mt1',needFilterItem:true}", "{i:[1]}"),
                arguments("/ids/data/modscheme/list", call((s, q) -> s.getAllSchemeList(ORG_ID, q.getSubServiceId())),
                        "{subServiceId:'sub1'}", "[{id:1},{id:2}]"),
                arguments("/ids/data/mod/scheme/select/list", call((s, q) -> s.getOnlineSchemeList(ORG_ID,
                        q.getSubServiceId())), "{subServiceId:'sub1'}", "[{id:3},{id:4}]"));
    }

    /**
     * Only fixes the lambda's target type so it can be written inline inside arguments(...), which
     * takes plain Objects.
     */
    private static BiFunction<IAnaResultService, FilterItemQuery, Object> call(
            BiFunction<IAnaResultService, FilterItemQuery, Object> call) {
        return call;
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("jsonCalls")
    void jsonCallsSendQueryAndGiveNullOnFailingErrcodeOrNoData(String path,
            BiFunction<IAnaResultService, FilterItemQuery, Object> call, String body, String reply) {
        // First the good case: the result equals the parsed reply and the body is as expected.
        server.setReply(path, JSON.parse(reply));
        assertEquals(JSON.parse(reply), call.apply(service(), query()));
        assertSent(path, body);

        // Then errcode 1001 with the same data, then no data at all; both must give null, so data
        // alone is not enough.
        server.setReply(path, JSON.parse(reply), 1001, "failed");
        assertNull(call.apply(service(), query()));
        server.setReply(path, null);
        assertNull(call.apply(service(), query()));
    }

    static Stream<Arguments> baseResultCalls() {
        return Stream.of(
                arguments(RESULTS + "last/detail/list", call((s, q) -> s.getLastDetailList(ORG_ID, q)), QUERY_BODY),
                arguments(RESULTS + "last/detail/list/summary", call((s, q) -> s.getLastDetailListSummary(ORG_ID, q)),
                        QUERY_BODY),
                arguments("/ids/data/sf/home/overview/detail", call((s, q) -> {
                    // getHomeOverview takes its own query type and only the sub service id is
                    // copied over, so the expected body holds subServiceId alone.
                    HomeOverviewQuery overview = new HomeOverviewQuery();
                    overview.setSubServiceId(q.getSubServiceId());
                    return s.getHomeOverview(ORG_ID, overview);
                }), "{subServiceId:'sub1'}"));
    }

    /** The reply, errors included, is passed on as it came (IdsServerServiceTest). */
    @ParameterizedTest(name = "{0}")
    @MethodSource("baseResultCalls")
    void baseResultCallsPassReplyOn(String path, BiFunction<IAnaResultService, FilterItemQuery, Object> call,
            String body) {
        server.setReply(path, JSON.parseObject("{records:[{q:1},{q:2}],total:2}"));
        // The cast holds for all three cases, since each call here returns a BaseResult.
        BaseResult result = (BaseResult) call.apply(service(), query());
        assertEquals(BaseResult.SUCCESS, result.getErrcode());
        // The reply has two records, so a size of 2 shows the data reached the result unchanged.
        assertEquals(2, result.getDataAsJSONObject().getJSONArray("records").size());
        assertSent(path, body);
    }

    @Test
    void valueLevelSendsSearchAndFilterValuesOnlyWhenGiven() {
        String path = RESULTS + "filter/item/value/level";
        server.setReply(path, JSON.parseObject("{records:[{v:'a'},{v:'b'}]}"));

        // The arguments map in order to current 2, size 20, labelId L9, search kw, the filter list
        // and, last, fisOutlier true.
        JSONObject result = service().getFilterItemValueLevel(ORG_ID, "sub1", "mt1", 2, 20, "L9", "kw",
                Arrays.asList(value("L1", "a"), value("L2", "b")), true);
        assertEquals(2, result.getJSONArray("records").size());
        // nameAssemblyNumber is sent as false here and in the next call, though no argument in
        // either call feeds it.
        assertSent(path, "{subServiceId:'sub1',fmodeltypeid:'mt1',fisOutlier:true,current:2,size:20,labelId:'L9',"
                + "search:'kw',filterItemValuesDTOList:[{labelId:'L1',values:'a'},{labelId:'L2',values:'b'}],"
                + "nameAssemblyNumber:false}");

        // An empty search string and an empty list are left out of the body rather than sent
        // empty.
        service().getFilterItemValueLevel(ORG_ID, "sub1", "mt1", 1, 10, "L9", "", new ArrayList<>(), false);
        assertSent(path, "{subServiceId:'sub1',fmodeltypeid:'mt1',fisOutlier:false,current:1,size:10,labelId:'L9',"
                + "nameAssemblyNumber:false}");
        server.setReply(path, null, 1001, "failed");
        // A null search and a null list must not throw, and the failing errcode gives null.
        assertNull(service().getFilterItemValueLevel(ORG_ID, "sub1", "mt1", 1, 10, "L9", null, null, false));
    }
}
