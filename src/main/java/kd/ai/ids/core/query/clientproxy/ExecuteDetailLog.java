/*
 * Adds a Long id to the fields of InitExecuteDetailLogQuery, so a detail log the server created
 * can be referred to by that id.
 */
package kd.ai.ids.core.query.clientproxy;

/**
 * 执行明细日志: 服务端按InitExecuteDetailLogQuery生成的日志,带日志id
 */
public class ExecuteDetailLog extends InitExecuteDetailLogQuery {
    /**
     * 执行明细日志id
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
