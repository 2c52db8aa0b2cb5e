/* Stand-in for the business platform: the row type of a sub-entry (an entry of an entry). */
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityType;

public class SubEntryType extends EntryType {

    SubEntryType(String name, String alias, LocaleString displayName, IDataEntityType parent) {
        super(name, alias, displayName, parent);
    }
}
