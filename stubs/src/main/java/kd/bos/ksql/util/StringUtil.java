/* Stand-in for the business platform: string helpers of the SQL layer. */
package kd.bos.ksql.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** The elements joined by the separator; null for a null array. */
    public static String arrayToString(Object[] array, String separator) {
        if (array == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }
}
