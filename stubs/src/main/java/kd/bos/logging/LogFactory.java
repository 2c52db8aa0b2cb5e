/* Stand-in for the business platform: loggers that write to standard error. */
package kd.bos.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> clazz) {
        return getLog(clazz.getName());
    }

    public static Log getLog(String name) {
        return new Log() {
            @Override
            public void info(String msg) {
                write("INFO", msg);
            }

            @Override
            public void info(String format, Object... args) {
                write("INFO", fill(format, args));
            }

            @Override
            public void error(String msg) {
                write("ERROR", msg);
            }

            private void write(String level, String msg) {
                // Writes every message to standard error in this fixed layout with no level
                // filtering, unlike the platform's loggers, which follow its logging
                // configuration.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                System.err.println(time + " " + level + " [" + Thread.currentThread().getName() + "] " + name + " - " + msg);
            }
        };
    }

    static String fill(String format, Object[] args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            sb.append(format, from, at).append(arg);
            from = at + 2;
        }
        return sb.append(format.substring(from)).toString();
    }
}
