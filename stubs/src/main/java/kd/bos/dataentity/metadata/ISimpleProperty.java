/* Stand-in for the business platform: a property with a single column. */
package kd.bos.dataentity.metadata;

public interface ISimpleProperty extends IDataEntityProperty {

    /** The column type, a java.sql.Types constant. */
    int getDbType();
}
