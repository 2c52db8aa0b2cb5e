/*
 * Checks IDashboardService against the test server, first in one run that saves a group and a
 * dashboard, lists, gets and deletes it and inits the sub service, then through the null results
 * of the JSON calls on failure. Ids flow from one reply into the next request, group 5 into the
 * dashboard body and dashboard 8 into get and delete, so the steps of the first test depend on
 * their order.
 */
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
import kd.ai.ids.core.entity.model.Dashboard;
import kd.ai.ids.core.entity.model.DashboardGroup;
import kd.ai.ids.core.query.clientproxy.GetDashboardFilterQuery;
import kd.ai.ids.core.query.clientproxy.GetDashboardGroupListQuery;
import kd.ai.ids.core.query.clientproxy.GetDashboardQuery;
import kd.ai.ids.core.query.clientproxy.SubInitDashboardQuery;

/** Dashboards. */
class DashboardServiceTest extends IdsTestSupport {

    private static final String DASHBOARD = "/ids/clientproxy/dashboard/";

    private static IDashboardService service() {
        return Services.get(IDashboardService.class);
    }

    @Test
    void savesGroupAndDashboardThenGetsListsAndDeletesItAndInitsTheSubService() {
        // Replies for the five paths are set first, so the chain below runs without further setup.
        server.setReply(DASHBOARD + "group/save", JSON.parseObject("{id:5,fname:'Sales'}"));
        server.setReply(DASHBOARD + "group/list", JSON.parseArray("[{id:5,fname:'Sales'},{id:6,fname:'Stock'}]"));
        server.setReply(DASHBOARD + "save", JSON.parseObject("{id:8}"));
        server.setReply(DASHBOARD + "get", JSON.parseObject("{id:8,fname:'Weekly',guestToken:'g1'}"));
        server.setReply(DASHBOARD + "delete", true);

        DashboardGroup group = new DashboardGroup();
        group.setSubServiceId("sub1");
        group.setFname("Sales");
        // The group id 5 from this reply is the group the dashboard is saved under, as fgroupId:5
        // in its body shows.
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
        // A Date is sent as epoch milliseconds, so new Date(1000L) appears as createTime:1000.
        dashboard.setCreateTime(new Date(1000L));
        // saveDashboard returns a BaseResult, unlike the group save, so the id is read from its
        // data.
        Long dashboardId = service().saveDashboard(ORG_ID, dashboard).getDataAsJSONObject().getLong("id");
        assertSent(DASHBOARD + "save", "{subServiceId:'sub1',fgroupId:5,fname:'Weekly',ftype:1,createTime:1000}");

        GetDashboardQuery get = new GetDashboardQuery();
        get.setId(dashboardId);
        get.setTenantId(TENANT_ID);
        get.setSubServiceId("sub1");
        get.setNeedGuestToken(true);
        // Two filter queries with nothing set go out as two empty objects, since unset fields are
        // left out.
        get.setFilters(Arrays.asList(new GetDashboardFilterQuery(), new GetDashboardFilterQuery()));
        assertEquals("g1", service().getDashboard(ORG_ID, get).getDataAsJSONObject().getString("guestToken"));
        // tenantId is the TENANT_ID constant the test sets on the query, and needGuestToken:true
        // goes with the guestToken read from the reply.
        assertSent(DASHBOARD + "get",
                "{id:8,tenantId:'" + TENANT_ID + "',subServiceId:'sub1',needGuestToken:true,filters:[{},{}]}");

        // The delete reply true comes back as the result data; the body holds the sub service id
        // and the dashboard id 8.
        assertEquals(Boolean.TRUE, service().deleteDashboard(ORG_ID, "sub1", dashboardId).getData());
        assertSent(DASHBOARD + "delete", "{subServiceId:'sub1',id:8}");

        server.setReply(DASHBOARD + "sub/init", JSON.parseObject("{dashboards:[{id:8}]}"));
        SubInitDashboardQuery init = new SubInitDashboardQuery();
        init.setSubServiceId("sub1");
        assertEquals(JSON.parseObject("{dashboards:[{id:8}]}"), service().subInit(ORG_ID, init));
        assertSent(DASHBOARD + "sub/init", "{subServiceId:'sub1'}");
    }

    /**
     * Only the three calls that give plain JSON are listed; save, get and delete give a BaseResult
     * and are checked in the test above.
     */
    static Stream<Arguments> jsonCalls() {
        return Stream.of(
                arguments("group/list", (Function<IDashboardService, Object>) s -> s.getDashboardGroupList(ORG_ID,
                        new GetDashboardGroupListQuery())),
                arguments("group/save", (Function<IDashboardService, Object>) s -> s.saveDashboardGroup(ORG_ID, new DashboardGroup())),
                arguments("sub/init", (Function<IDashboardService, Object>) s -> s.subInit(ORG_ID, new SubInitDashboardQuery())));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("jsonCalls")
    void jsonCallsGiveNullOnFailingErrcodeOrNoData(String path, Function<IDashboardService, Object> call) {
        // Data is present but errcode 1001 fails, so null shows the errcode is checked; then a
        // reply with no data must give null too.
        server.setReply(DASHBOARD + path, JSON.parse("[{id:1}]"), 1001, "failed");
        assertNull(call.apply(service()));
        server.setReply(DASHBOARD + path, null);
        assertNull(call.apply(service()));
    }
}
