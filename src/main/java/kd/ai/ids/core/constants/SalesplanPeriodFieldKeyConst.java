/*
 * Field keys for period records: number, name, status, enable flag, master data id, private
 * config, config tag and creator.
 */
package kd.ai.ids.core.constants;

/**
 * Each value is a plain field name, so it has to match the field the period records use.
 */
public class SalesplanPeriodFieldKeyConst {

    /**
     * 创建人
     */
    public static final String KEY_CREATOR = "creator";

    /**
     * 期间的number
     */
    public static final String KEY_NUMBER = "number";

    /**
     * 期间的name
     */
    public static final String KEY_NAME = "name";

    /**
     * 期间状态
     */
    public static final String KEY_STATUS = "status";

    /**
     * 是否启用
     */
    public static final String KEY_ENABLE = "enable";

    /**
     * 主数据id
     */
    public static final String KEY_MASTERID = "masterid";

    /**
     * 私有参数
     */
    public static final String KEY_CONFIG = "config";

    /**
     * 标识字段
     */
    public static final String KEY_CONFIG_TAG = "config_tag";
}
