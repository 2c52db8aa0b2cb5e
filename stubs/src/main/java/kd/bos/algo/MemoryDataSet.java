/* Stand-in for the business platform: a DataSet whose rows are held in memory. */
package kd.bos.algo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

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
        Field[] fields = meta.fields;
        StringBuilder create = new StringBuilder("create table t (\"$row\" int");
        StringBuilder insert = new StringBuilder("insert into t values (?");
        for (Field field : fields) {
            create.append(", ").append(quote(field.name)).append(' ').append(field.type.sqlType);
            insert.append(", ?");
        }
        create.append(')');
        insert.append(')');
        List<Object[]> result = new ArrayList<>();
        // A private, unnamed in-memory database lives as long as this one connection.
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:;CASE_INSENSITIVE_IDENTIFIERS=TRUE")) {
            try (Statement st = conn.createStatement()) {
                st.execute(create.toString());
            }
            try (PreparedStatement ps = conn.prepareStatement(insert.toString())) {
                for (int r = 0; r < rows.size(); r++) {
                    Object[] values = rows.get(r);
                    ps.setInt(1, r);
                    for (int i = 0; i < fields.length; i++) {
                        ps.setObject(i + 2, sqlValue(fields[i].type, values[i]));
                    }
                    ps.addBatch();
                }
                ps.executeBatch();
            }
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

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static Object sqlValue(DataType type, Object value) {
        if (value == null) {
            return null;
        }
        if (type == DataType.StringType) {
            return value.toString();
        }
        if (value instanceof Date && !(value instanceof Timestamp)) {
            return new Timestamp(((Date) value).getTime());
        }
        return value;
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
