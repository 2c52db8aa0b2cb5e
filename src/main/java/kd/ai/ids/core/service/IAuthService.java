/*
 * Obtains an access token from IdsParameter and checks a given token against those parameters.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.response.parameter.IdsParameter;

public interface IAuthService {

	/**
     * 验证并返回访问秘钥
     */
    String getAccessToken(IdsParameter idsParameter);

    /**
     * 检查访问秘钥
     */
    boolean checkAccessToken(IdsParameter idsParameter, String accessToken);

}
