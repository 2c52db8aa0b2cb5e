/*
 * Lists the key types that make up an outlier's unique tag, each holding one lowercase string key.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  异常唯一标识类型key的枚举类
 */
public enum OutlierTagTypeEnum {
    /**
     * 单据
     */
    BILL("bill"),
    /**
     * 日期
     */
    DATE("date"),
    /**
     * 库存组织
     */
    FINVORGID("finvorgid"),
    /**
     * 仓库
     */
    FWAREHOUSEID("fwarehouseid"),
    /**
     * 客户
     */
    FCUSTID("fcustid"),
    /**
     * 物料
     */
    FMATERIALID("fmaterialid"),
    /**
     * 其他
     */
    FOTHER("fother");
    
    /**
     * The key is the constant name in lowercase, for example FCUSTID gives "fcustid".
     */
    private final String key;

    OutlierTagTypeEnum(String key) {
        this.key = key;
    }
    public String getKey() {
        return key;
    }

}
