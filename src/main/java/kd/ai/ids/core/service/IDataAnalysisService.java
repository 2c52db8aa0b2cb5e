package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface IDataAnalysisService {
	/**
     * 获取数据准备报表列表
     * @param orgId
     * @param subServiceId
     * @return
     */
	public JSONArray getReportList(Long orgId, String subServiceId);
	
	/**
     * 返回数据准备报表详情
     * @param orgId
     * @param subServiceId
     * @param reportId
     * @return
     */
	public JSONObject getReportDetail(Long orgId,String subServiceId, Long reportId);
}
