/* Stand-in for the business platform: a DataSet row held in memory. */
package kd.bos.algo;

import java.util.Date;
import java.util.Objects;

final class MemoryRow implements Row {

    private final RowMeta meta;
    private final Object[] values;

    MemoryRow(RowMeta meta, Object[] values) {
        this.meta = meta;
        this.values = values;
    }

    private Object value(String field) {
        return values[meta.checkedIndexOf(field)];
    }

    @Override
    public Date getDate(String field) {
        return (Date) value(field);
    }

    @Override
    public Integer getInteger(String field) {
        return (Integer) value(field);
    }

    @Override
    public String getString(int index) {
        return Objects.toString(values[index], null);
    }

    @Override
    public String getString(String field) {
        return Objects.toString(value(field), null);
    }
}
