package kd.ai.ids.core.service;

import kd.bos.context.RequestContext;

/**
 * 协议服务
 **/
public interface IAgreementService {
	/**
	 * 是否授权应用
	 * @param rc
	 * @param tenantId
	 * @return
	 */
	public boolean hasGrantAgreement(RequestContext rc, String tenantId);
}
