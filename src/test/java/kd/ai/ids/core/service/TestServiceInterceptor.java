package kd.ai.ids.core.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service interceptor named in the tests' META-INF/kd/ai/ids/config/kd.ai.ids.config.Service: it answers
 * only the services a test hands it and leaves every other lookup to Services.
 */
public class TestServiceInterceptor implements IServiceInterceptor {

    static final Map<Class<?>, Object> ANSWERS = new ConcurrentHashMap<>();

    @Override
    public <T> T get(Class<T> clazz) {
        return clazz.cast(ANSWERS.get(clazz));
    }
}
