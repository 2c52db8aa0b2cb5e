/* Stand-in for the business platform: entity metadata read from every classpath copy of META-INF/kd-entity-metadata.json. */
package kd.bos.entity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicLocaleProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;

public class EntityMetadataCache {

    private static final String RESOURCE = "META-INF/kd-entity-metadata.json";
    private static final Set<String> FIELD_KINDS = new HashSet<>(
            Arrays.asList("string", "text", "long", "int", "decimal", "date", "boolean"));
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();
    private static Map<String, JSONObject> declared;

    /** The entity's type; an entity that no metadata file declares throws. */
    public static MainEntityType getDataEntityType(String entityName) {
        MainEntityType type = TYPES.get(entityName);
        if (type == null) {
            JSONObject json = declared().get(entityName);
            if (json == null) {
                throw new IllegalArgumentException("Entity not found in the metadata: " + entityName);
            }
            type = TYPES.computeIfAbsent(entityName, name -> build(name, json));
        }
        return type;
    }

    /** Stand-in internal: the names of all declared entities. */
    public static Set<String> getEntityNames() {
        return Collections.unmodifiableSet(declared().keySet());
    }

    private static synchronized Map<String, JSONObject> declared() {
        if (declared == null) {
            Map<String, JSONObject> all = new LinkedHashMap<>();
            try {
                Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(RESOURCE);
                while (urls.hasMoreElements()) {
                    JSONObject file = JSON.parseObject(read(urls.nextElement()), Feature.OrderedField);
                    for (String name : file.keySet()) {
                        all.put(name, file.getJSONObject(name));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            declared = all;
        }
        return declared;
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static MainEntityType build(String name, JSONObject json) {
        LocaleString displayName = new LocaleString(json.containsKey("name") ? json.getString("name") : name);
        // the library treats every head that is not a BillEntityType as an entry, so every head is one
        MainEntityType type = new BillEntityType(name, json.getString("table"), displayName, json.getString("appId"));
        type.getAllEntities().put(name, type);
        fill(type, json, "fid", type);
        return type;
    }

    private static void fill(EntityType type, JSONObject json, String pkColumn, MainEntityType main) {
        JSONObject pk = json.getJSONObject("pk");
        if (pk == null) {
            pk = new JSONObject();
        }
        type.setPrimaryKey(new FieldProp(pk.containsKey("name") ? pk.getString("name") : "id",
                pk.containsKey("column") ? pk.getString("column") : pkColumn,
                pk.containsKey("type") ? pk.getString("type") : "long", null));
        JSONObject properties = json.getJSONObject("properties");
        if (properties == null) {
            return;
        }
        for (String name : properties.keySet()) {
            JSONObject property = properties.getJSONObject(name);
            String kind = property.getString("type");
            String column = property.getString("column");
            LocaleString displayName = property.containsKey("name") ? new LocaleString(property.getString("name")) : null;
            if ("entry".equals(kind) || "subentry".equals(kind)) {
                LocaleString entryName = displayName != null ? displayName : new LocaleString(name);
                EntryType entry = "subentry".equals(kind)
                        ? new SubEntryType(name, property.getString("table"), entryName, type)
                        : new EntryType(name, property.getString("table"), entryName, type);
                main.getAllEntities().put(name, entry);
                fill(entry, property, "subentry".equals(kind) ? "fdetailid" : "fentryid", main);
                type.addProperty(new EntryProp(name, kind, displayName, entry));
            } else if ("basedata".equals(kind)) {
                type.addProperty(new BasedataProp(name, column, displayName, property.getString("entity")));
            } else if ("locale".equals(kind)) {
                type.addProperty(new DynamicLocaleProperty(name, column, displayName));
            } else if (FIELD_KINDS.contains(kind)) {
                type.addProperty(new FieldProp(name, column, kind, displayName));
            } else {
                throw new IllegalArgumentException("Unknown property type " + kind + " of " + main.getName() + "." + name);
            }
        }
    }
}
