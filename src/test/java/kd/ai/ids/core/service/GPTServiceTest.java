package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Scanner;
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

/** J15: GPT insight chat, dashboards and PPT. */
class GPTServiceTest extends IdsTestSupport {

    private static final String GPT = "/ids/clientproxy/gpt/";
    private static final String CONTENTS = "contentList:[{index:'1',selectData:true,selectInsight:false},{index:'2',selectData:false}]";

    private static IGPTService service() {
        return Services.get(IGPTService.class);
    }

    private static Content content(String index, Boolean data, Boolean insight) {
        Content content = new Content();
        content.setIndex(index);
        content.setSelectData(data);
        content.setSelectInsight(insight);
        return content;
    }

    @Test
    void createsPptFollowsItsStatusAndDownloadsItWithTokenInQuery() throws IOException {
        server.setReply(GPT + "createppt", JSON.parseObject("{downloadRequestId:'d9'}"));
        server.setReply(GPT + "getpptstatus", JSON.parseObject("{status:'done',requestId:'r9'}"));
        server.setReply(GPT + "downloadppt", "slides");

        CreatePPTQuery create = new CreatePPTQuery();
        create.setSubServiceId("sub1");
        create.setSessionId("s1");
        create.setContentList(Arrays.asList(content("1", true, false), content("2", false, null)));
        GetPPTStatusQuery status = new GetPPTStatusQuery();
        status.setDownloadRequestId(service().createPPT(ORG_ID, create).getDataAsJSONObject().getString("downloadRequestId"));
        String requestId = service().getPPTStatus(ORG_ID, status).getDataAsJSONObject().getString("requestId");
        assertEquals("d9", lastBody(GPT + "getpptstatus").getString("downloadRequestId"));

        String url = service().getPPTDownloadUrl(ORG_ID, "sub1", requestId);
        assertEquals(server.getBaseUrl() + GPT + "downloadppt?subServiceId=sub1&requestId=r9&auth_type=token&token="
                + URLEncoder.encode(AppCache.get().get("AccessToken"), "UTF-8"), url);
        assertEquals("slides", JSON.parseObject(get(url)).getString("data"));
    }

    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    static Stream<Arguments> requests() {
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
        CreatePPTQuery ppt = new CreatePPTQuery();
        ppt.setSubServiceId("sub1");
        ppt.setSessionId("s3");
        ppt.setContentList(dashboard.getContentList());
        GetPPTStatusQuery status = new GetPPTStatusQuery();
        status.setDownloadRequestId("d1");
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
                        "{subServiceId:'sub1',sessionId:'s1'," + CONTENTS + "}"),
                arguments("createppt", call(s -> s.createPPT(ORG_ID, ppt)),
                        "{subServiceId:'sub1',sessionId:'s3'," + CONTENTS + "}"),
                arguments("getpptstatus", call(s -> s.getPPTStatus(ORG_ID, status)), "{downloadRequestId:'d1'}"));
    }

    private static Function<IGPTService, BaseResult> call(Function<IGPTService, BaseResult> call) {
        return call;
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("requests")
    void postsQueryAndPassesReplyOrError(String path, Function<IGPTService, BaseResult> call, String body) {
        server.setReply(GPT + path, JSON.parseArray("[{type:'text',v:'" + path + "'},{type:'sql'}]"));
        BaseResult result = call.apply(service());
        assertEquals(JSON.parseArray("[{type:'text',v:'" + path + "'},{type:'sql'}]"), result.getData());
        assertEquals(JSON.parseObject(body), lastBody(GPT + path));
        assertEquals(AppCache.get().get("AccessToken"), lastRequest(GPT + path).getHeader("token"));

        server.setReply(GPT + path, null, 1001, "busy");
        result = call.apply(service());
        assertEquals(Integer.valueOf(1001), result.getErrcode());
        assertEquals("busy", result.getDescription());
    }
}
