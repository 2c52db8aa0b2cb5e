/* Stand-in for the business platform: an entity object (head, entry row) or a query row, by its type's properties. */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Object[] values;

    /** A new object: entries empty, numbers 0, booleans false, everything else null. */
    public DynamicObject(DynamicObjectType type) {
        this.type = type;
        this.values = new Object[type.getProperties().size()];
        for (IDataEntityProperty property : type.getProperties()) {
            DynamicProperty p = (DynamicProperty) property;
            values[p.getOrdinal()] = initial(p);
        }
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Object getPkValue() {
        DynamicProperty pk = (DynamicProperty) type.getPrimaryKey();
        return pk == null ? null : values[pk.getOrdinal()];
    }

    /** The value; a reference comes as the referenced object (null when it is not stored). */
    public Object get(String property) {
        return value(property(property));
    }

    /** The value of the property at that position. */
    public Object get(int index) {
        return value((DynamicProperty) type.getProperties().get(index));
    }

    public void set(String property, Object value) {
        DynamicProperty p = property(property);
        values[p.getOrdinal()] = convert(p, value);
    }

    /** Stand-in internal: the value as held, a reference as its primary key or object. */
    public Object getRawValue(String property) {
        return values[property(property).getOrdinal()];
    }

    public String getString(String property) {
        Object value = get(property);
        return value == null || value instanceof String ? (String) value : value.toString();
    }

    public long getLong(String property) {
        Object value = get(property);
        return value == null ? 0L : toLong(value);
    }

    public int getInt(String property) {
        Object value = get(property);
        return value == null ? 0 : (int) toLong(value);
    }

    public boolean getBoolean(String property) {
        Object value = get(property);
        return value != null && toBoolean(value);
    }

    public BigDecimal getBigDecimal(String property) {
        Object value = get(property);
        return value == null ? null : toDecimal(value);
    }

    /** @param zeroIfNull true gives 0 instead of null */
    public BigDecimal getBigDecimal(String property, boolean zeroIfNull) {
        BigDecimal value = getBigDecimal(property);
        return value == null && zeroIfNull ? BigDecimal.ZERO : value;
    }

    public Date getDate(String property) {
        return (Date) get(property);
    }

    public DynamicObject getDynamicObject(String property) {
        return (DynamicObject) get(property);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String property) {
        return (DynamicObjectCollection) get(property);
    }

    private DynamicProperty property(String name) {
        DynamicProperty p = type.getProperty(name);
        if (p == null) {
            throw new IllegalArgumentException("Entity " + type.getName() + " has no property " + name);
        }
        return p;
    }

    private Object value(DynamicProperty p) {
        Object value = values[p.getOrdinal()];
        if (p instanceof BasedataProp && value != null && !(value instanceof DynamicObject)) {
            DynamicObject referenced = BusinessDataServiceHelper.loadSingle(value, ((BasedataProp) p).getBaseEntityId());
            if (referenced != null) {
                values[p.getOrdinal()] = referenced;
            }
            return referenced;
        }
        return value;
    }

    private Object initial(DynamicProperty p) {
        if (p instanceof EntryProp) {
            return new DynamicObjectCollection(((EntryProp) p).getDynamicCollectionItemPropertyType());
        }
        switch (p.getKind()) {
            case "long":
                return 0L;
            case "int":
                return 0;
            case "decimal":
                return BigDecimal.ZERO;
            case "boolean":
                return Boolean.FALSE;
            default:
                return null;
        }
    }

    private static Object convert(DynamicProperty p, Object value) {
        if (value == null || p instanceof BasedataProp || p instanceof EntryProp) {
            return value;
        }
        switch (p.getKind()) {
            case "long":
                return blank(value) ? null : toLong(value);
            case "int":
                return blank(value) ? null : (int) toLong(value);
            case "decimal":
                return blank(value) ? null : toDecimal(value);
            case "boolean":
                return toBoolean(value);
            case "date":
                return value instanceof Number ? new Date(((Number) value).longValue()) : (Date) value;
            default:
                return value instanceof String ? value : value.toString();
        }
    }

    private static boolean blank(Object value) {
        return value instanceof String && ((String) value).trim().isEmpty();
    }

    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        return new BigDecimal(value.toString().trim()).longValueExact();
    }

    /** Stand-in internal: a non-null value as a number (a date as its time; text parsed). */
    public static BigDecimal toDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Date) {
            return BigDecimal.valueOf(((Date) value).getTime());
        }
        return new BigDecimal(value.toString().trim());
    }

    /** Stand-in internal: a non-null value as a boolean (numbers: not 0; text: 1 or true). */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString().trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }
}
