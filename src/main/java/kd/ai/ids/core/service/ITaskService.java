package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.SchedulePlan;

public interface ITaskService {
	/**
	 * 获取计划信息
	 * @param number 计划编码
	 * @return 计划信息
	 */
	public SchedulePlan getPlanInfo(String number) ;

}
