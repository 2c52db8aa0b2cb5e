/*
 * Checks the GPT client proxy service. Each call posts its query as JSON to a path under
 * /ids/clientproxy/gpt/ and passes the reply back. The PPT test chains three steps. The
 * downloadRequestId from createPPT feeds getPPTStatus. The requestId that getPPTStatus returns
 * then goes into a download URL carrying the cached access token. The five other calls share one
 * parameterized test.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.query.clientproxy.gpt.ChatContentListQuery;
import kd.ai.ids.core.query.clientproxy.gpt.Content;
import kd.ai.ids.core.query.clientproxy.gpt.CreateDashboardQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreatePPTQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GetPPTStatusQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GptInsightDataQuery;
import kd.ai.ids.core.query.clientproxy.gpt.TaskResponseQuery;
import kd.ai.ids.core.query.clientproxy.gpt.UserMessageQuery;
import kd.ai.ids.core.response.BaseResult;

/** GPT insight chat, dashboards and PPT. */
class GPTServiceTest extends IdsTestSupport {

    /**
     * Base path; each endpoint appends its lowercase name, such as "createppt".
     */
    private static final String GPT = "/ids/clientproxy/gpt/";
    /**
     * Expected JSON for content("1", true, false) and content("2", false, null). The null
     * selectInsight of the second entry is absent because fastjson leaves null fields out by
     * default.
     */
    private static final String CONTENTS = "contentList:[{index:'1',selectData:true,selectInsight:false},{index:'2',selectData:false}]";

    private static IGPTService service() {
        return Services.get(IGPTService.class);
    }

    /**
     * Boolean wrappers, so a flag can be passed as null and left out of the body.
     */
    private static Content content(String index, Boolean data, Boolean insight) {
        Content content = new Content();
        content.setIndex(index);
        content.setSelectData(data);
        content.setSelectInsight(insight);
        return content;
    }

    @Test
    void createsPptFollowsItsStatusAndGivesItsDownloadUrlWithTokenInQuery() throws IOException {
        server.setReply(GPT + "createppt", JSON.parseObject("{downloadRequestId:'d9'}"));
        server.setReply(GPT + "getpptstatus", JSON.parseObject("{status:'done',requestId:'r9'}"));

        CreatePPTQuery create = new CreatePPTQuery();
        create.setSubServiceId("sub1");
        create.setSessionId("s1");
        create.setContentList(Arrays.asList(content("1", true, false), content("2", false, null)));
        GetPPTStatusQuery status = new GetPPTStatusQuery();
        // The download request id comes from the createPPT reply, "d9" here.
        status.setDownloadRequestId(service().createPPT(ORG_ID, create).getDataAsJSONObject().getString("downloadRequestId"));
        assertSent(GPT + "createppt", "{subServiceId:'sub1',sessionId:'s1'," + CONTENTS + "}");
        // The status reply supplies requestId "r9" for the URL below.
        String requestId = service().getPPTStatus(ORG_ID, status).getDataAsJSONObject().getString("requestId");
        assertSent(GPT + "getpptstatus", "{downloadRequestId:'d9'}");

        String url = service().getPPTDownloadUrl(ORG_ID, "sub1", requestId);
        // The expected URL is the server base URL plus the downloadppt path and a query. The query
        // holds subServiceId, requestId, auth_type=token, and the cached AccessToken URL-encoded
        // as UTF-8.
        assertEquals(server.getBaseUrl() + GPT + "downloadppt?subServiceId=sub1&requestId=r9&auth_type=token&token="
                + URLEncoder.encode(AppCache.get().get("AccessToken"), "UTF-8"), url);
    }

    /**
     * Each query is built once here and captured by its case's lambda.
     */
    static Stream<Arguments> calls() {
        UserMessageQuery message = new UserMessageQuery();
        message.setSubServiceId("sub1");
        message.setSessionId("s1");
        message.setContent("sales by month");
        TaskResponseQuery task = new TaskResponseQuery();
        task.setSubServiceId("sub1");
        task.setSessionId("s1");
        task.setRequestId("r1");
        GptInsightDataQuery insight = new GptInsightDataQuery();
        insight.setSubServiceId("sub1");
        insight.setSessionId("s1");
        insight.setRequestId("r2");
        ChatContentListQuery chat = new ChatContentListQuery();
        chat.setSubServiceId("sub1");
        chat.setSessionId("s2");
        CreateDashboardQuery dashboard = new CreateDashboardQuery();
        dashboard.setSubServiceId("sub1");
        dashboard.setSessionId("s1");
        dashboard.setContentList(Arrays.asList(content("1", true, false), content("2", false, null)));
        return Stream.of(
                arguments("usermessage", call(s -> s.userMessage(ORG_ID, message)),
                        "{subServiceId:'sub1',sessionId:'s1',content:'sales by month'}"),
                arguments("taskresponse", call(s -> s.taskResponse(ORG_ID, task)),
                        "{subServiceId:'sub1',sessionId:'s1',requestId:'r1'}"),
                arguments("gptinsightdata", call(s -> s.gptInsightData(ORG_ID, insight)),
                        "{subServiceId:'sub1',sessionId:'s1',requestId:'r2'}"),
                arguments("chatcontentlist", call(s -> s.chatContentList(ORG_ID, chat)),
                        "{subServiceId:'sub1',sessionId:'s2'}"),
                arguments("createdashboard", call(s -> s.createDashboard(ORG_ID, dashboard)),
                        "{subServiceId:'sub1',sessionId:'s1'," + CONTENTS + "}"));
    }

    /**
     * Identity helper that gives each lambda a target type. Inside arguments(Object...), a bare
     * lambda would have none and would not compile.
     */
    private static Function<IGPTService, BaseResult> call(Function<IGPTService, BaseResult> call) {
        return call;
    }

    /** The reply, errors included, is passed on as it came (IdsServerServiceTest). */
    @ParameterizedTest(name = "{0}")
    @MethodSource("calls")
    void postsQueryAndPassesReply(String path, Function<IGPTService, BaseResult> call, String body) {
        // The reply data includes the path, so each case expects data of its own.
        server.setReply(GPT + path, JSON.parseArray("[{type:'text',v:'" + path + "'},{type:'sql'}]"));
        assertEquals(JSON.parseArray("[{type:'text',v:'" + path + "'},{type:'sql'}]"), call.apply(service()).getData());
        assertSent(GPT + path, body);
    }
}
