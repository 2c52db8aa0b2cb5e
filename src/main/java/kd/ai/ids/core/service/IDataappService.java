package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.response.BaseResult;

public interface IDataappService {
	public List<String> getVisibleAppIdList(Long orgId, String tenantId) ;
	/**
	 * 通过资源平台编码获取销售预测应用id
	 * @return
	 */
	public String getSalesForecastAppIdByPlatformCode();
	public String getAppIdByPlatformCode(String appIdentifier) ;

    /**
     * 应用是否为销售预测
     * @param appId 数据应用编码
     * @return true，是销售预测；false，不是销售预测（甚至有可能未申请）
     */
	boolean appIsSalesForecast(String appId);

    /**
     * 应用是否为RFM
     * @param appId 其实编码
     * @return true，是RFM，false不是RFM
     */
	boolean appIsRfm(String appId);
	
	/**
	 * 应用是否为动态特征标注
	 * @param appId
	 * @return
	 */
	boolean appIsPva(String appId);

    /**
     * 获取模型数据
     * @param appId 其实编码
     * @return 模型数据
     */
	EntityCatalog getModelData(Long orgId, String tenantId, String appId);

    /**
     * 应用是否在线
     * @param appId 其实编码
     * @return true，可用，false不可用
     */
	boolean appIsOnline(Long orgId, String tenantId,String appId);

    /**
     * 根据子服务获取服务ID
     * @param appId 其实编码
     * @return 服务ID
     */
	String getSubServiceId(Long orgId, String tenantId, String appId);

    /**
     * 根据传入的应用Id查看包含的子应用
     * @param tenantId 其实编码
     * @return
     */
	JSONObject getSubAppList(Long orgId, String customerId, String tenantId);

    /**
     * 根据传入的应用Id查看
     * @param appId
     * @return
     */
    JSONObject getSubService(Long orgId, String tenantId, String appId);

    /**
     * 获取服务的基本配置状态
     * @param subServiceId 其实编码
     * @return
     */
	BaseResult getConfigStatus(Long orgId, String subServiceId);

	/**
	 * 清除缓存
	 * @param orgId
	 * @param tenantId
	 * @param appId
	 */
	void removeSubserviceCache(Long orgId, String tenantId, String appId);
}
