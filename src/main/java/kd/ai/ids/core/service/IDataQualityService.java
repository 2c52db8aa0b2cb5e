package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.DataScore;

/**
 * 数据质量服务
 */
public interface IDataQualityService {
    /**
     * 返回应用的记录数
     *
     * @param entityNumber 实体编码
     * @return 应用的记录数
     */
    int count(String entityNumber);

    /**
     * 返回应用的数据评级
     *
     * @param entityNumber 实体编码
     * @return 质量评级
     */
    DataScore calcScore(String entityNumber);
}
