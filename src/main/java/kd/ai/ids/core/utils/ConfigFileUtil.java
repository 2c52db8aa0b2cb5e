/*
 * Reads every class path resource with one name, so each jar can add its own copy, and returns the
 * texts in the order the class loader lists them.
 */
package kd.ai.ids.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 类路径配置文件工具类
 */
public final class ConfigFileUtil {

  /**
   * 工具类，隐藏构造函数
   */
  private ConfigFileUtil() {

  }

  /**
   * 读取类路径上所有同名配置文件(每个jar可带一份)
   *
   * @param fileName 类路径资源名，如 META-INF/kd/ai/ids/config/kd.ai.ids.config.Service
   * @return 每个文件的全部文本(UTF-8)，没有文件时为空列表；读取失败的文件被跳过
   */
  public static List<String> loadFile(final String fileName) {
    final List<String> fileDataList = new ArrayList<>();
    // The thread's context loader comes first so resources visible to the running application are
    // found; the class's own loader is the fallback when none is set.
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    if (classLoader == null) {
      classLoader = ConfigFileUtil.class.getClassLoader();
    }
    final Enumeration<URL> urls;
    try {
      urls = classLoader.getResources(fileName);
    } catch (IOException e) {
      // A failure to list resources gives the empty list instead of an exception.
      return fileDataList;
    }
    while (urls.hasMoreElements()) {
      final URL url = urls.nextElement();
      try (InputStream in = url.openStream()) {
        // readAll decodes as UTF-8; a file that fails to open or read is dropped and the loop goes
        // on with the next URL.
        fileDataList.add(HttpUtils.readAll(in));
      } catch (IOException e) {
        // 跳过读取失败的文件
      }
    }
    return fileDataList;
  }
}
