package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON 工具类
 */
public final class JsonUtils {

  /**
   * 工具类，隐藏构造函数
   */
  private JsonUtils() {

  }

  /**
   * 转为 JSONObject
   *
   * @param obj JSONObject、JSON字符串、Map 或 JavaBean
   * @return JSONObject，obj为null时返回null
   */
  public static JSONObject parseObj(final Object obj) {
    if (obj == null) {
      return null;
    }
    if (obj instanceof JSONObject) {
      return (JSONObject) obj;
    }
    if (obj instanceof String) {
      return JSON.parseObject((String) obj);
    }
    // Map 和 JavaBean 按 fastjson 的序列化规则(含 @JSONField)转换
    final Object json = JSON.toJSON(obj);
    if (json instanceof JSONObject) {
      return (JSONObject) json;
    }
    throw new JSONException("not a JSON object: " + obj.getClass().getName());
  }
}
