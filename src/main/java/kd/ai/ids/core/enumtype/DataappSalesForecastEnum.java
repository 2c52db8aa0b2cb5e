/*
 * Maps three five-digit string ids, one per platform constant, all to the same display name, and
 * lets callers resolve a constant from an id.
 */
package kd.ai.ids.core.enumtype;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 内置数据应用对应的id
 */
public enum DataappSalesForecastEnum {

    IDS_APP_COSMIC("10004", "智能销售预测"),
    IDS_APP_K3CLOUDULTIMATE("20004", "智能销售预测"),
    IDS_APP_CONSTELLATION("30004", "智能销售预测");

    private final String id;

    private final String name;

    DataappSalesForecastEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Rebuilds the id-to-constant HashMap from values() on every call rather than caching it; the
     * three ids are distinct, so the map always ends with three entries.
     */
    private static Map<String, DataappSalesForecastEnum> idEnumMap(){
        Map<String, DataappSalesForecastEnum> idEnumMap = new HashMap<>();
        DataappSalesForecastEnum[] idsAppEnums = DataappSalesForecastEnum.values();
        if(idsAppEnums.length > 0){
            for (DataappSalesForecastEnum idsAppEnum : DataappSalesForecastEnum.values()) {
                idEnumMap.put(idsAppEnum.getId(),idsAppEnum);
            }
        }
        return idEnumMap;
    }

    /**
     * For example, "20004" gives IDS_APP_K3CLOUDULTIMATE, while "40004" or null gives null.
     */
    public static DataappSalesForecastEnum getIdAppById(String appId){
        return idEnumMap().get(appId);
    }

    /**
     * Backed by a map created for this call only, so changing the set alters no stored state.
     */
    public static Set<String> getAllAppIdSet(){
        return idEnumMap().keySet();
    }
}
