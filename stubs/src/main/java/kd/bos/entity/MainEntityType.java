/* Stand-in for the business platform: the type of an entity (its head), with all its entry types. */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

public class MainEntityType extends EntityType {

    private final String appId;
    private final Map<String, EntityType> allEntities = new LinkedHashMap<>();

    MainEntityType(String name, String alias, LocaleString displayName, String appId) {
        super(name, alias, displayName, null);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The head (this), every entry and every sub-entry type, by name. */
    public Map<String, EntityType> getAllEntities() {
        return allEntities;
    }
}
