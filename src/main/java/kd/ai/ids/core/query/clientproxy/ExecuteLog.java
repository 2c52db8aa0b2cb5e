/*
 * Adds a Long id to the fields of InitExecuteLogQuery, so a run log the server created is named by
 * it.
 */
package kd.ai.ids.core.query.clientproxy;

/**
 * 执行日志: 服务端按InitExecuteLogQuery生成的日志,带日志id
 */
public class ExecuteLog extends InitExecuteLogQuery {
    /**
     * 执行日志id
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
