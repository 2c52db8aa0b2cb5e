/* Stand-in for the business platform: the in-memory entity store and its query engine, used by the service helpers. */
package kd.bos.orm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;

public class ORM {

    /** Entity name → stored heads by primary key, in the order first saved. Also the lock of every access. */
    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();
    private static final Pattern ALIAS = Pattern.compile("(?i)^(\\S+)\\s+(?:as\\s+)?(\\S+)$");

    public static ORM create() {
        return new ORM();
    }

    /** The number of heads that pass the filters. */
    public int count(String algoKey, String entityName, QFilter[] filters) {
        return count(algoKey, entityName, "", filters);
    }

    /** The number of query rows: one a head, or one an entry row when entry fields are selected. */
    public int count(String algoKey, String entityName, String selectFields, QFilter[] filters) {
        // The algorithm key is ignored, and the count is the size of the full in-memory query
        // result, unlike the platform, which counts the rows in its database.
        return query(entityName, selectFields, filters, null, 0).size();
    }

    /**
     * Stand-in internal: gives the heads, entry and sub-entry rows lacking a primary key a new id, stores
     * copies (references by their primary key; a saved key replaces the stored object) and returns the
     * objects handed in.
     */
    public static DynamicObject[] save(DynamicObject[] objects) {
        DynamicObject[] saved = new DynamicObject[objects.length];
        synchronized (STORE) {
            for (int i = 0; i < objects.length; i++) {
                DynamicObject object = objects[i];
                MainEntityType type = (MainEntityType) object.getDynamicObjectType();
                assignIds(object);
                STORE.computeIfAbsent(type.getName(), name -> new LinkedHashMap<>())
                        .put(key(type, object.getPkValue()), copy(object));
                saved[i] = object;
            }
        }
        return saved;
    }

    /** Stand-in internal: copies of the heads that pass the filters (a head passes when one of its rows does). */
    public static List<DynamicObject> load(String entityName, String selectFields, QFilter[] filters, String orderBy, int top) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entityName);
        List<DynamicObject> objects = new ArrayList<>();
        synchronized (STORE) {
            for (String[] column : columns(type, selectFields)) {
                resolve(type, column[0]);
            }
            for (Row row : select(type, Collections.<Path>emptyList(), filters, orderBy, top)) {
                objects.add(copy(row.head));
            }
        }
        return objects;
    }

    /**
     * Stand-in internal: flat rows whose properties are the selected fields as written ("a.b", or the alias
     * of "a.b as c" or "a.b c"); a reference gives its primary key. All head fields when nothing is selected.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBy, int top) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entityName);
        DynamicObjectCollection result = new DynamicObjectCollection();
        synchronized (STORE) {
            List<String[]> columns = columns(type, selectFields);
            List<Path> paths = new ArrayList<>();
            DynamicObjectType rowType = new DynamicObjectType(entityName);
            for (String[] column : columns) {
                Path path = resolve(type, column[0]);
                if (path.chain.isEmpty()) {
                    throw new IllegalArgumentException("Select an entry's fields, not the entry: " + column[0]);
                }
                paths.add(path);
                DynamicProperty leaf = path.chain.get(path.chain.size() - 1);
                String kind = leaf instanceof BasedataProp
                        ? ((DynamicProperty) ((BasedataProp) leaf).getDynamicComplexPropertyType().getPrimaryKey()).getKind()
                        : leaf.getKind();
                rowType.addProperty(new DynamicProperty(column[1], null, kind, null));
            }
            for (Row row : select(type, paths, filters, orderBy, top)) {
                DynamicObject flat = new DynamicObject(rowType);
                for (int i = 0; i < paths.size(); i++) {
                    flat.set(columns.get(i)[1], value(row, paths.get(i)));
                }
                result.add(flat);
            }
        }
        return result;
    }

    /** Stand-in internal: removes the heads that pass the filters (with their entries) and counts them. */
    public static int delete(String entityName, QFilter[] filters) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entityName);
        synchronized (STORE) {
            List<Row> rows = select(type, Collections.<Path>emptyList(), filters, null, 0);
            for (Row row : rows) {
                STORE.get(entityName).remove(key(type, row.head.getPkValue()));
            }
            return rows.size();
        }
    }

    /** A property path resolved against an entity: the entry rows it lies in, then properties through references. */
    private static final class Path {
        String collection = "";
        final List<DynamicProperty> chain = new ArrayList<>();
    }

    /** One head with one row of each entry that the query reaches (null where the entry has no rows). */
    private static final class Row {
        final DynamicObject head;
        final Map<String, DynamicObject> rows;

        Row(DynamicObject head, Map<String, DynamicObject> rows) {
            this.head = head;
            this.rows = rows;
        }
    }

    private static List<Row> select(MainEntityType type, List<Path> selected, QFilter[] filters, String orderBy, int top) {
        Map<String, Path> filterPaths = new HashMap<>();
        List<QFilter> conditions = new ArrayList<>();
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null) {
                    conditions.add(filter);
                    Set<String> names = new LinkedHashSet<>();
                    filter.collectProperties(names);
                    for (String name : names) {
                        filterPaths.put(name, resolve(type, name));
                    }
                }
            }
        }
        List<Path> orderPaths = new ArrayList<>();
        List<Boolean> descending = new ArrayList<>();
        if (orderBy != null) {
            for (String part : orderBy.split(",")) {
                String[] words = part.trim().split("\\s+");
                if (!words[0].isEmpty()) {
                    orderPaths.add(resolve(type, words[0]));
                    descending.add(words.length > 1 && "desc".equalsIgnoreCase(words[1]));
                }
            }
        }
        Comparator<String> byDepth = Comparator.<String>comparingInt(c -> c.split("\\.").length).thenComparing(Comparator.naturalOrder());
        Set<String> grain = new TreeSet<>(byDepth);
        for (Path path : selected) {
            addCollections(grain, path);
        }
        Set<String> reached = new TreeSet<>(byDepth);
        reached.addAll(grain);
        for (Path path : filterPaths.values()) {
            addCollections(reached, path);
        }
        for (Path path : orderPaths) {
            addCollections(reached, path);
        }

        List<Row> rows = new ArrayList<>();
        Map<Object, DynamicObject> stored = STORE.get(type.getName());
        if (stored == null) {
            return rows;
        }
        for (DynamicObject head : stored.values()) {
            for (Row row : expand(head, reached)) {
                boolean passed = true;
                for (QFilter condition : conditions) {
                    passed = passed && condition.test(name -> value(row, filterPaths.get(name)));
                }
                if (passed) {
                    rows.add(row);
                }
            }
        }
        if (!orderPaths.isEmpty()) {
            rows.sort((a, b) -> {
                for (int i = 0; i < orderPaths.size(); i++) {
                    int c = QFilter.compare(value(a, orderPaths.get(i)), value(b, orderPaths.get(i)));
                    if (c != 0) {
                        return descending.get(i) ? -c : c;
                    }
                }
                return 0;
            });
        }
        List<Row> result = new ArrayList<>();
        Set<List<Object>> seen = new HashSet<>();
        for (Row row : rows) {
            List<Object> key = new ArrayList<>();
            key.add(row.head);
            for (String collection : grain) {
                key.add(row.rows.get(collection));
            }
            if (seen.add(key)) {
                result.add(row);
                if (top > 0 && result.size() >= top) {
                    break;
                }
            }
        }
        return result;
    }

    private static void addCollections(Set<String> collections, Path path) {
        for (int dot = path.collection.indexOf('.'); dot >= 0; dot = path.collection.indexOf('.', dot + 1)) {
            collections.add(path.collection.substring(0, dot));
        }
        if (!path.collection.isEmpty()) {
            collections.add(path.collection);
        }
    }

    private static List<Row> expand(DynamicObject head, Set<String> collections) {
        List<Row> rows = new ArrayList<>();
        rows.add(new Row(head, new HashMap<>()));
        for (String collection : collections) {
            int dot = collection.lastIndexOf('.');
            String parentPath = dot < 0 ? "" : collection.substring(0, dot);
            String name = collection.substring(dot + 1);
            List<Row> next = new ArrayList<>();
            for (Row row : rows) {
                DynamicObject parent = parentPath.isEmpty() ? row.head : row.rows.get(parentPath);
                DynamicObjectCollection items = parent == null ? null : (DynamicObjectCollection) parent.getRawValue(name);
                if (items == null || items.isEmpty()) {
                    row.rows.put(collection, null);
                    next.add(row);
                } else {
                    for (DynamicObject item : items) {
                        Row itemRow = new Row(head, new HashMap<>(row.rows));
                        itemRow.rows.put(collection, item);
                        next.add(itemRow);
                    }
                }
            }
            rows = next;
        }
        return rows;
    }

    private static Path resolve(MainEntityType type, String name) {
        String[] segments = name.trim().split("\\.", -1);
        Path path = new Path();
        DynamicObjectType current = type;
        for (int i = 0; i < segments.length; i++) {
            DynamicProperty property = current.getProperty(segments[i]);
            boolean last = i == segments.length - 1;
            if (property == null || (property instanceof EntryProp && !path.chain.isEmpty())) {
                throw new IllegalArgumentException("Entity " + type.getName() + " has no property " + name);
            }
            if (property instanceof EntryProp) {
                path.collection = path.collection.isEmpty() ? segments[i] : path.collection + "." + segments[i];
                current = ((EntryProp) property).getDynamicCollectionItemPropertyType();
            } else {
                path.chain.add(property);
                if (!last && !(property instanceof BasedataProp)) {
                    throw new IllegalArgumentException("Entity " + type.getName() + " has no property " + name);
                }
                if (!last) {
                    current = ((BasedataProp) property).getDynamicComplexPropertyType();
                }
            }
        }
        return path;
    }

    private static Object value(Row row, Path path) {
        DynamicObject object = path.collection.isEmpty() ? row.head : row.rows.get(path.collection);
        if (path.chain.isEmpty()) {
            return object;
        }
        for (int i = 0; i < path.chain.size(); i++) {
            if (object == null) {
                return null;
            }
            DynamicProperty property = path.chain.get(i);
            Object value = object.getRawValue(property.getName());
            if (i == path.chain.size() - 1) {
                return value;
            }
            MainEntityType referenced = (MainEntityType) ((BasedataProp) property).getDynamicComplexPropertyType();
            Map<Object, DynamicObject> stored = STORE.get(referenced.getName());
            object = value == null || stored == null ? null : stored.get(key(referenced, value));
        }
        return null;
    }

    private static List<String[]> columns(MainEntityType type, String selectFields) {
        List<String[]> columns = new ArrayList<>();
        if (selectFields != null) {
            for (String field : selectFields.split(",")) {
                field = field.trim();
                if (field.isEmpty()) {
                    continue;
                }
                Matcher alias = ALIAS.matcher(field);
                columns.add(alias.matches() ? new String[]{alias.group(1), alias.group(2)} : new String[]{field, field});
            }
        }
        if (columns.isEmpty()) {
            for (IDataEntityProperty property : type.getProperties()) {
                if (!(property instanceof EntryProp)) {
                    columns.add(new String[]{property.getName(), property.getName()});
                }
            }
        }
        return columns;
    }

    private static Object key(MainEntityType type, Object pk) {
        String kind = ((DynamicProperty) type.getPrimaryKey()).getKind();
        if ("long".equals(kind) || "int".equals(kind)) {
            if (pk instanceof Number) {
                return ((Number) pk).longValue();
            }
            try {
                return Long.valueOf(pk.toString().trim());
            } catch (NumberFormatException e) {
                return pk.toString();
            }
        }
        return pk.toString();
    }

    private static void assignIds(DynamicObject object) {
        DynamicProperty pk = (DynamicProperty) object.getDynamicObjectType().getPrimaryKey();
        Object id = object.getPkValue();
        if (id == null || id.toString().trim().isEmpty() || (id instanceof Number && ((Number) id).longValue() == 0)) {
            long newId = ID.genLongId();
            object.set(pk.getName(), "string".equals(pk.getKind()) ? String.valueOf(newId) : newId);
        }
        for (IDataEntityProperty property : object.getDynamicObjectType().getProperties()) {
            if (property instanceof EntryProp) {
                for (DynamicObject row : (DynamicObjectCollection) object.getRawValue(property.getName())) {
                    assignIds(row);
                }
            }
        }
    }

    private static DynamicObject copy(DynamicObject object) {
        DynamicObject copy = new DynamicObject(object.getDynamicObjectType());
        for (IDataEntityProperty property : object.getDynamicObjectType().getProperties()) {
            Object value = object.getRawValue(property.getName());
            if (property instanceof EntryProp) {
                DynamicObjectCollection rows = copy.getDynamicObjectCollection(property.getName());
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    rows.add(copy(row));
                }
            } else {
                copy.set(property.getName(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
        }
        return copy;
    }
}
