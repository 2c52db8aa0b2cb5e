package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.entity.model.BizAssociateSchemeMsg;
import kd.ai.ids.core.entity.model.ColumnDetail;
import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.entity.model.EntityTable;
import kd.ai.ids.core.entity.model.IncrementCondition;
import kd.ai.ids.core.entity.model.ModelType;
import kd.ai.ids.core.entity.model.RequirePlanPushDownParams;
import kd.ai.ids.core.entity.model.ResultExportLog;
import kd.ai.ids.core.entity.model.ResultExportMetadata;
import kd.ai.ids.core.entity.model.ResultType;
import kd.ai.ids.core.entity.model.TableCount;
import kd.ai.ids.core.entity.model.TableField;
import kd.ai.ids.core.enumtype.BillEnableEnum;
import kd.ai.ids.core.enumtype.BillStatusEnum;
import kd.ai.ids.core.enumtype.ClientPatternEnum;
import kd.ai.ids.core.enumtype.EnableEnum;
import kd.ai.ids.core.enumtype.ExecStatusEnum;
import kd.ai.ids.core.enumtype.ExecuteIntervalUnitEnum;
import kd.ai.ids.core.enumtype.ExecuteStatusEnum;
import kd.ai.ids.core.enumtype.ExecuteTypeEnum;
import kd.ai.ids.core.enumtype.ModelConfigItemEnum;
import kd.ai.ids.core.enumtype.RetentionPeriodEnum;
import kd.ai.ids.core.enumtype.RetryTypeEnum;
import kd.ai.ids.core.enumtype.RowDataTypeEnum;
import kd.ai.ids.core.enumtype.SalesplanIndicatorEnum;
import kd.ai.ids.core.enumtype.TaskStatusEnum;
import kd.ai.ids.core.enumtype.TaskTypeEnum;
import kd.ai.ids.core.enumtype.UploadLocationEnum;
import kd.ai.ids.core.enumtype.UploadTypeEnum;
import kd.ai.ids.core.enumtype.YesNoEnum;
import kd.ai.ids.core.query.clientproxy.ExecuteDetailLog;
import kd.ai.ids.core.query.clientproxy.ExecuteLog;
import kd.ai.ids.core.query.clientproxy.InitExecuteDetailLogQuery;
import kd.ai.ids.core.query.clientproxy.InitExecuteLogQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.S3UploadTableInfo;
import kd.ai.ids.core.response.server.TaskQueryResult;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.response.server.UploadDbInfo;
import kd.ai.ids.core.response.server.UploadFieldInfo;
import kd.ai.ids.core.response.server.UploadInfo;
import kd.ai.ids.core.response.server.UploadTableInfo;
import kd.ai.ids.core.service.ICommonService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IModelResultService;
import kd.ai.ids.core.service.IResultExportLogService;
import kd.ai.ids.core.service.ISalesPlanPeriodService;
import kd.ai.ids.core.service.ITaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.AwsS3Utils;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.DateUtils;
import kd.ai.ids.core.utils.EntityUtils;
import kd.ai.ids.core.utils.JsonUtils;
import kd.ai.ids.core.utils.TaskUtils;
import kd.ai.ids.core.utils.ThreadUtils;
import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.Input;
import kd.bos.algo.MapFunction;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.algo.input.OrmInput;
import kd.bos.coderule.api.CodeRuleInfo;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.plugin.support.util.CollectionUtils;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.id.ID;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mq.MQFactory;
import kd.bos.mq.MessagePublisher;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.JobDao;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.ObjectFactory;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.ScheduleDao;
import kd.bos.schedule.api.TaskDao;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.service.KDDateFormatUtils;
import kd.bos.service.KDDateUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.workflow.EventServiceHelper;
import kd.bos.threads.ThreadPools;

import org.apache.commons.lang3.time.DateFormatUtils;

public class TaskExecuteServiceImpl implements ITaskExecuteService {

    private static final Log log = LogFactory.getLog(TaskExecuteServiceImpl.class);
    private static final int PAGE_SIZE = 100000;
    private static final int MAX_THREAD_COUNT = 1;
    private static final ExecutorService executorService = ThreadPools.newExecutorService("ids_threadpools", MAX_THREAD_COUNT);
    private static final String KEY_APPID = "appid";
    private static final String KEY_MODELID = "modelid";
    private static final String KEY_FMODELTYPEID_AS_FSTOREID = "fstoreid";
    private static final String KEY_CREATETIME = "createtime";
    private static final String KEY_BILL_HEAD_KEY = "billHeadKey";
    private static final String KEY_BILL_DATA = "billData";

    private ICommonService commonService() {
        return Services.get(ICommonService.class);
    }

    private ISalesPlanPeriodService salesPlanPeriodService() {
        return Services.get(ISalesPlanPeriodService.class);
    }

    private IIdsServerService idsServerService() {
        return Services.get(IIdsServerService.class);
    }

    @Override
    public void uploadData(Long orgId, String modelVersionId, TenantDTO tenantResult, String appId, String taskName, int executeType) {
        // 获取元数据目录
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("customerId", tenantResult.getCustomerId());
        paramsJo.put("tenantId", tenantResult.getTenantId());
        paramsJo.put("modelVersionId", modelVersionId);
        log.info("#####start uploadData paramGet");
        // 获取元数据,模型下所有实体目录及参数
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/ids/app/customer/task/param/get", paramsJo);
        log.info("#####end uploadData paramGet : {}", JSONObject.toJSONString(baseResult));
        String baseResultData = JSONObject.toJSONString(baseResult.getData());
        JSONObject baseResultDataJo = JSON.parseObject(baseResultData);
        JSONObject baseResultDataDataJo = JSON.parseObject(baseResultDataJo.getString("data"));
        baseResultDataJo.put("data", baseResultDataDataJo);
        UploadInfo uploadInfo = baseResultDataJo.toJavaObject(UploadInfo.class);
        // 生成执行日志 初始化执行日志
        log.info("#####start uploadData initExecuteLog");
        ExecuteLog executeLog = initExecuteLog(orgId, null, modelVersionId, TaskTypeEnum.UPLOAD.getKey(),
                tenantResult.getTenantName(), uploadInfo.getModelName(), appId, taskName,
                executeType, RetryTypeEnum.NORMAL.getKey(),null);
        log.info("#####end uploadData initExecuteLog");
        List<EntityTable> entityTableList = EntityUtils.getEntityTableList(uploadInfo.getData().toJavaObject(EntityCatalog.class));

        if (CollectionUtils.isEmpty(entityTableList)) {
            log.info("#####entityTableList is empty.");
            return;
        }
        // 准备好数据
        UploadDbInfo uploadDbInfo = new UploadDbInfo();
        uploadDbInfo.setTenantId(tenantResult.getTenantId());
        uploadDbInfo.setConnect("");
        uploadDbInfo.setDbName(uploadInfo.getDbName());
        uploadDbInfo.setExecuteType(ExecuteTypeEnum.CRONTAB.getKey());
        uploadDbInfo.setModelVersionId(modelVersionId);
        Map<String, S3UploadTableInfo> tableNameS3PathMap = getTableNameS3PathMap(uploadInfo);
        // 修改状态
        updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), null);
        log.info("start uploadData...");
        Date st = new Date();
        uploadDataByCondition(orgId, executeLog, uploadInfo, entityTableList, uploadDbInfo, tableNameS3PathMap);
        Date et = new Date();
        log.info("end uploadData spendTime:{}s", (et.getTime() - st.getTime()) / 1000);

        // 修改状态
        updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);

        log.info("#####uploadDbInfo : {}", JSONObject.toJSONString(uploadDbInfo));
        // AWS开始导入数据任务
        runWork(orgId, uploadDbInfo);
    }

    private void uploadDataByCondition(Long orgId, ExecuteLog executeLog, UploadInfo uploadInfo, List<EntityTable> entityTableList, UploadDbInfo uploadDbInfo, Map<String, S3UploadTableInfo> tableNameS3PathMap) {
        Map<String, String> startPkEndPkMap = new HashMap<>();
        String billHeadMinPk = "";
        String billHeadMaxPk = "";
        String billHeadPk = "";
        String billHeadPkType = "LONG";
        // 单据头的增量条件同样用于其后的分录
        QFilter incrementQFilter = null;
        ORM orm = ORM.create();
        for (EntityTable entityTable : entityTableList) {
            String entityName = entityTable.getEntityId();
            if (!StringUtils.isEmpty(entityTable.getEntityId())
                    && !StringUtils.isEmpty(entityTable.getTableName())) {
                boolean isBillHead = !StringUtils.containsIgnoreCase(entityTable.getPkFiledName(), ".");
                // 如果是单据头,那么就获取最小和最大id值
                if (isBillHead) {
                    startPkEndPkMap = new HashMap<>();
                    billHeadMinPk = "";
                    billHeadMaxPk = "";
                    if (StringUtils.isNotEmpty(entityTable.getPkFiledName())) {
                        billHeadPk = entityTable.getPkFiledName();
                        billHeadPkType = entityTable.getPkFieldType();
                    } else {
                        billHeadPk = "";
                        billHeadPkType = "LONG";
                    }
                    incrementQFilter = null;
                }
                List<TableField> tableFieldList = entityTable.getFields();
                List<UploadFieldInfo> fields = new ArrayList<>(tableFieldList.size());
                TableField tableField = null;
                UploadFieldInfo uploadFieldInfo = null;
                for (int i = 0; i < tableFieldList.size(); i++) {
                    tableField = tableFieldList.get(i);
                    uploadFieldInfo = new UploadFieldInfo();
                    uploadFieldInfo.setComment(tableField.getComment());
                    uploadFieldInfo.setFieldName(tableField.getFieldName());
                    uploadFieldInfo.setFieldType(tableField.getFieldType());
                    uploadFieldInfo.setTempFieldName(i + "");
                    fields.add(uploadFieldInfo);
                    uploadFieldInfo = null;
                    tableField = null;
                }
                UploadTableInfo uploadTableInfo = new UploadTableInfo();
                uploadTableInfo.setTableName(entityTable.getTableName());
                uploadTableInfo.setTableNameCn(entityTable.getName());
                uploadTableInfo.setTempTableName("t_cosmic_test");
                uploadTableInfo.setFields(fields);
                uploadDbInfo.getTableList().add(uploadTableInfo);
                List<String> fieldKeyList = tableFieldList.stream().map(TableField::getTableFieldName).collect(Collectors.toList());
                String selectFields = String.join(",", fieldKeyList);
                int totalCount = 0;
                // 如果是单据头,直接按逻辑跑
                if (isBillHead) {
                    Date startTime = new Date();
                    //记录表增量更新的条件
                    IncrementCondition incrementCondition = getIncrementCondition(orgId, executeLog, entityTable);
                    // 设置最小时间,最大时间,获取客户端最后一次成功落盘的数据(table.incrementField>executeDetailLog.lastIncrementDate)
                    if (incrementCondition != null && StringUtils.isNotEmpty(incrementCondition.getFieldValue())) {
                        Date incrementDateValue = DateUtils.parseDate(incrementCondition.getFieldValue(), "");
                        incrementQFilter = new QFilter(incrementCondition.getFieldKey(), ">", incrementDateValue);
                    }
                    QFilter[] incrementQFilters = incrementQFilter != null ? incrementQFilter.toArray() : null;
                    String minPk = "";
                    List<Object> minPkList = QueryServiceHelper.queryPrimaryKeys(this.getClass().getName(), entityName, incrementQFilters, billHeadPk + "", 1);
                    if (minPkList.size() > 0 && minPkList.get(0) != null) {
                        minPk = minPkList.get(0).toString();
                    }
                    billHeadMinPk = minPk;
                    String maxPk = "";
                    List<Object> maxPkList = QueryServiceHelper.queryPrimaryKeys(this.getClass().getName(), entityName, incrementQFilters, billHeadPk + " desc", 1);
                    if (maxPkList.size() > 0 && maxPkList.get(0) != null) {
                        maxPk = maxPkList.get(0).toString();
                    }
                    billHeadMaxPk = maxPk;
                    QFilter totalCountQFilter = null;
                    if (!StringUtils.isEmpty(minPk)
                            && !StringUtils.isEmpty(maxPk)) {
                        if (EntityUtils.pkIsNumber(entityTable.getPkFieldType())) {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", Long.parseLong(minPk))
                                    .and(billHeadPk, "<=", Long.parseLong(maxPk));
                        } else {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", minPk)
                                    .and(billHeadPk, "<=", maxPk);
                        }
                    } else {
                        if (EntityUtils.pkIsNumber(entityTable.getPkFieldType())) {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", 0)
                                    .and(billHeadPk, "<=", 0);
                        } else {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", "0")
                                    .and(billHeadPk, "<=", "0");
                        }
                    }
                    // 获取增量条件
                    if (incrementQFilter != null) {
                        totalCountQFilter.and(incrementQFilter);
                    }
                    totalCount = count(orm, entityName, "", totalCountQFilter.toArray());
                    log.info("idsSyncPkRange_billHead {}({}) pkFieldName:{} totalCount:{} minPk,maxPk : [{}, {}]",
                            entityName, entityTable.getTableName(),
                            billHeadPk, totalCount, minPk, maxPk);
                    // 获取数据同步完成的最新时间发送客户端
                    JSONObject incrementConditionJo = null;
                    String incrementConditionStr = null;
                    if (entityTable.getUploadType() == UploadTypeEnum.INCREMENT.getKey()) {
                        String maxIncrementValue = "";
                        String incrementFieldKey = EntityUtils.getFieldKeyByFieldName(entityTable.getIncrementField(), entityTable);
                        DynamicObjectCollection maxIncrementValueList = QueryServiceHelper.query(this.getClass().getName(),
                                entityName, incrementFieldKey, totalCountQFilter.toArray(), incrementFieldKey + " desc", 1);
                        if (maxIncrementValueList != null && maxIncrementValueList.size() > 0 && maxIncrementValueList.get(0) != null) {
                            DynamicObject dynamicObject = maxIncrementValueList.get(0);
                            Date maxIncrementDate = dynamicObject.getDate(incrementFieldKey);
                            if (maxIncrementDate != null) {
                                maxIncrementValue = DateFormatUtils.format(maxIncrementDate, "");
                                incrementConditionJo = new JSONObject();
                                incrementConditionJo.put(entityTable.getIncrementField(), maxIncrementValue);
                                incrementConditionStr = JSON.toJSONString(incrementConditionJo);
                            }
                        }
                    }
                    // 生成执行日志 初始化执行日志
                    ExecuteDetailLog executeDetailLog = initDetailLog(orgId, executeLog, entityName, entityTable.getName(),
                            entityTable.getTableName(), totalCount, entityTable.getUploadType(), incrementConditionStr, 0L, null, null);
                    // 修改状态
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), null);
                    String startPk = minPk;
                    int totalPages = (totalCount % PAGE_SIZE == 0) ? totalCount / PAGE_SIZE : totalCount / PAGE_SIZE + 1;
                    int syncTotalCount = 0;
                    String filePath = null;
                    QFilter qFilter = null;
                    boolean uploadFail = false;
                    for (int pageIndex = 0; pageIndex < totalPages; pageIndex++) {
                        printJvmMemoryUsageInfo("entryEntityStart "
                                + " pageIndex:" + pageIndex
                                + " tableName:" + entityTable.getTableName());
                        log.info("idsSyncIndexSummary_billHead {}({}) pageIndex:{}/{}",
                                entityName, entityTable.getTableName(),
                                pageIndex, totalPages);
                        if (EntityUtils.pkIsNumber(entityTable.getPkFieldType())) {
                            if (pageIndex == 0) {
                                qFilter = new QFilter(billHeadPk, ">=", Long.parseLong(startPk));
                            } else {
                                qFilter = new QFilter(billHeadPk, ">", Long.parseLong(startPk));
                            }
                            qFilter.and(billHeadPk, "<=", Long.parseLong(maxPk));
                        } else {
                            if (pageIndex == 0) {
                                qFilter = new QFilter(billHeadPk, ">=", startPk);
                            } else {
                                qFilter = new QFilter(billHeadPk, ">", startPk);
                            }
                            qFilter.and(billHeadPk, "<=", maxPk);
                        }
                        if (incrementQFilter != null) {
                            qFilter.and(incrementQFilter);
                        }
                        QFilter[] qFilters = qFilter.toArray();
                        DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query(entityName,
                                selectFields, qFilters, billHeadPk + "", PAGE_SIZE);
                        int dynamicObjectSize = 0;
                        if (dynamicObjectCollection != null) {
                            dynamicObjectSize = dynamicObjectCollection.size();
                        }
                        log.info("dynamicObjectSize start {}({}) pageIndex:{}, {}", entityName, entityTable.getTableName(),
                                pageIndex, dynamicObjectSize);
                        if (dynamicObjectSize > 0) {
                            syncTotalCount += dynamicObjectSize;
                            StringBuilder lineSb = new StringBuilder();
                            String s3ObjectKey = "";
                            int linesSbSize = 0;
                            HttpURLConnection connection = null;
                            URL url = null;
                            OutputStreamWriter s3Out = null;
                            try {
                                Object endPkObj = dynamicObjectCollection.get(dynamicObjectSize - 1).get(billHeadPk);
                                String endPk = endPkObj != null ? endPkObj.toString() : "";
                                startPkEndPkMap.put(startPk, endPk);
                                startPk = endPk;
                                S3UploadTableInfo s3UploadTableInfo = tableNameS3PathMap.get(entityTable.getTableName().toLowerCase());
                                // 获取s3的地址,将数据写入到S3,一次网络的交互,不是localhost
                                // 获取元数据-根据表获取S3文件地址
                                String pageUploadS3Url = getUploadS3Url(orgId,
                                        s3UploadTableInfo.getUuid(), uploadInfo.getTenantId(), uploadInfo.getModelVersionId());
                                log.info("{}/{} {} pageUploadS3Url : {} params:{}",
                                        pageIndex, totalPages, entityTable.getTableName(),
                                        pageUploadS3Url, s3UploadTableInfo.getUuid() + "="
                                                + uploadInfo.getTenantId() + "="
                                                + uploadInfo.getModelVersionId());
                                s3ObjectKey = AwsS3Utils.getObjectKey(pageUploadS3Url);
                                url = new URL(pageUploadS3Url);
                                connection = (HttpURLConnection) url.openConnection();
                                connection.setDoOutput(true);
                                connection.setRequestProperty("Content-Type", "text/plain");
                                connection.setRequestMethod("PUT");
                                connection.setConnectTimeout(86400000);
                                s3Out = new OutputStreamWriter(connection.getOutputStream());
                                for (int i = 0; i < dynamicObjectSize; i++) {
                                    Object fieldObj = null;
                                    DynamicObject dynamicObject = dynamicObjectCollection.get(i);

                                    for (int j = 0; j < entityTable.getFields().size(); j++) {
                                        fieldObj = dynamicObject.get(j);
                                        String fieldValue = fieldObj != null ? fieldObj.toString() : "";
                                        if (j == 0) {
                                            lineSb.append(fieldValue);
                                        } else {
                                            // 字段之间以 SOH 控制字符分隔
                                            lineSb.append('\u0001').append(fieldValue);
                                        }
                                    }
                                    if (i != dynamicObjectSize - 1) {
                                        lineSb.append('\n');
                                    }
                                    linesSbSize += lineSb.length();
                                    s3Out.write(lineSb.toString());
                                    lineSb.setLength(0);
                                }
                                log.info("idsUploadS3_billHead start {}({}) pageIndex:{}, {}",
                                        entityName, entityTable.getTableName(),
                                        pageIndex, s3ObjectKey);
                                filePath = StringUtils.isEmpty(filePath) ? s3ObjectKey : filePath + "," + s3ObjectKey;
                                log.info("idsUploadS3_billHead end {}({}) pageIndex:{}, {}",
                                        entityName, entityTable.getTableName(),
                                        pageIndex, s3ObjectKey);
                                // 调用增量配置接口(T_IDS_EXECUTE_DETAIL_LOG.execute_count字段累加syncTotalCount)
                                incSyncCount(orgId, executeDetailLog.getId(), Long.parseLong(syncTotalCount + ""), linesSbSize);
                                syncTotalCount = 0;
                            } catch (Exception e) {
                                log.info(CommonUtil.getStackTrace(e));
                                uploadFail = true;
                            } finally {
                                try {
                                    if (s3Out != null) {
                                        s3Out.close();
                                        s3Out = null;
                                        log.info("s3Out close end");
                                    } else {
                                        log.info("");
                                    }
                                    if (connection != null) {
                                        InputStream is = connection.getInputStream();
                                        if (is != null) {
                                            is.close();
                                            is = null;
                                        }
                                        connection.disconnect();
                                        connection = null;
                                    }
                                } catch (IOException e) {
                                    log.info("#####s3Out.close exception:" + CommonUtil.getStackTrace(e));
                                    uploadFail = true;
                                } finally {
                                    if (connection != null) {
                                        connection.disconnect();
                                    }
                                }
                            }
                        }
                    }
                    Date endTime = new Date();
                    log.info("idsSyncSpendTime_billHead {}({}) totalCount:{}, totalPages:{}, spendTime:{}s([{}, {}])",
                            entityName, entityTable.getTableName(),
                            totalCount, totalPages, (endTime.getTime() - startTime.getTime()) / 1000,
                            DateFormatUtils.format(startTime, "yyyy-MM-dd HH:mm:ss"),
                            DateFormatUtils.format(endTime, "yyyy-MM-dd HH:mm:ss"));
                    // 修改状态
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), uploadFail ? ExecuteStatusEnum.FAIL.getKey() : ExecuteStatusEnum.SUCCESS.getKey(), filePath);
                } else {
                    Date startTime = new Date();
                    String entryEntityPk = entityTable.getPkFiledName();
                    int totalPages = startPkEndPkMap != null ? startPkEndPkMap.size() : 0;
                    QFilter totalCountQFilter = null;
                    if (!StringUtils.isEmpty(billHeadMinPk)
                            && !StringUtils.isEmpty(billHeadMaxPk)) {
                        if (EntityUtils.pkIsNumber(billHeadPkType)) {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", Long.parseLong(billHeadMinPk))
                                    .and(billHeadPk, "<=", Long.parseLong(billHeadMaxPk));
                        } else {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", billHeadMinPk)
                                    .and(billHeadPk, "<=", billHeadMaxPk);
                        }
                    } else {
                        if (EntityUtils.pkIsNumber(entityTable.getPkFieldType())) {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", 0)
                                    .and(billHeadPk, "<=", 0);
                        } else {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", "0")
                                    .and(billHeadPk, "<=", "0");
                        }
                    }
                    if (StringUtils.isNotEmpty(entryEntityPk)) {
                        totalCountQFilter.and(entryEntityPk, "is not null", null);
                    }
                    // 获取增量条件
                    if (incrementQFilter != null) {
                        totalCountQFilter.and(incrementQFilter);
                    }
                    totalCount = count(orm, entityName, billHeadPk + "," + entityTable.getPkFiledName(), totalCountQFilter.toArray());
                    log.info("idsSyncPkRange_entryEntity {}({}) billHeadPk:{}, pkFieldName:{} minPk,maxPk : [{}, {}]",
                            entityName, entityTable.getTableName(),
                            billHeadPk,
                            entityTable.getPkFiledName(),
                            billHeadMinPk, billHeadMaxPk);
                    // 生成执行日志 初始化执行日志
                    ExecuteDetailLog executeDetailLog = initDetailLog(orgId, executeLog, entityName, entityTable.getName(),
                            entityTable.getTableName(), totalCount, entityTable.getUploadType(), null, 0L, null, null);
                    // 修改状态
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), null);
                    TableCount currentTableCount = new TableCount();
                    currentTableCount.setDbName(uploadInfo.getDbName());
                    currentTableCount.setLogCount(0L);
                    currentTableCount.setTblName(entityTable.getTableName());
                    currentTableCount.setFilePath(null);
                    boolean uploadFail = false;
                    if (totalPages > 0) {
                        Set<String> startPkSet = startPkEndPkMap.keySet();
                        // 按照startPk分页
                        List<List<String>> startPkListList = getPageStartPkList(startPkSet, billHeadPkType);
                        List<Future<TableCount>> resultList = new ArrayList<>(startPkListList.size());
                        for (int threadIndex = 0; threadIndex < startPkListList.size(); threadIndex++) {
                            log.info("startSubmit threadIndex : {}", threadIndex);
                            List<String> pageStartPkList = startPkListList.get(threadIndex);
                            if (pageStartPkList == null || pageStartPkList.isEmpty()) {
                                continue;
                            }
                            //实体表的数据一页一页上传(使用线程池)
                            Future<TableCount> future = executorService.submit(
                                    new UploadTablePageTaskWithResult(entityTable, entityName, executeDetailLog, uploadInfo,
                                            tableNameS3PathMap, billHeadPk, billHeadPkType, orgId, selectFields, pageStartPkList, startPkEndPkMap, entryEntityPk, threadIndex, incrementQFilter));
                            resultList.add(future);
                        }
                        log.info("#####tableName:{}, resultList:{}", entityTable.getTableName(), JSON.toJSONString(resultList));
                        for (Future<TableCount> fs : resultList) {
                            if (null != fs) {
                                TableCount tc = null;
                                try {
                                    tc = fs.get();
                                } catch (NullPointerException e) {
                                    log.info("#####fs.get NullPointerException : " + CommonUtil.getStackTrace(e));
                                    uploadFail = true;
                                } catch (InterruptedException e) {
                                    log.info("#####fs.get InterruptedException : " + CommonUtil.getStackTrace(e));
                                    uploadFail = true;
                                    Thread.currentThread().interrupt();
                                } catch (ExecutionException e) {
                                    log.info("#####fs.get ExecutionException : " + CommonUtil.getStackTrace(e));
                                    uploadFail = true;
                                }
                                if (null != tc) {
                                    currentTableCount.setLogCount(currentTableCount.getLogCount() + tc.getLogCount());
                                    String currentFilePath = currentTableCount.getFilePath();
                                    String filePath = tc.getFilePath();
                                    if (StringUtils.isNotEmpty(filePath)) {
                                        if (StringUtils.isNotEmpty(currentFilePath)) {
                                            currentFilePath = currentFilePath + "," + filePath;
                                        } else {
                                            currentFilePath = filePath;
                                        }
                                        currentTableCount.setFilePath(currentFilePath);
                                    }
                                }
                            }
                        }
                        log.info("######executorService shutdown");
                    }
                    Date endTime = new Date();
                    log.info("idsSyncSpendTime_entryEntity {}({}) totalCount:{}, billHeadRangeMap.totalPages:{}, spendTime:{}s([{}, {}])",
                            entityName, entityTable.getTableName(),
                            totalCount, totalPages, (endTime.getTime() - startTime.getTime()) / 1000,
                            DateFormatUtils.format(startTime, "yyyy-MM-dd HH:mm:ss"),
                            DateFormatUtils.format(endTime, "yyyy-MM-dd HH:mm:ss"));
                    // 修改状态
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), uploadFail ? ExecuteStatusEnum.FAIL.getKey() : ExecuteStatusEnum.SUCCESS.getKey(), currentTableCount.getFilePath());
                }
            } else {
                log.info("{} entity has no tableName");
            }
        }
    }

    private int count(ORM orm, String entityName, String selectFields, QFilter[] filters) {
        return orm.count(this.getClass().getName(), entityName, selectFields, filters);
    }

    private IncrementCondition getIncrementCondition(Long orgId, ExecuteLog executeLog, EntityTable entityTable) {
        IncrementCondition incrementCondition = null;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("entityId", entityTable.getEntityId());
        paramsJo.put("incrementDate", null);
        paramsJo.put("executeLog", executeLog);
        // 获取同步任务最后执行的记录
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/execute/detail/log/last", paramsJo);
        ExecuteDetailLog lastSuccessExecuteDetailLog = baseResult.getData() == null ? null
                : JSON.toJavaObject(JSON.parseObject(JSON.toJSONString(baseResult.getData())), ExecuteDetailLog.class);
        if (lastSuccessExecuteDetailLog != null
                && lastSuccessExecuteDetailLog.getUploadType() != null
                && lastSuccessExecuteDetailLog.getUploadType() == UploadTypeEnum.INCREMENT.getKey()
                && StringUtils.isNotEmpty(lastSuccessExecuteDetailLog.getIncrementCondition())) {
            JSONObject incrementConditionJo = JSON.parseObject(lastSuccessExecuteDetailLog.getIncrementCondition());
            for (String fieldName : incrementConditionJo.keySet()) {
                if (StringUtils.isNotEmpty(incrementConditionJo.get(fieldName).toString())) {
                    String fieldKey = EntityUtils.getFieldKeyByFieldName(fieldName, entityTable);
                    incrementCondition = new IncrementCondition();
                    incrementCondition.setFieldKey(fieldKey);
                    incrementCondition.setFieldValue(incrementConditionJo.get(fieldName).toString());
                }
            }
        }
        log.info("getIncrementCondition : {}", incrementCondition != null ? JSON.toJSONString(incrementCondition) : null);
        return incrementCondition;
    }

    private List<List<String>> getPageStartPkList(Set<String> startPkSet, String billHeadPkType) {
        List<String> startPkList = new ArrayList<>(startPkSet);
        //从小到大,数字主键按数值
        startPkList.sort(EntityUtils.pkIsNumber(billHeadPkType) ? Comparator.comparingLong(Long::parseLong) : String::compareTo);
        List<List<String>> startPkListList = new ArrayList<>(MAX_THREAD_COUNT);
        int pageSize = startPkList.size() / MAX_THREAD_COUNT;
        for (int i = 0; i < MAX_THREAD_COUNT; i++) {
            int fromIndex = i * pageSize;
            int toIndex = (i + 1) * pageSize;
            List<String> subList = null;
            if (i == 0) {
                subList = startPkList.subList(fromIndex, startPkList.size());
            } else {
                subList = startPkList.subList(fromIndex, toIndex);
            }
            startPkListList.add(subList);
        }
        return startPkListList;
    }

    private void printJvmMemoryUsageInfo(String title) {
        /**  总内存 */
        Runtime run = Runtime.getRuntime();
        long max = run.maxMemory();
        long total = run.totalMemory();
        long free = run.freeMemory();
        long usable = max - total + free;
        log.info(""
                , title
                , max / (1024 * 1024)
                , total / (1024 * 1024)
                , free / (1024 * 1024)
                , usable / (1024 * 1024));
    }

    @Override
    public void queryData(Long orgId, String subServiceId, String appId, TenantDTO tenantDTO, String taskName, int executeType, int retryType, long runByUserId) {
        //删除可能存在的重试执行计划
        ThreadPools.executeOnceIncludeRequestContext("删除可能存在的重试执行计划", () -> {
            String retryJobId = subServiceId + "";
            TaskUtils.deletePlan(retryJobId);
        });
        boolean hasExportFail = false;
        long totalRecordCount = 0;

        //第一步：获取逻辑模型下已上线的算法模型
        List<ModelType> modelTypeList = Services.get(IModelResultService.class).getOnlineModel(orgId, subServiceId);
        if (CollectionUtils.isEmpty(modelTypeList)) {
            log.info("online model is empty.");
            return;
        }
        //第二步：查询当天已生成结果的数据
        String exportDate = KDDateFormatUtils.getDateFormat().format(new Date());
        Map<String, ResultExportLog> fmodeltypeidResultTypeResultExportLogMap = Services.get(IResultExportLogService.class).getFmodeltypeidResultTypeResultExportLogMap(orgId, subServiceId, exportDate);
        //第三步：遍历每个算法模型
        for (ModelType modelType : modelTypeList) {
            List<ResultType> resultTypeList = modelType.getResultTypeList();
            if (CollectionUtils.isEmpty(resultTypeList)) {
                log.info("online resulttype is empty");
                continue;
            }
            String fmodeltypeid = modelType.getFmodeltypeid();
            //第四步：遍历每个结果类型
            for (ResultType resultType : resultTypeList) {
                long recordCount = syncModeltypeResulttypeData(orgId, subServiceId, tenantDTO, fmodeltypeid, resultType, appId, taskName, executeType, fmodeltypeidResultTypeResultExportLogMap, retryType);
                if (recordCount == -1) {
                    hasExportFail = true;
                } else {
                    totalRecordCount += recordCount;
                }
            }
        }

        if (StringUtils.equalsIgnoreCase(taskName, "unittest_query_data") && totalRecordCount > 0) {
            hasExportFail = false;
        }

        if (!hasExportFail && totalRecordCount > 0) {
            QFilter qFilter = new QFilter(KEY_APPID, "=", appId);
            qFilter.and("status", "=", String.valueOf(EnableEnum.AVAIL.getKey()));
            List<Object> pkArray = QueryServiceHelper.queryPrimaryKeys("ids_biz_associate_scheme", qFilter.toArray(), "", Integer.MAX_VALUE);
            DynamicObject newDynamicObject = BusinessDataServiceHelper.newDynamicObject("ids_biz_associate_scheme");
            DynamicObject[] schemeDynamicObjectArray = BusinessDataServiceHelper.load(pkArray.toArray(), newDynamicObject.getDynamicObjectType());
            executeBizAssociateSchemeTask(schemeDynamicObjectArray, orgId, subServiceId, runByUserId, null);
        } else {
            setRetryQueryTask(orgId, subServiceId, appId, tenantDTO, taskName, runByUserId);
        }
    }

    private void setRetryQueryTask(Long orgId, String subServiceId, String appId, TenantDTO tenantDTO, String taskName, long runByUserId) {
        Date now = new Date();
        Date retryExecuteTime = KDDateUtils.addMinutes(now, 30);
        if (retryExecuteTime.after(KDDateUtils.parseDateTime(KDDateFormatUtils.getDateFormat().format(now) + ""))) {
            log.info("", subServiceId);
            return;
        }
        if (!StringUtils.contains(taskName, "")) {
            taskName = String.format("", taskName);
        }
        JobDispatcherProxy proxy = new JobDispatcherProxy();
        ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
        JobDao jobDao = of.getJobDao();
        ScheduleDao scheduleDao = of.getScheduleDao();
        TaskDao taskDao = of.getTaskDao();
        String jobId = subServiceId + "";
        boolean jobIsExist = jobDao.isExist(jobId);
        String planNumber = jobId;
        boolean taskEnable = true;
        boolean planIsExist = scheduleDao.existedByNumber(planNumber);
        boolean jobSaveResult = false;
        Map<String, Object> params = new HashMap<>(12);
        params.put("ctime", new Date().getTime());
        params.put("executeType", ExecuteTypeEnum.CRONTAB.getKey());
        params.put("appId", appId);
        params.put("subServiceId", subServiceId);
        params.put("taskType", TaskTypeEnum.QUERY.getKey());
        params.put("tenantId", tenantDTO.getTenantId());
        params.put("tenantName", tenantDTO.getTenantName());
        params.put("taskName", taskName);
        params.put("orgId", orgId);
        params.put("customerId", tenantDTO.getCustomerId());
        params.put("", tenantDTO.getDataCenterId());
        params.put("retryType", RetryTypeEnum.RETRY.getKey());
        boolean jobIsDeleted = true;
        JobInfo jobInfo = new JobInfo();
        if (jobIsExist) {
            jobIsDeleted = jobDao.delete(jobId);
        }
        if (jobIsDeleted) {
            TaskUtils.fillJobInfo(runByUserId, jobId, params, taskName, taskEnable, jobInfo);
            if (taskEnable) {
                jobSaveResult = jobDao.save(jobInfo);
                log.info("save jobId : {} with result: {}", jobInfo.getId(), jobSaveResult);
            }
        } else {
            log.info("delete jobId : {} failed.", jobId);
        }
        boolean planIsDeleted = true;
        PlanInfo planInfo = new PlanInfo();
        if (planIsExist) {
            // 先把任务删除
            taskDao.deleteTaskByJobId(jobId);
            // 再删除调度计划
            String scheduleId = scheduleDao.getIdByNumber(planNumber);
            planIsDeleted = proxy.deletePlan(scheduleId);
        }
        TaskUtils.asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);
        if (planIsDeleted) {
            String executeTime = KDDateFormatUtils.getDateTimeFormat().format(retryExecuteTime);
            String endTime = DateFormatUtils.format(now, "yyyy-MM-dd 23:00:00");
            TaskUtils.fillPlanInfo(executeTime, endTime, 1,
                    ExecuteIntervalUnitEnum.NONE.getKey(),
                    jobId, taskName, planNumber, taskEnable, planInfo, null);
            if (taskEnable) {
                String planId = proxy.createPlan(planInfo);
                log.info("save planNumber : {} with planId: {}", planNumber, planId);
            }
        } else {
            log.info("delete planNumber : {} failed.", planNumber);
        }
    }

    private long syncModeltypeResulttypeData(Long orgId, String subServiceId, TenantDTO tenantDTO, String fmodeltypeid, ResultType resultType, String appId, String taskName, int executeType, Map<String, ResultExportLog> fmodeltypeidResultTypeResultExportLogMap, int retryType) {
        long recordCount = 0;
        //算法结果类型
        String resultTypeId = resultType.getId();
        String fmodeltypeidResultTypeId = StringUtils.isEmpty(fmodeltypeid) ? resultTypeId : fmodeltypeid + "__" + resultTypeId;
        ResultExportLog resultExportLog = fmodeltypeidResultTypeResultExportLogMap.get(fmodeltypeidResultTypeId);
        int executeStatus = ExecuteStatusEnum.FAIL.getKey();
        long totalCount = 0;
        String filePaths = "";
        if (resultExportLog != null) {
            executeStatus = resultExportLog.getExecuteStatus();
            totalCount = resultExportLog.getTotalCount();
            filePaths = resultExportLog.getFilePaths();
        }
        // 生成执行日志 初始化执行日志
        ExecuteLog executeLog = initExecuteLog(orgId, subServiceId, null, TaskTypeEnum.QUERY.getKey(),
                tenantDTO.getTenantName(), resultTypeId, appId, taskName,
                executeType, retryType, fmodeltypeid);
        // 修改状态
        updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), null);
        ExecuteDetailLog executeDetailLog = initDetailLog(orgId, executeLog, null, null,
                "T_IDS_RESULT", totalCount, UploadTypeEnum.ALL.getKey(), null, 0L, null, filePaths);
        if (resultExportLog == null) {
            // 修改状态
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.FAIL.getKey(), "");
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.FAIL.getKey(), filePaths);
            recordCount = -1L;
            return recordCount;
        }
        if (executeStatus == ExecuteStatusEnum.FAIL.getKey()) {
            // 修改状态
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.FAIL.getKey(), resultExportLog.getFailMsg());
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.FAIL.getKey(), filePaths);
            recordCount = -1L;
            return recordCount;
        }
        if (StringUtils.isEmpty(filePaths)) {
            log.info("subServiceId:{}, fmodeltypeid:{}, resultType:{}, ResultExportLog filePaths is empty.", subServiceId, fmodeltypeid, resultTypeId);
            // 修改状态
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);
            return 0L;
        }
        if (resultExportLog.getExecuteStatus() == ExecuteStatusEnum.SUCCESS.getKey()) {
            //清除对应算法模型（results)的结果
            clearHistoryDataWithPolicy(appId, fmodeltypeid, resultType);
            // 修改状态
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), filePaths);
            //从S3下载算法结果数据并保存到结果表
            List<String> filePathList = Arrays.asList(StringUtils.split(filePaths, ","));
            boolean downloadFail = false;
            for (String s3FilePath : filePathList) {
                //去掉路径开头的/
                s3FilePath = StringUtils.startsWithIgnoreCase(s3FilePath, "/") ? s3FilePath.substring(1) : s3FilePath;
                try {
                    String modelResultData = "";
                    //获取S3文件下载地址
                    JSONObject downloadUrlParamsJo = new JSONObject();
                    downloadUrlParamsJo.put("path", s3FilePath);
                    downloadUrlParamsJo.put("tenantId", tenantDTO.getTenantId());
                    downloadUrlParamsJo.put("objectType", UploadLocationEnum.S3.getId());
                    log.info("downloadUrlParamsJo : {}", JSON.toJSONString(downloadUrlParamsJo));
                    BaseResult downloadUrlBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/ids/object/auth/dowload/path", downloadUrlParamsJo);
                    if (downloadUrlBaseResult == null || downloadUrlBaseResult.getErrcode() != 0) {
                        log.info("", JSON.toJSONString(downloadUrlBaseResult));
                        continue;
                    }
                    JSONObject downloadUrlDataJo = downloadUrlBaseResult.getDataAsJSONObject();
                    String s3Url = downloadUrlDataJo.getString("downLoadPath");
                    if (StringUtils.isEmpty(s3Url)) {
                        log.info("#####S3 result file {} downloadUrl [{}] is empty.", s3FilePath, s3Url);
                        continue;
                    }
                    boolean useMock = StringUtils.equalsIgnoreCase(s3Url, "https://mock-api.example/dap/get");
                    if (useMock) {
                        modelResultData = "";

                        // 重新设置重试调度
                        setRetryQueryTask(orgId, subServiceId, appId, tenantDTO, taskName, 0L);
                    } else {
                        log.info("#####start request ids_result data from s3 path:{}", s3FilePath);
                        modelResultData = AwsS3Utils.readS3File(s3Url);
                    }
                    if (StringUtils.isNotEmpty(modelResultData)) {
                        ResultExportMetadata resultExportMetadata = JSONObject.parseObject(resultExportLog.getMetadata(), ResultExportMetadata.class);
                        List<String> modelResultDataLineList = null;
                        long modelResultSize = 0L;
                        if (StringUtils.isNotEmpty(modelResultData)) {
                            modelResultSize = modelResultData.getBytes(StandardCharsets.UTF_8).length;
                            modelResultDataLineList = Arrays.asList(StringUtils.split(modelResultData, "\n"));
                            modelResultData = null;
                        }
                        // 按行数计算记录数
                        //modelResultDataLineList可能空指针
                        long lineCount = modelResultDataLineList != null ? modelResultDataLineList.size() : 0L;
                        recordCount += lineCount;
                        log.info("#####start syncModelData ... fmodeltypeid:{}, resultTypeId:{}, total:{}", fmodeltypeid, resultTypeId, lineCount);
                        if (modelResultDataLineList != null && lineCount > 0) {
                            int total = Integer.parseInt(String.valueOf(lineCount));
                            //同步结果时按照每页10000来操作数据库
                            int size = 10000;
                            int pages = total % size == 0 ? total / size : total / size + 1;
                            for (int i = 0; i < pages; i++) {
                                int fromIndex = i * size;
                                int toIndex = i == pages - 1 ? total : fromIndex + size;
                                log.info("##### start insert modelResultData "
                                        + "pages : {}/{} fromIndex:{}~toIndex:{} TOTAL:{}"
                                        , i + 1, pages
                                        , fromIndex, toIndex
                                        , total);
                                List<String> resultLineList = modelResultDataLineList.subList(fromIndex, toIndex);
                                initResultData(resultLineList, resultExportMetadata, useMock);
                            }
                            incSyncCount(orgId, executeDetailLog.getId(), lineCount, modelResultSize);
                        }
                    }
                    log.info("#####end request ids_result data from s3 path:{}", s3FilePath);
                } catch (Exception e) {
                    log.info("#####exception01: queryTaskFromDataService exception." + CommonUtil.getStackTrace(e));
                    // 修改状态
                    updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.FAIL.getKey(), "exception01" + CommonUtil.getStackTrace(e));
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.FAIL.getKey(), null);
                    downloadFail = true;
                }
            }
            if (downloadFail) {
                return -1L;
            }
            // 修改状态
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);
        } else {
            String failMsg = resultExportLog == null ? "" : resultExportLog.getFailMsg();
            // 修改状态
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.FAIL.getKey(), failMsg);
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.FAIL.getKey(), null);
        }
        return recordCount;
    }

    private void insertOneMockData2IdsResult(List<String> modelResultDataLineList) {
        if (!CollectionUtils.isEmpty(modelResultDataLineList)) {
            long id = 1252206649351878656L;
            DeleteServiceHelper.delete("ids_result_all", new QFilter("", "=", id).toArray());
            DynamicObject idsResultDo = BusinessDataServiceHelper.newDynamicObject("ids_result_all");
            idsResultDo.set("modelid", "forecast_result");
            idsResultDo.set("fstoreid", "");
            idsResultDo.set("createtime", KDDateUtils.now());
            idsResultDo.set("", id);
            String[] split = modelResultDataLineList.get(0).split("", -1);
            String data = split[split.length - 4];
            idsResultDo.set("data_tag", data);
            SaveServiceHelper.save(new DynamicObject[]{idsResultDo});
        }
    }


    /**
     * 执行业务关联任务
     *
     * @param schemeDynamicObjectArray
     */
    @Override
    public void executeBizAssociateSchemeTask(DynamicObject[] schemeDynamicObjectArray, Long orgId, String subServiceId, Long userId, RequirePlanPushDownParams requirePlanPushDownParams) {
        if (schemeDynamicObjectArray == null || schemeDynamicObjectArray.length <= 0) {
            return;
        }
        Map<String, List<EntityType>> idEntryTypeListMap = new HashMap<>();
        Map<String, List<EntityType>> idSubEntryTypeListMap = new HashMap<>();
        Map<String, Integer> fieldNameFieldTypeMap = new HashMap<>();
        Map<String, DynamicObjectCollection> entityIdFieldMappingCollectionMap = new HashMap<>(15);

        //多个方案
        Date createTime = KDDateUtils.now();
        for (DynamicObject schemeDynamicObject : schemeDynamicObjectArray) {
            long startTime = KDDateUtils.now().getTime();

            idEntryTypeListMap.clear();
            idSubEntryTypeListMap.clear();
            fieldNameFieldTypeMap.clear();
            entityIdFieldMappingCollectionMap.clear();

            Long pkId = (Long) schemeDynamicObject.getPkValue();
            String schemeNumber = schemeDynamicObject.getString("number");
            String name = schemeDynamicObject.getString("name");
            String fmodeltypeid = schemeDynamicObject.getString("modeltypeid");
            String fmodeltypename = schemeDynamicObject.getString("modeltypename");
            String resulttype = schemeDynamicObject.getString("resulttype");
            String bizobj = schemeDynamicObject.getDynamicObject("bizobj").getString("number");
            String appId = schemeDynamicObject.getString("appid");
            DynamicObject salesplanPeriodDo = null;
            DynamicObject requirePlanDo = null;
            if (StringUtils.equalsIgnoreCase(bizobj, "ids_salesplan")) {
                salesplanPeriodDo = dealSalesplanPeriodBiz(orgId, subServiceId, fmodeltypeid, schemeNumber, userId);
                if (salesplanPeriodDo == null) {
                    continue;
                }
            } else if (StringUtils.equalsIgnoreCase(bizobj, "ids_requireplan_entry")) {
                if (requirePlanPushDownParams == null) {
                    log.info("[terminated]requirePlanPushDownParams is null, pushdown terminated.");
                    continue;
                }
                requirePlanDo = dealRequireplanBiz(orgId, subServiceId, schemeDynamicObject, userId, requirePlanPushDownParams, schemeNumber);
                if (requirePlanDo == null) {
                    log.info("[terminated]A require plan period with the same name : {} already exists, and the sales plan scheme : {} will not be automatically synchronized", requirePlanPushDownParams.getBillTitle(), schemeNumber);
                    continue;
                }
            }

            DynamicObjectCollection fieldMappingCollection = schemeDynamicObject.getDynamicObjectCollection("field_mapping_entry");
            if (fieldMappingCollection != null && !fieldMappingCollection.isEmpty()) {
                //既有主体的数据,又有分录的数据
                for (DynamicObject fieldMappingDynamicObject : fieldMappingCollection) {
                    String quoteField = fieldMappingDynamicObject.getString("quotefield");
                    String bizobjField = fieldMappingDynamicObject.getString("bizobjfield");
                    if (StringUtils.isEmpty(quoteField)
                            || StringUtils.isEmpty(bizobjField)) {
                        continue;
                    }
                    String entityId = bizobj;
                    if (bizobjField.contains(".")) {
                        entityId = bizobjField.split("\\.")[0];
                    }
                    DynamicObjectCollection tempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(entityId);
                    if (tempFieldMappingCollection == null) {
                        tempFieldMappingCollection = new DynamicObjectCollection();
                    }
                    tempFieldMappingCollection.add(fieldMappingDynamicObject);
                    entityIdFieldMappingCollectionMap.put(entityId, tempFieldMappingCollection);
                }
            }
            if (entityIdFieldMappingCollectionMap.isEmpty()) {
                log.info("executeSchemeTask failed with entityIdFieldMappingCollectionMap is empty. schemeNumber:{}", schemeNumber);
                continue;
            }

            QFilter qFilter = new QFilter(KEY_MODELID, "=", resulttype);
            qFilter.and(KEY_FMODELTYPEID_AS_FSTOREID, "=", fmodeltypeid);
            qFilter.and(KEY_CREATETIME, ">=", DateUtils.parseDate(DateFormatUtils.format(createTime, "yyyy-MM-dd 00:00:00"), "yyyy-MM-dd HH:mm:ss"));
            qFilter.and(KEY_CREATETIME, "<=", DateUtils.parseDate(DateFormatUtils.format(createTime, "yyyy-MM-dd 23:59:59"), "yyyy-MM-dd HH:mm:ss"));

            DynamicObject singleDynamicObject = BusinessDataServiceHelper.loadSingle("ids_result_all", "data_tag", qFilter.toArray());
            if (singleDynamicObject == null) {
                log.info("executeSchemeTask failed with singleDynamicObject is null with fmodeltypeid:{}, resulttype:{}", fmodeltypeid, resulttype);
                continue;
            }

            String datatag = singleDynamicObject.getString("data_tag");
            List<String> fields = new ArrayList<>(10);
            Object datatagObj = JSON.parse(datatag);
            if (datatagObj instanceof JSONArray) {
                JSONArray datatagJa = (JSONArray) datatagObj;
                if (datatagJa.size() > 0) {
                    //取第一行数据
                    for (String key : datatagJa.getJSONObject(0).keySet()) {
                        fields.add(key);
                    }
                }
            } else {
                log.info("data_tag is not a jsonarray. -> {}", datatag);
            }

            //根据单据头字段值生成billHeadKey，然后group-concat，没有单据头字段不能group-concat
            //获取单据头字段
            DynamicObjectCollection headEntityFieldMappingCollection = entityIdFieldMappingCollectionMap.get(bizobj);
            if (headEntityFieldMappingCollection == null || headEntityFieldMappingCollection.isEmpty()) {
                //单据头字段（分组字段）未配置,不分
                log.info("executeSchemeTask failed with billHead field is not configured. schemeNumber:{}", schemeNumber);
                continue;
            }
            // 单据头key
            String[] headQuoteFieldArray = new String[headEntityFieldMappingCollection.size()];
            for (int i = 0; i < headEntityFieldMappingCollection.size(); i++) {
                DynamicObject fieldMappingDynamicObject = headEntityFieldMappingCollection.get(i);
                String quoteField = fieldMappingDynamicObject.getString("quotefield");
                headQuoteFieldArray[i] = quoteField;
            }
            DataSet modeltypeResultTypeDataSet = null;
            DataSet dataDataSet = null;
            DataSet filterDataSet = null;
            DataSet groupConcatDataSet = null;
            String execStatus = ExecStatusEnum.SUCCESS.getKey();
            try {
                //封装数据
                RowMeta rowMeta = assemblyRowMeta(fields);

                //初始化数据集
                String entityNumber = "ids_result_all";
                String algoKey = String.format("kd.ai.ids.core.service.impl.TaskExecuteServiceImpl.%s", "executeSchemeTask");
                Algo algo = Algo.create(algoKey);
                modeltypeResultTypeDataSet = algo.createDataSet(new Input[]{new OrmInput(algoKey, entityNumber, "data_tag", qFilter.toArray())});
                // 1、读取数据，同时生成billHeadKey
                dataDataSet = extractDataToDataSet(rowMeta, modeltypeResultTypeDataSet, headQuoteFieldArray, fields);

                GroupbyDataSet groupbyDataSet = null;
                // 过滤条件
                String filterCondition = schemeDynamicObject.getString("filtercondition");
                if (StringUtils.isNotEmpty(filterCondition)) {
                    filterDataSet = dataDataSet.filter(filterCondition);
                    // 在过滤的基础上，又有分组：group by billHeadKey
                    groupbyDataSet = filterDataSet.groupBy(new String[]{KEY_BILL_HEAD_KEY});
                } else {
                    // 只有分组：group by billHeadKey
                    groupbyDataSet = dataDataSet.groupBy(new String[]{KEY_BILL_HEAD_KEY});
                }
                // 2、并且行转列
                // billData字段拼接
                // groupConcatDataSet只有billHeadKey和billData两个字段
                groupConcatDataSet = groupbyDataSet.groupConcat(KEY_BILL_DATA, KEY_BILL_DATA).finish();
                while (groupConcatDataSet.hasNext()) {
                    Row row = groupConcatDataSet.next();
                    DynamicObject bizobjDynamicObject = BusinessDataServiceHelper.newDynamicObject(bizobj);
                    // key:billHeadKey, value:bizobjDynamicObject
                    Map<String, DynamicObject> billHeadKeyDynamicObjectMap = new HashMap<>(10);
                    // key:entryEntityKey, value:DynamicObjectCollection
                    Map<String, DynamicObjectCollection> entryEntityKeyDynamicObjectCollectionMap = new HashMap<>(10);
                    // key:entryEntityKey, value:DynamicObjectCollection
                    Map<String, DynamicObjectCollection> entryEntityKeySubDynamicObjectCollectionMap = new HashMap<>(10);
                    String rowData = row.getString(1);
                    String billDataArrStr = String.format("", rowData);
                    JSONArray rowJa = JSONArray.parseArray(billDataArrStr);
                    for (Object rowObj : rowJa) {
                        JSONObject rowJo = (JSONObject) rowObj;
                        assemblySingleBill(idEntryTypeListMap, idSubEntryTypeListMap, fieldNameFieldTypeMap,
                                entityIdFieldMappingCollectionMap, bizobj, headEntityFieldMappingCollection, bizobjDynamicObject,
                                billHeadKeyDynamicObjectMap, entryEntityKeyDynamicObjectCollectionMap, entryEntityKeySubDynamicObjectCollectionMap,
                                RowDataTypeEnum.JSONOBJECT, rowJo);
                    }
                    if (StringUtils.equalsIgnoreCase(bizobj, "ids_salesplan")) {
                        dealSalesplanBiz(bizobjDynamicObject, salesplanPeriodDo, fmodeltypeid, fmodeltypename, userId);
                    } else if (StringUtils.equalsIgnoreCase(bizobj, "ids_requireplan_entry") && requirePlanDo != null) {
                        Long requireplanid = (Long) requirePlanDo.getPkValue();
                        dealRequireplanEntryBiz(bizobjDynamicObject, requireplanid, userId);
                    }
                    SaveServiceHelper.save(new DynamicObject[]{bizobjDynamicObject});
                }
                if (StringUtils.equalsIgnoreCase(bizobj, "ids_salesplan")) {
                    updateSalesplanPeriodStatus(salesplanPeriodDo);
                }
            } catch (Exception e) {
                log.info(CommonUtil.getStackTrace(e));
                execStatus = ExecStatusEnum.FAIL.getKey();
            } finally {
                if (groupConcatDataSet != null) {
                    groupConcatDataSet.close();
                }
                if (filterDataSet != null) {
                    filterDataSet.close();
                }
                if (dataDataSet != null) {
                    dataDataSet.close();
                }
                if (modeltypeResultTypeDataSet != null) {

                    modeltypeResultTypeDataSet.close();
                }
            }
            asyncSendMsg(pkId, schemeNumber, name, appId, fmodeltypeid, resulttype, bizobj, schemeDynamicObject, execStatus);
            long endTime = KDDateUtils.now().getTime();
            long cost = endTime - startTime;
            log.info("executeSchemeTask success with schemeNumber:{}, cost:{}ms", schemeNumber, cost);
        }

    }

    private void updateSalesplanPeriodStatus(DynamicObject salesplanPeriodDo) {
        if (salesplanPeriodDo != null) {
            salesplanPeriodDo.set("enable", BillEnableEnum.ENABLE.getId());
            SaveServiceHelper.save(new DynamicObject[]{salesplanPeriodDo});
        }
    }

    private void dealSalesplanBiz(DynamicObject bizobjDynamicObject, DynamicObject salesplanPeriodDo, String fmodeltypeid, String fmodeltypename, Long userId) {
        bizobjDynamicObject.set("billno", genSalesplanNumber());
        // 默认“暂存”BillStatusEnum.STAGING
        bizobjDynamicObject.set("billstatus", BillStatusEnum.STAGING.getId());
        bizobjDynamicObject.set("modeltypeid", fmodeltypeid);
        bizobjDynamicObject.set("modeltypename", fmodeltypename);
        bizobjDynamicObject.set("billdate", KDDateUtils.now());
        bizobjDynamicObject.set("periodid", salesplanPeriodDo.getPkValue());
        bizobjDynamicObject.set("issysgen", YesNoEnum.YES.getKey());
        bizobjDynamicObject.set("creator", userId);
        DynamicObjectCollection entryDoc = bizobjDynamicObject.getDynamicObjectCollection("ids_salesplan_entry");
        if (entryDoc != null && entryDoc.size() > 0) {
            JSONObject configJo = JSONObject.parseObject(salesplanPeriodDo.getString("config_tag"));
            JSONArray fpreperiodsJa = configJo.getJSONArray("fpreperiods");
            for (DynamicObject entryDo : entryDoc) {
                DynamicObjectCollection indicatorSubEntryDoc = entryDo.getDynamicObjectCollection("ids_salesplan_indicator");
                if (indicatorSubEntryDoc != null && indicatorSubEntryDoc.size() > 0) {
                    int subEntryDocSize = indicatorSubEntryDoc.size();
                    DynamicObject preqtyDo = indicatorSubEntryDoc.get(0);
                    BigDecimal price = entryDo.getBigDecimal("price");
                    DynamicObject fillqtyDo = indicatorSubEntryDoc.addNew();
                    DynamicObject preamountDo = indicatorSubEntryDoc.addNew();
                    DynamicObject fillamountDo = indicatorSubEntryDoc.addNew();

                    //参考单据上的自动计算（接口层面得自己写逻辑才能实现单据上的效果）
                    fillqtyDo.set("indicator", SalesplanIndicatorEnum.FFILLQTY.getId());
                    fillqtyDo.set("seq", subEntryDocSize + 1);
                    preamountDo.set("indicator", SalesplanIndicatorEnum.FPREAMOUNT.getId());
                    preamountDo.set("seq", subEntryDocSize + 2);
                    fillamountDo.set("indicator", SalesplanIndicatorEnum.FFILLAMOUNT.getId());
                    fillamountDo.set("seq", subEntryDocSize + 3);
                    if (fpreperiodsJa != null && fpreperiodsJa.size() > 0) {
                        for (int i = 0; i < fpreperiodsJa.size(); i++) {
                            String valueFieldKey = String.format("", "value", i + 1);
                            BigDecimal preqty = preqtyDo.getBigDecimal(valueFieldKey, true);
                            BigDecimal amount = preqty.multiply(price).setScale(2, RoundingMode.HALF_UP);
                            fillqtyDo.set(valueFieldKey, preqty);
                            preamountDo.set(valueFieldKey, amount);
                            fillamountDo.set(valueFieldKey, amount);
                        }
                    }
                }
                entryDo.set("ids_salesplan_indicator", indicatorSubEntryDoc);
            }
        }
        bizobjDynamicObject.set("ids_salesplan_entry", entryDoc);
    }

    private void dealRequireplanEntryBiz(DynamicObject bizobjDynamicObject, long requireplanid, Long userId) {
        bizobjDynamicObject.set("requireplanid", requireplanid);
        // 默认“暂存”BillStatusEnum.STAGING
        bizobjDynamicObject.set("billstatus", BillStatusEnum.STAGING.getId());
        bizobjDynamicObject.set("creator", userId);
    }

    private DynamicObject dealSalesplanPeriodBiz(Long orgId, String subServiceId, String fmodeltypeid, String schemeNumber, Long userId) {
        String fitemKey = String.format("", ModelConfigItemEnum.SALES_PLAN_CONFIG_PREFIX.getId(), fmodeltypeid);
        JSONObject dataJo = commonService().getModelConfigItem(orgId, subServiceId, fitemKey);
        JSONObject configJo = dataJo.getJSONObject(fitemKey).getJSONObject("fitemvalue");
        //根据（fbilltitle）名称去重
        String billTitle = configJo.getString("fbilltitle");
        Long existedPeriodId = salesPlanPeriodService().getPeriodIdByName(billTitle);
        if (existedPeriodId != null && existedPeriodId > 0) {
            log.info("[terminated]A sales plan period with the same name : {} already exists, and the sales plan scheme : {} will not be automatically synchronized", billTitle, schemeNumber);
            return null;
        }
        //1、获取期初DO
        DynamicObject salesplanPeriodDo = BusinessDataServiceHelper.newDynamicObject("ids_salesplan_period");
        CodeRuleInfo codeRule = CodeRuleServiceHelper.getCodeRule(salesplanPeriodDo.getDataEntityType().getName(), salesplanPeriodDo, null);
        String number = CodeRuleServiceHelper.getNumber(codeRule, salesplanPeriodDo);
        salesplanPeriodDo.set("name", billTitle);
        salesplanPeriodDo.set("number", number);
        salesplanPeriodDo.set("status", BillStatusEnum.AUDITED.getId());
        salesplanPeriodDo.set("enable", BillEnableEnum.DISABLE.getId());
        salesplanPeriodDo.set("config", "");
        salesplanPeriodDo.set("config_tag", configJo.toJSONString());
        salesplanPeriodDo.set("creator", userId);
        Object[] saveDoArr = SaveServiceHelper.save(new DynamicObject[]{salesplanPeriodDo});
        long periodId = 0;
        if (saveDoArr != null && saveDoArr.length > 0) {
            DynamicObject newSalesplanPeriodDo = (DynamicObject) saveDoArr[0];
            periodId = (long) newSalesplanPeriodDo.getPkValue();
            newSalesplanPeriodDo.set("masterid", periodId);
            SaveServiceHelper.save(new DynamicObject[]{salesplanPeriodDo});
        }
        return salesplanPeriodDo;
    }

    private String genSalesplanNumber() {
        DynamicObject salesplanDo = BusinessDataServiceHelper.newDynamicObject("ids_salesplan");
        CodeRuleInfo codeRule = CodeRuleServiceHelper.getCodeRule(salesplanDo.getDataEntityType().getName(), salesplanDo, null);
        return CodeRuleServiceHelper.getNumber(codeRule, salesplanDo);
    }

    private DynamicObject dealRequireplanBiz(Long orgId, String subServiceId, DynamicObject bizAssociateSchemeDo, Long userId, RequirePlanPushDownParams requirePlanPushDownParams, String schemeNumber) {
        //根据（billtitle）名称和期间ID去重
        QFilter qFilter = new QFilter("periodid", "=", requirePlanPushDownParams.getPeriodId())
                .and("billtitle", "=", requirePlanPushDownParams.getBillTitle());
        boolean exists = QueryServiceHelper.exists("ids_requireplan", qFilter.toArray());
        if (exists) {
            log.info("[terminated]requireplan title {} existed", requirePlanPushDownParams.getBillTitle());
            return null;
        }
        String fmodeltypeid = bizAssociateSchemeDo.getString("modeltypeid");
        String fmodeltypename = bizAssociateSchemeDo.getString("modeltypename");
        String fitemKey = String.format("", ModelConfigItemEnum.REQUIRE_PLAN_CONFIG_PREFIX.getId(), fmodeltypeid);
        JSONObject dataJo = commonService().getModelConfigItem(orgId, subServiceId, fitemKey);
        JSONObject configJo = dataJo.getJSONObject(fitemKey).getJSONObject("fitemvalue");
        //1、创建需求计划DO
        DynamicObject requirePlanDo = BusinessDataServiceHelper.newDynamicObject("ids_requireplan");
        CodeRuleInfo codeRule = CodeRuleServiceHelper.getCodeRule(requirePlanDo.getDataEntityType().getName(), requirePlanDo, null);
        String number = CodeRuleServiceHelper.getNumber(codeRule, requirePlanDo);
        requirePlanDo.set("billno", number);
        requirePlanDo.set("billstatus", BillStatusEnum.STAGING.getId());
        requirePlanDo.set("billdate", KDDateUtils.now());
        requirePlanDo.set("billtitle", requirePlanPushDownParams.getBillTitle());
        requirePlanDo.set("periodid", requirePlanPushDownParams.getPeriodId());
        requirePlanDo.set("modeltypeid", fmodeltypeid);
        requirePlanDo.set("modeltypename", fmodeltypename);
        requirePlanDo.set("config", "");
        requirePlanDo.set("config_tag", configJo.toJSONString());
        requirePlanDo.set("creator", userId);
        DynamicObject[] savedRequirePlanDoArr = (DynamicObject[]) SaveServiceHelper.save(new DynamicObject[]{requirePlanDo});
        if (savedRequirePlanDoArr != null && savedRequirePlanDoArr.length > 0) {
            requirePlanDo = savedRequirePlanDoArr[0];
        }
        return requirePlanDo;
    }

    private String getBillHeadKeyValue(String[] headQuoteFieldArray, RowDataTypeEnum rowDataTypeEnum, Object rowData) {
        StringBuilder billHeadKeyValueSb = new StringBuilder();
        for (String headQuoteFieldName : headQuoteFieldArray) {
            String value = "";
            if (StringUtils.equalsIgnoreCase(rowDataTypeEnum.getKey(), RowDataTypeEnum.ROW.getKey())) {
                Row row = (Row) rowData;
                value = row.getString(headQuoteFieldName);
            } else {
                JSONObject row = (JSONObject) rowData;
                value = row.getString(headQuoteFieldName);
            }
            if (StringUtils.isNotEmpty(value)) {
                billHeadKeyValueSb.append(value);
            }
        }
        return billHeadKeyValueSb.toString();
    }

    /**
     * 拼接单据
     */
    private void assemblySingleBill(Map<String, List<EntityType>> idEntryTypeListMap, Map<String, List<EntityType>> idSubEntryTypeListMap, Map<String, Integer> fieldNameFieldTypeMap,
                                    Map<String, DynamicObjectCollection> entityIdFieldMappingCollectionMap, String bizobj,
                                    DynamicObjectCollection headEntityFieldMappingCollection, DynamicObject bizobjDynamicObject, Map<String, DynamicObject> billHeadKeyDynamicObjectMap,
                                    Map<String, DynamicObjectCollection> entryEntityKeyDynamicObjectCollectionMap, Map<String, DynamicObjectCollection> entryEntityKeySubDynamicObjectCollectionMap,
                                    RowDataTypeEnum rowDataTypeEnum, Object rowData) {

        // 1、封装map
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(bizobj);
        idEntryTypeListMap.clear();
        idSubEntryTypeListMap.clear();
        fieldNameFieldTypeMap.clear();
        if (mainEntityType != null && StringUtils.isNotEmpty(mainEntityType.getAlias())) {
            Map<String, EntityType> allEntities = mainEntityType.getAllEntities();
            for (Map.Entry<String, EntityType> entry : allEntities.entrySet()) {
                EntityType entityType = entry.getValue();
                String entityName = entityType.getName();
                ISimpleProperty primaryKey = entityType.getPrimaryKey();
                if (primaryKey != null) {
                    String pkFieldName = primaryKey.getName();
                    if (!(entityType instanceof BillEntityType)) {
                        pkFieldName = String.format("", entityName, pkFieldName);
                    }
                    fieldNameFieldTypeMap.put(pkFieldName, primaryKey.getDbType());
                }
                Map<String, IDataEntityProperty> fieldMap = entityType.getFields();
                if (fieldMap != null && !fieldMap.isEmpty()) {
                    Iterator<Map.Entry<String, IDataEntityProperty>> iterator = fieldMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        String fieldName = iterator.next().getKey();
                        IDataEntityProperty dp = fieldMap.get(fieldName);
                        if (StringUtils.isEmpty(dp.getAlias())) {
                            continue;
                        }
                        if (!(entityType instanceof BillEntityType)) {
                            fieldName = String.format("", entityName, fieldName);
                        }
                        if (dp instanceof FieldProp) {
                            FieldProp fieldProp = (FieldProp) dp;
                            fieldNameFieldTypeMap.put(fieldName, fieldProp.getDbType());
                        } else if (dp instanceof BasedataProp) {
                            BasedataProp basedataProp = (BasedataProp) dp;
                            fieldNameFieldTypeMap.put(fieldName, basedataProp.getDbType());
                        }
                    }
                }
                if (entityType instanceof SubEntryType) {
                    String parentName = entityType.getParent().getName();
                    List<EntityType> entityTypeList = idSubEntryTypeListMap.getOrDefault(parentName, new ArrayList<>());
                    entityTypeList.add(entityType);
                    idSubEntryTypeListMap.put(parentName, entityTypeList);
                } else if (entityType instanceof EntryType) {
                    String parentName = entityType.getParent().getName();
                    List<EntityType> entityTypeList = idEntryTypeListMap.getOrDefault(parentName, new ArrayList<>());
                    entityTypeList.add(entityType);
                    idEntryTypeListMap.put(parentName, entityTypeList);
                } else if (entityType instanceof BillEntityType) {
                }
            }
        }
        // 2、根据配置拼接单据头
        StringBuffer billHeadKey = new StringBuffer();
        if (headEntityFieldMappingCollection != null && !headEntityFieldMappingCollection.isEmpty()) {
            Set<String> billHeadKeySet = billHeadKeyDynamicObjectMap.keySet();
            //billHeadKey以分组字段的值拼接保证唯一性
            for (DynamicObject fieldMappingDynamicObject : headEntityFieldMappingCollection) {
                String quoteField = fieldMappingDynamicObject.getString("quotefield");
                String quoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, quoteField);
                billHeadKey = StringUtils.isEmpty(billHeadKey) ? billHeadKey.append(quoteFieldValue) : billHeadKey.append("->").append(quoteFieldValue);
            }
            for (DynamicObject fieldMappingDynamicObject : headEntityFieldMappingCollection) {
                String quoteField = fieldMappingDynamicObject.getString("quotefield");
                String bizobjField = fieldMappingDynamicObject.getString("bizobjfield");
                String quoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, quoteField);
                int fieldType = fieldNameFieldTypeMap.get(bizobjField);
                setBizObjFieldValue(bizobjDynamicObject, bizobjField, quoteFieldValue, fieldType);
            }

            if (!billHeadKeySet.contains(billHeadKey.toString())) {
                billHeadKeyDynamicObjectMap.put(billHeadKey.toString(), bizobjDynamicObject);
            }
        }
        // 3、根据配置拼接分录
        List<EntityType> entryTypeList = idEntryTypeListMap.get(bizobj);
        if (entryTypeList == null || entryTypeList.isEmpty()) {
            return;
        }
        for (EntityType entityType : entryTypeList) {
            String entryEntityId = entityType.getName();
            DynamicObjectCollection tempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(entryEntityId);
            DynamicObjectCollection entryentityCollection = bizobjDynamicObject.getDynamicObjectCollection(entryEntityId);
            StringBuffer entryEntityKey = new StringBuffer(String.format("", entryEntityId, "->", billHeadKey));
            if (tempFieldMappingCollection == null || tempFieldMappingCollection.isEmpty()) {
                continue;
            }
            Set<String> entryEntityKeySet = entryEntityKeyDynamicObjectCollectionMap.keySet();
            for (DynamicObject entryFieldMappingDynamicObject : tempFieldMappingCollection) {
                String entryQuoteField = entryFieldMappingDynamicObject.getString("quotefield");
                String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                entryEntityKey = entryEntityKey.append("->").append(entryQuoteFieldValue);
            }
            DynamicObject entryDynamicObject = new DynamicObject(entryentityCollection.getDynamicObjectType());
            for (DynamicObject entryFieldMappingDynamicObject : tempFieldMappingCollection) {
                String entryQuoteField = entryFieldMappingDynamicObject.getString("quotefield");
                String entryBizobjField = entryFieldMappingDynamicObject.getString("bizobjfield");
                String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                String entryField = entryBizobjField.split("\\.")[1];
                int fieldType = fieldNameFieldTypeMap.get(entryBizobjField);
                setBizObjFieldValue(entryDynamicObject, entryField, entryQuoteFieldValue, fieldType);
            }
            if (!entryEntityKeySet.contains(entryEntityKey.toString())) {
                DynamicProperty seqProperty = entityType.getProperty("seq");
                boolean hasSeqColumn = seqProperty != null;
                if (hasSeqColumn) {
                    entryDynamicObject.set("seq", entryentityCollection.size() + 1);
                }
                entryentityCollection.add(entryDynamicObject);
                entryEntityKeyDynamicObjectCollectionMap.put(entryEntityKey.toString(), entryentityCollection);
            }

            // 分录下的子分录
            List<EntityType> subEntryTypeList = idSubEntryTypeListMap.get(entryEntityId);
            if (subEntryTypeList == null || subEntryTypeList.isEmpty()) {
                continue;
            }
            for (EntityType subEntityType : subEntryTypeList) {
                String subEntryEntityId = subEntityType.getName();
                DynamicObjectCollection subTempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(subEntryEntityId);
                Set<String> entryEntityKeySubSet = entryEntityKeySubDynamicObjectCollectionMap.keySet();
                DynamicObjectCollection subEntryentityCollection = null;
                String subEntryEntityKey = String.format("", subEntryEntityId, "->", entryEntityKey);
                if (entryEntityKeySubSet.contains(subEntryEntityKey)) {
                    subEntryentityCollection = entryEntityKeySubDynamicObjectCollectionMap.get(subEntryEntityKey);
                } else {
                    subEntryentityCollection = entryDynamicObject.getDynamicObjectCollection(subEntryEntityId);
                }
                if (subTempFieldMappingCollection == null || subTempFieldMappingCollection.isEmpty()) {
                    continue;
                }
                DynamicObject subEntryDynamicObject = new DynamicObject(subEntryentityCollection.getDynamicObjectType());
                for (DynamicObject entryFieldMappingDynamicObject : subTempFieldMappingCollection) {
                    String entryQuoteField = entryFieldMappingDynamicObject.getString("quotefield");
                    String entryBizobjField = entryFieldMappingDynamicObject.getString("bizobjfield");
                    String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                    String entryField = entryBizobjField.split("\\.")[1];
                    int fieldType = fieldNameFieldTypeMap.get(entryBizobjField);
                    setBizObjFieldValue(subEntryDynamicObject, entryField, entryQuoteFieldValue, fieldType);
                }
                DynamicProperty subSeqProperty = subEntityType.getProperty("seq");
                boolean hasSubSeqColumn = subSeqProperty != null;
                if (hasSubSeqColumn) {
                    subEntryDynamicObject.set("seq", subEntryentityCollection.size() + 1);
                }
                subEntryentityCollection.add(subEntryDynamicObject);
                entryEntityKeySubDynamicObjectCollectionMap.put(subEntryEntityKey, subEntryentityCollection);
            }
        }
    }

    private String getQuoteFieldValue(RowDataTypeEnum rowDataTypeEnum, Object rowData, String quoteField) {
        String quoteFieldValue;
        if (StringUtils.equalsIgnoreCase(rowDataTypeEnum.getKey(), RowDataTypeEnum.ROW.getKey())) {
            Row row = (Row) rowData;
            quoteFieldValue = row.getString(quoteField);
        } else {
            JSONObject row = (JSONObject) rowData;
            quoteFieldValue = row.getString(quoteField);
        }
        return quoteFieldValue;
    }

    /**
     * 读取数据 + 在原数据的基础上生成billHeadKey作为一列
     */
    private DataSet extractDataToDataSet(final RowMeta rowMeta, DataSet modeltypeResultTypeDataSet, final String[] headQuoteFieldArray, List<String> fields) {
        // 1、读取数据，同时生成billHeadKey
        log.info("start extractDataToDataSet...");
        long st = KDDateUtils.now().getTime();
        DataSet dataDataSet = modeltypeResultTypeDataSet.map(new MapFunction() {

            @Override
            public Object[] map(Row row) {

                Object[] objects = null;
                String data = row.getString("data_tag");
                JSONObject dataJo = getDataAsJsonObject(data);
                if (dataJo != null) {
                    objects = new Object[fields.size() + 2];
                    String billHeadKeyValue = TaskExecuteServiceImpl.this.getBillHeadKeyValue(headQuoteFieldArray, RowDataTypeEnum.JSONOBJECT, dataJo);
                    objects[0] = billHeadKeyValue;
                    objects[1] = dataJo.toJSONString();
                    for (int i = 0; i < fields.size(); i++) {
                        objects[i + 2] = dataJo.get(fields.get(i));
                    }
                }
                return objects;
            }

            @Override
            public RowMeta getResultRowMeta() {
                return rowMeta;
            }
        });
        long et = KDDateUtils.now().getTime();
        long cost = et - st;
        log.info("end extractDataToDataSet cost : {}ms", cost);
        return dataDataSet;
    }

    /**
     * 封装数据
     */
    private RowMeta assemblyRowMeta(List<String> fields) {
        //封装数据
        Field[] fieldArr = new Field[fields.size() + 2];
        fieldArr[0] = new Field(KEY_BILL_HEAD_KEY, DataType.StringType);
        fieldArr[1] = new Field(KEY_BILL_DATA, DataType.StringType);
        for (int i = 0; i < fields.size(); i++) {
            fieldArr[i + 2] = new Field(fields.get(i), DataType.StringType);
        }
        RowMeta rowMeta = new RowMeta(fieldArr);
        return rowMeta;
    }

    private JSONObject getDataAsJsonObject(String data) {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        // 对象直接返回，数组取第一个元素
        JSONObject dataJo = null;
        Object dataObj = JSON.parse(data);
        if (dataObj instanceof JSONObject) {
            dataJo = JSON.parseObject(data);
        } else if (dataObj instanceof JSONArray) {
            JSONArray dataJa = JSON.parseArray(data);
            if (!dataJa.isEmpty()) {
                dataJo = dataJa.getJSONObject(0);
            }
        }
        return dataJo;
    }

    private void asyncSendMsg(Long pkId, String number, String name, String appId, String fmodeltypeid, String resulttype, String bizobj, DynamicObject schemeDynamicObject, String execStatus) {
        String region = schemeDynamicObject.getString("region");
        String queue = schemeDynamicObject.getString("queue");
        String eventnumber = schemeDynamicObject.getString("eventnumber");
        String customparams = schemeDynamicObject.getString("customparams");
        boolean receiveNotice = schemeDynamicObject.getBoolean("receivenotice");
        region = StringUtils.trim(region);
        queue = StringUtils.trim(queue);
        BizAssociateSchemeMsg msg = new BizAssociateSchemeMsg();
        msg.setId(pkId);
        msg.setNumber(number);
        msg.setName(name);
        msg.setAppid(appId);
        msg.setBizobj(bizobj);
        msg.setModeltypeid(fmodeltypeid);
        msg.setResulttype(resulttype);
        msg.setExecstatus(execStatus);
        msg.setCustomparams(customparams);
        msg.setMsgctime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("params", JSON.toJSONString(msg));
        String msgBody = paramsJo.toJSONString();
        if (receiveNotice && StringUtils.isNotEmpty(eventnumber)) {
            ThreadUtils.execute(() -> {
                log.info("send biz event msg with body: {}", msgBody);
                EventServiceHelper.triggerEventSubscribe(eventnumber, msgBody);
            });
        }
        if (StringUtils.isNotEmpty(region) && StringUtils.isNotEmpty(queue)) {
            String finalRegion = region;
            String finalQueue = queue;
            ThreadUtils.execute(() -> {
                log.info("send MQ msg with body: {}", msgBody);
                MessagePublisher simplePublisher = MQFactory.get().createSimplePublisher(finalRegion, finalQueue);
                simplePublisher.publish(msgBody);
            });
        }
    }

    private void setBizObjFieldValue(DynamicObject bizobjDynamicObject, String bizobjField, String quoteFieldValue, int fieldType) {
        if (AppConstants.INT_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? Integer.parseInt(quoteFieldValue) : null);
        } else if (AppConstants.LONG_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? Long.parseLong(quoteFieldValue) : null);
        } else if (AppConstants.FLOAT_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue) : null);
        } else if (AppConstants.CHAR_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, quoteFieldValue);
        } else if (AppConstants.DATE_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, "yyyy-MM-dd") : null);
        } else if (AppConstants.DATETIME_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, "yyyy-MM-dd HH:mm:ss") : null);
        }
    }

    /**
     * 根据结果数据保留方案清除历史数据
     */
    private void clearHistoryDataWithPolicy(String appId, String fmodeltypeid, ResultType resultType) {
        String resultTypeId = resultType.getId();
        int retentionPeriod = resultType.getRetentionPeriod();
        log.info("start clearHistoryDataWithPolicy - appId:{}, fmodeltypeid:{}, resultTypeId:{}, retentionPeriod:{}", appId, fmodeltypeid, resultTypeId, retentionPeriod);
        int count = 0;
        // 算法结果保留期限-保留全部
        if (retentionPeriod == RetentionPeriodEnum.ALL.getKey()) {
            //nothing to do.
        } else if (retentionPeriod == RetentionPeriodEnum.ONE.getKey()) {
            QFilter qFilter = new QFilter(KEY_APPID, "=", appId);
            if (StringUtils.isNotEmpty(fmodeltypeid)) {
                qFilter.and(KEY_FMODELTYPEID_AS_FSTOREID, "=", fmodeltypeid);
            }
            qFilter.and(KEY_MODELID, "=", resultTypeId);
            // DeleteServiceHelper直接删除
            count = DeleteServiceHelper.delete("ids_result_all", qFilter.toArray());
        } else {
            QFilter qFilter = new QFilter(KEY_APPID, "=", appId);
            if (StringUtils.isNotEmpty(fmodeltypeid)) {
                qFilter.and(KEY_FMODELTYPEID_AS_FSTOREID, "=", fmodeltypeid);
            }
            qFilter.and(KEY_MODELID, "=", resultTypeId);
            // 算法结果保留期限-保留N天：清除保留期限以前或创建时间为今天的所有历史数据
            // （注:在天数一致的情况下，根据自然时分秒进行删除）
            Date now = new Date();
            // 清除保留期限以前
            QFilter timeQFilter1 = new QFilter("createtime", "<", org.apache.commons.lang3.time.DateUtils.addDays(now, -retentionPeriod));
            // 或创建时间为今天
            QFilter timeQFilter2 = new QFilter("createtime", ">=", DateUtils.parseDate(DateFormatUtils.format(now, "yyyy-MM-dd 00:00:00"), "yyyy-MM-dd HH:mm:ss"));
            timeQFilter2.and("createtime", "<=", DateUtils.parseDate(DateFormatUtils.format(now, "yyyy-MM-dd 23:59:59"), "yyyy-MM-dd HH:mm:ss"));
            qFilter.and(timeQFilter1.or(timeQFilter2));
            // DeleteServiceHelper直接删除
            count = DeleteServiceHelper.delete("ids_result_all", qFilter.toArray());
        }
        log.info("end clearHistoryDataWithPolicy - appId:{}, fmodeltypeid:{}, resultTypeId:{}, retentionPeriod:{}, deleteCount:{}", appId, fmodeltypeid, resultTypeId, retentionPeriod, count);
    }

    private Boolean incSyncCount(Long orgId, Long executeDetailLogId, Long syncCount, long compressDataSize) {
        // 调用增量接口
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("executeDetailLogId", executeDetailLogId);
        paramsJo.put("syncCount", syncCount);
        paramsJo.put("compressDataSize", compressDataSize);
        // 客户端增量更新数据量
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/execute/detail/log/inc/count", paramsJo);
        return Boolean.parseBoolean(baseResult.getData().toString());
    }

    /**
     * 更新执行日志的执行状态
     *
     * @param orgId
     * @param executeLogId
     * @param executeStatus
     * @param failMsg
     */
    public boolean updateExecuteStatus(Long orgId, Long executeLogId, Integer executeStatus, String failMsg) {
        boolean flag = false;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("executeLogId", executeLogId);
        paramsJo.put("executeStatus", executeStatus);
        paramsJo.put("failMsg", failMsg);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/execute/log/update/status", paramsJo);
        if (baseResult != null && baseResult.getErrcode().intValue() == BaseResult.SUCCESS.intValue()) {
            flag = Boolean.parseBoolean(baseResult.getData().toString());
        }
        return flag;
    }

    /**
     * 更新执行明细日志的执行状态
     *
     * @param orgId
     * @param executeDetailLogId
     * @param executeStatus
     */
    private boolean updateDetailExecuteStatus(Long orgId, Long executeDetailLogId, Integer executeStatus, String filePath) {
        boolean flag = false;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("executeDetailLogId", executeDetailLogId);
        paramsJo.put("executeStatus", executeStatus);
        paramsJo.put("filePath", filePath);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/execute/detail/log/update/status", paramsJo);
        if (baseResult != null && baseResult.getErrcode().intValue() == BaseResult.SUCCESS.intValue()) {
            flag = Boolean.parseBoolean(baseResult.getData().toString());
        }
        return flag;
    }

    private ExecuteDetailLog initDetailLog(Long orgId, ExecuteLog executeLog, String entityId, String entityName, String tableName,
                                           long totalCount, int uploadType, String incrementCondition, long compressDataSize,
                                           String minIncrementCondition, String filePath) {
        // 调用接口
        InitExecuteDetailLogQuery query = new InitExecuteDetailLogQuery();
        query.setExecuteLog(executeLog);
        query.setEntityId(entityId);
        query.setEntityName(entityName);
        query.setTableName(tableName);
        query.setTotalCount(totalCount);
        query.setUploadType(uploadType);
        query.setIncrementCondition(incrementCondition);
        query.setCompressDataSize(compressDataSize);
        query.setMinIncrementCondition(minIncrementCondition);
        query.setFilePath(filePath);
        JSONObject paramsJo = JsonUtils.parseObj(query);
        // 初始化执行明细日志
        BaseResult initLogBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/execute/detail/log/init", paramsJo);
        ExecuteDetailLog executeDetailLog = JSONObject.parseObject(JSONObject.toJSONString(initLogBaseResult.getData()), ExecuteDetailLog.class);
        return executeDetailLog;
    }

    private ExecuteLog initExecuteLog(Long orgId, String subServiceId, String modelVersionId, int taskType,
                                      String tenantName, String modelId, String appId, String taskName, int executeType, int retryType, String fmodeltypeid) {
        // 调用接口
        InitExecuteLogQuery query = new InitExecuteLogQuery();
        query.setSubServiceId(subServiceId);
        query.setExecuteIp(null);
        query.setExecutePort(null);
        query.setExecuteType(executeType);
        query.setModelId(modelId);
        query.setModelVersionId(modelVersionId);
        query.setTaskType(taskType);
        query.setClientId(null);
        query.setClientPattern(ClientPatternEnum.S3.getId());
        query.setAppId(appId);
        query.setTenantName(tenantName);
        query.setTaskName(taskName);
        query.setRetryType(retryType);
        query.setFmodeltypeid(fmodeltypeid);
        log.info("start initExecuteLog...");
        JSONObject paramsJo = JsonUtils.parseObj(query);
        // 初始化执行日志
        BaseResult initLogBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/execute/log/init", paramsJo);
        log.info("end initExecuteLog...{}", JSONObject.toJSONString(initLogBaseResult));
        ExecuteLog executeLog = JSONObject.parseObject(JSONObject.toJSONString(initLogBaseResult.getData()), ExecuteLog.class);
        return executeLog;
    }

    // 获取上传S3文件的地址
    public String getUploadS3Url(Long orgId, String uuid, String tenantId, String modelVersionId) {
        String s3Url = "";
        // 调用接口
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("uuid", uuid);
        paramsJo.put("tenantId", tenantId);
        paramsJo.put("modelVersionId", modelVersionId);
        // 获取元数据-根据表获取S3文件地址
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/ids/object/auth/upload/path", paramsJo);
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            JSONObject dataJo = JsonUtils.parseObj(baseResult.getData());
            if (dataJo.containsKey("upload")) {
                s3Url = dataJo.getString("upload");
            }
        }
        return s3Url;
    }

    /**
     * AWS开始导入数据任务
     *
     * @param orgId
     * @param uploadDbInfo
     */
    private void runWork(Long orgId, UploadDbInfo uploadDbInfo) {
        log.info("", JSONObject.toJSONString(uploadDbInfo));
        // 调用接口
        JSONObject paramsJo = JsonUtils.parseObj(uploadDbInfo);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/ids/app/customer/task/runwork", paramsJo);
        if (baseResult != null && baseResult.getErrcode() == 0) {
            log.info("#####uploadData2Aws uploadDbInfo success");
        }
    }

    private Map<String, S3UploadTableInfo> getTableNameS3PathMap(UploadInfo uploadInfo) {
        Map<String, S3UploadTableInfo> tableNameS3PathMap = new HashMap<>();
        List<S3UploadTableInfo> s3UploadTableInfoList = uploadInfo.getTableInfoList();
        if (!CollectionUtils.isEmpty(s3UploadTableInfoList)) {
            for (S3UploadTableInfo s3UploadTableInfo : s3UploadTableInfoList) {
                tableNameS3PathMap.put(s3UploadTableInfo.getTableName().toLowerCase(), s3UploadTableInfo);
            }
        }
        return tableNameS3PathMap;
    }

    private void initResultData(List<String> resultLineList, ResultExportMetadata resultExportMetadata, boolean useMock) {
        if (CollectionUtils.isEmpty(resultLineList)) {
            log.info("resultLineList is empty");
            return;
        }
        if (CollectionUtils.isEmpty(resultExportMetadata.getColumnDetails())) {
            log.info("columnDetails is empty");
            return;
        }
        List<ColumnDetail> columnDetails = resultExportMetadata.getColumnDetails();
        DynamicObject[] dynamicObjects = new DynamicObject[resultLineList.size()];
        for (int i = 0; i < resultLineList.size(); i++) {
            String line = resultLineList.get(i);
            List<String> fieldValueList = Arrays.asList(line.split("", -1));
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("ids_result_all");
            dynamicObject.set("", ID.genLongId());
            for (int j = 0; j < columnDetails.size(); j++) {
                ColumnDetail columnDetail = columnDetails.get(j);
                String fieldName = columnDetail.getFieldName();
                fieldName = fieldName.toLowerCase();
                String fieldValue = fieldValueList.get(j);
                fieldName = fieldName.replaceAll("_", "");
                if (StringUtils.equalsIgnoreCase(fieldName, "data")) {
                    dynamicObject.set("data", ResManager.loadKDString("", "TaskExecuteServiceImpl_0", "ai-ids-core", new Object[0]));
                    dynamicObject.set("data_tag", fieldValue);
                } else if (StringUtils.equalsIgnoreCase(fieldName, "")) {
                    dynamicObject.set("", ID.genLongId());
                } else if (StringUtils.equalsIgnoreCase(fieldName, "createtime")) {
                    if (StringUtils.isNotEmpty(fieldValue)) {
                        // 兼容只有日期没有时间的值
                        if (fieldValue.contains(" ")) {
                            dynamicObject.set("createtime", DateUtils.parseDate(fieldValue, "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            dynamicObject.set("createtime", DateUtils.parseDate(fieldValue + "", "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                } else if (StringUtils.equalsIgnoreCase(fieldName, "modtime")) {
                    if (StringUtils.isNotEmpty(fieldValue)) {
                        // 兼容只有日期没有时间的值
                        if (fieldValue.contains(" ")) {
                            dynamicObject.set("modtime", DateUtils.parseDate(fieldValue, "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            dynamicObject.set("modtime", DateUtils.parseDate(fieldValue + "", "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                } else {
                    dynamicObject.set(fieldName, fieldValue);
                }
            }
            if (useMock) {
                dynamicObject.set("modtime", KDDateUtils.now());
                dynamicObject.set("createtime", KDDateUtils.now());
                dynamicObject.set("isenable", 1);
                dynamicObject.set("acqtime", KDDateFormatUtils.getDateFormat().format(KDDateUtils.now()));
            }
            dynamicObjects[i] = dynamicObject;
        }
        if (dynamicObjects.length > 0) {
            SaveServiceHelper.save(dynamicObjects);
            log.info("#####save success");
        }
    }

    @Override
    public void syncNeedUpdateTaskList2K3Cloud(TenantDTO tenantDTO, long runByUserId, long orgId) {
        log.info("syncNeedUpdateTaskList2K3Cloud start...");
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("tenantId", tenantDTO.getTenantId());
        BaseResult baseResult = idsServerService().getBaseResultByPost(orgId, "/ids/ids/app/customer/task/querybatch", paramsJo);
        log.info("#####getNeedUpdateTaskList:{}", JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            List<TaskQueryResult> taskQueryDTOList = JSON.parseObject(JSONObject.toJSONString(baseResult.getData())
                    , new TypeReference<List<TaskQueryResult>>(){});
            if (!CollectionUtils.isEmpty(taskQueryDTOList)) {
                JobDispatcherProxy proxy = new JobDispatcherProxy();
                ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
                JobDao jobDao = of.getJobDao();
                ScheduleDao scheduleDao = of.getScheduleDao();
                TaskDao taskDao = of.getTaskDao();
                for (TaskQueryResult taskQueryDTO : taskQueryDTOList) {
                    if (taskQueryDTO.isMod()) {
                        String jobId = Objects.equals(taskQueryDTO.getTaskType(), TaskTypeEnum.UPLOAD.getKey()) ?
                                taskQueryDTO.getModelVersionId() : taskQueryDTO.getSubServiceId();
                        String taskName = taskQueryDTO.getName();
                        boolean jobIsExist = jobDao.isExist(jobId);
                        String planNumber = jobId;
                        boolean taskEnable = !Objects.equals(taskQueryDTO.getStatus(), TaskStatusEnum.DISABLE.getKey());
                        boolean planIsExist = scheduleDao.existedByNumber(planNumber);
                        boolean jobSaveResult = false;
                        Map<String, Object> params = new HashMap<>(12);
                        params.put("ctime", new Date().getTime());
                        params.put("executeType", ExecuteTypeEnum.CRONTAB.getKey());
                        params.put("appId", taskQueryDTO.getAppId());
                        params.put("modelVersionId", taskQueryDTO.getModelVersionId());
                        params.put("subServiceId", taskQueryDTO.getSubServiceId());
                        params.put("taskType", taskQueryDTO.getTaskType());
                        params.put("tenantId", tenantDTO.getTenantId());
                        params.put("tenantName", tenantDTO.getTenantName());
                        params.put("taskName", taskQueryDTO.getName());
                        params.put("orgId", orgId);
                        params.put("customerId", tenantDTO.getCustomerId());
                        params.put("", tenantDTO.getDataCenterId());
                        boolean jobIsDeleted = true;
                        JobInfo jobInfo = new JobInfo();
                        if (jobIsExist) {
                            jobIsDeleted = jobDao.delete(jobId);
                        }
                        if (jobIsDeleted) {
                            TaskUtils.fillJobInfo(runByUserId, jobId, params, taskName, taskEnable, jobInfo);
                            if (taskEnable) {
                                jobSaveResult = jobDao.save(jobInfo);
                                log.info("save jobId : {} with result: {}", jobInfo.getId(), jobSaveResult);
                            }
                        } else {
                            log.info("delete jobId : {} failed.", jobId);
                        }
                        boolean planIsDeleted = true;
                        PlanInfo planInfo = new PlanInfo();
                        if (planIsExist) {
                            // 先把任务删除
                            taskDao.deleteTaskByJobId(jobId);
                            // 再删除调度计划
                            String scheduleId = scheduleDao.getIdByNumber(planNumber);
                            planIsDeleted = proxy.deletePlan(scheduleId);
                        }
                        // 删除扩展计划
                        TaskUtils.asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);
                        if (planIsDeleted) {
                            TaskUtils.fillPlanInfo(taskQueryDTO.getExecuteTime(), taskQueryDTO.getEndTime(),
                                    taskQueryDTO.getExecuteInterval(), taskQueryDTO.getExecuteIntervalUnit(),
                                    jobId, taskName, planNumber, taskEnable, planInfo,
                                    taskQueryDTO.getCron());
                            if (taskEnable) {
                                String planId = proxy.createPlan(planInfo);
                                log.info("save planNumber : {} with planId: {}", planNumber, planId);
                            }
                        } else {
                            log.info("delete planNumber : {} failed.", planNumber);
                        }
                        // 修改任务mod字段为false
                        changeTaskMod2False(orgId, tenantDTO.getCustomerId(), taskQueryDTO);
                    }
                }
            }
        }
        log.info("syncNeedUpdateTaskList2K3Cloud end.");
    }

    private void changeTaskMod2False(Long orgId, String customerId, TaskQueryResult taskQueryDTO) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("customerId", customerId);
        paramsJo.put("tenantId", taskQueryDTO.getTenantId());
        paramsJo.put("taskType", taskQueryDTO.getTaskType());
        paramsJo.put("subServiceId", taskQueryDTO.getSubServiceId());
        paramsJo.put("modelVersionId", taskQueryDTO.getModelVersionId());
        paramsJo.put("beginTime", taskQueryDTO.getBeginTime());
        paramsJo.put("endTime", taskQueryDTO.getEndTime());
        paramsJo.put("description", taskQueryDTO.getDescription());
        paramsJo.put("executeInterval", taskQueryDTO.getExecuteInterval());
        paramsJo.put("executeIntervalUnit", taskQueryDTO.getExecuteIntervalUnit());
        paramsJo.put("executeTime", taskQueryDTO.getExecuteTime());
        paramsJo.put("name", taskQueryDTO.getName());
        paramsJo.put("mod", Boolean.FALSE);
        BaseResult baseResult = idsServerService().getBaseResultByPost(orgId, "/ids/ids/app/customer/task/mod", paramsJo);
        log.info("#####IdsServerApiUtils.modTask paramsJo:{}, result :{}", JSONObject.toJSONString(paramsJo), JSONObject.toJSONString(baseResult));
    }

    /**
     * 按单据头主键范围分页上传分录数据
     */
    class UploadTablePageTaskWithResult implements Callable<TableCount> {
        private final EntityTable entityTable;
        private final String entityNumber;
        private final ExecuteDetailLog executeDetailLog;
        private final UploadInfo uploadInfo;
        private final Map<String, S3UploadTableInfo> tableNameS3PathMap;
        private final String billHeadPk;
        private final String billHeadPkType;
        private final Long orgId;
        private final String selectFields;
        private final List<String> pageStartPkList;
        private final Map<String, String> startPkEndPkMap;
        private final String entryEntityPk;
        private final int threadIndex;
        private final QFilter incrementQFilter;

        public UploadTablePageTaskWithResult(EntityTable entityTable, String entityNumber, ExecuteDetailLog executeDetailLog, UploadInfo uploadInfo,
                                             Map<String, S3UploadTableInfo> tableNameS3PathMap, String billHeadPk, String billHeadPkType, Long orgId,
                                             String selectFields, List<String> pageStartPkList, Map<String, String> startPkEndPkMap, String entryEntityPk,
                                             int threadIndex, QFilter incrementQFilter) {
            this.entityTable = entityTable;
            this.entityNumber = entityNumber;
            this.executeDetailLog = executeDetailLog;
            this.uploadInfo = uploadInfo;
            this.tableNameS3PathMap = tableNameS3PathMap;
            this.billHeadPk = billHeadPk;
            this.billHeadPkType = billHeadPkType;
            this.orgId = orgId;
            this.selectFields = selectFields;
            this.pageStartPkList = pageStartPkList;
            this.startPkEndPkMap = startPkEndPkMap;
            this.entryEntityPk = entryEntityPk;
            this.threadIndex = threadIndex;
            this.incrementQFilter = incrementQFilter;
        }

        @Override
        public TableCount call() {
            log.info("start exec threadIndex:{} tableName:{}", threadIndex, entityTable.getTableName());
            TableCount tableCount = new TableCount();
            tableCount.setDbName(uploadInfo.getDbName());
            tableCount.setTblName(entityTable.getTableName());
            tableCount.setLogCount(0L);
            String filePath = null;
            S3UploadTableInfo s3UploadTableInfo = tableNameS3PathMap.get(entityTable.getTableName().toLowerCase());
            if (s3UploadTableInfo == null) {
                log.info("##### s3UploadTableInfo is null, tableNameS3PathMap:{}, Exception s3UploadTableInfo:{}", JSON.toJSONString(tableNameS3PathMap), JSON.toJSONString(s3UploadTableInfo));
                return tableCount;
            }
            int totalPages = pageStartPkList.size();
            int pageIndex = 0;
            int syncTotalCount = 0;
            QFilter qFilter = null;
            boolean uploadFail = false;
            for (String startPk : pageStartPkList) {
                printJvmMemoryUsageInfo("entryEntityStart "
                        + "threadIndex:" + threadIndex
                        + " pageIndex:" + pageIndex
                        + " tableName:" + entityTable.getTableName());
                String endPk = startPkEndPkMap.get(startPk);
                log.info("idsSyncIndexSummary_entryEntity {}({}) pageIndex:{}/{}",
                        entityNumber, entityTable.getTableName(),
                        pageIndex, totalPages);
                if (EntityUtils.pkIsNumber(billHeadPkType)) {
                    if (pageIndex == 0 && threadIndex == 0) {
                        qFilter = new QFilter(billHeadPk, ">=", Long.parseLong(startPk));
                    } else {
                        qFilter = new QFilter(billHeadPk, ">", Long.parseLong(startPk));
                    }
                    qFilter.and(billHeadPk, "<=", Long.parseLong(endPk));
                } else {
                    if (pageIndex == 0 && threadIndex == 0) {
                        qFilter = new QFilter(billHeadPk, ">=", startPk);
                    } else {
                        qFilter = new QFilter(billHeadPk, ">", startPk);
                    }
                    qFilter.and(billHeadPk, "<=", endPk);
                }

                if (StringUtils.isNotEmpty(entryEntityPk)) {
                    qFilter.and(entryEntityPk, "is not null", null);
                }
                if (incrementQFilter != null) {
                    qFilter.and(incrementQFilter);
                }
                QFilter[] qFilters = qFilter.toArray();
                DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query(entityNumber,
                        selectFields, qFilters,
                        null);
                int dynamicObjectSize = 0;
                if (dynamicObjectCollection != null) {
                    dynamicObjectSize = dynamicObjectCollection.size();
                }
                if (dynamicObjectSize > 0) {
                    syncTotalCount += dynamicObjectSize;
                    StringBuilder lineSb = new StringBuilder();
                    String s3ObjectKey = "";
                    int linesSbSize = 0;
                    HttpURLConnection connection = null;
                    URL url = null;
                    OutputStreamWriter s3Out = null;
                    try {
                        // 获取s3的地址,将数据写入到S3,一次网络的交互,直接S3还是客户端的S3
                        // 获取元数据-根据表获取S3文件地址
                        String pageUploadS3Url = getUploadS3Url(orgId,
                                s3UploadTableInfo.getUuid(), uploadInfo.getTenantId(), uploadInfo.getModelVersionId());
                        s3ObjectKey = AwsS3Utils.getObjectKey(pageUploadS3Url);
                        url = new URL(pageUploadS3Url);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "text/plain");
                        // 默认是GET方式
                        connection.setRequestMethod("PUT");
                        // 建立连接的超时时间，设置超时时间为24小时。
                        connection.setConnectTimeout(86400000);
                        s3Out = new OutputStreamWriter(connection.getOutputStream());
                        for (int i = 0; i < dynamicObjectSize; i++) {
                            Object fieldObj = null;
                            DynamicObject dynamicObject = dynamicObjectCollection.get(i);
                            for (int j = 0; j < entityTable.getFields().size(); j++) {
                                fieldObj = dynamicObject.get(j);
                                String fieldValue = fieldObj != null ? fieldObj.toString() : "";
                                if (j == 0) {
                                    lineSb.append(fieldValue);
                                } else {
                                    // 字段之间以 SOH 控制字符分隔
                                    lineSb.append('\u0001').append(fieldValue);
                                }
                            }
                            if (i != dynamicObjectSize - 1) {
                                lineSb.append('\n');
                            }
                            linesSbSize += lineSb.length();
                            s3Out.write(lineSb.toString());
                            lineSb.setLength(0);
                        }
                        log.info("idsUploadS3_billHead start {}({}) pageIndex:{}", entityNumber, entityTable.getTableName(),
                                pageIndex);
                        filePath = StringUtils.isEmpty(filePath) ? s3ObjectKey : filePath + "," + s3ObjectKey;
                        log.info("idsUploadS3_billHead end {}({}) pageIndex:{}", entityNumber, entityTable.getTableName(),
                                pageIndex);
                        incSyncCount(orgId, executeDetailLog.getId(), Long.parseLong(syncTotalCount + ""), linesSbSize);
                        // 总共更新的数量累加本次执行更新的数量
                        tableCount.setLogCount(tableCount.getLogCount() + syncTotalCount);
                        syncTotalCount = 0;
                    } catch (Exception e) {
                        log.info(CommonUtil.getStackTrace(e));
                        uploadFail = true;
                    } finally {
                        try {
                            if (s3Out != null) {
                                s3Out.close();
                                s3Out = null;
                                log.info("s3Out close end");
                            } else {
                                log.info("");
                            }
                            if (connection != null) {
                                InputStream is = connection.getInputStream();
                                if (is != null) {
                                    is.close();
                                    is = null;
                                }
                                connection.disconnect();
                                connection = null;
                            }
                        } catch (IOException e) {
                            log.info("#####s3Out.close exception:" + CommonUtil.getStackTrace(e));
                            uploadFail = true;
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }
                }
                pageIndex++;
            }
            tableCount.setFilePath(filePath);
            log.info("end exec threadIndex:{} tableName:{}", threadIndex, entityTable.getTableName());
            if (uploadFail) {
                throw new IllegalStateException("upload failed: " + entityTable.getTableName());
            }
            return tableCount;
        }
    }
}
