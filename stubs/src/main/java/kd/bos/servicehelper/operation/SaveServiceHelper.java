/* Stand-in for the business platform: saves entity objects into the in-memory store. */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;

public class SaveServiceHelper {

    /** Gives the objects lacking a primary key a new id, stores them, and returns them (a DynamicObject[]). */
    public static Object[] save(DynamicObject[] dataEntities) {
        return ORM.save(dataEntities);
    }
}
