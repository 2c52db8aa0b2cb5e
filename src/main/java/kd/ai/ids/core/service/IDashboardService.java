package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.entity.model.Dashboard;
import kd.ai.ids.core.entity.model.DashboardGroup;
import kd.ai.ids.core.query.clientproxy.GetDashboardGroupListQuery;
import kd.ai.ids.core.query.clientproxy.GetDashboardQuery;
import kd.ai.ids.core.query.clientproxy.SubInitDashboardQuery;
import kd.ai.ids.core.response.BaseResult;

public interface IDashboardService {
	
	/**
	 * 获取仪表盘分组
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONArray getDashboardGroupList(Long orgId, GetDashboardGroupListQuery query);
	
	/**
	 * 保存仪表盘分组
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONObject saveDashboardGroup(Long orgId, DashboardGroup query);
	
	/**
	 * 获取仪表盘
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult getDashboard(Long orgId, GetDashboardQuery query);
	
	/**
	 * 保存仪表盘
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult saveDashboard(Long orgId, Dashboard query);
	
	/**
	 * 删除仪表盘
	 * @param orgId
	 * @param dashboardId
	 * @return
	 */
	public BaseResult deleteDashboard(Long orgId, String subServiceId, Long dashboardId);
	
	/**
	 * 获取订阅的初始化数据
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONObject subInit(Long orgId, SubInitDashboardQuery query);
}
