/*
 * Three field keys: period id, sales plan id and requirement plan id, the last sharing
 * "requireplanid" with the requirement plan constants.
 */
package kd.ai.ids.core.constants;

public class SalesplanPushHisFieldKeyConst {

    /**
     * 期间 id
     */
    public static final String KEY_PERIOD_ID = "periodid";

    /**
     * 销售预算id
     */
    public static final String KEY_SALESPLAN_ID = "salesplanid";

    /**
     * 需求规划id
     */
    public static final String KEY_REQUIREPLAN_ID = "requireplanid";
}
