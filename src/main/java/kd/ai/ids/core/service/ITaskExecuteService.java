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
	 * @param orgId 组织id
	 * @param modelVersionId 模型版本id
	 * @param userTenant 租户信息
	 * @param appId 应用编码
	 * @param taskName 任务名称
	 * @param executeType 执行类型
	 */
	void uploadData(Long orgId, String modelVersionId, TenantDTO userTenant, String appId, String taskName, int executeType);

	/**
	 * 查询并下载任务
	 * @param orgId 组织ID
	 * @param subServiceId 子服务ID
	 * @param appId 应用编码
	 * @param tenantDTO 租户信息
	 * @param taskName 任务名称
	 * @param executeType 执行类型
	 * @param retryType 重试类型
	 * @param runByUserId 执行用户ID
	 */
	void queryData(Long orgId, String subServiceId, String appId, TenantDTO tenantDTO, String taskName, int executeType, int retryType, long runByUserId);

	/**
	 * 计划提报、执行计划启动 -- 需求提报执行入口
	 *  dimIdsLy 多层级下级参数 多个ly下标以逗号分割，每个ly内用/1#/2#/3#。。。表示维度层级id；为了参与sql，中间涉及各种转换成对象、集合

	 	转化sql逻辑问题：
	 	1、多个ly（父层级订单）里面content中每一个对象相当于需要单独单独一组新sql进行分析
	 	2、多个ly加后ids表示组织id即为全部数据进行分析

	 * @param bills 单据信息
	 * @param userId  用户ID
	 * @param subServiceId 子服务Id：不写死
	 * @param orgId 用户组织ID
	 * @param pushDownParams 推送方案
	 */
	void executeBizAssociateSchemeTask(DynamicObject[] bills, Long orgId, String subServiceId, Long userId, RequirePlanPushDownParams pushDownParams);

	void syncNeedUpdateTaskList2K3Cloud(TenantDTO tenant, long runByUserId, long orgId);
}
