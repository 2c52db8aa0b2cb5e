/* Stand-in for the business platform: a DataSet whose rows are held in memory. */
package kd.bos.algo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kd.bos.db.DB;

final class MemoryDataSet implements DataSet {

    final RowMeta meta;
    List<Object[]> rows;
    private int cursor;

    MemoryDataSet(RowMeta meta, List<Object[]> rows) {
        this.meta = meta;
        this.rows = rows;
    }

    @Override
    public DataSet map(MapFunction fn) {
        RowMeta resultMeta = fn.getResultRowMeta();
        List<Object[]> result = new ArrayList<>();
        for (Object[] values : rows) {
            Object[] mapped = fn.map(new MemoryRow(meta, values));
            if (mapped != null) {
                result.add(mapped);
            }
        }
        return new MemoryDataSet(resultMeta, result);
    }

    @Override
    public GroupbyDataSet groupBy(String[] groupFields) {
        return new MemoryGroupbyDataSet(this, groupFields);
    }

    @Override
    public DataSet filter(String expression) {
        Map<String, String> columns = new LinkedHashMap<>();
        columns.put("$row", "INT");
        for (Field field : meta.fields) {
            columns.put(field.name, field.type.sqlType);
        }
        List<Object[]> values = new ArrayList<>();
        for (int r = 0; r < rows.size(); r++) {
            Object[] row = new Object[meta.fields.length + 1];
            row[0] = r;
            for (int i = 0; i < meta.fields.length; i++) {
                Object value = rows.get(r)[i];
                row[i + 1] = meta.fields[i].type == DataType.StringType && value != null ? value.toString() : value;
            }
            values.add(row);
        }
        List<Object[]> result = new ArrayList<>();
        try (Connection conn = DB.newMemoryDatabase()) {
            DB.createTable(conn, "t", columns, values);
            try (Statement st = conn.createStatement();
                 ResultSet rs = st.executeQuery("select \"$row\" from t where " + expression + " order by \"$row\"")) {
                while (rs.next()) {
                    result.add(rows.get(rs.getInt(1)));
                }
            }
        } catch (SQLException e) {
            throw new IllegalArgumentException("cannot filter DataSet by: " + expression + " (" + e.getMessage() + ")", e);
        }
        return new MemoryDataSet(meta, result);
    }

    @Override
    public boolean hasNext() {
        return cursor < rows.size();
    }

    @Override
    public Row next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return new MemoryRow(meta, rows.get(cursor++));
    }

    @Override
    public void close() {
        rows = Collections.emptyList();
        cursor = 0;
    }
}
