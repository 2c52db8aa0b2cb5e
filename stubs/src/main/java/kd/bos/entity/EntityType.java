/* Stand-in for the business platform: an entity's head, entry or sub-entry type with its table. */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;

public class EntityType extends DynamicObjectType {

    private final String alias;
    private final LocaleString displayName;

    EntityType(String name, String alias, LocaleString displayName, IDataEntityType parent) {
        super(name);
        this.alias = alias;
        this.displayName = displayName;
        this.parent = parent;
    }

    /** The table name. */
    public String getAlias() {
        return alias;
    }

    public LocaleString getDisplayName() {
        return displayName;
    }

    /** The type's own properties that are no entry, by name (the primary key included). */
    public Map<String, IDataEntityProperty> getFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        for (IDataEntityProperty property : getProperties()) {
            if (!(property instanceof EntryProp)) {
                fields.put(property.getName(), property);
            }
        }
        return fields;
    }

    void setPrimaryKey(FieldProp primaryKey) {
        addProperty(primaryKey);
        this.primaryKey = primaryKey;
    }
}
