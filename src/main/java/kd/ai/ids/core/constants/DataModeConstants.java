/*
 * Defines the constants of the data-model tree. These are the prefixes that mark a node as a
 * directory or a table, the keys of a table's field name, type and description, and the labels for
 * source tables versus business tables. The nested DwLevel enum lists the warehouse layers, and it
 * offers case-insensitive lookups by level code.
 */
package kd.ai.ids.core.constants;

import org.apache.commons.lang3.StringUtils;

public class DataModeConstants {
    /**
     * 目录节点类型前缀
     */
    public static final String NODE_TYPE_DIRECTORY = "DIR_";

    /**
     * 表节点类型前缀
     */
    public static final String NODE_TYPE_TABLE = "TABLE_";

    /**
     * 表字段信息
     */
    public static final String TABLE_INFO_FIELD_NAME = "field_name";
    public static final String TABLE_INFO_FIELD_TYPE = "field_type";
    public static final String TABLE_INFO_FIELD_DESC = "field_desc";

    public static final String CONSTANT_SOURCE = "源表";
    public static final String CONSTANT_MODEL = "业务表";

    /**
     * DW分层枚举
     */
    public static enum DwLevel{

        /**
         * index orders the layers from 1 for ods up to 4 for ads, with other last at 5.
         */
        ods("ods", "数据源层", 1), dwd("dwd", "数据明细层", 2), dws("dws", "数据服务层", 3), ads("ads", "数据应用层", 4), other("other", "其它", 5);

        /**
         * The level code is matched case-insensitively by parseName and contains.
         */
        private String level;

        private String name;

        private int index;

        private DwLevel(String level, String name) {
            this.name = name;
            this.level = level;
        }

        private DwLevel(String level, String name, int index) {
            this.name = name;
            this.level = level;
            this.index = index;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Linear search over values(), comparing with StringUtils.equalsIgnoreCase. An unknown or
         * null level falls back to the label of other. For example, "DWD" returns the dwd label,
         * while "xyz" returns the other label.
         */
        public static String parseName(String level) {
            String name = other.getName();
            for(DwLevel dwLevel : DwLevel.values()) {
                if(StringUtils.equalsIgnoreCase(dwLevel.getLevel(), level)){
                    name = dwLevel.getName();
                    break;
                }
            }
            return name;
        }

        /**
         * Uses the same matching rule as parseName. contains("OTHER") is true, while an unknown
         * level is false, even though parseName gives both the same label.
         */
        public static boolean contains(String level) {
            boolean found = false;
            for(DwLevel dwLevel : DwLevel.values()) {
                if(StringUtils.equalsIgnoreCase(dwLevel.getLevel(), level)){
                    found = true;
                    break;
                }
            }
            return found;
        }
    }
}
