/* Stand-in for the business platform: a multi-language text property (value read as String). */
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.ISimpleProperty;

public class DynamicLocaleProperty extends DynamicProperty implements ISimpleProperty {

    public DynamicLocaleProperty(String name, String alias, LocaleString displayName) {
        super(name, alias, "locale", displayName);
    }

    @Override
    public int getDbType() {
        return dbTypeOf(getKind());
    }
}
