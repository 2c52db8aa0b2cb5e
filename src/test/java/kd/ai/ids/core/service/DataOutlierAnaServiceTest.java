/*
 * Checks the outlier analysis service against replies set on the test server. Each test sets a
 * reply for an endpoint path and calls one service method through the registry. It then compares
 * both the method's result and the JSON body the server received. A later setReply for the same
 * path replaces the earlier reply, so the order of steps inside a test decides which reply a call
 * sees.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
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
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.query.data.SaveDataMarkQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.bos.context.RequestContext;

/** Outliers. */
class DataOutlierAnaServiceTest extends IdsTestSupport {

    /**
     * Tag check endpoint, used both to set the reply and to check what was sent.
     */
    private static final String TAG_CHECK = "/ids/data/data/mark/tag/check";

    private static IDataOutlierAnaService outliers() {
        return Services.get(IDataOutlierAnaService.class);
    }

    @Test
    void tagUseDetailListsEachUsedTagOnce() {
        // Counts per tag number are N1 2, N2 0, N1 1 and N3 5, so the expected result is N1 and
        // N3. Zero counts are dropped, a repeated number appears once, and first-seen order is
        // kept.
        server.setReply(TAG_CHECK, JSON.parseArray(
                "[{fnumber:'N1',count:2},{fnumber:'N2',count:0},{fnumber:'N1',count:1},{fnumber:'N3',count:5}]"));

        assertEquals(Arrays.asList("N1", "N3"),
                outliers().checkTagUseDetail(RequestContext.get(), Arrays.asList("N1", "N2", "N3"), "sub1"));
        // The requested numbers go out as one comma-joined string in the given order, not as an
        // array.
        assertSent(TAG_CHECK, "{subServiceId:'sub1',fnumbers:'N1,N2,N3'}");
    }

    static Stream<Arguments> unusedReplies() {
        // Two cases. In the first, errcode 500 gives an empty list even though the data shows N1
        // used three times. In the second, a success errcode with null data also gives an empty
        // list.
        return Stream.of(arguments("[{fnumber:'N1',count:3}]", 500), arguments(null, 0));
    }

    @ParameterizedTest
    @MethodSource("unusedReplies")
    void tagUseDetailIsEmptyOnErrorOrNoData(String data, int errcode) {
        server.setReply(TAG_CHECK, JSON.parse(data), errcode, null);
        assertTrue(outliers().checkTagUseDetail(RequestContext.get(), Collections.singletonList("N1"), "sub1").isEmpty());
    }

    static Stream<Arguments> objectReplies() {
        // Body template shared by the two bill-entry calls; only listType, filled in by %s, tells
        // them apart.
        String entries = "{subServiceId:'sub1',fpredimentypeCode:'P1',current:2,size:10,listType:'%s',"
                + "fstartDate:'2022-01-01',fendDate:'2022-02-01'}";
        // The last two cases hit the same bill entry list path, so each is checked against its own
        // listType.
        return Stream.of(
                arguments("/ids/data/material/sale/trend/nomodeltype",
                        (Function<IDataOutlierAnaService, JSONObject>) s -> s.getMaterialSaleTrendNomodeltype(ORG_ID, "sub1", "mt1", "P1"),
                        "{subServiceId:'sub1',fpredimentypeCode:'P1'}"),
                arguments("/ids/data/data/mark/bill/entry/list",
                        (Function<IDataOutlierAnaService, JSONObject>) s -> s.getOutlierBillEntry(ORG_ID, "sub1", "P1", "2022",
                                2, 10, "outlier", "2022-01-01", "2022-02-01"),
                        String.format(entries, "outlier")),
                arguments("/ids/data/data/mark/bill/entry/list",
                        (Function<IDataOutlierAnaService, JSONObject>) s -> s.getBillEntryNoModeltype(ORG_ID, "sub1", "P1", "2022",
                                2, 10, "all", "2022-01-01", "2022-02-01"),
                        String.format(entries, "all")));
    }

    /** The model type and bill time are not sent; a failing errcode or no data gives null. */
    @ParameterizedTest
    @MethodSource("objectReplies")
    void returnsReplyDataOrNull(String path, Function<IDataOutlierAnaService, JSONObject> call, String body) {
        JSONObject data = JSON.parseObject("{records:[{qty:1},{qty:2}],total:2}");
        server.setReply(path, data);
        // On success the reply data object itself is returned, compared here by equality.
        assertEquals(data, call.apply(outliers()));
        // Exact body comparison, so any extra field sent would fail this line.
        assertEquals(JSON.parseObject(body), lastBody(path));

        // A failing errcode gives null even though data is present.
        server.setReply(path, data, 500, "bad");
        assertNull(call.apply(outliers()));
        // A success reply without data also gives null.
        server.setReply(path, null);
        assertNull(call.apply(outliers()));
    }

    @Test
    void saveMarkPassesReplyOn() {
        SaveDataMarkQuery mark = new SaveDataMarkQuery();
        mark.setSubServiceId("sub1");
        mark.setFentryidList(Arrays.asList("e1", "e2"));
        mark.setFtag("promo");
        // Failing reply with no data, to show that saveMark passes the server's result back rather
        // than mapping it.
        server.setReply("/ids/data/data/mark/save", null, 500, "bad");
        BaseResult saved = outliers().saveMark(ORG_ID, mark);
        assertEquals(Integer.valueOf(500), saved.getErrcode());
        // The entry id list goes out as a JSON array, unlike the comma-joined tag numbers above.
        assertEquals(JSON.parseObject("{subServiceId:'sub1',fentryidList:['e1','e2'],ftag:'promo'}"),
                lastBody("/ids/data/data/mark/save"));
    }
}
