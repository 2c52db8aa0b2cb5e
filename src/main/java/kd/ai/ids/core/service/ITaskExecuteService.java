package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.RequirePlanPushDownParams;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.bos.dataentity.entity.DynamicObject;

/**
 * 任务执行服务接口
 * @Description 实现该接口要额外注册操作处理类型
 */
public interface ITaskExecuteService {

	/**
	 * 上传数据并运行
	 * @param userId 用户id
	 * @param appId 应用编码
	 * @param userTenant 租户信息
	 * @param modelTypeId 模型id
	 * @param authtoken token
	 * @param timeout 超时时间
	 */
	void uploadData(Long userId, String appId, TenantDTO userTenant, String modelTypeId, String authtoken, int timeout);

	/**
	 * 查询并下载任务
	 * @param userId 用户ID
	 * @param appId 应用编码
	 * @param modelTypeId 模型id
	 * @param tenantDTO 租户信息
	 * @param authtoken token
	 * @param filterType 过滤类型
	 * @param fileType 文件类型
	 * @param timeout 超时时间
	 */
	void queryData(Long userId, String appId, String modelTypeId, TenantDTO tenantDTO, String authtoken, int filterType, int fileType, long timeout);

	/**
	 * 计划提报、执行计划启动 -- 需求提报执行入口
	 *  dimIdsLy 多层级下级参数 多个ly下标以逗号分割，每个ly内用/1#/2#/3#。。。表示维度层级id；为了参与sql，中间涉及各种转换成对象、集合

	 	转化sql逻辑问题：
	 	1、多个ly（父层级订单）里面content中每一个对象相当于需要单独单独一组新sql进行分析
	 	2、多个ly加后ids表示组织id即为全部数据进行分析

	 * @param bills 单据信息
	 * @param userId  用户ID
	 * @param appId 应用Id：不写死
	 * @param orgId 用户组织ID
	 * @param pushDownParams 推送方案
	 */
	void executeBizAssociateSchemeTask(DynamicObject[] bills, Long userId, String appId, Long orgId, RequirePlanPushDownParams pushDownParams);

	void syncNeedUpdateTaskList2K3Cloud(TenantDTO tenant, long userId, long appId);
}
