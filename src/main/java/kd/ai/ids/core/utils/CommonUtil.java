package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSONArray;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 通用工具类
 */
public final class CommonUtil {

  /**
   * 工具类，隐藏构造函数
   */
  private CommonUtil() {

  }

  /**
   * 异常堆栈转为字符串(用于日志)
   *
   * @param throwable 异常
   * @return 堆栈文本
   */
  public static String getStackTrace(final Throwable throwable) {
    final StringWriter sw = new StringWriter();
    try (PrintWriter pw = new PrintWriter(sw)) {
      throwable.printStackTrace(pw);
    }
    return sw.toString();
  }

  /**
   * null 转为空数组
   *
   * @param array 数组
   * @return 原数组，为null时返回新的空数组
   */
  public static JSONArray emptyIfNull(final JSONArray array) {
    return array == null ? new JSONArray() : array;
  }
}
