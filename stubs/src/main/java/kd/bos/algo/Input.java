/* Stand-in for the business platform: a source of rows for Algo.createDataSet. */
package kd.bos.algo;

import java.util.List;

public abstract class Input {

    /** Reads this input's rows. */
    protected abstract DataSet read();

    /** A DataSet of the given rows; each column's type is taken from its first non-null value. */
    protected static DataSet rowsOf(String[] names, List<Object[]> rows) {
        Field[] fields = new Field[names.length];
        for (int i = 0; i < names.length; i++) {
            Object sample = null;
            for (Object[] row : rows) {
                if (row[i] != null) {
                    sample = row[i];
                    break;
                }
            }
            fields[i] = new Field(names[i], DataType.of(sample));
        }
        return new MemoryDataSet(new RowMeta(fields), rows);
    }
}
