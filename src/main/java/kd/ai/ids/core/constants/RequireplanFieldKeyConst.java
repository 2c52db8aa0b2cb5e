package kd.ai.ids.core.constants;

/**
 * 需求规划模型单据属性字段值
 */
public class RequireplanFieldKeyConst {

    /**
     * 单据编号
     */
    public static final String KEY_BILLNO = "billno";

    /**
     * 单据状态
     */
    public static final String KEY_BILLSTATUS = "billstatus";

    /**
     * 日期
     */
    public static final String KEY_BILLDATE = "billdate";

    /**
     * 单据标题
     */
    public static final String KEY_BILLTITLE = "billtitle";

    /**
     * 预测期间
     */
    public static final String KEY_PERIODID = "periodid";

    /**
     * 型号类别
     */
    public static final String KEY_MODELTYPEID = "modeltypeid";

    /**
     * 型号类别名称
     */
    public static final String KEY_MODELTYPENAME = "modeltypename";

    /**
     * 私有参数
     */
    public static final String KEY_CONFIG = "config";

    /**
     * 标识字段
     */
    public static final String KEY_CONFIG_TAG = "config_tag";

    /**
     * 创建人
     */
    public static final String KEY_CREATOR = "creator";
}
