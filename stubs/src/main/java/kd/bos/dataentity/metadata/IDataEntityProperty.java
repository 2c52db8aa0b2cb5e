/* Stand-in for the business platform: a property of an entity type. */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;

public interface IDataEntityProperty {

    String getName();

    /** The column name (empty for properties without a column). */
    String getAlias();

    LocaleString getDisplayName();

    /** The entity type that declares the property. */
    IDataEntityType getParent();
}
