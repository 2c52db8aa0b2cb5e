/*
 * Tests the report, lineage and Superset session calls through the client-proxy paths, plus the
 * StrUtils helpers for top domains, Superset redirect links and string padding. The main test
 * chains its calls: the report id and the lineage table name come from the earlier list and graph
 * replies. The session domain then feeds the URL helpers. Failed replies are checked in one
 * parameterized test, where report and session calls give null but lineage calls give empty JSON.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.utils.StrUtils;

/** Data preparation reports, lineage, Superset session and links. */
class ReportLineageSupersetTest extends IdsTestSupport {

    /**
     * Every endpoint here sits under this client-proxy prefix.
     */
    private static final String PROXY = "/ids/clientproxy/";

    @Test
    void readsReportsLineageAndOpensSupersetDashboard() {
        server.setReply(PROXY + "data/analysis/report/list", JSON.parseArray("[{id:11,name:'Sales'},{id:12,name:'Stock'}]"));
        server.setReply(PROXY + "data/analysis/report/detail", JSON.parseObject("{id:12,rows:[[1,'a'],[2,'b']]}"));
        server.setReply(PROXY + "lineage/graph", JSON.parseArray("[{nodeId:'ods_sale'},{nodeId:'dw_sale'}]"));
        server.setReply(PROXY + "lineage/table", JSON.parseObject("{tblName:'dw_sale',columns:['qty','price']}"));
        server.setReply(PROXY + "superset/session/get",
                JSON.parseObject("{domain:'https://bi.tenant.example.com:8443',session:'s-1'}"));

        IDataAnalysisService reports = Services.get(IDataAnalysisService.class);
        JSONArray list = reports.getReportList(ORG_ID, "sub1");
        assertSent(PROXY + "data/analysis/report/list", "{subServiceId:'sub1'}");
        // The second report's id, 12, drives the detail call and must appear in its body.
        Long reportId = list.getJSONObject(1).getLong("id");
        assertEquals(2, reports.getReportDetail(ORG_ID, "sub1", reportId).getJSONArray("rows").size());
        assertSent(PROXY + "data/analysis/report/detail", "{subServiceId:'sub1',id:12}");

        IDataModelService lineage = Services.get(IDataModelService.class);
        JSONArray graph = lineage.getLineageGraph("sub1");
        assertEquals(2, graph.size());
        assertSent(PROXY + "lineage/graph", "{subServiceId:'sub1'}");
        // The second graph node, dw_sale, is sent to the table lookup as tblName.
        String table = graph.getJSONObject(1).getString("nodeId");
        assertEquals(JSON.parseArray("['qty','price']"), lineage.getLineageTable("sub1", table).getJSONArray("columns"));
        assertSent(PROXY + "lineage/table", "{subServiceId:'sub1',tblName:'dw_sale'}");

        JSONObject session = Services.get(ISupersetService.class).getSession(ORG_ID, TENANT_ID);
        // The session body carries only the tenant id; ORG_ID is not sent.
        assertSent(PROXY + "superset/session/get", "{tenantId:'" + TENANT_ID + "'}");
        String domain = session.getString("domain");
        // The scheme, sub-domains and port are dropped, leaving the last two host labels.
        assertEquals("example.com", StrUtils.parseTopDomain(domain));
        // Because the URL already has a query, the redirect appends &next= with the whole URL
        // percent-encoded.
        assertEquals(domain + "/superset/dashboard/7/?show_nav=false&next="
                + "https%3A%2F%2Fbi.tenant.example.com%3A8443%2Fsuperset%2Fdashboard%2F7%2F%3Fshow_nav%3Dfalse",
                StrUtils.getSupersetRedirectUrl(domain + "/superset/dashboard/7/?show_nav=false"));
    }

    /**
     * Each case gives a path suffix, the call, and its expected result on failure; only the two
     * lineage calls expect empty JSON.
     */
    static Stream<Arguments> failingCalls() {
        return Stream.of(
                arguments("data/analysis/report/list", (Supplier<Object>) () ->
                        Services.get(IDataAnalysisService.class).getReportList(ORG_ID, "sub1"), null),
                arguments("data/analysis/report/detail", (Supplier<Object>) () ->
                        Services.get(IDataAnalysisService.class).getReportDetail(ORG_ID, "sub1", 1L), null),
                arguments("superset/session/get", (Supplier<Object>) () ->
                        Services.get(ISupersetService.class).getSession(ORG_ID, TENANT_ID), null),
                arguments("lineage/graph", (Supplier<Object>) () ->
                        Services.get(IDataModelService.class).getLineageGraph("sub1"), new JSONArray()),
                arguments("lineage/table", (Supplier<Object>) () ->
                        Services.get(IDataModelService.class).getLineageTable("sub1", "t"), new JSONObject()));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("failingCalls")
    void failingErrcodeGivesNullButLineageGivesEmpty(String path, Supplier<Object> call, Object expected) {
        // Errcode 1001 with a message marks the reply on that path as failed.
        server.setReply(PROXY + path, null, 1001, "failed");
        assertEquals(expected, call.get());
    }

    /**
     * Cases: a sub-domain URL, localhost with a port and path, a host without a scheme, and an
     * empty string that gives null.
     */
    @ParameterizedTest
    @CsvSource(value = {"http://a.example.com, example.com", "http://localhost:8080/ierp, localhost",
        "shop.example.com/ierp, example.com", "'', NULL"}, nullValues = "NULL")
    void topDomainKeepsLastTwoLabelsOfTheHost(String url, String topDomain) {
        assertEquals(topDomain, StrUtils.parseTopDomain(url));
    }

    @Test
    void redirectUrlStartsAQueryWhenThereIsNone() {
        // With no query in the URL, the encoded next parameter starts one with "?".
        assertEquals("http://bi.a.com/superset/welcome/?next=http%3A%2F%2Fbi.a.com%2Fsuperset%2Fwelcome%2F",
                StrUtils.getSupersetRedirectUrl("http://bi.a.com/superset/welcome/"));
    }

    @Test
    void trimsOneCommaAtEachEndAndPadsNumbers() {
        // One comma comes off each end, and null gives an empty string.
        assertEquals("a,b", StrUtils.trimSplitChar(",a,b,"));
        assertEquals("", StrUtils.trimSplitChar(null));
        // 7 is left-padded with "0" to width 3, giving "007"; 1234 is already wider and comes back
        // unchanged.
        assertEquals("007", StrUtils.leftAddChar("0", 7, 3));
        assertEquals("1234", StrUtils.leftAddChar("0", 1234, 3));
    }
}
