/* Stand-in for the business platform: the type of a bill entity (kind "bill" in the metadata). */
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;

public class BillEntityType extends MainEntityType {

    BillEntityType(String name, String alias, LocaleString displayName, String appId) {
        super(name, alias, displayName, appId);
    }
}
