/* Stand-in for the business platform: runs SQL on an H2 in-memory database that mirrors the entity store's tables. */
package kd.bos.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.ORM;

public class DB {

    /**
     * Runs the SQL as given, with the parameters, on a fresh in-memory database holding a table for every
     * declared entity, entry and sub-entry (declared table and column names; an entry row also holds its
     * head's primary key column, a sub-entry row its entry's) filled with what the store holds now.
     */
    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = new org.h2.Driver().connect("jdbc:h2:mem:", new Properties())) {
            mirror(connection);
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

    /** A table of the mirror: column → SQL type, and its rows (column → value). */
    private static final class Table {
        final Map<String, String> columns = new LinkedHashMap<>();
        final List<Map<String, Object>> rows = new ArrayList<>();
    }

    private static void mirror(Connection connection) throws Exception {
        Map<String, Table> tables = new LinkedHashMap<>();
        for (String entityName : EntityMetadataCache.getEntityNames()) {
            MainEntityType type = EntityMetadataCache.getDataEntityType(entityName);
            for (EntityType entityType : type.getAllEntities().values()) {
                declare(tables, entityType);
            }
            fill(tables, type, null, ORM.load(entityName, "", null, null, 0));
        }
        for (Map.Entry<String, Table> table : tables.entrySet()) {
            List<String> definitions = new ArrayList<>();
            for (Map.Entry<String, String> column : table.getValue().columns.entrySet()) {
                definitions.add(quote(column.getKey()) + " " + column.getValue());
            }
            try (Statement statement = connection.createStatement()) {
                statement.execute("CREATE TABLE " + quote(table.getKey()) + " (" + String.join(", ", definitions) + ")");
            }
            List<String> columns = new ArrayList<>(table.getValue().columns.keySet());
            List<String> names = new ArrayList<>();
            List<String> marks = new ArrayList<>();
            for (String column : columns) {
                names.add(quote(column));
                marks.add("?");
            }
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + quote(table.getKey())
                    + " (" + String.join(", ", names) + ") VALUES (" + String.join(", ", marks) + ")")) {
                for (Map<String, Object> row : table.getValue().rows) {
                    for (int i = 0; i < columns.size(); i++) {
                        insert.setObject(i + 1, row.get(columns.get(i)));
                    }
                    insert.executeUpdate();
                }
            }
        }
    }

    private static Table declare(Map<String, Table> tables, EntityType type) {
        if (type.getAlias() == null || type.getAlias().trim().isEmpty()) {
            return null;
        }
        Table table = tables.computeIfAbsent(upper(type.getAlias()), name -> new Table());
        if (type.getParent() instanceof EntityType) {
            EntityType parent = (EntityType) type.getParent();
            table.columns.putIfAbsent(upper(parent.getPrimaryKey().getAlias()), sqlType((DynamicProperty) parent.getPrimaryKey()));
        }
        for (IDataEntityProperty property : type.getProperties()) {
            if (!(property instanceof EntryProp) && property.getAlias() != null && !property.getAlias().trim().isEmpty()) {
                table.columns.putIfAbsent(upper(property.getAlias()), sqlType((DynamicProperty) property));
            }
        }
        return table;
    }

    private static void fill(Map<String, Table> tables, EntityType type, Object parentPk, List<DynamicObject> objects) {
        Table table = declare(tables, type);
        for (DynamicObject object : objects) {
            if (table != null) {
                Map<String, Object> row = new HashMap<>();
                if (type.getParent() instanceof EntityType) {
                    row.put(upper(((EntityType) type.getParent()).getPrimaryKey().getAlias()), sqlValue(parentPk));
                }
                for (IDataEntityProperty property : type.getProperties()) {
                    if (!(property instanceof EntryProp) && property.getAlias() != null && !property.getAlias().trim().isEmpty()) {
                        row.put(upper(property.getAlias()), sqlValue(object.getRawValue(property.getName())));
                    }
                }
                table.rows.add(row);
            }
            for (IDataEntityProperty property : type.getProperties()) {
                if (property instanceof EntryProp) {
                    DynamicObjectCollection rows = (DynamicObjectCollection) object.getRawValue(property.getName());
                    fill(tables, (EntityType) ((EntryProp) property).getDynamicCollectionItemPropertyType(), object.getPkValue(),
                            rows == null ? new ArrayList<>() : rows);
                }
            }
        }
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
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date && !(value instanceof Timestamp)) {
            return new Timestamp(((Date) value).getTime());
        }
        return value;
    }

    private static String upper(String name) {
        return name.trim().toUpperCase(Locale.ROOT);
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
