/*
 * Turns an entity catalog tree, given as a parsed EntityCatalog or its JSON text, into a flat list
 * of EntityTable rows for upload, and maps database column types to the names INT, LONG, DECIMAL,
 * STRING, DATE and DATETIME. The catalog walk is depth-first: a node's own tables come before
 * those of its child nodes, and an entity's table before those of its child entities.
 * getFieldKeyByFieldName then searches the fields of those tables, and pkIsNumber reads the type
 * names back.
 */
package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.entity.model.Entity;
import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.entity.model.EntityTable;
import kd.ai.ids.core.entity.model.Field;
import kd.ai.ids.core.entity.model.TableField;
import kd.ai.ids.core.enumtype.XtypeEnum;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;

/**
 * 实体工具类: 实体目录/实体结构转为上传用的实体表，字段类型名
 */
public final class EntityUtils {

  /**
   * 字段类型名
   */
  private static final String FIELD_TYPE_INT = "INT";
  private static final String FIELD_TYPE_LONG = "LONG";
  private static final String FIELD_TYPE_DECIMAL = "DECIMAL";
  private static final String FIELD_TYPE_STRING = "STRING";
  private static final String FIELD_TYPE_DATE = "DATE";
  private static final String FIELD_TYPE_DATETIME = "DATETIME";

  /**
   * 工具类，隐藏构造函数
   */
  private EntityUtils() {

  }

  /**
   * 实体目录(JSON)中的所有实体
   *
   * @param catalog EntityCatalog 的 JSON
   * @return 实体表列表，见 getEntityTableList
   */
  public static List<EntityTable> getEntityTableListFromCatalog(final String catalog) {
    return getEntityTableList(JSON.parseObject(catalog, EntityCatalog.class));
  }

  /**
   * 实体目录中的所有实体表。带实体结构的节点展开为单据头表，其后依次是各单据体表及其子单据体表；
   * 单据体、子单据体的实体标识(entityId)为所属单据的标识，查询时以单据头主键关联。
   * 没有实体结构的实体节点只给出实体标识和名称。
   *
   * @param entityCatalog 实体目录
   * @return 实体表列表，目录为null时为空列表
   */
  public static List<EntityTable> getEntityTableList(final EntityCatalog entityCatalog) {
    final List<EntityTable> entityTableList = new ArrayList<>();
    addCatalogEntityTables(entityCatalog, entityTableList);
    return entityTableList;
  }

  /**
   * Preorder recursion: this node's tables are added, then each child's subtree in list order; a
   * null node adds nothing, which also ends the recursion.
   */
  private static void addCatalogEntityTables(final EntityCatalog catalog, final List<EntityTable> entityTableList) {
    if (catalog == null) {
      return;
    }
    final Entity entity = catalog.getEntity();
    if (entity != null) {
      // The entity's own id wins; a null or empty one falls back to the catalog node id, and
      // addEntityTables then stamps that id on every child table as well.
      final String entityId = entity.getId() != null && !entity.getId().isEmpty() ? entity.getId() : catalog.getId();
      addEntityTables(entityId, entity, entityTableList);
    } else if (XtypeEnum.ENTITY.getKey().equals(catalog.getXtype())) {
      final EntityTable entityTable = new EntityTable();
      entityTable.setEntityId(catalog.getId());
      entityTable.setName(catalog.getText());
      entityTable.setFields(new ArrayList<>());
      entityTableList.add(entityTable);
    }
    // Children are visited whether or not this node added a table, so nodes of other xtypes
    // contribute only through their descendants.
    if (catalog.getChildren() != null) {
      for (EntityCatalog child : catalog.getChildren()) {
        addCatalogEntityTables(child, entityTableList);
      }
    }
  }

  /**
   * Adds the row for this entity, then recurses into each child entity with the same entityId, so
   * a header with two bodies gives three rows sharing one entityId, told apart by key, tableName
   * and parentEntityId.
   */
  private static void addEntityTables(final String entityId, final Entity entity, final List<EntityTable> entityTableList) {
    final EntityTable entityTable = new EntityTable();
    entityTable.setEntityId(entityId);
    entityTable.setKey(entity.getKey());
    entityTable.setName(entity.getName());
    entityTable.setParentEntityId(entity.getParentId());
    entityTable.setTableName(entity.getTableName());
    entityTable.setPkFiledName(entity.getPkFieldName());
    entityTable.setPkFieldType(entity.getPkFieldType());
    // Copied only when set, leaving whatever EntityTable holds by default otherwise.
    if (entity.getUploadType() != null) {
      entityTable.setUploadType(entity.getUploadType());
    }
    entityTable.setIncrementField(entity.getIncrementField());
    entityTable.setIsFormGroup(entity.getIsFormGroup());
    final List<TableField> tableFieldList = new ArrayList<>();
    if (entity.getFields() != null) {
      for (Field field : entity.getFields()) {
        final TableField tableField = new TableField();
        // Field key goes to fieldName, the field's column name to tableFieldName, and its display
        // name to comment; getFieldKeyByFieldName relies on this pairing.
        tableField.setFieldName(field.getKey());
        tableField.setTableFieldName(field.getFieldName());
        tableField.setFieldType(field.getFieldType());
        tableField.setComment(field.getName());
        tableFieldList.add(tableField);
      }
    }
    entityTable.setFields(tableFieldList);
    entityTableList.add(entityTable);
    if (entity.getChildren() != null) {
      for (Entity child : entity.getChildren()) {
        addEntityTables(entityId, child, entityTableList);
      }
    }
  }

  /**
   * 按字段名称(上传表的列名)找字段标识(查询实体数据用的属性)
   *
   * @param fieldName   字段名称，不区分大小写
   * @param entityTable 实体表
   * @return 字段标识，找不到时为null
   */
  public static String getFieldKeyByFieldName(final String fieldName, final EntityTable entityTable) {
    // A null field list gives null, but a null entityTable throws NullPointerException.
    if (fieldName == null || entityTable.getFields() == null) {
      return null;
    }
    // Compares the given name with each TableField's fieldName ignoring case and returns the first
    // match's tableFieldName, so with the mapping above a field key goes in and a column name
    // comes out; on duplicates the first wins.
    for (TableField tableField : entityTable.getFields()) {
      if (fieldName.equalsIgnoreCase(tableField.getFieldName())) {
        return tableField.getTableFieldName();
      }
    }
    return null;
  }

  /**
   * 数据库类型(java.sql.Types)对应的字段类型名，分类同 AppConstants 的类型列表
   *
   * @param dbType java.sql.Types 常量
   * @return INT、LONG、DECIMAL、STRING、DATE、DATETIME，其余类型为STRING
   */
  public static String getFieldTypeNameByDbType(final int dbType) {
    // The first matching list wins, in the order INT, LONG, DECIMAL, DATE, DATETIME, so a code
    // present in two lists takes the earlier name; codes in no list fall through to STRING.
    if (AppConstants.INT_LIST.contains(dbType)) {
      return FIELD_TYPE_INT;
    } else if (AppConstants.LONG_LIST.contains(dbType)) {
      return FIELD_TYPE_LONG;
    } else if (AppConstants.FLOAT_LIST.contains(dbType)) {
      return FIELD_TYPE_DECIMAL;
    } else if (AppConstants.DATE_LIST.contains(dbType)) {
      return FIELD_TYPE_DATE;
    } else if (AppConstants.DATETIME_LIST.contains(dbType)) {
      return FIELD_TYPE_DATETIME;
    }
    return FIELD_TYPE_STRING;
  }

  /**
   * 实体属性对应的字段类型名
   *
   * @param dp 实体属性
   * @return 字段类型名，见 getFieldTypeNameByDbType；没有数据库类型的属性为STRING
   */
  public static String getFieldTypeNameByDp(final IDataEntityProperty dp) {
    // FieldProp and BasedataProp are tested before the ISimpleProperty branch; each branch only
    // reads getDbType, and any other property kind is STRING.
    if (dp instanceof FieldProp) {
      return getFieldTypeNameByDbType(((FieldProp) dp).getDbType());
    } else if (dp instanceof BasedataProp) {
      return getFieldTypeNameByDbType(((BasedataProp) dp).getDbType());
    } else if (dp instanceof ISimpleProperty) {
      return getFieldTypeNameByDbType(((ISimpleProperty) dp).getDbType());
    }
    return FIELD_TYPE_STRING;
  }

  /**
   * 主键是否为数值(按数值比较、分页)
   *
   * @param pkFieldType 主键字段类型名
   * @return INT 或 LONG 时为true
   */
  public static boolean pkIsNumber(final String pkFieldType) {
    // Case-insensitive, so "int" or "Long" count; DECIMAL, other names and null give false.
    return FIELD_TYPE_LONG.equalsIgnoreCase(pkFieldType) || FIELD_TYPE_INT.equalsIgnoreCase(pkFieldType);
  }
}
