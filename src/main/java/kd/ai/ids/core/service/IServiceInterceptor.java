package kd.ai.ids.core.service;

/**
 * 任何服务获取用户信息始终应该从这个适配器获取用户信息，而不是直接从上下文中获取
 */
public interface IServiceInterceptor {

    /**
     * 对象获取
     *
     * @param clazz 入参参数
     * @param <T> 类型
     * @return 对应类型的返回
     */
    <T> T get(Class<T> clazz);

}
