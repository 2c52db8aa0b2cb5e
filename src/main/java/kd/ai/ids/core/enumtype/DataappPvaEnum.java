/*
 * Maps three five-digit string ids, one per platform constant, all to the same display name, and
 * looks constants up by id.
 */
package kd.ai.ids.core.enumtype;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 商品分析数据应用对应的id
 */
public enum DataappPvaEnum {

    IDS_APP_COSMIC("10008", "商品分析"),
    IDS_APP_K3CLOUDULTIMATE("20008", "商品分析"),
    IDS_APP_CONSTELLATION("30008", "商品分析");

    private final String id;

    private final String name;

    DataappPvaEnum(String id, String name) {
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
     * Builds a new id-to-constant HashMap from values() on every call, so nothing is cached or
     * shared; the ids are distinct, so no entry overwrites another.
     */
    private static Map<String, DataappPvaEnum> idEnumMap(){
        Map<String, DataappPvaEnum> idEnumMap = new HashMap<>();
        DataappPvaEnum[] idsAppEnums = DataappPvaEnum.values();
        if(idsAppEnums.length > 0){
            for (DataappPvaEnum idsAppEnum : DataappPvaEnum.values()) {
                idEnumMap.put(idsAppEnum.getId(),idsAppEnum);
            }
        }
        return idEnumMap;
    }

    /**
     * Returns null for an unknown or null id, as HashMap.get does.
     */
    public static DataappPvaEnum getIdAppById(String appId){
        return idEnumMap().get(appId);
    }

    /**
     * The returned set is a view of a map built for this call only, so changing it affects no
     * shared state.
     */
    public static Set<String> getAllAppIdSet(){
        return idEnumMap().keySet();
    }
}
