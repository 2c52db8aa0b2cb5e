/* Stand-in for the business platform: HTTP methods named by the library. */
package kd.bos.api.client;

public enum HttpMethod {
    GET, POST
}
