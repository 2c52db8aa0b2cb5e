package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.response.parameter.IdsParameter;

class AuthServiceTest extends IdsTestSupport {

    private static final String ACCESS_TOKEN_PATH = "/ids/auth/common/authority/getAccessToken";

    @BeforeEach
    void clearTokens() {
        AppCache.get().remove("AccessToken");
        AppCache.get().remove("AppToken");
    }

    private static IdsParameter parameter() {
        return Services.get(IIdsParameterService.class).getIdsParameter(ORG_ID);
    }

    @Test
    void obtainsCachesAndRechecksAccessToken() {
        IAuthService auth = Services.get(IAuthService.class);
        String token = auth.getAccessToken(parameter());

        assertFalse(token.isEmpty());
        assertEquals(token, AppCache.get().get("AccessToken"));
        assertTrue(auth.checkAccessToken(parameter(), token));
        assertFalse(auth.checkAccessToken(parameter(), token + "x"));

        int fetches = countRequests(ACCESS_TOKEN_PATH);
        assertEquals(token, auth.getAccessToken(parameter()));
        assertEquals(fetches, countRequests(ACCESS_TOKEN_PATH), "a cached valid token is not fetched again");
    }

    @Test
    void wrongSecretGivesNoTokenAndShortErrorEntry() {
        setAppParams(server.getBaseUrl(), "wrong-secret");
        try {
            assertEquals("", Services.get(IAuthService.class).getAccessToken(parameter()));
            assertEquals("error", AppCache.get().get("AppToken"));
        } finally {
            setAppParams(server.getBaseUrl(), APP_SECRET);
        }
    }

    @Test
    void deadServerGivesNoToken() {
        setAppParams("http://127.0.0.1:1", APP_SECRET);
        try {
            assertEquals("", Services.get(IAuthService.class).getAccessToken(parameter()));
        } finally {
            setAppParams(server.getBaseUrl(), APP_SECRET);
        }
    }

    private static int countRequests(String path) {
        int n = 0;
        for (stubs.idsserver.IdsServerStandIn.RecordedRequest r : server.getRequests()) {
            if (r.getPath().equals(path)) {
                n++;
            }
        }
        return n;
    }
}
