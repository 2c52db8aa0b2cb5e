/*
 * Runs the four helper lookups through one parameterized test. Each call posts its query to
 * /ids/clientproxy/helper/<kind>/info and returns the server's reply. The kind string names the
 * case and also builds the path and the reply codes.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.query.clientproxy.helper.AppInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.SubInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.TaskInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.TenantInfoQuery;
import kd.ai.ids.core.response.BaseResult;

/** The four helper queries differ only by query class and endpoint path. */
class HelperServiceTest extends IdsTestSupport {

    /**
     * The task case uses t2 and sub2, so a body taken from another query would not match.
     */
    static Stream<Arguments> queries() {
        TenantInfoQuery tenant = new TenantInfoQuery();
        tenant.setCustomerId("c1");
        tenant.setDataCenterId("dc1");
        AppInfoQuery app = new AppInfoQuery();
        app.setTenantId("t1");
        app.setAppId("app1");
        SubInfoQuery sub = new SubInfoQuery();
        sub.setTenantId("t1");
        sub.setSubServiceId("sub1");
        TaskInfoQuery task = new TaskInfoQuery();
        task.setTenantId("t2");
        task.setSubServiceId("sub2");
        // Each case pairs a kind, the service call and the exact body expected.
        return Stream.of(
                arguments("tenant", (Function<IHelperService, BaseResult>) s -> s.getTenantInfo(tenant),
                        "{customerId:'c1',dataCenterId:'dc1'}"),
                arguments("app", (Function<IHelperService, BaseResult>) s -> s.getAppInfo(app),
                        "{tenantId:'t1',appId:'app1'}"),
                arguments("sub", (Function<IHelperService, BaseResult>) s -> s.getSubInfo(sub),
                        "{tenantId:'t1',subServiceId:'sub1'}"),
                arguments("task", (Function<IHelperService, BaseResult>) s -> s.getTaskInfo(task),
                        "{tenantId:'t2',subServiceId:'sub2'}"));
    }

    /** The reply, errors included, is passed on as it came (IdsServerServiceTest). */
    @ParameterizedTest(name = "{0}")
    @MethodSource("queries")
    void postsQueryAndPassesReply(String kind, Function<IHelperService, BaseResult> call, String body) {
        // For example, kind "tenant" gives /ids/clientproxy/helper/tenant/info.
        String path = "/ids/clientproxy/helper/" + kind + "/info";
        // Codes derive from the kind, such as tenant1 and tenant2, so a reply from the wrong path
        // would differ.
        JSONArray data = JSON.parseArray("[{code:'" + kind + "1'},{code:'" + kind + "2'}]");
        server.setReply(path, data);

        BaseResult result = call.apply(Services.get(IHelperService.class));

        // A success reply keeps the SUCCESS errcode, and its array data comes back unchanged.
        assertEquals(BaseResult.SUCCESS, result.getErrcode());
        assertEquals(data, result.getDataAsJSONArray());
        assertSent(path, body);
    }
}
