package kd.ai.ids.core.service;

import java.util.List;
import java.util.Map;

import kd.ai.ids.core.entity.model.ResultExportLog;

/**
 * 结果导出日志服务
 */
public interface IResultExportLogService {

    /**
     * 返回模型下所有的导出日志信息
     *
     * @param id         用户id
     * @param appId      应用编码
     * @param modelName  模型名称
     * @return 返回模型下所有的导出日志信息
     */
    List<ResultExportLog> selectResultExportLogList(Long id, String appId, String modelName);

    /**
     * 根据fmodeltypeid 查询当前模型所有result_type的记录
     *
     * @param id   用户ID
     * @param appId 应用编码
     * @param fmodeltypeid 数据模型ID
     * @return map
     */
    Map<String, ResultExportLog> getFmodeltypeidResultTypeResultExportLogMap(Long id, String appId, String fmodeltypeid);

}
