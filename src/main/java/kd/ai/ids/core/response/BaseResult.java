/*
 * Wraps a service response as an error code, an English and a Chinese description, and a data
 * payload of any type. Instances come from the constructors, from the fail and success factories,
 * or from passResult, which copies the same four keys out of a parsed JSON reply. toJSONString and
 * toJSONObject write the fields back out under those keys. The getDataAs helpers convert the
 * payload through fastjson when called, and their annotation keeps fastjson from writing them out
 * when it serializes the bean itself.
 */
package kd.ai.ids.core.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseResult implements Serializable {

    /** 成功 */
    public static final Integer SUCCESS = 0;
    /** 通用错误 */
    public static final Integer FAIL = -1;
    /** 没有权限 */
    public static final Integer NO_PERMISSION = -401;
    /** 服务不可用 */
    public static final Integer SERVICE_UNAVAILABLE = -502;

    /**
     * These codes are boxed Integers, and -401, -502 and 9507 fall outside the small-value Integer
     * cache. Compare errcode with equals, because == can be false for equal values.
     */
    public static final Integer INVALID_ACCESS_TOKEN = 9507;

    private Integer errcode;
    private String  description;
    private String  descriptionCn;
    private Object  data;

    public BaseResult() {}

    public BaseResult(Integer errcode) {
        this.errcode = errcode;
    }

    public BaseResult(Integer errcode, String description, String descriptionCn) {
        this(errcode, description, descriptionCn, null);
    }

    /**
     * All four fields are stored as given, with no null checks, and the shorter constructors reach
     * here with data left null.
     */
    public BaseResult(Integer errcode, String description, String descriptionCn, Object data) {
        this.errcode = errcode;
        this.description = description;
        this.data = data;
        this.descriptionCn = descriptionCn;
    }

    public static BaseResult fail(String description, String descriptionCn) {
        return new BaseResult(FAIL, description, descriptionCn);
    }

    public static BaseResult success(String description, String descriptionCn) {
        return new BaseResult(SUCCESS, description, descriptionCn);
    }

    /**
     * Absent keys give null fields, since getInteger and getString return null for missing
     * entries. data holds the reply's own object, so a nested JSONObject is shared with resultJo,
     * and a null resultJo throws NullPointerException.
     */
    public static BaseResult passResult(JSONObject resultJo) {
        return new BaseResult(resultJo.getInteger("errcode"), resultJo.getString(
            "description"), resultJo.getString("descriptionCn"), resultJo.get("data"));
    }

    /**
     * Builds its own map rather than calling toJSONObject, so an override of that method does not
     * change this text.
     */
    public String toJSONString() {
        JSONObject jo = new JSONObject();
        jo.put("errcode", this.errcode);
        jo.put("description", this.description);
        jo.put("descriptionCn", this.descriptionCn);
        jo.put("data", this.data);
        return jo.toString();
    }

    /**
     * Returns a new object on each call, with the data value put in by reference.
     */
    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        jo.put("errcode", this.errcode);
        jo.put("description", this.description);
        jo.put("descriptionCn", this.descriptionCn);
        jo.put("data", this.data);
        return jo;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getDescriptionCn() {
        return descriptionCn;
    }

    public void setDescriptionCn(String descriptionCn) {
        this.descriptionCn = descriptionCn;
    }

    /**
     * When data is already a JSONObject, the same instance is returned, so edits to it change this
     * result. Any other value, such as a bean or a Map, is written to JSON text and parsed back
     * into a new object.
     */
    @JSONField(serialize = false)
    public JSONObject getDataAsJSONObject() {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        return JSON.parseObject(JSON.toJSONString(data));
    }

    /**
     * Follows the same pattern for arrays, so a payload that serializes to a JSON object rather
     * than an array cannot be read this way.
     */
    @JSONField(serialize = false)
    public JSONArray getDataAsJSONArray() {
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        return JSON.parseArray(JSON.toJSONString(data));
    }

    @JSONField(serialize = false)
    public String getDataAsJSONString() {
        // Null data gives null here rather than the text null.
        if (data != null) {
            return JSON.toJSONString(data);
        }
        return null;
    }
}
