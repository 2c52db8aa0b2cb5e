/*
 * URL path templates for Superset chart and dashboard pages, filled in with String.format.
 */
package kd.ai.ids.core.constants;

public class SupersetConstants {

    /**
     * Private constructor prevents instantiation.
     */
    private SupersetConstants() {

    }

    /**
     * %s takes the slice id; standalone=1 stands where CHART_EDIT_URL has show_nav=false.
     */
    public static final String CHART_EDIT_URL_WITH_STANDALONE = "/explore/?slice_id=%s&standalone=1";

    public static final String CHART_EDIT_URL = "/explore/?slice_id=%s&show_nav=false";

    /**
     * 仪表盘页面路径，%s 为仪表盘标识
     */
    public static final String DASHBOARD_URL = "/superset/dashboard/%s/?show_filters=0&show_nav=false";

    /**
     * Superset 欢迎页路径
     */
    public static final String SUPERSET_WELCOME_URL = "/superset/welcome/";
}
