/* Stand-in for the business platform: the standard date and date-time formats. */
package kd.bos.service;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class KDDateFormatUtils {

    private KDDateFormatUtils() {
    }

    /** A new "yyyy-MM-dd" format. */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /** A new "yyyy-MM-dd HH:mm:ss" format. */
    public static DateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
