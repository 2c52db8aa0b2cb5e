/* Stand-in for the business platform: the type of an entity's head. */
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;

public class BillEntityType extends MainEntityType {

    BillEntityType(String name, String alias, LocaleString displayName, String appId) {
        super(name, alias, displayName, appId);
    }
}
