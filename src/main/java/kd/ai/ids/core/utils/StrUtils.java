/*
 * Static string helpers: remove one leading and one trailing comma, left-pad an integer to a
 * width, reduce a client URL to the last two labels of its host, and add a next parameter to a
 * redirect URL. Each method stands alone and no state is kept between calls.
 */
package kd.ai.ids.core.utils;

import com.alibaba.dubbo.common.URL;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.utils.StringUtils;

/**
 * Str工具类
 */
public class StrUtils {

  /**
   * 工具类，隐藏构造函数
   */
  private StrUtils() {

  }

  /**
   * 去掉字符串的前边和后边的逗号
   *
   * @param joinStr 字符串
   */
  public static String trimSplitChar(final String joinStr) {
    String trimmedJoin = joinStr;
    // Only one comma is removed at each end, and surrounding whitespace is trimmed after that, so
    // ",,a," becomes ",a".
    if (StringUtils.startsWith(trimmedJoin, ",")) {
      trimmedJoin = trimmedJoin.substring(1);
    }
    if (StringUtils.endsWith(trimmedJoin, ",")) {
      trimmedJoin = trimmedJoin.substring(0, trimmedJoin.length() - 1);
    }
    return org.apache.commons.lang3.StringUtils.trimToEmpty(trimmedJoin);
  }

  /**
   * 数字前边补字符
   *
   * @param str    补入的字符串
   * @param number 数字
   * @param length 输出字符串长度
   * @return 补0后的字符串
   */
  public static String leftAddChar(final String str, final int number, final int length) {
    // number长度
    final int numberLength = String.valueOf(number).length();
    // 需要填充的零的数量
    final int addLength = length - numberLength;
    // 生成结果字符串
    final StringBuilder sb = new StringBuilder();
    // str is appended addLength times, so the width is exact only when str is one character long.
    // For example, ("0", 7, 3) gives "007". When number already has length digits or more, the
    // loop does not run and no padding is added.
    for (int i = 0; i < addLength; i++) {
      sb.append(str);
    }
    sb.append(String.valueOf(number));
    return sb.toString();
  }

  /**
   * 从客户端路径中解析出顶级域名
   *
   * @param clientUrl 客户端url
   * @return 顶级域名，去掉协议、路径和端口号后只保留主机名的最后两段
   */
  public static String parseTopDomain(final String clientUrl) {
    String topDomain = null;
    if (StringUtils.isNotEmpty(clientUrl)) {
      final int startIndex = clientUrl.indexOf("://");
      topDomain = startIndex < 0 ? clientUrl : clientUrl.substring(startIndex + 3);
      final int endIndex = topDomain.indexOf('/');
      // 没有路径时保留整个主机部分
      if (endIndex >= 0) {
        topDomain = topDomain.substring(0, endIndex);
      }
      // 去掉端口号
      if (StringUtils.contains(topDomain, ":")) {
        topDomain = topDomain.split(":", 2)[0];
      }
      final String[] domainTagArr = topDomain.split("\\.");
      // 长度大于二, 只保留后两段
      final int length = domainTagArr.length;
      if (length > 2) {
        List<String> domainTagList = Arrays.asList(domainTagArr);
        domainTagList = domainTagList.subList(length - 2, length);
        topDomain = String.join(".", domainTagList);
      }
    }
    return topDomain;
  }

  /**
   * 返回superset alink链接
   *
   * @param url 原始路径
   */
  public static String getSupersetRedirectUrl(final String url) {
    String supersetUrl = url;
    // The whole original URL, encoded, becomes the next value. "&" is used when a query string is
    // already present; otherwise "?" starts one.
    supersetUrl = String.format("%s%snext=%s", supersetUrl, supersetUrl.contains("?") ? "&" : "?",
        URL.encode(supersetUrl));
    return supersetUrl;
  }

}
