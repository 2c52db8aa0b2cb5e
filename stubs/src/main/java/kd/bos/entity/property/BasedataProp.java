/* Stand-in for the business platform: a reference to another entity, stored by its primary key. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;

public class BasedataProp extends DynamicProperty {

    private final String baseEntityId;

    public BasedataProp(String name, String alias, LocaleString displayName, String baseEntityId) {
        super(name, alias, "basedata", displayName);
        this.baseEntityId = baseEntityId;
    }

    /** The referenced entity's name. */
    public String getBaseEntityId() {
        return baseEntityId;
    }

    /** The referenced entity's type. */
    public DynamicObjectType getDynamicComplexPropertyType() {
        return EntityMetadataCache.getDataEntityType(baseEntityId);
    }

    /** The column type of the referenced entity's primary key. */
    public int getDbType() {
        MainEntityType type = EntityMetadataCache.getDataEntityType(baseEntityId);
        return type.getPrimaryKey().getDbType();
    }
}
