/*
 * Maps three five-digit string ids, one per platform constant, all to the same display name, and
 * resolves constants from an id.
 */
package kd.ai.ids.core.enumtype;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 客户分析数据应用对应的id
 */
public enum DataappRfmEnum {

    IDS_APP_COSMIC("10005", "客户价值分析"),
    IDS_APP_K3CLOUDULTIMATE("20005", "客户价值分析"),
    IDS_APP_CONSTELLATION("30005", "客户价值分析");

    private final String id;

    private final String name;

    DataappRfmEnum(String id, String name) {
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
     * Creates a fresh HashMap keyed by id on each call, so every lookup pays a full pass over
     * values(); the distinct ids keep all three entries.
     */
    private static Map<String, DataappRfmEnum> idEnumMap(){
        Map<String, DataappRfmEnum> idEnumMap = new HashMap<>();
        DataappRfmEnum[] idsAppEnums = DataappRfmEnum.values();
        if(idsAppEnums.length > 0){
            for (DataappRfmEnum idsAppEnum : DataappRfmEnum.values()) {
                idEnumMap.put(idsAppEnum.getId(),idsAppEnum);
            }
        }
        return idEnumMap;
    }

    /**
     * An id that matches no constant, or a null id, yields null.
     */
    public static DataappRfmEnum getIdAppById(String appId){
        return idEnumMap().get(appId);
    }

    /**
     * The set views a map built just for this call, so edits to it reach nothing else.
     */
    public static Set<String> getAllAppIdSet(){
        return idEnumMap().keySet();
    }
}
