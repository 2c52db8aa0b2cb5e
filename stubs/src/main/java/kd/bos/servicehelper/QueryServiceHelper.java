/* Stand-in for the business platform: flat query rows from the in-memory store. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    /**
     * Rows whose properties are the selected fields as written (or their "as" alias): one a head, or one an
     * entry row when entry fields are selected.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBy) {
        return query(entityName, selectFields, filters, orderBy, -1);
    }

    /** @param top the most rows to give; 0 or less gives all */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBy, int top) {
        return ORM.query(entityName, selectFields, filters, orderBy, top);
    }

    public static DynamicObjectCollection query(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBy, int top) {
        return query(entityName, selectFields, filters, orderBy, top);
    }

    public static List<Object> queryPrimaryKeys(String entityName, QFilter[] filters, String orderBy, int top) {
        List<Object> pks = new ArrayList<>();
        for (DynamicObject object : ORM.load(entityName, "", filters, orderBy, top)) {
            pks.add(object.getPkValue());
        }
        return pks;
    }

    public static List<Object> queryPrimaryKeys(String algoKey, String entityName, QFilter[] filters, String orderBy, int top) {
        return queryPrimaryKeys(entityName, filters, orderBy, top);
    }

    public static boolean exists(String entityName, QFilter[] filters) {
        return !ORM.load(entityName, "", filters, null, 1).isEmpty();
    }
}
