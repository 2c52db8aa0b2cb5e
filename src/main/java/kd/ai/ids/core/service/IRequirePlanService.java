package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * @Description 用户计划提报与执行计划相关服务类
 */
public interface IRequirePlanService {
	
	/**
	 * 获取计划提报相关信息
	 * @param requirePlanId 需求计划id
	 * @param dimIds 维度id
	 * @param extraParams 额外参数
	 * @return 提报相关信息
	 */
	JSONObject loadingRequireData(long requirePlanId, List<String> dimIds, Map<String, Object> extraParams);
	
	/**
	 * 返回标签影响度及数值分布
	 * @param fpredimentypeCode 预测维度编码
	 * @param fpretimetype 预测时间类型
	 * @param fstartDate 开始日期
	 * @param fendDate 结束日期
	 * @return 标签相关度及数据分布
	 */
	JSONObject loadMarkAnaData(String fpredimentypeCode, String fpretimetype, String fstartDate, String fendDate) ;

}
