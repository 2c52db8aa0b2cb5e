package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;

class ServicesTest {

    @Test
    void everyServiceInterfaceAnswersWithItsImplementation() throws URISyntaxException, ClassNotFoundException {
        // The package directory is found from the Services class file itself, so the scan sees
        // exactly the classes compiled into that package.
        File dir = new File(Services.class.getResource("Services.class").toURI()).getParentFile();
        List<String> checked = new ArrayList<>();
        for (String file : dir.list()) {
            // For example, IAgreementService.class matches, giving name IAgreementService and the
            // expected class AgreementServiceImpl.
            if (file.matches("I\\w+Service\\.class")) {
                String name = file.substring(0, file.length() - ".class".length());
                Class<?> service = Class.forName(Services.class.getPackage().getName() + "." + name);
                Object impl = Services.get(service);
                assertTrue(service.isInstance(impl), name);
                assertEquals(name.substring(1) + "Impl", impl.getClass().getSimpleName());
                checked.add(name);
            }
        }
        // A lower bound on the count stops the test from passing when the scan finds few or no
        // files.
        assertTrue(checked.size() >= 30, checked.toString());
    }

    @Test
    void interceptorNamedInConfigFileIsAskedFirst() {
        // The lambda stands in for the whole interface, so a returned object that is identical to
        // it proves the interceptor answered.
        IAgreementService granted = (RequestContext rc, String tenantId) -> true;
        TestServiceInterceptor.ANSWERS.put(IAgreementService.class, granted);
        try {
            assertSame(granted, Services.get(IAgreementService.class));
            // Services the interceptor holds no answer for still fall through to their default
            // implementation.
            assertEquals("AuthServiceImpl", Services.get(IAuthService.class).getClass().getSimpleName());
        } finally {
            // ANSWERS is a static map, so it is cleared in finally to keep the granted answer from
            // reaching other tests.
            TestServiceInterceptor.ANSWERS.clear();
        }
        assertEquals("AgreementServiceImpl", Services.get(IAgreementService.class).getClass().getSimpleName());
    }
}
