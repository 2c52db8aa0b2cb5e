/*
 * Parameters of an upload task as the server sends them: tenant, model version and name, the
 * database name, the model version's entity catalog as raw JSON, and the tables that may be
 * uploaded. Getters and setters only.
 */
package kd.ai.ids.core.response.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 上传任务参数: 模型版本的实体目录(data)和可上传的表
 */
public class UploadInfo {
    private String tenantId;
    private String modelVersionId;
    private String modelName;
    private String dbName;
    /**
     * 实体目录(EntityCatalog)
     */
    private JSONObject data;
    /**
     * Unlike UploadDbInfo.tableList this starts null, so a caller must check before iterating.
     */
    private List<S3UploadTableInfo> tableInfoList;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getModelVersionId() {
        return modelVersionId;
    }

    public void setModelVersionId(String modelVersionId) {
        this.modelVersionId = modelVersionId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    /**
     * Once its JSON text is passed to EntityUtils.getEntityTableListFromCatalog, the catalog
     * becomes a flat list of entity tables.
     */
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public List<S3UploadTableInfo> getTableInfoList() {
        return tableInfoList;
    }

    public void setTableInfoList(List<S3UploadTableInfo> tableInfoList) {
        this.tableInfoList = tableInfoList;
    }
}
