package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.util.Arrays;
import java.util.Date;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.entity.model.Dashboard;
import kd.ai.ids.core.entity.model.DashboardGroup;
import kd.ai.ids.core.query.clientproxy.GetDashboardFilterQuery;
import kd.ai.ids.core.query.clientproxy.GetDashboardGroupListQuery;
import kd.ai.ids.core.query.clientproxy.GetDashboardQuery;
import kd.ai.ids.core.query.clientproxy.SubInitDashboardQuery;
import kd.ai.ids.core.response.BaseResult;

/** J13: dashboards. */
class DashboardServiceTest extends IdsTestSupport {

    private static final String DASHBOARD = "/ids/clientproxy/dashboard/";

    private static IDashboardService service() {
        return Services.get(IDashboardService.class);
    }

    private static void assertSent(String path, String body) {
        assertEquals(JSON.parseObject(body), lastBody(path));
        assertEquals(AppCache.get().get("AccessToken"), lastRequest(path).getHeader("token"));
    }

    @Test
    void savesGroupAndDashboardThenGetsListsAndDeletesIt() {
        server.setReply(DASHBOARD + "group/save", JSON.parseObject("{id:5,fname:'Sales'}"));
        server.setReply(DASHBOARD + "group/list", JSON.parseArray("[{id:5,fname:'Sales'},{id:6,fname:'Stock'}]"));
        server.setReply(DASHBOARD + "save", JSON.parseObject("{id:8}"));
        server.setReply(DASHBOARD + "get", JSON.parseObject("{id:8,fname:'Weekly',guestToken:'g1'}"));
        server.setReply(DASHBOARD + "delete", true);

        DashboardGroup group = new DashboardGroup();
        group.setSubServiceId("sub1");
        group.setFname("Sales");
        Long groupId = service().saveDashboardGroup(ORG_ID, group).getLong("id");
        assertSent(DASHBOARD + "group/save", "{subServiceId:'sub1',fname:'Sales'}");

        GetDashboardGroupListQuery listQuery = new GetDashboardGroupListQuery();
        listQuery.setSubServiceId("sub1");
        listQuery.setSearchKey("S");
        assertEquals(JSON.parseArray("[{id:5,fname:'Sales'},{id:6,fname:'Stock'}]"),
                service().getDashboardGroupList(ORG_ID, listQuery));
        assertSent(DASHBOARD + "group/list", "{subServiceId:'sub1',searchKey:'S'}");

        Dashboard dashboard = new Dashboard();
        dashboard.setSubServiceId("sub1");
        dashboard.setFgroupId(groupId);
        dashboard.setFname("Weekly");
        dashboard.setFtype(1);
        dashboard.setCreateTime(new Date(1000L));
        Long dashboardId = service().saveDashboard(ORG_ID, dashboard).getDataAsJSONObject().getLong("id");
        assertSent(DASHBOARD + "save", "{subServiceId:'sub1',fgroupId:5,fname:'Weekly',ftype:1,createTime:1000}");

        GetDashboardQuery get = new GetDashboardQuery();
        get.setId(dashboardId);
        get.setTenantId(TENANT_ID);
        get.setSubServiceId("sub1");
        get.setNeedGuestToken(true);
        get.setFilters(Arrays.asList(new GetDashboardFilterQuery(), new GetDashboardFilterQuery()));
        assertEquals("g1", service().getDashboard(ORG_ID, get).getDataAsJSONObject().getString("guestToken"));
        assertSent(DASHBOARD + "get",
                "{id:8,tenantId:'" + TENANT_ID + "',subServiceId:'sub1',needGuestToken:true,filters:[{},{}]}");

        assertEquals(Boolean.TRUE, service().deleteDashboard(ORG_ID, "sub1", dashboardId).getData());
        assertSent(DASHBOARD + "delete", "{subServiceId:'sub1',id:8}");
    }

    static Stream<Arguments> jsonCalls() {
        return Stream.of(
                arguments("group/list", (Function<IDashboardService, Object>) s -> {
                    GetDashboardGroupListQuery query = new GetDashboardGroupListQuery();
                    query.setSubServiceId("sub2");
                    return s.getDashboardGroupList(ORG_ID, query);
                }, "[{id:1},{id:2}]"),
                arguments("group/save", (Function<IDashboardService, Object>) s -> {
                    DashboardGroup group = new DashboardGroup();
                    group.setSubServiceId("sub2");
                    return s.saveDashboardGroup(ORG_ID, group);
                }, "{id:3}"),
                arguments("sub/init", (Function<IDashboardService, Object>) s -> {
                    SubInitDashboardQuery query = new SubInitDashboardQuery();
                    query.setSubServiceId("sub2");
                    return s.subInit(ORG_ID, query);
                }, "{dashboards:[{id:1},{id:2}]}"));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("jsonCalls")
    void jsonCallsGiveDataOrNullOnFailingErrcodeOrNoData(String path, Function<IDashboardService, Object> call,
            String reply) {
        server.setReply(DASHBOARD + path, JSON.parse(reply));
        assertEquals(JSON.parse(reply), call.apply(service()));
        assertSent(DASHBOARD + path, "{subServiceId:'sub2'}");

        server.setReply(DASHBOARD + path, JSON.parse(reply), 1001, "failed");
        assertNull(call.apply(service()));
        server.setReply(DASHBOARD + path, null);
        assertNull(call.apply(service()));
    }

    @Test
    void dashboardCallsPassTheServersError() {
        server.setReply(DASHBOARD + "get", null, 1001, "no dashboard");
        BaseResult result = service().getDashboard(ORG_ID, new GetDashboardQuery());
        assertEquals(Integer.valueOf(1001), result.getErrcode());
        assertEquals("no dashboard", result.getDescription());
        assertSent(DASHBOARD + "get", "{needGuestToken:false}");
    }
}
