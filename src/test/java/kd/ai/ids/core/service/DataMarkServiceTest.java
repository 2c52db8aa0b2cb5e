/*
 * Checks the requests of IDataMarkService under the data mark path: saving a mark, counting marks
 * per fpredimentypeCode, the calls whose BaseResult is passed on, and the mark list. Each case
 * compares the posted body with the expected JSON, so dates, decimals and lists must come out in
 * their JSON form. Failing replies give an empty map for the counts and null for the mark list.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.query.data.DataMarkFilterItemQuery;
import kd.ai.ids.core.query.data.DeleteDataMarkQuery;
import kd.ai.ids.core.query.data.FilterItemValuesDTO;
import kd.ai.ids.core.query.data.SaveDataMarkQuery;
import kd.ai.ids.core.response.BaseResult;

/** Data marks. */
class DataMarkServiceTest extends IdsTestSupport {

    private static final String PREFIX = "/ids/data/data/mark/";

    private static IDataMarkService marks() {
        return Services.get(IDataMarkService.class);
    }

    @Test
    void savesMarkThenCountsMarksPerCode() {
        SaveDataMarkQuery mark = new SaveDataMarkQuery();
        mark.setSubServiceId("sub1");
        mark.setFpredimentypeCodeList(Arrays.asList("P1", "P2"));
        mark.setFmarktype("MULTIPLE");
        mark.setFtagtype("SERIES");
        // 86400000 ms is one day after the epoch; the body must carry it as that number, not as a
        // date string.
        mark.setFstartDate(new Date(86400000L));
        // The BigDecimal is expected as the plain number 1.25.
        mark.setFweight(new BigDecimal("1.25"));
        mark.setFuserid("u1");
        server.setReply(PREFIX + "save", true);
        server.setReply(PREFIX + "predict/item/markcount",
                JSON.parseArray("[{fpredimentypeCode:'P1',count:3},{fpredimentypeCode:'P2',count:0}]"));

        assertEquals(Boolean.TRUE, marks().saveDataMark(ORG_ID, mark).getData());
        // The map is built from the array of code and count pairs and keeps P2 with a zero count
        // rather than dropping it.
        Map<String, Integer> counts = marks().getCodeMarkCountMap(ORG_ID, "sub1", Arrays.asList("P1", "P2"));

        // The save body is read after the count call, which posts to another path, so the count
        // call does not affect it.
        JSONObject saved = lastBody(PREFIX + "save");
        assertEquals(JSON.parseObject("{subServiceId:'sub1',fpredimentypeCodeList:['P1','P2'],fmarktype:'MULTIPLE',"
                + "ftagtype:'SERIES',fstartDate:86400000,fweight:1.25,fuserid:'u1'}"), saved);
        Map<String, Integer> expected = new HashMap<>();
        expected.put("P1", 3);
        expected.put("P2", 0);
        assertEquals(expected, counts);
        assertSent(PREFIX + "predict/item/markcount", "{subServiceId:'sub1',fpredimentypeCodeList:['P1','P2']}");
    }

    /**
     * Builds one query for each call: a paged filter query, a batch delete query with lists of
     * entries and dates, and then calls that take plain strings.
     */
    static Stream<Arguments> passThrough() {
        DataMarkFilterItemQuery filter = new DataMarkFilterItemQuery();
        filter.setSubServiceId("sub1");
        filter.setFmodeltypeid("mt1");
        FilterItemValuesDTO values = new FilterItemValuesDTO();
        values.setLabelId("L1");
        values.setValues("1,2");
        filter.setFilterItemValuesDTOList(Collections.singletonList(values));
        filter.setCurrent(2L);
        filter.setSize(20L);
        DeleteDataMarkQuery delete = new DeleteDataMarkQuery();
        delete.setSubServiceId("sub1");
        delete.setModeltypeId("mt1");
        delete.setFpredimentypeCode("P1");
        delete.setFentryidList(Arrays.asList("e1", "e2"));
        delete.setFdateList(Arrays.asList("2022-02-01", "2022-02-08"));
        delete.setFmarkType("SINGLE");
        // The tag influence call gets a null code and its expected body has no fpredimentypeCode
        // key, so a null argument is left out rather than sent as null.
        return Stream.of(
                arguments("predict/item/detail/list", (Function<IDataMarkService, BaseResult>) s -> s.getDataMarkDetailList(ORG_ID, filter),
                        "{subServiceId:'sub1',fmodeltypeid:'mt1',filterItemValuesDTOList:[{labelId:'L1',values:'1,2'}],current:2,size:20}"),
                arguments("delete", (Function<IDataMarkService, BaseResult>) s -> s.deleteBatchMark(ORG_ID, delete),
                        "{subServiceId:'sub1',modeltypeId:'mt1',fpredimentypeCode:'P1',fentryidList:['e1','e2'],"
                                + "fdateList:['2022-02-01','2022-02-08'],fmarkType:'SINGLE'}"),
                arguments("summary", (Function<IDataMarkService, BaseResult>) s -> s.getDataMarkSummary(ORG_ID, "sub1"),
                        "{subServiceId:'sub1'}"),
                arguments("analysis", (Function<IDataMarkService, BaseResult>) s -> s.getDataMarkAnalysis(ORG_ID, "sub1", "P1", "W"),
                        "{subServiceId:'sub1',fpredimentypeCode:'P1',fpretimetype:'W'}"),
                arguments("tag/influence/analysis",
                        (Function<IDataMarkService, BaseResult>) s -> s.getDataMarkTagInfluenceAnalysis(ORG_ID, "sub1", null, "M"),
                        "{subServiceId:'sub1',fpretimetype:'M'}"));
    }

    /** The reply, errors included, is passed on as it came (IdsServerServiceTest). */
    @ParameterizedTest(name = "{0}")
    @MethodSource("passThrough")
    void postsBodyAndPassesReply(String path, Function<IDataMarkService, BaseResult> call, String body) {
        // An array reply is used so the test sees the data passed on unchanged, whatever its
        // shape.
        server.setReply(PREFIX + path, JSON.parseArray("[{id:1},{id:2}]"));
        assertEquals(JSON.parseArray("[{id:1},{id:2}]"), call.apply(marks()).getData());
        // The body is compared as parsed JSON, so the order of keys does not matter.
        assertEquals(JSON.parseObject(body), lastBody(PREFIX + path));
    }

    @Test
    void markCountsAreEmptyAndMarkListNullWithoutData() {
        // Status 500 with data present must still give an empty map, so a failing errcode alone
        // empties the result.
        server.setReply(PREFIX + "predict/item/markcount", JSON.parseArray("[{fpredimentypeCode:'P1',count:1}]"), 500, "bad");
        assertTrue(marks().getCodeMarkCountMap(ORG_ID, "sub1", Collections.singletonList("P1")).isEmpty());
        // No data at all also gives an empty map, not null.
        server.setReply(PREFIX + "predict/item/markcount", null);
        assertTrue(marks().getCodeMarkCountMap(ORG_ID, "sub1", Collections.singletonList("P1")).isEmpty());

        server.setReply(PREFIX + "list", JSON.parseObject("{records:[{id:1},{id:2}],total:2}"));
        // A null mark type is left out of the body; current 2 and size 10 are sent as given.
        assertEquals(JSON.parseObject("{records:[{id:1},{id:2}],total:2}"), marks().getMarkList(ORG_ID, "sub1", "P1", null, 2, 10));
        assertEquals(JSON.parseObject("{subServiceId:'sub1',fpredimentypeCode:'P1',current:2,size:10}"), lastBody(PREFIX + "list"));
        server.setReply(PREFIX + "list", JSON.parseObject("{records:[]}"), 500, "bad");
        // Unlike the counts, the list gives null both on errcode 500 and on missing data.
        assertNull(marks().getMarkList(ORG_ID, "sub1", "P1", "SINGLE", 1, 10));
        server.setReply(PREFIX + "list", null);
        assertNull(marks().getMarkList(ORG_ID, "sub1", "P1", "SINGLE", 1, 10));
    }
}
