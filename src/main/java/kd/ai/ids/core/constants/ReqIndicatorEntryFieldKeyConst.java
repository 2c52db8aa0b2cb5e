/*
 * Holds the field keys of an indicator entry: sequence, indicator, value, adopted-quantity
 * indicator, and a value key with a trailing underscore.
 */
package kd.ai.ids.core.constants;

public class ReqIndicatorEntryFieldKeyConst {

    //指标
    public static final String KEY_ADOPTQTY_INDICATOR = "adoptqtyindicator";
    //序列
    public static final String KEY_SEQ = "seq";
    //指标
    public static final String KEY_INDICATOR = "indicator";
    //参数值
    public static final String KEY_VALUE = "value";
    //参数值_
    public static final String KEY_VALUE_ = "value_";
}
