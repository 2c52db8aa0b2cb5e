/*
 * Names the field keys of a chat message record, each value being a lowercase key string. The keys
 * cover the session and message identity, such as session id, request id, message index, form id
 * and creator. They also cover the text exchanged, such as content and its tag, question, answer,
 * chat content and title, plus flags for reply and deletion. Further keys describe the results of
 * a SQL query: the statement, its execution status, error and data type, along with inline data,
 * table and chart ids, view types and an insight with its own status. Only constants are declared,
 * and the class has no behaviour.
 */
package kd.ai.ids.core.constants;

public class GPTMsgFieldKeyConst {
    /**
     * 会话ID
     * */
    public static final String KEY_SESSIONID = "sessionid";
    /**
     * 消息类型
     * */
    public static final String KEY_TYPE = "type";
    /**
     * 消息内容
     * */
    public static final String KEY_CONTENT = "content";
    /**
     * 消息内容TAG
     * */
    public static final String KEY_CONTENT_TAG = "content_tag";
    /**
     * 是否已回复
     * */
    public static final String KEY_REPLYED = "replyed";
    /**
     * 是否已删除
     * */
    public static final String KEY_ISDELETE = "isdelete";
    /**
     * 创建人
     * */
    public static final String KEY_CREATOR = "creator";
    /**
     * 表单ID
     * */
    public static final String KEY_FORMID = "formid";
    /**
     * 回答内容
     * */
    public static final String KEY_ANSWER = "answer";

    /**
     * 问题
     * */
    public static final String KEY_QUESTION = "question";
    /**
     * 表格ID
     * */
    public static final String KEY_TABLEID = "tableid";
    /**
     * 图表ID
     * */
    public static final String KEY_CHARTID = "chartid";
    /**
     * 消息标题
     * */
    public static final String KEY_MSG_TITLE = "msgtitle";
    /**
     * 请求ID
     * */
    public static final String KEY_REQUESTID = "requestid";
    /**
     * 行内数据
     * */
    public static final String KEY_INLINE_DATA = "inlinedata";
    /**
     * SQL数据类型
     * */
    public static final String KEY_SQL_DATA_TYPE = "sqldatatype";
    /**
     * 消息状态
     * */
    public static final String KEY_MSG_STATUS = "msgstatus";
    /**
     * 消息数据类型
     * */
    public static final String KEY_MSG_DATA_TYPE = "msgdatatype";
    /**
     * 洞察内容
     * */
    public static final String KEY_INSIGHT = "insight";
    /**
     * 洞察状态
     * */
    public static final String KEY_INSIGHT_STATUS = "insightstatus";
    /**
     * SQL错误
     * */
    public static final String KEY_SQL_ERROR = "sqlerror";
    /**
     * SQL执行状态
     * */
    public static final String KEY_SQL_EXECUTE_STATUS = "sqlexecutestatus";
    /**
     * SQL语句
     * */
    public static final String KEY_SQL = "sql";

    /**
     * 消息索引
     * */
    public static final String KEY_MSG_INDEX= "msgindex";

    /**
     * 视图类型
     * */
    public static final String KEY_VIEW_TYPE= "viewtype";

    /**
     * 选中视图类型
     * */
    public static final String KEY_SELECT_VIEW_TYPE= "selectviewtype";

    /**
     * 选中标题
     * */
    public static final String KEY_SELECT_TITLE= "selecttitle";

    /**
     * 聊天内容
     * */
    public static final String KEY_CHAT_CONTENT= "chatcontent";

    /**
     * 随机数
     * */
    public static final String KEY_RANDOM= "random";

}
