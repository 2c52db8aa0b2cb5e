package kd.ai.ids.core.constants;

/**
 * 需求规划分录模型单据属性字段值
 */
public class RequireplanEntryFieldKeyConst {
    /**
     * 需求规划指标分录
     */
    public static final String KEY_IDS_REQ_INDICATOR_ENTRY = "ids_req_indicator_entry";

    /**
     * 需求规划id
     */
    public static final String KEY_REQUIREPLANID = "requireplanid";

    /**
     * 单据编号
     */
    public static final String KEY_BILLNO = "billno";

    /**
     * 单据状态
     */
    public static final String KEY_BILLSTATUS = "billstatus";

    /**
     * 库存组织
     */
    public static final String KEY_ORGID = "orgid";

    /**
     * 仓库
     */
    public static final String KEY_WAREHOUSEID = "warehouseid";

    /**
     * 客户
     */
    public static final String KEY_CUSTID = "custid";

    /**
     * 物料 materialid
     */
    public static final String KEY_MATERIALID = "materialid";


    /**
     * 创建人
     */
    public static final String KEY_CREATOR = "creator";
}
