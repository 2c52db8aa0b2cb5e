/* Stand-in for the business platform: the column types of an in-memory DataSet. */
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Date;

public final class DataType {

    public static final DataType IntegerType = new DataType("INTEGER");
    public static final DataType StringType = new DataType("VARCHAR");

    static final DataType LongType = new DataType("BIGINT");
    static final DataType BigDecimalType = new DataType("DECFLOAT");
    static final DataType DateType = new DataType("TIMESTAMP");
    static final DataType BooleanType = new DataType("BOOLEAN");

    /** Column type used when the in-memory rows are copied into H2 for {@link DataSet#filter}. */
    final String sqlType;

    private DataType(String sqlType) {
        this.sqlType = sqlType;
    }

    /** The type of a column whose values are like the given one (text for anything else or null). */
    static DataType of(Object value) {
        if (value instanceof Integer) {
            return IntegerType;
        }
        if (value instanceof Long) {
            return LongType;
        }
        if (value instanceof BigDecimal) {
            return BigDecimalType;
        }
        if (value instanceof Date) {
            return DateType;
        }
        if (value instanceof Boolean) {
            return BooleanType;
        }
        return StringType;
    }
}
