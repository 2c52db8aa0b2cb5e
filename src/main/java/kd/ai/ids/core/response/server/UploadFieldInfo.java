/*
 * Describes one column of an uploaded table as four plain strings: field name, type name, a
 * temporary name and a comment.
 */
package kd.ai.ids.core.response.server;

public class UploadFieldInfo {
    private String fieldName;
    /**
     * Free text; nothing here limits it to the names EntityUtils produces (INT, LONG, DECIMAL,
     * STRING, DATE, DATETIME).
     */
    private String fieldType;
    private String tempFieldName;
    private String comment;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getTempFieldName() {
        return tempFieldName;
    }

    public void setTempFieldName(String tempFieldName) {
        this.tempFieldName = tempFieldName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
