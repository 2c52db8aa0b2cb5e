/* Stand-in for the business platform: loads full entity objects from the in-memory store. */
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return load(entityName, selectProperties, filters, null);
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy) {
        return ORM.load(entityName, selectProperties, filters, orderBy, 0).toArray(new DynamicObject[0]);
    }

    /** The stored objects of the type's entity with those primary keys. */
    public static DynamicObject[] load(Object[] pkArray, DynamicObjectType type) {
        return load(type.getName(), "", new QFilter[]{new QFilter(type.getPrimaryKey().getName(), "in", pkArray)});
    }

    /** The first object that passes the filters, or null. */
    public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
        List<DynamicObject> objects = ORM.load(entityName, selectProperties, filters, null, 1);
        return objects.isEmpty() ? null : objects.get(0);
    }

    /** The object with that primary key, or null. */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        String pkName = EntityMetadataCache.getDataEntityType(entityName).getPrimaryKey().getName();
        return loadSingle(entityName, "", new QFilter[]{new QFilter(pkName, "=", pk)});
    }

    /** A new object of the entity: entries empty, no primary key yet. */
    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
    }
}
