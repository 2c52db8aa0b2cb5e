/*
 * Holds the JSON key names of the common response format: data, error code, description in two
 * languages and records, plus the event name and page id keys. The private constructor blocks
 * instantiation.
 */
package kd.ai.ids.core.constants;

/**
 * 接口返回基本格式的常量类
 */
public class BaseResultConst {
    
    public static final String DATA = "data";
    public static final String ERRCODE = "errcode";
    public static final String DESCRIPTION = "description";
    public static final String DESCRIPTION_CN = "descriptionCn";
    public static final String RECORDS = "records";

    public static final String EVENT_NAME = "eventName";
    public static final String PAGE_ID = "pageId";

    
    private BaseResultConst(){
    }
}
