/* Stand-in for the business platform: a plain field (string, text, long, int, decimal, date, boolean). */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class FieldProp extends DynamicProperty implements ISimpleProperty {

    public FieldProp(String name, String alias, String kind, LocaleString displayName) {
        super(name, alias, kind, displayName);
    }

    @Override
    public int getDbType() {
        return dbTypeOf(getKind());
    }
}
