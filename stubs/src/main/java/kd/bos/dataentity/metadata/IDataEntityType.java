/* Stand-in for the business platform: an entity type (head, entry, sub-entry or query row). */
package kd.bos.dataentity.metadata;

public interface IDataEntityType {

    String getName();

    /** The type that holds this one (an entry's head, a sub-entry's entry), null for a head. */
    IDataEntityType getParent();

    ISimpleProperty getPrimaryKey();
}
