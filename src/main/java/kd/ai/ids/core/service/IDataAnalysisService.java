package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface IDataAnalysisService {
	/**
     * 获取数据准备报表列表
     * @param userId
     * @param appId
     * @return
     */
	public JSONArray getReportList(Long userId, String appId);
	
	/**
     * 返回数据准备报表详情
     * @param userId
     * @param appId
     * @param id
     * @return
     */
	public JSONObject getReportDetail(Long userId,String appId, Long id);
}
