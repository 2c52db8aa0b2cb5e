/* Stand-in for the business platform: runs SQL on an H2 in-memory database that mirrors the entity store's tables. */
package kd.bos.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.orm.ORM;

public class DB {

    /**
     * Runs the SQL as given, with the parameters, on a fresh in-memory database holding a table for every
     * declared entity (declared table and column names; the head's fields) filled with what the store holds now.
     */
    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        // The route argument is ignored here, whereas the platform runs the SQL on the database
        // that the route names. This stub instead copies every declared entity's stored heads into
        // a new database on each call, so the SQL sees only head fields saved before it.
        try (Connection connection = newMemoryDatabase()) {
            for (String entityName : EntityMetadataCache.getEntityNames()) {
                mirror(connection, entityName);
            }
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (int i = 0; params != null && i < params.length; i++) {
                    statement.setObject(i + 1, sqlValue(params[i]));
                }
                try (ResultSet rs = statement.executeQuery()) {
                    return handler.handle(rs);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("DB.query failed: " + sql, e);
        }
    }

    /** Stand-in internal: a new, private in-memory H2 database, gone when closed; names match in any case. */
    public static Connection newMemoryDatabase() throws SQLException {
        return new org.h2.Driver().connect("jdbc:h2:mem:;CASE_INSENSITIVE_IDENTIFIERS=TRUE", new Properties());
    }

    /** Stand-in internal: creates the table (column name → SQL type) and inserts the rows (values in column order). */
    public static void createTable(Connection connection, String table, Map<String, String> columns, List<Object[]> rows)
            throws SQLException {
        List<String> definitions = new ArrayList<>();
        for (Map.Entry<String, String> column : columns.entrySet()) {
            definitions.add(quote(column.getKey()) + " " + column.getValue());
        }
        try (Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE " + quote(table) + " (" + String.join(", ", definitions) + ")");
        }
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + quote(table)
                + " VALUES (" + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")")) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                insert.addBatch();
            }
            insert.executeBatch();
        }
    }

    private static void mirror(Connection connection, String entityName) throws SQLException {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entityName);
        Collection<IDataEntityProperty> fields = type.getFields().values();
        Map<String, String> columns = new LinkedHashMap<>();
        for (IDataEntityProperty field : fields) {
            columns.put(field.getAlias(), sqlType((DynamicProperty) field));
        }
        List<Object[]> rows = new ArrayList<>();
        for (DynamicObject object : ORM.load(entityName, "", null, null, 0)) {
            List<Object> row = new ArrayList<>();
            for (IDataEntityProperty field : fields) {
                row.add(sqlValue(object.getRawValue(field.getName())));
            }
            rows.add(row.toArray());
        }
        createTable(connection, type.getAlias(), columns, rows);
    }

    private static String sqlType(DynamicProperty property) {
        String kind = property instanceof BasedataProp
                ? ((DynamicProperty) ((BasedataProp) property).getDynamicComplexPropertyType().getPrimaryKey()).getKind()
                : property.getKind();
        switch (kind) {
            case "text":
                return "CHARACTER LARGE OBJECT";
            case "long":
                return "BIGINT";
            case "int":
                return "INTEGER";
            case "decimal":
                return "DECIMAL(38, 10)";
            case "date":
                return "TIMESTAMP";
            case "boolean":
                return "CHAR(1)";
            default:
                return "VARCHAR";
        }
    }

    private static Object sqlValue(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
