/*
 * Collects form identifiers, each a lowercase string id with a Chinese display name, grouped by
 * feature: sales and requirement plans, prediction details, dashboards, GPT chat, an embedding
 * form and app configuration.
 */
package kd.ai.ids.core.enumtype;

/**
 * IDS单据标识
 */
public enum IdsFormIdEnum {

    IDS_SALESPLAN_PUSH_DLG("ids_salesplan_push_dlg", "下推生成需求计划单"),
    IDS_SALESPLAN_PUSH_HIS("ids_salesplan_push_his", "销售计划单下推记录"),

    IDS_SALESPLAN_PERIOD("ids_salesplan_period", "销售计划周期"),
    IDS_SALESPLAN("ids_salesplan", "销售计划单"),
    IDS_REQUIREPLAN("ids_requireplan", "需求计划单"),

    IDS_PREDICT_DETAILS("ids_predict_details", "预测明细单据体"),
    IDS_PREDICT_DETAIL_L_PERM("ids_predict_detail_l_perm", "预测明细（数据权限使用）"),
    IDS_PREDICT_DETAIL_LIST("ids_predict_detail_list", "预测明细"),

    IDS_DASHBOARD_ANA("ids_dashboard_ana", "主题分析"),
    IDS_DASHBOARD("ids_dashboard", "仪表盘"),
    IDS_DASHBOARD_EDIT_DLG("ids_dashboard_edit_dlg", "仪表盘编辑"),


    IDS_GPT("ids_gpt", "IDS GPT"),
    /**
     * The constant name and id differ here: IDS_GPT_CHAT carries the id "ids_gpt_msg", so search
     * by the id string, not the constant name.
     */
    IDS_GPT_CHAT("ids_gpt_msg", "IDS GPT 消息"),
    IDS_EMBED_SUPERSET("ids_embed_superset", "嵌入Superset"),
    IDS_SF_STD_APP_CONFIG("ids_sf_std_app_config", "应用配置");

    private final String id;

    private final String name;

    IdsFormIdEnum(String id, String name) {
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
