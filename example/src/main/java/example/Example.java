/*
 * Runs the library end to end against a local IDS server. It starts IdsServerStandIn with an app
 * id, a secret and a reply file, and puts that server's URL and credentials into system
 * properties, along with an org, tenant, account and license mode. It then saves master data, a
 * require plan with one entry, and three sales out bills through the platform's save helper.
 * Finally it calls one remote service and two local services, prints their results and each
 * request the server recorded, and stops the server.
 */
package example;

import java.math.BigDecimal;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.service.IDataQualityService;
import kd.ai.ids.core.service.IDataappService;
import kd.ai.ids.core.service.IRequirePlanService;
import kd.ai.ids.core.service.Services;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import stubs.idsserver.IdsServerStandIn;

/**
 * Does the host's part: starts the IDS server stand-in, points the settings at it, saves some
 * business data on the platform stand-in, then calls the library's services.
 */
public class Example {

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000. The L suffix makes the constant a
     * long, so i * DAY below is long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static void main(String[] args) throws Exception {
        // With no argument, the relative path example/replies.json is used, resolved against the
        // working directory.
        String replyFile = args.length > 0 ? args[0] : "example/replies.json";
        IdsServerStandIn server = IdsServerStandIn.start(0, "example-app", "example-secret", Paths.get(replyFile));
        try {
            // The JSON carries the server's base URL and the same app id and secret that start
            // received. All properties are set before any data is saved or any service is called.
            System.setProperty("kd.appparam.1ZY6U=RCHA6Y", "{\"idsserverurl\":\"" + server.getBaseUrl()
                    + "\",\"authorityappid\":\"example-app\",\"authorityappsecret\":\"example-secret\"}");
            // Org 100000 and tenant example-tenant are the same values passed to
            // getVisibleAppIdList below.
            System.setProperty("kd.context.orgId", "100000");
            System.setProperty("kd.context.tenantId", "example-tenant");
            System.setProperty("kd.context.accountId", "example-account");
            System.setProperty("kd.license.modeType", "1");

            // business data, saved through the platform's own calls
            DynamicObject org = save(named("bos_org", "ORG-01", "Head office"));
            // Each save returns the saved object, and the require plan entry and the bills use
            // these objects as their org, warehouse and material values.
            DynamicObject warehouse = save(named("bd_warehouse", "WH-01", "Main warehouse"));
            DynamicObject material = save(named("bd_material", "MAT-01", "Blue pen"));

            DynamicObject plan = BusinessDataServiceHelper.newDynamicObject("ids_requireplan");
            plan.set("billno", "RP-0001");
            plan.set("billtitle", "Require plan for next month");
            // The cast to long unboxes the primary key and throws ClassCastException if it is not
            // a Long. The entry below links to the plan through this id, and loadingRequireData is
            // later asked for it.
            long planId = (long) save(plan).getPkValue();

            DynamicObject entry = BusinessDataServiceHelper.newDynamicObject("ids_requireplan_entry");
            entry.set("requireplanid", planId);
            entry.set("orgid", org);
            entry.set("warehouseid", warehouse);
            entry.set("materialid", material);
            // Adds one row to the entry's indicator collection. Building BigDecimal from strings
            // keeps 95.5 exact.
            DynamicObject indicator = entry.getDynamicObjectCollection("ids_req_indicator_entry").addNew();
            indicator.set("indicator", "fpreqty");
            indicator.set("value1", new BigDecimal("120"));
            indicator.set("value2", new BigDecimal("95.5"));
            // The entry is saved after the plan, so its requireplanid refers to a plan that
            // already has a key.
            save(entry);

            long now = System.currentTimeMillis();
            // For i = 1..3, biztime is now minus 86,400,000, 172,800,000 and 259,200,000 ms. The
            // test i < 3 gives status C (BillStatusEnum.AUDITED) to the first two bills and A
            // (STAGING) to the third.
            for (int i = 1; i <= 3; i++) {
                DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("im_saloutbill");
                bill.set("billstatus", i < 3 ? "C" : "A");
                bill.set("biztime", new Date(now - i * DAY));
                bill.set("org", org);
                save(bill);
            }

            // a remote service: the visible analysis apps, as the IDS server lists them
            List<String> apps = Services.get(IDataappService.class).getVisibleAppIdList(100000L, "example-tenant");
            System.out.println("visible apps: " + apps);

            // local services on the saved data
            JSONObject requireData = Services.get(IRequirePlanService.class)
                    .loadingRequireData(planId, Arrays.asList("finvorgid", "fwarehouseid"), null);
            // The plan data is asked for by the saved plan's id with the field names finvorgid and
            // fwarehouseid and a null third argument.
            System.out.println("require plan data: " + requireData.toJSONString());
            // Counts over im_saloutbill; of the three bills saved above, two carry status C and
            // one carries A.
            int audited = Services.get(IDataQualityService.class).count("im_saloutbill");
            System.out.println("audited sales out bills: " + audited);

            // Printed after every service call, so the list holds each request the server saw
            // during the run.
            for (IdsServerStandIn.RecordedRequest request : server.getRequests()) {
                System.out.println("server saw: " + request.getMethod() + " " + request.getPath());
            }
        } finally {
            // Stopping in finally shuts the server down even when a save or a service call throws.
            server.stop();
        }
    }

    /**
     * Builds an unsaved object of the given entity with its number and name set; save persists it.
     */
    private static DynamicObject named(String entity, String number, String name) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        object.set("number", number);
        object.set("name", name);
        return object;
    }

    /**
     * Wraps the object in a one-element array for the batch save helper and returns element 0 of
     * the result, cast back to DynamicObject.
     */
    private static DynamicObject save(DynamicObject object) {
        return (DynamicObject) SaveServiceHelper.save(new DynamicObject[] {object})[0];
    }
}
