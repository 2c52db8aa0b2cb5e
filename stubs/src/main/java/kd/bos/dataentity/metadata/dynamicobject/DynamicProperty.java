/* Stand-in for the business platform: a property of a DynamicObjectType. */
package kd.bos.dataentity.metadata.dynamicobject;

import java.sql.Types;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class DynamicProperty implements IDataEntityProperty {

    private final String name;
    private final String alias;
    private final String kind;
    private final LocaleString displayName;
    IDataEntityType parent;
    int ordinal;

    /**
     * @param kind the declared type: string, text, locale, long, int, decimal, date, boolean, basedata,
     *             entry or subentry
     */
    public DynamicProperty(String name, String alias, String kind, LocaleString displayName) {
        this.name = name;
        this.alias = alias;
        this.kind = kind;
        this.displayName = displayName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public LocaleString getDisplayName() {
        return displayName;
    }

    @Override
    public IDataEntityType getParent() {
        return parent;
    }

    /** Stand-in internal: the declared type (see the constructor). */
    public String getKind() {
        return kind;
    }

    /** Stand-in internal: the position in the declaring type's properties. */
    public int getOrdinal() {
        return ordinal;
    }

    /** The java.sql.Types constant of a declared type. */
    protected static int dbTypeOf(String kind) {
        switch (kind) {
            case "text":
                return Types.CLOB;
            case "locale":
                return Types.NVARCHAR;
            case "long":
                return Types.BIGINT;
            case "int":
                return Types.INTEGER;
            case "decimal":
                return Types.DECIMAL;
            case "date":
                return Types.TIMESTAMP;
            case "boolean":
                return Types.CHAR;
            default:
                return Types.VARCHAR;
        }
    }
}
