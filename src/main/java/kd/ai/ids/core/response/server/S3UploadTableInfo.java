/*
 * Plain data holder with no logic; UploadInfo.tableInfoList carries a list of these, each pairing
 * a table name with a uuid.
 */
package kd.ai.ids.core.response.server;

/**
 * 服务端给出的可上传表: 表名和换取上传地址用的uuid
 */
public class S3UploadTableInfo {
    private String uuid;
    private String tableName;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
