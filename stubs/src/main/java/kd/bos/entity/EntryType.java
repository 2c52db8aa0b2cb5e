/* Stand-in for the business platform: the row type of an entry. */
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityType;

public class EntryType extends EntityType {

    EntryType(String name, String alias, LocaleString displayName, IDataEntityType parent) {
        super(name, alias, displayName, parent);
    }
}
