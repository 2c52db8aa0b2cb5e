/*
 * Resolves which analysis apps a tenant may see and which app id matches the licensed platform
 * edition, and reads per-app subscription data from the IDS server. Every remote call goes through
 * IIdsServerService.getBaseResultByPost with a JSON body built here. Sub-service records and the
 * subscribed-app list are cached in AppCache under path-like keys, and removeSubserviceCache
 * rebuilds those keys in the same format, so the key layouts in getSubService, getSubAppList and
 * removeSubserviceCache must change together. appIsOnline and getSubServiceId read the cached
 * sub-service record. getSubAppList first calls getVisibleAppIdList, which reorders the server's
 * list through sortPvaAndRfm.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.enumtype.AppIdentifierEnum;
import kd.ai.ids.core.enumtype.AppStatusEnum;
import kd.ai.ids.core.enumtype.DataappPvaEnum;
import kd.ai.ids.core.enumtype.DataappRfmEnum;
import kd.ai.ids.core.enumtype.DataappSalesForecastEnum;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IDataappService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ILabelService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ksql.util.StringUtil;
import kd.bos.license.api.ILicenseService;
import kd.bos.service.ServiceFactory;
import kd.bos.util.CollectionUtils;

/**
 * 智能分析产品实现
 */
public class DataappServiceImpl implements IDataappService {

	/**
	 * 获取可见的智能分析应用APPID
	 */
	@Override
	public List<String> getVisibleAppIdList(Long orgId, String tenantId) {
		// Stays an empty list unless the server reports SUCCESS with a data payload, so this
		// method never returns null.
		List<String> appIdList = new ArrayList<>();

		// The tenant's label type keys are sent as "labelKeys" so the server can filter the apps
		// by label.
		JSONArray labelTypeKeysArray = Services.get(ILabelService.class).getLabelTypeKeysJa(orgId, tenantId);
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("labelKeys", labelTypeKeysArray);
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/dataapp/app/selector", paramsJo);
		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			JSONObject dataJObj = baseResult.getDataAsJSONObject();
			// A missing "apps" array becomes an empty list, and sortPvaAndRfm then returns it
			// unchanged.
			JSONArray appIdArray = CommonUtil.emptyIfNull(dataJObj.getJSONArray("apps"));
			appIdList = appIdArray.toJavaList(String.class);
			appIdList = sortPvaAndRfm(appIdList);
		}
		return appIdList;
	}

	// 购物篮应用排在RFM应用之前，其余应用保持原位置
	private List<String> sortPvaAndRfm(List<String> appIdList) {
		// Null or empty input is returned as the same reference; otherwise a new list is built and
		// the input list is not modified.
		List<String> newAppIdList = appIdList;
		if (CollectionUtils.isNotEmpty(appIdList)) {
			newAppIdList = new ArrayList<>(appIdList.size());
			int rfmIndex = -1;
			int pvaIndex = -1;
			String rfmAppId = "";
			String pvaAppId = "";
			// Ids that are neither RFM nor basket are copied in order, while the index and id of
			// the RFM and basket entries are remembered; if an id of either kind occurs more than
			// once, only its last occurrence is kept.
			for (int i = 0; i < appIdList.size(); i++) {
				String appId = appIdList.get(i);
				if (appIsRfm(appId)) {
					rfmIndex = i;
					rfmAppId = appId;
				} else if (appIsPva(appId)) {
					pvaIndex = i;
					pvaAppId = appId;
				} else {
					newAppIdList.add(appId);
				}
			}
			if (rfmIndex >= 0 && pvaIndex >= 0) {
				// When RFM comes first, the two ids trade places: for [A, R, B, P] the other ids
				// give [A, B], add(1, P) makes [A, P, B] and add(3, R) makes [A, P, B, R]. The
				// lower index is always inserted first, so the higher index still points at the
				// right slot.
				if (rfmIndex < pvaIndex) {
					newAppIdList.add(rfmIndex, pvaAppId);
					newAppIdList.add(pvaIndex, rfmAppId);
				} else {
					newAppIdList.add(pvaIndex, pvaAppId);
					newAppIdList.add(rfmIndex, rfmAppId);
				}
			} else if (rfmIndex >= 0) {
				newAppIdList.add(rfmIndex, rfmAppId);
			} else if (pvaIndex >= 0) {
				newAppIdList.add(pvaIndex, pvaAppId);
			}
		}
		return newAppIdList;
	}

	/**
	 * 获取销售预测产品关联的算法APPID
	 */
	@Override
	public String getSalesForecastAppIdByPlatformCode() {
		String appId;
		ILicenseService licenseService = (ILicenseService) ServiceFactory.getService(ILicenseService.class);
		// The license mode type picks the enum constant: 1 gives IDS_APP_COSMIC, 2 gives
		// IDS_APP_K3CLOUDULTIMATE and any other value gives IDS_APP_CONSTELLATION.
		int modelType = licenseService.getModeType();
		// 1：苍穹，2：星空旗舰版，其他：星瀚
		if (modelType == 1) {
			appId = DataappSalesForecastEnum.IDS_APP_COSMIC.getId();
		} else {
			if (modelType == 2) {
				appId = DataappSalesForecastEnum.IDS_APP_K3CLOUDULTIMATE.getId();
			} else {
				appId = DataappSalesForecastEnum.IDS_APP_CONSTELLATION.getId();
			}
		}
		return appId;
	}

	/**
	 * 获取产品关联的算法APPID
	 */
	@Override
	public String getAppIdByPlatformCode(String appIdentifier) {
		// Stays null when appIdentifier matches none of the SSF, RFM or PVA keys; the match
		// ignores case.
		String appId = null;
		ILicenseService licenseService = (ILicenseService) ServiceFactory.getService(ILicenseService.class);
		int modelType = licenseService.getModeType();

		// Each product uses the same mode type mapping as getSalesForecastAppIdByPlatformCode,
		// only from its own enum.
		if (StringUtils.equalsIgnoreCase(appIdentifier, AppIdentifierEnum.SSF.getKey())) {// 销售预测
			if (modelType == 1) {
				appId = DataappSalesForecastEnum.IDS_APP_COSMIC.getId();
			} else {
				if (modelType == 2) {
					appId = DataappSalesForecastEnum.IDS_APP_K3CLOUDULTIMATE.getId();
				} else {
					appId = DataappSalesForecastEnum.IDS_APP_CONSTELLATION.getId();
				}
			}
		} else if (StringUtils.equalsIgnoreCase(appIdentifier, AppIdentifierEnum.RFM.getKey())) {// RFM模型
			if (modelType == 1) {
				appId = DataappRfmEnum.IDS_APP_COSMIC.getId();
			} else {
				if (modelType == 2) {
					appId = DataappRfmEnum.IDS_APP_K3CLOUDULTIMATE.getId();
				} else {
					appId = DataappRfmEnum.IDS_APP_CONSTELLATION.getId();
				}
			}
		} else if (StringUtils.equalsIgnoreCase(appIdentifier, AppIdentifierEnum.PVA.getKey())) {// 购物篮模型
			if (modelType == 1) {
				appId = DataappPvaEnum.IDS_APP_COSMIC.getId();
			} else {
				if (modelType == 2) {
					appId = DataappPvaEnum.IDS_APP_K3CLOUDULTIMATE.getId();
				} else {
					appId = DataappPvaEnum.IDS_APP_CONSTELLATION.getId();
				}
			}
		}
		return appId;
	}

	/**
	 * 是否是销售预测产品
	 */
	@Override
	public boolean appIsSalesForecast(String appId) {
		// True when the enum lookup finds a constant for the id; sortPvaAndRfm relies on the RFM
		// and basket variants of this check to classify ids.
		return DataappSalesForecastEnum.getIdAppById(appId) != null;
	}

	/**
	 * 是否是RFM产品
	 */
	@Override
	public boolean appIsRfm(String appId) {
		return DataappRfmEnum.getIdAppById(appId) != null;
	}

	/**
	 * 是否是购物篮产品
	 */
	@Override
	public boolean appIsPva(String appId) {
		return DataappPvaEnum.getIdAppById(appId) != null;
	}

	@Override
	public EntityCatalog getModelData(Long orgId, String tenantId, String appId) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("tenantId", tenantId);
		paramsJo.put("appId", appId);
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/ids/app/customer/model/cloud/get", paramsJo);
		// Returns null unless errcode is 0. The "model" field holds a JSON string that is parsed a
		// second time into EntityCatalog.
		EntityCatalog entityCatalog = null;
		if (baseResult.getErrcode().intValue() == 0) {
			String modelData = baseResult.getDataAsJSONObject().getString("model");
			entityCatalog = JSON.parseObject(modelData, EntityCatalog.class);
		}
		return entityCatalog;
	}

	@Override
	public JSONObject getSubService(Long orgId, String tenantId, String appId) {
		// The key embeds org, tenant and app so that removeSubserviceCache can clear one app's
		// entry or, by prefix, every app of a tenant.
		String cacheKey = "/ids/clientproxy/subservice/get/" + orgId + "/" + tenantId + "/" + appId;
		// 查找缓存
		String cacheData = AppCache.get().get(cacheKey);
		if (StringUtils.isNotEmpty(cacheData)) {
			return JSON.parseObject(cacheData);
		}
		JSONObject rtn = null;
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("appId", appId);
		paramsJo.put("tenantId", tenantId);
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/subservice/get", paramsJo);
		// Only successful responses with data are cached, with an expiry argument of 5; on a
		// failure this returns null and the next call asks the server again.
		if (baseResult != null && baseResult.getErrcode().intValue() == 0 && baseResult.getData() != null) {
			rtn = baseResult.getDataAsJSONObject();
			AppCache.get().put(cacheKey, rtn.toJSONString(), 5);
		}
		return rtn;
	}

	@Override
	public BaseResult getConfigStatus(Long orgId, String subServiceId) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/subservice/config/status", paramsJo);
	}

	@Override
	public void removeSubserviceCache(Long orgId, String tenantId, String appId) {// 清理服务相关的缓存
		// Without an appId the key stops at the tenant, so the prefix removal clears every app's
		// sub-service entry for that org and tenant; with orgId 7, tenant "t" and appId "a" the
		// key is "/ids/clientproxy/subservice/get/7/t/a".
		String subServiceCacheKey = "/ids/clientproxy/subservice/get/" + orgId + "/" + tenantId;
		if (StringUtils.isNotEmpty(appId)) {
			subServiceCacheKey += "/" + appId;
		}
		// The list cached by getSubAppList for this org and tenant is dropped as well, built with
		// the same key format.
		String subListCacheKey = "/ids/ids/app/customer/sub/list/" + orgId + "/" + tenantId;
		AppCache.get().removeWithKeyPrefix(subServiceCacheKey); // 移除缓存
		AppCache.get().remove(subServiceCacheKey); // 移除缓存
		AppCache.get().remove(subListCacheKey); // 移除缓存
	}

	@Override
	public boolean appIsOnline(Long orgId, String tenantId, String appId) {
		// False when there is no sub-service record, or when its "status" is missing or differs
		// from AppStatusEnum.ONLINE.
		boolean isOnline = false;
		JSONObject resultJo = getSubService(orgId, tenantId, appId);
		if (resultJo != null) {
			Integer status = resultJo.getInteger("status");
			if (status != null && status.intValue() == AppStatusEnum.ONLINE.getKey()) {
				isOnline = true;
			}
		}
		return isOnline;
	}

	@Override
	public String getSubServiceId(Long orgId, String tenantId, String appId) {
		// An empty string when there is no record; a record without "subServiceId" yields null
		// instead.
		String subServiceId = "";
		JSONObject resultJo = getSubService(orgId, tenantId, appId);
		if (resultJo != null) {
			subServiceId = resultJo.getString("subServiceId");
		}
		return subServiceId;
	}

	@Override
	public JSONObject getSubAppList(Long orgId, String customerId, String tenantId) {
		// The key leaves out customerId, so calls for different customers of the same org and
		// tenant share one cached result.
		String cacheKey = "/ids/ids/app/customer/sub/list/" + orgId + "/" + tenantId;
		// 查找缓存
		String cacheData = AppCache.get().get(cacheKey);
		if (StringUtils.isNotEmpty(cacheData)) {
			return JSON.parseObject(cacheData);
		}
		JSONObject dataJo = null;
		// 先获取可见应用的APPID
		List<String> visibleAppIdList = getVisibleAppIdList(orgId, tenantId);

		JSONObject paramsJo = new JSONObject();
		paramsJo.put("customerId", customerId);
		paramsJo.put("tenantId", tenantId);
		// The visible ids are sent as one comma-joined string, so ["a", "b"] becomes "a,b".
		paramsJo.put("appIds", StringUtil.arrayToString(visibleAppIdList.toArray(), ","));
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/ids/app/customer/sub/list", paramsJo);
		// A reply with errcode 0 is cached with an expiry argument of 5; any other reply returns
		// null and is not cached.
		if (baseResult != null && baseResult.getErrcode().intValue() == 0) {
			dataJo = baseResult.getDataAsJSONObject();
			AppCache.get().put(cacheKey, dataJo.toJSONString(), 5);
		}
		return dataJo;
	}
}
