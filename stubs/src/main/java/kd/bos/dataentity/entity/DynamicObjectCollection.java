/* Stand-in for the business platform: the rows of an entry, or the rows of a query. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;

    private final DynamicObjectType type;

    public DynamicObjectCollection() {
        this(null);
    }

    DynamicObjectCollection(DynamicObjectType type) {
        this.type = type;
    }

    /** Appends a new row of the collection's type and returns it. */
    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(type);
        add(row);
        return row;
    }

    /** The row type (null for a collection made with the no-argument constructor). */
    public DynamicObjectType getDynamicObjectType() {
        return type;
    }
}
