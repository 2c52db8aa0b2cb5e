/* Stand-in for the business platform: a logger. */
package kd.bos.logging;

public interface Log {

    void info(String msg);

    /** Logs the format with each "{}" replaced by the next argument. */
    void info(String format, Object... args);

    void error(String msg);
}
