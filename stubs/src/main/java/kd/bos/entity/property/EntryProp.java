/* Stand-in for the business platform: an entry (or sub-entry) collection of an entity. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class EntryProp extends DynamicProperty {

    private final DynamicObjectType itemType;

    public EntryProp(String name, String kind, LocaleString displayName, DynamicObjectType itemType) {
        super(name, null, kind, displayName);
        this.itemType = itemType;
    }

    /** The type of the collection's rows. */
    public DynamicObjectType getDynamicCollectionItemPropertyType() {
        return itemType;
    }
}
