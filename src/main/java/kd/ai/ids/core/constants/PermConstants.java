/*
 * Defines permission entity ids, permission item codes and the Chinese texts used to build
 * no-permission messages for application configuration, the application list and the service
 * agreement.
 */
package kd.ai.ids.core.constants;

/**
 * @desc: constants_permission
 */
public class PermConstants {

    // 应用配置首页
    public static final String APP_CONFIG_ENTITY = "ids_application_config";
    public static final String APP_CONFIG_PREDICT_TARGET_PERM_ITEM = "CONFIG-PREDICT-TARGET";

    // 应用首页 - 应用列表
    public static final String APP_HOME_APP_LIST_ENTITY = "ids_apphome_applist";
    public static final String APP_APPLY_ONLINE_PERM_ITEM = "APP_ONLINE";
    public static final String APP_APPLY_OFFLINE_PERM_ITEM = "APP_OFFLINE";

    // 服务协议
    public static final String SERVICE_AGREEMENT_ENTITY = "ids_service_agreement";
    public static final String SERVICE_AGREEMENT_ANSWER_PERM_ITEM = "SERVICE-AGREEMENT-OK";  // 同意协议
    public static final String SERVICE_AGREEMENT_RELIEVE_PERM_ITEM = "SERVICE-AGREEMENT-RELIEVE";  // 解除协议
    public static final String SERVICE_AGREEMENT_ANSWER_TIPS = "同意协议";
    public static final String SERVICE_AGREEMENT_RELIEVE_TIPS = "解除协议";
    /**
     * The single %s takes an action tip: formatting it with SERVICE_AGREEMENT_ANSWER_TIPS gives a
     * message that names the 同意协议 permission on the agreement.
     */
    public static final String SERVICE_AGREEMENT_TIPS_TEMPLATE = "无\"智能数据服务协议\"的\"%s\"权限，请联系管理员。";

    // 应用首页
    public static final String APP_APPLY_ONLINE_TIPS = "申请上线";
    public static final String APP_APPLY_OFFLINE_TIPS= "申请下线" ;

    // 应用配置
    public static final String APP_CONFIG_PREDICT_TARGET_TIPS = "配置预测对象范围";

    /**
     * This template takes two %s values in order, first a page name and then an action tip such as
     * APP_APPLY_ONLINE_TIPS.
     */
    public static final String APP_HOME_APP_LIST_TIPS_TEMPLATE = "无\"%s\"的\"%s\"权限，请联系管理员。";
    public static final String APP_CONFIG_TIPS_TEMPLATE = "无\"应用配置\"的\"%s\"权限，请联系管理员。";

}
