/*
 * Lists six dimension types as a lowercase id plus a Chinese label; the ids differ from the
 * filter-type ids, for example "saleorg" here versus "fsaleorgid" there.
 */
package kd.ai.ids.core.enumtype;

/**
 * 维度类型
 */
public enum DimTypeEnum {
    SALEORG("saleorg", "销售组织"),
    INVORG("invorg", "库存组织"),
    CUSTOMER("customer", "客户"),
    WAREHOUSE("warehouse", "仓库"),
    MATERIAL("material", "物料"),
    MATERIALGROUP("materialgroup", "物料分组");
    
    private final String id;

    private final String name;

    private DimTypeEnum(String id, String name) {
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
