/*
 * Small HTTP client over HttpURLConnection: doPostJson and doGet both build a connection through
 * open, read it through readResponse, and disconnect in a finally block. readResponse turns any
 * status of 400 or above into an IOException carrying the error body, so callers get text only for
 * statuses below 400. readAll, which ConfigFileUtil also uses, drains a stream and decodes it as
 * UTF-8.
 */
package kd.ai.ids.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP 工具类
 */
public final class HttpUtils {

  /**
   * 工具类，隐藏构造函数
   */
  private HttpUtils() {

  }

  /**
   * POST 一个 JSON 请求体
   *
   * @param url            请求地址
   * @param json           JSON 请求体，null时不发送请求体
   * @param headers        请求头，可为null
   * @param connectTimeout 建立连接超时(毫秒)
   * @param readTimeout    读取超时(毫秒)
   * @return 响应体文本
   * @throws IOException 连接或读写失败，或响应状态码为4xx/5xx
   */
  public static String doPostJson(final String url, final String json, final Map<String, String> headers,
      final int connectTimeout, final int readTimeout) throws IOException {
    final HttpURLConnection connection = open(url, "POST", "application/json;charset=UTF-8", headers,
        connectTimeout, readTimeout);
    try {
      connection.setDoOutput(true);
      // A null body is sent as an empty body, not skipped.
      final byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
      // The output stream is closed before the response is read, which ends the request body.
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body);
      }
      return readResponse(connection);
    } finally {
      connection.disconnect();
    }
  }

  /**
   * GET 请求，参数拼在地址的查询串中
   *
   * @param url            请求地址
   * @param headers        请求头，可为null
   * @param params         查询参数(值为null的参数不发送)，可为null
   * @param connectTimeout 建立连接超时(毫秒)
   * @param readTimeout    读取超时(毫秒)
   * @return 响应体文本
   * @throws IOException 连接或读取失败，或响应状态码为4xx/5xx
   */
  public static String doGet(final String url, final Map<String, String> headers, final Map<String, Object> params,
      final int connectTimeout, final int readTimeout) throws IOException {
    final StringBuilder fullUrl = new StringBuilder(url);
    if (params != null) {
      // Picks '&' when the base URL already has a query so the params extend it; after the first
      // pair the separator is always '&', so base /a?x=1 with {b=2, c=null} becomes /a?x=1&b=2.
      char separator = url.indexOf('?') >= 0 ? '&' : '?';
      for (Map.Entry<String, Object> param : params.entrySet()) {
        if (param.getValue() == null) {
          continue;
        }
        // Keys and values are form-encoded, with a space turned into '+', and values go through
        // String.valueOf, so numbers and booleans are sent as their text.
        fullUrl.append(separator)
            .append(URLEncoder.encode(param.getKey(), "UTF-8"))
            .append('=')
            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        separator = '&';
      }
    }
    final HttpURLConnection connection = open(fullUrl.toString(), "GET", null, headers,
        connectTimeout, readTimeout);
    try {
      return readResponse(connection);
    } finally {
      connection.disconnect();
    }
  }

  private static HttpURLConnection open(final String url, final String method, final String contentType,
      final Map<String, String> headers, final int connectTimeout, final int readTimeout) throws IOException {
    // Only creates the connection object; nothing is sent until the output stream or the response
    // code is requested.
    final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setRequestMethod(method);
    // Timeouts are in milliseconds, and 0 means no limit, which AwsS3Utils.readS3File passes as
    // its read timeout.
    connection.setConnectTimeout(connectTimeout);
    connection.setReadTimeout(readTimeout);
    connection.setUseCaches(false);
    if (contentType != null) {
      connection.setRequestProperty("Content-Type", contentType);
    }
    if (headers != null) {
      // Caller headers are applied after Content-Type, so a Content-Type entry in headers replaces
      // the default.
      for (Map.Entry<String, String> header : headers.entrySet()) {
        connection.setRequestProperty(header.getKey(), header.getValue());
      }
    }
    return connection;
  }

  private static String readResponse(final HttpURLConnection connection) throws IOException {
    // Sends the request if it has not gone out yet, and can itself throw IOException.
    final int status = connection.getResponseCode();
    if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
      // Can be null when the server sent no error body; the message then ends with an empty
      // string.
      final InputStream errorStream = connection.getErrorStream();
      String errorBody = "";
      if (errorStream != null) {
        try (InputStream in = errorStream) {
          errorBody = readAll(in);
        }
      }
      throw new IOException("HTTP " + status + " from " + connection.getURL() + ": " + errorBody);
    }
    try (InputStream in = connection.getInputStream()) {
      return readAll(in);
    }
  }

  /**
   * Package-private, and ConfigFileUtil in this package also uses it; reads 4096-byte chunks to
   * end of stream and decodes all bytes at once, so UTF-8 characters split across chunks still
   * decode correctly. The caller closes the stream.
   */
  static String readAll(final InputStream in) throws IOException {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }
}
