/* Stand-in for the business platform: a DataSet row held in memory. */
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Date;

final class MemoryRow implements Row {

    private final RowMeta meta;
    final Object[] values;

    MemoryRow(RowMeta meta, Object[] values) {
        this.meta = meta;
        this.values = values;
    }

    private Object value(String field) {
        return values[meta.checkedIndexOf(field)];
    }

    @Override
    public Date getDate(String field) {
        Object value = value(field);
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        throw new IllegalArgumentException("field " + field + " is not a date: " + value);
    }

    @Override
    public Integer getInteger(String field) {
        Object value = value(field);
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.valueOf(value.toString().trim());
    }

    @Override
    public String getString(int index) {
        return text(values[index]);
    }

    @Override
    public String getString(String field) {
        return text(value(field));
    }

    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }
}
