/*
 * Names three applications, each with a short key, a display name and a relative logo image path;
 * fromKey maps a key string back to its constant.
 */
package kd.ai.ids.core.enumtype;

import org.apache.commons.lang3.StringUtils;

public enum AppIdentifierEnum {
    SSF("ssf", "智能销售预测", "kingdee/ai-ids/modelanalysic/img/1004_ssf.png"),
    RFM("rfm", "客户价值分析", "kingdee/ai-ids/modelanalysic/img/1005_rfm.png"),
    PVA("pva", "商品分析", "kingdee/ai-ids/modelanalysic/img/1008_pva.png");

    private final String key;

    private final String name;

    private final String logo;

    AppIdentifierEnum(String key, String name, String logo) {
        this.key = key;
        this.name = name;
        this.logo = logo;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Scans the constants and compares keys case-insensitively, so "SSF" and "ssf" both give SSF;
     * a null or unknown key matches nothing and yields null.
     */
    public static AppIdentifierEnum fromKey(String key) {
        for (AppIdentifierEnum e : AppIdentifierEnum.values()) {
            if (StringUtils.equalsIgnoreCase(e.getKey(), key)) {
                return e;
            }
        }
        return null;
    }
}
