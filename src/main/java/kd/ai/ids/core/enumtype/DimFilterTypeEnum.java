/*
 * Lists the dimensions a filter can apply to, pairing a lowercase field-style id with a Chinese
 * label; the three brand constants cover levels 1 to 3 of one brand classification. There is no
 * lookup from id, so callers match getId() themselves.
 */
package kd.ai.ids.core.enumtype;

/**
 * 维度筛选类型
 */
public enum DimFilterTypeEnum {
    FSALEORGID("fsaleorgid", "销售组织"),
    FCUSTID("fcustid", "客户"),
    FSALEDEPTID("fsaledeptid", "销售部门"),
    FCUSTGROUP("fcustgroup", "客户分组"),
    FMATERIALID("fmaterialid", "物料"),
    FMATERIALGROUP("fmaterialgroup", "物料分组"),
    FSALGROUP("fsalgroup", "销售分组"),
    FINVORGID("finvorgid", "库存组织"),
    FWAREHOUSEID("fwarehouseid", "仓库"),
    FSUPPLIER("fsupplier", "主供应商"),
    FBRAND1LEVEL("fbrand1level","品牌分类1级分组"),
    FBRAND2LEVEL("fbrand2level","品牌分类2级分组"),
    FBRAND3LEVEL("fbrand3level","品牌分类3级分组");
    private final String id;

    private final String name;

    private DimFilterTypeEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
