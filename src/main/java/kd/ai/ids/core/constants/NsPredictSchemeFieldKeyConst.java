/*
 * Lists the field keys of the prediction scheme form used by the real-time prediction page. Plain
 * keys name fields on the form itself. Dotted keys such as "materialid.masterid.baseunit.id" walk
 * through referenced records, here from the material to its master record and on to that record's
 * base unit id. These keys carry no "f" prefix, so they are not interchangeable with the field
 * keys in NewProductConstants.
 */
package kd.ai.ids.core.constants;

/**
 * 实时预测页字段
 *
 */
public class NsPredictSchemeFieldKeyConst {

    /**
     * 方案编码
     */
    public static final String KEY_NUMBER = "number";

    /**
     * 方案名称
     */
    public static final String KEY_NAME = "name";
    /**
     * 组织
     */
    public static final String KEY_ORGID = "orgid";

    /**
     * 仓库
     */
    public static final String KEY_WAREHOUSEID = "warehouseid";

    /**
     * 产品
     */
    public static final String KEY_MATERIALID = "materialid";

    /**
     * 物料id
     */
    public static final String KEY_MATERIALID_ID = "materialid.id";

    /**
     * 物料基本计量单位id
     */
    public static final String KEY_MATERIALID_BASEUNIT_ID = "materialid.masterid.baseunit.id";

    /**
     * 计量单位
     */
    public static final String KEY_BASEUNIT = "baseunit";

    /**
     * 首次铺货日期
     */
    public static final String KEY_FIRSTDISTRIBUTIONDATE = "firstdistributiondate";

    /**
     * 初始周铺货量
     */
    public static final String KEY_FIRSTWEEKDISTRIBUTIONQTY = "firstweekdistributionqty";

    /**
     * 预测状态
     */
    public static final String KEY_PREDICTSTATUS = "predictstatus";

    /**
     * 预测数据
     */
    public static final String KEY_PREDICTDATA = "predictdata";

    /**
     * 预测数据标签
     */
    public static final String KEY_PREDICTDATA_TAG = "predictdata_tag";

    /**
     * 计算时间
     */
    public static final String KEY_CALTIME = "caltime";
    /**
     * 组织编码
     */
    public static final String KEY_ORGID_NUMBER = "orgid.number";
    /**
     * 组织名称
     */
    public static final String KEY_ORGID_NAME = "orgid.name";


    /**
     * 仓库名称
     */
    public static final String KEY_WAREHOUSE_NAME = "warehouseid.name";

    /**
     * 基础物料ID
     */
    public static final String KEY_MATERIALID_MASTERID_ID = "materialid.masterid.id";

    /**
     * 基础物料名称
     */
    public static final String KEY_MATERIALID_MASTERID_NAME = "materialid.masterid.name";

    public static final String KEY_PRICE = "price";
    /**
     * By name, the price-position field pairs with the high, middle and low codes defined in
     * NewProductConstants.
     */
    public static final String KEY_PRICEPOSITION = "priceposition";
    /**
     * Unlike the other keys here, the request id key has no counterpart among the "f"-prefixed
     * keys in NewProductConstants.
     */
    public static final String KEY_REQUESTID = "requestid";
}
