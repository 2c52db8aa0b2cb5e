/*
 * Reports progress of one data import detail record: how many rows have been synced and the
 * compressed data size.
 */
package kd.ai.ids.core.query.clientproxy;

public class IncSyncCountQuery {
    /**
     * 数据导入记录详细id
     */
    private Long executeDetailLogId;
    /**
     * 同步过的数据量
     */
    private Long syncCount;
    /**
     * 压缩总数据量
     */
    private long compressDataSize;

    public Long getExecuteDetailLogId() {
        return executeDetailLogId;
    }

    public void setExecuteDetailLogId(Long executeDetailLogId) {
        this.executeDetailLogId = executeDetailLogId;
    }

    public Long getSyncCount() {
        return syncCount;
    }

    public void setSyncCount(Long syncCount) {
        this.syncCount = syncCount;
    }

    public long getCompressDataSize() {
        return compressDataSize;
    }

    /**
     * compressDataSize is a primitive long that starts at 0. The boxed Long fields beside it start
     * as null.
     */
    public void setCompressDataSize(long compressDataSize) {
        this.compressDataSize = compressDataSize;
    }
}
