/*
 * Data holder sent after an upload to tell the server which database and tables to import; getters
 * and setters only, with no checks.
 */
package kd.ai.ids.core.response.server;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传完成后通知服务端导入的库和表
 */
public class UploadDbInfo {
    private String tenantId;
    private String connect;
    private String dbName;
    /**
     * Boxed, so null until set.
     */
    private Integer executeType;
    private String modelVersionId;
    /**
     * Starts as an empty ArrayList, so callers can add tables through getTableList without a null
     * check; setTableList replaces the list and can put null back.
     */
    private List<UploadTableInfo> tableList = new ArrayList<>();

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public Integer getExecuteType() {
        return executeType;
    }

    public void setExecuteType(Integer executeType) {
        this.executeType = executeType;
    }

    public String getModelVersionId() {
        return modelVersionId;
    }

    public void setModelVersionId(String modelVersionId) {
        this.modelVersionId = modelVersionId;
    }

    public List<UploadTableInfo> getTableList() {
        return tableList;
    }

    public void setTableList(List<UploadTableInfo> tableList) {
        this.tableList = tableList;
    }
}
