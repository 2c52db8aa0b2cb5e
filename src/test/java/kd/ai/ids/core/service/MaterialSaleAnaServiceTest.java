/*
 * Tests the material sales analysis service. Each call posts JSON to a path under /ids/data/sf/
 * and returns the reply's data, or null when the errcode fails or there is no data. Two methods
 * share the dimension list path. One returns only the records of a single page that holds the
 * whole list. The other passes paging through and adds optional filters only when they have
 * values.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.IdsTestSupport;

/** Material sales. */
class MaterialSaleAnaServiceTest extends IdsTestSupport {

    /**
     * Path used by both getDim1levelList and getFilterItemValueLevel.
     */
    private static final String DIM_LIST = "/ids/data/sf/material/sale/ana/dim/list";

    private static IMaterialSaleAnaService sales() {
        return Services.get(IMaterialSaleAnaService.class);
    }

    @Test
    void level1DimensionsAreTheRecordsOfTheWholeList() {
        server.setReply(DIM_LIST, JSON.parseObject("{records:[{fnumber:'D1'},{fnumber:'D2'}],total:2}"));

        // Only the records array of the reply is returned, not the whole object.
        assertEquals(JSON.parseArray("[{fnumber:'D1'},{fnumber:'D2'}]"), sales().getDim1levelList(ORG_ID, "sub1", "S1", "dim1"));
        // Asks for page 1 with size Integer.MAX_VALUE, so the whole list arrives in one page.
        assertSent(DIM_LIST, "{subServiceId:'sub1',fschemeNumber:'S1',current:1,size:2147483647,fdimtype:'dim1'}");
        // A failing errcode gives null even though records are present.
        server.setReply(DIM_LIST, JSON.parseObject("{records:[{fnumber:'D1'}]}"), 500, "bad");
        assertNull(sales().getDim1levelList(ORG_ID, "sub1", "S1", "dim1"));
    }

    @Test
    void filterValueLevelSendsSearchAndLevel1OnlyWhenGiven() {
        server.setReply(DIM_LIST, JSON.parseObject("{records:[{fnumber:'D3'}],total:1}"));
        // Fields sent on every call, with paging passed through as given.
        String base = "subServiceId:'sub1',fschemeNumber:'S1',current:2,size:5,fdimtype:'dim2'";

        assertEquals(JSON.parseObject("{records:[{fnumber:'D3'}],total:1}"),
                sales().getFilterItemValueLevel(ORG_ID, "sub1", "S1", 2, 5, "dim2", "kw", Arrays.asList("D1", "D2")));
        // A non-empty search and level-1 list are both added to the body.
        assertEquals(JSON.parseObject("{" + base + ",search:'kw',fdim1levelList:['D1','D2']}"), lastBody(DIM_LIST));
        // An empty search and an empty list are left out, like null below.
        sales().getFilterItemValueLevel(ORG_ID, "sub1", "S1", 2, 5, "dim2", "", Collections.<String>emptyList());
        assertEquals(JSON.parseObject("{" + base + "}"), lastBody(DIM_LIST));
        sales().getFilterItemValueLevel(ORG_ID, "sub1", "S1", 2, 5, "dim2", null, null);
        assertEquals(JSON.parseObject("{" + base + "}"), lastBody(DIM_LIST));
    }

    /**
     * Reply data strings cover both arrays and objects. Each case's lambda returns Object so both
     * kinds fit.
     */
    static Stream<Arguments> calls() {
        return Stream.of(
                arguments("material/sale/scheme/list", "[{fnumber:'S1'},{fnumber:'S2'}]",
                        (Function<IMaterialSaleAnaService, Object>) s -> s.getMaterialSaleSchemeList(ORG_ID, "sub1"),
                        "{subServiceId:'sub1'}"),
                arguments("sale/contribute/scheme/list", "[{fnumber:'S3'}]",
                        (Function<IMaterialSaleAnaService, Object>) s -> s.getSaleContributeSchemeList(ORG_ID, "sub1"),
                        "{subServiceId:'sub1'}"),
                arguments("material/sale/ana/detail", "{qty:[3,4]}",
                        (Function<IMaterialSaleAnaService, Object>) s -> s.getMaterialSaleAnaData(ORG_ID, "sub1", "S1", "W",
                                Arrays.asList("D1", "D2"), Collections.singletonList("E1")),
                        "{subServiceId:'sub1',fschemeNumber:'S1',ftimetype:'W',fdim1levelList:['D1','D2'],fdim2levelList:['E1']}"),
                arguments("sale/contribute/ana", "{share:0.5}",
                        (Function<IMaterialSaleAnaService, Object>) s -> s.getSaleContributeAna(ORG_ID, "sub1", "S2", "M"),
                        "{subServiceId:'sub1',fschemeNumber:'S2',ftimetype:'M'}"));
    }

    /** Each gives the reply's data, and null on a failing errcode or no data. */
    @ParameterizedTest(name = "{0}")
    @MethodSource("calls")
    void returnsReplyDataOrNull(String path, String data, Function<IMaterialSaleAnaService, Object> call, String body) {
        // Every case path sits under the same /ids/data/sf/ prefix.
        path = "/ids/data/sf/" + path;
        server.setReply(path, JSON.parse(data));
        // Compared with a fresh parse of the same string, so equality is by content.
        assertEquals(JSON.parse(data), call.apply(sales()));
        assertEquals(JSON.parseObject(body), lastBody(path));

        // Errcode 500 with data present still gives null.
        server.setReply(path, JSON.parse(data), 500, "bad");
        assertNull(call.apply(sales()));
        // A success reply without data also gives null.
        server.setReply(path, null);
        assertNull(call.apply(sales()));
    }
}
