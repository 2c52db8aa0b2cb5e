package kd.ai.ids.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.entity.model.EntityTable;

/** The entity table list that uploadData builds from the catalog the server hands out. */
class EntityUtilsTest {

    @Test
    void flattensEachEntityStructureIntoHeadEntryAndSubEntryTablesOfTheBill() {
        String struct = "{\"id\":\"bill\",\"name\":\"Bill\",\"tableName\":\"t_bill\",\"pkFieldName\":\"id\",\"pkFieldType\":\"LONG\","
                + "\"uploadType\":1,\"incrementField\":\"fmodifytime\",\"fields\":[{\"key\":\"fid\",\"fieldName\":\"id\",\"fieldType\":\"LONG\",\"name\":\"Bill PK\"}],"
                + "\"children\":[{\"id\":\"entry\",\"tableName\":\"t_bill_entry\",\"pkFieldName\":\"entry.id\",\"pkFieldType\":\"LONG\",\"fields\":[],"
                + "\"children\":[{\"id\":\"sub\",\"tableName\":\"t_bill_sub\",\"pkFieldName\":\"entry.sub.id\",\"pkFieldType\":\"LONG\",\"fields\":[]}]}]}";
        String catalog = "{\"id\":\"0\",\"xtype\":\"catalog\",\"children\":[{\"id\":\"cloud\",\"xtype\":\"catalog\",\"children\":["
                + "{\"id\":\"app\",\"xtype\":\"catalog\",\"children\":[{\"id\":\"bill\",\"xtype\":\"entity\",\"entity\":" + struct + "},"
                + "{\"id\":\"plain\",\"text\":\"Plain\",\"xtype\":\"entity\"},{\"id\":\"dir\",\"xtype\":\"catalog\"}]}]}]}";

        List<EntityTable> tables = EntityUtils.getEntityTableListFromCatalog(catalog);

        List<String> rows = new ArrayList<>();
        for (EntityTable table : tables) {
            rows.add(table.getEntityId() + "|" + table.getTableName() + "|" + table.getPkFiledName() + "|" + table.getUploadType());
        }
        assertEquals(java.util.Arrays.asList("bill|t_bill|id|1", "bill|t_bill_entry|entry.id|0", "bill|t_bill_sub|entry.sub.id|0",
                "plain|null|null|0"), rows);
        EntityTable head = tables.get(0);
        assertEquals("fid", head.getFields().get(0).getFieldName());
        assertEquals("id", head.getFields().get(0).getTableFieldName());
        assertEquals("Bill PK", head.getFields().get(0).getComment());
        assertEquals("id", EntityUtils.getFieldKeyByFieldName("FID", head));
        assertNull(EntityUtils.getFieldKeyByFieldName("fmodifytime", head));
        assertTrue(EntityUtils.getEntityTableList((EntityCatalog) null).isEmpty());
    }
}
