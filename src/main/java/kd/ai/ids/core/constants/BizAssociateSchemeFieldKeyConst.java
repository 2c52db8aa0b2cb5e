/*
 * Lists the field keys of the business association scheme form, grouped by the existing comments
 * into sections. The sections cover the associated model, the business object and event, field
 * association, scheme display names, queue configuration, and status with notification. Each value
 * is a lowercase key string. The display-name keys modeltypename and resulttypename pair with the
 * id keys modeltypeid and resulttype, and appname pairs with appid.
 */
package kd.ai.ids.core.constants;

/**
 * 业务关联方案字段
 */
public class BizAssociateSchemeFieldKeyConst {

    public static final String KEY_NUMBER = "number";

    public static final String KEY_NAME = "name";

    /**
     * 关联模型
     */
    public static final String KEY_APPID = "appid";
    public static final String KEY_MODELTYPEID = "modeltypeid";
    public static final String KEY_RESULTTYPE = "resulttype";
    public static final String KEY_FILTERFIELD = "filterfield";
    public static final String KEY_FILTERCONDITION = "filtercondition";

    /**
     * 业务对象&事件
     */
    public static final String KEY_BIZOBJ = "bizobj";
    public static final String KEY_BIZOBJFIELD = "bizobjfield";

    /**
     * 业务关联
     */
    public static final String KEY_QUOTEFIELD = "quotefield";
    public static final String KEY_RENAMEFIELD = "renamefield";

    /**
     * 关联方案
     */
    public static final String KEY_APPNAME = "appname";
    public static final String KEY_MODELTYPENAME = "modeltypename";
    public static final String KEY_RESULTTYPENAME = "resulttypename";

    /**
     * 队列配置
     */
    public static final String KEY_REGION = "region";
    public static final String KEY_QUEUE = "queue";

    /**
     * 状态&接收通知
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_EVENTNUMBER = "eventnumber";
    public static final String KEY_CUSTOMPARAMS = "customparams";
    public static final String KEY_RECEIVENOTICE = "receivenotice";

}
