/*
 * Fetches result-export logs for a sub-service and export date from the server and indexes them by
 * model type and result type. The map method builds on the list method and turns its null result
 * into an empty map; of two logs with the same model type and result type, the later one in the list is kept.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.ai.ids.core.entity.model.ResultExportLog;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IResultExportLogService;
import kd.ai.ids.core.service.Services;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.support.util.CollectionUtils;

public class ResultExportLogServiceImpl implements IResultExportLogService {

    @Override
    public List<ResultExportLog> selectResultExportLogList(Long orgId, String subServiceId, String exportDate) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("exportDate", exportDate);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
                "/ids/clientproxy/result/export/log/list", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return JSONArray.parseArray(baseResult.getDataAsJSONString(), ResultExportLog.class);
        }
        return null;
    }

    @Override
    public Map<String, ResultExportLog> getFmodeltypeidResultTypeResultExportLogMap(Long orgId, String subServiceId, String exportDate) {
        Map<String, ResultExportLog> fmodeltypeidResultTypeLogMap = new HashMap<>();
        List<ResultExportLog> resultExportLogList = selectResultExportLogList(orgId, subServiceId, exportDate);
        if (!CollectionUtils.isEmpty(resultExportLogList)) {
            fmodeltypeidResultTypeLogMap = resultExportLogList.stream().collect(
                    Collectors.toMap(resultExportLog -> {
                        return StringUtils.isEmpty(resultExportLog.getFmodeltypeid()) ? resultExportLog.getResultType()
                                : resultExportLog.getFmodeltypeid() + "__" + resultExportLog.getResultType();
                    }, resultExportLog -> resultExportLog, (earlierLog, laterLog) -> laterLog));
        }
        return fmodeltypeidResultTypeLogMap;
    }
}
