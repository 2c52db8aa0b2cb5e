package kd.ai.ids.core.service;

import kd.bos.context.RequestContext;

/**
 * 协议服务
 **/
public interface IAgreementService {
	/**
	 * 是否授权应用
	 * @param userId
	 * @param appId
	 * @return
	 */
	public boolean hasGrantAgreement(RequestContext userId, String appId);
}
