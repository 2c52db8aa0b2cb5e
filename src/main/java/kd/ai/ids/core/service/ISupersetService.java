package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

public interface ISupersetService {

	/**
	 * 获取会话
	 *
	 * @param userId
	 * @param reportId
	 * @return
	 */
	JSONObject getSession(Long userId, String reportId);
}
