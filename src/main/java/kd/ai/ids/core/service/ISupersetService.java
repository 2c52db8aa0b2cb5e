package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

public interface ISupersetService {

	/**
	 * 获取会话
	 *
	 * @param orgId
	 * @param tenantId
	 * @return
	 */
	JSONObject getSession(Long orgId, String tenantId);
}
