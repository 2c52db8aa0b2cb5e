/*
 * Checks how IAuthService gets, caches and verifies the access token, and what it leaves in
 * AppCache when it cannot get one. Both token keys are removed before each test, so no test sees a
 * token left by another.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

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

        // The number of token requests so far is the baseline; a second getAccessToken must not
        // raise it, which shows the token came from AppCache.
        int fetches = requests(0, ACCESS_TOKEN_PATH).size();
        assertEquals(token, auth.getAccessToken(parameter()));
        assertEquals(fetches, requests(0, ACCESS_TOKEN_PATH).size(), "a cached valid token is not fetched again");
    }

    /** A wrong secret (the server refuses) and a dead server (the call throws) give no token and the short "error" entry. */
    @ParameterizedTest
    @CsvSource({"'', wrong-secret", "http://127.0.0.1:1, " + APP_SECRET})
    void noTokenAndShortErrorEntry(String url, String secret) {
        // An empty url in the CSV means the test server, paired with a wrong secret; the other row
        // keeps the right secret but points at port 1 on localhost, where nothing listens.
        setAppParams(url.isEmpty() ? server.getBaseUrl() : url, secret);
        try {
            assertEquals("", Services.get(IAuthService.class).getAccessToken(parameter()));
            assertEquals("error", AppCache.get().get("AppToken"));
        } finally {
            // The real parameters are put back so later tests reach the server again.
            setAppParams(server.getBaseUrl(), APP_SECRET);
        }
    }
}
