package kd.ai.ids.core.utils;

import java.io.IOException;
import java.net.URI;

import kd.ai.ids.core.constants.AppConstants;

/**
 * S3 文件工具类: 上传、下载地址由服务端给出(预签名地址)，这里只做地址解析和下载
 */
public final class AwsS3Utils {

  /**
   * 工具类，隐藏构造函数
   */
  private AwsS3Utils() {

  }

  /**
   * 从上传/下载地址取出对象键
   *
   * @param url 上传/下载地址
   * @return 地址的路径(已解码)，不含开头的/，也不含查询串
   */
  public static String getObjectKey(final String url) {
    final String path = URI.create(url).getPath();
    if (path == null) {
      return "";
    }
    return path.startsWith("/") ? path.substring(1) : path;
  }

  /**
   * 读取下载地址的文件内容
   *
   * @param url 下载地址
   * @return 文件全部文本(UTF-8)
   * @throws IOException 下载失败
   */
  public static String readS3File(final String url) throws IOException {
    return HttpUtils.doGet(url, null, null, AppConstants.DEFAULT_CONNECTION_TIMEOUT, 0);
  }
}
