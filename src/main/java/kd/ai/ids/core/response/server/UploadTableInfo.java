/*
 * Describes a table for upload: a Chinese name, a temporary table name, the target table name and
 * a list of field descriptions. The list is stored and returned by reference, so changes made
 * through getFields show up in this object. The list stays null until setFields is called.
 */
package kd.ai.ids.core.response.server;

import java.util.List;

public class UploadTableInfo {
    private String tableNameCn;
    private String tempTableName;
    private String tableName;
    private List<UploadFieldInfo> fields;

    public String getTableNameCn() {
        return tableNameCn;
    }

    public void setTableNameCn(String tableNameCn) {
        this.tableNameCn = tableNameCn;
    }

    public String getTempTableName() {
        return tempTableName;
    }

    public void setTempTableName(String tempTableName) {
        this.tempTableName = tempTableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<UploadFieldInfo> getFields() {
        return fields;
    }

    public void setFields(List<UploadFieldInfo> fields) {
        this.fields = fields;
    }
}
