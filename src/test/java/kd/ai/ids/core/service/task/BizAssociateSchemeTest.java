/*
 * Runs executeBizAssociateSchemeTask on schemes saved by the test support's scheme helper and
 * checks what each scheme publishes, which events it triggers and which requests it sends. Before
 * each test, resultData saves one result row for app1, result type rA and model type m1 with the
 * current time, and sets the config item reply. run reloads every scheme from
 * ids_biz_associate_scheme and hands them over with ORG_ID, sub1, 1L and the given push-down
 * params.
 */
package kd.ai.ids.core.service.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.entity.model.RequirePlanPushDownParams;
import kd.ai.ids.core.service.ITaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mq.MQFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.workflow.EventServiceHelper;

/**
 * ITaskExecuteService.executeBizAssociateSchemeTask on today's result data. Building the target bills stops
 * at emptied texts: the grouped rows become String.format("", rowData), i.e. no JSON array (the loop over it
 * throws and is caught, nothing is saved, the scheme's message says fail); sales plan and require plan schemes ask the server for the model
 * config item String.format("", prefix, modeltypeid), i.e. "", and read that key from the reply (null, so the
 * call throws out of the method).
 */
class BizAssociateSchemeTest extends IdsTestSupport {

    private static final String CONFIG_ITEM = "/ids/data/idsbiz/model/config/item";

    @BeforeEach
    void resultData() {
        // The current createtime makes this row count as today's result; data_tag holds two rows,
        // for orgs 1 and 2.
        save("ids_result_all", "appid", "app1", "modelid", "rA", "fstoreid", "m1", "createtime", new Date(),
                "data_tag", "[{\"org\":\"1\",\"qty\":\"3\"},{\"org\":\"2\",\"qty\":\"4\"}]");
        server.setReply(CONFIG_ITEM, JSON.parseObject("{\"item\":{\"fitemvalue\":{\"fbilltitle\":\"Plan\"}}}"));
    }

    @Test
    void runsEachSchemeOnTodaysResultsAndPublishesItsMessages() throws InterruptedException {
        DynamicObject s1 = scheme("S1", "im_saloutbill", "rA", "org", "billstatus", "qty", "billentry.baseqty");
        // These fields are set after the helper saved the scheme and are saved again, so the copy
        // reloaded in run carries them.
        s1.set("filtercondition", "org = '1'");
        s1.set("receivenotice", true);
        s1.set("eventnumber", "ev1");
        s1.set("customparams", "{\"k\":1}");
        SaveServiceHelper.save(new DynamicObject[] {s1});
        DynamicObject s2 = scheme("S2", "ids_requireplan", "rA", "org", "billno");

        // Null params still let S2 publish its message, since only the require plan entry schemes
        // are skipped when params are missing.
        run(null, s1, s2);

        JSONObject msg1 = published("S1");
        assertEquals("im_saloutbill", msg1.getString("bizobj"));
        // The message id is the scheme's own primary key.
        assertEquals(s1.getPkValue(), msg1.getLong("id"));
        assertEquals("app1", msg1.getString("appid"));
        assertEquals("m1", msg1.getString("modeltypeid"));
        assertEquals("rA", msg1.getString("resulttype"));
        // The build stops before any bill is saved, so the message reports fail.
        assertEquals("fail", msg1.getString("execstatus"));
        assertEquals("{\"k\":1}", msg1.getString("customparams"));
        assertEquals("ids_requireplan", published("S2").getString("bizobj"));
        // receivenotice with eventnumber ev1 triggers exactly one event, whose params JSON carries
        // the scheme number S1.
        List<String> events = EventServiceHelper.getTriggeredEvents("ev1");
        assertEquals(1, events.size());
        assertEquals("S1", JSON.parseObject(JSON.parseObject(events.get(0)).getString("params")).getString("number"));
        assertTrue(QueryServiceHelper.query("im_saloutbill", "id", null, null).isEmpty());
    }

    /** No head field mapping, no result data of today, a require plan without push-down params or with a taken title. */
    @ParameterizedTest
    @ValueSource(strings = {"S-nohead", "S-noresult", "S-noparams", "S-taken"})
    void skipsSchemesThatCannotBuild(String number) throws InterruptedException {
        // The period and a require plan titled Taken exist, so params naming that period and title
        // hit the taken-title case.
        DynamicObject period = save("ids_salesplan_period", "name", "P");
        save("ids_requireplan", "periodid", period, "billtitle", "Taken");
        RequirePlanPushDownParams params = new RequirePlanPushDownParams();
        params.setPeriodId((Long) period.getPkValue());
        params.setBillTitle("Taken");
        // The request count is taken here so the test can prove skipped schemes send nothing to
        // the server.
        int requests = server.getRequests().size();
        DynamicObject scheme;
        if ("S-nohead".equals(number)) {
            // Only an entry-level pair is given, so the scheme has no head field mapping.
            scheme = scheme(number, "im_saloutbill", "rA", "qty", "billentry.baseqty");
        } else if ("S-noresult".equals(number)) {
            // rZ has no result row, so there is no data of today for this scheme.
            scheme = scheme(number, "im_saloutbill", "rZ", "org", "billstatus");
        } else {
            scheme = scheme(number, "ids_requireplan_entry", "rA", "org", "billno");
        }

        // Only S-noparams runs without push-down params.
        run("S-noparams".equals(number) ? null : params, scheme);

        // The pause gives any asynchronous publish time to arrive before the queue is checked.
        Thread.sleep(300);
        assertTrue(MQFactory.getPublished("ids", "q-" + number).isEmpty());
        assertEquals(requests, server.getRequests().size());
    }

    @ParameterizedTest
    @ValueSource(strings = {"ids_salesplan", "ids_requireplan_entry"})
    void planSchemesStopAtTheEmptiedConfigItemKey(String bizobj) throws InterruptedException {
        RequirePlanPushDownParams params = new RequirePlanPushDownParams();
        params.setPeriodId(7L);
        params.setBillTitle("New plan");
        DynamicObject plan = scheme("P-" + bizobj, bizobj, "rA", "org", "orgid");
        DynamicObject next = scheme("N-" + bizobj, "im_saloutbill", "rA", "org", "billstatus");

        // The NullPointerException from the plan scheme leaves the method, so the scheme after it
        // never runs.
        assertThrows(NullPointerException.class, () -> run(params, plan, next));

        JSONObject body = lastBody(CONFIG_ITEM);
        // The config item request carries the sub service id and an empty fitemkeys.
        assertEquals("sub1", body.getString("subServiceId"));
        assertEquals("", body.getString("fitemkeys"));
        Thread.sleep(300);
        assertTrue(MQFactory.getPublished("ids", "q-N-" + bizobj).isEmpty());
    }

    private static void run(RequirePlanPushDownParams params, DynamicObject... schemes) {
        DynamicObject[] loaded = new DynamicObject[schemes.length];
        for (int i = 0; i < schemes.length; i++) {
            // Each scheme is reloaded by primary key so the task sees its stored state, including
            // fields set after the helper saved it.
            loaded[i] = BusinessDataServiceHelper.loadSingle(schemes[i].getPkValue(), "ids_biz_associate_scheme");
        }
        Services.get(ITaskExecuteService.class).executeBizAssociateSchemeTask(loaded, ORG_ID, "sub1", 1L, params);
    }
}
