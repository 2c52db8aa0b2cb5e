package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.entity.model.TenantExtra;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.bos.context.RequestContext;

/** Tenants and agreement. */
class TenantServiceTest extends IdsTestSupport {

    private static final String TENANT_PATH = "/ids/ids/tenant/query";
    private static final String AGREEMENT_PATH = "/ids/clientproxy/agreement/grant/get";

    @Test
    void tenantIsFetchedCachedAndClearedAndExtraRead() {
        ITenantService service = Services.get(ITenantService.class);
        server.setReply(TENANT_PATH, JSON.parseObject("{\"tenantId\":\"t1\",\"tenantName\":\"One\",\"idsPermission\":1}"));
        TenantDTO tenant = service.getTenantDTO(ORG_ID, "c1", "d1");
        assertEquals("t1", tenant.getTenantId());
        assertEquals("One", tenant.getTenantName());
        assertEquals(1, tenant.getIdsPermission());
        // The request body holds only the customer and data center ids.
        assertSent(TENANT_PATH, "{\"customerId\":\"c1\",\"dataCenterId\":\"d1\"}");

        // The reply changes to t2, yet c1/d1 must still give t1 from the cache without a new
        // request.
        server.setReply(TENANT_PATH, JSON.parseObject("{\"tenantId\":\"t2\"}"));
        int asked = requests(0, TENANT_PATH).size();
        assertEquals("t1", service.getTenantDTO(ORG_ID, "c1", "d1").getTenantId());
        assertEquals(asked, requests(0, TENANT_PATH).size(), "served from the cache");
        assertEquals("t2", service.getTenantDTO(ORG_ID, "c2", "d1").getTenantId(), "another customer is asked for");
        // Clearing drops only the c1/d1 entry, so the next call asks again and gets t2.
        service.clearCache(ORG_ID, "c1", "d1");
        assertEquals("t2", service.getTenantDTO(ORG_ID, "c1", "d1").getTenantId());

        server.setReply("/ids/clientproxy/tenant/extra/get",
                JSON.parseObject("{\"tenantId\":\"t1\",\"commonTaskId\":\"task\",\"commonTaskRebuild\":1}"));
        TenantExtra extra = service.getTenantExtra("t1");
        assertEquals("task", extra.getCommonTaskId());
        assertEquals(1, extra.getCommonTaskRebuild().intValue());
        assertEquals("t1", lastBody("/ids/clientproxy/tenant/extra/get").getString("tenantId"));
    }

    /** -502 and -401 give a tenant marked UNAVAILABLE (-502), other errors none; neither is cached. */
    @ParameterizedTest
    @CsvSource({"-502, true", "-401, true", "-1, false"})
    void tenantErrors(int errcode, boolean unavailable) {
        server.setReply(TENANT_PATH, null, errcode, "error");
        // The customer is built from the error code, for example e-502, so no cached tenant from
        // another case can answer.
        TenantDTO tenant = Services.get(ITenantService.class).getTenantDTO(ORG_ID, "e" + errcode, "d1");
        if (unavailable) {
            assertEquals(-502, tenant.getIdsPermission());
        } else {
            assertNull(tenant);
        }
        // With a success reply the same key yields t3, which shows the error result was not
        // cached.
        server.setReply(TENANT_PATH, JSON.parseObject("{\"tenantId\":\"t3\"}"));
        assertEquals("t3", Services.get(ITenantService.class).getTenantDTO(ORG_ID, "e" + errcode, "d1").getTenantId());
    }

    @Test
    void agreementIsGrantedWhenTheServerHasOne() {
        IAgreementService service = Services.get(IAgreementService.class);
        server.setReply(AGREEMENT_PATH, JSON.parseObject("{\"tenantId\":\"t1\",\"version\":2}"));
        assertTrue(service.hasGrantAgreement(RequestContext.get(), "t1"));
        assertSent(AGREEMENT_PATH, "{\"tenantId\":\"t1\"}");

        // A null reply means no agreement, so the grant check answers false.
        server.setReply(AGREEMENT_PATH, null);
        assertFalse(service.hasGrantAgreement(RequestContext.get(), "t1"));
    }
}
