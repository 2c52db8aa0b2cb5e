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
     * @param orgId      组织id
     * @param subServiceId 子服务id
     * @param exportDate 导出日期
     * @return 返回模型下所有的导出日志信息
     */
    List<ResultExportLog> selectResultExportLogList(Long orgId, String subServiceId, String exportDate);

    /**
     * 根据fmodeltypeid 查询当前模型所有result_type的记录
     *
     * @param orgId   组织ID
     * @param subServiceId 子服务ID
     * @param exportDate 导出日期
     * @return map
     */
    Map<String, ResultExportLog> getFmodeltypeidResultTypeResultExportLogMap(Long orgId, String subServiceId, String exportDate);

}
