/*
 * Field keys and fixed counts for the sales plan bill, its entry ids_salesplan_entry and its
 * indicator entry ids_salesplan_indicator. Each key is a plain string matched against a field
 * name, and KEY_PERIODID_ID and KEY_PERIODID_NUMBER use dot notation to reach into the period
 * reference. MAX_PRESET_PERIOD_COUNT and PRESET_INDICATOR_COUNT are sizes, and KEY_VALUE_PREFIX
 * begins the names of indicator value fields.
 */
package kd.ai.ids.core.constants;

/**
 * CAN_HIDE_FIELD_LIST refers to eleven of the keys by constant, so changing a key's value also
 * changes the list. Left out of it are the bill number, status, date, period, model type,
 * system-generated flag, indicator, material number, model description, base unit, price and
 * creator keys.
 */
public class SalesplanFieldKeyConst {

    /**
     * 最大预设期间数量，应与套件中显示的期间字段数量保持一致
     */
    public static final int MAX_PRESET_PERIOD_COUNT = 12;

    /**
     * 预设指标数量
     */
    public static final int PRESET_INDICATOR_COUNT = 4;

    /**
     * 预算指标字段前缀
     */
    public static final String KEY_VALUE_PREFIX = "value";

    /**
     * 表单参数
     */
    public static final String KEY_PUSHDOWN_TYPE = "pushdownType";

    /**
     * 销售预算分录
     */
    public static final String KEY_IDS_SALESPLAN_ENTRY = "ids_salesplan_entry";

    /**
     * 销售预算指标分录
     */
    public static final String KEY_IDS_SALESPLAN_INDICATOR = "ids_salesplan_indicator";

    /**
     * 组织编号
     */
    public static final String KEY_ORGID = "orgid";

    /**
     * 仓库
     */
    public static final String KEY_WAREHOUSEID = "warehouseid";

    /**
     * 客户编号
     */
    public static final String KEY_CUSTID = "custid";

    /**
     * 业务员编号
     */
    public static final String KEY_BIZOPERATORID = "bizoperatorid";

    /**
     * 销售员编号
     */
    public static final String KEY_BOSUSERID = "bosuserid";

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
     * 预测期间
     */
    public static final String KEY_PERIODID = "periodid";

    /**
     * 预测期间 id
     */
    public static final String KEY_PERIODID_ID = "periodid.id";

    /**
     * 预测期间 number
     */
    public static final String KEY_PERIODID_NUMBER = "periodid.number";

    /**
     * 型号类别
     */
    public static final String KEY_MODELTYPEID = "modeltypeid";

    /**
     * 型号类别名称
     */
    public static final String KEY_MODELTYPENAME = "modeltypename";

    /**
     * 是否系统生成
     */
    public static final String KEY_ISSYSGEN = "issysgen";

    /**
     * 指标
     */
    public static final String KEY_INDICATOR = "indicator";

    /**
     * 公司供应商
     */
    public static final String KEY_SUPPLIER = "supplier";

    /**
     * 业务大类
     */
    public static final String KEY_BASE1LEVEL = "base1level";

    /**
     * 业务中类
     */
    public static final String KEY_BASE2LEVEL = "base2level";

    /**
     * 品牌系列
     */
    public static final String KEY_BASE3LEVEL = "base3level";

    /**
     * 物料
     */
    public static final String KEY_MATERIALID = "materialid";

    /**
     * 物料编号
     */
    public static final String KEY_MATERIALNUMBER = "materialnumber";

    /**
     * 型号描述
     */
    public static final String KEY_MODELNUM = "modelnum";

    /**
     * 基本单位
     */
    public static final String KEY_BASEUNIT = "baseunit";

    /**
     * 单位
     */
    public static final String KEY_UNITID = "unitid";

    /**
     * 单价
     */
    public static final String KEY_PRICE = "price";

    /**
     * 创建人
     */
    public static final String KEY_CREATOR = "creator";

    /**
     * 可以隐藏的字段
     */
    public static final String[] CAN_HIDE_FIELD_LIST = {
            KEY_ORGID,
            KEY_WAREHOUSEID,
            KEY_CUSTID,
            KEY_BIZOPERATORID,
            KEY_BOSUSERID,
            KEY_SUPPLIER,
            KEY_BASE1LEVEL,
            KEY_BASE2LEVEL,
            KEY_BASE3LEVEL,
            KEY_MATERIALID,
            KEY_UNITID
    };
}
